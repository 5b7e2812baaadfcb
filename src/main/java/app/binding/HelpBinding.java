/*
 * Gives typed access to the three buttons of the help layout. inflate builds the tree and hands it
 * to bind, which finds faq_button, percentiles_button and feedback_button in that order and throws
 * on the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.syterel.childgrowthtracker.R;

/**
 * Binding of the help layout (the Help screen): the FAQ, percentiles and feedback buttons; the
 * About part below them is its own fragment.
 */
public final class HelpBinding {
    public final LinearLayout rootView;
    public final MaterialButton faqButton;
    public final MaterialButton percentilesButton;
    public final MaterialButton feedbackButton;

    private HelpBinding(LinearLayout rootView, MaterialButton faqButton, MaterialButton percentilesButton,
            MaterialButton feedbackButton) {
        this.rootView = rootView;
        this.faqButton = faqButton;
        this.percentilesButton = percentilesButton;
        this.feedbackButton = feedbackButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static HelpBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching: the result's root has no parent until the caller adds it.
        return inflate(inflater, null, false);
    }

    public static HelpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it always returns the layout root that bind casts to
        // LinearLayout. With attachToParent true, the parent must be non-null.
        View root = inflater.inflate(R.layout.help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HelpBinding bind(View rootView) {
        // missingId is set before each lookup, so the thrown message names exactly the view whose
        // lookup returned null. For example, it names feedback_button when the first two were
        // found.
        int missingId = R.id.faq_button;
        MaterialButton faqButton = ViewBindings.findChildViewById(rootView, R.id.faq_button);
        if (faqButton != null) {
            missingId = R.id.percentiles_button;
            MaterialButton percentilesButton = ViewBindings.findChildViewById(rootView, R.id.percentiles_button);
            if (percentilesButton != null) {
                missingId = R.id.feedback_button;
                MaterialButton feedbackButton = ViewBindings.findChildViewById(rootView, R.id.feedback_button);
                if (feedbackButton != null) {
                    return new HelpBinding((LinearLayout) rootView, faqButton, percentilesButton, feedbackButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
