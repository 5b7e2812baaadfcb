package app.chart3;

import androidx.lifecycle.r0_2;
import app.continuations.ContinuationBase;
import app.coroutines.Continuation2;
import app.prefs.PreferenceStore;

/**
 * The resume point for C on the r0_2 instance. It stores the value and sets the top bit of
 * resultMask before re-entering.
 */
public final class ViewModelContinuation extends ContinuationBase {
    public final r0_2 viewModel;
    public Object result;
    public int resultMask;
    public PreferenceStore prefs;


    public ViewModelContinuation(r0_2 viewModel, Continuation2 completionVar) {
        super(completionVar);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultMask |= Integer.MIN_VALUE;
        return this.viewModel.C(this);
    }
}
