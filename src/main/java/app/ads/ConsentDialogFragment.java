/*
 * Builds the non-cancelable consent dialog from the consent_dialog layout and wires its four
 * controls. The learn-more text and the ad-free button use DialogClickListener, and the
 * personalized and generic buttons use ConsentClickListener with modes 0 and 1. Callers replace
 * onConsent to learn the choice: it receives Boolean.TRUE for personalized and Boolean.FALSE for
 * generic.
 */
package app.ads;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.syterel.childgrowthtracker.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.growth.AppUtils;
import app.growth.ServiceLocator;

import app.prefs.PreferenceStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConsentDialogFragment extends DialogFragment {
    public static final ConsentDialogCompanion Companion = new ConsentDialogCompanion();
    /**
     * Defaults to a no-op, so a consent button still works when no caller has replaced it.
     */
    public Function1 onConsent = result -> Unit.INSTANCE;

    /**
     * Returns a dialog only when all seven views are found; otherwise control falls out of the
     * nested ifs to the throw at the end.
     */
    @Override 
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity a = requireActivity();

        AppUtils.checkNotNullWithSuffix(a, "requireActivity()");
        final MaterialAlertDialogBuilder b = new MaterialAlertDialogBuilder(a);
        final View scrollView = a.getLayoutInflater().inflate(R.layout.consent_dialog, null, false);
        // i starts at the first id, so a missing ad_free button is reported with the right name.
        int i = R.id.ad_free;
        final MaterialButton materialButton = (MaterialButton)com.bumptech.glide.c_2.H(R.id.ad_free, scrollView);

        // Each lookup records its id so a missing view can be reported by name
        if (materialButton != null) {
            i = R.id.generic;
            final MaterialButton materialButton2 = (MaterialButton)com.bumptech.glide.c_2.H(R.id.generic, scrollView);

            if (materialButton2 != null) {
                i = R.id.learn_more;
                final TextView textView = (TextView)com.bumptech.glide.c_2.H(R.id.learn_more, scrollView);

                if (textView != null) {
                    i = R.id.message1;
                    final TextView textView2 = (TextView)com.bumptech.glide.c_2.H(R.id.message1, scrollView);

                    if (textView2 != null) {
                        i = R.id.message2;
                        final TextView textView3 = (TextView)com.bumptech.glide.c_2.H(R.id.message2, scrollView);

                        if (textView3 != null) {
                            i = R.id.message3;
                            final TextView textView4 = (TextView)com.bumptech.glide.c_2.H(R.id.message3, scrollView);

                            if (textView4 != null) {
                                i = R.id.personalized;
                                final MaterialButton materialButton3 = (MaterialButton)com.bumptech.glide.c_2.H(R.id.personalized, scrollView);

                                if (materialButton3 != null) {
                                	
                                    // Casts the layout's root, so the root element must be a
                                    // ScrollView or this throws ClassCastException.
                                    final ScrollView scrollView2 = (ScrollView)scrollView; 
                                    textView.setOnClickListener(new DialogClickListener(this, a, 0));

                                    // One preference store is shared by both consent buttons, and
                                    // each writes the GDPR consent key into it.
                                    final PreferenceStore prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
                                    materialButton3.setOnClickListener(new ConsentClickListener(this, 0, a, prefs));
                                    materialButton2.setOnClickListener(new ConsentClickListener(this, 1, a, prefs));
                                    materialButton.setOnClickListener(new DialogClickListener(this, a, 1));

                                    // Back presses and outside taps do not close the dialog, so it
                                    // closes only through the buttons whose listeners call
                                    // dismiss.
                                    b.setCancelable(false);
                                    b.setView(scrollView2);

                                    final Dialog alert = b.create();
                                    AppUtils.checkNotNullWithSuffix(alert, "b.create()");

                                    final Window w = alert.getWindow();

                                    // getWindow may return null, so the background is set only
                                    // when a window exists.
                                    if (w != null) {
									    w.setBackgroundDrawableResource(17170445);
                                    }
                                    return alert;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup found nothing; getResourceName turns the id last stored in i
        // into a readable name for the message.
        final String resName = scrollView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
   }
}
