/*
 * Carries the suspended state of ChildDetailViewModel.refreshChild, keeping the view model and the
 * Child being worked on in fields. Each resumption stores the incoming result and hands control
 * back to refreshChild.
 */
package app.viewmodel;

import com.syterel.childgrowthtracker.growthcore.core.Child;

import app.coroutines.Continuation2;

public final class ChildContinuation extends continuation.ContinuationBase {


    public ChildDetailViewModel viewModel;

    public Object result;

    public int label;

    public Child child;

    public final ChildDetailViewModel owner;

    public ChildContinuation(ChildDetailViewModel owner,Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // The child argument is null on re-entry; the Child needed afterwards is the one held in
        // the child field.
        return ChildDetailViewModel.refreshChild(owner, null, this);
    }
}
