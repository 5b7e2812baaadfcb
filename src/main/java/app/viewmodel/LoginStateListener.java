/*
 * Forwards login-state changes to a ChildListViewModel, keeping its loggedIn flag current and
 * publishing the new value through stateLive.
 */
package app.viewmodel;

import com.syterel.childgrowthtracker.growthcore.interfaces.OnLoginStateChanged;

public final class LoginStateListener implements OnLoginStateChanged {
    public final ChildListViewModel $owner;

    @Override
    public final void onLoginStateChanged(boolean loggedIn) {
        ChildListViewModel childListViewModel = this.$owner;
        childListViewModel.loggedIn = loggedIn;
        // postValue accepts the change from any thread; observers receive it on the main thread.
        childListViewModel.stateLive.postValue(Boolean.valueOf(loggedIn));
    }

    public LoginStateListener(ChildListViewModel childListViewModel) {
        this.$owner = childListViewModel;
    }
}
