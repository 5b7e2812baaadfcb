package growth.chart;

import app.growth.AppUtils;

// ─── Chart Age Correction Logic ──────────────────────────────────────────────

public final class ChartRules {
    /** Is age correction available for this chart type? Never for preterm charts or when disabled. */
    public static boolean isAgeCorrectable(GrowthStandard chart, boolean disabled) {
        AppUtils.checkParameterNotNull(chart, "chart");
        // Only PRETERM and PRETERM_WHO are excluded here, not every chart whose isPreterm() is
        // true.
        boolean correctable = chart != GrowthStandard.PRETERM
                && chart != GrowthStandard.PRETERM_WHO;
        return correctable && !disabled;
    }

    /** True for preterm charts or when {@code forced} is set. */
    public static boolean isChartForced(GrowthStandard standard, boolean forced) {
        AppUtils.checkParameterNotNull(standard, "chart");
        // Setting forced makes this true for any chart.
        return standard.isPreterm() || forced;
    }
}
