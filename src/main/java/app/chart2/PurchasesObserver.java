/*
 * Drives the purchases screen of a ManagePurchases activity from observed values, with one class
 * serving two observers chosen by the mode passed at construction. In mode 0 it takes a validation
 * error string, shows it in a dialog and then clears the view model's validationError. Any other
 * mode takes a LoadState and switches between progress views, the offer cards with their prices
 * and ownership or pending icons, and an error dialog. On each call every step reads the
 * activity's binding and viewModel fields fresh, so it needs both to be set before the first value
 * arrives.
 */
package app.chart2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager;
import com.syterel.childgrowthtracker.ui.ManagePurchases;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.viewmodel.BillingViewModel;
import app.viewmodel.StatusChip;
import androidx.core.content.ContextCompat;
import databinding.PurchasesBinding;
import growth.chart.LoadState;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

/**
 * The observer is raw, so onChanged receives Object and casts it according to the mode; a value of
 * the wrong type for the mode ends in a ClassCastException.
 */
public final class PurchasesObserver implements Observer {
    /**
     * 0 selects the validation error branch; every other value selects the load state branch.
     */
    public final int mode;
    /**
     * Supplies the binding, the view model, the strings and the Context for dialogs and chips.
     */
    public final ManagePurchases owner;

    /**
     * Both fields are final, so one instance keeps a single role for its whole life.
     */
    public PurchasesObserver(ManagePurchases owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.mode;
        ManagePurchases activity = this.owner;
        // mode 0 observes validation errors, any other mode observes the loading state
        switch (i) {
            case 0:
                // The cast succeeds for null as well, and the check below deals with that case.
                String it = (String) obj;
                // Null and empty strings do nothing. If clearing validationError below notifies
                // this observer again, that second call returns here and shows no second dialog.
                if (it != null && it.length() != 0) {
                    // The resource pattern goes through MessageFormat, so the error text replaces
                    // its {0} placeholder.
                    String errMsg = MessageFormat.format(activity.getString(R.string.purchase_validation_error_message), it);
                    String title = activity.getString(R.string.purchase_validation_error);
                    String okText = activity.getString(R.string.ok);
                    androidx.lifecycle.AppUtils.showMessageDialog(activity, title, errMsg, okText, () -> kotlin.Unit.INSTANCE, 1, false);
                    BillingViewModel viewModel = activity.viewModel;
                    // Resetting the value to null lets the same error string raise a new dialog if
                    // it is set again later.
                    viewModel.validationError.setValue(null);
                    return;
                }
                return;
            default:
                // The branches below depend on the declaration order of LoadState, because they
                // switch on ordinal values 0, 1 and 2. Reordering that enum changes which branch
                // runs.
                LoadState loadingState = (LoadState) obj;
                switch (loadingState.ordinal()) {
                    // Visibility 4 is View.INVISIBLE, so the hidden cards keep their layout space.
                    // Visibility 0 is View.VISIBLE.
                    case 0:
                        // still loading: hide the offers and show the progress views
                        ((PurchasesBinding) activity.binding).adFreeCard.setVisibility(4);
                        ((PurchasesBinding) activity.binding).premiumCard.setVisibility(4);
                        ((PurchasesBinding) activity.binding).premiumPlusCard.setVisibility(4);
                        ((PurchasesBinding) activity.binding).statusTitle.setVisibility(4);
                        ((PurchasesBinding) activity.binding).statusChips.setVisibility(4);
                        ((PurchasesBinding) activity.binding).statusNote.setVisibility(4);
                        ((PurchasesBinding) activity.binding).loadingIndicator.setVisibility(0);
                        BillingViewModel loadingViewModel = activity.viewModel;
                        // The view model flag decides whether the progress text is shown or
                        // removed (8 is View.GONE).
                        if (loadingViewModel.showLoadingText) {
                            ((PurchasesBinding) activity.binding).loadingText.setVisibility(0);
                        } else {
                            ((PurchasesBinding) activity.binding).loadingText.setVisibility(8);
                        }
                        return;
                    // Loaded state: the progress views go away, the cards are filled in, and the
                    // status chips are rebuilt.
                    case 1:
                        PurchasesBinding loadedBinding = (PurchasesBinding) activity.binding;
                        loadedBinding.loadingIndicator.setVisibility(8);
                        ((PurchasesBinding) activity.binding).loadingText.setVisibility(8);
                        ((PurchasesBinding) activity.binding).adFreeCard.setVisibility(0);
                        ((PurchasesBinding) activity.binding).premiumCard.setVisibility(0);
                        BillingViewModel loadedViewModel = activity.viewModel;
                        // An empty premiumPlusSku removes the whole card with GONE. Otherwise the
                        // same string is written directly into the price TextView, so the sku
                        // fields serve as display text.
                        if (loadedViewModel.premiumPlusSku.length() == 0) {
                            ((PurchasesBinding) activity.binding).premiumPlusCard.setVisibility(8);
                        } else {
                            ((PurchasesBinding) activity.binding).premiumPlusCard.setVisibility(0);
                            PurchasesBinding premiumPlusBinding = (PurchasesBinding) activity.binding;
                            TextView premiumPlusPrice = (TextView) premiumPlusBinding.premiumPlusPrice;
                            BillingViewModel priceViewModel = activity.viewModel;
                            premiumPlusPrice.setText(priceViewModel.premiumPlusSku);
                            BillingViewModel premiumViewModel = activity.viewModel;
                            // The premium-plus card depends on premium. Its description and icons
                            // change according to whether hasPremium is set.
                            if (premiumViewModel.hasPremium) {
                                PurchasesBinding descriptionBinding = (PurchasesBinding) activity.binding;
                                ((TextView) descriptionBinding.premiumPlusDescription).setText(activity.getString(R.string.extra_storage_desc));
                                PurchasesBinding ownedBinding = (PurchasesBinding) activity.binding;
                                ImageView ownedIcon = (ImageView) ownedBinding.premiumPlusOwnedIcon;
                                BillingViewModel ownedViewModel = activity.viewModel;
                                // The owned icon stays INVISIBLE unless hasPremiumPlus is true.
                                int ownedVisibility = 4;
                                if (ownedViewModel.hasPremiumPlus) {
                                    ownedVisibility = 0;
                                }
                                ownedIcon.setVisibility(ownedVisibility);
                                PurchasesBinding offerBinding = (PurchasesBinding) activity.binding;
                                ImageView offerIcon = (ImageView) offerBinding.premiumPlusOfferIcon;
                                BillingViewModel offerViewModel = activity.viewModel;
                                int offerVisibility = 4;
                                // The pending icon appears only when premium-plus is pending and
                                // not yet owned. For example, hasPremiumPlus false with
                                // premiumPlusPending true gives 0 (visible), and an owned item
                                // gives 4.
                                if (!offerViewModel.hasPremiumPlus && offerViewModel.premiumPlusPending) {
                                    offerVisibility = 0;
                                }
                                offerIcon.setVisibility(offerVisibility);
                            } else {
                                // Without premium, both premium-plus icons stay hidden whatever
                                // hasPremiumPlus or premiumPlusPending hold.
                                PurchasesBinding descriptionBinding = (PurchasesBinding) activity.binding;
                                ((TextView) descriptionBinding.premiumPlusDescription).setText(activity.getString(R.string.requires_premium));
                                ((PurchasesBinding) activity.binding).premiumPlusOwnedIcon.setVisibility(4);
                                ((PurchasesBinding) activity.binding).premiumPlusOfferIcon.setVisibility(4);
                            }
                        }
                        ((PurchasesBinding) activity.binding).statusTitle.setVisibility(0);
                        ((PurchasesBinding) activity.binding).statusChips.setVisibility(0);
                        ((PurchasesBinding) activity.binding).statusNote.setVisibility(0);
                        ((ChipGroup) ((PurchasesBinding) activity.binding).statusChips).removeAllViews();
                        // The chip group was emptied just above. Without that, each loaded
                        // emission would add a second set of chips.
                        BillingViewModel statusViewModel = activity.viewModel;
                        ArrayList chipList = new ArrayList();
                        ChildRecordManager childRecordManager = statusViewModel.repository;
                        // Exactly one tier chip is added, in this order of priority: premium, then
                        // ad-free, then demo mode, then the free version.
                        if (statusViewModel.hasPremium) {
                            String label = activity.getString(R.string.premium);
                            chipList.add(new StatusChip(label, R.color.white, R.color.colorAccent, R.drawable.star, R.color.white));
                        } else if (statusViewModel.hasAdFree) {
                            String label = activity.getString(R.string.ad_free);
                            chipList.add(new StatusChip(label, R.color.white, R.color.colorAccent, R.drawable.star, R.color.white));
                        } else if (childRecordManager.isDemoMode()) {
                            String label = activity.getString(R.string.demo_version);
                            chipList.add(new StatusChip(label, R.color.white, R.color.colorAccent, R.drawable.ic_problem, R.color.white));
                        } else {
                            String label = activity.getString(R.string.free_version);
                            chipList.add(new StatusChip(label, R.color.white, R.color.colorAccent, R.drawable.ic_happy, R.color.white));
                        }
                        // The second chip describes local storage, with a trial variant when in
                        // demo mode.
                        if (childRecordManager.isDemoMode()) {
                            String label = activity.getString(R.string.status_children_local_trial);
                            chipList.add(new StatusChip(label, R.color.white, R.color.colorPrimaryDark, R.drawable.phone, R.color.white));
                        } else {
                            String label = activity.getString(R.string.status_children_local);
                            chipList.add(new StatusChip(label, R.color.white, R.color.colorPrimaryDark, R.drawable.phone, R.color.white));
                        }
                        Object[] childArgs = new Object[1];
                        // The limit is formatted to digits in the default locale before
                        // MessageFormat sees it, so MessageFormat inserts it as a plain string
                        // with no number grouping of its own. For example, 1000 stays "1000" and
                        // does not become "1,000".
                        String childCount = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Integer.valueOf(childRecordManager.getCloudChildLimit())}, 1));
                        childArgs[0] = childCount;
                        String nc = MessageFormat.format(activity.getString(R.string.status_children), childArgs);
                        Object[] measurementArgs = new Object[1];
                        String measurementCount = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Integer.valueOf(childRecordManager.getCloudMeasurementLimit())}, 1));
                        measurementArgs[0] = measurementCount;
                        String nm = MessageFormat.format(activity.getString(R.string.status_meas), measurementArgs);
                        Object[] shareArgs = new Object[1];
                        // The share chip text takes its number from getLocalMeasurementLimit,
                        // formatted the same way as the two limits above.
                        String shareCount = String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{Integer.valueOf(childRecordManager.getLocalMeasurementLimit())}, 1));
                        shareArgs[0] = shareCount;
                        String ns = MessageFormat.format(activity.getString(R.string.status_shares), shareArgs);
                        // Widget text: unlimited with premium, one when not in demo mode, and none
                        // in demo mode without premium.
                        String widgetsText = activity.getString(statusViewModel.hasPremium ? R.string.status_widgets_unlimited : !childRecordManager.isDemoMode() ? R.string.status_widgets_one : R.string.status_widgets_none);
                        // The cloud children chip is always added. The cloud measurement chip
                        // after it is added only when demo mode is off.
                        chipList.add(new StatusChip(nc, R.color.white, R.color.colorPrimary, R.drawable.cloud_on, R.color.white));
                        if ((childRecordManager.isDemoMode() ? (char) 0 : (char) 1) != 0) {
                            chipList.add(new StatusChip(nm, R.color.white, R.color.colorPrimary, R.drawable.cloud_on, R.color.white));
                        }
                        chipList.add(new StatusChip(ns, R.color.white, R.color.colorPrimary, R.drawable.ic_share_white_24px, R.color.white));
                        chipList.add(new StatusChip(widgetsText, R.color.white, R.color.colorPrimaryDark, R.drawable.ic_widgets, R.color.white));
                        // The closing chip uses black text on the boy color. Premium gets
                        // status_uk90, demo mode without premium gets status_only_who, and all
                        // other states get no chip here.
                        if (statusViewModel.hasPremium) {
                            String label = activity.getString(R.string.status_uk90);
                            chipList.add(new StatusChip(label, R.color.black, R.color.boy, R.drawable.ic_trophy, R.color.black));
                        } else if (childRecordManager.isDemoMode()) {
                            String label = activity.getString(R.string.status_only_who);
                            chipList.add(new StatusChip(label, R.color.black, R.color.boy, R.drawable.ic_problem, R.color.black));
                        }
                        // Chips appear in list order. A premium user outside demo mode gets 7
                        // chips (tier, storage, children, measurements, shares, widgets, uk90),
                        // while a free user gets 6.
                        Iterator iterator = chipList.iterator();
                        while (iterator.hasNext()) {
                            // The chips are labels only: they cannot be checked or clicked, and
                            // dropping the minimum touch target keeps them compact.
                            StatusChip item = (StatusChip) iterator.next();
                            Chip chip = new Chip(activity);
                            chip.setText(item.text);
                            chip.setCheckable(false);
                            chip.setClickable(false);
                            // setTextColor takes a resolved color int, so that resource goes
                            // through ContextCompat.getColor. The other chip setters accept
                            // resource ids directly.
                            chip.setTextColor(ContextCompat.getColor(activity, item.textColorRes));
                            chip.setChipBackgroundColorResource(item.backgroundColorRes);
                            chip.setChipIconResource(item.iconRes);
                            chip.setChipIconTintResource(item.iconTintRes);
                            chip.setIconStartPadding(6.0f);
                            chip.setEnsureMinTouchTargetSize(false);
                            ((ChipGroup) ((PurchasesBinding) activity.binding).statusChips).addView(chip);
                        }
                        PurchasesBinding adFreeBinding = (PurchasesBinding) activity.binding;
                        TextView adFreePrice = adFreeBinding.adFreePrice;
                        BillingViewModel adFreeViewModel = activity.viewModel;
                        adFreePrice.setText(adFreeViewModel.adFreeSku);
                        PurchasesBinding adFreeOwnedBinding = (PurchasesBinding) activity.binding;
                        ImageView adFreeOwnedIcon = (ImageView) adFreeOwnedBinding.adFreeOwnedIcon;
                        BillingViewModel adFreeOwnedViewModel = activity.viewModel;
                        // Owning premium also lights the ad-free owned icon, so premium counts as
                        // covering ad-free here.
                        adFreeOwnedIcon.setVisibility((adFreeOwnedViewModel.hasAdFree || adFreeOwnedViewModel.hasPremium) ? 0 : 4);
                        PurchasesBinding adFreeOfferBinding = (PurchasesBinding) activity.binding;
                        ImageView adFreeOfferIcon = (ImageView) adFreeOfferBinding.adFreeOfferIcon;
                        BillingViewModel adFreeOfferViewModel = activity.viewModel;
                        // Only hasAdFree and adFreePending decide this icon. hasPremium does not
                        // enter the check.
                        adFreeOfferIcon.setVisibility((!adFreeOfferViewModel.hasAdFree && adFreeOfferViewModel.adFreePending) ? 0 : 4);
                        // The premium card is filled in the same way as the ad-free card: price
                        // text from premiumSku, then its owned and pending icons.
                        PurchasesBinding premiumBinding = (PurchasesBinding) activity.binding;
                        TextView premiumPrice = (TextView) premiumBinding.premiumPrice;
                        BillingViewModel premiumPriceViewModel = activity.viewModel;
                        premiumPrice.setText(premiumPriceViewModel.premiumSku);
                        PurchasesBinding premiumOwnedBinding = (PurchasesBinding) activity.binding;
                        ImageView premiumOwnedIcon = (ImageView) premiumOwnedBinding.premiumOwnedIcon;
                        BillingViewModel premiumOwnedViewModel = activity.viewModel;
                        premiumOwnedIcon.setVisibility(premiumOwnedViewModel.hasPremium ? 0 : 4);
                        PurchasesBinding premiumOfferBinding = (PurchasesBinding) activity.binding;
                        ImageView premiumOfferIcon = (ImageView) premiumOfferBinding.premiumOfferIcon;
                        BillingViewModel premiumOfferViewModel = activity.viewModel;
                        // The pending icon is visible only when premium is pending and not owned.
                        // For example, hasPremium false with premiumPending true gives 0, and any
                        // other combination gives 4.
                        premiumOfferIcon.setVisibility((premiumOfferViewModel.hasPremium || !premiumOfferViewModel.premiumPending) ? 4 : 0);
                        return;
                    case 2:
                        // loading failed: hide the progress views and offer to retry
                        PurchasesBinding errorBinding = (PurchasesBinding) activity.binding;
                        // Only the progress views change here. The cards and chips keep the
                        // visibility left by the previous state.
                        errorBinding.loadingIndicator.setVisibility(8);
                        ((PurchasesBinding) activity.binding).loadingText.setVisibility(8);
                        String errorTitle = activity.getString(R.string.error);
                        String errorMessage = activity.getString(R.string.purchase_error);
                        String getProText = activity.getString(R.string.get_pro);
                        String cancelText = activity.getString(R.string.cancel);
                        // The two buttons get PurchaseAction instances built from the same
                        // activity, told apart only by their second argument, 0 or 1.
                        androidx.lifecycle.AppUtils.showAlertDialog(activity, errorTitle, errorMessage, getProText, cancelText, new PurchaseAction(activity, 0), new PurchaseAction(activity, 1), false, 1);
                        return;
                    // Any other ordinal leaves every view as it was.
                    default:
                        return;
                }
        }
    }
}
