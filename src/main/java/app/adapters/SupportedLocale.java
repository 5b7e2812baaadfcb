package app.adapters;

import java.util.Locale;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptor;

import common.EmptyResult;
import lambda.BaseLambda;
import provider.AlternateProvider;
import provider.DefaultProvider;
import provider.ValueProvider;
import serial.ArraySerializer;
import serial.LiteralSerializer;
import serial.NullSerializer;
import serial.ObjectSerializer;
import serial.PrimitiveSerializer;

/**
 * A single Function0 whose result depends on kind, not only a locale. Kinds 0 to 8, 20 and 21
 * return EmptyResult. 9 gives a DefaultProvider and 10 an AlternateProvider. 11 to 19 give
 * locales. 22 to 26 give serial descriptors.
 */
public final class SupportedLocale extends BaseLambda implements Function0 {
    public static final SupportedLocale NO_OP_0 = new SupportedLocale(0);
    public static final SupportedLocale NO_OP_1 = new SupportedLocale(1);
    public static final SupportedLocale NO_OP_2 = new SupportedLocale(2);
    public static final SupportedLocale NO_OP_3 = new SupportedLocale(3);
    public static final SupportedLocale NO_OP_4 = new SupportedLocale(4);
    public static final SupportedLocale NO_OP_5 = new SupportedLocale(5);
    public static final SupportedLocale NO_OP_6 = new SupportedLocale(6);
    public static final SupportedLocale NO_OP_7 = new SupportedLocale(7);
    public static final SupportedLocale NO_OP_8 = new SupportedLocale(8);
    public static final SupportedLocale NEW_DEFAULT_PROVIDER = new SupportedLocale(9);
    public static final SupportedLocale NEW_ALTERNATE_PROVIDER = new SupportedLocale(10);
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
    public static final SupportedLocale PRIMITIVE_DESCRIPTOR = new SupportedLocale(22);
    public static final SupportedLocale NULL_DESCRIPTOR = new SupportedLocale(23);
    public static final SupportedLocale LITERAL_DESCRIPTOR = new SupportedLocale(24);
    public static final SupportedLocale OBJECT_DESCRIPTOR = new SupportedLocale(25);
    public static final SupportedLocale ARRAY_DESCRIPTOR = new SupportedLocale(26);
    public final int kind;

    /**
     * Only meaningful for kinds 11 to 19. Any kind not matched here, including non-locale kinds,
     * falls through to uk-UA rather than failing.
     */
    public final Locale getLocale() {
        switch (this.kind) {
            case 11:
                // A new Locale is built on every call, so compare results with equals, not
                // identity.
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

    /**
     * Only meaningful for kinds 22 to 26. Any other kind falls through to the array descriptor.
     */
    public final SerialDescriptor getSerializer() {
        switch (this.kind) {
            case 22: {
                PrimitiveSerializer instance = PrimitiveSerializer.INSTANCE;
                return PrimitiveSerializer.DESCRIPTOR;
            }
            case 23: {
                NullSerializer instance = NullSerializer.INSTANCE;
                return NullSerializer.DESCRIPTOR;
            }
            case 24: {
                LiteralSerializer instance = LiteralSerializer.INSTANCE;
                return LiteralSerializer.DESCRIPTOR;
            }
            // Unlike the cases above, this one returns the descriptor without first reading the
            // serializer's INSTANCE.
            case 25:
                return ObjectSerializer.DESCRIPTOR;
            default:
                return ArraySerializer.DESCRIPTOR;
        }
    }

    public SupportedLocale(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        EmptyResult unit = EmptyResult.INSTANCE;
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
            case 9:
                // The inner switch tests kind again. For kind 9 it always yields a
                // DefaultProvider, and for kind 10 always an AlternateProvider.
                switch (this.kind) {
                    case 9:
                        return new DefaultProvider();
                    default:
                        return new AlternateProvider();
                }
            case 10:
                switch (this.kind) {
                    case 9:
                        return (ValueProvider) new DefaultProvider();
                    default:
                        return (ValueProvider) new AlternateProvider();
                }
            case 11:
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
            case 22:
                return getSerializer();
            case 23:
                return getSerializer();
            case 24:
                return getSerializer();
            case 25:
                return getSerializer();
            // Any kind above 26 also ends here and returns the array descriptor.
            default:
                return getSerializer();
        }
    }
}
