/*
 * Keeps the suspended state of ChildDetailViewModel.loadChild between resumptions, with the view
 * model and a Context stored in fields. On resumption, invokeSuspend records the result and
 * re-enters loadChild through its static form.
 */
package app.viewmodel;

import android.content.Context;

import app.coroutines.Continuation2;

public final class ChildContextContinuation extends continuation.ContinuationBase {

    public ChildDetailViewModel viewModel;

    public Object result;

    public int label;

    public Context context;

    public final ChildDetailViewModel owner;

    public ChildContextContinuation(ChildDetailViewModel owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Null goes in place of the context; the flagged label and the stored fields mark this as
        // a continuation rather than a fresh call.
        return ChildDetailViewModel.loadChild(owner, null, this);
    }
}
