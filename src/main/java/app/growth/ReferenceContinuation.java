/*
 * Suspension state for ChildRecordManager.waitForSync. It stores the resumed result, sets label's
 * sign bit to mark a resume, and re-enters waitForSync with 0 and itself.
 */
package app.growth;

import com.syterel.childgrowthtracker.growthcore.ChildRecordManager;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReferenceContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public int index;
    public int limit;
    public ChildRecordManager savedManager;
    public final ChildRecordManager owner;

    public ReferenceContinuation(ChildRecordManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object res) {
        this.result = res;
        this.label |= Integer.MIN_VALUE;
        return this.owner.waitForSync(0, this);
    }
}
