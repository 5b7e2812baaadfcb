/*
 * Handles a dialog button for one of three dialogs chosen by kind, with target and extra carrying
 * the dialog or its views. Kind 0 passes the typed name and email to the account dialog's submit
 * callback. Kind 1 puts the sharing screen into a verifying state and hands the entered email to
 * the share dialog's callback. Any other kind starts sign-in from an activity. Every branch
 * dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import databinding.ManageSharingBinding;
import databinding.ShareDialogEmailBinding;

import androidx.activity.result.ActivityResultLauncher;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.ManageSharing;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.chart3.SignInHelper;
import app.growth.AppUtils;
import app.databinding.AccountUpdateDialogBinding;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Target and extra swap roles by kind: kind 1 takes the views in target and the dialog in
     * extra, the reverse of kind 0.
     */
    public final Object target, extra;
    public final int kind;

    public DialogClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                final app.dialog.AccountUpdateDialog accountDialog = (app.dialog.AccountUpdateDialog)target;
                final AccountUpdateDialogBinding views = (AccountUpdateDialogBinding)extra;
                app.dialog.AccountUpdateDialogCompanion accountUpdateCompanion = app.dialog.AccountUpdateDialog.Companion;

                AppUtils.checkParameterNotNull(accountDialog, "this$0");
                AppUtils.checkParameterNotNull(views, "$views");
                // String.valueOf turns a null text into the string "null", so the callback always
                // gets non-null strings.
                String primaryText = String.valueOf(((TextInputEditText)views.userName).getText());
                String secondaryText = String.valueOf(((TextInputEditText)views.userEmail).getText());
                // The callback gets the name first and the email second.
                accountDialog.onSubmit.invoke(primaryText, secondaryText);
                dialog.dismiss();
                break;
            case 1:
                final ShareDialogEmailBinding shareViews = (ShareDialogEmailBinding)target;
                final app.dialog.ShareEmailDialog shareDialog = (app.dialog.ShareEmailDialog)extra;
                app.dialog.ShareEmailDialogCompanion shareEmailCompanion = app.dialog.ShareEmailDialog.Companion;
                AppUtils.checkParameterNotNull(shareViews, "$views");
                AppUtils.checkParameterNotNull(shareDialog, "this$0");
                final String inviteEmail = shareViews.enterEmail.getText().toString();

                app.dialog.ShareLoadContinuation sharingView = shareDialog.sharingView;
                // Without an attached sharing view only the callback below runs and the screen
                // changes are skipped.
                if (sharingView != null) {
                    // The sharing view is cast to the concrete screen, so any other implementation
                    // fails with ClassCastException.
                    ManageSharing sharing = (ManageSharing)sharingView;
                    ManageSharingBinding binding = sharing.binding;
                    if (binding == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    // The binding is read again before every view change, and each read throws if
                    // it is still unset.
                    binding.statusText.setText(sharing.getString(R.string.verifying_email));

                    binding = sharing.binding;
                    if (binding == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    // 0 is View.VISIBLE, so the status text and progress bar are shown.
                    binding.progressBar.setVisibility(0);

                    binding = sharing.binding;
                    if (binding == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    binding.statusText.setVisibility(0);

                    binding = sharing.binding;
                    if (binding == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    // 4 is View.INVISIBLE, so the add button, list, title and hint are hidden but
                    // keep their layout space.
                    binding.addShareButton.setVisibility(4);

                    binding = sharing.binding;
                    if (binding == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    binding.shareList.setVisibility(4);

                    binding = sharing.binding;
                    if (binding == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    binding.sharedWithTitle.setVisibility(4);

                    binding = sharing.binding;
                    if (binding == null) {
                        AppUtils.throwUninitialized("binding");
                        throw null;
                    }
                    binding.sharedWithHint.setVisibility(4);
                }

                // The email goes to the callback together with a continuation built from the
                // dialog and the same email; the dialog closes only afterwards.
                shareDialog.onCancel.invoke(inviteEmail, new app.dialog.CallbackFunction1(0, shareDialog, inviteEmail));
                dialog.dismiss();
                break;
            default:
                Activity c = (Activity)target;
                final ActivityResultLauncher<Intent> launcher = (ActivityResultLauncher<Intent>)extra;
                AppUtils.checkParameterNotNull(c, "$c");
                // In this branch the dialog is dismissed before sign-in starts with the given
                // result launcher.
                dialog.dismiss();
                SignInHelper.startSignIn(c, launcher);
        }

    }
}
