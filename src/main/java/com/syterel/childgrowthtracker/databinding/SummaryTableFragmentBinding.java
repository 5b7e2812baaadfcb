/*
 * Only holds the summary table screen's views. It has no inflate or bind, so whoever calls the
 * public constructor supplies every view and is responsible for their being non-null.
 */
package com.syterel.childgrowthtracker.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the summary_table_fragment layout: the child's line, the date header, the four column
 * pickers, the table and its progress bar. SummaryTableFragment looks its views up itself.
 */
public final class SummaryTableFragmentBinding {
    /**
     * root and summaryTableFragment are separate fields of the same type. The constructor takes
     * each one as given and does not check whether they are the same view.
     */
    public final ConstraintLayout root;
    public final Barrier barrier;
    public final TextView childName;
    public final TextView errorMessage;
    public final TextView header1;
    /**
     * The first date column is a fixed text header, while header2 to header5 are spinners, one per
     * selectable column.
     */
    public final Spinner header2;
    public final Spinner header3;
    public final Spinner header4;
    public final Spinner header5;
    public final ConstraintLayout summaryTableFragment;
    public final RecyclerView tableList;
    public final ProgressBar tableProgress;
    public final View topLine;

    /**
     * Assigns all thirteen views in order with no checks, so a null argument surfaces only later,
     * where that field is used.
     */
    public SummaryTableFragmentBinding(ConstraintLayout root, Barrier barrier, TextView childName, TextView errorMessage,
            TextView header1, Spinner header2, Spinner header3, Spinner header4, Spinner header5,
            ConstraintLayout summaryTableFragment, RecyclerView tableList, ProgressBar tableProgress, View topLine) {
        this.root = root;
        this.barrier = barrier;
        this.childName = childName;
        this.errorMessage = errorMessage;
        this.header1 = header1;
        this.header2 = header2;
        this.header3 = header3;
        this.header4 = header4;
        this.header5 = header5;
        this.summaryTableFragment = summaryTableFragment;
        this.tableList = tableList;
        this.tableProgress = tableProgress;
        this.topLine = topLine;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
