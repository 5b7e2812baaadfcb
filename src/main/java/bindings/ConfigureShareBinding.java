/*
 * Gives typed access to the ten views of the share settings screen under a LinearLayout root. Both
 * inflate forms end in bind, which looks up each view by id in alphabetical order of id. It throws
 * a NullPointerException naming the first one absent, so a layout that drops or renames an id
 * fails when bound rather than when a field is later used. The root is cast without a check, so
 * the layout's outer element must be a LinearLayout.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

import com.syterel.childgrowthtracker.R;

/**
 * Binding of the configure_share layout (ConfigureShare): the account shared with, the all / chosen children and read-only / full choices, the children list and the save and remove buttons.
 */
public final class ConfigureShareBinding {
    public final LinearLayout rootView;
    public final ListView childListView;
    public final TextView emailText;
    public final TextView nameLabel;
    public final RadioGroup permissionGroup;
    public final TextView permissionHint;
    public final ProgressBar progressBar;
    public final MaterialButton removeButton;
    public final MaterialButton saveButton;
    public final TextView selectionHint;
    public final RadioGroup shareGroup;

    /**
     * Private, so instances come only from bind, and every field is then non-null.
     */
    private ConfigureShareBinding(LinearLayout rootView, ListView childListView, TextView emailText, TextView nameLabel, RadioGroup permissionGroup, TextView permissionHint, ProgressBar progressBar, MaterialButton removeButton, MaterialButton saveButton, TextView selectionHint, RadioGroup shareGroup) {
        this.rootView = rootView;
        this.childListView = childListView;
        this.emailText = emailText;
        this.nameLabel = nameLabel;
        this.permissionGroup = permissionGroup;
        this.permissionHint = permissionHint;
        this.progressBar = progressBar;
        this.removeButton = removeButton;
        this.saveButton = saveButton;
        this.selectionHint = selectionHint;
        this.shareGroup = shareGroup;
    }

    /**
     * The same LinearLayout that bind cast and passed in as rootView.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ConfigureShareBinding inflate(LayoutInflater inflater) {
        // No parent, so the root is not attached and the caller places it, e.g. through
        // setContentView.
        return inflate(inflater, null, false);
    }

    public static ConfigureShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets its layout params apply to the root,
        // and keeps the returned view the root itself rather than the parent.
        View root = inflater.inflate(R.layout.configure_share, parent, false);
        // With attachToParent true a null parent fails here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConfigureShareBinding bind(View rootView) {
        // missingId is set before each lookup and read only on the throw path, so the message
        // names the id that was just looked up.
        int missingId;
        missingId = R.id.child_list_view;
        // findChildViewById searches the views beneath rootView, not rootView itself, so an id on
        // the root would not be found.
        ListView childListView = ViewBindings.findChildViewById(rootView, R.id.child_list_view);
        if (childListView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        missingId = R.id.email_text;
        TextView emailText = ViewBindings.findChildViewById(rootView, R.id.email_text);
        if (emailText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        missingId = R.id.name_label;
        TextView nameLabel = ViewBindings.findChildViewById(rootView, R.id.name_label);
        if (nameLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        missingId = R.id.permission_group;
        RadioGroup permissionGroup = ViewBindings.findChildViewById(rootView, R.id.permission_group);
        if (permissionGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        missingId = R.id.permission_hint;
        TextView permissionHint = ViewBindings.findChildViewById(rootView, R.id.permission_hint);
        if (permissionHint == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        missingId = R.id.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        missingId = R.id.remove_button;
        // The result is cast to the variable's type, so a view of another class under this id
        // fails with ClassCastException here, not with the null check.
        MaterialButton removeButton = ViewBindings.findChildViewById(rootView, R.id.remove_button);
        if (removeButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        missingId = R.id.save_button;
        MaterialButton saveButton = ViewBindings.findChildViewById(rootView, R.id.save_button);
        if (saveButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        missingId = R.id.selection_hint;
        TextView selectionHint = ViewBindings.findChildViewById(rootView, R.id.selection_hint);
        if (selectionHint == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        missingId = R.id.share_group;
        RadioGroup shareGroup = ViewBindings.findChildViewById(rootView, R.id.share_group);
        if (shareGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        // Reached only after all ten lookups succeed. Arguments follow the constructor's order,
        // and several share a type (four TextViews, two RadioGroups, two MaterialButtons), so a
        // swap would still compile.
        return new ConfigureShareBinding((LinearLayout) rootView, childListView, emailText, nameLabel, permissionGroup, permissionHint, progressBar, removeButton, saveButton, selectionHint, shareGroup);
    }
}
