/*
 * Builds one sortable chart entry from a Child. It holds a copy of the child's record, the BMI and
 * weight chart results for its sex, a display label, and a mutable sortScore that
 * ChartEntryComparator compares first. Distances above 100 are replaced by sentinels, 150 for the
 * distance and -1 for the value, so the comparator can sort them last. Two copy constructors
 * duplicate a point: one can raise extraLevel and the other swaps the MeasurementType.
 */
package growth.chart;

import format.NumberFormatter;

import app.auth.LocalizedStrings;

import app.date.DateFormatStyle;

import app.growth.AppUtils;

import app.growth.GrowthChart;

import app.growth.MeasurementType;

import app.growth.ServiceLocator;

import com.syterel.childgrowthtracker.growthcore.core.Child;

// ─── Chart Point ─────────────────────────────────────────────────────────────

/**
 * A single data point on the chart, wrapping a Child with formatted display strings
 * and sort score.
 */
public final class ChartPoint {
    public final ChildRecord child;
    public final float meanValue;
    public final double meanZ;
    public final String label;
    public final double percentileValue;
    public final float sdValue;
    public final String percentileText;
    /**
     * The only mutable field; it defaults to 100 and is compared before any other key.
     */
    public float sortScore = 100.0f;
    public final int extraLevel;
    public final DateFormatStyle measureDf;
    public final boolean useSmartFormat;
    public final MeasurementType smartModel;

    public ChartPoint(Child c2, GrowthChart bmiMale, GrowthChart bmiFemale,
                       GrowthChart wtMale, GrowthChart wtFemale,
                       DateFormatStyle df, boolean smartFormat,
                       MeasurementType model) {
        AppUtils.checkParameterNotNull(c2, "c");
        AppUtils.checkParameterNotNull(bmiMale, "BMI_male");
        AppUtils.checkParameterNotNull(bmiFemale, "BMI_female");
        AppUtils.checkParameterNotNull(wtMale, "weight_male");
        AppUtils.checkParameterNotNull(wtFemale, "weight_female");
        AppUtils.checkParameterNotNull(df, "df");
        AppUtils.checkParameterNotNull(model, "sm");
        // The record is a new object built from c2.info, so changing its fields does not change
        // the Child's record.
        this.child = new ChildRecord(c2.info);
        measureDf = df;
        useSmartFormat = smartFormat;
        smartModel = model;
        extraLevel = 0;

        GrowthChart bmiChart = child.sex == 1 ? bmiMale : bmiFemale;
        double zDist = c2.findDistance(bmiChart);
        String pctLabel;
        // A distance above 100 means no usable result; meanZ then becomes 150, above the 101 cut
        // the comparator uses, and the label shows dashes instead of numbers.
        if (zDist <= 100.0) {
            meanZ = zDist;
            meanValue = c2.findValue(bmiChart);
            pctLabel = NumberFormatter.formatPercent(zDist);
        } else {
            meanValue = -1.0f;
            pctLabel = "";
            meanZ = 150.0;
        }
        String bmiLabel = ServiceLocator.getStore().getTypeLabel(56);
        ServiceLocator.getStore();
        if (pctLabel.length() == 0) {
            label = LocalizedStrings.formatLocalized("%s: --", bmiLabel);
        } else {
            // %% prints a literal percent sign, so a mean of 16.23 reads as the label, a colon,
            // 16.2, then the percent text and a percent sign in parentheses.
            label = LocalizedStrings.formatLocalized("%s: %.1f (%s %%)",
                    bmiLabel, meanValue, pctLabel);
        }

        GrowthChart wtChart = child.sex == 1 ? wtMale : wtFemale;
        double wtZ = c2.findDistance(wtChart);
        // Weight uses the same split: percentileValue holds the distance and sdValue the value,
        // with 150, -1 and empty text when the distance is out of range.
        if (wtZ <= 100.0) {
            percentileValue = wtZ;
            sdValue = c2.findValue(wtChart);
            percentileText = NumberFormatter.formatPercent(wtZ);
        } else {
            percentileValue = 150.0;
            sdValue = -1.0f;
            percentileText = "";
        }
    }

    public ChartPoint(ChartPoint other, boolean isSpecial) {
        AppUtils.checkParameterNotNull(other, "other");
        // sortScore is not copied, so each copy starts again at 100.
        child = new ChildRecord(other.child);
        meanValue = other.meanValue;
        meanZ = other.meanZ;
        label = other.label;
        sdValue = other.sdValue;
        percentileText = other.percentileText;
        percentileValue = other.percentileValue;
        // A special copy sits one level deeper than its source, so level 0 becomes 1.
        extraLevel = other.extraLevel + (isSpecial ? 1 : 0);
        measureDf = other.measureDf;
        useSmartFormat = other.useSmartFormat;
        smartModel = other.smartModel;
    }

    public ChartPoint(ChartPoint other, MeasurementType model) {
        AppUtils.checkParameterNotNull(other, "other");
        AppUtils.checkParameterNotNull(model, "sm");
        child = new ChildRecord(other.child);
        meanValue = other.meanValue;
        meanZ = other.meanZ;
        label = other.label;
        sdValue = other.sdValue;
        percentileText = other.percentileText;
        percentileValue = other.percentileValue;
        extraLevel = other.extraLevel;
        measureDf = other.measureDf;
        useSmartFormat = other.useSmartFormat;
        // The only field not taken from other.
        smartModel = model;
    }
}
