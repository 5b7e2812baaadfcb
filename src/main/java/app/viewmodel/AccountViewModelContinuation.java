package app.viewmodel;

import android.content.Context;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AccountViewModelContinuation extends ContinuationImpl {

    public UserViewModel viewModel;

    public Object result;

    public int label;

    public Context context;

    public final UserViewModel owner;

    public AccountViewModelContinuation(UserViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Re-enters UserViewModel.checkUser with a null context. The flagged label marks
        // this as a resumed call.
        return owner.checkUser(null, this);
    }
}
