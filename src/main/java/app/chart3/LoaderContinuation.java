/*
 * Resumption object for BitmapDecoder.loadBitmap. invokeSuspend stores the value it is resumed
 * with, sets the sign bit of stateBits, and calls loadBitmap again with itself, passing 0 and
 * nulls for the other arguments.
 */
package app.chart3;

import app.coroutines.Continuation2;
import app.coroutines.ContinuationBase;

public final class LoaderContinuation extends ContinuationBase {
    public Object result;
    public int stateBits;
    public final BitmapDecoder this$0;

    public LoaderContinuation(BitmapDecoder bitmapDecoder, Continuation2 continuation) {
        super(continuation);
        this.this$0 = bitmapDecoder;
    }

    @Override
    public final Object invokeSuspend(Object outerObj) {
        this.result = outerObj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.this$0.loadBitmap(0, null, null, null, this);
    }
}
