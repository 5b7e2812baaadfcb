package app.chart3;

import android.view.MenuItem;
import android.view.View;

import app.auth.AuthStateListenerAdapter;
import app.growth.AppUtils;
import com.syterel.childgrowthtracker.R;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.ref.WeakReference;

public final class NavigationHelper {
    public AuthStateListenerAdapter authListener;


    // Hides the sign-in menu entry, registers an auth state listener holding a weak
    // reference to it, and shows the purchases entry.
    public final void attach(NavigationView navigationView) {
        FirebaseAuth instance = FirebaseAuth.getInstance();
        AppUtils.checkNotNullWithSuffix(instance, "getInstance()");
        MenuItem item = navigationView.getMenu().findItem(R.id.nav_signin_signout);
        item.setVisible(false);
        // The listener gets the menu item only through a WeakReference, so registering it with
        // FirebaseAuth does not keep the item reachable.
        AuthStateListenerAdapter adapter = new AuthStateListenerAdapter(new WeakReference(item), 1);
        instance.addAuthStateListener(adapter);
        // The listener goes when the navigation view leaves its window, as its screen closes.
        navigationView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                instance.removeAuthStateListener(adapter);
            }
        });
        // The listener is kept on this object. Each call registers another one with FirebaseAuth.
        this.authListener = adapter;
        navigationView.getMenu().findItem(R.id.nav_purchases).setVisible(true);
    }
}
