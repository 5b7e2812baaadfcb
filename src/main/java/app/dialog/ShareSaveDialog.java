/*
 * Builds a non-cancelable dialog with save and share buttons, each given a DialogActionListener
 * with this dialog and action code 0 or 1. It inflates the layout, confirms each required child in
 * turn and throws an exception naming the first missing id. The title view is only checked for
 * presence and is not changed.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.syterel.childgrowthtracker.R;
import com.bumptech.glide.c_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.adapters.SupportedLocale;

import kotlin.jvm.functions.Function0;

/**
 * Choose whether to save or share files
 */

public final class ShareSaveDialog extends BaseDialogFragment {
    public static final ShareSaveDialogCompanion Companion = new ShareSaveDialogCompanion();
    /**
     * Both action fields are public and start non-null; callers replace them by assignment.
     */
    public Function0 saveAction = SupportedLocale.LOCALE_EN_GB;
    public Function0 shareAction = SupportedLocale.LOCALE_EN_US;

    @Override
    public final void buildDialog(FragmentActivity activity, MaterialAlertDialogBuilder dialogBuilder, Bundle savedInstance) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View root = inflater.inflate(R.layout.share_save_selector, null, false);
        // id tracks the latest lookup, so the exception below reports the view that was actually
        // missing.
        int id = R.id.export_save;
        MaterialButton exportSave = (MaterialButton) c_2.H(id, root);
        if (exportSave != null) {
            id = R.id.export_share;
            MaterialButton exportShare = (MaterialButton) c_2.H(id, root);
            if (exportShare != null) {
                id = R.id.export_title;
                TextView exportTitle = (TextView) c_2.H(id, root);
                if (exportTitle != null) {
                    ConstraintLayout views = (ConstraintLayout) root;
                    // Codes 0 and 1 tell the save and share buttons apart inside the shared
                    // listener class.
                    exportSave.setOnClickListener(new DialogActionListener(ShareSaveDialog.this, 0));
                    exportShare.setOnClickListener(new DialogActionListener(ShareSaveDialog.this, 1));
                    // With cancel disabled, the user leaves this dialog by pressing a button
                    // rather than by a back press or an outside tap.
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setView((View)views);
                    return;
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
