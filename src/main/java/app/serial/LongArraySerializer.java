/*
 * Serializes LongArrayValue, whose storage is a long array, with ULongSerializer as the element
 * serializer. Decoding fills a LongArrayBuilder one element at a time; toBuilder wraps an existing
 * value's storage, and writeContent writes entries in index order.
 */
package app.serial;

import app.growth.AppUtils;

import structure.ElementDecoder;
import structure.ElementEncoder;

import values.LongArrayValue;

/**
 * Serializer for arrays of unsigned long values.
 */
public final class LongArraySerializer extends PrimitiveArraySerializer {

    public static final LongArraySerializer INSTANCE = new LongArraySerializer();

    @Override
    public Object empty() {
        // An empty value wraps a new zero-length array.
        long[] message = new long[0];
        return new LongArrayValue(message);
    }

    @Override
    public int collectionSize(Object obj) {
        long[] size = ((LongArrayValue) obj).storage;
        AppUtils.checkParameterNotNull(size, "$this$collectionSize");
        return size.length;
    }

    @Override
    public void readElement(ElementDecoder decoder, int index, Object builder, boolean shouldCheck) {
        LongArrayBuilder collection = (LongArrayBuilder) builder;
        AppUtils.checkParameterNotNull(collection, "builder");
        long element = decoder.inlineElement(this.descriptor, index).n();
        LongArrayBuilder builder2 = collection;
        // Room is made before the store below, which writes at size and then increments it; a full
        // array with no spare slot would throw ArrayIndexOutOfBoundsException.
        PrimitiveArrayBuilder.ensureSpareCapacity(builder2);
        long[] content = collection.data;
        content[collection.size++] = element;
    }

    @Override
    public void writeContent(ElementEncoder encoder, Object array, int index) {
        long[] size = ((LongArrayValue) array).storage;
        AppUtils.checkParameterNotNull(encoder, "encoder");
        AppUtils.checkParameterNotNull(size, "content");

        // The index parameter acts as the element count: entries 0 through index minus 1 are
        // written.
        for (int element = 0; element < index; element++) {
            ((com.bumptech.glide.c_2) encoder)
                .D(this.descriptor, element)
                .n(size[element]);
        }
    }

    @Override
    public Object toBuilder(Object obj) {
        long[] size = ((LongArrayValue) obj).storage;
        AppUtils.checkParameterNotNull(size, "$this$toBuilder");
        // The builder takes the storage array itself, and its constructor counts every entry as
        // filled.
        return new LongArrayBuilder(size);
    }

    public LongArraySerializer() {
        super(ULongSerializer.INSTANCE);
    }
}
