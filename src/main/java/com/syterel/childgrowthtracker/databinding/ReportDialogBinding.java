/*
 * Creates or wraps the report dialog's scrolling form and resolves its seven child views by id:
 * the data-table box, the chart picker and its label, the format title, the two format radio
 * buttons and their group. bind nests one check per view and builds the binding only when all
 * seven are found. Otherwise it throws once, naming the first missing id. The constructor is
 * public, so callers can also assemble a binding from views they already hold.
 */
package com.syterel.childgrowthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.syterel.childgrowthtracker.R;

/** Binding of the report_dialog layout: file type, charts to include and the data-table option. */
public final class ReportDialogBinding {
    public final ScrollView root;
    public final CheckBox addDataTable;
    public final Spinner chartsToInclude;
    public final TextView chartsToIncludeLabel;
    public final TextView fileFormat;
    public final RadioButton fileJpeg;
    public final RadioButton filePdf;
    public final RadioGroup fileType;

    /**
     * Stores the views exactly as given, with no null check, unlike bind, which guarantees that
     * all of them are present.
     */
    public ReportDialogBinding(ScrollView root, CheckBox addDataTable, Spinner chartsToInclude, TextView chartsToIncludeLabel,
            TextView fileFormat, RadioButton fileJpeg, RadioButton filePdf, RadioGroup fileType) {
        this.root = root;
        this.addDataTable = addDataTable;
        this.chartsToInclude = chartsToInclude;
        this.chartsToIncludeLabel = chartsToIncludeLabel;
        this.fileFormat = fileFormat;
        this.fileJpeg = fileJpeg;
        this.filePdf = filePdf;
        this.fileType = fileType;
    }

    public ScrollView getRoot() {
        return root;
    }

    /**
     * Inflates with the parent only for layout params and attaches by hand when asked; the
     * attached and unattached paths both end in bind.
     */
    public static ReportDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.report_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Lookups run in a fixed order: add_data_table, charts_to_include, charts_to_include_label,
     * file_format, file_jpeg, file_pdf, file_type. missingId is set just before each lookup, so
     * when, say, file_jpeg is absent, the chain stops there and the message names file_jpeg even
     * though file_pdf and file_type were never checked.
     */
    public static ReportDialogBinding bind(View rootView) {
        int missingId = R.id.add_data_table;
        CheckBox addDataTable = ViewBindings.findChildViewById(rootView, missingId);
        if (addDataTable != null) {
            missingId = R.id.charts_to_include;
            Spinner chartsToInclude = ViewBindings.findChildViewById(rootView, missingId);
            if (chartsToInclude != null) {
                missingId = R.id.charts_to_include_label;
                TextView chartsToIncludeLabel = ViewBindings.findChildViewById(rootView, missingId);
                if (chartsToIncludeLabel != null) {
                    missingId = R.id.file_format;
                    TextView fileFormat = ViewBindings.findChildViewById(rootView, missingId);
                    if (fileFormat != null) {
                        missingId = R.id.file_jpeg;
                        RadioButton fileJpeg = ViewBindings.findChildViewById(rootView, missingId);
                        if (fileJpeg != null) {
                            missingId = R.id.file_pdf;
                            RadioButton filePdf = ViewBindings.findChildViewById(rootView, missingId);
                            if (filePdf != null) {
                                missingId = R.id.file_type;
                                RadioGroup fileType = ViewBindings.findChildViewById(rootView, missingId);
                                if (fileType != null) {
                                    // Reached only when all seven views were found. The root is
                                    // cast, not looked up, so a root other than a ScrollView
                                    // throws ClassCastException.
                                    return new ReportDialogBinding((ScrollView) rootView, addDataTable, chartsToInclude,
                                            chartsToIncludeLabel, fileFormat, fileJpeg, filePdf, fileType);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. getResourceName turns the int id into its
        // package, type and entry name, which makes the message readable.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
