/*
 * Carries the account-settings callbacks of AccountSettings as one Kotlin function object whose
 * int mode picks the behavior. invoke sends a Boolean to handleAccountAction for modes 0 and 1,
 * and a String to showEmailSentDialog for any other mode. Mode 0 asks the view model's
 * AuthRepository to delete the signed-in account and then clears the stored user id. Mode 1, on a
 * false argument, opens AccountUpdateDialog prefilled from the live user info and wires its submit
 * to AccountUpdateListener. Mode 2 reports a password email and every other mode a verification
 * email, each in a one-button message dialog.
 */
package app.chart2;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.AccountSettings;

import app.database.AuthRepository;
import app.auth.CallbackDispatcher;
import kotlin.Unit;
import app.dialog.AccountUpdateDialog;
import app.dialog.AccountUpdateDialogCompanion;
import app.growth.AppUtils;
import kotlin.jvm.internal.Lambda;
import app.viewmodel.UserInfo2;
import app.viewmodel.UserViewModel;

import java.text.MessageFormat;

import kotlin.jvm.functions.Function1;

public final class AccountSettingsAction2 extends Lambda implements Function1 {
    /**
     * Fixed at construction; invoke routes 0 and 1 to Boolean handling and every other value to
     * String handling.
     */
    public final int mode;
    /**
     * The screen whose view model, fragment manager and resources every branch uses; it also
     * serves as the Context for the email dialogs.
     */
    public final AccountSettings settings;

    public AccountSettingsAction2(AccountSettings accountSettings, int n10) {
        // super(1) declares an arity of one for the Kotlin Function1 contract.
        super(1);
        this.mode = n10;
        this.settings = accountSettings;
    }

    /**
     * Mode 0 ignores the flag and always runs the deletion path, while any other mode reaching
     * here acts only when the flag is false.
     */
    public final void handleAccountAction(boolean bl2) {
        int n10 = this.mode;
        String string2 = "";
        AccountSettings accountSettings2 = this.settings;
        String string3 = "viewModel";
        switch (n10) {
            default: {
                // A true flag ends the call with nothing done.
                if (!bl2) {
                    int n11 = AccountSettings.refreshCode;
                    AccountUpdateDialogCompanion companion = AccountUpdateDialog.Companion;
                    UserViewModel userViewModel2 = accountSettings2.viewModel;
                    // Each view model read repeats this initialization check, and throw null still
                    // stops the flow with a NullPointerException should throwUninitialized return.
                    if (userViewModel2 == null) {
                        AppUtils.throwUninitialized(string3);
                        throw null;
                    }
                    UserInfo2 userInfo2 = (UserInfo2) userViewModel2.userLive.getValue();
                    String name;
                    // A missing user info and a null name both become an empty string, so the
                    // dialog never gets a null name; the email below gets the same fallback
                    // through string2.
                    if (userInfo2 == null || (name = userInfo2.name) == null) {
                        name = "";
                    }
                    UserViewModel userViewModel = accountSettings2.viewModel;
                    if (userViewModel == null) {
                        AppUtils.throwUninitialized(string3);
                        throw null;
                    }
                    UserInfo2 userInfo3 = (UserInfo2) userViewModel.userLive.getValue();
                    if (userInfo3 != null) {
                        String email = userInfo3.email;
                        if (email != null) {
                            string2 = email;
                        }
                    }
                    // Name and email reach the dialog as fragment arguments under the keys NAME
                    // and EMAIL.
                    Bundle bundle = new Bundle();
                    AccountUpdateDialog dialog = new AccountUpdateDialog();
                    bundle.putString("NAME", name);
                    bundle.putString("EMAIL", string2);
                    dialog.setArguments(bundle);
                    // Submitting the dialog calls AccountUpdateListener mode 1, which forwards the
                    // name and email to AccountSettings.updateAccount.
                    dialog.onSubmit = new AccountUpdateListener(accountSettings2, 1);
                    FragmentManager supportFragmentManager = accountSettings2.getSupportFragmentManager();
                    AppUtils.checkNotNullWithSuffix(supportFragmentManager, "supportFragmentManager");
                    // A show that throws ClassCastException or IllegalStateException is swallowed,
                    // so the user just sees no dialog.
                    try {
                        dialog.show(supportFragmentManager, "AccountUpdateDialog");
                    }
                    catch (ClassCastException | IllegalStateException classCastException) {}
                }
                return;
            }
            case 0: {
                UserViewModel userViewModel3 = accountSettings2.viewModel;
                if (userViewModel3 == null) {
                    AppUtils.throwUninitialized(string3);
                    throw null;
                }
                // Callbacks built with AccountSettingsAction modes 3 to 6: mode 3 runs right
                // before the delete request, and the other three are bundled into a
                // CallbackDispatcher for deleteAccount.
                AccountSettingsAction onDataDelete = new AccountSettingsAction(accountSettings2, 3);
                AccountSettingsAction onDataError = new AccountSettingsAction(accountSettings2, 4);
                AccountSettingsAction onAuthError = new AccountSettingsAction(accountSettings2, 5);
                AccountSettingsAction onDeleteUser = new AccountSettingsAction(accountSettings2, 6);
                AuthRepository authService = userViewModel3.authService;
                // Deletion is attempted only when a user is signed in and their id matches the id
                // the view model last recorded; otherwise the call skips to the reset below.
                if (authService.isLoggedIn() && AppUtils.objectEquals(authService.getCurrentUserId(), userViewModel3.currentUserId)) {
                    onDataDelete.invoke();
                    boolean bl5 = userViewModel3.checkPending;
                    // The repository's initialized flag takes the current checkPending value
                    // before the delete request goes out.
                    userViewModel3.repository.initialized = bl5;
                    authService.deleteAccount(new CallbackDispatcher(onDataError, onAuthError, onDeleteUser));
                }
                UserViewModel userViewModel4 = accountSettings2.viewModel;
                if (userViewModel4 == null) {
                    AppUtils.throwUninitialized(string3);
                    throw null;
                }
                // Runs whether or not deletion was attempted, so later calls start from an empty
                // recorded id and checkPending set to true.
                userViewModel4.currentUserId = "";
                userViewModel4.checkPending = true;
                return;
            }
        }
    }

