package app.adapters;

import androidx.recyclerview.widget.DiffUtil;

import growth.chart.ChartPoint;

/**
 * Diff callback of ChildListAdapter: rows are the same child when their ids match; a new entry
 * built by a reload is always rebound.
 */
public final class ChildDiffCallback extends DiffUtil.ItemCallback<ChartPoint> {
    @Override
    public boolean areItemsTheSame(ChartPoint oldItem, ChartPoint newItem) {
        return oldItem.child.id.equals(newItem.child.id);
    }

    @Override
    public boolean areContentsTheSame(ChartPoint oldItem, ChartPoint newItem) {
        return oldItem == newItem;
    }
}
