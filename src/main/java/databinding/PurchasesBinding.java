/*
 * Inflates the manage_purchases layout and collects eighteen views under a ScrollView root: a
 * card, price, owned icon and offer icon for each of three products, plus the status and loading
 * views. Instead of nested checks, bind walks an ID array in a loop, filling a View array at the
 * same positions and throwing a NullPointerException at the first ID it cannot find. The
 * constructor then reads that array by fixed index, so the order of the ID list and the order of
 * the index reads must match.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.syterel.childgrowthtracker.R;

/**
 * Binding of the manage_purchases layout: a card for each product (price, owned and pending
 * icons), the status title, chips and note, and the loading views.
 */
public final class PurchasesBinding {
    public final ScrollView rootView;
    public final MaterialCardView adFreeCard;
    public final TextView adFreePrice;
    public final ImageView adFreeOwnedIcon;
    public final ImageView adFreeOfferIcon;
    public final MaterialCardView premiumCard;
    public final TextView premiumPrice;
    public final ImageView premiumOwnedIcon;
    public final ImageView premiumOfferIcon;
    public final MaterialCardView premiumPlusCard;
    public final TextView premiumPlusPrice;
    public final ImageView premiumPlusOwnedIcon;
    public final ImageView premiumPlusOfferIcon;
    public final TextView premiumPlusDescription;
    public final TextView statusTitle;
    public final ChipGroup statusChips;
    public final TextView statusNote;
    public final ProgressBar loadingIndicator;
    public final TextView loadingText;

    /**
     * v[i] is the view found for ids[i] in bind, so each index here is tied to a position in that
     * list; for example, v[5] is the view for premium_price. Each cast throws ClassCastException
     * if the view at that position has another type, and v must have at least 18 entries.
     */
    private PurchasesBinding(ScrollView rootView, View[] v) {
        this.rootView = rootView;
        this.adFreeCard = (MaterialCardView) v[0];
        this.adFreePrice = (TextView) v[1];
        this.adFreeOwnedIcon = (ImageView) v[2];
        this.adFreeOfferIcon = (ImageView) v[3];
        this.premiumCard = (MaterialCardView) v[4];
        this.premiumPrice = (TextView) v[5];
        this.premiumOwnedIcon = (ImageView) v[6];
        this.premiumOfferIcon = (ImageView) v[7];
        this.premiumPlusCard = (MaterialCardView) v[8];
        this.premiumPlusPrice = (TextView) v[9];
        this.premiumPlusOwnedIcon = (ImageView) v[10];
        this.premiumPlusOfferIcon = (ImageView) v[11];
        this.premiumPlusDescription = (TextView) v[12];
        this.statusTitle = (TextView) v[13];
        this.statusChips = (ChipGroup) v[14];
        this.statusNote = (TextView) v[15];
        this.loadingIndicator = (ProgressBar) v[16];
        this.loadingText = (TextView) v[17];
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static PurchasesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true; the root is inflated unattached so that
     * bind receives the layout root and not the parent.
     */
    public static PurchasesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.manage_purchases, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PurchasesBinding bind(View rootView) {
        // The eighteen IDs in the order the constructor reads them; adding, removing or reordering
        // an ID means changing the matching index in the constructor.
        int[] ids = {R.id.ad_free_card, R.id.ad_free_price, R.id.ad_free_owned_icon, R.id.ad_free_offer_icon,
                R.id.premium_card, R.id.premium_price, R.id.premium_owned_icon, R.id.premium_offer_icon,
                R.id.premium_plus_card, R.id.premium_plus_price, R.id.premium_plus_owned_icon,
                R.id.premium_plus_offer_icon, R.id.premium_plus_description, R.id.status_title,
                R.id.status_chips, R.id.status_note, R.id.loading_indicator, R.id.loading_text};
        View[] views = new View[ids.length];
        // Looks up the views in array order; views found before a missing ID are discarded along
        // with the array when the exception is thrown.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // Example: if ad_free_offer_icon is absent, the loop stops at i = 3, after finding the
            // first three views, and the message names ad_free_offer_icon.
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Reached only when all eighteen slots are non-null; throws ClassCastException if rootView
        // is not a ScrollView.
        return new PurchasesBinding((ScrollView) rootView, views);
    }
}
