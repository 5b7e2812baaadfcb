package app.auth;

import java.util.List;

import app.coroutines.Continuation2;

public final class SaveChildrenContinuation extends app.coroutines.base.ContinuationBase {
    public boolean clearFirst;
    public List children;
    public final GrowthDatabase outer;
    public GrowthDatabase repository;
    public Object result;
    public int label;
    public boolean notifyChanged;

    public SaveChildrenContinuation(GrowthDatabase growthDatabase, Continuation2 continuation2) {
        super(continuation2);
        this.outer = growthDatabase;
    }

    @Override // app.coroutines.base.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks a resumed call, so saveChildren continues from the state
        // stored in this object instead of starting over with these arguments.
        this.label |= Integer.MIN_VALUE;
        return GrowthDatabase.saveChildren(this.outer, null, false, false, this);
    }
}
