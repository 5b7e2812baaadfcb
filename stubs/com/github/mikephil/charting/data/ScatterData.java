// Stand-in for MPAndroidChart (not served by Maven Central): the scatter data sets of a chart.
package com.github.mikephil.charting.data;

public class ScatterData extends ChartData<ScatterDataSet> {
}
