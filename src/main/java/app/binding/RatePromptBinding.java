/*
 * Binds an already inflated rate_prompt tree, such as the include that ChartTutorialBinding passes
 * in. It finds the message text and the positive and negative buttons in turn, and throws on the
 * first one absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.syterel.childgrowthtracker.R;

/** Binding of the rate_prompt layout: the rating prompt over the chart pager. */
public final class RatePromptBinding {
    public final LinearLayout root;
    public final TextView messageText;
    public final MaterialButton positiveButton;
    public final MaterialButton negativeButton;

    private RatePromptBinding(LinearLayout root, TextView messageText, MaterialButton positiveButton, MaterialButton negativeButton) {
        this.root = root;
        this.messageText = messageText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static RatePromptBinding bind(View rootView) {
        // The same variable serves as the lookup id and the reported id, so the message always
        // names the lookup that failed.
        int missingId = R.id.rate_message;
        TextView messageText = ViewBindings.findChildViewById(rootView, missingId);
        if (messageText != null) {
            missingId = R.id.rate_positive;
            MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, missingId);
            if (positiveButton != null) {
                missingId = R.id.rate_negative;
                MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, missingId);
                if (negativeButton != null) {
                    // Only reached when all three views exist; the include root must be a
                    // LinearLayout.
                    return new RatePromptBinding((LinearLayout) rootView, messageText, positiveButton, negativeButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
