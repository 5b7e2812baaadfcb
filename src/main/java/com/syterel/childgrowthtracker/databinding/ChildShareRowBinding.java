/*
 * Creates or wraps one row of the share list and resolves its two check boxes and name text by id,
 * throwing as soon as one is absent. Both inflate forms end in bind, so every binding comes out
 * with all three views present. The one-argument form inflates with no parent, which means the
 * root gets no layout params from a container.
 */
package com.syterel.childgrowthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.syterel.childgrowthtracker.R;

/**
 * Binding of the child_share_row layout (ChildShareAdapter): the select box, the child's name and the full-access box.
 */
public final class ChildShareRowBinding {
    public final LinearLayout rootView;
    public final CheckBox childShareFull;
    public final TextView childShareName;
    public final CheckBox childShareSelect;

    private ChildShareRowBinding(LinearLayout rootView, CheckBox childShareFull, TextView childShareName, CheckBox childShareSelect) {
        this.rootView = rootView;
        this.childShareFull = childShareFull;
        this.childShareName = childShareName;
        this.childShareSelect = childShareSelect;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passing a null parent with attachToParent false is required here, since attaching would
     * dereference the null parent.
     */
    public static ChildShareRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is always inflated unattached and only then added by hand, so bind sees the same
     * root either way.
     */
    public static ChildShareRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.child_share_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order is fixed: full-access box, name, select box. Each check throws before the next
     * lookup, and missingId already holds the id that failed, so the message names the resource,
     * for example the entry name of child_share_name when only that view is absent.
     */
    public static ChildShareRowBinding bind(View rootView) {
        int missingId;
        missingId = R.id.child_share_full;
        CheckBox childShareFull = ViewBindings.findChildViewById(rootView, R.id.child_share_full);
        if (childShareFull == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        missingId = R.id.child_share_name;
        TextView childShareName = ViewBindings.findChildViewById(rootView, R.id.child_share_name);
        if (childShareName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        missingId = R.id.child_share_select;
        CheckBox childShareSelect = ViewBindings.findChildViewById(rootView, R.id.child_share_select);
        if (childShareSelect == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        // The root itself is not looked up but cast, so a layout whose root is not a LinearLayout
        // throws ClassCastException here.
        return new ChildShareRowBinding((LinearLayout) rootView, childShareFull, childShareName, childShareSelect);
    }
}
