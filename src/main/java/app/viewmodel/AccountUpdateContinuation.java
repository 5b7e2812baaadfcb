package app.viewmodel;

import app.coroutines.Continuation2;
import growth.MutableStateHolder;

public final class AccountUpdateContinuation extends continuation.ContinuationBase {

    public ChildListViewModel viewModel;

    public Object result;

    public int label;

    public MutableStateHolder mutableState;

    public kotlinx.coroutines.sync.g_2 mutex;

    public final ChildListViewModel owner;

    public AccountUpdateContinuation(ChildListViewModel owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Resumes ChildListViewModel.reloadChildren. Unlike the static resume targets, this is an
        // instance call on owner that takes only this continuation.
        return owner.reloadChildren(this);
    }
}
