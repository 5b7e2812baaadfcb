/*
 * Serializes ULongValue as an inline value named kotlin.ULong over LongSerializer, unwrapping its
 * long field on write and wrapping the decoded long on read.
 */
package app.serial;

import app.billing2.CoroutineUtils;
import app.growth.AppUtils;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import values.ULongValue;

public final class ULongSerializer implements KSerializer {

    public static final ULongSerializer INSTANCE = new ULongSerializer();

    public static final InlineDescriptor descriptor = CoroutineUtils.inlineDescriptor(
            "kotlin.ULong", LongSerializer.INSTANCE);

    @Override
    public Object deserialize(Decoder decoder) {
        AppUtils.checkParameterNotNull(decoder, "decoder");
        long data = decoder.v(descriptor).n();
        return new ULongValue(data);
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // The value is cast and unwrapped before the encoder null check, so a value of another
        // type throws ClassCastException first.
        long data = ((ULongValue) value).data;
        AppUtils.checkParameterNotNull(encoder, "encoder");
        encoder.k(descriptor).n(data);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
