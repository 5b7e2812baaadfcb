/*
 * Handles two buttons of the trial limit dialog by action code. Code 0 dismisses the dialog and
 * opens the ad consent dialog. Any other code dismisses it and starts the ManagePurchases
 * activity.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.syterel.childgrowthtracker.ui.ManagePurchases;

import app.ads.AdConsentHelper;

import kotlin.Unit;

public final class TrialLimitClickListener implements View.OnClickListener {
    public final int action;
    public final TrialLimitDialog dialog;
    /**
     * Stored as a plain Activity even though the constructor requires a FragmentActivity, which is
     * why the type is checked before the support fragment manager is used.
     */
    public final Activity activity;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Activity activity = this.activity;
        TrialLimitDialog dialog = this.dialog;
        switch (action) {
            case 0:
                dialog.dismiss();
                // A FragmentActivity that is not an AppCompatActivity only gets the dismissal,
                // with no consent dialog.
                if (activity instanceof AppCompatActivity) {
                    FragmentManager supportFragmentManager = ((AppCompatActivity)activity).getSupportFragmentManager();
                    // The consent result is ignored; the callback just returns Unit.
                    AdConsentHelper.showConsentDialog(supportFragmentManager, result -> Unit.INSTANCE);
                }

                return;
            default:
                dialog.dismiss();
                activity.startActivity(new Intent(activity, ManagePurchases.class));
                return;
        }
    }

    public TrialLimitClickListener(TrialLimitDialog dialog, FragmentActivity activity, int action) {
        this.action = action;
        this.dialog = dialog;
        this.activity = activity;
    }

}
