/*
 * Wraps a Function0 as a coroutine body so that it can be launched on a chosen dispatcher;
 * SaveChildPhotoCoroutine uses it to run its onSaved callback on the main dispatcher.
 */
package app.chart3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class InvokeBlockCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 block;


    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create builds a fresh copy bound to the given continuation, and that copy's body runs at
        // once, so the block runs on whichever thread calls invoke, which then returns Unit.
        InvokeBlockCoroutine coroutine = (InvokeBlockCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public InvokeBlockCoroutine(Function0 function0, Continuation completionVar) {
        super(2, completionVar);
        this.block = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation completionVar) {
        return new InvokeBlockCoroutine(this.block, completionVar);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // invoke passes Unit, so throwOnFailure only acts when the body is resumed with a failed
        // result.
        ResultKt.throwOnFailure(result);
        this.block.invoke();
        return Unit.INSTANCE;
    }
}
