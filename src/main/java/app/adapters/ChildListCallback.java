/*
 * A two-argument callback whose kind field picks one of three actions, with owner cast to the type
 * that action needs. Kind 0 fills a child row's context menu from a ChildListAdapter. Kind 1
 * handles the uid list found for a name on a ManageSharing screen. Any other kind passes an email
 * and the caller's callback to a SharingViewModel's auth service. Every branch returns Unit.
 */
package app.adapters;

import android.content.Context;
import android.view.ContextMenu;

import app.viewmodel.SharingViewModel;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.ManageSharing;

import growth.chart.ChartPoint;
import growth.chart.ChildRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ChildListCallback extends Lambda implements Function2 {
    /**
     * A mismatch between kind and the owner or argument types fails with ClassCastException only
     * when invoke runs.
     */
    public final int kind;
    public final Object owner;

    public ChildListCallback(Object owner, int kind) {
        super(2);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object firstArg, Object secondArg) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                ContextMenu menu = (ContextMenu) firstArg;
                int position = ((Number) secondArg).intValue();

                ChildListAdapter adapter = (ChildListAdapter) owner;
                ChildRecord childRecord = ((ChartPoint) adapter.getCurrentList().get(position)).child;

                // A child with birthOrder 3 gets no menu: the menu is closed at once and
                // selectedPosition keeps its old value.
                if (childRecord.birthOrder != 3) {
                    // Records which row this menu was built for.
                    adapter.selectedPosition = position;
                    menu.setHeaderTitle(childRecord.name);

                    Context context = adapter.activity;
                    // Item ids 0, 1 and 2 (edit, export data, delete) also give their order in the
                    // menu.
                    menu.add(0, 0, 0, context.getString(R.string.edit));
                    menu.add(0, 1, 1, context.getString(R.string.export_data));
                    menu.add(0, 2, 2, context.getString(R.string.delete));
                } else {
                    menu.close();
                }

                return unit;
            }
            case 1:
                String name = (String) firstArg;
                List list = (List) secondArg;

                ManageSharing manageSharing = (ManageSharing) this.owner;
                // A finishing activity gets neither a share nor a dialog.
                if (!manageSharing.isFinishing()) {
                    // An empty message means exactly one other user was found
                    String dlgMsg = "";
                    if (list.isEmpty()) {
                        String s = manageSharing.getString(R.string.no_user_found);
                        dlgMsg = s + " (" + name + ")";
                    } else if (list.size() <= 1) {
                        Object currentUser = list.get(0);
                        SharingViewModel sharingViewModel = manageSharing.viewModel;
                        Object currentUserId = sharingViewModel.authService.getCurrentUserId();

                        if (currentUser == null ? currentUserId == null : currentUser.equals(currentUserId)) {
                            dlgMsg = manageSharing.getString(R.string.cant_share_with_self);
                        }
                    } else {
                        String s = manageSharing.getString(R.string.multiple_users_found);
                        dlgMsg = s + " (" + name + ")";
                    }

                    if (dlgMsg.length() == 0) {
                        // Shares with the single uid that was found.
                        manageSharing.shareWith(name, (String) list.get(0));
                    } else {
                        String errorTitle = manageSharing.getString(R.string.error);

                        String okText = manageSharing.getString(R.string.ok);

                        // The dialog's button action does nothing beyond returning Unit.
                        androidx.lifecycle.AppUtils.showMessageDialog(manageSharing, errorTitle, dlgMsg, okText, () -> Unit.INSTANCE, 0, false);
                    }
                }

                return unit;
            default:
                String email = (String) firstArg;
                Function1 findUid = (Function1) secondArg;

                SharingViewModel sharingViewModel2 = (SharingViewModel) this.owner;

                // Hands the email and the caller's callback on to the auth service.
                sharingViewModel2.authService.findUidsForEmail(email, findUid);
                return unit;
        }
    }
}
