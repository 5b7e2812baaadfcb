/*
 * Shows a settings row with a right-arrow icon, and opens url in whatever app handles a view
 * intent for it. Nothing is persisted. The caller sets url, and each bind replaces the icon in the
 * widget frame.
 */
package com.syterel.childgrowthtracker.ui.views;

import androidx.preference.PreferenceViewHolder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.preference.Preference;

import com.syterel.childgrowthtracker.R;

public final class WebLinkPreference extends Preference implements Preference.OnPreferenceClickListener {

    public String url = "";

    public final float density;

    public View boundView;

    public WebLinkPreference(Context context) {
        super(context, null);
        setOnPreferenceClickListener(this);
        setPersistent(false);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Context context = getContext();
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(this.url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(context, R.string.no_browser_found, 1).show();
        }
        return false;
    }

    @Override // androidx.preference.Preference
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.itemView;
        this.boundView = view;
        if (view != null) {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(android.R.id.widget_frame);
            if (linearLayout != null) {
                // 0 is View.VISIBLE. The right padding becomes 8 dp, which is 16 px at density
                // 2.0.
                linearLayout.setVisibility(0);
                linearLayout.setPadding(linearLayout.getPaddingLeft(), linearLayout.getPaddingTop(), (int) (8 * this.density), linearLayout.getPaddingBottom());
                // Clearing old children keeps a rebound, recycled row at one arrow icon.
                int childCount = linearLayout.getChildCount();
                if (childCount > 0) {
                    linearLayout.removeViews(0, childCount);
                }
                ImageView imageView = new ImageView(getContext());
                // The icon is added before sizing, since its layout params exist only once it has
                // a parent.
                linearLayout.addView(imageView);
                linearLayout.setMinimumWidth(0);
                imageView.setImageResource(R.drawable.ic_baseline_keyboard_arrow_right_24);
                // The icon is a 30 dp square, which is 90 x 90 px at density 3.0.
                imageView.getLayoutParams().width = (int) (30 * this.density);
                imageView.getLayoutParams().height = (int) (30 * this.density);
            }
        }
    }
}
