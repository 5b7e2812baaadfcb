package app.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset that BannerAdHandler turns bytes into text with. */
public final class Charsets {
    private Charsets() {}

    public static final Charset DEFAULT = StandardCharsets.UTF_8;
}
