/*
 * Coroutine body that, when run, sets the child list's backgroundProgress bar to GONE. It holds
 * only the ChildList whose binding it reads. create makes a fresh instance for each start, and
 * invoke builds one and runs its body at once.
 */
package app.chart2;

import android.widget.ProgressBar;

import bindings.ChartViewPagerBinding;
import com.syterel.childgrowthtracker.ui.ChildList;
import databinding.ChildListBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ChildListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChildList childList;

    public ChildListLoader(ChildList childList, Continuation continuation) {
        super(2, continuation);
        this.childList = childList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets its own instance bound to the same ChildList and the given continuation.
        return new ChildListLoader(this.childList, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ChildListLoader loader = (ChildListLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so its result is dropped and Unit is returned directly.
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resumed value carries a failure, it is rethrown here before any view is touched.
        ResultKt.throwOnFailure(obj);
        ChartViewPagerBinding binding = this.childList.binding;
        if (binding != null) {
            ((ProgressBar) ((ChildListBinding) binding.nested).backgroundProgress).setVisibility(8);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
