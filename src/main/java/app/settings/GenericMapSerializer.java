/*
 * Converts between Java Maps and JSON objects for kotlinx.serialization, and works with the JSON
 * format only. Decoding reads one JsonElement, requires a JsonObject and passes it to
 * instanceJ.jsonObjectToMap. Encoding builds a JsonObject with mapToJsonObject and writes it via
 * JsonElementSerializer.
 */
package app.settings;

import app.growth.AppUtils;
import java.util.Map;
import kotlin.Unit;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonEncoder;
import kotlinx.serialization.json.JsonObject;

public final class GenericMapSerializer implements KSerializer
{
    public static final GenericMapSerializer INSTANCE = new GenericMapSerializer();
    /**
     * The descriptor is named "GenericMap" and has an empty element list; the builder lambda adds
     * nothing.
     */
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.buildClassSerialDescriptor(
        "GenericMap", new SerialDescriptor[0], builder -> Unit.INSTANCE);

    @Override
    public Object deserialize(Decoder decoder) {
        AppUtils.checkParameterNotNull(decoder, "decoder");
        // A non-JSON decoder becomes null here and triggers "Expected json" just below.
        if (!(decoder instanceof JsonDecoder))
            decoder = null;
        if (decoder == null)
            throw new SerializationException("Expected json");
        JsonElement element = ((JsonDecoder)decoder).decodeJsonElement();
        // An array, a primitive or a JSON null is rejected with the same "Expected json" message.
        JsonObject jsonObject = element instanceof JsonObject ?
            (JsonObject)element : null;
        if (jsonObject == null)
            throw new SerializationException("Expected json");
        return androidx.lifecycle.AppUtils.instanceJ.jsonObjectToMap(jsonObject);
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        // Casting first means a value that is not a Map throws ClassCastException before the
        // encoder is checked.
        Map map = (Map)obj;
        AppUtils.checkParameterNotNull(encoder, "encoder");
        AppUtils.checkParameterNotNull(map, "value");
        // Only a JsonEncoder is accepted; any other encoder fails with "Only json".
        if (!(encoder instanceof JsonEncoder))
            encoder = null;
        if (encoder == null)
            throw new SerializationException("Only json");
        // Conversion happens in instanceJ.mapToJsonObject, so that method decides which map keys
        // and values are supported.
        JsonElementSerializer.INSTANCE.serialize(encoder, androidx.lifecycle.AppUtils.instanceJ.mapToJsonObject(map));
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
