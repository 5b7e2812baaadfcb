/*
 * getAxisLabel runs for each label, so every call re-reads the chart's visible x bounds; the unit
 * code, label text and axis step therefore follow zoom and scroll.
 */
package app.chart3;

import android.widget.TextView;

import format.NumberFormatter;
import util.Checks;
import app.growth.AppUtils;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

// Picks the display unit from the visible x range, shows its label and formats the axis value in it.
public final class ChartAxisFormatter extends ValueFormatter {
    public static final AxisGranularityHelper Companion = new AxisGranularityHelper();
    public final boolean useDecimals;
    public final BarLineChartBase chart;
    public final TextView labelView;


    public ChartAxisFormatter(BarLineChartBase barLineChartBase, boolean useDecimals, TextView textView) {
        this.chart = barLineChartBase;
        this.useDecimals = useDecimals;
        this.labelView = textView;
    }

    @Override
    public final String getAxisLabel(float value, AxisBase axisBase) {

        AppUtils.checkParameterNotNull(axisBase, "axis");
        BarLineChartBase barLineChartBase = this.chart;
        float highestVisibleX = barLineChartBase.getHighestVisibleX();
        float lowestVisibleX = barLineChartBase.getLowestVisibleX();

        float visibleRange = highestVisibleX - lowestVisibleX;
        int unit;
        // Visible 0 to 0.3 gives unit 1, 0 to 1.0 gives 2 (range above 0.46, end at or below
        // 1.84), 2 to 10 gives 3, and any range over 48 or start past 24 gives 4.
        if (visibleRange > 48.0f || lowestVisibleX > 24.0f) {
            unit = 4;
        } else if (highestVisibleX <= 1.839935728952772d) {
            unit = visibleRange > 0.459958932238193d ? 2 : 1;
        } else {
            unit = 3;
        }

        TextView textView = this.labelView;
        // labelView may be null; then only the returned text reflects the unit.
        if (textView != null) {
            textView.setText(Checks.ageAxisLabel(unit, this.useDecimals));
        }

        Companion.getClass();

        // applyGranularity sets the axis step as a side effect, its returned code is the first
        // formatDecimal argument, and value is multiplied by unitScale(unit) before formatting.
        return NumberFormatter.formatDecimal(AxisGranularityHelper.applyGranularity(axisBase, lowestVisibleX, highestVisibleX, unit), 0, Checks.unitScale(unit) * value);
    }
}
