/*
 * Shows a list of options in a RecyclerView inside an alert dialog. The caller passes SELECTION,
 * TITLE and MODE in the arguments. MODE sets the adapter's mode and SELECTION sets the row marked
 * active. A tap on a row is handed to a DispatchLambda that holds this dialog, and onColorSelected
 * holds a replaceable Int handler.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewbinding.ViewBindings;

import app.adapters.OptionsAdapter;
import app.billing.DispatchLambda;

import com.syterel.childgrowthtracker.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ColorPickerDialog extends BaseDialogFragment {
   @NotNull
   public Function1<? super Integer, Unit> onColorSelected;
   @NotNull
   public static final SelectionDialogs Companion = new SelectionDialogs();

   public ColorPickerDialog() {
      // Does nothing until a caller assigns its own handler.
      this.onColorSelected = selected -> Unit.INSTANCE;
   }

   @Override
   public final void buildDialog(@NotNull FragmentActivity activity, @NotNull MaterialAlertDialogBuilder b, @Nullable Bundle args) {
      SimpleItemAnimator itemAnim = null;
      View v = activity.getLayoutInflater().inflate(R.layout.color_picker_dialog, (ViewGroup)null, false);
      int colorListId = R.id.color_list;
      // findChildViewById returns null when the layout lacks this id, which leads to the exception
      // at the end.
      RecyclerView colorList = (RecyclerView)ViewBindings.findChildViewById(v, R.id.color_list);
      if (colorList != null) {
         ConstraintLayout root = (ConstraintLayout)v;
         // When there are no arguments, SELECTION and MODE fall back to 0 and the title falls back
         // to an empty string.
         int invalidId = args != null ? args.getInt("SELECTION") : 0;
         String emptyTitle = "";
         String msg = args != null ? args.getString("TITLE") : null;
         if (msg == null) {
            msg = emptyTitle;
         }

         OptionsAdapter adapter = new OptionsAdapter(args != null ? args.getInt("MODE") : 0);
         adapter.setActive(invalidId);
         // Row selection is routed through a DispatchLambda built with this dialog and kind 1.
         adapter.setOnSelected((Function1)(new DispatchLambda(this, 1)));
         colorList.setAdapter(adapter);
         colorList.setLayoutManager(new LinearLayoutManager(activity));
         RecyclerView.ItemAnimator animator = colorList.getItemAnimator();
         if (animator instanceof SimpleItemAnimator) {
            itemAnim = (SimpleItemAnimator)animator;
         }

         // With change animations off, a row that is rebound on selection updates in place instead
         // of cross-fading.
         if (itemAnim != null) {
            itemAnim.setSupportsChangeAnimations(false);
         }

         b.setTitle(msg);
         b.setNegativeButton(R.string.cancel, new DismissClickListener(1));
         b.setView(root);
      } else {
         String resourceName = v.getResources().getResourceName(colorListId);
         // The message names the missing id's resource, so a layout mismatch is easy to find.
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }
}
