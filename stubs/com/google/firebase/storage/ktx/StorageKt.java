// Stand-in for the Firebase Storage ktx extensions (com.google.firebase.storage.ktx, not served by
// Maven Central); the app calls StorageKt.getStorage(Firebase.INSTANCE) from Java.
package com.google.firebase.storage.ktx;

import com.google.firebase.ktx.Firebase;
import com.google.firebase.storage.FirebaseStorage;

public final class StorageKt {
    private StorageKt() {}

    public static FirebaseStorage getStorage(Firebase firebase) {
        return FirebaseStorage.getInstance();
    }
}
