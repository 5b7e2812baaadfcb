/*
 * Turns completion callbacks into a one-argument Kotlin Function1. Code 0 ignores the argument: it
 * starts a measurement listener on a FirebaseDatabaseHelper for a given id and then runs a
 * follow-up Function0. Code 1 always runs one Function0, then one of two others depending on a
 * Boolean argument.
 */
package app.auth;

import com.syterel.childgrowthtracker.modelImpl.FirebaseDatabaseHelper;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CallbackDispatcher extends Lambda implements Function1 {
  public final int ModuleBindings;
  public final Object onComplete;
  public final Object scrollTargetId;
  public final Object onSignedOut;

  public CallbackDispatcher(Object obj, int i10, Object obj2, Object obj3) {
    super(1);
    this.ModuleBindings = i10;
    this.onComplete = obj;
    this.scrollTargetId = obj2;
    this.onSignedOut = obj3;
  }

  @Override
  public final Object invoke(Object obj) {
    Unit unit = Unit.INSTANCE;
    switch (this.ModuleBindings) {
      case 0:
        ((FirebaseDatabaseHelper) this.onComplete).startMeasurementListener((String) this.scrollTargetId);
        ((Function0) this.onSignedOut).invoke();
        return unit;
      case 1:
      default:
        {
          // Unboxing happens first, so a null argument throws here before any callback runs.
          boolean booleanValue = (Boolean) obj;
          ((Function0) this.onSignedOut).invoke();
          ((Function0) (booleanValue ? this.onComplete : this.scrollTargetId)).invoke();
          return unit;
        }
    }
  }

  /**
   * first always runs first; second runs when the argument is true, third when it is false.
   */
  public CallbackDispatcher(Function0 first, Function0 second, Function0 third) {
    super(1);
    this.ModuleBindings = 1;
    this.onSignedOut = first;
    this.onComplete = second;
    this.scrollTargetId = third;
  }
}
