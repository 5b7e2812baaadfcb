/*
 * Only holds the measurement table screen's views. It has no inflate or bind, so the caller of the
 * public constructor supplies every view.
 */
package com.syterel.childgrowthtracker.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of the table_fragment layout: the child's line, the three column headers, the table and
 * its progress bar. TableFragment looks its views up itself.
 */
public final class TableFragmentBinding {
    /**
     * rootView is what getRoot returns. tableFragment is a separate field that the constructor
     * stores without relating it to rootView.
     */
    public final ConstraintLayout rootView;
    public final TextView ageHeader;
    public final Barrier barrier;
    public final TextView childName;
    public final TextView errorMessage;
    public final TextView measHeader;
    public final TextView pctHeader;
    public final ConstraintLayout tableFragment;
    /**
     * The table here is a ListView, unlike the RecyclerView in SummaryTableFragmentBinding, so it
     * takes a ListAdapter.
     */
    public final ListView tableList;
    public final ProgressBar tableProgress;
    public final View topLine;

    /**
     * Stores the eleven views as given with no null check.
     */
    public TableFragmentBinding(ConstraintLayout rootView, TextView ageHeader, Barrier barrier, TextView childName,
            TextView errorMessage, TextView measHeader, TextView pctHeader, ConstraintLayout tableFragment,
            ListView tableList, ProgressBar tableProgress, View topLine) {
        this.rootView = rootView;
        this.ageHeader = ageHeader;
        this.barrier = barrier;
        this.childName = childName;
        this.errorMessage = errorMessage;
        this.measHeader = measHeader;
        this.pctHeader = pctHeader;
        this.tableFragment = tableFragment;
        this.tableList = tableList;
        this.tableProgress = tableProgress;
        this.topLine = topLine;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
