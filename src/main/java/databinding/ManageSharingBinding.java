/*
 * Inflates the manage_sharing layout and collects its add-share button, progress bar, share list
 * and three text views under a LinearLayout root. inflate delegates to bind, which checks the six
 * views one by one and throws as soon as one is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBindings;

import com.syterel.childgrowthtracker.R;

/**
 * Binding of the manage_sharing layout (ManageSharing): the add-share button, the lookup progress and status, and the list of accounts shared with.
 */
public final class ManageSharingBinding {
    public final LinearLayout rootView;
    public final MaterialButton addShareButton;
    public final ProgressBar progressBar;
    public final ListView shareList;
    public final TextView sharedWithHint;
    public final TextView sharedWithTitle;
    public final TextView statusText;

    /**
     * Only bind calls this, once all six views were found, so none of the fields is null.
     */
    private ManageSharingBinding(LinearLayout rootView, MaterialButton addShareButton, ProgressBar progressBar, ListView shareList, TextView sharedWithHint, TextView sharedWithTitle, TextView statusText) {
        this.rootView = rootView;
        this.addShareButton = addShareButton;
        this.progressBar = progressBar;
        this.shareList = shareList;
        this.sharedWithHint = sharedWithHint;
        this.sharedWithTitle = sharedWithTitle;
        this.statusText = statusText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ManageSharingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null if attachToParent is true. The root is inflated without attaching so
     * that the return value is the layout root, and then added to parent by hand.
     */
    public static ManageSharingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.manage_sharing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Instead of nesting, each lookup is followed by its own throw. The result is the same: views
     * are searched in this order, the first missing ID ends the method, and later IDs are not
     * looked up.
     */
    public static ManageSharingBinding bind(View rootView) {
        int missingId;
        // Holds the ID being checked, so the message built in each throw names exactly that view.
        missingId = R.id.add_share_button;
        MaterialButton addShareButton = ViewBindings.findChildViewById(rootView, R.id.add_share_button);
        if (addShareButton == null) {
            // For example, with add_share_button absent the method stops here, and the message
            // ends with the resource name of add_share_button, of the form
            // package:id/add_share_button.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        missingId = R.id.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        missingId = R.id.share_list;
        ListView shareList = ViewBindings.findChildViewById(rootView, R.id.share_list);
        if (shareList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        missingId = R.id.shared_with_hint;
        TextView sharedWithHint = ViewBindings.findChildViewById(rootView, R.id.shared_with_hint);
        if (sharedWithHint == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        missingId = R.id.shared_with_title;
        TextView sharedWithTitle = ViewBindings.findChildViewById(rootView, R.id.shared_with_title);
        if (sharedWithTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        missingId = R.id.status_text;
        TextView statusText = ViewBindings.findChildViewById(rootView, R.id.status_text);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        // Reached only after all six checks passed; throws ClassCastException if the root is not a
        // LinearLayout.
        return new ManageSharingBinding((LinearLayout) rootView, addShareButton, progressBar, shareList, sharedWithHint, sharedWithTitle, statusText);
    }
}
