/*
 * Growable buffer of longs used while decoding: data is the backing array and size counts the
 * filled slots from the start.
 */
package app.serial;

import java.util.Arrays;

import app.growth.AppUtils;

import values.LongArrayValue;

public final class LongArrayBuilder extends PrimitiveArrayBuilder {

    public long[] data;

    public int size;

    public LongArrayBuilder(long[] data) {
        this.data = data;
        // Every element of the passed array counts as filled, and capacity then grows to at least
        // 10.
        this.size = data.length;
        this.ensureCapacity(10);
    }

    @Override
    public Object build() {
        // Only the first size entries are copied into the result.
        long[] result = Arrays.copyOf(this.data, this.size);
        AppUtils.checkNotNullWithSuffix(result, "copyOf(this, newSize)");
        return new LongArrayValue(result);
    }

    @Override
    public void ensureCapacity(int requestedSize) {
        long[] data = this.data;
        if (data.length < requestedSize) {
            // Capacity doubles unless the request is larger: length 3 asking for 10 gives 10, and
            // length 8 asking for 10 gives 16.
            int size = data.length * 2;
            if (requestedSize >= size) size = requestedSize;
            long[] newData = Arrays.copyOf(data, size);
            AppUtils.checkNotNullWithSuffix(newData, "copyOf(this, newSize)");
            this.data = newData;
        }
    }

    @Override
    public int getPosition() {
        return this.size;
    }
}
