/*
 * Enumerates growth-chart standards, each carrying a string label and a numeric code, and answers
 * per-standard questions by switching on ordinal(): which body metrics it charts, whether it is
 * pediatric or preterm, a locale-dependent weighting, and its localized names. The static block
 * builds the metric map from the same ordinal mapping, then derives the fixed lists of default, UK
 * and all standards from values(). getTypes and typeAt read that map, percentileFactor reads the
 * device's default Locale and TimeZone, and the name methods fetch text from
 * ServiceLocator.getStore(). Every switch keys on declaration position, so reordering or inserting
 * constants changes all of these answers.
 */
package growth.chart;

import app.auth.NumberUtils;
import app.growth.AppUtils;
import app.growth.ServiceLocator;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public enum GrowthStandard {
    /**
     * Each constant passes (code, label), but every switch below keys on position in this list,
     * from WHO at 0 to NONE at 26, so ADULT has code 16 yet ordinal 25.
     */
    WHO(0, "WHO"),
    CDC(1, "CDC"),
    WHO_CDC(2, "WHO-CDC"),
    PRETERM(3, "PRETERM"),
    PRETERM_WHO(4, "PRETERM-WHO"),
    ARGENTINE(25, "ARGENTINE"),
    BELGIAN(18, "BELGIAN"),
    CHINESE(9, "CHINESE"),
    DANISH(23, "DANISH"),
    GERMAN(11, "GERMAN"),
    IAP(7, "IAP"),
    WHO_IAP(8, "WHO-IAP"),
    ITALIAN(19, "ITALIAN"),
    JAPANESE(17, "JAPANESE"),
    NORWEGIAN(13, "NORWEGIAN"),
    SPANISH(12, "SPANISH"),
    SWEDISH(10, "SWEDISH"),
    SWEDISH_2002(21, "SWEDISH2002"),
    SWISS_2011(26, "SWISS2011"),
    SWISS_2019(20, "SWISS"),
    TNO(14, "TNO"),
    UK90(5, "UK90"),
    WHO_UK90(6, "WHO-UK90"),
    CDC_DOWN_SYNDROME(15, "CDC_DOWN_SYNDROME"),
    BRAZIL_DOWN_SYNDROME(22, "BRAZIL_DOWN_SYNDROME"),
    ADULT(16, "ADULT"),
    NONE(24, "NONE");
    
    /**
     * Filled once in the static block with an entry for every constant, in declaration order
     * because it is a LinkedHashMap fed from values().
     */
    public static final LinkedHashMap<GrowthStandard, List<BodyMetric>> typesByStandard;
    /**
     * All 27 constants except WHO and PRETERM_WHO, in declaration order.
     */
    public static final ArrayList<GrowthStandard> defaultStandards;
    public static final ArrayList<GrowthStandard> ukStandards;
    /**
     * Complement of defaultStandards, so it holds WHO and PRETERM_WHO.
     */
    public static final List<GrowthStandard> nonDefaultStandards;
    /**
     * Every constant except UK90 and WHO_UK90.
     */
    public static final List<GrowthStandard> nonUkStandards;
    public static final List<GrowthStandard> allStandards;
    public static final ChartSelector Companion;
    public final String label;
    public final int code;
    
    /**
     * Falls back to an empty list when the map has no entry, so callers never receive null.
     */
    public final List<BodyMetric> getTypes() {
        final List<BodyMetric> list = GrowthStandard.typesByStandard.get(this);
        List<BodyMetric> emptyList;
        if (list != null) {
            emptyList = list;
        }
        else {
            emptyList = CollectionsKt.emptyList();
        }
        return emptyList;
    }
    
    /**
     * Ordinals 25 and 26 are ADULT and NONE; every other constant, including PRETERM, counts as
     * pediatric.
     */
    public final boolean isPediatric() {
        final int n = this.ordinal();
        boolean pediatric = true;
        if (n == 25 || n == 26) {
            pediatric = false;
        }
        return pediatric;
    }
    
    public final boolean isPreterm() {
        return this == GrowthStandard.PRETERM || this == GrowthStandard.PRETERM_WHO;
    }
    
    /**
     * Clamps an index past the end to the last entry: ADULT's list is [WEIGHT, BMI], so typeAt(4)
     * reads index 1 and returns BMI. A negative n is passed to List.get unchanged and throws
     * IndexOutOfBoundsException, as does any n on an empty list, where the last index is -1.
     */
    public final BodyMetric typeAt(int n) {
        final List<BodyMetric> list = GrowthStandard.typesByStandard.get(this);
        List<BodyMetric> emptyList;
        if (list != null) {
            emptyList = list;
        }
        else {
            emptyList = CollectionsKt.emptyList();
        }
        final int n2 = emptyList.size() - 1;
        if (n > n2) {
            n = n2;
        }
        return emptyList.get(n);
    }
    
    /**
     * Weighs this standard for the current device: some standards return a fixed number, many
     * return 100 when the default Locale's country, language or whole locale matches a listed
     * value, and the rest fall back to NumberUtils.circularProximity on the device's UTC offset n
     * and a pair of hour bounds.
     */
    public final float percentileFactor() {
        ServiceLocator.getAuth();
        final Locale locale = Locale.getDefault();
        ServiceLocator.getRemote();
        // Raw offset of the device's time zone from UTC, in hours
        final float n = TimeZone.getDefault().getRawOffset() / 3600000.0f;
        final String country = locale.getCountry();
        final String language = locale.getLanguage();
        final boolean isAustralia = StringsKt.equals(country, "AU", true);
        // True when the locale equals one of the listed Chinese, Korean or Japanese Locale
        // constants, or the country is one of the listed codes; only CHINESE and JAPANESE consult
        // it.
        final boolean eastAsian = AppUtils.objectEquals(locale, Locale.CHINA) || AppUtils.objectEquals(locale, Locale.CHINESE) || AppUtils.objectEquals(locale, Locale.SIMPLIFIED_CHINESE) || AppUtils.objectEquals(locale, Locale.TRADITIONAL_CHINESE) || AppUtils.objectEquals(locale, Locale.PRC) || AppUtils.objectEquals(locale, Locale.TAIWAN) || AppUtils.objectEquals(locale, Locale.KOREA) || AppUtils.objectEquals(locale, Locale.KOREAN) || AppUtils.objectEquals(locale, Locale.JAPAN) || AppUtils.objectEquals(locale, Locale.JAPANESE) || StringsKt.equals(country, "TW", true) || StringsKt.equals(country, "CN", true) || StringsKt.equals(country, "JP", true) || StringsKt.equals(country, "142", true) || StringsKt.equals(country, "156", true) || StringsKt.equals(country, "392", true) || StringsKt.equals(country, "158", true);
        // Only the paired cases, which break rather than return, use these: n2 stays 100 in a
        // matching locale and is replaced by a proximity value elsewhere, and the combined WHO
        // member of each pair multiplies it by 0.95.
        float scale = 1.0f;
        float n2 = 100.0f;
        switch (this.ordinal()) {
            // WHO and PRETERM_WHO always weigh 100, whatever the locale.
            case 0:
            case 4: {
                return 100.0f;
            }
            // CDC and WHO_CDC: in a US locale CDC gives 100 and WHO_CDC gives 0.95 × 100 = 95;
            // elsewhere n2 is twice the proximity to the -10 to -5 hour range, and WHO_CDC again
            // takes 0.95 of it.
            case 1:
            case 2: {
                if (!NumberUtils.isUsLocale()) {
                    n2 = 2.0f * NumberUtils.circularProximity(n, -10.0f, -5.0f);
                }
                if (this == GrowthStandard.CDC) {
                    break;
                }
                scale = 0.95f;
                break;
            }
            // PRETERM is fixed at 25, a quarter of a locale match.
            case 3: {
                return 25.0f;
            }
            // ARGENTINE: unlike CDC, its fallback proximity is not doubled.
            case 5: {
                if (StringsKt.equals(country, "AR", true) || StringsKt.equals(country, "ARG", true) || StringsKt.equals(country, "032", true)) {
                    return 100.0f;
                }
                return NumberUtils.circularProximity(n, -4.5f, -2.5f);
            }
            // BELGIAN also accepts the language code nl, not only the country codes.
            case 6: {
                if (StringsKt.equals(language, "nl", true) || StringsKt.equals(country, "BE", true) || StringsKt.equals(country, "BEL", true) || StringsKt.equals(country, "056", true)) {
                    return 100.0f;
                }
                return NumberUtils.circularProximity(n, 0.5f, 1.5f);
            }
            // CHINESE: an East Asian locale gives 100 and an Australian country a fixed 1, before
            // any offset-based value is tried.
            case 7: {
                if (eastAsian) {
                    return 100.0f;
                }
                if (isAustralia) {
                    return 1.0f;
                }
                return NumberUtils.circularProximity(n, 6.0f, 9.0f);
            }
            // DANISH, NORWEGIAN, SWEDISH and SWEDISH_2002 share one check, so any listed country
            // code or the language sv gives all four 100; the fallback uses the 0.5 to 2.5 hour
            // range.
            case 8:
            case 14:
            case 16:
            case 17: {
                if (StringsKt.equals(language, "sv", true) || StringsKt.equals(country, "SE", true) || StringsKt.equals(country, "DK", true) || StringsKt.equals(country, "NO", true) || StringsKt.equals(country, "FI", true) || StringsKt.equals(country, "752", true) || StringsKt.equals(country, "578", true) || StringsKt.equals(country, "208", true) || StringsKt.equals(country, "246", true)) {
                    return 100.0f;
                }
                return NumberUtils.circularProximity(n, 0.5f, 2.5f);
            }
            // GERMAN matches on country or language, or on the GERMAN and GERMANY Locale
            // constants.
            case 9: {
                if (StringsKt.equals(country, "DE", true) || StringsKt.equals(country, "276", true) || StringsKt.equals(language, "de", true) || AppUtils.objectEquals(locale, Locale.GERMAN) || AppUtils.objectEquals(locale, Locale.GERMANY)) {
                    return 100.0f;
                }
                return NumberUtils.circularProximity(n, 0.5f, 2.5f);
            }
            // IAP and WHO_IAP: outside the listed country codes, n2 becomes the undoubled
            // proximity to the 5 to 7 hour range (a UTC+5:30 device gives n = 5.5); in a matching
            // locale IAP gives 100 and WHO_IAP gives 95.
            case 10:
            case 11: {
                if (!StringsKt.equals(country, "IN", true) && !StringsKt.equals(country, "142", true) && !StringsKt.equals(country, "356", true)) {
                    n2 = NumberUtils.circularProximity(n, 5.0f, 7.0f);
                }
                if (this == GrowthStandard.IAP) {
                    break;
                }
                scale = 0.95f;
                break;
            }
            // ITALIAN accepts the listed country codes or the language it.
            case 12: {
                if (StringsKt.equals(country, "IT", true) || StringsKt.equals(country, "ITA", true) || StringsKt.equals(country, "380", true) || StringsKt.equals(language, "it", true)) {
                    return 100.0f;
                }
                return NumberUtils.circularProximity(n, 1.5f, 2.5f);
            }
            // JAPANESE follows the same East Asian and Australian rules as CHINESE, with the
            // narrower 8.5 to 9.5 hour range.
            case 13: {
                if (eastAsian) {
                    return 100.0f;
                }
                if (isAustralia) {
                    return 1.0f;
                }
                return NumberUtils.circularProximity(n, 8.5f, 9.5f);
            }
            case 15: {
                if (StringsKt.equals(country, "ES", true) || StringsKt.equals(country, "724", true)) {
                    return 100.0f;
                }
                return NumberUtils.circularProximity(n, 0.5f, 1.5f);
            }
            // SWISS_2011 and SWISS_2019 share one check that also accepts the language codes gsw
            // and fr_ch.
            case 18:
            case 19: {
                if (StringsKt.equals(country, "CH", true) || StringsKt.equals(country, "CHE", true) || StringsKt.equals(country, "756", true) || StringsKt.equals(language, "gsw", true) || StringsKt.equals(language, "fr_ch", true)) {
                    return 100.0f;
                }
                return NumberUtils.circularProximity(n, 1.5f, 2.5f);
            }
            // TNO accepts language nl just as BELGIAN does, so a locale with language nl gives 100
            // for both.
            case 20: {
                if (StringsKt.equals(country, "NL", true) || StringsKt.equals(country, "NLD", true) || StringsKt.equals(country, "528", true) || StringsKt.equals(language, "nl", true)) {
                    return 100.0f;
                }
                return NumberUtils.circularProximity(n, 0.5f, 1.5f);
            }
            // UK90 and WHO_UK90: the UK Locale, country GB or UK, one other listed code, or an
            // Australian country keeps n2 at 100, giving 100 and 95; otherwise n2 is the proximity
            // to the -0.5 to 0.5 hour range.
            case 21:
            case 22: {
                if (!AppUtils.objectEquals(locale, Locale.UK) && !StringsKt.equals(country, "GB", true) && !StringsKt.equals(country, "UK", true) && !StringsKt.equals(country, "826", true) && !isAustralia) {
                    n2 = NumberUtils.circularProximity(n, -0.5f, 0.5f);
                }
                if (this == GrowthStandard.UK90) {
                    break;
                }
                scale = 0.95f;
                break;
            }
            // The two Down syndrome standards and NONE always weigh 0, and ADULT, handled next,
            // weighs 10.
            case 23:
            case 24:
            case 26: {
                return 0.0f;
            }
            case 25: {
                return 10.0f;
            }
            // Reached only by a constant with no case here, such as a newly added one.
            default: {
                throw new kotlin.NoWhenBranchMatchedException();
            }
        }
        return scale * n2;
    }
    
    /**
     * Maps each ordinal to a label index in ServiceLocator.getStore(); cases 2, 5, 11 and 22
     * instead join label 15, a hyphen and a second label, so those make two store lookups per
     * call.
     */
    public final String getDisplayName() {
        switch (this.ordinal()) {
            case 0: {
                return ServiceLocator.getStore().getTypeLabel(15);
            }
            case 1: {
                return ServiceLocator.getStore().getTypeLabel(14);
            }
            case 2: {
                return new StringBuilder().append(ServiceLocator.getStore().getTypeLabel(15)).append("-").append(ServiceLocator.getStore().getTypeLabel(14)).toString();
            }
            case 3: {
                return ServiceLocator.getStore().getTypeLabel(16);
            }
            case 4: {
                return ServiceLocator.getStore().getTypeLabel(17);
            }
            case 5: {
                return new StringBuilder().append(ServiceLocator.getStore().getTypeLabel(15)).append("-").append(ServiceLocator.getStore().getTypeLabel(31)).toString();
            }
            case 6: {
                return ServiceLocator.getStore().getTypeLabel(11);
            }
            case 7: {
                return ServiceLocator.getStore().getTypeLabel(20);
            }
            case 8: {
                return ServiceLocator.getStore().getTypeLabel(30);
            }
            case 9: {
                return ServiceLocator.getStore().getTypeLabel(25);
            }
            case 10: {
                return ServiceLocator.getStore().getTypeLabel(19);
            }
            case 11: {
                return new StringBuilder().append(ServiceLocator.getStore().getTypeLabel(15)).append("-").append(ServiceLocator.getStore().getTypeLabel(19)).toString();
            }
            case 12: {
                return ServiceLocator.getStore().getTypeLabel(10);
            }
            case 13: {
                return ServiceLocator.getStore().getTypeLabel(12);
            }
            case 14: {
                return ServiceLocator.getStore().getTypeLabel(23);
            }
            case 15: {
                return ServiceLocator.getStore().getTypeLabel(24);
            }
            case 16: {
                return ServiceLocator.getStore().getTypeLabel(21);
            }
            case 17: {
                return ServiceLocator.getStore().getTypeLabel(22);
            }
            case 18: {
                return ServiceLocator.getStore().getTypeLabel(8);
            }
            case 19: {
                return ServiceLocator.getStore().getTypeLabel(9);
            }
            case 20: {
                return ServiceLocator.getStore().getTypeLabel(27);
            }
            case 21: {
                return ServiceLocator.getStore().getTypeLabel(18);
            }
            case 22: {
                return new StringBuilder().append(ServiceLocator.getStore().getTypeLabel(15)).append("-").append(ServiceLocator.getStore().getTypeLabel(18)).toString();
            }
            case 23: {
                return ServiceLocator.getStore().getTypeLabel(28);
            }
            case 24: {
                return ServiceLocator.getStore().getTypeLabel(29);
            }
            case 25: {
                return ServiceLocator.getStore().getTypeLabel(13);
            }
            case 26: {
                return ServiceLocator.getStore().getTypeLabel(32);
            }
            default: {
                throw new kotlin.NoWhenBranchMatchedException();
            }
        }
    }
    
    /**
     * GERMAN swaps in its own label 26, ADULT and NONE get an empty string, and every other
     * constant reuses getDisplayName().
     */
    public final String getShortName() {
        String s = "";
        if (this.ordinal() == GrowthStandard.GERMAN.ordinal()) {
            s = ServiceLocator.getStore().getTypeLabel(26);
        }
        else if (this.ordinal() != GrowthStandard.ADULT.ordinal() && this.ordinal() != GrowthStandard.NONE.ordinal()) {
            s = this.getDisplayName();
        }
        return s;
    }
    
    static {
        // Enum static initializers run after every constant is constructed, so values() below
        // already holds all 27; the constructor, by contrast, cannot rely on any of these static
        // fields.
        Companion = new ChartSelector();
        final LinkedHashMap<GrowthStandard, List<BodyMetric>> m = new LinkedHashMap<>();
        for (final GrowthStandard growthStandard : values()) {
            List<BodyMetric> list;
            // The ordinal picks one of five metric lists; a constant missing from these cases hits
            // the default, whose exception stops the enum from initializing.
            switch (growthStandard.ordinal()) {
                case 0:
                case 1:
                case 4:
                case 6:
                case 7:
                case 8:
                case 11:
                case 14:
                case 18:
                case 20:
                case 23:
                case 26: {
                    // Twelve standards, WHO, CDC and PRETERM_WHO among them, get all five metrics,
                    // including WEIGHT_HEIGHT.
                    list = AppUtils.listOf(BodyMetric.WEIGHT, BodyMetric.HEIGHT, BodyMetric.HEAD, BodyMetric.WEIGHT_HEIGHT, BodyMetric.BMI);
                    break;
                }
                case 2:
                case 9:
                case 15:
                case 21:
                case 22:
                case 24: {
                    list = AppUtils.listOf(BodyMetric.WEIGHT, BodyMetric.HEIGHT, BodyMetric.HEAD, BodyMetric.BMI);
                    break;
                }
                case 3:
                case 5:
                case 13:
                case 16:
                case 17: {
                    // PRETERM, ARGENTINE, JAPANESE and both Swedish standards stop at HEAD, with
                    // no BMI.
                    list = AppUtils.listOf(BodyMetric.WEIGHT, BodyMetric.HEIGHT, BodyMetric.HEAD);
                    break;
                }
                case 10:
                case 12:
                case 19: {
                    // IAP, ITALIAN and SWISS_2019 have BMI but no HEAD.
                    list = AppUtils.listOf(BodyMetric.WEIGHT, BodyMetric.HEIGHT, BodyMetric.BMI);
                    break;
                }
                case 25: {
                    list = AppUtils.listOf(BodyMetric.WEIGHT, BodyMetric.BMI);
                    break;
                }
                default: {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            }
            m.put(growthStandard, list);
        }
        typesByStandard = m;
        // Starts from every constant and drops WHO and PRETERM_WHO; it must be assigned before
        // nonDefaultStandards is derived from it.
        final ArrayList<GrowthStandard> defaults = AppUtils.arrayListOf(values());
        defaults.remove(GrowthStandard.WHO);
        defaults.remove(GrowthStandard.PRETERM_WHO);
        defaultStandards = defaults;
        (ukStandards = new ArrayList<>()).add(GrowthStandard.UK90);
        GrowthStandard.ukStandards.add(GrowthStandard.WHO_UK90);
        final List<GrowthStandard> nonDefaults = AppUtils.arrayListOf(values());
        // Removing all defaults leaves WHO and PRETERM_WHO, which toList copies into a new list.
        CollectionsKt.removeAll(nonDefaults, defaultStandards);
        nonDefaultStandards = CollectionsKt.toList(nonDefaults);
        final List<GrowthStandard> nonUk = AppUtils.arrayListOf(values());
        // Depends on ukStandards having been filled just above.
        CollectionsKt.removeAll(nonUk, ukStandards);
        nonUkStandards = CollectionsKt.toList(nonUk);
        allStandards = AppUtils.listOf(values());
    }
    
    private GrowthStandard(final int n, final String label) {
        this.label = label;
        this.code = n;
    }
}
