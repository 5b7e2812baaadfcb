/*
 * Holds the views of the widget_configure layout, each found by ID once when the binding is built;
 * inflate creates a detached tree and bind wraps an existing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.syterel.childgrowthtracker.R;

/**
 * Binding of the widget_configure layout (WidgetConfigure): the child, the measurement and how it
 * is shown, the growth chart and the corrected-age choice.
 */
public final class WidgetConfigureBinding {
    public final View root;
    public final ProgressBar progressBar;
    public final AutoCompleteTextView childSpinner;
    public final AutoCompleteTextView measurementDropdown;
    public final AutoCompleteTextView displayDropdown;
    public final AutoCompleteTextView percentileDropdown;
    public final CheckBox correctedAgeCheck;
    public final Button doneButton;

    /**
     * Unlike ShareDialogEmailBinding.bind, no lookup is checked here: an ID absent from root
     * leaves its field null, and the failure only shows when the field is first used.
     */
    private WidgetConfigureBinding(View root) {
        this.root = root;
        progressBar = root.findViewById(R.id.progress_bar);
        childSpinner = root.findViewById(R.id.child_spinner);
        measurementDropdown = root.findViewById(R.id.measurement_dropdown);
        displayDropdown = root.findViewById(R.id.display_dropdown);
        percentileDropdown = root.findViewById(R.id.percentile_dropdown);
        correctedAgeCheck = root.findViewById(R.id.corrected_age_check);
        doneButton = root.findViewById(R.id.done_button);
    }

    public static WidgetConfigureBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no layout parameters from a container, so the caller
        // must attach it wherever it is shown.
        return bind(inflater.inflate(R.layout.widget_configure, null, false));
    }

    public static WidgetConfigureBinding bind(View root) {
        return new WidgetConfigureBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
