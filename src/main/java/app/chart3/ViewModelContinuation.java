package app.chart3;

import androidx.lifecycle.AppUtils;
import app.prefs.PreferenceStore;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The resume point for ensureVersionKey on the AppUtils instance. It stores the value and sets the top bit of
 * resultMask before re-entering.
 */
public final class ViewModelContinuation extends ContinuationImpl {
    public final AppUtils viewModel;
    public Object result;
    public int resultMask;
    public PreferenceStore prefs;


    public ViewModelContinuation(AppUtils viewModel, Continuation completionVar) {
        super(completionVar);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultMask |= Integer.MIN_VALUE;
        return this.viewModel.ensureVersionKey(this);
    }
}
