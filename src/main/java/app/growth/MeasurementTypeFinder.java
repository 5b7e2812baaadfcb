/*
 * Maps a code to its MeasurementType by absolute value, so -3 gives PCT_WEIGHT. Unmatched codes
 * such as 0 or 7 fall back to AGE.
 */
package app.growth;

public final class MeasurementTypeFinder {

    public static MeasurementType fromValue(int value) {
        MeasurementType result = null;
        for (MeasurementType type : MeasurementType.values()) {
            if (type.code == Math.abs(value)) {
                result = type;
                break;
            }
        }

        if (result == null) {
            result = MeasurementType.AGE;
        }

        return result;
    }
}
