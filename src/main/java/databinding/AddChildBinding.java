/*
 * Inflates the add_child layout and gathers its nineteen required child views into one object of
 * final fields, so screen code can reach each view without looking it up again. Both inflate
 * overloads end in bind, which looks up each ID under the root in a fixed order and stops at the
 * first one it cannot find, throwing a NullPointerException that names that ID. An instance is
 * only built once every lookup has succeeded, so no field is ever null. The root view must be a
 * FrameLayout, or the cast in bind throws ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.syterel.childgrowthtracker.R;

/**
 * Binding of the add_child layout: the AddChild form (name, sex, birth and due dates, notes, photo
 * and its buttons, save and cancel) and its progress bar.
 */
public final class AddChildBinding {
    /**
     * The same view object that was handed to bind, cast to FrameLayout; getRoot returns it, so it
     * is the view a caller shows or adds to a container.
     */
    public final FrameLayout rootView;
    public final ImageView photoView;
    public final TextInputLayout birthDateLayout;
    public final TextInputEditText birthDateInput;
    public final LinearLayout birthOrderRow;
    public final Button cancelButton;
    public final Button deletePhoto;
    public final TextInputLayout dueDateLayout;
    public final TextInputEditText dueDateInput;
    public final LinearLayout dueRow;
    public final RadioGroup genderGroup;
    public final LinearLayout gestationalAgeRow;
    public final TextInputEditText nameInput;
    public final TextInputLayout nameLayout;
    public final TextInputEditText notesInput;
    public final LinearLayout parentRow;
    public final ProgressBar progressView;
    public final Button rotateLeft;
    public final Button rotateRight;
    public final Button saveButton;

    /**
     * Private, so bind is the only way to get an instance, and it calls this only after all
     * nineteen lookups returned non-null views; each field is assigned once and never changes.
     */
    private AddChildBinding(FrameLayout rootView, ImageView photoView, TextInputLayout birthDateLayout, TextInputEditText birthDateInput, LinearLayout birthOrderRow, Button cancelButton, Button deletePhoto, TextInputLayout dueDateLayout, TextInputEditText dueDateInput, LinearLayout dueRow, RadioGroup genderGroup, LinearLayout gestationalAgeRow, TextInputEditText nameInput, TextInputLayout nameLayout, TextInputEditText notesInput, LinearLayout parentRow, ProgressBar progressView, Button rotateLeft, Button rotateRight, Button saveButton) {
        this.rootView = rootView;
        this.photoView = photoView;
        this.birthDateLayout = birthDateLayout;
        this.birthDateInput = birthDateInput;
        this.birthOrderRow = birthOrderRow;
        this.cancelButton = cancelButton;
        this.deletePhoto = deletePhoto;
        this.dueDateLayout = dueDateLayout;
        this.dueDateInput = dueDateInput;
        this.dueRow = dueRow;
        this.genderGroup = genderGroup;
        this.gestationalAgeRow = gestationalAgeRow;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.notesInput = notesInput;
        this.parentRow = parentRow;
        this.progressView = progressView;
        this.rotateLeft = rotateLeft;
        this.rotateRight = rotateRight;
        this.saveButton = saveButton;
    }

