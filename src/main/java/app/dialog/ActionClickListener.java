/*
 * Handles a dialog button press according to a kind code. Kind 0 treats the target as a
 * GestationalAgeDialog and reports its chosen age. Any other kind treats the target as an Activity
 * and closes its task.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

public final class ActionClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object target;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.kind) {
         case 0:
            // The cast expects kind 0 to be paired only with a GestationalAgeDialog; any other
            // target throws ClassCastException here.
            GestationalAgeDialog owner = (GestationalAgeDialog)this.target;
            GestationalAgeCompanion companion = GestationalAgeDialog.Companion;
            // The week spinner starts at week 20.
            owner.onSelected.invoke(owner.weeks + 20, owner.days);
            dialog.dismiss();
            break;
         default:
            Activity c = (Activity)this.target;
            dialog.dismiss();
            // finishAndRemoveTask exists from API 21. Older devices finish this activity and the
            // ones below it in the task instead.
            if (Build.VERSION.SDK_INT >= 21) {
               c.finishAndRemoveTask();
            } else {
               c.finishAffinity();
            }
      }
   }

   public ActionClickListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }
}
