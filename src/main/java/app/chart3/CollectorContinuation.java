package app.chart3;

import androidx.lifecycle.r0_2;
import app.continuations.ContinuationBase;
import app.coroutines.Continuation2;
import app.prefs.PreferenceStore;

import java.util.LinkedHashSet;

/**
 * The resume point for D on the r0_2 instance. collected and prefs survive suspensions, and the
 * top bit of resultMask is set before re-entering.
 */
public final class CollectorContinuation extends ContinuationBase {
    public final r0_2 viewModel;
    public Object result;
    public LinkedHashSet collected;
    public int resultMask;
    public PreferenceStore prefs;


    public CollectorContinuation(r0_2 viewModel, Continuation2 completionVar) {
        super(completionVar);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultMask |= Integer.MIN_VALUE;
        return this.viewModel.D(null, this);
    }
}
