// Stand-in for FirebaseUI Auth's AuthUI (not served by Maven Central): signs out and deletes the
// accounts of the FirebaseAuth stand-in, and builds the Intent that opens the sign-in screen.
//
// Stand-in members, not in the real API: ACTION_SIGN_IN and the EXTRA_* keys. The sign-in Intent
// has the action ACTION_SIGN_IN (limited to this app's package); the stand-in's sign-in screen,
// KickoffActivity, is declared in the app's manifest with an intent-filter for that action and the
// DEFAULT category (FirebaseUI's own manifest would bring it). It signs the typed account
// in with FirebaseAuth.getInstance().signInWithEmail(email, name) and finishes with
// setResult(RESULT_OK, IdpResponse.ofSignIn(isNew).toIntent()).
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.standin.StandIn;

import java.util.ArrayList;
import java.util.List;

public final class AuthUI {
    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.standin.SIGN_IN";
    /** ArrayList of provider ids, e.g. "password" and "google.com". */
    public static final String EXTRA_PROVIDERS = "com.firebase.ui.auth.standin.PROVIDERS";
    public static final String EXTRA_TOS_URL = "com.firebase.ui.auth.standin.TOS_URL";
    public static final String EXTRA_PRIVACY_POLICY_URL = "com.firebase.ui.auth.standin.PRIVACY_POLICY_URL";
    public static final String EXTRA_LOGO = "com.firebase.ui.auth.standin.LOGO";
    public static final String EXTRA_THEME = "com.firebase.ui.auth.standin.THEME";
    /** The picker layout and its button and terms ids (int[4]), when the app gives one. */
    public static final String EXTRA_PICKER_LAYOUT = "com.firebase.ui.auth.standin.PICKER_LAYOUT";

    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {}

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public Task<Void> signOut(Context context) {
        StandIn.remember(context);
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public Task<Void> delete(Context context) {
        StandIn.remember(context);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return Tasks.forException(new FirebaseException("No user is signed in."));
        }
        return user.delete();
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static class IdpConfig {
        private final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderId() {
            return providerId;
        }

        public static final class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig("password");
            }
        }

        public static final class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }
    }

    public final class SignInIntentBuilder {
        private final ArrayList<String> providers = new ArrayList<>();
        private String tosUrl;
        private String privacyPolicyUrl;
        private int logo;
        private int theme;
        private AuthMethodPickerLayout pickerLayout;

        SignInIntentBuilder() {}

        public SignInIntentBuilder setAuthMethodPickerLayout(AuthMethodPickerLayout layout) {
            this.pickerLayout = layout;
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers.clear();
            for (IdpConfig config : idpConfigs) {
                providers.add(config.getProviderId());
            }
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            this.tosUrl = tosUrl;
            this.privacyPolicyUrl = privacyPolicyUrl;
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(ACTION_SIGN_IN)
                    .putStringArrayListExtra(EXTRA_PROVIDERS, new ArrayList<>(providers))
                    .putExtra(EXTRA_TOS_URL, tosUrl)
                    .putExtra(EXTRA_PRIVACY_POLICY_URL, privacyPolicyUrl)
                    .putExtra(EXTRA_LOGO, logo)
                    .putExtra(EXTRA_THEME, theme);
            if (pickerLayout != null) {
                intent.putExtra(EXTRA_PICKER_LAYOUT, new int[]{pickerLayout.layout, pickerLayout.googleButtonId,
                        pickerLayout.emailButtonId, pickerLayout.tosPpId});
            }
            Context context = StandIn.context();
            if (context != null) {
                intent.setPackage(context.getPackageName());
            }
            return intent;
        }
    }
}
