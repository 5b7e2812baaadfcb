/*
 * Starts in-app purchases from the manage-purchases screen, one product per action code: 0 for
 * ad_free, 1 for premium and any other code for premium_plus. Each branch uses the
 * BillingViewModel's owned and pending flags to decide whether the product can be bought. It
 * launches the billing flow only when the product can be bought and the load state is LOADED,
 * setting publishPending first. It then tests the same condition again and, when the product
 * cannot be bought, shows a long toast with the reason. A buyable product whose billing data is
 * not yet loaded gets neither a flow nor a toast.
 */
package app.chart2;

import android.view.View;
import android.widget.Toast;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.billing.PurchaseManager;
import com.syterel.childgrowthtracker.ui.ManagePurchases;

import growth.chart.LoadState;
import app.viewmodel.BillingViewModel;
import app.growth.AppUtils;

public final class PurchaseClickListener implements View.OnClickListener {
    public final int action;
    public final ManagePurchases activity;

    public PurchaseClickListener(ManagePurchases managePurchases, int action) {
        this.action = action;
        this.activity = managePurchases;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean canPurchase;
        boolean stillPurchasable;
        // Default message, kept in each branch when a pending purchase is the reason the product
        // cannot be bought.
        int messageId = R.string.purchase_pending;
        int action = this.action;
        ManagePurchases activity = this.activity;
        switch (action) {
            case 0: {
                AppUtils.checkParameterNotNull(activity, "this$0");
                BillingViewModel viewModel = activity.viewModel;
                // viewModel must be set on the activity before a click; if it is null,
                // throwUninitialized throws and throw null ends the branch.
                if (viewModel == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                // Ad-free can be bought only when neither ad-free nor premium is owned or pending,
                // so holding premium also blocks it.
                if (!viewModel.hasAdFree && !viewModel.hasPremium && !viewModel.premiumPending && !viewModel.adFreePending) {
                    canPurchase = true;
                } else {
                    canPurchase = false;
                }
                // Any load state other than LOADED, null included, skips the flow with no message.
                if (canPurchase && viewModel.loadState.getValue() == LoadState.LOADED) {
                    // publishPending is set before launchBillingFlow, so it is already true when
                    // the flow starts.
                    viewModel.publishPending = true;
                    PurchaseManager purchaseManager = viewModel.billingManager;
                    purchaseManager.getClass();
                    purchaseManager.launchBillingFlow(activity, "ad_free");
                }
                // The test above is run again after the launch attempt, and a toast follows only
                // when it fails.
                if (!viewModel.hasAdFree && !viewModel.hasPremium && !viewModel.premiumPending && !viewModel.adFreePending) {
                    stillPurchasable = true;
                } else {
                    stillPurchasable = false;
                }
                if (!stillPurchasable) {
                    BillingViewModel current = activity.viewModel;
                    if (current == null) {
                        AppUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                    boolean adFreePending = false;
                    // A pending ad-free purchase that is not yet owned keeps purchase_pending.
                    if (!current.hasAdFree && current.adFreePending) {
                        adFreePending = true;
                    }
                    if (!adFreePending) {
                        boolean hasPremium = current.hasPremium;
                        // Because of short-circuiting this equals hasPremium || premiumPending.
                        // For example, hasAdFree false, adFreePending false and premiumPending
                        // true give included_with_pro, while hasAdFree true with no premium gives
                        // already_purchased.
                        if (hasPremium || (!hasPremium && current.premiumPending)) {
                            messageId = R.string.included_with_pro;
                        } else {
                            messageId = R.string.already_purchased;
                        }
                    }
                    String message = activity.getString(messageId);
                    AppUtils.checkNotNullWithSuffix(message, "if (viewModel.hasAdFreeP…chased)\n                }");
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(activity, message, 1).show();
                }
                return;
            }
            case 1: {
                AppUtils.checkParameterNotNull(activity, "this$0");
                BillingViewModel viewModel = activity.viewModel;
                if (viewModel == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                // Premium can be bought unless it is owned or pending; owning ad-free does not
                // block it.
                if (!viewModel.hasPremium && !viewModel.premiumPending) {
                    canPurchase = true;
                } else {
                    canPurchase = false;
                }
                if (canPurchase && viewModel.loadState.getValue() == LoadState.LOADED) {
                    viewModel.publishPending = true;
                    PurchaseManager purchaseManager = viewModel.billingManager;
                    purchaseManager.getClass();
                    purchaseManager.launchBillingFlow(activity, "premium");
                }
                if (!viewModel.hasPremium && !viewModel.premiumPending) {
                    stillPurchasable = true;
                } else {
                    stillPurchasable = false;
                }
                if (!stillPurchasable) {
                    BillingViewModel current = activity.viewModel;
                    if (current == null) {
                        AppUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                    // A premium purchase that is pending and not yet owned shows purchase_pending,
                    // and an owned one shows already_purchased.
                    if (!current.hasPremium && current.premiumPending) {
                        messageId = R.string.purchase_pending;
                    } else {
                        messageId = R.string.already_purchased;
                    }
                    String message = activity.getString(messageId);
                    AppUtils.checkNotNullWithSuffix(message, "if (viewModel.hasPremium…chased)\n                }");
                    Toast.makeText(activity, message, 1).show();
                }
                return;
            }
            default: {
                AppUtils.checkParameterNotNull(activity, "this$0");
                BillingViewModel viewModel = activity.viewModel;
                if (viewModel == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                // Premium Plus requires premium to be owned and is blocked while Premium Plus is
                // owned or pending.
                if (viewModel.hasPremium && !viewModel.hasPremiumPlus && !viewModel.premiumPlusPending) {
                    canPurchase = true;
                } else {
                    canPurchase = false;
                }
                if (canPurchase && viewModel.loadState.getValue() == LoadState.LOADED) {
                    viewModel.publishPending = true;
                    PurchaseManager purchaseManager = viewModel.billingManager;
                    purchaseManager.getClass();
                    purchaseManager.launchBillingFlow(activity, "premium_plus");
                }
                if (viewModel.hasPremium && !viewModel.hasPremiumPlus && !viewModel.premiumPlusPending) {
                    stillPurchasable = true;
                } else {
                    stillPurchasable = false;
                }
                if (!stillPurchasable) {
                    BillingViewModel current = activity.viewModel;
                    if (current == null) {
                        AppUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                    // A pending, unowned Premium Plus keeps purchase_pending. Otherwise, if
                    // premium is owned, Premium Plus must already be owned, so the message is
                    // already_purchased; without premium it is requires_premium. For example, all
                    // three flags false give requires_premium.
                    if (!(!current.hasPremiumPlus && current.premiumPlusPending)) {
                        if (current.hasPremium) {
                            messageId = R.string.already_purchased;
                        } else {
                            messageId = R.string.requires_premium;
                        }
                    }
                    String message = activity.getString(messageId);
                    AppUtils.checkNotNullWithSuffix(message, "if (viewModel.hasPremium…chased)\n                }");
                    Toast.makeText(activity, message, 1).show();
                }
                return;
            }
        }
    }
}
