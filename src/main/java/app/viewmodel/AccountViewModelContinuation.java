package app.viewmodel;

import android.content.Context;

import app.coroutines.Continuation2;

public final class AccountViewModelContinuation extends continuation.ContinuationBase {

    public UserViewModel viewModel;

    public Object result;

    public int label;

    public Context context;

    public final UserViewModel owner;

    public AccountViewModelContinuation(UserViewModel owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters UserViewModel.checkUser with a null second argument. The flagged label marks
        // this as a resumed call.
        return UserViewModel.checkUser(owner, null, this);
    }
}
