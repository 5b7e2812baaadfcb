/*
 * Empty marker type; passing it to ChartFormula loads the boys' length/height-for-age sets.
 */
package curves;

public final class Formula1Male {}
