/*
 * Fills one ChartSeries for a single child and body metric, then publishes it. The chart settings,
 * metric and interpolation flag are read from the ChartViewModel; the series gets titles, a
 * category and a status label, its plot points, and the latest height record. When there are no
 * points, a message replaces the title and the series is hidden. Finally LOADED and the series are
 * posted to the view model's LiveData. invoke builds a fresh copy through create and runs
 * invokeSuspend straight through, since the body has no suspension point.
 */
package app.viewmodel;

import com.syterel.childgrowthtracker.growthcore.core.Child;

import growth.chart.BodyMetric;
import growth.chart.ChartSettings2;
import growth.chart.ChildChartSeries;
import growth.chart.GrowthRecord;
import growth.chart.GrowthStandard;
import growth.chart.LoadState;
import growth.chart.MeasureUnit;
import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.chart.ChartSeries;
import app.growth.AppUtils;
import app.growth.ServiceLocator;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Locale;

public final class GrowthChartLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The same ChartSeries object is mutated and posted on every run, so observers always receive
     * one shared instance.
     */
    public final ChartSeries chartState;

    public final ChartViewModel viewModel;

    public final Child child;

    public GrowthChartLoader(ChartSeries chartState,ChartViewModel viewModel,Child child,Continuation completion) {
        // Arity 2 matches Function2: a CoroutineScope and the completion continuation.
        super(2, completion);
        this.chartState = chartState;
        this.viewModel = viewModel;
        this.child = child;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ChartViewModel viewModel = this.viewModel;
        Child child = this.child;
        // The copy shares chartState, viewModel and child with this instance; only the completion
        // differs.
        return new GrowthChartLoader(chartState, viewModel, child, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        GrowthChartLoader loader = (GrowthChartLoader) create((CoroutineScope) scope, (Continuation) completion);
        Unit u = Unit.INSTANCE;
        // invokeSuspend's return value is ignored; Unit is returned either way.
        loader.invokeSuspend(u);
        return u;
    }

    @Override
    public final Object invokeSuspend(Object value) {
            // If the coroutine was resumed with a failure Result, this rethrows it before any
            // state is touched.
            ResultKt.throwOnFailure(value);
            ChartSettings2 config = viewModel.config;
            BodyMetric measurement = viewModel.measure;
            // The interpolation flag is what later goes to getDataPoints as its second argument.
            boolean isLoading = viewModel.interpolationEnabled;
            ChartSeries series = chartState;
            AppUtils.checkParameterNotNull(config, "configIn");
            Child child = this.child;
            AppUtils.checkParameterNotNull(child, "child");
            AppUtils.checkParameterNotNull(measurement, "measIn");
            GrowthStandard standardChart = config.chartType;
            boolean useCorrectedAge = config.useCorrectedAge;
            boolean showZScore = config.showZScore;

        series.settings = config;
        series.measType = measurement;
        series.name = child.info.name;
        // The series source is built with an empty list as its fifth argument, so its only input
        // besides settings is this child.
        ChildChartSeries source = new ChildChartSeries(standardChart, measurement, child, config.unit, CollectionsKt.emptyList(), useCorrectedAge);
            series.source = source;
        String formatTemplate =
                measurement.formatMessage(ServiceLocator.getStore().getTypeLabel(108));
            // This title may be overwritten below when the series has no points.
            series.unit = ServiceLocator.getStore().formatTemplate(109, standardChart.getShortName(), formatTemplate, child.info.name);
            series.comment = source.growthCurve.label;
            // Non-pediatric standards take the first two branches below and also switch the
            // empty-series message to the shorter template.
            boolean zScaleMode = !standardChart.isPediatric();
            boolean isAdultChart = standardChart == GrowthStandard.ADULT;
            boolean isBMI = measurement == BodyMetric.BMI;
            String status;
            // Adult BMI is tested first, then any non-pediatric standard, and only pediatric
            // standards split on showZScore; for example, a pediatric chart with showZScore false
            // gets label 120.
            if (isAdultChart && isBMI) {
            status = ServiceLocator.getStore().getTypeLabel(117);
            } else if (zScaleMode) {
                status = ServiceLocator.getStore().getTypeLabel(118);
            } else {
                if (showZScore) {
                    status = ServiceLocator.getStore().getTypeLabel(119);
                 } else {
                status = ServiceLocator.getStore().getTypeLabel(120);
                 }
            }
            series.category = status;


            // The status variable is reused for a second label: preterm charts win over
            // everything, weight-for-height takes the height metric title, and the rest depend on
            // corrected age.
            if (standardChart == GrowthStandard.PRETERM) {
                status = ServiceLocator.getStore().getTypeLabel(37);
            } else if (measurement == BodyMetric.WEIGHT_HEIGHT) {
                status = BodyMetric.HEIGHT.title();
            } else {
                if (useCorrectedAge) {
                    status = ServiceLocator.getStore().getTypeLabel(36);
                } else {
                    status = ServiceLocator.getStore().getTypeLabel(35);
                }
            }
            series.status = status;

            ArrayList chartPoints = series.points;
            // Clearing first keeps points from an earlier run of the shared series from piling up.
            chartPoints.clear();
            chartPoints.addAll(source.getDataPoints(child, isLoading));

            ArrayList measurements = child.measurements;
            String text;
            // latest record that has a height value
            GrowthRecord growthRecord = null;
            // Starting the iterator at size walks the list from its end, so the first hit is the
            // last height-bearing record.
            ListIterator listIterator = measurements.listIterator(measurements.size());
            while (listIterator.hasPrevious()) {
                GrowthRecord previous = (GrowthRecord) listIterator.previous();
                if (previous.hasValue(BodyMetric.HEIGHT)) {
                    growthRecord = previous;
                    break;
                }
            }
            // With no height-bearing record, threshold is -1 and label is empty; otherwise both
            // come from the record found.
            if (growthRecord == null) {
                series.threshold = -1.0f;
                text = "";
            } else {
                series.threshold = (float) growthRecord.weightMeasure.valueIn(MeasureUnit.CM);
                text = growthRecord.formatWeight();
            }
            series.label = text;

            // Visible starts true on each run and is turned off only in the empty-points case.
            series.visible = true;

            if(chartPoints.size() == 0){
                String startString = measurement.hint();
                // Locale.ROOT gives the same lowercase on every device locale; the BMI hint keeps
                // its case.
                if(!isBMI){
                    startString = startString.toLowerCase(Locale.ROOT);
                }
                if (zScaleMode){
                    String unitLabel = ServiceLocator.getStore().formatTemplate(75,startString,child.info.name);
                    series.unit = unitLabel;
                    // The note is set only for an adult BMI chart with at least one measurement;
                    // otherwise note keeps whatever value it held.
                    if(isAdultChart && isBMI && !measurements.isEmpty()){
                        series.note = ServiceLocator.getStore().getTypeLabel(77);
                    }
                }else {
                    // formatLabels must return at least three strings, since indices 0 to 2 are
                    // read.
                    String[] bmi = source.formatLabels();
                    String unitLabel =
                            ServiceLocator.getStore().formatTemplate(76, startString,child.info.name,series.settings.chartType.getDisplayName(),bmi[0],bmi[1],bmi[2]);
                    series.unit = unitLabel;
                }
                series.visible = false;
            }

            // The state is posted before the series; postValue delivers both later on the main
            // thread.
            viewModel.stateLive.postValue(LoadState.LOADED);
            viewModel.chartLive.postValue(series);
            return Unit.INSTANCE;
    }
}
