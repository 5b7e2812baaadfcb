/*
 * Turns a Play services task failure into a call on a stored target, chosen by kind. With kind 0
 * the target is a PhotoCacheManager.OnGetCloudMetaData and any failure is reported as
 * onMetaDataMissing, with the exception itself dropped. Other kinds do nothing.
 */
package app.auth;

import app.growth.AppUtils;
import app.growth.PhotoCacheManager;
import com.google.android.gms.tasks.OnFailureListener;

public final class DispatchingFailureListener implements OnFailureListener {
    public final int kind;
    public final Object target;

    public DispatchingFailureListener(Object obj, int i) {
        kind = i;
        target = obj;
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (kind) {
            case 0:
                // The cast throws ClassCastException if a kind-0 listener was built with a target
                // of another type.
                PhotoCacheManager.OnGetCloudMetaData photoDatabase$OnGetCloudMetaData = (PhotoCacheManager.OnGetCloudMetaData) target;
                AppUtils.checkParameterNotNull(photoDatabase$OnGetCloudMetaData, "$listener");
                AppUtils.checkParameterNotNull(exception, "it");
                photoDatabase$OnGetCloudMetaData.onMetaDataMissing();
                return;
        }
    }
}
