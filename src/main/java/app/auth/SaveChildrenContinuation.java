/*
 * Keeps the suspended state of GrowthDatabase.saveChildren between suspension points, including
 * the clearFirst and notifyChanged flags. invokeSuspend stores the value it is resumed with in
 * result and sets the sign bit of label. It then calls saveChildren again with null, false, false
 * and this object, and returns that call's result.
 */
package app.auth;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveChildrenContinuation extends ContinuationImpl {
    public boolean clearFirst;
    public List children;
    public final GrowthDatabase outer;
    public GrowthDatabase repository;
    public Object result;
    public int label;
    public boolean notifyChanged;

    public SaveChildrenContinuation(GrowthDatabase growthDatabase, Continuation continuation2) {
        super(continuation2);
        this.outer = growthDatabase;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.saveChildren(null, false, false, this);
    }
}
