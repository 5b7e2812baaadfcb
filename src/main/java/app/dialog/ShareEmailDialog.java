/*
 * Asks for the email address to share with. It checks the email field and its title, wraps them in
 * a binding, and attaches a Next button handled by DialogClickListener kind 1 with the binding and
 * this fragment. Cancel just dismisses. CallbackFunction1 kind 0 later reads sharingView and
 * onConfirm from this dialog: it resets the sharing screen and then passes the email and a list of
 * user ids to onConfirm.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.syterel.childgrowthtracker.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import databinding.ShareDialogEmailBinding;

import kotlin.jvm.functions.Function2;

public final class ShareEmailDialog extends BaseDialogFragment {
    public static final ShareEmailDialogCompanion Companion = new ShareEmailDialogCompanion();
    /**
     * May be null; CallbackFunction1 then skips the UI reset but still calls onConfirm.
     */
    public ShareLoadContinuation sharingView;
    /**
     * Both callbacks default to the shared no-op functions, which return Unit, until a caller
     * assigns real handlers.
     */
    public Function2 onConfirm = MultiLambda2.NO_OP_STRING_LIST;
    public Function2 onCancel = MultiLambda2.NO_OP_STRING_FUNCTION;

    @Override
    public final void buildDialog(FragmentActivity a, MaterialAlertDialogBuilder builder, Bundle savedState) {
        View view = a.getLayoutInflater().inflate(R.layout.share_dialog_email, null, false);
        // Holds the id being checked so the exception below names whichever of the two views was
        // not found.
        int missingId = R.id.enter_email;
        EditText enterEmail = (EditText) com.bumptech.glide.c_2.H(R.id.enter_email, view);
        if (enterEmail != null) {
            missingId = R.id.enter_email_title;
            TextView enterEmailTitle = (TextView) com.bumptech.glide.c_2.H(R.id.enter_email_title, view);
            if (enterEmailTitle != null) {
                ShareDialogEmailBinding b = new ShareDialogEmailBinding((ConstraintLayout) view, enterEmail, enterEmailTitle);

                builder.setView(b.getRoot())
                        .setPositiveButton(R.string.next, new DialogClickListener(1, b, this))
                        .setNegativeButton(R.string.cancel, new DismissClickListener(4))
                        .setTitle(R.string.add_new_share);
                return;
            }
        }
        // Reached only when one of the two lookups came back null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
