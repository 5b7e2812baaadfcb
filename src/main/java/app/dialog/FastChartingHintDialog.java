/*
 * Builds the content of a non-cancelable hint dialog with two buttons, each wired to a
 * FastChartingClickListener that shares this dialog instance. The layout is inflated and every
 * required child is looked up in turn. Listeners are attached and the view is set on the builder
 * only when all of them are present; otherwise an exception names the first absent view. The click
 * listeners read the callback field only when pressed, so it can be set after the dialog is built.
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

import app.chart2.EditChartNavigator;

public final class FastChartingHintDialog extends BaseDialogFragment {
    public static final FastChartingHintDialogCompanion Companion = new FastChartingHintDialogCompanion();
    /**
     * Read at click time by both listeners; if it is left null, a button press only dismisses the
     * dialog.
     */
    public EditChartNavigator callback;

    @Override
    public final void buildDialog(FragmentActivity activity, MaterialAlertDialogBuilder dialogBuilder, Bundle savedInstance) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View root = inflater.inflate(R.layout.fast_charting_hint_dialog, null, false);
        // id always holds the last looked-up id, so on failure the exception names exactly the
        // view that was missing.
        int id = R.id.edit_icon;
        ImageView editIcon = (ImageView) c_2.H(id, root);
        if (editIcon != null) {
            id = R.id.go_fast;
            MaterialButton goFast = (MaterialButton) c_2.H(id, root);
            if (goFast != null) {
                id = R.id.go_slow;
                MaterialButton goSlow = (MaterialButton) c_2.H(id, root);
                if (goSlow != null) {
                    id = R.id.message1;
                    TextView message1 = (TextView) c_2.H(id, root);
                    if (message1 != null) {
                        id = R.id.message2;
                        TextView message2 = (TextView) c_2.H(id, root);
                        if (message2 != null) {
                            id = R.id.message3;
                            TextView message3 = (TextView) c_2.H(id, root);
                            if (message3 != null) {
                                id = R.id.title;
                                TextView title = (TextView) c_2.H(id, root);
                                if (title != null) {
                                    // The root of this layout must be a ScrollView, or this cast
                                    // throws ClassCastException.
                                    ScrollView views = (ScrollView) root;
                                    goFast.setOnClickListener(new FastChartingClickListener(FastChartingHintDialog.this, 0));
                                    goSlow.setOnClickListener(new FastChartingClickListener(FastChartingHintDialog.this, 1));
                                    // With cancel disabled, back presses and outside taps do not
                                    // close the dialog, so the user leaves it through one of the
                                    // two buttons.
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
