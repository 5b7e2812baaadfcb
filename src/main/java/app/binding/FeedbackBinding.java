/*
 * Gives typed access to the feedback views, and both inflate overloads end in bind. bind checks
 * error_text, feedback_text, progress_bar and send_button in that order, each check nested inside
 * the previous one. It builds the binding only when all four are found, and otherwise throws
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.syterel.childgrowthtracker.R;

/**
 * Binding of the feedback layout (the Feedback screen): the message field, the error line, the
 * progress bar and the send button.
 */
public final class FeedbackBinding {
    public final LinearLayout rootView;
    public final TextView errorText;
    public final EditText feedbackText;
    public final ProgressBar progressBar;
    public final MaterialButton sendButton;

    private FeedbackBinding(LinearLayout rootView, TextView errorText, EditText feedbackText,
            ProgressBar progressBar, MaterialButton sendButton) {
        this.rootView = rootView;
        this.errorText = errorText;
        this.feedbackText = feedbackText;
        this.progressBar = progressBar;
        this.sendButton = sendButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the returned root is detached and the caller must add it to a
     * view hierarchy.
     */
    public static FeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout root. Attachment,
        // if asked for, is done by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FeedbackBinding bind(View rootView) {
        // Each step moves missingId forward before its lookup. For example, if progress_bar is
        // absent, the message names progress_bar, not send_button.
        int missingId = R.id.error_text;
        TextView errorText = ViewBindings.findChildViewById(rootView, R.id.error_text);
        if (errorText != null) {
            missingId = R.id.feedback_text;
            EditText feedbackText = ViewBindings.findChildViewById(rootView, R.id.feedback_text);
            if (feedbackText != null) {
                missingId = R.id.progress_bar;
                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
                if (progressBar != null) {
                    missingId = R.id.send_button;
                    MaterialButton sendButton = ViewBindings.findChildViewById(rootView, R.id.send_button);
                    if (sendButton != null) {
                        // Reached only with all four views non-null; the root is cast to
                        // LinearLayout.
                        return new FeedbackBinding((LinearLayout) rootView, errorText, feedbackText, progressBar, sendButton);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
