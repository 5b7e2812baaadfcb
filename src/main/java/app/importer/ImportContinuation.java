/*
 * Holds the suspended state of ChildImporter.readChildren: the saved context, report, children
 * list and success flag, plus the resume result and label. On resumption invokeSuspend stores the
 * result, sets the label's high bit and calls readChildren again with null arguments and this
 * object.
 */
package app.importer;

import android.content.Context;

import java.util.ArrayList;

import app.model.ImportResult;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref;

public final class ImportContinuation extends ContinuationImpl {
    public Context context;
    public ImportResult report;
    public ArrayList children;
    public Ref.BooleanRef successRef;
    public Object result;
    public int label;
    /**
     * The importer whose readChildren is called again on each resumption.
     */
    public final ChildImporter outer;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        return this.outer.readChildren(null, null, null, this);
    }

    public ImportContinuation(ChildImporter outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }
}
