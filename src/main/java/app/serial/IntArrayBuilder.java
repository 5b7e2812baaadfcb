/*
 * Growable int buffer: size counts the filled slots in data, ensureCapacity grows the array, and
 * toArray returns a copy trimmed to size.
 */
package app.serial;

import app.growth.AppUtils;

import java.util.Arrays;

public final class IntArrayBuilder extends PrimitiveArrayBuilder
{
    public int size = 0;
    public int[] data;

    public IntArrayBuilder(int[] arr) {
        AppUtils.checkParameterNotNull(arr, "bufferWithData");
        this.data = arr;
        this.size = arr.length;
        // Reserves at least 10 slots while size stays at the wrapped array's length, so appends
        // land after the existing values.
        ensureCapacity(10);
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public void ensureCapacity(int i) {
        if (data.length >= i)
            return;
        int[] arr = data;
        // Growth is at least double: a length of 4 asked for 5 becomes 8, and asked for 20 becomes
        // 20.
        int newSize = arr.length * 2;
        if (i < newSize)
            i = newSize;
        int[] copy = Arrays.copyOf(arr, i);
        AppUtils.checkNotNullWithSuffix(copy, "copyOf(this, newSize)");
        data = copy;
    }

    @Override
    public Object toArray() {
        int[] arr = Arrays.copyOf(data, size);
        AppUtils.checkNotNullWithSuffix(arr, "copyOf(this, newSize)");
        return arr;
    }
}
