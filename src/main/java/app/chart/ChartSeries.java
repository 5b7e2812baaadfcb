/*
 * Holds one chart series as plain mutable fields: a point list, text fields starting empty,
 * visible set, threshold at -1, a fresh ChartSettings2 and WEIGHT as the metric; source starts
 * null and nothing here links the fields.
 */
package app.chart;

import growth.chart.BodyMetric;
import growth.chart.ChartSettings2;
import growth.chart.ChildChartSeries;

import java.util.ArrayList;

/** Mutable series model. */
public final class ChartSeries {

    public final ArrayList points = new ArrayList<>();

    public String name = "";

    public ChildChartSeries source;

    public String unit = "";

    public String note = "";

    public boolean visible = true;

    public String status = "";

    public String category = "";

    public String comment = "";

    public float threshold = -1.0f;

    public String label = "";

    public ChartSettings2 settings = new ChartSettings2();

    public BodyMetric measType = BodyMetric.WEIGHT;

    public ChartSeries() {}
}
