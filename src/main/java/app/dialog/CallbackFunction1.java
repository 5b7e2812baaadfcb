/*
 * Holds two callbacks in one Function1 class, chosen by kind, and casts owner and argument to the
 * types that kind expects, so the caller must pair them correctly. Kind 0 receives a list of user
 * ids for a ShareEmailDialog. It hides the sharing screen's progress and status, shows its share
 * controls, then passes the argument string and the list to the dialog's onConfirm. Kind 1
 * receives StorageMetadata and reports the argument string with the metadata's update time to a
 * metadata listener.
 */
package app.dialog;

import com.syterel.childgrowthtracker.ui.ManageSharing;

import java.util.List;

import app.growth.PhotoCacheManager;

import com.google.firebase.storage.StorageMetadata;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CallbackFunction1 extends Lambda implements Function1 {
    /**
     * Selects the branch in invoke; any value other than 0 or 1 makes invoke return Unit without
     * doing anything.
     */
    public final int kind;
    public final Object owner;
    public final Object argument;

    @Override
    public final Object invoke(Object par1) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                List uids = (List) par1;
                ShareEmailDialog dialog = (ShareEmailDialog) this.owner;
                ShareLoadContinuation sharingView = dialog.sharingView;
                // If the dialog has no sharing view, the UI reset is skipped, but onConfirm below
                // is still called.
                if (sharingView != null) {
                    ManageSharing sharing = (ManageSharing) sharingView;
                    sharing.binding.statusText.setText("");
                    // 8 is View.GONE and 0 is View.VISIBLE, so the progress bar and status text
                    // are hidden and the add button, list, title and hint are shown.
                    sharing.binding.progressBar.setVisibility(8);
                    sharing.binding.statusText.setVisibility(8);
                    sharing.binding.addShareButton.setVisibility(0);
                    sharing.binding.shareList.setVisibility(0);
                    sharing.binding.sharedWithTitle.setVisibility(0);
                    sharing.binding.sharedWithHint.setVisibility(0);
                }
                dialog.onConfirm.invoke((String) this.argument, uids);
                return unit;
            }
            case 1: {
                long updatedTimeMillis = ((StorageMetadata) par1).getUpdatedTimeMillis();
                ((PhotoCacheManager.OnGetCloudMetaData) this.owner).onMetaDataReceived((String) this.argument, updatedTimeMillis);
                return unit;
            }
        }
        return unit;
    }

    public CallbackFunction1(int kind, Object owner, Object argument) {
        // Declares an arity of one for the Kotlin Lambda base.
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }
}
