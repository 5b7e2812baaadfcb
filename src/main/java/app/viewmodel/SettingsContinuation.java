package app.viewmodel;

import app.coroutines.Continuation2;

public final class SettingsContinuation extends continuation.ContinuationBase {

    public Object result;

    public int label;

    public ChildShareViewModel viewModel;

    public final ChildShareViewModel owner;

    public SettingsContinuation(ChildShareViewModel owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters ChildShareViewModel.loadChildren. Unlike the other resume targets, it takes
        // only the owner and this continuation, with no null argument.
        return ChildShareViewModel.loadChildren(owner, this);
    }
}
