/*
 * Reacts to values observed for the account settings screen, with the mode fixed at construction
 * deciding what type each value is cast to. Mode 0 takes a UserInfo2 and lays out the name, the
 * email and the account buttons. Mode 1 takes an error string and shows it in a dialog. Any other
 * mode takes a LoadState and toggles the progress bar and the controls. Modes 0 and 1 first
 * dismiss the shared progressDialog that AccountSettingsAction mode 3 opens. Each read of binding
 * or viewModel throws UninitializedPropertyAccessException if that field is still null.
 */
package app.chart2;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.AccountSettings;
import com.google.android.material.button.MaterialButton;

import databinding.AccountSettingsContentBinding;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import growth.chart.LoadState;
import app.viewmodel.UserInfo2;
import app.viewmodel.UserViewModel;

public final class AccountSettingsObserver implements Observer {
    /**
     * 0 expects UserInfo2, 1 expects String, and any other value expects LoadState. A value of the
     * wrong type fails with ClassCastException at the cast.
     */
    public final int mode;
    public final AccountSettings settings;

    public AccountSettingsObserver(AccountSettings accountSettings, int mode) {
        this.mode = mode;
        this.settings = accountSettings;
    }

    @Override
    public final void onChanged(Object obj) {
        int mode = this.mode;
        boolean flag = false;
        AccountSettings accountSettings = this.settings;
        switch (mode) {
            case 0: {
                UserInfo2 userInfo = (UserInfo2) obj;
                Intrinsics.checkNotNullParameter(accountSettings, "this$0");
                // A null userInfo throws here, before any view is touched.
                Intrinsics.checkNotNullParameter(userInfo, "userInfo");
                Dialog progressDialog = accountSettings.progressDialog;
                // Any progress dialog left open by the delete flow is closed before the layout is
                // refreshed.
                if (progressDialog != null && progressDialog.isShowing()) {
                    Dialog shownDialog = accountSettings.progressDialog;
                    if (shownDialog != null) {
                        shownDialog.dismiss();
                    }
                }
                String name = userInfo.name;
                // name must be non-null, or length() throws. An empty name counts as missing.
                boolean hasName = name.length() > 0;
                boolean emailShownAsName = false;
                String email = userInfo.email;
                AccountSettingsContentBinding binding;
                // A non-empty name goes into nameText. Otherwise a non-empty email is shown there
                // instead and emailText is hidden. If both are empty, nameText keeps its old text.
                // Example: name "" and email "a@b" gives nameText "a@b", emailText GONE and
                // emailShownAsName true.
                if (hasName) {
                    binding = accountSettings.binding;
                    if (binding != null) {
                        ((TextView) binding.nameText).setText(name);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else if (email.length() > 0) {
                    binding = accountSettings.binding;
                    if (binding != null) {
                        ((TextView) binding.nameText).setText(email);
                        binding = accountSettings.binding;
                        if (binding != null) {
                            ((TextView) binding.emailText).setVisibility(8);
                            emailShownAsName = true;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                // emailText becomes VISIBLE (0) with the email only when the email is non-empty
                // and not already shown as the name. Otherwise it is set to GONE (8).
                if (email.length() > 0 && !emailShownAsName) {
                    binding = accountSettings.binding;
                    if (binding != null) {
                        ((TextView) binding.emailText).setText(email);
                        binding = accountSettings.binding;
                        if (binding != null) {
                            ((TextView) binding.emailText).setVisibility(0);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    binding = accountSettings.binding;
                    if (binding != null) {
                        ((TextView) binding.emailText).setVisibility(8);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                binding = accountSettings.binding;
                if (binding != null) {
                    ((MaterialButton) binding.signOutButton).setVisibility(0);
                    // flag is true only when the email is verified and non-empty. A verified flag
                    // with an empty email still takes the unverified layout.
                    if (userInfo.emailVerified && email.length() > 0) {
                        flag = true;
                    }
                    if (flag) {
                        // This is the verified layout. The verify button and text are hidden, and
                        // the delete and switch account buttons are shown.
                        binding = accountSettings.binding;
                        if (binding != null) {
                            ((MaterialButton) binding.verifyEmailButton).setVisibility(8);
                            binding = accountSettings.binding;
                            if (binding != null) {
                                ((TextView) binding.verifyEmailText).setVisibility(8);
                                binding = accountSettings.binding;
                                if (binding != null) {
                                    ((MaterialButton) binding.deleteAccountButton).setVisibility(0);
                                    binding = accountSettings.binding;
                                    if (binding != null) {
                                        boolean managed = userInfo.managedAccount;
                                        ((MaterialButton) binding.resetPasswordButton).setVisibility(managed ? 8 : 0);
                                        binding = accountSettings.binding;
                                        if (binding != null) {
                                            ((MaterialButton) binding.switchAccountButton).setVisibility(0);
                                            binding = accountSettings.binding;
                                            if (binding != null) {
                                                ((MaterialButton) binding.changeEmailButton).setVisibility(!managed ? 0 : 8);
                                                return;
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        // This is the unverified or empty-email layout. The verify controls are
                        // shown and the delete, reset password, switch account and change email
                        // buttons are all hidden.
                        binding = accountSettings.binding;
                        if (binding != null) {
                            ((MaterialButton) binding.verifyEmailButton).setVisibility(0);
                            binding = accountSettings.binding;
                            if (binding != null) {
                                ((TextView) binding.verifyEmailText).setVisibility(0);
                                binding = accountSettings.binding;
                                if (binding != null) {
                                    ((MaterialButton) binding.deleteAccountButton).setVisibility(8);
                                    binding = accountSettings.binding;
                                    if (binding != null) {
                                        ((MaterialButton) binding.resetPasswordButton).setVisibility(8);
                                        binding = accountSettings.binding;
                                        if (binding != null) {
                                            ((MaterialButton) binding.switchAccountButton).setVisibility(8);
                                            binding = accountSettings.binding;
                                            if (binding != null) {
                                                ((MaterialButton) binding.changeEmailButton).setVisibility(8);
                                                return;
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            case 1: {
                String error = (String) obj;
                Intrinsics.checkNotNullParameter(accountSettings, "this$0");
                // A null error string throws here.
                Intrinsics.checkNotNullParameter(error, "err");
                Dialog progressDialog = accountSettings.progressDialog;
                // The progress dialog is dismissed before the error is checked, so it closes even
                // when the string is empty.
                if (progressDialog != null && progressDialog.isShowing()) {
                    Dialog shownDialog = accountSettings.progressDialog;
                    if (shownDialog != null) {
                        shownDialog.dismiss();
                    }
                }
                // An empty string means there is nothing to report. The branch then returns after
                // the dismissal and shows no dialog.
                if (error.length() > 0) {
                    flag = true;
                }
                if (flag) {
                    String title = accountSettings.getString(R.string.error);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.error)");
                    String ok = accountSettings.getString(R.string.ok);
                    Intrinsics.checkNotNullExpressionValue(ok, "getString(R.string.ok)");
                    // The dialog shows the raw error text as its message under the generic error
                    // title.
                    androidx.lifecycle.AppUtils.showMessageDialog(accountSettings, title, error, ok, () -> Unit.INSTANCE, 1, false);
                    UserViewModel userViewModel = accountSettings.viewModel;
                    if (userViewModel != null) {
                        // After the dialog is shown, eventLive is set to the empty string, the
                        // same value this branch treats as nothing to show.
                        userViewModel.eventLive.setValue("");
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
                return;
            }
            default: {
                LoadState loadState = (LoadState) obj;
                Intrinsics.checkNotNullParameter(accountSettings, "this$0");
                Intrinsics.checkNotNullParameter(loadState, "loadingState");
                // The branch depends on LoadState's declaration order. Ordinal 0 shows the bar and
                // disables controls, 1 re-enables them and hides the bar, 2 hides the bar and then
                // either reports an error or finishes, and any other ordinal does nothing.
                int ordinal = loadState.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            AccountSettingsContentBinding binding = accountSettings.binding;
                            if (binding != null) {
                                ((ProgressBar) binding.progressBar).setVisibility(4);
                                UserViewModel userViewModel = accountSettings.viewModel;
                                if (userViewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                } else if (userViewModel.errorMessage.length() > 0) {
                                    flag = true;
                                }
                                if (flag) {
                                    androidx.lifecycle.AppUtils.showDatabaseError(accountSettings);
                                    return;
                                } else {
                                    accountSettings.finish();
                                    return;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                        return;
                    }
                    // Controls are re-enabled before the bar is set to GONE.
                    accountSettings.setControlsEnabled(true);
                    AccountSettingsContentBinding binding = accountSettings.binding;
                    if (binding != null) {
                        ((ProgressBar) binding.progressBar).setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                // Ordinal 0 makes the bar VISIBLE and then disables the controls.
                AccountSettingsContentBinding binding = accountSettings.binding;
                if (binding != null) {
                    ((ProgressBar) binding.progressBar).setVisibility(0);
                    accountSettings.setControlsEnabled(false);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
