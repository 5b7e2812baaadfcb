package app.auth;

import java.util.List;

import app.coroutines.Continuation2;

public final class LoadMeasurementsContinuation extends app.coroutines.base.ContinuationBase {
    public List children;
    public final GrowthDatabase outer;
    public GrowthDatabase repository;
    public Object result;
    public int label;

    public LoadMeasurementsContinuation(GrowthDatabase growthDatabase, Continuation2 continuation2) {
        super(continuation2);
        this.outer = growthDatabase;
    }

    @Override // app.coroutines.base.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks a resumed call, so loadMeasurements continues from the state
        // stored here.
        this.label |= Integer.MIN_VALUE;
        return GrowthDatabase.loadMeasurements(this.outer, null, this);
    }
}
