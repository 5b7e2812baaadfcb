/*
 * Four projection choices, each with the integer code that ProjectionMethodCompanion matches
 * against the stored preference.
 */
package growth.chart;

public enum ProjectionMethod {
    LAST_POINT(0),
    AVERAGE(1),
    FULL_AVERAGE(2),
    BIRTH(3);
    public static final ProjectionMethodCompanion Companion = new ProjectionMethodCompanion();
    public final int code;

    ProjectionMethod(int code) {
        this.code = code;
    }
}
