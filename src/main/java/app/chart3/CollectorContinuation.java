package app.chart3;

import androidx.lifecycle.AppUtils;
import app.prefs.PreferenceStore;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.LinkedHashSet;

/**
 * The resume point for refreshEntrySet on the AppUtils instance. collected and prefs survive suspensions, and the
 * top bit of resultMask is set before re-entering.
 */
public final class CollectorContinuation extends ContinuationImpl {
    public final AppUtils viewModel;
    public Object result;
    public LinkedHashSet collected;
    public int resultMask;
    public PreferenceStore prefs;


    public CollectorContinuation(AppUtils viewModel, Continuation completionVar) {
        super(completionVar);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultMask |= Integer.MIN_VALUE;
        return this.viewModel.refreshEntrySet(null, this);
    }
}
