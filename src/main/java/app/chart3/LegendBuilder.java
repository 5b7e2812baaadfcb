/*
 * Converts chart label descriptions into MPAndroidChart legend entries, one per label and in input
 * order, with the form picked from the label's 1-based formType. An empty list gives an empty
 * result.
 */
package app.chart3;

import android.graphics.DashPathEffect;

import app.growth.AppUtils;
import chart.ChartLabel;
import chart.Color;
import kotlin.NoWhenBranchMatchedException;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;

import java.util.ArrayList;
import java.util.List;

public abstract class LegendBuilder {
    public static ArrayList<LegendEntry> buildLegendEntries(List<ChartLabel> list) {
        Legend.LegendForm legendFormCircle;
        AppUtils.checkParameterNotNull(list, "entries");
        ArrayList arrayList = new ArrayList();
        // One shared effect with 1 on and 0 off, used by every entry, draws the line form solid.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{1.0f, 0.0f}, 0.0f);
        for (ChartLabel legendItem : list) {
            int index = legendItem.formType - 1;
            if (index == 0) {
                legendFormCircle = Legend.LegendForm.CIRCLE;
            } else if (index == 1) {
                legendFormCircle = Legend.LegendForm.SQUARE;
            } else {
                if (index != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                // formType 3 shows a line only when lineWidth is positive, and no form at all
                // otherwise. Any formType outside 1 to 3 throws.
                legendFormCircle = legendItem.lineWidth > 0.0f ? Legend.LegendForm.LINE : Legend.LegendForm.NONE;
            }
            arrayList.add(new LegendEntry(legendItem.label, legendFormCircle, legendItem.formSize, legendItem.lineWidth, dashPathEffect, Color.toArgb(legendItem.color)));
        }
        return arrayList;
    }
}
