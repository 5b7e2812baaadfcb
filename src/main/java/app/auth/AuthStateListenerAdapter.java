/*
 * Adapts FirebaseAuth sign-in changes to one of two receivers, chosen by kind. Kind 0 casts target
 * to an OnLoginStateChanged and reports a boolean to it. Any other kind casts target to a
 * WeakReference to a MenuItem and relabels that item. The type of target must match kind, or the
 * cast throws ClassCastException.
 */
package app.auth;

import android.view.MenuItem;

import com.syterel.childgrowthtracker.GrowthTrackerApplication;
import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.growthcore.interfaces.OnLoginStateChanged;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.lang.ref.WeakReference;

import app.growth.AppUtils;

public final class AuthStateListenerAdapter implements FirebaseAuth.AuthStateListener {
    public final int kind;
    public final Object target;

    public AuthStateListenerAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.google.firebase.auth.FirebaseAuth.AuthStateListener
    public final void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        switch (this.kind) {
            case 0:
                OnLoginStateChanged listener = (OnLoginStateChanged) this.target;
                AppUtils.checkParameterNotNull(listener, "$listener");
                AppUtils.checkParameterNotNull(firebaseAuth, "firebaseAuth");
                // While GrowthTrackerApplication.isInitialized is true the listener gets false;
                // otherwise it gets true exactly when a user is signed in.
                listener.onLoginStateChanged((GrowthTrackerApplication.isInitialized ? null : firebaseAuth.getCurrentUser()) != null);
                return;
            default:
                WeakReference wrItem = (WeakReference) this.target;
                AppUtils.checkParameterNotNull(wrItem, "$wrItem");
                AppUtils.checkParameterNotNull(firebaseAuth, "firebaseAuth");
                FirebaseUser user = firebaseAuth.getCurrentUser();
                MenuItem item = (MenuItem) wrItem.get();
                // The WeakReference does not keep the item alive; once the item has been
                // collected, get returns null and the event changes nothing.
                if (item != null) {
                    item.setTitle(user != null ? R.string.account_settings : R.string.sign_in);
                    item.setVisible(true);
                    return;
                }
                return;
        }
    }
}
