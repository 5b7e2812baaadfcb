package app.auth;

import app.growth.AppUtils;
import com.syterel.childgrowthtracker.growthcore.PhotoDatabase$OnGetCloudMetaData;
import com.firebase.ui.auth.KickoffActivity;
import com.firebase.ui.auth.data.remote.AnonymousSignInHandler;
import com.firebase.ui.auth.data.remote.GenericIdpAnonymousUpgradeLinkingHandler;
import com.firebase.ui.auth.data.remote.SignInKickstarter;
import com.firebase.ui.auth.viewmodel.email.EmailLinkSignInHandler;
import com.firebase.ui.auth.viewmodel.email.EmailProviderResponseHandler;
import com.firebase.ui.auth.viewmodel.idp.LinkingSocialProviderResponseHandler;
import com.firebase.ui.auth.viewmodel.phone.PhoneProviderResponseHandler;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.appcheck.internal.DefaultTokenRefresher;
import com.google.firebase.firestore.core.FirestoreClient;

/**
 * One listener class serves several unrelated failure callbacks. kind selects the branch, and
 * target must have the type that branch casts to, or a ClassCastException is thrown.
 */
public final class DispatchingFailureListener implements OnFailureListener {
    public final int kind;
    public final Object target;

    public DispatchingFailureListener(Object obj, int i) {
        kind = i;
        target = obj;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Any kind outside 0 to 9, including a negative one, falls to the default branch, which
        // needs a TaskCompletionSource target.
        switch (kind) {
            case 0:
                // Only this branch runs its arguments through AppUtils.checkParameterNotNull. The
                // exception itself is not forwarded: the listener learns only that the call
                // failed.
                PhotoDatabase$OnGetCloudMetaData photoDatabase$OnGetCloudMetaData = (PhotoDatabase$OnGetCloudMetaData) target;
                AppUtils.checkParameterNotNull(photoDatabase$OnGetCloudMetaData, "$listener");
                AppUtils.checkParameterNotNull(exception, "it");
                photoDatabase$OnGetCloudMetaData.onError();
                return;
            case 1:
                KickoffActivity.i((KickoffActivity) target, exception);
                return;
            case 2:
                AnonymousSignInHandler.g((AnonymousSignInHandler) target, exception);
                return;
            case 3:
                GenericIdpAnonymousUpgradeLinkingHandler.l((GenericIdpAnonymousUpgradeLinkingHandler) target, exception);
                return;
            case 4:
                SignInKickstarter.h((SignInKickstarter) target, exception);
                return;
            case 5:
                EmailLinkSignInHandler.j((EmailLinkSignInHandler) target, exception);
                return;
            case 6:
                EmailProviderResponseHandler.h((EmailProviderResponseHandler) target, exception);
                return;
            case 7:
                LinkingSocialProviderResponseHandler.k((LinkingSocialProviderResponseHandler) target, exception);
                return;
            case 8:
                PhoneProviderResponseHandler.h((PhoneProviderResponseHandler) target, exception);
                return;
            case 9:
                DefaultTokenRefresher.b((DefaultTokenRefresher) target, exception);
                return;
            default:
                FirestoreClient.p((TaskCompletionSource) target, exception);
        }
    }
}
