/*
 * Bridges a Play services Task to a suspended coroutine: as the task's completion listener, it
 * hands the outcome to the continuation given at construction. A failure's exception is dropped,
 * so the waiting code sees only null and cannot tell a failed task from one that succeeded with a
 * null result.
 */
package app.chart3;

import app.coroutines.Continuation2;
import app.growth.AppUtils;
import app.results.Result;
import app.scopes.CancellableContinuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

// Resumes the continuation with the task's result, or with null when the task failed.
public final class TaskResumeListener implements OnCompleteListener {
    public final Continuation2 continuation;


    public TaskResumeListener(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onComplete(Task requestTask) {
        Object result;
        AppUtils.checkParameterNotNull(requestTask, "task");
        boolean successful = requestTask.isSuccessful();
        Continuation2 continuation = this.continuation;
        if (successful) {
            int marker = Result.marker;
            result = requestTask.getResult();
        } else {
            int marker = Result.marker;
            result = null;
        }
        // A task completes once, so its listener fires once and the continuation is resumed a
        // single time.
        continuation.resumeWith(result);
    }
}
