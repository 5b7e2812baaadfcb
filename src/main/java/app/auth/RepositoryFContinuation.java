/*
 * Carries the state of GrowthDatabase.openReadable across a suspension. The saved database, SQLite
 * handle, integer and label persist between steps, and invokeSuspend re-enters openReadable with
 * this same object.
 */
package app.auth;

import android.database.sqlite.SQLiteDatabase;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspended state of GrowthDatabase.openReadable so the call can resume with the
 * same fields.
 */
public final class RepositoryFContinuation extends ContinuationImpl {
    public GrowthDatabase savedDatabase;
    public SQLiteDatabase sqLiteDatabase;
    public int savedInt;
    public Object result;
    public int label;
    public final GrowthDatabase owner;

    public RepositoryFContinuation(GrowthDatabase growthDatabase, Continuation continuation2) {
        super(continuation2);
        this.owner = growthDatabase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call as a resumption, while the low bits still
        // hold the stored step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.openReadable(this);
    }
}
