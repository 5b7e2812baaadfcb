/*
 * Gives typed access to the views of the measurements content layout. inflate builds the layout
 * and hands its root to bind. bind looks up each required child by id and stops at the first one
 * that is absent. Otherwise it passes all seven views, with the root, to the private constructor.
 * The fields are set once there and never reassigned, so a binding always holds the views of the
 * one layout it was made from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.syterel.childgrowthtracker.R;

/**
 * Binding of the view_measurements_content layout: the chart and table buttons, the measurement table, the empty text,
 * the progress bar and the loading overlay.
 */
public final class ContentBinding {
    public final FrameLayout rootView;
    public final MaterialButton chartView;
    public final LinearLayout tableHeader;
    public final TextView emptyText;
    public final FrameLayout loadingOverlay;
    public final RecyclerView measList;
    public final MaterialButton notesView;
    public final ProgressBar progressBar;

    private ContentBinding(FrameLayout rootView, MaterialButton chartView, LinearLayout tableHeader, TextView emptyText, FrameLayout loadingOverlay, RecyclerView measList, MaterialButton notesView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.chartView = chartView;
        this.tableHeader = tableHeader;
        this.emptyText = emptyText;
        this.loadingOverlay = loadingOverlay;
        this.measList = measList;
        this.notesView = notesView;
        this.progressBar = progressBar;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ContentBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    public static ContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false, so the inflater returns the new root and not the parent;
        // the view is then added by hand, which lets bind work on the layout's own root. A true
        // attachToParent needs a non-null parent, because addView is called on it.
        View root = inflater.inflate(R.layout.view_measurements_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContentBinding bind(View rootView) {
        // missingId is moved to each id just before that id is looked up, so when a lookup returns
        // null the exception names that view. For example, with chart_view and table_header found
        // but empty_text absent, missingId is empty_text when the chain falls through.
        int missingId = R.id.chart_view;
        MaterialButton chartView = ViewBindings.findChildViewById(rootView, R.id.chart_view);
        if (chartView != null) {
            missingId = R.id.table_header;
            LinearLayout tableHeader = ViewBindings.findChildViewById(rootView, R.id.table_header);
            if (tableHeader != null) {
                missingId = R.id.empty_text;
                TextView emptyText = ViewBindings.findChildViewById(rootView, R.id.empty_text);
                if (emptyText != null) {
                    missingId = R.id.loading_overlay;
                    FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, R.id.loading_overlay);
                    if (loadingOverlay != null) {
                        missingId = R.id.meas_list;
                        RecyclerView measList = ViewBindings.findChildViewById(rootView, R.id.meas_list);
                        if (measList != null) {
                            missingId = R.id.notes_view;
                            MaterialButton notesView = ViewBindings.findChildViewById(rootView, R.id.notes_view);
                            if (notesView != null) {
                                missingId = R.id.progress_bar;
                                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
                                if (progressBar != null) {
                                    // The root is cast to FrameLayout, so binding a root of any
                                    // other view type throws ClassCastException here.
                                    return new ContentBinding((FrameLayout) rootView, chartView, tableHeader, emptyText, loadingOverlay, measList, notesView, progressBar);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
