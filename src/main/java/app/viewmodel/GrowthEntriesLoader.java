/*
 * Builds the per-measurement table for one child and publishes it through GrowthChartViewModel.
 * Four chart series, for weight, height, head and BMI, share the view model's growth standard,
 * unit and corrected-age setting, and each produces one column Pair per record. The loop joins
 * each record with its four Pairs and a date-group flag into MeasurementLabels. The result goes
 * into the shared ChartData2, followed by LOADED and the data on the view model's LiveData. invoke
 * makes a new instance through create and runs the body synchronously.
 */
package app.viewmodel;

import com.syterel.childgrowthtracker.growthcore.core.Child;

import growth.chart.BodyMetric;
import growth.chart.ChartSettings2;
import growth.chart.ChildChartSeries;
import growth.chart.GrowthRecord;
import growth.chart.GrowthStandard;
import growth.chart.LoadState;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.date.DateFormatResolver;
import app.date.DateFormatStyle;
import app.chart.ChartData2;
import app.chart.MeasurementLabels;
import app.growth.AppUtils;
import app.growth.ServiceLocator;
import app.prefs.PreferenceStore;

import java.util.ArrayList;

public final class GrowthEntriesLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * This ChartData2 is filled in place and posted, so repeated runs overwrite its label and
     * entries.
     */
    public final ChartData2 measurements;

    public final GrowthChartViewModel viewModel;

    public final Child child;

    public GrowthEntriesLoader(ChartData2 measurements, GrowthChartViewModel viewModel, Child child, Continuation completion) {
        super(2, completion);
        this.measurements = measurements;
        this.viewModel = viewModel;
        this.child = child;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        GrowthChartViewModel viewModel = this.viewModel;
        Child child = this.child;
        return new GrowthEntriesLoader(measurements, viewModel, child, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        GrowthEntriesLoader loader = (GrowthEntriesLoader) create((CoroutineScope) scope, (Continuation) completion);
        Unit u = Unit.INSTANCE;
        loader.invokeSuspend(u);
        return u;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        ChartSettings2 config = viewModel.config;
        // isLoading is passed to every computeColumns call below and changes nothing else here.
        boolean isLoading = viewModel.isLoading;
        ChartData2 chartData = measurements;
        AppUtils.checkParameterNotNull(config, "config");
        Child child = this.child;
        AppUtils.checkParameterNotNull(child, "child");
        PreferenceStore prefs = viewModel.prefs;
        // prefs are needed only to resolve the date style below.
        AppUtils.checkParameterNotNull(prefs, "prefs");
        GrowthStandard standard = config.chartType;
        boolean useCorrectedAge = config.useCorrectedAge;
        // A single empty list is shared by all four series.
        java.util.List sources = CollectionsKt.emptyList();

        ChildChartSeries weightSeries = new ChildChartSeries(standard, BodyMetric.WEIGHT, child, config.unit, sources, useCorrectedAge);
        ChildChartSeries heightSeries = new ChildChartSeries(standard, BodyMetric.HEIGHT, child, config.unit, sources, useCorrectedAge);
        ChildChartSeries headSeries = new ChildChartSeries(standard, BodyMetric.HEAD, child, config.unit, sources, useCorrectedAge);
        ChildChartSeries bmiSeries = new ChildChartSeries(standard, BodyMetric.BMI, child, config.unit, sources, useCorrectedAge);

        boolean showZScore = config.showZScore;
        boolean useSmartFormat = config.smartUnitFormat;
        // Each column list is read by record index in the loop, so each must hold at least as many
        // Pairs as child.measurements; a shorter one makes get(i) throw IndexOutOfBoundsException.
        ArrayList weightColumns = weightSeries.computeColumns(child, isLoading, !showZScore, useSmartFormat);
        ArrayList heightColumns = heightSeries.computeColumns(child, isLoading, !showZScore, useSmartFormat);
        ArrayList headColumns = headSeries.computeColumns(child, isLoading, !showZScore, useSmartFormat);
        ArrayList bmiColumns = bmiSeries.computeColumns(child, isLoading, !showZScore, useSmartFormat);

        String growthSeries = ServiceLocator.getStore().getTypeLabel(113);
        // The label is built from the standard's short name, store label 113 and the child's name.
        chartData.label = ServiceLocator.getStore().formatTemplate(109, standard.getShortName(), growthSeries, child.info.name);

        DateFormatStyle formatStyle = DateFormatResolver.fromSettings(prefs);
        // In ISO style no entry is tagged, even at a group start.
        boolean isIso = formatStyle == DateFormatStyle.ISO;
        ArrayList records = child.measurements;
        // child.measurements is a Collection, so the capacity is its size; 10 would apply only to
        // a non-Collection.
        ArrayList<MeasurementLabels> entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(records, 10));

        int i = 0;
        for (Object item : records) {
            GrowthRecord record = (GrowthRecord) item;
            // a group starts at the first record and wherever the high part of the packed date grows
            boolean newGroup = i == 0
                    || record.date.packed >> 9 > ((GrowthRecord) records.get(i - 1)).date.packed >> 9;
            boolean hasTag = newGroup && !isIso;
            entries.add(new MeasurementLabels(
                record,
                child,
                hasTag,
                formatStyle,
                (Pair) weightColumns.get(i),
                (Pair) heightColumns.get(i),
                (Pair) headColumns.get(i),
                (Pair) bmiColumns.get(i)
            ));
             // i runs alongside the for-each loop, giving the previous record and the matching
             // column index.
             i++;
        }


        // Entries are replaced wholesale, not appended, before LOADED and then the data are
        // posted.
        chartData.entries = entries;
        viewModel.loadState.postValue(LoadState.LOADED);
        viewModel.chartData.postValue(chartData);
        return Unit.INSTANCE;
    }
}
