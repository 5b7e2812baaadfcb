/*
 * Coroutine continuation frame for the static ChildListViewModel2.loadData; resuming it saves the
 * result and re-enters loadData with the owning view model, a null second argument and itself.
 */
package app.viewmodel;

import android.content.Context;

import app.coroutines.Continuation2;
import u4.ContinuationBase;

public final class ResourceContinuation extends ContinuationBase {
    public ChildListViewModel2 L$0;
    public Context L$1;
    public int label;
    public final ChildListViewModel2 owner2;
    public Object result;

    public ResourceContinuation(ChildListViewModel2 childListViewModel2, Continuation2 continuation2) {
        super(continuation2);
        this.owner2 = childListViewModel2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit flags a resumed frame; the lower bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        return ChildListViewModel2.loadData(this.owner2, null, this);
    }
}
