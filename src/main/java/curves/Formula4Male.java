/*
 * Empty marker type; passing it to ChartFormula loads the boys' BMI-for-age sets.
 */
package curves;

public final class Formula4Male {}
