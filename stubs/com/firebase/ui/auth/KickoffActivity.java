// Stand-in for FirebaseUI Auth's sign-in screen (not served by Maven Central). It shows the app's
// method-picker layout when the Intent names one (EXTRA_PICKER_LAYOUT); either sign-in button opens
// a plain form of e-mail and name. Signing in signs that account in with the FirebaseAuth stand-in
// (creating it on first use) and finishes with RESULT_OK and an IdpResponse; backing out finishes
// with RESULT_CANCELED and no response, as FirebaseUI does. The form's views carry the tags
// "email", "name" and "sign_in".
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.standin.StandIn;

public class KickoffActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(AuthUI.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        StandIn.remember(this);
        int[] picker = getIntent().getIntArrayExtra(AuthUI.EXTRA_PICKER_LAYOUT);
        if (picker == null) {
            showForm();
            return;
        }
        setContentView(picker[0]);
        for (int i = 1; i <= 2; i++) {
            View button = picker[i] != 0 ? findViewById(picker[i]) : null;
            if (button != null) {
                button.setOnClickListener(v -> showForm());
            }
        }
        TextView terms = picker[3] != 0 ? findViewById(picker[3]) : null;
        if (terms != null) {
            terms.setText("Terms of service: " + getIntent().getStringExtra(AuthUI.EXTRA_TOS_URL)
                    + "\nPrivacy policy: " + getIntent().getStringExtra(AuthUI.EXTRA_PRIVACY_POLICY_URL));
        }
    }

    private void showForm() {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText email = new EditText(this);
        email.setTag("email");
        email.setHint("E-mail");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        EditText name = new EditText(this);
        name.setTag("name");
        name.setHint("Name");
        Button signIn = new Button(this);
        signIn.setTag("sign_in");
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            String address = email.getText().toString().trim();
            if (address.isEmpty()) {
                email.setError("Enter an e-mail address");
                return;
            }
            boolean created = FirebaseAuth.getInstance().signInWithEmail(address, name.getText().toString().trim());
            setResult(Activity.RESULT_OK, IdpResponse.ofSignIn(created).toIntent());
            finish();
        });
        form.addView(email);
        form.addView(name);
        form.addView(signIn);
        setContentView(form);
    }
}
