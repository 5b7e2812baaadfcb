package app.chart3;

import kotlin.jvm.functions.Function0;

import app.continuations.CoroutineLambda;
import app.coroutines.Continuation2;
import app.lambdas.SuspendLambda;
import app.maths.MathUtils;
import app.results.Unit;
import app.scopes.CoroutineScope;

/**
 * A suspend lambda that runs block exactly once and completes with Unit.
 */
public final class InvokeBlockCoroutine extends CoroutineLambda implements SuspendLambda {
    public final Function0 block;


    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call works on a fresh copy, so one instance can be launched repeatedly.
        InvokeBlockCoroutine coroutine = (InvokeBlockCoroutine) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public InvokeBlockCoroutine(Function0 function0, Continuation2 completionVar) {
        super(2, completionVar);
        this.block = function0;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 completionVar) {
        return new InvokeBlockCoroutine(this.block, completionVar);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume value is rethrown here, before block runs.
        MathUtils.throwOnFailure(result);
        this.block.invoke();
        return Unit.INSTANCE;
    }
}
