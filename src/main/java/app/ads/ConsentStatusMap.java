/*
 * Fills a lookup table indexed by ConsentStatus ordinal once, when the class loads. Each entry is
 * guarded, so an enum constant missing at runtime leaves its slot at 0 instead of failing class
 * initialization.
 */
package app.ads;

import com.google.ads.consent.ConsentStatus;

public abstract class ConsentStatusMap {
    // Maps each consent status ordinal to its switch case number
    public static final int[] $SwitchMap$com$google$ads$consent$ConsentStatus;

    static {
        int[] ordinals = new int[ConsentStatus.values().length];
        try {
            ordinals[ConsentStatus.PERSONALIZED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ConsentStatus.NON_PERSONALIZED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ConsentStatus.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$google$ads$consent$ConsentStatus = ordinals;
    }
}
