/*
 * Explains where the child data is stored, on the device or in the cloud, and offers export plus
 * sign-in or sign-out. buildDialog reads HAS_DATA, INTRO, IS_LOGGED_IN and HAS_ALERT from the
 * arguments. From them it chooses the icon, title, messages and button texts, and it keeps intro
 * and isLoggedIn in fields. StorageClickListener reads those fields and host when a button is
 * pressed, so buildDialog must run before any click. host is never assigned in this class; without
 * it the buttons only close the dialog.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import app.chart2.ChildListHolder;

import com.syterel.childgrowthtracker.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StorageModeDialog extends BaseDialogFragment {
   /**
    * Whether to show the warning line; it is used only when intro is false.
    */
   public boolean hasAlert;
   /**
    * Intro mode hides the export button and turns the right button into an acknowledgement that
    * only closes the dialog.
    */
   public boolean intro;
   public boolean isLoggedIn;
   @Nullable
   public ChildListHolder host;
   @NotNull
   public static final StorageModeCompanion Companion = new StorageModeCompanion();

   @Override
   public final void buildDialog(@NotNull FragmentActivity activity, @NotNull MaterialAlertDialogBuilder b, @Nullable Bundle args) {
      View v = activity.getLayoutInflater().inflate(R.layout.storage_mode_dialog, (ViewGroup)null, false);
      // missingId tracks the id being looked up, so the exception names the first absent view.
      int missingId = R.id.cloud_icon;
      ImageView cloudIcon = (ImageView)ViewBindings.findChildViewById(v, R.id.cloud_icon);
      if (cloudIcon != null) {
         missingId = R.id.icon;
         ImageView icon = (ImageView)ViewBindings.findChildViewById(v, R.id.icon);
         if (icon != null) {
            missingId = R.id.left_button;
            MaterialButton leftButton = (MaterialButton)ViewBindings.findChildViewById(v, R.id.left_button);
            if (leftButton != null) {
               missingId = R.id.message1;
               TextView message1 = (TextView)ViewBindings.findChildViewById(v, R.id.message1);
               if (message1 != null) {
                  missingId = R.id.message2;
                  TextView message2 = (TextView)ViewBindings.findChildViewById(v, R.id.message2);
                  if (message2 != null) {
                     missingId = R.id.message3;
                     TextView message3 = (TextView)ViewBindings.findChildViewById(v, R.id.message3);
                     if (message3 != null) {
                        missingId = R.id.right_button;
                        MaterialButton rightButton = (MaterialButton)ViewBindings.findChildViewById(v, R.id.right_button);
                        if (rightButton != null) {
                           missingId = R.id.title;
                           TextView title = (TextView)ViewBindings.findChildViewById(v, R.id.title);
                           if (title != null) {
                              ScrollView root = (ScrollView)v;
                              // Without arguments, the dialog describes local storage, offers
                              // export, and shows neither the intro line nor the alert line.
                              boolean hasData = true;
                              // Reset before the arguments are read, so a rebuild without them
                              // shows local storage.
                              this.isLoggedIn = false;
                              if (args != null) {
                                 hasData = args.getBoolean("HAS_DATA");
                                 this.intro = args.getBoolean("INTRO");
                                 this.isLoggedIn = args.getBoolean("IS_LOGGED_IN");
                                 this.hasAlert = args.getBoolean("HAS_ALERT");
                              }

                              // Each text and icon here switches between a cloud variant and a
                              // local variant on isLoggedIn.
                              icon.setImageResource(this.isLoggedIn ? R.drawable.cloud_on : R.drawable.phone);
                              title.setText(this.isLoggedIn ? R.string.data_in_cloud : R.string.data_local);
                              message1.setText(this.isLoggedIn ? R.string.cloud_storage_msg1 : R.string.local_storage_msg1);
                              message2.setText(this.isLoggedIn ? R.string.cloud_storage_msg2 : R.string.local_storage_msg2);
                              // The third line appears in intro mode, or otherwise only when
                              // hasAlert is set, in which case it has a warning icon.
                              if (this.intro) {
                                 // 0 is View.VISIBLE and 8 is View.GONE; a gone view takes no
                                 // space in the layout.
                                 message3.setVisibility(0);
                                 cloudIcon.setVisibility(0);
                                 cloudIcon.setImageResource(R.drawable.cloud_off_black);
                                 message3.setText(R.string.local_storage_msg3);
                              } else if (!this.hasAlert) {
                                 message3.setVisibility(8);
                                 cloudIcon.setVisibility(8);
                              } else {
                                 message3.setVisibility(0);
                                 cloudIcon.setVisibility(0);
                                 cloudIcon.setImageResource(R.drawable.ic_baseline_warning_24px);
                                 message3.setText(R.string.local_storage_msg3_alert);
                              }

                              // Export needs data to act on, and it is hidden in intro mode.
                              if (hasData && !this.intro) {
                                 leftButton.setVisibility(0);
                                 leftButton.setOnClickListener(new StorageClickListener(this, 0));
                              } else {
                                 leftButton.setVisibility(8);
                              }

                              // Intro mode shows got it; otherwise the button reads sign out when
                              // logged in and sign in when not. The click listener follows the
                              // same choice.
                              rightButton.setText(this.intro ? R.string.got_it : (this.isLoggedIn ? R.string.sign_out : R.string.sign_in));
                              rightButton.setOnClickListener(new StorageClickListener(this, 1));
                              // Unlike the gestational-age dialog, this one can be closed by a
                              // back press or an outside tap.
                              b.setCancelable(true);
                              b.setView(root);
                              return;
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      String resourceName = v.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
