/*
 * Builds the text of a printable growth chart report for one child and body metric. The
 * constructor fills header strings from numbered templates and labels in the store. It then builds
 * a ChildChartSeries and walks its data points, adding one entry per point to each of four
 * parallel lists: measurement date, an age or height column, the measured value, and a z-score or
 * percentile status. It writes a resolved unit back into the passed configuration, so the caller's
 * ChartSettings2 changes.
 */
package app.chart;

import com.syterel.childgrowthtracker.growthcore.core.Child;

import app.date.CalendarDate;
import app.date.DateFactory;
import app.date.DateFormatResolver;
import app.date.DateFormatStyle;
import app.growth.AppUtils;
import app.growth.PhotoCacheManager;
import app.growth.ServiceLocator;

import chart.DataPoint;

import format.NumberFormatter;

import util.Checks;

import format.DateFormats;

import growth.chart.BodyMetric;
import growth.chart.ChildChartSeries;
import growth.chart.ChildRecord;
import growth.chart.ChartSettings2;
import growth.chart.GrowthStandard;
import growth.chart.MeasureUnit;
import growth.chart.UnitResolver;

import app.data.PercentileDb;
import app.prefs.PreferenceStore;


import java.util.ArrayList;

public final class ChartLabels {

    public static final ChartLabelsCompanion Companion = new ChartLabelsCompanion();

    public final BodyMetric measType;
    public final String title;
    public final String ageLabel;
    public final String weightLine;
    public final String heightLine;
    public final String bmiLine;
    public final String footer;
    public final String rangeTitle;
    public final String typeLabel;
    public final String pretermNote;
    public final ArrayList dates;
    public final ArrayList percentiles;
    public final ArrayList values;
    public final ArrayList statuses;

