// Stand-in for FirebaseUI Auth's FirebaseUiException (not served by Maven Central).
package com.firebase.ui.auth;

public class FirebaseUiException extends Exception {
    private final int errorCode;

    public FirebaseUiException(int errorCode) {
        this(errorCode, "Sign-in error " + errorCode);
    }

    public FirebaseUiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
