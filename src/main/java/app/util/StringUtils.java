package app.util;

import java.nio.charset.StandardCharsets;

/** String helpers that BannerAdHandler uses. */
public final class StringUtils {
    private StringUtils() {}

    /** The string's UTF-8 bytes. */
    public static byte[] encodeToBytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
