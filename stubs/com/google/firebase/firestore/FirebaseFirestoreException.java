// Stand-in for Firestore's FirebaseFirestoreException (not served by Maven Central).
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    /**
     * Only three codes are defined here; Firestore's Code enum has more, such as UNAVAILABLE and
     * PERMISSION_DENIED.
     */
    public enum Code {
        INVALID_ARGUMENT,
        NOT_FOUND,
        ABORTED
    }

    private final Code code;

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
