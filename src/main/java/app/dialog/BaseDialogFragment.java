/*
 * Base for the app's alert dialogs. onCreateDialog creates a styled MaterialAlertDialogBuilder,
 * lets the subclass fill it through buildDialog with the fragment's arguments, and returns the
 * built AlertDialog. Subclasses override isHeadless to opt out of being shown. Callers use
 * showSafely so that showing never crashes.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.syterel.childgrowthtracker.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BaseDialogFragment extends DialogFragment {
   /**
    * Empty hook where subclasses add the view, title and buttons. args is null when the fragment
    * has no arguments.
    */
   public void buildDialog(@NotNull FragmentActivity activity, @NotNull MaterialAlertDialogBuilder b, @Nullable Bundle args) {
   }

   public final void showSafely(@NotNull FragmentManager mgr, @NotNull String id) {
      try {
         this.show(mgr, id);
      } catch (IllegalStateException | ClassCastException ignored) {
         // The dialog is simply not shown when the manager refuses it.
      }

   }

   public boolean isHeadless() {
      return false;
   }

   @NotNull
   @Override
   public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      // buildDialog still runs below even when headless, because this method must return a Dialog.
      if (this.isHeadless()) {
         // Nothing to show: close again right away.
         this.setShowsDialog(false);
         this.dismissAllowingStateLoss();
      }

      FragmentActivity activity = this.requireActivity();
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.NiceAlertDialog);
      this.buildDialog(activity, builder, this.getArguments());
      AlertDialog dialog = builder.create();
      return dialog;
   }
}
