/*
 * Serializes int arrays on top of PrimitiveArraySerializer, with IntSerializer as the element
 * serializer. Decoding turns an array into an IntArrayBuilder via toBuilder, then readElement
 * appends each decoded int. Encoding writes the first i elements one by one.
 */
package app.serial;

import com.bumptech.glide.ElementEncoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

public final class IntArraySerializer extends PrimitiveArraySerializer
{
    public static final IntArraySerializer INSTANCE = new IntArraySerializer();

    public IntArraySerializer() {
        super(IntSerializer.INSTANCE);
    }

    @Override
    public int getSize(Object obj) {
        int[] arr = (int[]) obj;
        return arr.length;
    }

    @Override
    public Object empty() {
        return new int[0];
    }

    @Override
    public void readElement(CompositeDecoder compositeDecoder, int i, Object obj, boolean z) {
        IntArrayBuilder intArrayBuilder = (IntArrayBuilder) obj;
        int value = compositeDecoder.decodeIntElement(descriptor, i);
        PrimitiveArrayBuilder.ensureCapacityForAppend(intArrayBuilder);
        // The value lands at index size, not at the decoder's index i, so elements keep the order
        // they arrive in.
        intArrayBuilder.data[intArrayBuilder.size++] = value;
    }

    @Override
    public Object toBuilder(Object obj) {
        int[] arr = (int[]) obj;
        return new IntArrayBuilder(arr);
    }

    @Override
    public void writeContent(CompositeEncoder compositeEncoder, Object obj, int i) {
        int[] arr = (int[])obj;
        // The count i comes from the caller, not from arr.length.
        for (int j = 0; j < i; j++)
            ((ElementEncoder)compositeEncoder).encodeIntElement(j, arr[j], descriptor);
    }
}
