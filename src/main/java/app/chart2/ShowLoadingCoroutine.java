/*
 * A suspend lambda that shows the loading overlay of a ViewMeasurements screen, setting it to 0
 * (View.VISIBLE), and completes with Unit. invoke makes a fresh instance through create and runs
 * its body immediately. Nothing in the body suspends, so it completes in one step on the
 * dispatcher that launched it.
 */
package app.chart2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.databinding.ChildListBinding;
import app.databinding.ContentBinding;
import app.growth.AppUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import com.syterel.childgrowthtracker.ui.ViewMeasurements;

public final class ShowLoadingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ViewMeasurements viewMeasurements;

   public ShowLoadingCoroutine(ViewMeasurements viewMeasurements, Continuation continuation) {
      super(2, continuation);
      this.viewMeasurements = viewMeasurements;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ShowLoadingCoroutine)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Any failure carried in the incoming result is thrown before the overlay is changed.
      ResultKt.throwOnFailure(result);
      ViewMeasurements measurements = this.viewMeasurements;
      // Without a binding, throwUninitialized reports it and the overlay is not shown.
      ChildListBinding binding = measurements.binding;
      if (binding != null) {
         ((ContentBinding)binding.content).loadingOverlay.setVisibility(0);
         return Unit.INSTANCE;
      } else {
         AppUtils.throwUninitialized("binding");
         throw null;
      }
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // The value argument is unused; each new instance keeps only the screen it was built for.
      return new ShowLoadingCoroutine(this.viewMeasurements, continuation);
   }
}
