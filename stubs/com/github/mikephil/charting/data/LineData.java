// Stand-in for MPAndroidChart (not served by Maven Central): the line data sets of a chart.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
}
