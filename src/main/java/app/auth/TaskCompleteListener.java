/*
 * Handles finished Firebase Tasks in two ways, chosen by ModuleBindings. Code 0 reads a Firestore
 * document. If the document has data and the FirebaseDatabaseHelper has an observer, the field map
 * goes to onShareListUpdated. Either way it then calls onLoadCompleted on the helper. Code 1 just
 * runs a Function0. Any other code does nothing.
 */
package app.auth;

import com.syterel.childgrowthtracker.growthcore.interfaces.FirebaseObserver;
import com.syterel.childgrowthtracker.modelImpl.FirebaseDatabaseHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class TaskCompleteListener implements OnCompleteListener {
  public final int ModuleBindings;
  public final Object onComplete;

  @Override
  public final void onComplete(Task task) {
    Object target = this.onComplete;
    switch (this.ModuleBindings) {
      case 0:
        {
          FirebaseDatabaseHelper helper = (FirebaseDatabaseHelper) target;
          if (task.isSuccessful()) {
            // getResult is called only after isSuccessful, because on a failed task it throws
            // instead of returning.
            DocumentSnapshot result = (DocumentSnapshot) task.getResult();
            if (result != null) {
              Map<String, Object> data = result.getData();
              // getData is null when the document does not exist, and that case is skipped just
              // like a null snapshot.
              if (data != null) {
                FirebaseObserver observer = helper.getObserver();
                if (observer != null) {
                  observer.onShareListUpdated(data);
                }
              }
            }
          }
          // Runs whether or not the document could be read
          helper.onLoadCompleted();
          return;
        }
      case 1:
        {
          Function0 function = (Function0) target;
          function.invoke();
          return;
        }
    }
  }

  /**
   * obj must be a FirebaseDatabaseHelper for code 0 and a Function0 for code 1, or the cast in
   * onComplete fails.
   */
  public TaskCompleteListener(Object obj, int i10) {
    this.ModuleBindings = i10;
    this.onComplete = obj;
  }
}
