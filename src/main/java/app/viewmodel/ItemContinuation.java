package app.viewmodel;

import app.coroutines.Continuation2;
import u4.ContinuationBase;

/**
 * Continuation for SharingViewModel.refreshSharing; L$0 keeps the owner across suspension.
 */
public final class ItemContinuation extends ContinuationBase {
    public SharingViewModel L$0;
    public int label;
    public final SharingViewModel owner2;
    public Object result;

    public ItemContinuation(SharingViewModel sharingViewModel, Continuation2 continuation2) {
        super(continuation2);
        this.owner2 = sharingViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label tells refreshSharing it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return SharingViewModel.refreshSharing(this.owner2, this);
    }
}
