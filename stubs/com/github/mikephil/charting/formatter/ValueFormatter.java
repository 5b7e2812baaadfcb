// Stand-in for MPAndroidChart (not served by Maven Central): turns axis values into label text.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

public abstract class ValueFormatter {
    /** Used by axes without a formatter: up to two decimals. */
    public static final ValueFormatter DEFAULT = new ValueFormatter() {};

    public String getFormattedValue(float value) {
        return new DecimalFormat("#.##").format(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
