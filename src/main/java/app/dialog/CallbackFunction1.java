package app.dialog;

import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.x4_2;

import com.syterel.childgrowthtracker.growthcore.PhotoDatabase;
import com.syterel.childgrowthtracker.ui.ManageSharing;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.storage.StorageMetadata;

import java.util.List;

import app.handlers.HandlerDispatcher;
import app.lambdas.ArityLambda;
import app.runtime.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The int passed as kind selects the behaviour of a one-argument callback; owner and argument
 * depend on kind.
 */
public final class CallbackFunction1 extends ArityLambda implements Function1 {
    public final int kind;
    public final Object owner;
    public final Object argument;

    /**
     * Kind 2 removes the pending argument Runnable from the owner's handler.
     */
    public final void onError(Throwable e) {
        switch (this.kind) {
            case 2:
                ((HandlerDispatcher) this.owner).handler.removeCallbacks((Runnable) this.argument);
                return;
            case 3:
                ((kotlinx.coroutines.sync.g_2) this.owner).a(((kotlinx.coroutines.sync.c_2) this.argument).d);
                return;
            default:
                ((kotlinx.coroutines.sync.g_2) this.owner).a(this.argument);
                return;
        }
    }

    @Override
    public final Object invoke(Object par1) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                List uids = (List) par1;
                ShareEmailDialog dialog = (ShareEmailDialog) this.owner;
                ShareLoadContinuation sharingView = dialog.sharingView;
                // The sharing view may be absent, but onConfirm still runs with the email and the
                // uids.
                if (sharingView != null) {
                    // 8 is View.GONE and 0 is View.VISIBLE. The progress bar and status text are
                    // hidden, and the list and its controls are shown.
                    ManageSharing sharing = (ManageSharing) sharingView;
                    ((TextView) ((x4_2) sharing.binding.c).f).setText("");
                    ((ProgressBar) ((x4_2) sharing.binding.c).e).setVisibility(8);
                    ((TextView) ((x4_2) sharing.binding.c).f).setVisibility(8);
                    ((MaterialButton) ((x4_2) sharing.binding.c).c).setVisibility(0);
                    ((ListView) ((x4_2) sharing.binding.c).g).setVisibility(0);
                    ((TextView) ((x4_2) sharing.binding.c).a).setVisibility(0);
                    ((TextView) ((x4_2) sharing.binding.c).d).setVisibility(0);
                }
                dialog.onConfirm.invoke((String) this.argument, uids);
                return unit;
            }
            case 1: {
                // Forwards the file's last-update time in milliseconds, keyed by argument.
                long updatedTimeMillis = ((StorageMetadata) par1).getUpdatedTimeMillis();
                ((PhotoDatabase.OnGetCloudMetaData) this.owner).onCloudMetaData((String) this.argument, updatedTimeMillis);
                return unit;
            }
            // Kinds 2 and above treat par1 as a Throwable.
            case 2:
                this.onError((Throwable) par1);
                return unit;
            case 3:
                this.onError((Throwable) par1);
                return unit;
            default:
                this.onError((Throwable) par1);
                return unit;
        }
    }

    public CallbackFunction1(int kind, Object owner, Object argument) {
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }
}
