/*
 * Obtains the default Firestore instance; if the first call throws, it initializes the default
 * FirebaseApp with the given context and retries. If the retry also throws, firestore stays null,
 * so callers such as BannerAdHandler.reportError must check it.
 */
package app.ads;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.FirebaseFirestore;

public final class FirestoreHolder {

    public final FirebaseFirestore firestore;

    public FirestoreHolder(Context applicationContext) {
        FirebaseFirestore fs;
        try {
            fs = FirebaseFirestore.getInstance();
        } catch (Exception e) {
            try {
                FirebaseApp.initializeApp(applicationContext);
                fs = FirebaseFirestore.getInstance();
            } catch (Exception ignored) {
                fs = null;
            }
        }
        this.firestore = fs;
    }
}
