/*
 * Serializes kotlin.Int values through one shared instance with a primitive descriptor of kind
 * INT.
 */
package app.serial;

import app.growth.AppUtils;

import kinds.PrimitiveKinds;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Serializer for {@code kotlin.Int} values.
 */
public final class IntSerializer implements KSerializer {

    public static final IntSerializer INSTANCE = new IntSerializer();

    public static final PrimitiveSerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Int", PrimitiveKinds.INT);

    @Override
    public Object deserialize(Decoder decoder) {
        AppUtils.checkParameterNotNull(decoder, "decoder");
        return decoder.h();
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        // The cast runs before the encoder null check, so a non-Number value throws
        // ClassCastException first; a wider number is truncated, so a Long of 4294967297 becomes
        // 1.
        int value = ((Number) obj).intValue();
        AppUtils.checkParameterNotNull(encoder, "encoder");
        encoder.encodeInt(value);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
