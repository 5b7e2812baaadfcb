/*
 * Handles a choice from one summary-table column spinner. The received position picks a metric
 * from the view model's availableMetrics, and that metric is stored in selectedMetrics at this
 * listener's column index. Only when it differs from the metric already there is the whole column
 * selection saved to the settings preferences and the table adapter refreshed, so re-reporting the
 * current choice does no work.
 */
package app.chart2;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.json.Json;

import growth.chart.BodyMetric;
import growth.chart.ChartSettings2;
import app.settings.GenericListSerializer;
import app.growth.AppUtils;
import app.viewmodel.GrowthChartViewModel;

public final class ColumnSelectListener extends Lambda implements Function1 {
    public final SummaryTableFragment fragment;
    public final int index;

    public ColumnSelectListener(SummaryTableFragment fragment, int index) {
        super(1);
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        // The position arrives boxed as a Number and is read as an int index into
        // availableMetrics.
        int position = ((Number) obj).intValue();
        SummaryTableFragment tableFragment = this.fragment;
        GrowthChartViewModel growthChartViewModel = tableFragment.viewModel;
        if (growthChartViewModel != null) {
            List<BodyMetric> list = growthChartViewModel.availableMetrics;
            // For the comparison only, a position beyond the end of the list falls back to the
            // first metric.
            BodyMetric bodyMetric = position < list.size() ? list.get(position) : list.get(0);
            boolean changed = bodyMetric != growthChartViewModel.selectedMetrics.get(this.index);
            growthChartViewModel.selectedMetrics.set(this.index, list.get(position));
            if (changed) {
                // Persist the chosen columns as a JSON list of metric codes under the child's key
                ChartSettings2 chartSettings2 = growthChartViewModel.config;
                List<BodyMetric> cols = growthChartViewModel.selectedMetrics;
                AppUtils.checkParameterNotNull(cols, "cols");
                String childId = chartSettings2.childId;
                AppUtils.checkParameterNotNull(childId, "id");
                // The key is the child id followed by a fixed suffix, so each child keeps its own
                // columns. For example, child id "abc" gives "abc=---=SUMMARY_COLS".
                String key = childId.concat("=---=SUMMARY_COLS");
                // Only each metric's integer code is stored, in column order, and the list is
                // presized to the size of cols.
                ArrayList<Integer> codes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cols, 10));
                for (BodyMetric metric : cols) {
                    codes.add(Integer.valueOf(metric.code));
                }
                String json = Json.Default.encodeToString(GenericListSerializer.INSTANCE, codes);
                chartSettings2.prefs.putString(key, json, true);
            }
            if (changed) {
                RecyclerView.Adapter adapter = tableFragment.adapter;
                if (adapter == null) {
                    AppUtils.throwUninitialized("adapter");
                    throw null;
                }
                adapter.notifyDataSetChanged();
            }
            return Unit.INSTANCE;
        }
        AppUtils.throwUninitialized("viewModel");
        throw null;
    }
}
