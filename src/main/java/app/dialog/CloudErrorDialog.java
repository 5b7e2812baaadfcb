/*
 * Shows a cloud error message in a dialog whose buttons depend on a license flag. It reads the
 * message and the flag from the bundle under the keys that CloudErrorDialogs.newInstance writes.
 * It checks six views in order and sets the message text. With the flag set, the continue button
 * is hidden and the stop button reads OK. Without it, continue reads Get Pro and routes through a
 * DispatchingClickListener that holds the activity, and stop reads Cancel.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.syterel.childgrowthtracker.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.adapters.ClickListener;
import app.adapters.DispatchingClickListener;

public final class CloudErrorDialog extends BaseDialogFragment {
    public static final CloudErrorDialogs Companion = new CloudErrorDialogs();

    @Override
    public final void buildDialog(FragmentActivity a, MaterialAlertDialogBuilder builder, Bundle savedState) {
        String msg = "";
        // With no bundle the message stays empty and the flag stays false, which selects the Get
        // Pro layout.
        boolean hasLicense = false;

        if(savedState != null) {
            hasLicense = savedState.getBoolean("ewivbru7vgboaw7vnoa8");
            msg = savedState.getString("ERROR_MESSAGE");
            if(msg == null)
                msg = "";
        }

        View view = a.getLayoutInflater().inflate(R.layout.cloud_error_dialog, null, false);
        // Tracks which view is being checked so the exception after the nested ifs names the one
        // that was not found.
        int missingId = R.id.cloud;
        // The cloud image, icon and title are only checked for presence; nothing else uses them.
        if ((ImageView) com.bumptech.glide.c_2.H(R.id.cloud, view) != null) {
            missingId = R.id.continue_to_cloud;
            MaterialButton continueToCloud = (MaterialButton) com.bumptech.glide.c_2.H(R.id.continue_to_cloud, view);
            if (continueToCloud != null) {
                missingId = R.id.err_message;
                TextView errMessage = (TextView) com.bumptech.glide.c_2.H(R.id.err_message, view);
                if (errMessage != null) {
                    missingId = R.id.icon;
                    // The icon and title are looked up through ViewBindings.findChildViewById,
                    // unlike the other views.
                    if ((ImageView) ViewBindings.findChildViewById(view, R.id.icon) != null) {
                        missingId = R.id.stop_cloud;
                        MaterialButton stopCloud = (MaterialButton) com.bumptech.glide.c_2.H(R.id.stop_cloud, view);
                        if (stopCloud != null) {
                            missingId = R.id.title;
                            if ((TextView) ViewBindings.findChildViewById(view, R.id.title) != null) {
                                ScrollView root = (ScrollView) view;

                                errMessage.setText(msg);

                                // A licensed user has nothing to buy, so the continue button is
                                // removed from layout instead of being relabelled.
                                if(hasLicense) {
                                    continueToCloud.setVisibility(View.GONE);
                                } else {
                                    continueToCloud.setText(R.string.get_pro);
                                    continueToCloud.setOnClickListener(new DispatchingClickListener(3, this, a));
                                }

                                stopCloud.setText(hasLicense ? R.string.ok : R.string.cancel);
                                // The stop button gets the same listener in both cases; only its
                                // label changes.
                                stopCloud.setOnClickListener(new ClickListener(this, 2));

                                // A non-cancelable dialog ignores back presses and outside taps,
                                // so only the two buttons can act on it.
                                builder.setCancelable(false)
                                        .setView(root);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup came back null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
