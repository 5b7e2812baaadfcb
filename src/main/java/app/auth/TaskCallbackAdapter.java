/*
 * Completion listener that, for kind 0, takes the DocumentSnapshot a finished task produced and
 * writes merged profile data for the signed-in user. first must be a FirebaseDatabaseHelper and
 * second the new user data map. parcelable must be the FirebaseUser whose uid picks the document
 * in users. Any other kind ignores the completion.
 */
package app.auth;

import com.syterel.childgrowthtracker.growthcore.interfaces.FirebaseObserver;
import com.syterel.childgrowthtracker.modelImpl.FirebaseDatabaseHelper;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

import java.util.LinkedHashMap;
import java.util.Map;

import app.growth.AppUtils;

public final class TaskCallbackAdapter implements OnCompleteListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final AbstractSafeParcelable parcelable;

    public TaskCallbackAdapter(Object obj, Object obj2, AbstractSafeParcelable parcelable, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.parcelable = parcelable;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // Kind 0 merges the user's profile map into users/{uid}.
        switch (this.kind) {
            case 0:
                FirebaseDatabaseHelper helper = (FirebaseDatabaseHelper) this.first;
                Map userData = (Map) this.second;
                FirebaseUser currentUser = (FirebaseUser) this.parcelable;
                AppUtils.checkParameterNotNull(helper, "this$0");
                AppUtils.checkParameterNotNull(userData, "$userData");
                AppUtils.checkParameterNotNull(task, "task");
                // A failed read writes nothing.
                if (task.isSuccessful()) {
                    DocumentSnapshot snapshot = (DocumentSnapshot) task.getResult();
                    // A null snapshot or a document that does not exist gives mergeSettings null
                    // as the stored data.
                    Map<String, Object> data = snapshot != null && snapshot.exists() ? snapshot.getData() : null;
                    FirebaseObserver observer = helper.getObserver();
                    if (observer != null) {
                        LinkedHashMap mergedUserData = observer.mergeSettings(data, userData);
                        // Without an observer, or when mergeSettings returns null, the original
                        // userData is written as it is.
                        if (mergedUserData != null) {
                            userData = mergedUserData;
                        }
                    }
                    // SetOptions.merge overwrites only the keys present in userData, keeps the
                    // document's other fields and creates the document if it does not exist; the
                    // returned write task is not observed.
                    helper.firestore.collection("users").document(currentUser.getUid()).set(userData, SetOptions.merge());
                    return;
                }
                return;
        }
    }
}
