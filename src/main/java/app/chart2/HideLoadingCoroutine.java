package app.chart2;

import app.coroutines.Continuation2;
import app.coroutines.impl.CoroutineImpl;
import app.databinding.ChildListBinding;
import app.databinding.ContentBinding;
import app.functions.SuspendLambda;
import app.growth.AppUtils;
import app.lang.Unit;
import app.results.MathUtils;
import app.scope.CoroutineScope;

import com.syterel.childgrowthtracker.ui.ViewMeasurements;

/**
 * Coroutine body that hides the loading overlay (GONE) on the measurements screen.
 * ShowLoadingCoroutine makes it visible again.
 */
public final class HideLoadingCoroutine extends CoroutineImpl implements SuspendLambda {
   public final ViewMeasurements viewMeasurements;

   public HideLoadingCoroutine(ViewMeasurements viewMeasurements, Continuation2 continuation) {
      super(2, continuation);
      this.viewMeasurements = viewMeasurements;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Each call creates a fresh instance for the given continuation and runs it at once, with
      // Unit as the resume value.
      return ((HideLoadingCoroutine)this.create((CoroutineScope)scope, (Continuation2)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed result is rethrown before any view is touched.
      MathUtils.throwOnFailure(result);
      ViewMeasurements measurements = this.viewMeasurements;
      ChildListBinding binding = measurements.binding;
      if (binding != null) {
         ((ContentBinding)binding.content).loadingOverlay.setVisibility(8);
         return Unit.INSTANCE;
      } else {
         AppUtils.throwUninitialized("binding");
         throw null;
      }
   }

   @Override
   public final Continuation2 create(Object value, Continuation2 continuation) {
      return new HideLoadingCoroutine(this.viewMeasurements, continuation);
   }
}
