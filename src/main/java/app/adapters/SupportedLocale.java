/*
 * Supplies shared Function0 constants whose behaviour is fixed by a kind number. Most return Unit
 * and so act as no-op callbacks, while the locale constants build a Locale on every call. invoke
 * sends the locale kinds to getLocale, which maps each kind to a language and country pair.
 */
package app.adapters;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A single Function0 whose result depends on kind, not only a locale. Kinds 0 to 8, 20 and 21
 * return Unit. 11 to 19 give locales.
 */
public final class SupportedLocale extends Lambda implements Function0 {
    /**
     * Callers use these shared constants, although the public constructor accepts any kind. Kinds
     * 9 and 10 have no constant.
     */
    public static final SupportedLocale NO_OP_0 = new SupportedLocale(0);
    public static final SupportedLocale NO_OP_1 = new SupportedLocale(1);
    public static final SupportedLocale NO_OP_2 = new SupportedLocale(2);
    public static final SupportedLocale NO_OP_3 = new SupportedLocale(3);
    public static final SupportedLocale NO_OP_4 = new SupportedLocale(4);
    public static final SupportedLocale NO_OP_5 = new SupportedLocale(5);
    public static final SupportedLocale NO_OP_6 = new SupportedLocale(6);
    public static final SupportedLocale NO_OP_7 = new SupportedLocale(7);
    public static final SupportedLocale NO_OP_8 = new SupportedLocale(8);
    public static final SupportedLocale LOCALE_NL = new SupportedLocale(11);
    public static final SupportedLocale LOCALE_EN_GB = new SupportedLocale(12);
    public static final SupportedLocale LOCALE_EN_US = new SupportedLocale(13);
    public static final SupportedLocale LOCALE_FR = new SupportedLocale(14);
    public static final SupportedLocale LOCALE_DE = new SupportedLocale(15);
    public static final SupportedLocale LOCALE_PT = new SupportedLocale(16);
    public static final SupportedLocale LOCALE_RU = new SupportedLocale(17);
    public static final SupportedLocale LOCALE_ES = new SupportedLocale(18);
    public static final SupportedLocale LOCALE_UK = new SupportedLocale(19);
    public static final SupportedLocale NO_OP_20 = new SupportedLocale(20);
    public static final SupportedLocale NO_OP_21 = new SupportedLocale(21);
    /**
     * Fixed at construction and read by both getLocale and invoke.
     */
    public final int kind;

    /**
     * Builds a new Locale on every call, so two calls never return the same instance. The default
     * arm covers kind 19 and every kind without its own case, so calling getLocale on a no-op
     * constant such as NO_OP_0 also gives uk_UA.
     */
    public final Locale getLocale() {
        switch (this.kind) {
            case 11:
                return new Locale("nl", "NL");
            case 12:
                return new Locale("en", "GB");
            case 13:
                return new Locale("en", "US");
            case 14:
                return new Locale("fr", "FR");
            case 15:
                return new Locale("de", "DE");
            case 16:
                return new Locale("pt", "PT");
            case 17:
                return new Locale("ru", "RU");
            case 18:
                return new Locale("es", "ES");
            default:
                return new Locale("uk", "UA");
        }
    }

    public SupportedLocale(int kind) {
        // Lambda takes the function's arity; 0 matches Function0, which has no parameters.
        super(0);
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                return unit;
            case 1:
                return unit;
            case 2:
                return unit;
            case 3:
                return unit;
            case 4:
                return unit;
            case 5:
                return unit;
            case 6:
                return unit;
            case 7:
                return unit;
            case 8:
                return unit;
            case 11:
                // All nine locale kinds delegate here, so getLocale's mapping is the one place in
                // this class that pairs a kind with a language and country.
                return getLocale();
            case 12:
                return getLocale();
            case 13:
                return getLocale();
            case 14:
                return getLocale();
            case 15:
                return getLocale();
            case 16:
                return getLocale();
            case 17:
                return getLocale();
            case 18:
                return getLocale();
            case 19:
                return getLocale();
            case 20:
                return unit;
            case 21:
                return unit;
            default:
                return unit;
        }
    }
}
