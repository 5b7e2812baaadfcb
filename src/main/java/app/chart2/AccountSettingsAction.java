/*
 * Runs one of the account settings screen's actions as a no-argument function, with the mode fixed
 * at construction choosing the branch in performAction. Some branches pass new instances of this
 * class with other modes on as callbacks: mode 0 gives modes 8 and 9 to a two-button alert, mode 2
 * gives mode 1 to signOut, and mode 12 gives mode 11 to signOut. The screen's viewModel field must
 * be set before modes 0, 1, 2, 11 or 12 run, or an UninitializedPropertyAccessException is thrown.
 */
package app.chart2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.AccountSettings;
import com.syterel.childgrowthtracker.ui.ChildList;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.chart3.SignInHelper;
import app.viewmodel.UserViewModel;

import kotlin.jvm.functions.Function0;

public final class AccountSettingsAction extends Lambda implements Function0 {
    /**
     * Fixed at construction. Values 0 to 12 each pick a case in performAction, and any other
     * value, negative ones included, falls to the default branch, which shows the email
     * verification error.
     */
    public final int mode;
    public final AccountSettings settings;

    public AccountSettingsAction(AccountSettings accountSettings, int mode) {
        // Passing 0 to Lambda declares an arity of zero, which matches Function0.
        super(0);
        this.mode = mode;
        this.settings = accountSettings;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        // Both branches call performAction and return Unit.INSTANCE, so callers always get Unit
        // whatever the mode.
        switch (mode) {
            case 5:
                performAction();
                return unit;
            default:
                performAction();
                return unit;
        }
    }

    public final void performAction() {
        boolean flag = false;
        AccountSettings accountSettings = this.settings;
        switch (this.mode) {
            case 0: {
                UserViewModel userViewModel = accountSettings.viewModel;
                if (userViewModel != null) {
                    // flag becomes true only when more than zero children are active. With zero,
                    // no alert is shown and handleLocalData(false) runs at once.
                    if (userViewModel.repository.countActiveChildren() > 0) {
                        flag = true;
                    }
                    if (flag) {
                        String title = accountSettings.getString(R.string.migrate_data_title);
                        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.migrate_data_title)");
                        String message = accountSettings.getString(R.string.migrate_data_msg);
                        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.migrate_data_msg)");
                        String migrate = accountSettings.getString(R.string.migrate);
                        Intrinsics.checkNotNullExpressionValue(migrate, "getString(R.string.migrate)");
                        String delete = accountSettings.getString(R.string.delete);
                        Intrinsics.checkNotNullExpressionValue(delete, "getString(R.string.delete)");
                        // Each alert button gets its own new action: mode 8 calls
                        // handleLocalData(true) and mode 9 calls handleLocalData(false). The
                        // trailing false and -1 are passed to showAlertDialog unchanged.
                        androidx.lifecycle.AppUtils.showAlertDialog(accountSettings, title, message, migrate, delete, new AccountSettingsAction(accountSettings, 8), new AccountSettingsAction(accountSettings, 9), false, -1);
                        return;
                    }
                    accountSettings.handleLocalData(false);
                    return;
                }
                // This is reached only when viewModel is still null. The call always throws, so
                // the throw null after it never runs.
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            case 1: {
                if (accountSettings.viewModel != null) {
                    // viewModel is only null-checked here and is not used. The launcher comes from
                    // signInLauncher, while mode 11 uses switchAccountLauncher instead.
                    ActivityResultLauncher launcher = accountSettings.signInLauncher;
                    // This throws if signInLauncher is null, before startSignIn is called.
                    Intrinsics.checkNotNullParameter(launcher, "launcher");
                    SignInHelper.startSignIn(accountSettings, launcher);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            case 2: {
                UserViewModel userViewModel = accountSettings.viewModel;
                if (userViewModel != null) {
                    // The callback is a mode 1 action, which starts sign-in through signInLauncher
                    // whenever signOut invokes it.
                    userViewModel.signOut(new AccountSettingsAction(accountSettings, 1));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            case 3:
                // The dialog is stored in the screen's shared progressDialog field so that mode 4
                // and AccountSettingsObserver can dismiss it later. It has an empty title and is
                // indeterminate.
                accountSettings.progressDialog = ProgressDialog.show(accountSettings, "", accountSettings.getString(R.string.deleting_account), true);
                return;
            case 4: {
                Dialog progressDialog = accountSettings.progressDialog;
                // The dialog is dismissed only when it exists and is showing. The field keeps its
                // reference afterwards.
                if (progressDialog != null && progressDialog.isShowing()) {
                    Dialog shownDialog = accountSettings.progressDialog;
                    if (shownDialog != null) {
                        shownDialog.dismiss();
                    }
                }
                return;
            }
            case 5:
                // This opens ChildList and finishes this screen. Mode 10 does exactly the same.
                accountSettings.startActivity(new Intent(accountSettings, ChildList.class));
                accountSettings.finish();
                return;
            case 6: {
                String title = accountSettings.getString(R.string.error);
                Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.error)");
                String message = accountSettings.getString(R.string.account_delete_failed);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.account_delete_failed)");
                String ok = accountSettings.getString(R.string.ok);
                Intrinsics.checkNotNullExpressionValue(ok, "getString(R.string.ok)");
                // The button callback only returns Unit. The 1 and false are passed to
                // showMessageDialog unchanged.
                androidx.lifecycle.AppUtils.showMessageDialog(accountSettings, title, message, ok, () -> Unit.INSTANCE, 1, false);
                return;
            }
            case 7: {
                String title = accountSettings.getString(R.string.error);
                Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.error)");
                String message = accountSettings.getString(R.string.password_reset_error);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.password_reset_error)");
                String ok = accountSettings.getString(R.string.ok);
                Intrinsics.checkNotNullExpressionValue(ok, "getString(R.string.ok)");
                androidx.lifecycle.AppUtils.showMessageDialog(accountSettings, title, message, ok, () -> Unit.INSTANCE, 1, false);
                return;
            }
            case 8:
                // Modes 8 and 9 are the callbacks built in mode 0. They differ only in the boolean
                // passed to handleLocalData.
                accountSettings.handleLocalData(true);
                return;
            case 9:
                accountSettings.handleLocalData(false);
                return;
            case 10:
                accountSettings.startActivity(new Intent(accountSettings, ChildList.class));
                accountSettings.finish();
                return;
            case 11: {
                if (accountSettings.viewModel != null) {
                    // This mirrors mode 1 but starts sign-in through switchAccountLauncher.
                    ActivityResultLauncher launcher = accountSettings.switchAccountLauncher;
                    Intrinsics.checkNotNullParameter(launcher, "launcher");
                    SignInHelper.startSignIn(accountSettings, launcher);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            case 12: {
                UserViewModel userViewModel = accountSettings.viewModel;
                if (userViewModel != null) {
                    // Mode 12 signs out and hands over a mode 11 action, so the next sign-in goes
                    // through switchAccountLauncher.
                    userViewModel.signOut(new AccountSettingsAction(accountSettings, 11));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            default: {
                // Every mode outside 0 to 12 ends here and shows the email verification error with
                // a single OK button.
                String title = accountSettings.getString(R.string.error);
                Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.error)");
                String message = accountSettings.getString(R.string.email_verification_error);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.email_verification_error)");
                String ok = accountSettings.getString(R.string.ok);
                Intrinsics.checkNotNullExpressionValue(ok, "getString(R.string.ok)");
                androidx.lifecycle.AppUtils.showMessageDialog(accountSettings, title, message, ok, () -> Unit.INSTANCE, 1, false);
                return;
            }
        }
    }
}
