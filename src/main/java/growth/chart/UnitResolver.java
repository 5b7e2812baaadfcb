/*
 * Maps stored codes, names and body metrics to MeasureUnit constants, returning NONE whenever
 * nothing matches instead of failing.
 */
package growth.chart;


import app.growth.AppUtils;
import app.prefs.PreferenceStore;
import kotlin.text.StringsKt;

public final class UnitResolver {
    public static MeasureUnit unitFromCode(int code) {
        MeasureUnit[] values = MeasureUnit.values();
        int length = values.length;
        int index = 0;
        MeasureUnit found = null;
        while (index < length) {
            MeasureUnit unit = values[index];
            if (unit.id == code) {
                found = unit;
                break;
            }
            index++;
        }
        return found != null ? found : MeasureUnit.NONE;
    }

    /**
     * The comparison ignores case and accepts either the symbol or the label, so "KG" and "kg"
     * resolve alike. When several units match, the first in declaration order wins.
     */
    public static MeasureUnit unitFromName(String str) {
        AppUtils.checkParameterNotNull(str, "s");
        for (MeasureUnit unit : MeasureUnit.values()) {
            if (StringsKt.equals(unit.symbol, str, true) || StringsKt.equals(unit.getLabel(), str, true)) {
                return unit;
            }
        }
        return MeasureUnit.NONE;
    }

    public static MeasureUnit unitFor(BodyMetric meas, MeasureUnit unit) {
        AppUtils.checkParameterNotNull(unit, "u");
        AppUtils.checkParameterNotNull(meas, "meas");
        // Metric ordinals 0 and 3 fall through to the weight choice at the end, 1 and 2 pick a
        // length unit, 4 gives NONE, and any other ordinal throws.
        int ordinal = meas.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1 || ordinal == 2) {
                // Units at ordinals 0, 1, 4 and 5 give inches, the rest centimetres
                int unitOrdinal = unit.ordinal();
                return unitOrdinal != 0 && unitOrdinal != 1 && unitOrdinal != 4 && unitOrdinal != 5 ? MeasureUnit.CM : MeasureUnit.IN;
            }
            if (ordinal != 3) {
                if (ordinal != 4) {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                return MeasureUnit.NONE;
            }
        }
        // Units at ordinals 0, 1, 4 and 5 give pounds, the rest kilograms
        int unitOrdinal = unit.ordinal();
        return unitOrdinal != 0 && unitOrdinal != 1 && unitOrdinal != 4 && unitOrdinal != 5 ? MeasureUnit.KG : MeasureUnit.LB;
    }

    /**
     * An absent key falls back to the given unit's symbol, which is then resolved again through
     * unitFromName.
     */
    public static MeasureUnit loadUnit(PreferenceStore prefs, String str, MeasureUnit unit) {
        return unitFromName(prefs.getString(str, unit.symbol));
    }
}
