/*
 * Handles the end of a Firebase Storage upload for kind 0. On success it reports the stored
 * object's update time to a PhotoCacheManager listener. It then asks Storage for the object's
 * download URL, which reaches onGotUrl through two wrappers. first to fourth must be the listener,
 * the image id, the StorageReference and the URL callback, in that order; other kinds do nothing.
 */
package app.auth;

import app.growth.PhotoCacheManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import kotlin.jvm.functions.Function1;

import app.growth.AppUtils;

public final class UploadCompleteListener implements OnCompleteListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public UploadCompleteListener(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                PhotoCacheManager.OnGetCloudMetaData listener = (PhotoCacheManager.OnGetCloudMetaData) this.first;
                String id = (String) this.second;
                StorageReference imageRef = (StorageReference) this.third;
                Function1 onGotUrl = (Function1) this.fourth;
                AppUtils.checkParameterNotNull(listener, "$listener");
                AppUtils.checkParameterNotNull(id, "$id");
                AppUtils.checkParameterNotNull(imageRef, "$imageRef");
                AppUtils.checkParameterNotNull(onGotUrl, "$onGotUrl");
                AppUtils.checkParameterNotNull(task, "task");
                // A failed upload only calls onMetaDataMissing, and no download URL is requested.
                if (task.isSuccessful()) {
                    UploadTask.TaskSnapshot taskSnapshot = (UploadTask.TaskSnapshot) task.getResult();
                    StorageMetadata metadata;
                    long updatedTimeMillis;
                    // A missing snapshot or missing metadata reports 0 as the update time, giving
                    // for example onMetaDataReceived(id, 0).
                    if (taskSnapshot != null && (metadata = taskSnapshot.getMetadata()) != null) {
                        updatedTimeMillis = metadata.getUpdatedTimeMillis();
                    } else {
                        updatedTimeMillis = 0L;
                    }
                    // onMetaDataReceived fires before the download URL is fetched, so the listener does not
                    // wait on the URL request.
                    listener.onMetaDataReceived(id, updatedTimeMillis);
                    // The URL is requested from imageRef rather than from the upload snapshot, so
                    // imageRef must point at the uploaded object.
                    Task downloadUrl = imageRef.getDownloadUrl();
                    // onGotUrl is wrapped in UriStringCallback kind 1, and that in
                    // SuccessCallbackAdapter kind 5, whose default branch just invokes it with the
                    // task's result.
                    UriStringCallback uriStringCallback = new UriStringCallback(onGotUrl, 1);
                    // Only a success listener is added, so a failed URL request calls neither
                    // onGotUrl nor onMetaDataMissing.
                    downloadUrl.addOnSuccessListener(new SuccessCallbackAdapter(uriStringCallback, 5));
                    return;
                }
                listener.onMetaDataMissing();
                return;
        }
    }
}
