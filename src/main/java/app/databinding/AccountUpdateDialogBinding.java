package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.syterel.childgrowthtracker.R;

/**
 * Binding of the account_update_dialog layout (AccountUpdateDialog): the name and e-mail fields.
 */
public final class AccountUpdateDialogBinding {
    public final ConstraintLayout root;
    public final TextInputEditText userEmail;
    public final TextInputLayout userEmailLayout;
    public final TextInputEditText userName;
    public final TextInputLayout userNameLayout;

    public AccountUpdateDialogBinding(ConstraintLayout root, TextInputEditText userEmail, TextInputLayout userEmailLayout,
            TextInputEditText userName, TextInputLayout userNameLayout) {
        this.root = root;
        this.userEmail = userEmail;
        this.userEmailLayout = userEmailLayout;
        this.userName = userName;
        this.userNameLayout = userNameLayout;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static AccountUpdateDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountUpdateDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_update_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AccountUpdateDialogBinding bind(View rootView) {
        int missingId = R.id.user_email;
        TextInputEditText userEmail = ViewBindings.findChildViewById(rootView, R.id.user_email);
        if (userEmail != null) {
            missingId = R.id.user_email_layout;
            TextInputLayout userEmailLayout = ViewBindings.findChildViewById(rootView, R.id.user_email_layout);
            if (userEmailLayout != null) {
                missingId = R.id.user_name;
                TextInputEditText userName = ViewBindings.findChildViewById(rootView, R.id.user_name);
                if (userName != null) {
                    missingId = R.id.user_name_layout;
                    TextInputLayout userNameLayout = ViewBindings.findChildViewById(rootView, R.id.user_name_layout);
                    if (userNameLayout != null) {
                        return new AccountUpdateDialogBinding((ConstraintLayout) rootView, userEmail, userEmailLayout, userName, userNameLayout);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
