/*
 * Builds a growth chart for one child in a coroutine and publishes it through the ChartViewModel3
 * that launched it. A ChildChartSeries is made from the view model's chart type, measure, unit and
 * corrected-age setting, plus the child and the percentile list. That series is wrapped in a
 * ChartBuilder, which also gets the view model's zoom limits and the current dark-mode setting. At
 * the end the loading state becomes LOADED and the builder itself is posted as the chart data.
 */
package app.viewmodel;

import android.content.Context;

import app.growth.AppUtils;
import chart.ChartBuilder;
import com.syterel.childgrowthtracker.growthcore.core.Child;
import growth.chart.ChildChartSeries;
import growth.chart.LoadState;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ChildStateLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final Child $mChild;
    public final List $percentilesList;
    public final ChartViewModel3 this$0;

    public ChildStateLoader(Context context, ChartViewModel3 chartViewModel3, Child child, List list, Continuation continuation2) {
        super(2, continuation2);
        this.$context = context;
        this.this$0 = chartViewModel3;
        this.$mChild = child;
        this.$percentilesList = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs on a fresh copy made by create, which captures the same context, view
        // model, child and list.
        return ((ChildStateLoader) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ChildStateLoader(this.$context, this.this$0, this.$mChild, this.$percentilesList, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Read once here, so the series, curves and grid lines all use the same theme.
        boolean isDarkModeActive = AppUtils.isDarkModeActive(this.$context);
        ChartViewModel3 chartViewModel3 = this.this$0;
        ChildChartSeries childChartSeries = new ChildChartSeries(chartViewModel3.config.chartType, chartViewModel3.measure, this.$mChild, chartViewModel3.config.unit, this.$percentilesList, chartViewModel3.config.useCorrectedAge);
        ChartBuilder chartBuilder = new ChartBuilder(childChartSeries, this.this$0.config, chartViewModel3.interpolationEnabled, chartViewModel3.averageType, this.$mChild, this.$percentilesList);
        // The chart body and axis labels are built only when buildHeader returns false; when it
        // returns true they are skipped, yet the builder is still posted below.
        if (!chartBuilder.buildHeader()) {
            chartBuilder.buildInfoText();
            chartBuilder.buildChartSeries(this.this$0.headZoom, this.this$0.footZoom, this.this$0.defaultZoom, this.this$0.minZoom, isDarkModeActive);
            chartBuilder.buildCurves(this.this$0.defaultZoom, this.this$0.minZoom, isDarkModeActive);
            chartBuilder.buildGridLines(this.this$0.minZoom, isDarkModeActive);
            ChildChartSeries series = chartBuilder.state;
            String category = series.getAxisLabel();
            chart.ChartOutput output = chartBuilder.chartData;
            // Fails with a NullPointerException here if chartData is null, before any label is
            // written.
            output.getClass();
            AppUtils.checkParameterNotNull(category, "<set-?>");
            output.xLabel = category;
            String label = series.growthCurve.label;
            AppUtils.checkParameterNotNull(label, "<set-?>");
            output.yLabel = label;
        }
        // buildHeader runs a second time on every path, after the body and labels when they were
        // built.
        chartBuilder.buildHeader();
        Unit unit = Unit.INSTANCE;
        // postValue hands both values to the main thread; LOADED is posted before the chart data.
        this.this$0.loadingState.postValue(LoadState.LOADED);
        this.this$0.chartData.postValue(chartBuilder);
        return unit;
    }
}
