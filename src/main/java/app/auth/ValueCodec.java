/*
 * Encodes stored string values behind a marker prefix and decodes them again. Decoding recognizes
 * two marked formats and passes unmarked strings through unchanged. encodeValue always writes the
 * Base64 format, so decodeValue(encodeValue(s)) returns s, while the hex-style format is only ever
 * read. The class also builds table names from an index.
 */
package app.auth;

import app.growth.AppUtils;
import java.util.Base64;
import kotlin.random.Random;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import java.nio.charset.Charset;

public final class ValueCodec {
    /**
     * For index 3 the name is ChildTable3; the index is not range-checked.
     */
    public static final String tableName(int index) {
        return "ChildTable" + index;
    }

    /**
     * Returns true for unmarked and hex-style values, and false only for the Base64 marker that
     * encodeValue produces.
     */
    public static boolean hasPlainMarker(String str) {
        // 1: hex-style marker, 2: Base64 marker, 0: no marker
        int scheme = StringsKt.startsWith(str, "szo%c9JZ#xSkh^NgR^ina", false) ? 1 : StringsKt.startsWith(str, "gE8GvgejTdsH", false) ? 2 : 0;
        return scheme != 2;
    }

    public static String decodeValue(String str) {
        int scheme;
        if (StringsKt.startsWith(str, "szo%c9JZ#xSkh^NgR^ina", false)) {
            scheme = 1;
        } else if (StringsKt.startsWith(str, "gE8GvgejTdsH", false)) {
            scheme = 2;
        } else {
            scheme = 0;
        }
        if (scheme == 1 && StringsKt.startsWith(str, "szo%c9JZ#xSkh^NgR^ina", false)) {
            // 21 is the length of the hex-style marker, so the pairs start right after it.
            String substring = str.substring(21);
            AppUtils.checkNotNullWithSuffix(substring, "this as java.lang.String).substring(startIndex)");
            Charset forName = Charset.forName("UTF-8");
            AppUtils.checkNotNullWithSuffix(forName, "forName(\"UTF-8\")");
            byte[] bytes = substring.getBytes(forName);
            AppUtils.checkNotNullWithSuffix(bytes, "this as java.lang.String).getBytes(charset)");
            int length = bytes.length / 2;
            byte[] decoded = new byte[length];

            // each output byte is built from the low nibbles of two input characters
            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                byte low = (byte) (bytes[pos + 1] & 0xf);
                byte high = (byte) (bytes[pos] & 0xf);

                decoded[i] = (byte) ((byte) (high << 4) | low);
            }
            Charset forName2 = Charset.forName("UTF-8");
            AppUtils.checkNotNullWithSuffix(forName2, "forName(\"UTF-8\")");
            return new String(decoded, forName2);
        } else if (scheme == 2 && StringsKt.startsWith(str, "gE8GvgejTdsH", false)) {
            // marker plus four filler characters precede the payload
            String substring2 = str.substring(16);
            AppUtils.checkNotNullWithSuffix(substring2, "this as java.lang.String).substring(startIndex)");
            // Invalid Base64 after the 16-character prefix makes the decoder throw
            // IllegalArgumentException.
            return new String(Base64.getDecoder().decode(substring2), Charsets.UTF_8);
        } else {
            return str;
        }
    }

    /**
     * The four filler characters are drawn from the 62-character alphabet and differ on each call,
     * so equal inputs encode to different strings and only decoded values can be compared. For hi
     * the payload is aGk=, so the result is the marker, four filler characters, then aGk=.
     */
    public static String encodeValue(String s) {
        byte[] bytes = s.getBytes(Charsets.UTF_8);
        AppUtils.checkNotNullWithSuffix(bytes, "this as java.lang.String).getBytes(charset)");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            builder.append("qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM1234567890".charAt(Random.Default.nextInt(62)));
        }
        String filler = builder.toString();
        AppUtils.checkNotNullWithSuffix(filler, "builder.toString()");
        return "gE8GvgejTdsH" + filler + Base64.getEncoder().encodeToString(bytes);
    }
}
