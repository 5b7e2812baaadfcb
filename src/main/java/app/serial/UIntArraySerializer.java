/*
 * Serializes UIntArray values, whose unsigned ints live in the storage int array. Each element
 * crosses the encoder or decoder as an inline element holding a plain int, so the bits pass
 * through unchanged. Decoding appends to a UIntArrayBuilder that starts from the storage array.
 */
package app.serial;

import com.bumptech.glide.ElementEncoder;
import kotlin.UIntArray;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

public final class UIntArraySerializer extends PrimitiveArraySerializer
{
    public static final UIntArraySerializer INSTANCE = new UIntArraySerializer();

    public UIntArraySerializer() {
        super(UIntSerializer.INSTANCE);
    }

    @Override
    public int getSize(Object obj) {
        UIntArray uintArray = (UIntArray)obj;
        // Size is the length of the backing storage array.
        return uintArray.storage.length;
    }

    @Override
    public Object empty() {
        int[] array = new int[0];
        return new UIntArray(array);
    }

    @Override
    public void readElement(CompositeDecoder decoder, int index, Object obj, boolean z) {
        UIntArrayBuilder uintArrayBuilder = (UIntArrayBuilder)obj;
        // The element arrives as a signed int, so a value above Int.MAX_VALUE comes as its
        // negative two's-complement bits and is stored as such.
        int value = decoder.decodeInlineElement(descriptor, index).decodeInt();
        PrimitiveArrayBuilder.ensureCapacityForAppend(uintArrayBuilder);
        uintArrayBuilder.data[uintArrayBuilder.size++] = value;
    }

    @Override
    public Object toBuilder(Object obj) {
        UIntArray uintArray = (UIntArray)obj;
        return new UIntArrayBuilder(uintArray.storage);
    }

    @Override
    public void writeContent(CompositeEncoder compositeEncoder, Object obj, int i) {
        UIntArray uintArray = (UIntArray)obj;
        for (int j = 0; j < i; j++)
            ((ElementEncoder)compositeEncoder).encodeInlineElement(descriptor, j).encodeInt(uintArray.storage[j]);
    }
}
