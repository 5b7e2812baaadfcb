/*
 * Closes a dialog and then runs a callback. Kind 1 cancels the dialog, while every other kind just
 * dismisses it. Kind 0 and the default case behave the same.
 */
package app.dialog;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final Function0<Unit> callback;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.kind) {
         case 0:
            dialog.dismiss();
            this.callback.invoke();
            break;
         case 1:
            // cancel() notifies the dialog's OnCancelListener and then dismisses the dialog.
            dialog.cancel();
            this.callback.invoke();
            break;
         default:
            dialog.dismiss();
            this.callback.invoke();
      }
   }

   public ConfirmClickListener(Function0<Unit> callback, int kind) {
      this.kind = kind;
      this.callback = callback;
   }
}
