/*
 * Measurement kinds, each with a numeric code that MeasurementTypeFinder maps back.
 */
package app.growth;

public enum MeasurementType {
    NAME(1),
    AGE(2),
    PCT_WEIGHT(3),
    PCT_BMI(4);

    public static final MeasurementTypeFinder Companion= new MeasurementTypeFinder();
    public final int code;

    private MeasurementType(int code) {
        this.code = code;
    }
}
