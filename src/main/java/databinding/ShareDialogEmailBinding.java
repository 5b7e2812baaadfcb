/*
 * Holds the views of the share_dialog_email layout. inflate builds the view tree and passes it to
 * bind, which looks up the e-mail field and its title by ID and throws if either is absent, so a
 * returned binding always has both views set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.syterel.childgrowthtracker.R;

/**
 * Binding of the share_dialog_email layout (ShareEmailDialog): the e-mail field and its title.
 */
public final class ShareDialogEmailBinding {
    public final ConstraintLayout rootView;
    public final EditText enterEmail;
    public final TextView enterEmailTitle;

    public ShareDialogEmailBinding(ConstraintLayout rootView, EditText enterEmail, TextView enterEmailTitle) {
        this.rootView = rootView;
        this.enterEmail = enterEmail;
        this.enterEmailTitle = enterEmailTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ShareDialogEmailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ShareDialogEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached, and parent only supplies layout parameters. It is
        // attached afterwards with addView, so with attachToParent true the parent must not be
        // null.
        View root = inflater.inflate(R.layout.share_dialog_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShareDialogEmailBinding bind(View rootView) {
        int missingId;
        // missingId is set before each lookup so that the exception message names the resource of
        // the view that was not found.
        missingId = R.id.enter_email;
        EditText enterEmail = ViewBindings.findChildViewById(rootView, R.id.enter_email);
        if (enterEmail == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        missingId = R.id.enter_email_title;
        TextView enterEmailTitle = ViewBindings.findChildViewById(rootView, R.id.enter_email_title);
        if (enterEmailTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException.
        return new ShareDialogEmailBinding((ConstraintLayout) rootView, enterEmail, enterEmailTitle);
    }
}
