/*
 * Empty marker type; passing it to ChartFormula loads the girls' head-for-age set.
 */
package curves;

public final class Formula2Female {}
