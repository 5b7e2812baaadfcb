/*
 * Handles the two non-consent controls of the consent dialog. Mode 0 (learn more) builds and shows
 * a separate privacy dialog in code: first a link to the app's privacy policy, then a heading and
 * one link per provider when the consent SDK reports ad providers. Any other mode dismisses the
 * consent dialog, clears the shared dialogShowing flag and opens the ManagePurchases screen.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.growth.AppUtils;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.ManagePurchases;
import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInformation;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.core.text.HtmlCompat;

import java.util.List;

public final class DialogClickListener implements View.OnClickListener {

	public final int mode;

	public final ConsentDialogFragment owner;
    
    public final Activity activity;

    @Override
    public final void onClick(final View v) {
    	final int mode = this.mode;
    	final ConsentDialogFragment owner = this.owner;
        final Activity activity = this.activity;

        switch(mode) {

            // Leaves the consent dialog open and stacks a new NiceAlertDialog-styled dialog on top
            // of it.
            case 0: final MaterialAlertDialogBuilder builder;
		        final LinearLayout.LayoutParams layoutParams;
		        final ConsentDialogCompanion companion = ConsentDialogFragment.Companion;
		        
		        AppUtils.checkParameterNotNull(owner, "this$0");
		        AppUtils.checkParameterNotNull(activity, "$a");

		        builder = new MaterialAlertDialogBuilder(activity, R.style.NiceAlertDialog);
		        final ScrollView scrollView = new ScrollView(activity);
		        final LinearLayout container = new LinearLayout(activity);
		        int marginPx;
		        final int sidePaddingPx;
		        final int sidePaddingPx2;

		        container.setOrientation(LinearLayout.VERTICAL);
		        // Pixel sizes from resources: four_dp pads provider rows vertically, sixteen_dp
		        // pads the top link and the heading, and thirtytwo_dp indents provider rows at the
		        // sides.
		        marginPx = activity.getResources().getDimensionPixelSize(R.dimen.four_dp);
		        sidePaddingPx = activity.getResources().getDimensionPixelSize(R.dimen.sixteen_dp);
		        sidePaddingPx2 = activity.getResources().getDimensionPixelSize(R.dimen.thirtytwo_dp);
		        final ScrollView scrollView2 = scrollView;

		        // One LayoutParams object is reused for the app link and every provider row, each
		        // at full width with zero margins.
		        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		        		LinearLayout.LayoutParams.WRAP_CONTENT);
		        
		        layoutParams.setMargins(0, 0, 0, 0);
		        
		        TextView textView = new TextView(activity);
		        
		        // Joins the pieces with no separator; for example, page p and name N give <a
		        // href=p>N</a>.
		        String htmlText = String.join("", "<a href=", activity.getString(R.string.privacy_policy_page),
		                ">", activity.getString(R.string.app_name), "</a>");
		        Spanned html;
		        // API 24 and above go through HtmlCompat with flags 0, and older levels use the
		        // one-argument Html.fromHtml.
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
		            html = HtmlCompat.fromHtml(htmlText, 0);
		        } else {
		            html = Html.fromHtml(htmlText);
		        }
		        textView.setText(html);
		        // LinkMovementMethod makes the link spans respond to taps; without it the text
		        // looks like a link, but tapping it does nothing.
		        textView.setMovementMethod(LinkMovementMethod.getInstance());
		        textView.setGravity(Gravity.CENTER_HORIZONTAL);
		        textView.setPadding(sidePaddingPx, sidePaddingPx, sidePaddingPx, sidePaddingPx);
		        container.addView(textView, layoutParams);
		        
		        BannerAdHandler.Companion.getClass();
		        // Prefers the providers from the stored holder's ConsentInformation and falls back
		        // to the SDK instance for this activity when no holder is set.
		        final ConsentInfoHolder holder = BannerAdHandler.holder;
		        
		        final List<AdProvider> adProviders;
		        
		        if (holder != null) {
		        	adProviders = holder.consentInformation.getAdProviders();
		            AppUtils.checkNotNullWithSuffix(adProviders, "consentInformation.adProviders");
		        } else {
		        	adProviders = ConsentInformation.getInstance(activity).getAdProviders();
		        }
		        
		        AppUtils.checkNotNullWithSuffix(adProviders, "adProviders");
		        
		        final boolean listNotEmpty = !adProviders.isEmpty();
		        
		        // With no providers, the dialog shows only the app's privacy link.
		        if (listNotEmpty) {
		        	
		        	final TextView googlePartners = new TextView(activity);
		        	
		        	googlePartners.setText(R.string.google_partners);
		        	googlePartners.setPadding(sidePaddingPx, sidePaddingPx, sidePaddingPx, sidePaddingPx);
		        	
		            container.addView(googlePartners);
		            
		            // Each provider adds one indented row that links its name to its privacy
		            // policy URL, in list order.
		            for (AdProvider adProvider : adProviders) {
		            	final String providerUrl = adProvider.getPrivacyPolicyUrlString();
		            	
		                htmlText = String.join("", "<a href=", providerUrl, ">", adProvider.getName(), "</a>");
		                
		                textView = new TextView(activity);
		                
		                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
		                    html = HtmlCompat.fromHtml(htmlText, 0);
		                } else {
		                    html = Html.fromHtml(htmlText);
		                }
		                textView.setText(html);
		                textView.setMovementMethod(LinkMovementMethod.getInstance());
		                textView.setPadding(sidePaddingPx2, marginPx, sidePaddingPx2, marginPx);
		                container.addView(textView, layoutParams);
		            }
		        }
		        
		        scrollView.addView(container);
		        // The close button has a null listener, so tapping it only dismisses the privacy
		        // dialog.
		        builder.setTitle(R.string.privacy_policy).setView(scrollView2).setPositiveButton(R.string.close, null);
		        final Dialog alert = builder.create();
		        AppUtils.checkNotNullWithSuffix(alert, "builder.create()");
		        alert.show();
		        break;

		    default: final ConsentDialogCompanion cmp = ConsentDialogFragment.Companion;
		        
		        AppUtils.checkParameterNotNull(owner, "this$0");
		        AppUtils.checkParameterNotNull(activity, "$a");

		        // Clears dialogShowing along with the dismissal, as the consent buttons do, before
		        // opening the purchases screen.
		        owner.dismiss();
		        BannerAdHandler.dialogShowing = false;
		        
		        activity.startActivity(new Intent(activity, ManagePurchases.class));
		}
    }

    /**
     * ConsentDialogFragment passes 0 for the learn-more text and 1 for the ad-free button.
     */
    public DialogClickListener(ConsentDialogFragment consentDialogFragment, FragmentActivity fragmentActivity, int mode) {
        this.mode = mode;
        this.owner = consentDialogFragment;
        this.activity = fragmentActivity;
    }
}
