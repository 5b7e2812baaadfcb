/*
 * Turns a chart.ChartBuilder's series, bounds and legends into MPAndroidChart data on a main
 * CombinedChart and an overlay ScatterChart, and sets the fixed look of both charts. bindChartData
 * converts line and scatter series into data sets and picks the x-axis bounds and label
 * granularity from the builder's state. It keeps the y axis at zero or above, then copies the main
 * chart's final axis bounds onto the overlay so the two share coordinates. styleCombinedChart and
 * styleScatterChart only set appearance and touch handling and never touch data. bindChartData
 * returns the title and axis labels as a ChartLabels for the caller to show.
 */
package app.chart3;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.common.ChartLabels;
import app.compat.CallbackDispatcher;
import app.growth.AppUtils;
import chart.ChartData;
import chart.ChartSeries;
import chart.Color;
import chart.Point;
import chart.PointSeries;
import kotlin.NoWhenBranchMatchedException;
import util.Checks;
import growth.chart.ChildChartSeries;

import com.syterel.childgrowthtracker.R;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ChartBuilder {
    /**
     * labelOption and labelView go to the x-axis formatter, and labelOption also selects the age
     * label text. wordWrap affects only the main legend. The returned ChartLabels holds
     * chartData.title, the chosen x label and chartData.yLabel.
     */
    public static ChartLabels bindChartData(chart.ChartBuilder cinst, CombinedChart chart, ScatterChart scatterChart, boolean formatXAxis, boolean labelOption, boolean wordWrap, TextView labelView) {
        ScatterData scatterData = new ScatterData();
        // The overlay gets one entry at (-100, -100) drawn at shape size 0, so it has data while
        // no marker is visible. When hasDataInRange is false this ScatterData stays empty and the
        // overlay is hidden further down.
        if (cinst.hasDataInRange) {
            List listSingletonListOf = AppUtils.singletonListOf(new Entry(-100.0f, -100.0f));
            ScatterDataSet scatterDataSet = new ScatterDataSet(listSingletonListOf, "");
            scatterDataSet.setColor(-1);
            scatterDataSet.setDrawValues(false);
            scatterDataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
            scatterDataSet.setScatterShapeSize(0.0f);
            scatterDataSet.setFormLineWidth(0.0f);
            scatterDataSet.setHighLightColor(-1);
            scatterData.setDrawValues(false);
            scatterData.setHighlightEnabled(true);
            scatterData.addDataSet(scatterDataSet);
        }
        // Each line series becomes one LineDataSet with one Entry per point, in the same order.
        // Values and circles are off, and highlight colour 0 makes the highlight line transparent.
        ChartData lineSet = cinst.chartData.lineSet;
        AppUtils.checkParameterNotNull(lineSet, "lset");
        LineData lineData2 = new LineData();
        for (ChartSeries lineSeries : lineSet.series) {
            ArrayList arrayList = lineSeries.points;
            AppUtils.checkParameterNotNull(arrayList, "pts");
            ArrayList arrayList2 = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Point point = (Point) it.next();
                arrayList2.add(new Entry(point.x, point.y));
            }
            LineDataSet lineDataSet = new LineDataSet(arrayList2, lineSeries.name);
            lineDataSet.setColor(Color.toArgb(lineSeries.color));
            lineDataSet.setLineWidth(lineSeries.width);
            lineDataSet.setDrawValues(false);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setHighLightColor(0);
            // Highlighted series are the only ones that get a fill and the only ones with
            // highlighting enabled below. The fill uses labelColor at the series alpha, and the
            // CallbackDispatcher built from the series is the formatter that gives where the fill
            // ends.
            if (lineSeries.highlighted) {
                lineDataSet.setDrawFilled(true);
                lineDataSet.setFillAlpha(lineSeries.alpha);
                lineDataSet.setFillColor(Color.toArgb(lineSeries.labelColor));
                lineDataSet.setFillFormatter(new CallbackDispatcher(lineSeries, 7));
            }
            if (lineSeries.dashed) {
                // Dash and gap lengths are both 1 with phase 0, which gives a fine dotted line.
                lineDataSet.enableDashedLine(1.0f, 1.0f, 0.0f);
            }
            lineDataSet.disableDashedHighlightLine();
            lineDataSet.setHighlightEnabled(lineSeries.highlighted);
            lineData2.addDataSet(lineDataSet);
        }
        ArrayList<PointSeries> scatterSet = cinst.chartData.scatterSet;
        AppUtils.checkParameterNotNull(scatterSet, "sset");
        ScatterData scatterData2 = new ScatterData();
        for (PointSeries scatterSeries : scatterSet) {
            ArrayList arrayList3 = scatterSeries.points;
            AppUtils.checkParameterNotNull(arrayList3, "pts");
            ArrayList arrayList4 = new ArrayList();
            Iterator it2 = arrayList3.iterator();
            while (it2.hasNext()) {
                Point point2 = (Point) it2.next();
                arrayList4.add(new Entry(point2.x, point2.y));
            }
            ScatterDataSet scatterDataSet2 = new ScatterDataSet(arrayList4, scatterSeries.name);
            scatterDataSet2.setColor(Color.toArgb(scatterSeries.color));
            // The hole colour is fillColor, and the hole radius reuses outlineWidth, which also
            // sets the form line width below.
            scatterDataSet2.setScatterShapeHoleColor(Color.toArgb(scatterSeries.fillColor));
            scatterDataSet2.setScatterShapeHoleRadius(scatterSeries.outlineWidth);
            // shape is 1-based: 1 and 3 draw circles and 2 draws squares. Any other value throws
            // NoWhenBranchMatchedException, which aborts the whole bind before the chart receives
            // any data.
            int index = scatterSeries.shape - 1;
            ScatterChart.ScatterShape shape;
            if (index == 0) {
                shape = ScatterChart.ScatterShape.CIRCLE;
            } else if (index == 1) {
                shape = ScatterChart.ScatterShape.SQUARE;
            } else {
                if (index != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                shape = ScatterChart.ScatterShape.CIRCLE;
            }
            scatterDataSet2.setScatterShape(shape);
            scatterDataSet2.setScatterShapeSize(scatterSeries.size);
            scatterDataSet2.setFormLineWidth(scatterSeries.outlineWidth);
            scatterDataSet2.disableDashedHighlightLine();
            scatterDataSet2.setDrawValues(false);
            scatterDataSet2.setHighLightColor(0);
            scatterData2.addDataSet(scatterDataSet2);
        }
        // i3 is the x-label granularity level and defaults to 2. Only the formatted branch changes
        // it or uses it.
        int i3 = 2;
        scatterData2.setHighlightEnabled(true);
        CombinedData combinedData = new CombinedData();
        // Both kinds go into one CombinedData. The draw order set in styleCombinedChart, not this
        // insertion order, decides which kind is drawn on top.
        combinedData.setData(scatterData2);
        combinedData.setData(lineData2);
        chart.setData(combinedData);
        XAxis xAxis = chart.getXAxis();
        ChildChartSeries childChartSeriesBaseState = cinst.state;
        float f = childChartSeriesBaseState.getLowerXBound();
        float f2 = childChartSeriesBaseState.getUpperXBound();
        String strFormatLabel;
        if (formatXAxis) {
            xAxis.setValueFormatter(new ChartAxisFormatter(chart, labelOption, labelView));
            // Pick the label granularity from the visible x range.
            float f3 = f2 - f;
            // Worked cases: bounds 0 to 60 give a range of 60 > 48, so level 4; bounds 0 to 12
            // give 3. Bounds 0 to 1 stay at 2, because the upper bound is at most 1.8399 and the
            // range exceeds 0.4599. Bounds 0 to 0.3 give 1. A lower bound above 24 forces 4
            // whatever the range.
            if (f3 > 48.0f || f > 24.0f) {
                i3 = 4;
            } else if (f2 <= 1.839935728952772d) {
                if (!(f3 > 0.459958932238193d)) {
                    i3 = 1;
                }
            } else {
                i3 = 3;
            }
            ChartAxisFormatter.Companion.getClass();
            // The same level drives both the axis step, through AxisGranularityHelper, and the
            // label text from Checks.ageAxisLabel, so the two stay matched.
            AxisGranularityHelper.applyGranularity(xAxis, f, f2, i3);
            strFormatLabel = Checks.ageAxisLabel(i3, labelOption);
        } else {
            // Without the age formatter the axis shows raw values with a minimum step of 0.001,
            // and the label comes straight from chartData.xLabel.
            xAxis.setValueFormatter(null);
            xAxis.setGranularityEnabled(true);
            xAxis.setGranularity(0.001f);
            strFormatLabel = cinst.chartData.xLabel;
        }
        // The x bounds are set after both branches, from the state's lower and upper x bounds,
        // whether or not the axis is formatted.
        xAxis.setAxisMinimum(f);
        xAxis.setAxisMaximum(f2);
        YAxis axisLeft = chart.getAxisLeft();
        float f4 = childChartSeriesBaseState.minY;
        float f5 = childChartSeriesBaseState.maxY;
        // The y minimum is the model's rounded lower y, clamped to at least 0, so a rounded -2.5
        // becomes 0. The maximum comes from the state's getUpperYBound.
        axisLeft.setAxisMinimum(Math.max(0.0f, childChartSeriesBaseState.model.roundLowerY(f4)));
        axisLeft.setAxisMaximum(childChartSeriesBaseState.getUpperYBound());
        String strFormatLabel2 = cinst.chartData.yLabel;
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the overlay takes no space when
        // nothing is in range.
        if (!cinst.hasDataInRange) {
            scatterChart.setVisibility(8);
        } else {
            scatterChart.setData(scatterData);
            scatterChart.setVisibility(0);
            // The overlay copies the main chart's final axis bounds so its points land where the
            // main chart's would. This must stay after the main axes are set above, or it would
            // copy old bounds.
            YAxis axisLeft2 = scatterChart.getAxisLeft();
            XAxis xAxis2 = scatterChart.getXAxis();
            axisLeft2.setAxisMinimum(axisLeft.getAxisMinimum());
            axisLeft2.setAxisMaximum(axisLeft.getAxisMaximum());
            xAxis2.setAxisMinimum(xAxis.getAxisMinimum());
            xAxis2.setAxisMaximum(xAxis.getAxisMaximum());
            // The overlay legend lists chartData.scatterLegend, while the main legend below lists
            // chartData.lineLegend.
            scatterChart.getLegend().setCustom(LegendBuilder.buildLegendEntries(cinst.chartData.scatterLegend));
        }
        Legend legend = chart.getLegend();
        legend.setCustom(LegendBuilder.buildLegendEntries(cinst.chartData.lineLegend));
        legend.setWordWrapEnabled(wordWrap);
        String string = cinst.chartData.title;
        return new ChartLabels(string, strFormatLabel, strFormatLabel2);
    }

    /**
     * The axis and legend text colour is black when blackText is set, and otherwise the app's
     * textColor resource. Legend text is 80% of textSize, so 12 gives 9.6.
     */
    public static void styleCombinedChart(CombinedChart chart, boolean pinchZoom, float textSize, boolean blackText) {
        chart.setHighlightPerDragEnabled(false);
        chart.setExtraBottomOffset(5.0f);
        chart.setExtraRightOffset(10.0f);
        chart.setExtraTopOffset(10.0f);
        int i = blackText ? R.color.black : R.color.textColor;
        // Clears any highlight left from earlier data.
        chart.highlightValues(null);
        // Lines are drawn first and scatter points on top of them.
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER});
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        chart.setDrawBorders(true);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(pinchZoom);
        // Only the left y axis is shown. The right one is disabled but gets the same 0.001 step.
        YAxis axisRight = chart.getAxisRight();
        axisRight.setDrawGridLines(false);
        axisRight.setEnabled(false);
        axisRight.setGranularityEnabled(true);
        axisRight.setGranularity(0.001f);
        YAxis axisLeft2 = chart.getAxisLeft();
        axisLeft2.setDrawGridLines(true);
        axisLeft2.setDrawTopYLabelEntry(true);
        axisLeft2.setTextSize(textSize);
        axisLeft2.setGranularityEnabled(true);
        axisLeft2.setGranularity(0.001f);
        axisLeft2.setTextColor(ContextCompat.getColor(chart.getContext(), i));
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(textSize);
        xAxis.setTextColor(ContextCompat.getColor(chart.getContext(), i));
        Legend legend = chart.getLegend();
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setTextSize(textSize * 0.8f);
        legend.setTextColor(ContextCompat.getColor(chart.getContext(), i));
    }

    /**
     * Makes the overlay a layer that ignores touch and draws no axes, grid, borders, description
     * or no-data text, so only its data and legend appear. The legend is stacked vertically inside
     * the top-left corner, offset 50 across and 40 down, with text at 80% of textSize.
     */
    public static void styleScatterChart(ScatterChart scatterChart, float textSize, boolean blackText) {
        scatterChart.setNoDataText("");
        scatterChart.setDrawBorders(false);
        scatterChart.setTouchEnabled(false);
        scatterChart.setDragEnabled(false);
        scatterChart.setScaleEnabled(false);
        scatterChart.setPinchZoom(false);
        Description description = new Description();
        description.setText("");
        scatterChart.setDescription(description);
        int i = blackText ? R.color.black : R.color.textColor;
        YAxis axisRight = scatterChart.getAxisRight();
        axisRight.setDrawGridLines(false);
        axisRight.setEnabled(false);
        axisRight.setGranularityEnabled(true);
        axisRight.setGranularity(0.1f);
        YAxis axisLeft2 = scatterChart.getAxisLeft();
        axisLeft2.setDrawGridLines(false);
        axisLeft2.setDrawLabels(false);
        axisLeft2.setAxisLineWidth(0.0f);
        axisLeft2.setAxisLineColor(-1);
        axisLeft2.setEnabled(false);
        axisLeft2.setGranularityEnabled(true);
        axisLeft2.setGranularity(0.1f);
        XAxis xAxis = scatterChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setAxisLineWidth(0.0f);
        xAxis.setEnabled(false);
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(0.1f);
        scatterChart.setNoDataText("");
        scatterChart.setDrawBorders(false);
        Legend legend = scatterChart.getLegend();
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(true);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setTextSize(textSize * 0.8f);
        legend.setYOffset(40.0f);
        legend.setXOffset(50.0f);
        legend.setTextColor(ContextCompat.getColor(scatterChart.getContext(), i));
    }
}
