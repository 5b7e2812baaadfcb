// Stand-in for FirebaseUI Auth's IdpResponse (not served by Maven Central): the outcome that the
// sign-in screen puts in its result Intent.
//
// Stand-in helpers, not in the real API: ofSignIn(isNewUser) and ofError(error) make the response
// that the app's own sign-in screen returns with setResult(code, response.toIntent()).
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    private static final String EXTRA = "com.firebase.ui.auth.standin.IDP_RESPONSE";
    private static final String EXTRA_NEW_USER = EXTRA + ".NEW_USER";
    private static final String EXTRA_ERROR_CODE = EXTRA + ".ERROR_CODE";
    private static final String EXTRA_ERROR_MESSAGE = EXTRA + ".ERROR_MESSAGE";

    private final boolean newUser;
    private final FirebaseUiException error;

    private IdpResponse(boolean newUser, FirebaseUiException error) {
        this.newUser = newUser;
        this.error = error;
    }

    /** Stand-in helper: a successful sign-in; isNewUser tells whether the account was just created. */
    public static IdpResponse ofSignIn(boolean isNewUser) {
        return new IdpResponse(isNewUser, null);
    }

    /** Stand-in helper: a failed sign-in. */
    public static IdpResponse ofError(FirebaseUiException error) {
        return new IdpResponse(false, error);
    }

    /** Null when the Intent holds no response (for example the sign-in screen was backed out of). */
    public static IdpResponse fromResultIntent(Intent intent) {
        if (intent == null || !intent.getBooleanExtra(EXTRA, false)) {
            return null;
        }
        FirebaseUiException error = null;
        if (intent.hasExtra(EXTRA_ERROR_CODE)) {
            error = new FirebaseUiException(intent.getIntExtra(EXTRA_ERROR_CODE, 0), intent.getStringExtra(EXTRA_ERROR_MESSAGE));
        }
        return new IdpResponse(intent.getBooleanExtra(EXTRA_NEW_USER, false), error);
    }

    public Intent toIntent() {
        Intent intent = new Intent().putExtra(EXTRA, true).putExtra(EXTRA_NEW_USER, newUser);
        if (error != null) {
            intent.putExtra(EXTRA_ERROR_CODE, error.getErrorCode()).putExtra(EXTRA_ERROR_MESSAGE, error.getMessage());
        }
        return intent;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public FirebaseUiException getError() {
        return error;
    }
}
