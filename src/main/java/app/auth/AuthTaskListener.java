/*
 * Completion listener for Play services tasks whose behaviour depends on kind. Kind 0 passes a
 * user's display name, email and verified flag to a three-argument callback. Kind 1 chains a
 * second step, applying remote config defaults once the first task ends. The fields first and
 * second must hold the types each kind casts them to, and any other kind does nothing.
 */
package app.auth;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

import java.util.Map;

import kotlin.jvm.functions.Function3;

import app.growth.AppUtils;

public final class AuthTaskListener implements OnCompleteListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public AuthTaskListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                FirebaseUser user = (FirebaseUser) this.first;
                Function3 onComplete = (Function3) this.second;
                AppUtils.checkParameterNotNull(user, "$user");
                AppUtils.checkParameterNotNull(onComplete, "$onComplete");
                AppUtils.checkParameterNotNull(task, "it");
                // The task's outcome is not checked, so the callback runs after success or
                // failure; a null name or email becomes an empty string.
                String str = user.getDisplayName();
                if (str == null) {
                    str = "";
                }
                String email = user.getEmail();
                String str2 = email != null ? email : "";
                onComplete.invoke(str, str2, user.isEmailVerified());
                return;
            case 1:
                RemoteConfigLoader loader = (RemoteConfigLoader) this.first;
                Map defaultParams = (Map) this.second;
                AppUtils.checkParameterNotNull(loader, "this$0");
                AppUtils.checkParameterNotNull(defaultParams, "$defaultParams");
                AppUtils.checkParameterNotNull(task, "it");
                // Defaults are set whatever the first task's result was, and RemoteConfigListener
                // kind 0 handles the next completion.
                loader.remoteConfig.setDefaultsAsync(defaultParams).addOnCompleteListener(new RemoteConfigListener(loader, 0));
                return;
        }
    }
}
