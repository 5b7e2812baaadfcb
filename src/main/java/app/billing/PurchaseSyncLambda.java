package app.billing;

import com.syterel.childgrowthtracker.billing.BillingClientLifecycle;
import com.syterel.childgrowthtracker.billing.PurchaseManager;

import app.concurrent.CoroutineScope;
import app.coroutines.Continuation2;
import app.coroutines.SuspendLambdaBase;
import app.function.SuspendLambda;
import app.result.MathUtils;

import kotlin.Unit;

import java.util.List;

/**
 * Tells the lifecycle's listener about updated purchases from inside a coroutine. Nothing happens
 * when no listener is set.
 */
public final class PurchaseSyncLambda extends SuspendLambdaBase implements SuspendLambda {
    public final List skus;
    public final BillingClientLifecycle lifecycle;
    public final List productIds;
    public final List purchases;

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        PurchaseSyncLambda lambda = (PurchaseSyncLambda) create((CoroutineScope) arg1, (Continuation2) arg2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is dropped, and Unit is always returned.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        MathUtils.checkFailure(arg);
        PurchaseListener listener = this.lifecycle.listener;
        if (listener != null) {
            ((PurchaseManager) listener).onPurchasesUpdated(this.productIds, this.purchases, this.skus);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation2 create(Object o, Continuation2 continuation) {
        // Each start builds a fresh copy carrying the same lists and the new continuation.
        return new PurchaseSyncLambda(lifecycle, this.productIds, this.purchases, this.skus, continuation);
    }

    public PurchaseSyncLambda(BillingClientLifecycle lifecycle, List productIds, List purchases,
                              List skus, Continuation2 continuation) {
        super(2, continuation);
        this.lifecycle = lifecycle;
        this.productIds = productIds;
        this.purchases = purchases;
        this.skus = skus;
    }
}
