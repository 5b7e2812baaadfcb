/*
 * Turns one growth record and its child into display strings for a chart row: the measurement
 * date, the age at that date, an optional number taken from the packed date, and a value and extra
 * text for each of weight, height, head and BMI, taken from the four pairs.
 */
package app.chart;

import com.syterel.childgrowthtracker.growthcore.core.Child;

import app.auth.LocalizedStrings;
import app.date.CalendarDate;
import app.date.DateFormatStyle;
import app.growth.AppUtils;
import app.growth.ServiceLocator;

import format.DateFormats;

import growth.chart.GrowthRecord;

import kotlin.Pair;

/**
 * Immutable view model for chart row labels.
 */
public final class MeasurementLabels {

    public final String measurement;
    public final String ageText;
    public final String dateText;
    public final String weightValue;
    public final String heightValue;
    public final String headValue;
    public final String bmiValue;
    public final String weightExtra;
    public final String heightExtra;
    public final String headExtra;
    public final String bmiExtra;

    public MeasurementLabels(
            GrowthRecord meas,
            Child child,
            boolean showDateInLabel,
            DateFormatStyle dateFmt,
            Pair wgtData,
            Pair hgtData,
            Pair headData,
            Pair bmiData) {
        AppUtils.checkParameterNotNull(meas, "meas");
        CalendarDate birthDate = child.info.birthDate;
        AppUtils.checkParameterNotNull(wgtData, "wgtData");
        AppUtils.checkParameterNotNull(hgtData, "hgtData");
        AppUtils.checkParameterNotNull(headData, "headData");
        AppUtils.checkParameterNotNull(bmiData, "bmiData");

        this.measurement = meas.date.format(3, dateFmt);
        // Age is shown only when the birth date is known and the measurement falls on or after it
        // by day number; otherwise the text is "-".
        if (birthDate != null && meas.date.dayNumber() >= birthDate.dayNumber()) {
            this.ageText = DateFormats.formatAge(birthDate, meas.date, 2);
        } else {
            this.ageText = "-";
        }

        if (showDateInLabel) {
            ServiceLocator.getStore();
            // Formats the packed date shifted right by nine bits as a plain integer; the value
            // returned by getStore is not used.
            this.dateText = LocalizedStrings.formatLocalized("%d", meas.date.packed >> 9);
        } else {
            this.dateText = "";
        }
        // Each pair's first element is the value and its second the extra text; a non-String
        // element throws ClassCastException.
        this.weightValue = (String) wgtData.getFirst();
        this.heightValue = (String) hgtData.getFirst();
        this.headValue = (String) headData.getFirst();
        this.bmiValue = (String) bmiData.getFirst();
        this.weightExtra = (String) wgtData.getSecond();
        this.heightExtra = (String) hgtData.getSecond();
        this.headExtra = (String) headData.getSecond();
        this.bmiExtra = (String) bmiData.getSecond();
    }
}
