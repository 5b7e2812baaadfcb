/*
 * Holds typed references to the views of the account_settings_content layout. Callers get an
 * instance from inflate, which builds the view tree and passes it to bind, or from bind on a tree
 * that has already been inflated. bind looks up each required child by id in a fixed order and
 * builds the holder only when all eleven are found, so no field of an instance is null. The first
 * view that is absent ends the lookup with an exception that names it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.syterel.childgrowthtracker.R;

/**
 * Binding of the account_settings_content layout (AccountSettings): the account's name and e-mail,
 * the verification note, the account buttons and the progress bar.
 */
public final class AccountSettingsContentBinding {
    /**
     * The root of the layout, returned by getRoot; bind casts the given view to ScrollView, so a
     * root of any other type throws ClassCastException.
     */
    public final ScrollView rootView;
    public final MaterialButton changeEmailButton;
    public final MaterialButton deleteAccountButton;
    public final TextView emailText;
    public final MaterialButton manageSharingButton;
    public final TextView nameText;
    public final ProgressBar progressBar;
    public final MaterialButton resetPasswordButton;
    public final MaterialButton signOutButton;
    public final MaterialButton switchAccountButton;
    public final MaterialButton verifyEmailButton;
    public final TextView verifyEmailText;

    /**
     * Private, so instances come only from bind. The parameter order differs from bind's lookup
     * order (manageSharingButton is fifth here but looked up last), so a new view has to be added
     * at the same place in both the parameters and the call in bind.
     */
    private AccountSettingsContentBinding(ScrollView rootView, MaterialButton changeEmailButton, MaterialButton deleteAccountButton,
            TextView emailText, MaterialButton manageSharingButton, TextView nameText, ProgressBar progressBar, MaterialButton resetPasswordButton,
            MaterialButton signOutButton, MaterialButton switchAccountButton, MaterialButton verifyEmailButton, TextView verifyEmailText) {
        this.rootView = rootView;
        this.changeEmailButton = changeEmailButton;
        this.deleteAccountButton = deleteAccountButton;
        this.emailText = emailText;
        this.manageSharingButton = manageSharingButton;
        this.nameText = nameText;
        this.progressBar = progressBar;
        this.resetPasswordButton = resetPasswordButton;
        this.signOutButton = signOutButton;
        this.switchAccountButton = switchAccountButton;
        this.verifyEmailButton = verifyEmailButton;
        this.verifyEmailText = verifyEmailText;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached.
     */
    public static AccountSettingsContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountSettingsContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, inflate returns the layout's own root; a parent, if
        // given, still supplies its layout parameters.
        View root = inflater.inflate(R.layout.account_settings_content, parent, false);
        // The attaching is done here instead, which needs a non-null parent; with a null parent
        // this throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on a view inflated from this layout elsewhere; each lookup searches the descendants of
     * rootView.
     */
    public static AccountSettingsContentBinding bind(View rootView) {
        // missingId is set to each id just before that id is looked up, so when a lookup returns
        // null it holds the id of the first view not found.
        int missingId = R.id.change_email_button;
        MaterialButton changeEmailButton = ViewBindings.findChildViewById(rootView, R.id.change_email_button);
        if (changeEmailButton != null) {
            missingId = R.id.delete_account_button;
            MaterialButton deleteAccountButton = ViewBindings.findChildViewById(rootView, R.id.delete_account_button);
            if (deleteAccountButton != null) {
                missingId = R.id.email_text;
                TextView emailText = ViewBindings.findChildViewById(rootView, R.id.email_text);
                if (emailText != null) {
                    missingId = R.id.name_text;
                    TextView nameText = ViewBindings.findChildViewById(rootView, R.id.name_text);
                    if (nameText != null) {
                        missingId = R.id.progress_bar;
                        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
                        if (progressBar != null) {
                            missingId = R.id.reset_password_button;
                            MaterialButton resetPasswordButton = ViewBindings.findChildViewById(rootView, R.id.reset_password_button);
                            if (resetPasswordButton != null) {
                                missingId = R.id.sign_out_button;
                                MaterialButton signOutButton = ViewBindings.findChildViewById(rootView, R.id.sign_out_button);
                                if (signOutButton != null) {
                                    missingId = R.id.switch_account_button;
                                    MaterialButton switchAccountButton = ViewBindings.findChildViewById(rootView, R.id.switch_account_button);
                                    if (switchAccountButton != null) {
                                        missingId = R.id.verify_email_button;
                                        MaterialButton verifyEmailButton = ViewBindings.findChildViewById(rootView, R.id.verify_email_button);
                                        if (verifyEmailButton != null) {
                                            missingId = R.id.verify_email_text;
                                            TextView verifyEmailText = ViewBindings.findChildViewById(rootView, R.id.verify_email_text);
                                            if (verifyEmailText != null) {
                                                missingId = R.id.manage_sharing_button;
                                                MaterialButton manageSharingButton = ViewBindings.findChildViewById(rootView, R.id.manage_sharing_button);
                                                if (manageSharingButton != null) {
                                                    // Reached only when all eleven lookups have
                                                    // succeeded.
                                                    return new AccountSettingsContentBinding((ScrollView) rootView, changeEmailButton,
                                                            deleteAccountButton, emailText, manageSharingButton, nameText, progressBar, resetPasswordButton,
                                                            signOutButton, switchAccountButton, verifyEmailButton, verifyEmailText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:id/name form, so the message names
        // the missing view; if verify_email_text alone were absent, the message would end in
        // id/verify_email_text.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
