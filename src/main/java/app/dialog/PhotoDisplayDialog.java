/*
 * Shows a single image in a dialog: the bitmap in photo when it is set, otherwise a take-photo
 * drawable as a placeholder. The layout root must be a ConstraintLayout, and a missing image view
 * raises an exception that names its id.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.syterel.childgrowthtracker.R;
import com.bumptech.glide.c_2;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class PhotoDisplayDialog extends BaseDialogFragment {
    public static final PhotoDisplayDialogCompanion Companion = new PhotoDisplayDialogCompanion();
    /**
     * Read once when the dialog is built; assigning it afterwards does not change a view that has
     * already been built.
     */
    public Bitmap photo;

    @Override
    public final void buildDialog(FragmentActivity activity, MaterialAlertDialogBuilder dialogBuilder, Bundle savedInstance) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View root = inflater.inflate(R.layout.photo_display_dialog, null, false);
        int id = R.id.child_photo;
        ImageView child_photo = (ImageView) c_2.H(id, root);
        if (child_photo != null) {
            ConstraintLayout views = (ConstraintLayout) root;
            Bitmap photo = this.photo;
            if (photo != null) {
                child_photo.setImageBitmap(photo);
            } else {
                child_photo.setImageResource(R.drawable.ic_take_photo);
            }

            // Cancel is left at the builder's default here rather than disabled.
            dialogBuilder.setView((View)views);
        } else {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
