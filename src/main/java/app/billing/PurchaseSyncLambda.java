/*
 * Coroutine body that hands a batch of purchase results to the lifecycle's current listener.
 * create copies the captured lifecycle and three lists into a fresh instance bound to the given
 * continuation. invoke builds that instance and runs its body once, and the body forwards
 * productIds, purchases and skus to onPurchasesUpdated. When the lifecycle has no listener,
 * nothing is forwarded.
 */
package app.billing;

import com.syterel.childgrowthtracker.billing.BillingClientLifecycle;
import com.syterel.childgrowthtracker.billing.PurchaseManager;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

import kotlin.Unit;

import java.util.List;
import purchases.PurchaseHandler;

public final class PurchaseSyncLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List skus;
    public final BillingClientLifecycle lifecycle;
    public final List productIds;
    public final List purchases;

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        PurchaseSyncLambda lambda = (PurchaseSyncLambda) create((CoroutineScope) arg1, (Continuation) arg2);
        Unit unit = Unit.INSTANCE;
        // The body's return value is discarded, so invoke always returns Unit.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        // A failed resumption value is rethrown here, before any listener is reached.
        ResultKt.throwOnFailure(arg);
        PurchaseHandler listener = this.lifecycle.getListener();
        // The listener is cast to PurchaseManager, so any other PurchaseHandler type throws
        // ClassCastException.
        if (listener != null) {
            ((PurchaseManager) listener).onPurchasesUpdated(this.productIds, this.purchases, this.skus);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new PurchaseSyncLambda(lifecycle, this.productIds, this.purchases, this.skus, continuation);
    }

    public PurchaseSyncLambda(BillingClientLifecycle lifecycle, List productIds, List purchases,
                              List skus, Continuation continuation) {
        super(2, continuation);
        this.lifecycle = lifecycle;
        this.productIds = productIds;
        this.purchases = purchases;
        this.skus = skus;
    }
}