    /**
     * Any mode other than 2 takes the default branch; the argument is the email address shown in
     * the message.
     */
    public final void showEmailSentDialog(String string2) {
        String string4 = "getString(R.string.ok)";
        String string5 = "getString(R.string.email_sent)";
        String string6 = "email";
        int n10 = this.mode;
        Context context = this.settings;
        switch (n10) {
            default: {
                AppUtils.checkParameterNotNull(string2, string6);
                String title = context.getString(R.string.email_sent);
                AppUtils.checkNotNullWithSuffix(title, string5);
                // MessageFormat puts the email into the {0} placeholder of the verification text;
                // each getString result is null-checked before use.
                String message = MessageFormat.format(context.getString(R.string.verification_email_sent), string2);
                AppUtils.checkNotNullWithSuffix(message, "format(getString(R.strin\u2026ation_email_sent), email)");
                String positive = context.getString(R.string.ok);
                AppUtils.checkNotNullWithSuffix(positive, string4);
                // The single OK button runs a no-op that returns Unit.
                androidx.lifecycle.AppUtils.showMessageDialog(context, title, message, positive, () -> Unit.INSTANCE, -1, false);
                return;
            }
            case 2: {
                AppUtils.checkParameterNotNull(string2, string6);
                String title = context.getString(R.string.email_sent);
                AppUtils.checkNotNullWithSuffix(title, string5);
                // Same dialog as the default branch, but with the password-email text.
                String message = MessageFormat.format(context.getString(R.string.password_email_sent), string2);
                AppUtils.checkNotNullWithSuffix(message, "format(getString(R.strin\u2026sword_email_sent), email)");
                String positive = context.getString(R.string.ok);
                AppUtils.checkNotNullWithSuffix(positive, string4);
                androidx.lifecycle.AppUtils.showMessageDialog(context, title, message, positive, () -> Unit.INSTANCE, -1, false);
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object object) {
        // Modes 0 and 1 cast the argument to Boolean and unbox it, so a null argument throws;
        // every other mode casts it to String. Unit is returned either way.
        int n10 = this.mode;
        Object object4 = Unit.INSTANCE;
        switch (n10) {
            default: {
                this.showEmailSentDialog((String)object);
                return object4;
            }
            case 2: {
                this.showEmailSentDialog((String)object);
                return object4;
            }
            case 1: {
                this.handleAccountAction((Boolean)object);
                return object4;
            }
            case 0: 
        }
        this.handleAccountAction((Boolean)object);
        return object4;
    }
}
