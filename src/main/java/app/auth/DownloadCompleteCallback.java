/*
 * Adapts a Function0 to a Function1 that ignores its argument, runs the wrapped callback and
 * returns Unit.
 */
package app.auth;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DownloadCompleteCallback extends Lambda implements Function1 {
  public final Function0 callback;

  @Override
  public final Object invoke(Object obj) {
    this.callback.invoke();
    return Unit.INSTANCE;
  }

  public DownloadCompleteCallback(Function0 function0) {
    super(1);
    this.callback = function0;
  }
}
