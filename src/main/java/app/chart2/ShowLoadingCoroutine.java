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
 * Coroutine body that shows the loading overlay (VISIBLE, 0) on the measurements screen.
 * HideLoadingCoroutine sets it back to GONE.
 */
public final class ShowLoadingCoroutine extends CoroutineImpl implements SuspendLambda {
   public final ViewMeasurements viewMeasurements;

   public ShowLoadingCoroutine(ViewMeasurements viewMeasurements, Continuation2 continuation) {
      super(2, continuation);
      this.viewMeasurements = viewMeasurements;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Each call creates a fresh instance for the given continuation and runs it at once, with
      // Unit as the resume value.
      return ((ShowLoadingCoroutine)this.create((CoroutineScope)scope, (Continuation2)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      MathUtils.throwOnFailure(result);
      ViewMeasurements measurements = this.viewMeasurements;
      // The binding must be set before this runs. Otherwise it throws rather than skipping the
      // update.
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
   public final Continuation2 create(Object value, Continuation2 continuation) {
      return new ShowLoadingCoroutine(this.viewMeasurements, continuation);
   }
}