    /**
     * Returns the top of the inflated hierarchy, the view to pass to setContentView or return from
     * a fragment's view callback.
     */
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root's layout parameters are not resolved
     * against any container until the caller adds it somewhere.
     */
    public static AddChildBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it
     * directly; with false, parent is only used by the inflater to build layout parameters.
     */
    public static AddChildBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The attach flag is always false here because LayoutInflater returns the parent, not the
        // inflated root, when asked to attach; bind would then search under the parent and cast
        // the parent to FrameLayout.
        View root = inflater.inflate(R.layout.add_child, parent, false);
        if (attachToParent) {
            // Attaching happens only after inflation, so root keeps the layout parameters the
            // inflater built from parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view already inflated from add_child. The nested checks mean that every view
     * listed before a missing one was found, and nothing after it was searched.
     */
    public static AddChildBinding bind(View rootView) {
        // Set to the ID about to be looked up before each lookup, so if the chain falls through,
        // this variable holds the ID that was not found.
        int missingId;
        missingId = R.id.photo_view;
        // findChildViewById searches the views below rootView and returns null when the ID is
        // absent, which is what each following if tests.
        ImageView photoView = ViewBindings.findChildViewById(rootView, R.id.photo_view);
        if (photoView != null) {
            missingId = R.id.birth_date_layout;
            TextInputLayout birthDateLayout = ViewBindings.findChildViewById(rootView, R.id.birth_date_layout);
            if (birthDateLayout != null) {
                missingId = R.id.birth_date_input;
                TextInputEditText birthDateInput = ViewBindings.findChildViewById(rootView, R.id.birth_date_input);
                if (birthDateInput != null) {
                    missingId = R.id.birth_order_row;
                    LinearLayout birthOrderRow = ViewBindings.findChildViewById(rootView, R.id.birth_order_row);
                    if (birthOrderRow != null) {
                        missingId = R.id.cancel_button;
                        Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button);
                        if (cancelButton != null) {
                            missingId = R.id.delete_photo;
                            Button deletePhoto = ViewBindings.findChildViewById(rootView, R.id.delete_photo);
                            if (deletePhoto != null) {
                                missingId = R.id.due_date_layout;
                                TextInputLayout dueDateLayout = ViewBindings.findChildViewById(rootView, R.id.due_date_layout);
                                if (dueDateLayout != null) {
                                    missingId = R.id.due_date_input;
                                    TextInputEditText dueDateInput = ViewBindings.findChildViewById(rootView, R.id.due_date_input);
                                    if (dueDateInput != null) {
                                        missingId = R.id.due_row;
                                        LinearLayout dueRow = ViewBindings.findChildViewById(rootView, R.id.due_row);
                                        if (dueRow != null) {
                                            missingId = R.id.gender_group;
                                            RadioGroup genderGroup = ViewBindings.findChildViewById(rootView, R.id.gender_group);
                                            if (genderGroup != null) {
                                                missingId = R.id.gestational_age_row;
                                                LinearLayout gestationalAgeRow = ViewBindings.findChildViewById(rootView, R.id.gestational_age_row);
                                                if (gestationalAgeRow != null) {
                                                    missingId = R.id.name_input;
                                                    TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, R.id.name_input);
                                                    if (nameInput != null) {
                                                        missingId = R.id.name_layout;
                                                        TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, R.id.name_layout);
                                                        if (nameLayout != null) {
                                                            missingId = R.id.notes_input;
                                                            TextInputEditText notesInput = ViewBindings.findChildViewById(rootView, R.id.notes_input);
                                                            if (notesInput != null) {
                                                                missingId = R.id.parent_row;
                                                                LinearLayout parentRow = ViewBindings.findChildViewById(rootView, R.id.parent_row);
                                                                if (parentRow != null) {
                                                                    missingId = R.id.progress_view;
                                                                    ProgressBar progressView = ViewBindings.findChildViewById(rootView, R.id.progress_view);
                                                                    if (progressView != null) {
                                                                        missingId = R.id.rotate_left;
                                                                        Button rotateLeft = ViewBindings.findChildViewById(rootView, R.id.rotate_left);
                                                                        if (rotateLeft != null) {
                                                                            missingId = R.id.rotate_right;
                                                                            Button rotateRight = ViewBindings.findChildViewById(rootView, R.id.rotate_right);
                                                                            if (rotateRight != null) {
                                                                                missingId = R.id.save_button;
                                                                                Button saveButton = ViewBindings.findChildViewById(rootView, R.id.save_button);
                                                                                if (saveButton != null) {
                                                                                    // Reached only when all nineteen views were found;
                                                                                    // the arguments must stay in the constructor's
                                                                                    // parameter order, since several share a type and a
                                                                                    // swap would still compile.
                                                                                    return new AddChildBinding((FrameLayout) rootView, photoView, birthDateLayout, birthDateInput, birthOrderRow, cancelButton, deletePhoto, dueDateLayout, dueDateInput, dueRow, genderGroup, gestationalAgeRow, nameInput, nameLayout, notesInput, parentRow, progressView, rotateLeft, rotateRight, saveButton);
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
                            }
                        }
                    }
                }
            }
        }
        // Example: if cancel_button is absent, the checks for photo_view through birth_order_row
        // pass, missingId still equals R.id.cancel_button, and getResourceName turns it into a
        // name of the form package:id/cancel_button for the message.
        String missingName = rootView.getResources().getResourceName(missingId);
        // An unchecked exception, so callers of inflate or bind are not forced to catch it; a
        // missing view shows up as a crash at the point where the binding is created.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
