/*
 * Inflates the edit_measurement layout and collects its thirteen required views, the text inputs,
 * unit spinners, buttons and progress bar, under a FrameLayout root. Both inflate overloads funnel
 * into bind, which looks each ID up in a fixed order and stops at the first missing one, throwing
 * a NullPointerException naming it. An instance is only created when all lookups succeed, so the
 * screen code can use any field without a null check.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.syterel.childgrowthtracker.R;

/**
 * Binding of the edit_measurement layout (the EditMeasurement screen): the date, the three values with their unit
 * spinners, the notes, the save and delete buttons and the progress bar.
 */
public final class MeasurementFormBinding {
    /**
     * The view passed to bind, cast to FrameLayout; returned by getRoot as the view to display.
     */
    public final FrameLayout rootView;
    public final TextInputEditText armInput;
    public final TextInputEditText dateInput;
    public final MaterialButton deleteButton;
    public final TextInputEditText headInput;
    /**
     * The head, height and weight inputs each come with their own Spinner field; the binding only
     * holds both views and does not link a value to its unit.
     */
    public final Spinner headUnit;
    public final TextInputEditText heightInput;
    public final Spinner heightUnit;
    public final TextInputEditText nameInput;
    public final TextInputEditText notesInput;
    public final ProgressBar progressBar;
    public final MaterialButton saveButton;
    public final TextInputEditText weightInput;
    public final Spinner weightUnit;

    /**
     * Private and called only from bind after all thirteen lookups succeeded. Eight arguments
     * share the TextInputEditText type, so mixing up their order would still compile but wire the
     * wrong view to a field.
     */
    private MeasurementFormBinding(FrameLayout rootView, TextInputEditText armInput, TextInputEditText dateInput, MaterialButton deleteButton, TextInputEditText headInput, Spinner headUnit, TextInputEditText heightInput, Spinner heightUnit, TextInputEditText nameInput, TextInputEditText notesInput, ProgressBar progressBar, MaterialButton saveButton, TextInputEditText weightInput, Spinner weightUnit) {
        this.rootView = rootView;
        this.armInput = armInput;
        this.dateInput = dateInput;
        this.deleteButton = deleteButton;
        this.headInput = headInput;
        this.headUnit = headUnit;
        this.heightInput = heightInput;
        this.heightUnit = heightUnit;
        this.nameInput = nameInput;
        this.notesInput = notesInput;
        this.progressBar = progressBar;
        this.saveButton = saveButton;
        this.weightInput = weightInput;
        this.weightUnit = weightUnit;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, leaving the root's layout parameters unresolved
     * until the caller adds it to a container.
     */
    public static MeasurementFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must not be null when attachToParent is true, since addView is called on it directly.
     */
    public static MeasurementFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The attach flag is fixed at false because LayoutInflater returns the parent rather than
        // the inflated root when it attaches; bind needs the layout root itself.
        View root = inflater.inflate(R.layout.edit_measurement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view already inflated from edit_measurement. Each level of nesting checks one
     * lookup; a null leaves the chain and falls through to the throw at the end.
     */
    public static MeasurementFormBinding bind(View rootView) {
        // missingId is updated before each lookup, so when the chain falls through it holds the
        // first ID that was not found.
        int missingId = R.id.arm_input;
        TextInputEditText armInput = ViewBindings.findChildViewById(rootView, R.id.arm_input);
        if (armInput != null) {
            missingId = R.id.date_input;
            TextInputEditText dateInput = ViewBindings.findChildViewById(rootView, R.id.date_input);
            if (dateInput != null) {
                missingId = R.id.delete_button;
                MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, R.id.delete_button);
                if (deleteButton != null) {
                    missingId = R.id.head_input;
                    TextInputEditText headInput = ViewBindings.findChildViewById(rootView, R.id.head_input);
                    if (headInput != null) {
                        missingId = R.id.head_unit;
                        Spinner headUnit = ViewBindings.findChildViewById(rootView, R.id.head_unit);
                        if (headUnit != null) {
                            missingId = R.id.height_input;
                            TextInputEditText heightInput = ViewBindings.findChildViewById(rootView, R.id.height_input);
                            if (heightInput != null) {
                                missingId = R.id.height_unit;
                                Spinner heightUnit = ViewBindings.findChildViewById(rootView, R.id.height_unit);
                                if (heightUnit != null) {
                                    // This looks up name_input inside this layout; if another
                                    // layout uses the same ID, that makes no difference here,
                                    // because the search only covers views below rootView.
                                    missingId = R.id.name_input;
                                    TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, R.id.name_input);
                                    if (nameInput != null) {
                                        missingId = R.id.notes_input;
                                        TextInputEditText notesInput = ViewBindings.findChildViewById(rootView, R.id.notes_input);
                                        if (notesInput != null) {
                                            missingId = R.id.progress_bar;
                                            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
                                            if (progressBar != null) {
                                                missingId = R.id.save_button;
                                                MaterialButton saveButton = ViewBindings.findChildViewById(rootView, R.id.save_button);
                                                if (saveButton != null) {
                                                    missingId = R.id.weight_input;
                                                    TextInputEditText weightInput = ViewBindings.findChildViewById(rootView, R.id.weight_input);
                                                    if (weightInput != null) {
                                                        missingId = R.id.weight_unit;
                                                        Spinner weightUnit = ViewBindings.findChildViewById(rootView, R.id.weight_unit);
                                                        if (weightUnit != null) {
                                                            // Reached only when all thirteen views were found;
                                                            // throws ClassCastException if rootView is not a
                                                            // FrameLayout.
                                                            return new MeasurementFormBinding((FrameLayout) rootView, armInput, dateInput, deleteButton, headInput, headUnit, heightInput, heightUnit, nameInput, notesInput, progressBar, saveButton, weightInput, weightUnit);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if height_unit is absent, the lookups from arm_input through height_input
        // succeed, missingId equals R.id.height_unit, and the message names it in
        // package:id/height_unit form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
