/*
 * Empty marker type; passing it to ChartFormula loads the girls' weight-for-length/height sets.
 */
package curves;

public final class Formula3Female {}
