/*
 * Builds a non-cancelable dialog with buttons to update ad consent, get the pro version or cancel.
 * An optional message from the bundle replaces the first message line. Every required child view
 * is looked up in order before anything is wired, and the first one that is missing raises an
 * exception naming its id. The first two buttons hand off to TrialLimitClickListener with action
 * codes 0 and 1, while cancel only dismisses the dialog.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syterel.childgrowthtracker.R;
import com.bumptech.glide.c_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class TrialLimitDialog extends BaseDialogFragment {
    /**
     * The factory creates instances whose arguments carry the same ERROR_MESSAGE key that
     * buildDialog reads from its bundle.
     */
    public static final TrialLimitDialogFactory Companion = new TrialLimitDialogFactory();

    @Override
    public final void buildDialog(FragmentActivity activity, MaterialAlertDialogBuilder dialogBuilder, Bundle savedInstance) {
        // A null bundle or a missing key gives an empty message, which leaves the layout's own
        // first-line text in place.
        String message = savedInstance != null ? savedInstance.getString("ERROR_MESSAGE") : null;
        if (message == null) {
            message = "";
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        View root = inflater.inflate(R.layout.trial_limit_dialog, null, false);
        int id = R.id.cancel;
        MaterialButton cancel = (MaterialButton) c_2.H(id, root);
        if (cancel != null) {
            id = R.id.get_pro;
            MaterialButton getPro = (MaterialButton) c_2.H(id, root);
            if (getPro != null) {
                id = R.id.message1;
                TextView message1 = (TextView) c_2.H(id, root);
                if (message1 != null) {
                    // message2, title and warning are fetched only to confirm they exist; their
                    // layout content is shown unchanged.
                    id = R.id.message2;
                    TextView message2 = (TextView) c_2.H(id, root);
                    if (message2 != null) {
                        id = R.id.title;
                        TextView title = (TextView) c_2.H(id, root);
                        if (title != null) {
                            id = R.id.update_ad_consent;
                            MaterialButton updateAdConsent = (MaterialButton) c_2.H(id, root);
                            if (updateAdConsent != null) {
                                id = R.id.warning;
                                ImageView warning = (ImageView) c_2.H(id, root);
                                if (warning != null) {
                                    // The layout root must be a ScrollView, or this cast fails.
                                    ScrollView views = (ScrollView) root;
                                    // For example, a message of "Limit reached" replaces
                                    // message1's text, while "" keeps the default text.
                                    if (message.length() > 0) {
                                        message1.setText(message);
                                    }

                                    updateAdConsent.setOnClickListener(new TrialLimitClickListener(TrialLimitDialog.this, activity, 0));
                                    getPro.setOnClickListener(new TrialLimitClickListener(TrialLimitDialog.this, activity, 1));
                                    // Cancel dismisses directly without a listener class, because
                                    // it needs neither the activity nor an action code.
                                    cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public final void onClick(View view) {
                                            TrialLimitDialog.this.dismiss();
                                        }
                                    });
                                    dialogBuilder.setCancelable(false);
                                    dialogBuilder.setView((View)views);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
