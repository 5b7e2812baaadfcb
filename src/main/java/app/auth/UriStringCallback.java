/*
 * Turns a Uri into its string form and passes it to a wrapped Function1, returning Unit. Both
 * ModuleBindings branches do the same thing, so the code has no effect on the result. A null
 * argument throws at toString before the wrapped function runs.
 */
package app.auth;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UriStringCallback extends Lambda implements Function1 {
  public final int ModuleBindings;
  public final Function1 onComplete;

  public final void dispatchUri(Uri uri) {
    switch (this.ModuleBindings) {
      case 0:
        {
          String uri2 = uri.toString();
          this.onComplete.invoke(uri2);
          return;
        }
      default:
        {
          String uri2 = uri.toString();
          this.onComplete.invoke(uri2);
          return;
        }
    }
  }

  @Override
  public final Object invoke(Object obj) {
    // A non-Uri argument throws ClassCastException here, before dispatchUri runs.
    Unit unit = Unit.INSTANCE;
    switch (this.ModuleBindings) {
      case 0:
        dispatchUri((Uri) obj);
        return unit;
      default:
        dispatchUri((Uri) obj);
        return unit;
    }
  }

  public UriStringCallback(Function1 function1, int i10) {
    super(1);
    this.ModuleBindings = i10;
    this.onComplete = function1;
  }
}
