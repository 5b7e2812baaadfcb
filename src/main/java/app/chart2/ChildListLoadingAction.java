package app.chart2;

import android.widget.ProgressBar;

import app.growth.AppUtils;
import bindings.ChartViewPagerBinding;
import databinding.ChildListBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.syterel.childgrowthtracker.ui.ChildList;

/**
 * Suspend task that shows the ChildList progress bar. create returns a fresh instance per run, so
 * runs share no state.
 */
public final class ChildListLoadingAction extends SuspendLambda implements Function2<Object, Object, Object> {
  public final ChildList list;

  public ChildListLoadingAction(ChildList list, Continuation continuation) {
    super(2, continuation);
    this.list = list;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    // Builds a new instance via create and runs it at once with the unit value.
    ChildListLoadingAction childListLoadingAction = (ChildListLoadingAction) create((CoroutineScope) obj, (Continuation) obj2);
    Unit unit = Unit.INSTANCE;
    childListLoadingAction.invokeSuspend(unit);
    return unit;
  }

  @Override // kotlin.coroutines.jvm.internal.SuspendLambda
  public final Object invokeSuspend(Object obj) {
    // A failure result passed in is rethrown before any view is touched.
    ResultKt.throwOnFailure(obj);
    ChildList childList = this.list;
    ChartViewPagerBinding viewBindingHolder = childList.binding;
    // binding must be set before this runs, or it throws.
    if (viewBindingHolder != null) {
      ((ProgressBar) ((ChildListBinding) viewBindingHolder.nested).backgroundProgress).setVisibility(0);
      return Unit.INSTANCE;
    }
    AppUtils.throwUninitialized("binding");
    throw null;
  }

  @Override // kotlin.coroutines.jvm.internal.SuspendLambda
  public final Continuation create(Object obj, Continuation continuation) {
    return new ChildListLoadingAction(this.list, continuation);
  }
}
