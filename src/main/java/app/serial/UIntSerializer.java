/*
 * Serializes kotlin.UInt as an inline value whose descriptor, named "kotlin.UInt", wraps the int
 * descriptor, so formats see a plain int. deserialize reads that int and wraps it in a UInt;
 * serialize unwraps uInt.data and writes it.
 */
package app.serial;

import app.billing2.CoroutineUtils;
import app.growth.AppUtils;
import kotlin.UInt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UIntSerializer implements KSerializer
{
    public static final UIntSerializer INSTANCE = new UIntSerializer();
    public static final InlineDescriptor descriptor = CoroutineUtils.createDescriptor(
        "kotlin.UInt", IntSerializer.INSTANCE);

    @Override
    public Object deserialize(Decoder decoder) {
        AppUtils.checkParameterNotNull(decoder, "decoder");
        int data = decoder.decodeInline(descriptor).decodeInt();
        return new UInt(data);
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        UInt uInt = (UInt)obj;
        AppUtils.checkParameterNotNull(encoder, "encoder");
        // encodeInline returns the encoder for the inline value, and the int must be written
        // through that returned encoder.
        encoder = encoder.encodeInline(descriptor);
        encoder.encodeInt(uInt.data);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
