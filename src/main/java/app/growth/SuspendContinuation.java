/*
 * Suspension state for ChildRecordManager.processEvents. It keeps the resumed result, sets label's
 * sign bit to mark a resume, and calls processEvents again with itself.
 */
package app.growth;

import com.syterel.childgrowthtracker.growthcore.ChildRecordManager;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public ChildRecordManager savedManager;
    public int label;
    public Object result;
    public final ChildRecordManager cache;

    public SuspendContinuation(ChildRecordManager cache, Continuation cont) {
        super(cont);
        this.cache = cache;
    }

    @Override
    public final Object invokeSuspend(Object res) {
        this.result = res;
        this.label |= Integer.MIN_VALUE;
        return cache.processEvents((SuspendContinuation)this);
    }
}
