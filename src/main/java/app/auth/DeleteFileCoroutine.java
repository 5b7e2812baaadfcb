/*
 * Suspend lambda that deletes one file when run. It takes a scope and a completion. create copies
 * the file reference into a new instance bound to that completion, and invokeSuspend then runs on
 * that instance. invokeSuspend rethrows a failed incoming result, then calls delete() and ignores
 * its boolean, so a missing or undeletable file ends without any signal.
 */
package app.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DeleteFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final File file;

   @Nullable
   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((DeleteFileCoroutine)this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @NonNull
   @Override
   public final Continuation create(@Nullable Object value, @NonNull Continuation completion) {
      return (Continuation)(new DeleteFileCoroutine(this.file, completion));
   }

   @Nullable
   @Override
   public final Object invokeSuspend(@NonNull Object result) {
      ResultKt.throwOnFailure(result);
      this.file.delete();
      return Unit.INSTANCE;
   }

   public DeleteFileCoroutine(File file, Continuation completion) {
      super(2, completion);
      this.file = file;
   }
}
