/*
 * Holds the suspended state of ChildListViewModel.reloadChildren as a Kotlin coroutine
 * continuation, with fields for the view model, a state object and a Mutex that can be kept across
 * a suspension. On resumption, invokeSuspend records the incoming value and calls back into
 * reloadChildren with this object.
 */
package app.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class AccountUpdateContinuation extends ContinuationImpl {

    public ChildListViewModel viewModel;

    public Object result;

    public int label;

    public Object mutableState;

    public Mutex mutex;

    public final ChildListViewModel owner;

    public AccountUpdateContinuation(ChildListViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as resumed
        this.label |= Integer.MIN_VALUE;
        // Passing this continuation back lets reloadChildren continue from the stored label and
        // result instead of starting a new call.
        return owner.reloadChildren(this);
    }
}
