/*
 * Decodes collections through a mutable builder: subclasses supply how to create, size, fill and
 * finish the builder, and decodeCollection drives the read loop.
 */
package app.serial;

import java.util.Iterator;

import app.growth.AppUtils;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.Decoder;

import structure.ElementDecoder;

/**
 * Base class for collection serializers that decode elements into a builder object.
 */
public abstract class CollectionSerializer implements KSerializer {

    @Override
    public Object deserialize(Decoder decoder) {
        AppUtils.checkParameterNotNull(decoder, "decoder");
        return this.decodeCollection(decoder);
    }

    public abstract Object build(Object builder);

    public abstract Object createBuilder();

    public abstract int builderSize(Object builder);

    public abstract Iterator iteratorOf(Object collection);

    public abstract int collectionSize(Object collection);

    public final Object decodeCollection(Decoder decoder) {
        AppUtils.checkParameterNotNull(decoder, "decoder");
        Object builder = this.createBuilder();
        // Decoded indices are offset by the builder's starting size; with an empty builder,
        // indices 0, 1, 2 land at 0, 1, 2.
        int startIndex = this.builderSize(builder);
        ElementDecoder compositeDecoder = decoder.b(this.getDescriptor());
        compositeDecoder.readsSequentially();
        for (;;) {
            int index = compositeDecoder.nextIndex(this.getDescriptor());
            // A -1 from nextIndex ends the loop.
            if (index == -1) break;
            int index3 = startIndex + index;
            readElement(compositeDecoder, index3, builder, true);
        }
        // The structure is ended before build, so build only sees a builder that has been fully
        // read.
        compositeDecoder.end(this.getDescriptor());
        return this.build(builder);
    }

    public abstract Object toBuilder(Object collection);

    public abstract void readElement(ElementDecoder decoder,
            int index, Object builder, boolean checkIndex);
}
