/*
 * Turns the result of a finished Play services task into a plain value for a Kotlin callback, with
 * kind choosing how. The value is a list of ids from a callable function, a review flag from a
 * document, a string map from a callable function, or simply whether the task succeeded. On
 * failure the callback still runs, with an empty or false value.
 */
package app.auth;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.functions.HttpsCallableResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.jvm.functions.Function1;

import app.growth.AppUtils;

public final class TaskResultCallback implements OnCompleteListener {
    public final int kind;
    public final Function1 callback;

    public TaskResultCallback(Function1 function1, int i) {
        this.kind = i;
        this.callback = function1;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        List<String> resultList;
        Map resultMap;
        switch (this.kind) {
            case 0:
                Function1 onComplete = this.callback;
                AppUtils.checkParameterNotNull(onComplete, "$onComplete");
                AppUtils.checkParameterNotNull(task, "task");
                // Stays an empty list when the call fails or returns null data; otherwise null
                // elements are dropped, so a result of three ids with one null gives a list of
                // two.
                Object arrayIds = CollectionsKt.emptyList();
                // getResult is cast to HttpsCallableResult, so this kind expects a Cloud Functions
                // callable task.
                if (task.isSuccessful() && (resultList = (List) ((HttpsCallableResult) task.getResult()).getData()) != null) {
                    ArrayList ids = new ArrayList<>();
                    arrayIds = ids;
                    for (String str : resultList) {
                        if (str != null) {
                            ids.add(str);
                        }
                    }
                }
                onComplete.invoke(arrayIds);
                return;
            case 1:
                Function1 action = this.callback;
                AppUtils.checkParameterNotNull(action, "$action");
                AppUtils.checkParameterNotNull(task, "task");
                DocumentSnapshot result;
                Map<String, Object> resultData;
                Object rawReview;
                boolean needToReview;
                // needToReview is true only when the task succeeded, the document has data and its
                // rvw field is a Boolean true; a missing field, a non-Boolean value or a failed
                // task all give false.
                if (task.isSuccessful() && (result = (DocumentSnapshot) task.getResult()) != null
                        && (resultData = result.getData()) != null && resultData.containsKey("rvw")
                        && (rawReview = resultData.get("rvw")) instanceof Boolean) {
                    needToReview = (Boolean) rawReview;
                } else {
                    needToReview = false;
                }
                action.invoke(Boolean.valueOf(needToReview));
                return;
            case 2:
                Function1 onComplete2 = this.callback;
                AppUtils.checkParameterNotNull(onComplete2, "$onComplete");
                AppUtils.checkParameterNotNull(task, "task");
                // Only success or failure is passed on; the task's result is not read.
                onComplete2.invoke(Boolean.valueOf(task.isSuccessful()));
                return;
            case 3:
                Function1 callback = this.callback;
                AppUtils.checkParameterNotNull(callback, "$callback");
                AppUtils.checkParameterNotNull(task, "task");
                // A failed call or null data gives an empty map; otherwise entries whose key or
                // value is null are left out of the copy.
                Map map = MapsKt.emptyMap();
                if (task.isSuccessful() && (resultMap = (Map) ((HttpsCallableResult) task.getResult()).getData()) != null) {
                    map = new LinkedHashMap<>();
                    for (Map.Entry entry : (Set<Map.Entry>) resultMap.entrySet()) {
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        if (key != null && value != null) {
                            map.put(key, value);
                        }
                    }
                }
                callback.invoke(map);
                return;
            case 4:
                Function1 onComplete3 = this.callback;
                AppUtils.checkParameterNotNull(onComplete3, "$onComplete");
                AppUtils.checkParameterNotNull(task, "task");
                // The exception message goes to standard output, and the callback still gets the
                // success flag, which is false whenever an exception is present.
                Exception exception = task.getException();
                if (exception != null) {
                    String message = "TEST: UPDATE ERROR " + exception.getMessage();
                    System.out.println((Object) message);
                }
                onComplete3.invoke(Boolean.valueOf(task.isSuccessful()));
                return;
            // Any kind above 4 lands here and, like kind 2, reports only whether the task
            // succeeded.
            default:
                Function1 callback2 = this.callback;
                AppUtils.checkParameterNotNull(callback2, "$callback");
                AppUtils.checkParameterNotNull(task, "task");
                callback2.invoke(Boolean.valueOf(task.isSuccessful()));
                return;
        }
    }
}
