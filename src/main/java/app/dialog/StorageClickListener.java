/*
 * Handles the two buttons of a StorageModeDialog. Kind 0, the left button, asks the hosting child
 * list's action dispatcher to export. Any other kind is the right button: it does nothing in intro
 * mode, signs out when the dialog shows cloud storage, and otherwise starts the sign-in check.
 * Every path dismisses the dialog.
 */
package app.dialog;

import android.view.View;

import app.adapters.SupportedLocale;
import app.chart2.ChildListHolder;
import app.chart3.SignInHelper;
import app.viewmodel.ChildListViewModel;

import com.syterel.childgrowthtracker.ui.ChildList;

public final class StorageClickListener implements View.OnClickListener {
   public final int kind;
   public final StorageModeDialog owner;

   @Override
   public final void onClick(View it) {
      switch (this.kind) {
         case 0: {
            StorageModeCompanion companion = StorageModeDialog.Companion;
            ChildListHolder host = this.owner.host;
            if (host != null) {
               // With no host attached nothing is exported, but the dialog still closes.
               host.list.getActionDispatcher().exportChild("0@jUZ7^x^AUN.EXPORT_ALL", "");
            }

            this.owner.dismiss();
            break;
         }
         default: {
            StorageModeCompanion companion = StorageModeDialog.Companion;
            if (!this.owner.intro) {
               // intro and isLoggedIn were filled from the arguments in buildDialog, so they match
               // what the dialog showed.
               if (this.owner.isLoggedIn) {
                  ChildListHolder host = this.owner.host;
                  if (host != null) {
                     ChildListViewModel viewModel = host.list.getViewModel();
                     // After sign-out, both the model's flag and its live state are set to logged
                     // out, so observers update.
                     viewModel.repository.database.signOut(SupportedLocale.NO_OP_21);
                     viewModel.loggedIn = false;
                     viewModel.stateLive.setValue(Boolean.FALSE);
                  }
               } else {
                  ChildListHolder host = this.owner.host;
                  if (host != null) {
                     ChildList childList = host.list;
                     SignInHelper.checkCloudLimit(childList, childList.signInLauncher);
                  }
               }
            }

            this.owner.dismiss();
         }
      }
   }

   public StorageClickListener(StorageModeDialog owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }
}
