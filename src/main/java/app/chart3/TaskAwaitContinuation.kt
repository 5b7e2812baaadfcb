package app.chart3

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.jvm.internal.Ref

/** Suspends until [task] completes and stores the value it resumes with in this reference. */
suspend fun Ref.ObjectRef<Any?>.awaitTask(task: Task<*>) {
    // If the task has already completed, the listener still fires and resumes the coroutine at
    // once.
    element = suspendCancellableCoroutine { cont ->
        task.addOnCompleteListener(TaskResumeListener(cont))
    }
}
