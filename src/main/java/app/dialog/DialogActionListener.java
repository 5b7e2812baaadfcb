/*
 * Handles the two buttons of a ShareSaveDialog. Kind 0 runs its saveAction and any other kind runs
 * its shareAction. Both then dismiss the dialog.
 */
package app.dialog;

import android.view.View;

public final class DialogActionListener implements View.OnClickListener {
   public final int kind;
   public final ShareSaveDialog owner;

   @Override
   public final void onClick(View it) {
      switch (this.kind) {
         case 0: {
            ShareSaveDialogCompanion companion = ShareSaveDialog.Companion;
            // The action runs before dismiss, while the dialog fragment is still attached.
            this.owner.saveAction.invoke();
            this.owner.dismiss();
            break;
         }
         default: {
            ShareSaveDialogCompanion companion = ShareSaveDialog.Companion;
            this.owner.shareAction.invoke();
            this.owner.dismiss();
         }
      }
   }

   public DialogActionListener(ShareSaveDialog owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }
}
