package app.auth;

import app.tasks.TaskCallback;

import com.syterel.childgrowthtracker.modelImpl.FirebaseDatabaseHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackDispatcher extends z4.g_2 implements Function1 {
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
    q4.t_2 unit = q4.t_2.a;
    switch (this.ModuleBindings) {
      // Mode 0 ignores its argument; the listener starts before the callback runs.
      case 0:
        ((FirebaseDatabaseHelper) this.onComplete).startMeasurementListener((String) this.scrollTargetId);
        ((Function0) this.onSignedOut).invoke();
        return unit;
      case 1:
        {
          // The argument must be a non-null Boolean; null fails on unboxing.
          boolean booleanValue = (Boolean) obj;
          ((Function0) this.onSignedOut).invoke();
          ((Function0) (booleanValue ? this.onComplete : this.scrollTargetId)).invoke();
          return unit;
        }
      default:
        {
          Function1 function1 = (Function1) this.onComplete;
          s4.h_2 context = (s4.h_2) this.onSignedOut;
          kotlinx.coroutines.internal.w_2 exception = h4.k_2.c(function1, this.scrollTargetId, null);
          // Only a non-null result is passed on, together with the context.
          if (exception != null) {
            y2.a_2.P(context, exception);
          }
          return unit;
        }
    }
  }

  /**
   * first always runs, second on true, third on false.
   */
  public CallbackDispatcher(TaskCallback first, TaskCallback second, TaskCallback third) {
    super(1);
    this.ModuleBindings = 1;
    this.onSignedOut = first;
    this.onComplete = second;
    this.scrollTargetId = third;
  }
}
