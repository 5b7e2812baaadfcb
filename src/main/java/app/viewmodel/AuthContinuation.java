/*
 * Coroutine continuation frame for ChildListViewModel.checkDatabase: when resumed, it stores the
 * incoming result and calls checkDatabase again with itself so that method can carry on.
 */
package app.viewmodel;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuthContinuation extends ContinuationImpl {
    public ChildListViewModel L$0;
    public Context L$1;
    public int label;
    public final ChildListViewModel owner2;
    public Object result;

    public AuthContinuation(ChildListViewModel childListViewModel, Continuation continuation2) {
        super(continuation2);
        this.owner2 = childListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks the frame as resumed; the lower bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        return this.owner2.checkDatabase(null, this);
    }
}
