/*
 * Builds a confirmation dialog from the public fields below, which are read back from the saved
 * state bundle when one is given. The first message line is always shown, while the second and
 * third lines collapse when empty. Button presses go to MeasAlertClickListener, which forwards
 * true or false to onResult.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syterel.childgrowthtracker.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.bumptech.glide.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**This is a simple confirmation dialog
 * It displays a title and 1 to 3 lines of text
 * with customisable buttons (positive is always shown, negative is optional)
 * It calls back with a boolean (true = positive button, false = negative button)
 */
public final class MeasAlertDialog extends BaseDialogFragment {
    public static final MeasAlertDialogCompanion Companion = new MeasAlertDialogCompanion();
    /**
     * Defaults to a callback that ignores the result and returns Unit, so a dialog shown without a
     * callback still works when pressed.
     */
    public Function1 onResult = result -> Unit.INSTANCE;
    public String positiveText = "";
    public String negativeText = "";
    /**
     * Defaults to true; when a saved bundle lacks the key, getBoolean yields false and the
     * negative button disappears.
     */
    public boolean hasNegativeButton = true;
    public String title = "";
    public String message1 = "";
    public String message2 = "";
    public String message3 = "";

    @Override
    public final void buildDialog(FragmentActivity activity, MaterialAlertDialogBuilder dialogBuilder, Bundle savedInstance) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View root = inflater.inflate(R.layout.meas_alert_dialog, null, false);
        int id = R.id.message_1;
        TextView message1View = (TextView) c_2.H(id, root);
        if (message1View != null) {
            id = R.id.message_2;
            TextView message2View = (TextView) c_2.H(id, root);
            if (message2View != null) {
                id = R.id.message_3;
                TextView message3View = (TextView) c_2.H(id, root);
                if (message3View != null) {
                    ScrollView views = (ScrollView) root;
                    // A non-null bundle overwrites every text field and the button flag; null
                    // values become empty strings, so the length checks below never see null.
                    if (savedInstance != null) {
                        String positive = savedInstance.getString("POSITIVE_BUTTON");
                        positiveText = positive == null ? "" : positive;
                        hasNegativeButton = savedInstance.getBoolean("HAS_NEGATIVE_BUTTON");
                        // The negative text is restored only when the button is present; otherwise
                        // the current text is kept.
                        if (hasNegativeButton) {
                            String negative = savedInstance.getString("NEGATIVE_BUTTON");
                            negativeText = negative == null ? "" : negative;
                        }

                        String first = savedInstance.getString("MESSAGE1");
                        message1 = first == null ? "" : first;
                        String second = savedInstance.getString("MESSAGE2");
                        message2 = second == null ? "" : second;
                        String third = savedInstance.getString("MESSAGE3");
                        message3 = third == null ? "" : third;
                        String titleText = savedInstance.getString("TITLE");
                        title = titleText == null ? "" : titleText;
                    }

                    message1View.setText((CharSequence)message1);
                    // An empty message2 hides its row with GONE so it takes no space; for example,
                    // message2 "" with message3 "Check again" shows only lines one and three.
                    if (message2.length() == 0) {
                        message2View.setVisibility(View.GONE);
                    } else {
                        message2View.setText((CharSequence)message2);
                    }

                    if (message3.length() == 0) {
                        message3View.setVisibility(View.GONE);
                    } else {
                        message3View.setText((CharSequence)message3);
                    }

                    // The positive button is always added, even with empty text, and sends action
                    // 0, which reports true.
                    dialogBuilder.setPositiveButton((CharSequence)positiveText, new MeasAlertClickListener(MeasAlertDialog.this, 0));
                    dialogBuilder.setTitle((CharSequence)title);
                    dialogBuilder.setIcon(R.drawable.ic_baseline_warning_24px);
                    // Skipping setNegativeButton leaves the dialog with a single button and no
                    // button that reports false.
                    if (hasNegativeButton) {
                        dialogBuilder.setNegativeButton((CharSequence)negativeText, new MeasAlertClickListener(MeasAlertDialog.this, 1));
                    }

                    dialogBuilder.setView((View)views);
                    return;
                }
            }
        }

        // Reached when any lookup returns null; id then names the view that failed.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
