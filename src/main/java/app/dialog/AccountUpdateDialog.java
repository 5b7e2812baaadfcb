/*
 * Shows a profile-update dialog with name and email fields and an Update and a Cancel button. It
 * inflates the layout, null-checks four child views in a fixed order, and wraps them in a binding.
 * It then fills both fields from the NAME and EMAIL entries of the bundle it receives. The Update
 * button gets a DialogClickListener that holds this fragment and the binding.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.syterel.childgrowthtracker.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.databinding.AccountUpdateDialogBinding;
import kotlin.jvm.functions.Function2;

public final class AccountUpdateDialog extends BaseDialogFragment {
    public static final AccountUpdateDialogCompanion Companion = new AccountUpdateDialogCompanion();
    /**
     * Starts as the shared no-op two-argument function, so invoking it before a caller assigns a
     * real handler only returns Unit.
     */
    public Function2 onSubmit = MultiLambda2.NO_OP_STRINGS;

    @Override
    public final void buildDialog(FragmentActivity a, MaterialAlertDialogBuilder builder, Bundle savedState) {
        View view = a.getLayoutInflater().inflate(R.layout.account_update_dialog, null, false);
        // Holds the id of the view currently being checked. If a lookup returns null, control
        // falls out of the nested ifs with missingId still naming that view, and the exception
        // reports it. For example, a null user_name result leaves missingId at R.id.user_name.
        int missingId = R.id.user_email;
        TextInputEditText userEmail = (TextInputEditText) com.bumptech.glide.c_2.H(R.id.user_email, view);
        if (userEmail != null) {
            missingId = R.id.user_email_layout;
            TextInputLayout userEmailLayout = (TextInputLayout) com.bumptech.glide.c_2.H(R.id.user_email_layout, view);
            if (userEmailLayout != null) {
                missingId = R.id.user_name;
                TextInputEditText userName = (TextInputEditText) com.bumptech.glide.c_2.H(R.id.user_name, view);
                if (userName != null) {
                    missingId = R.id.user_name_layout;
                    TextInputLayout userNameLayout = (TextInputLayout) com.bumptech.glide.c_2.H(R.id.user_name_layout, view);
                    if (userNameLayout != null) {
                        AccountUpdateDialogBinding b = new AccountUpdateDialogBinding((ConstraintLayout) view,
                                userEmail, userEmailLayout, userName, userNameLayout);
                        // Both fields start empty when there is no bundle or a key is absent, so
                        // setText never receives null.
                        String prevName = "", prevEmail = "";

                        if(savedState != null) {
                            String name = savedState.getString("NAME");
                            prevName = name == null ? "" : name;

                            String email = savedState.getString("EMAIL");
                            prevEmail = email == null ? "" : email;
                        }

                        ((TextInputEditText) b.userEmail).setText(prevEmail);
                        ((TextInputEditText) b.userName).setText(prevName);

                        // The Update button gets the fragment and the binding so it can read the
                        // typed values. The Cancel listener gets only a selector value.
                        builder.setView((ConstraintLayout) b.root)
                                .setPositiveButton(R.string.update, new DialogClickListener(0, this, b))
                                .setNegativeButton(R.string.cancel, new DismissClickListener(0))
                                .setTitle(R.string.update_profile);
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four lookups came back null; the message names the missing
        // view's resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
