package app.billing;

import android.content.Context;

import app.growth.AppUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * One Function1 class stands in for many small lambdas. The kind number picks the behaviour and
 * fixes what type target and the argument must have, so a mismatched pair fails with
 * ClassCastException at the cast.
 */
public final class DispatchLambda extends Lambda implements Function1 {
    // Shared by several call sites; kind selects the behaviour, target is the captured value.
    public final int kind;
    public final Object target;

    @Override
    public final Object invoke(Object arg) {
        Object result;
        Object tag = this.target; 
        switch (this.kind) {
            case 0:
                PurchasesUpdatedListener listener = (PurchasesUpdatedListener) arg;
                AppUtils.checkParameterNotNull(listener, "listener");
                Context context = (Context) tag;
                if (context != null) {
                    return BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases().build();
                }
                // A null target context is rejected here instead of building a client that cannot
                // work.
                throw new IllegalArgumentException("Please provide a valid Context.");
            case 2:
                String key = (String) arg;
                AppUtils.checkParameterNotNull(key, "e");
                // This returns true when the manager has no child with this key.
                return !((ChildRecordManager) tag).hasChild(key);
            case 3:
            default:
                ((Function0) tag).invoke();
                result = Unit.INSTANCE;
                return result;
        }
    }

    public DispatchLambda(Object target, int kind) {
        super(1);
        this.kind = kind;
        this.target = target;
    }
}
