package app.settings;

import androidx.lifecycle.JsonValueConverter;
import app.descriptors.ClassDescriptor;
import app.growth.AppUtils;
import app.jsonio.JsonStreamEncoder;
import app.math.MathUtils;
import app.serialization.SerialFormatException;
import java.util.Map;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;

/**
 * Serializes an arbitrary Map by converting it to and from a JsonObject, so it works with JSON
 * formats only.
 */
public final class GenericMapSerializer implements KSerializer
{
    public static final GenericMapSerializer INSTANCE = new GenericMapSerializer();
    /**
     * The descriptor lists no elements, so the map's shape is not described to the format.
     */
    public static final ClassDescriptor descriptor = MathUtils.createDescriptor(
        "GenericMap", new SerialDescriptor[0]);

    @Override
    public Object deserialize(Decoder decoder) {
        AppUtils.checkParameterNotNull(decoder, "decoder");
        // A non-JSON decoder fails with SerialFormatException instead of a ClassCastException at
        // the cast below.
        if (!(decoder instanceof JsonDecoder))
            decoder = null;
        if (decoder == null)
            throw new SerialFormatException("Expected json");
        JsonElement element = ((JsonDecoder)decoder).decodeJsonElement();
        // The top-level value must be an object. An array or primitive fails with the same
        // message.
        JsonObject jsonObject = element instanceof JsonObject ?
            (JsonObject)element : null;
        if (jsonObject == null)
            throw new SerialFormatException("Expected json");
        return JsonValueConverter.INSTANCE.jsonObjectToMap(jsonObject);
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        Map map = (Map)obj;
        AppUtils.checkParameterNotNull(encoder, "encoder");
        AppUtils.checkParameterNotNull(map, "value");
        // Only a JsonStreamEncoder is accepted; any other encoder fails with "Only json".
        if (!(encoder instanceof JsonStreamEncoder))
            encoder = null;
        if (encoder == null)
            throw new SerialFormatException("Only json");
        // The map is converted to a JsonObject first, then written as a JsonElement.
        JsonElementSerializer.INSTANCE.serialize(encoder, JsonValueConverter.INSTANCE.mapToJsonObject(map));
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
