/*
 * Converts between Java Lists and JSON arrays for kotlinx.serialization, and works only with the
 * JSON format. Decoding reads a whole JsonElement, requires it to be an array and hands it to
 * instanceJ.jsonArrayToList. Encoding turns the list into a JsonArray with listToJsonArray and
 * writes it through JsonElementSerializer.
 */
package app.settings;

import app.growth.AppUtils;
import java.util.List;
import kotlin.Unit;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonEncoder;

public final class GenericListSerializer implements KSerializer
{
    public static final GenericListSerializer INSTANCE = new GenericListSerializer();
    /**
     * The descriptor is named "GenericList" and has no element descriptors; the builder lambda
     * adds nothing.
     */
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.buildClassSerialDescriptor(
        "GenericList", new SerialDescriptor[0], builder -> Unit.INSTANCE);

    @Override
    public Object deserialize(Decoder decoder) {
        AppUtils.checkParameterNotNull(decoder, "decoder");
        // A decoder for any other format is set to null, so the next check throws "Expected json".
        if (!(decoder instanceof JsonDecoder))
            decoder = null;
        if (decoder == null)
            throw new SerializationException("Expected json");
        JsonElement element = ((JsonDecoder)decoder).decodeJsonElement();
        // A JSON object, primitive or null element also fails with "Expected json", the same
        // message as a wrong decoder.
        JsonArray jsonArray = element instanceof JsonArray ?
            (JsonArray)element : null;
        if (jsonArray == null)
            throw new SerializationException("Expected json");
        return androidx.lifecycle.AppUtils.instanceJ.jsonArrayToList(jsonArray);
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        // The cast runs before any null check, so a value that is not a List throws
        // ClassCastException.
        List list = (List)obj;
        AppUtils.checkParameterNotNull(encoder, "encoder");
        AppUtils.checkParameterNotNull(list, "value");
        // Only a JsonEncoder is accepted; any other encoder fails with "Only json".
        if (!(encoder instanceof JsonEncoder))
            encoder = null;
        if (encoder == null)
            throw new SerializationException("Only json");
        JsonElementSerializer.INSTANCE.serialize(encoder, androidx.lifecycle.AppUtils.instanceJ.listToJsonArray(list));
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
