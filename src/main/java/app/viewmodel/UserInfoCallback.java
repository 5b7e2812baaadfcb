/*
 * Turns a three-value reply from the auth service (name, email and a verified flag) into a
 * UserInfo2 and posts it to the view model's userLive. The managed-account flag is asked from
 * authService at the moment the reply arrives. The mode changes only the parameter name given in
 * the null-check message.
 */
package app.viewmodel;

import kotlin.Unit;
import app.growth.AppUtils;

public final class UserInfoCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public final int mode;

    public final UserViewModel viewModel;

    public UserInfoCallback(UserViewModel viewModel, int mode) {
        super(3);
        this.mode = mode;
        this.viewModel = viewModel;
    }

    /**
     * The name is not checked here, but UserInfo2's constructor rejects a null name.
     */
    public final void publishUser(String name, String email, boolean verified) {
        UserInfo2 info;
        UserViewModel viewModel = this.viewModel;
        switch (this.mode) {
            case 0:
                AppUtils.checkParameterNotNull(email, "email");
                info = new UserInfo2(
                        name,
                        email,
                        verified,
                        viewModel.authService.isManagedAuthProvider());
                viewModel.userLive.postValue(info);
                break;
            default:
                // Mode 1 reports a null email under the parameter name nemail.
                AppUtils.checkParameterNotNull(email, "nemail");
                info = new UserInfo2(
                        name,
                        email,
                        verified,
                        viewModel.authService.isManagedAuthProvider());
                 viewModel.userLive.postValue(info);
                break;
        }
    }

    @Override
    public final Object invoke(Object name, Object email,Object verified) {
        switch (this.mode) {
            case 0:
                // A null verified value fails when it is unboxed to boolean.
                publishUser((String) name, (String) email, (Boolean) verified);
                return Unit.INSTANCE;
            default:
                publishUser((String) name, (String) email, (Boolean) verified);
                return Unit.INSTANCE;
        }

    }

}
