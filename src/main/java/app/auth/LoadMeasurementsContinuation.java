/*
 * Keeps the suspended state of GrowthDatabase.loadMeasurements between suspension points.
 * invokeSuspend stores the value it is resumed with in result and sets the sign bit of label. It
 * then calls loadMeasurements again with null and this object, and returns whatever that call
 * returns.
 */
package app.auth;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadMeasurementsContinuation extends ContinuationImpl {
    public List children;
    public final GrowthDatabase outer;
    public GrowthDatabase repository;
    public Object result;
    public int label;

    public LoadMeasurementsContinuation(GrowthDatabase growthDatabase, Continuation continuation2) {
        super(continuation2);
        this.outer = growthDatabase;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadMeasurements(null, this);
    }
}
