/*
 * Empty marker type; passing it to ChartFormula loads the boys' weight-for-length/height sets.
 */
package curves;

public final class Formula3Male {}
