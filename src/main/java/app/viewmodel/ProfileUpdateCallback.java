/*
 * Handles boolean results from the auth service in a two-step profile update, with the step set by
 * which constructor was used. In mode 1, success starts authService.updateName with a new mode 0
 * callback carrying the same name, email, user and context, so the name step runs only after this
 * step succeeds. In mode 0, success reloads the user and posts a UserInfo2 at once. Either mode
 * posts its own failure string to eventLive and stops the chain.
 */
package app.viewmodel;

import android.content.Context;

import com.syterel.childgrowthtracker.R;

import kotlin.Unit;
import app.growth.AppUtils;

public final class ProfileUpdateCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final String name;

    public final Context context;

    public final UserViewModel viewModel;

    public final String email;

    public final UserInfo2 user;

    /**
     * The constructors differ only in parameter order: context third gives mode 1, context last
     * gives mode 0.
     */
    public final int mode;

    public ProfileUpdateCallback(UserViewModel viewModel, String name, Context context,String email,UserInfo2 user) {
        super(1);
        this.mode = 1;
        this.viewModel = viewModel;
        this.name = name;
        this.context = context;
        this.email = email;
        this.user = user;
    }

    public ProfileUpdateCallback(UserViewModel viewModel, String name, String email, UserInfo2 user,Context context) {
        super(1);
        this.mode = 0;
        this.viewModel = viewModel;
        this.email = email;
        this.name = name;
        this.user = user;
        this.context = context;
    }

    public final void onUpdateResult(boolean x) {
        Context context = this.context;
        UserInfo2 item;
        UserViewModel viewModel = this.viewModel;
        switch (this.mode) {
            case 0:
                if (x) {
                    viewModel.authService.reloadUser(new UserInfoCallback(viewModel, 1));
                    // emailVerified is true only when the new email equals the user's current one;
                    // managedAccount is always false in this object.
                    item = new UserInfo2(
                            name,
                            email,
                            AppUtils.objectEquals(email, user.email),
                            false
                    );
                    // This value is posted right away, and the UserInfoCallback passed to
                    // reloadUser can post again later and replace it.
                    viewModel.userLive.postValue(item);
                 }
                 else {
                    viewModel.eventLive.postValue(context.getString(R.string.update_failed_name));
                }
                break;
            default:
                if (x) {
                    viewModel.authService.updateName(name, new ProfileUpdateCallback(viewModel, name, email, user, context));
                } else {
                    viewModel.eventLive.postValue(context.getString(R.string.update_failed_email));
                }
                break;
        }
    }

    @Override
    public final Object invoke(Object value) {
        // Both branches do the same thing; the value must be a non-null Boolean, or the cast or
        // unboxing throws.
        switch (this.mode) {
            case 0:
                onUpdateResult(((Boolean) value).booleanValue());
                return Unit.INSTANCE;
            default:
                onUpdateResult(((Boolean) value).booleanValue());
                return Unit.INSTANCE;
        }
    }
}
