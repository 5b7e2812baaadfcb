/*
 * Gives typed access to the four views of one child-list row. inflate inflates against the parent
 * without attaching and adds the view itself when asked. bind then checks the views in a fixed
 * order and throws with the name of the first one absent. The root must be a FrameLayout, since it
 * is cast without a check.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.syterel.childgrowthtracker.R;

/**
 * Binding of the child_row layout (one row of the child list), under the name its callers use.
 */
public final class FeedbackBinding {
    public final FrameLayout root;
    public final ImageView childIcon;
    public final TextView childRowName;
    public final TextView childRowSubtext;
    public final ImageView shareIcon;

    public FeedbackBinding(FrameLayout root, ImageView childIcon, TextView childRowName, TextView childRowSubtext, ImageView shareIcon) {
        this.root = root;
        this.childIcon = childIcon;
        this.childRowName = childRowName;
        this.childRowSubtext = childRowSubtext;
        this.shareIcon = shareIcon;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static FeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets its layout params apply, while false keeps the returned view the
        // row itself; with attachToParent true the parent must not be null.
        View view = inflater.inflate(R.layout.child_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FeedbackBinding bind(View rootView) {
        // Each step sets missingId before its lookup, so if child_row_name is absent the throw
        // below names R.id.child_row_name.
        int missingId = R.id.child_icon;
        ImageView childIcon = ViewBindings.findChildViewById(rootView, R.id.child_icon);
        if (childIcon != null) {
            missingId = R.id.child_row_name;
            TextView childRowName = ViewBindings.findChildViewById(rootView, R.id.child_row_name);
            if (childRowName != null) {
                missingId = R.id.child_row_subtext;
                TextView childRowSubtext = ViewBindings.findChildViewById(rootView, R.id.child_row_subtext);
                if (childRowSubtext != null) {
                    missingId = R.id.share_icon;
                    ImageView shareIcon = ViewBindings.findChildViewById(rootView, R.id.share_icon);
                    if (shareIcon != null) {
                        return new FeedbackBinding((FrameLayout) rootView, childIcon, childRowName, childRowSubtext, shareIcon);
                    }
                }
            }
        }
        // Reached only when some lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
