/*
 * Empty marker type; passing it to ChartFormula loads the boys' weight-for-age sets.
 */
package curves;

public final class Formula0Male {}
