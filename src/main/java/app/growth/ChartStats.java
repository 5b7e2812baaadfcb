package app.growth;

import growth.chart.BodyMetric;
import growth.chart.GrowthStandard;
import growth.chart.MeasureUnit;

/**
 * The reference charts a child-list row reads its percentiles from: the WHO BMI and weight
 * charts for boys (gender 1) and girls (gender 2). The field names follow the row fields they
 * fill: meanValue and meanZ the BMI charts, label and sdValue the weight charts.
 */
public final class ChartStats {
    public final GrowthChart meanValue;
    public final GrowthChart meanZ;
    public final GrowthChart label;
    public final GrowthChart sdValue;

    public ChartStats() {
        this.meanValue = new GrowthChart(GrowthStandard.WHO, BodyMetric.BMI, 1, MeasureUnit.KG, false);
        this.meanZ = new GrowthChart(GrowthStandard.WHO, BodyMetric.BMI, 2, MeasureUnit.KG, false);
        this.label = new GrowthChart(GrowthStandard.WHO, BodyMetric.WEIGHT, 1, MeasureUnit.KG, false);
        this.sdValue = new GrowthChart(GrowthStandard.WHO, BodyMetric.WEIGHT, 2, MeasureUnit.KG, false);
    }
}