    public ChartLabels(Child child, BodyMetric measType, ChartSettings2 configuration,
            PreferenceStore settings, PercentileDb pdb) {
        AppUtils.checkParameterNotNull(child, "child");
        AppUtils.checkParameterNotNull(measType, "measType");
        AppUtils.checkParameterNotNull(settings, "settings");
        AppUtils.checkParameterNotNull(pdb, "pdb");

        Checks.requireValidCode(2, "dateCol");

        this.measType = measType;

        ChildRecord profile = child.info;
        String childName = profile.name;

        DateFormatStyle resolvedDateFormat = DateFormatResolver.fromSettings(settings);

        // Runs before useCorrectedAge is read below, both for the range title and for the series,
        // so the flag is current by then.
        configuration.updateCorrectedAgeFlag();

        // The unit is replaced by the one that fits measType and stored back into configuration,
        // so the series and the value columns use it.
        configuration.unit = UnitResolver.unitFor(measType, configuration.unit);

        if (((PhotoCacheManager) pdb).hasPhoto(profile.id)) {
            // FileStore keeps no refresh; the labels do not use the photo.
            // ServiceLocator.getSettings().refresh(profile.id);
        }

        String chartTypeLabel = configuration.chartType.getDisplayName();
        String measurementLabel = measType.hint();
        // Template 110 takes the chart type name, the metric hint and the child's name, in that
        // order.
        String title = ServiceLocator.getStore().formatTemplate(110, chartTypeLabel, measurementLabel, profile.name);
        this.title = title;

        CalendarDate todayDate = DateFactory.today();
        String todayFormatted = todayDate.format(2, resolvedDateFormat);
        String ageLabel = ServiceLocator.getStore().formatTemplate(111, todayFormatted);
        this.ageLabel = ageLabel;

        // Label 112 stands in for the birth or due date when that date is null or formats to null.
        String dateTemplate = ServiceLocator.getStore().getTypeLabel(112);
        String birthDateStr = dateTemplate;
        CalendarDate birthDate = profile.birthDate;
        if (birthDate != null) {
            String formatted = birthDate.format(2, resolvedDateFormat);
            birthDateStr = formatted != null ? formatted : dateTemplate;
        }

        String dueDateStr = dateTemplate;
        CalendarDate dueDate = profile.dueDate;
        if (dueDate != null) {
            String formatted = dueDate.format(2, resolvedDateFormat);
            dueDateStr = formatted != null ? formatted : dateTemplate;
        }

        String weightBirthLabel = ServiceLocator.getStore().getTypeLabel(101);
        // Despite its name, weightLine pairs label 101 with the birth date, and heightLine below
        // pairs label 102 with the due date.
        this.weightLine = weightBirthLabel + ": " + birthDateStr;

        String heightDueLabel = ServiceLocator.getStore().getTypeLabel(102);
        this.heightLine = heightDueLabel + ": " + dueDateStr;

        String bmiLabel = ServiceLocator.getStore().getTypeLabel(104);
        int sexValue = profile.sex;
        String genderLabel;
        // Sex 1 takes label 33 and any value other than 0 and 1 takes label 34; the result goes
        // into bmiLine after label 104.
        if (sexValue == 0) {
            throw null;
        } else if (sexValue == 1) {
            genderLabel = ServiceLocator.getStore().getTypeLabel(33);
        } else {
            genderLabel = ServiceLocator.getStore().getTypeLabel(34);
        }
        this.bmiLine = bmiLabel + ": " + genderLabel;

        String footerSource = ServiceLocator.getStore().getTypeLabel(100);
        this.footer = ServiceLocator.getStore().getTypeLabel(105);

        String rangeLabel;
        // Checks run in priority order: weight-for-height wins over the preterm standard, which
        // wins over corrected age; with none of them, label 35 is used.
        if (measType == BodyMetric.WEIGHT_HEIGHT) {
            rangeLabel = ServiceLocator.getStore().getTypeLabel(58);
        } else if (configuration.chartType == GrowthStandard.PRETERM) {
            rangeLabel = ServiceLocator.getStore().getTypeLabel(37);
        } else if (configuration.useCorrectedAge) {
            rangeLabel = ServiceLocator.getStore().getTypeLabel(36);
        } else {
            rangeLabel = ServiceLocator.getStore().getTypeLabel(35);
        }
        this.rangeTitle = rangeLabel;

        String typeLabel;
        BodyMetric weightType = BodyMetric.WEIGHT;
        // CASES_BY_ORDINAL maps only ordinal 3 to case 1, so the metric with ordinal 3 shows the
        // hint of WEIGHT and every other metric shows its own title.
        switch (MeasTypeMapping.CASES_BY_ORDINAL[measType.ordinal()]) {
            case 1:
                typeLabel = weightType.hint();
                break;
            default:
                typeLabel = measType.title();
                break;
        }
        this.typeLabel = typeLabel;

        String pretermNoteKey;
        // pretermNote holds label 119 when z-scores are shown and 120 otherwise, the same switch
        // that picks the status column per point.
        if (configuration.showZScore) {
            pretermNoteKey = ServiceLocator.getStore().getTypeLabel(119);
        } else {
            pretermNoteKey = ServiceLocator.getStore().getTypeLabel(120);
        }
        this.pretermNote = pretermNoteKey;

        // The series gets a fresh empty list plus the same unit and corrected-age flag used for
        // the columns below.
        ChildChartSeries series = new ChildChartSeries(
                configuration.chartType,
                measType,
                child,
                configuration.unit,
                new ArrayList(),
                configuration.useCorrectedAge);

        // Interpolation stays off unless the preference is set.
        boolean interpolate = settings.getBoolean("com.growthtracker.ENABLE_INTERPOLATION", false);

        // The cast requires getDataPoints to return an ArrayList; any other List type throws
        // ClassCastException here.
        ArrayList points = (ArrayList) series.getDataPoints(child, interpolate);

        ArrayList dates = new ArrayList<>();
        ArrayList percentiles = new ArrayList<>();
        ArrayList values = new ArrayList<>();
        ArrayList statuses = new ArrayList<>();

        for (Object chartPointObj : points) {
            DataPoint chartPoint = (DataPoint) chartPointObj;

            // The second column holds height on weight-for-height charts, age from point.x on the
            // preterm standard, and otherwise age from the due date (corrected age) or the birth
            // date up to the measurement date.
            String percentileText;
            if (measType == BodyMetric.WEIGHT_HEIGHT) {
                // On weight-for-height charts this column shows height. An interpolated height is
                // taken from point.x and marked with a trailing "*".
                if (chartPoint.heightInterpolated) {
                    String valueStr = NumberFormatter.formatDecimal(3, 0, chartPoint.point.x);
                    MeasureUnit heightUnit = UnitResolver.unitFor(BodyMetric.HEIGHT, configuration.unit);
                    String interpStr = valueStr + " " + heightUnit.getLabel() + "*";
                    percentileText = interpStr;
                } else {
                    percentileText = chartPoint.record.formatWeight();
                }
            } else if (configuration.chartType == GrowthStandard.PRETERM) {
                percentileText = DateFormats.formatAge(chartPoint.point.x, 2);
            } else {
                percentileText = DateFormats.formatAge(
                        configuration.useCorrectedAge ? profile.dueDate : profile.birthDate,
                        chartPoint.record.date,
                        2);
            }

            String valueText;
            // The value column is chosen by ordinal: 0 and 3 use formatBody, 1 formatWeight, 2
            // formatHead, and 4 a BMI number; cases 3 and 4 add a trailing "*" for interpolated
            // values, and case 3 then takes the weight from point.y.
            switch (measType.ordinal()) {
                case 0:
                    valueText = chartPoint.record.formatBody();
                    break;
                case 1:
                    valueText = chartPoint.record.formatWeight();
                    break;
                case 2:
                    valueText = chartPoint.record.formatHead();
                    break;
                case 3:
                    if (chartPoint.weightInterpolated) {
                        String weightStr = NumberFormatter.formatDecimal(3, 0, chartPoint.point.y);
                        MeasureUnit weightUnit = UnitResolver.unitFor(BodyMetric.WEIGHT, configuration.unit);
                        valueText = weightStr + " " + weightUnit.getLabel() + "*";
                    } else {
                        valueText = chartPoint.record.formatBody();
                    }
                    break;
                case 4:
                    String bmiStr = NumberFormatter.formatDecimal(2, 2, chartPoint.point.y);
                    String asterisk = chartPoint.interpolated ? "*" : "";
                    valueText = bmiStr + asterisk;
                    break;
                default:
                    // Any ordinal above 4 throws NoWhenBranchMatchedException.
                    throw new kotlin.NoWhenBranchMatchedException();
            }

            String dateText = chartPoint.record.date.format(2, resolvedDateFormat);

            String statusText;
            // Both status forms read the growth curve at the point's x and y; showZScore picks a
            // formatted value over a percentile label.
            if (configuration.showZScore) {
                statusText = series.growthCurve.formatValue(chartPoint.point.x, chartPoint.point.y);
            } else {
                statusText = series.growthCurve.percentileLabel(chartPoint.point.x, chartPoint.point.y);
            }

            // All four lists get one entry per point in the same order, so index i in each refers
            // to the same data point and the lists keep equal size.
            dates.add(dateText);
            percentiles.add(percentileText);
            values.add(valueText);
            statuses.add(statusText);
        }

        this.dates = dates;
        this.percentiles = percentiles;
        this.values = values;
        this.statuses = statuses;

        int size = this.dates.size();
        if (size > 23) {
            int extraPages = (size - 23 - 1) / 60;
        }
    }
}
