/*
 * Empty marker type; passing it to ChartFormula loads the boys' head-for-age set.
 */
package curves;

public final class Formula2Male {}
