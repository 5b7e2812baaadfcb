/*
 * Adapts a Function1 into a LiveData Observer: onChanged hands each value to the wrapped function.
 * equals and hashCode both use the wrapped function, so two wrappers around the same function
 * compare equal and hash alike.
 */
package app.chart2;

import androidx.lifecycle.Observer;

import util.AppUtils;

import kotlin.jvm.functions.Function1;

public final class FunctionObserver implements Observer {
  public final Function1 function;

  /**
   * Storing a FunctionViewModel in a Function1 field requires FunctionViewModel to implement
   * Function1.
   */
  public FunctionObserver(FunctionViewModel functionViewModel) {
    this.function = functionViewModel;
  }

  @Override // java.lang.Object
  public final boolean equals(Object obj) {
    boolean z = false;
    if ((obj instanceof Observer) && (obj instanceof FunctionObserver)) {
      z = AppUtils.objectEquals(this.function, ((FunctionObserver) obj).function);
    }
    return z;
  }

  @Override // java.lang.Object
  public final int hashCode() {
    return this.function.hashCode();
  }

  @Override // androidx.lifecycle.Observer
  public final void onChanged(Object obj) {
    // Whatever the function returns is discarded.
    this.function.invoke(obj);
  }
}
