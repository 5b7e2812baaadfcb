/*
 * Routes taps on the account settings screen to one of several actions, chosen by the integer
 * fixed at construction, so one listener class serves several buttons. Codes 0 to 2 go through the
 * screen's UserViewModel: they call signOut, then verifyEmail and resetPassword on its auth
 * service, and each call gets callbacks built from the same screen. Code 3 shows a sign-in
 * confirmation dialog, and code 4 opens the sharing screen. Every other code shows a dialog
 * confirming account deletion. The viewModel field must be set before a tap reaches codes 0 to 2,
 * while the dialogs and the sharing screen need only the screen itself.
 */
package app.chart2;

import android.content.Intent;
import android.view.View;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.AccountSettings;
import com.syterel.childgrowthtracker.ui.ManageSharing;

import app.growth.AppUtils;
import app.viewmodel.UserViewModel;
import kotlin.Unit;

public final class AccountSettingsClickListener implements View.OnClickListener {
    /**
     * Selector read on each click; any value outside 0 to 4 falls to the delete-confirmation
     * branch.
     */
    public final int action;
    /**
     * Screen that supplies the view model, the string resources and the context for intents and
     * dialogs.
     */
    public final AccountSettings settings;

    public AccountSettingsClickListener(AccountSettings accountSettings, int action) {
        this.action = action;
        this.settings = accountSettings;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        AccountSettings accountSettings = this.settings;
        // The clicked View is ignored; the branch depends only on the code passed to the
        // constructor.
        switch (action) {
            case 0: {
                // reads the static field so that AccountSettings is initialized
                int classInit = AccountSettings.classInit;
                AppUtils.checkParameterNotNull(accountSettings, "this$0");
                UserViewModel userViewModel = accountSettings.viewModel;
                // A null view model ends the click in an exception: throw null raises a
                // NullPointerException even if throwUninitialized returns, so this branch never
                // falls through.
                if (userViewModel != null) {
                    userViewModel.signOut(new AccountSettingsAction(accountSettings, 10));
                    return;
                } else {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
            }
            case 1: {
                int classInit = AccountSettings.classInit;
                AppUtils.checkParameterNotNull(accountSettings, "this$0");
                UserViewModel userViewModel2 = accountSettings.viewModel;
                if (userViewModel2 != null) {
                    // verifyEmail receives two callbacks, each built from the screen with its own
                    // class and selector code; the listener returns right after the call and does
                    // no other work.
                    userViewModel2.authService.verifyEmail(new AccountSettingsAction2(accountSettings, 3), new AccountSettingsAction(accountSettings, 13));
                    return;
                } else {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
            }
            case 2: {
                int classInit = AccountSettings.classInit;
                AppUtils.checkParameterNotNull(accountSettings, "this$0");
                UserViewModel userViewModel3 = accountSettings.viewModel;
                if (userViewModel3 != null) {
                    // Same pattern as verification, with its own pair of callbacks for
                    // resetPassword.
                    userViewModel3.authService.resetPassword(new AccountSettingsAction2(accountSettings, 2), new AccountSettingsAction(accountSettings, 7));
                    return;
                } else {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
            }
            case 3: {
                int classInit = AccountSettings.classInit;
                AppUtils.checkParameterNotNull(accountSettings, "this$0");
                // Title, message and two button labels are read from resources in the order they
                // are passed to showAlertDialog below.
                String string = accountSettings.getString(R.string.sign_in);
                AppUtils.checkNotNullWithSuffix(string, "getString(R.string.sign_in)");
                String string2 = accountSettings.getString(R.string.sign_in_again_info);
                AppUtils.checkNotNullWithSuffix(string2, "getString(R.string.sign_in_again_info)");
                String string3 = accountSettings.getString(R.string.cont);
                AppUtils.checkNotNullWithSuffix(string3, "getString(R.string.cont)");
                String string4 = accountSettings.getString(R.string.cancel);
                AppUtils.checkNotNullWithSuffix(string4, "getString(R.string.cancel)");
                // Only the callback with code 12 carries work; the cancel lambda just returns
                // Unit. This dialog passes false where the delete dialog passes true.
                androidx.lifecycle.AppUtils.showAlertDialog(accountSettings, string, string2, string3, string4, new AccountSettingsAction(accountSettings, 12), () -> Unit.INSTANCE, false, 1);
                return;
            }
            case 4: {
                int classInit = AccountSettings.classInit;
                AppUtils.checkParameterNotNull(accountSettings, "this$0");
                // Opens ManageSharing with an explicit intent and no extras; this code needs no
                // view model.
                accountSettings.startActivity(new Intent(accountSettings, (Class<?>) ManageSharing.class));
                return;
            }
            default: {
                int classInit = AccountSettings.classInit;
                AppUtils.checkParameterNotNull(accountSettings, "this$0");
                String string5 = accountSettings.getString(R.string.confirm_delete);
                AppUtils.checkNotNullWithSuffix(string5, "getString(R.string.confirm_delete)");
                String string6 = accountSettings.getString(R.string.confirm_account_delete);
                AppUtils.checkNotNullWithSuffix(string6, "getString(R.string.confirm_account_delete)");
                String string7 = accountSettings.getString(R.string.delete);
                AppUtils.checkNotNullWithSuffix(string7, "getString(R.string.delete)");
                String string8 = accountSettings.getString(R.string.cancel);
                AppUtils.checkNotNullWithSuffix(string8, "getString(R.string.cancel)");
                // Deletion goes through the same dialog helper; only the callback with code 0 does
                // work, and the cancel lambda does nothing.
                androidx.lifecycle.AppUtils.showAlertDialog(accountSettings, string5, string6, string7, string8, new AccountSettingsAction(accountSettings, 0), () -> Unit.INSTANCE, true, 1);
                return;
            }
        }
    }
}
