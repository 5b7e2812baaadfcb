// Stand-in for Firebase Storage (not served by Maven Central): the files are kept on this machine,
// in the folder "firebase-storage" under the app's files dir (java.io.tmpdir off Android).
package com.google.firebase.storage;

import com.google.firebase.standin.StandIn;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    File root() {
        return StandIn.dir("firebase-storage");
    }
}
