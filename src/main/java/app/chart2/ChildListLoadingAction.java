/*
 * A suspend task that makes ChildList's progress bar visible. invoke uses create to build a fresh
 * copy bound to the given continuation, then runs invokeSuspend on it with the unit value.
 * invokeSuspend checks the incoming result, then reaches the progress bar through the nested pager
 * binding.
 */
package app.chart2;

import android.widget.ProgressBar;

import binding.ChildListBinding;
import continuations.TaskContinuation;
import functions.TwoArgFunction;
import layouts.LayoutHolder;
import results.ResultChecks;
import scopes.TaskScope;
import tasks.SuspendTask;
import util.AppUtils;
import values.UnitValue;

import com.syterel.childgrowthtracker.ui.ChildList;

public final class ChildListLoadingAction extends SuspendTask implements TwoArgFunction {
  public final ChildList list;

  public ChildListLoadingAction(ChildList list, TaskContinuation continuation) {
    // Arity 2 matches the two arguments taken by invoke: a scope and a continuation.
    super(2, continuation);
    this.list = list;
  }

  @Override // functions.TwoArgFunction
  public final Object invoke(Object obj, Object obj2) {
    // The receiver is not reused; each call runs a new instance made by create.
    ChildListLoadingAction childListLoadingAction = (ChildListLoadingAction) create((TaskScope) obj, (TaskContinuation) obj2);
    UnitValue unit = UnitValue.INSTANCE;
    childListLoadingAction.invokeSuspend(unit);
    return unit;
  }

  @Override // tasks.SuspendTask
  public final Object invokeSuspend(Object obj) {
    ResultChecks.throwIfFailure(obj);
    ChildList childList = this.list;
    LayoutHolder viewBindingHolder = childList.pagerBinding;
    // If pagerBinding is null, the code falls through to throwUninitialized and throw null, so
    // this method never returns without a binding. The casts below assume that exact nesting of
    // layout holders.
    if (viewBindingHolder != null) {
      ((ProgressBar) ((ChildListBinding) ((LayoutHolder) viewBindingHolder.content).childList).progressBar).setVisibility(0);
      return UnitValue.INSTANCE;
    }
    AppUtils.throwUninitialized("binding");
    throw null;
  }

  @Override // tasks.SuspendTask
  public final TaskContinuation create(Object obj, TaskContinuation continuation) {
    // The copy keeps the same list, so every run updates the same screen.
    return new ChildListLoadingAction(this.list, continuation);
  }
}
