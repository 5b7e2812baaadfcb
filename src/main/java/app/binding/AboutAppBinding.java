/*
 * Gives typed access to the about_app views. inflate builds the tree without attaching it, adds it
 * to the parent if asked, and passes it to bind. bind finds the version text and the clear-widgets
 * button and throws if either is absent. bind can also wrap a tree inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.syterel.childgrowthtracker.R;

/**
 * Binding of the about_app layout (the AboutApp fragment): the version line and the clear-widgets
 * button.
 */
public final class AboutAppBinding {
    public final LinearLayout rootView;
    public final TextView versionText;
    public final MaterialButton clearWidgetsButton;

    private AboutAppBinding(LinearLayout rootView, TextView versionText, MaterialButton clearWidgetsButton) {
        this.rootView = rootView;
        this.versionText = versionText;
        this.clearWidgetsButton = clearWidgetsButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static AboutAppBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root. With
        // true it would return the parent, which is not the view bind expects.
        View root = inflater.inflate(R.layout.about_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AboutAppBinding bind(View rootView) {
        // missingId follows the lookup in progress, so the exception names the first view not
        // found. For example, with version_text present but no button, it names
        // clear_widgets_button.
        int missingId = R.id.version_text;
        TextView versionText = ViewBindings.findChildViewById(rootView, R.id.version_text);
        if (versionText != null) {
            missingId = R.id.clear_widgets_button;
            MaterialButton clearWidgetsButton = ViewBindings.findChildViewById(rootView, R.id.clear_widgets_button);
            if (clearWidgetsButton != null) {
                return new AboutAppBinding((LinearLayout) rootView, versionText, clearWidgetsButton);
            }
        }
        // Reached only when one of the two lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
