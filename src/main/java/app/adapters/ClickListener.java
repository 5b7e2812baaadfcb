/*
 * Turns a view click into one of several actions, chosen by the kind fixed at construction:
 * flipping a row's checkbox, closing a dialog, opening a help page in a browser, saving a share,
 * running a preference's action, or, on the sharing screen, opening either an email-share dialog
 * or a limit message. The holder is cast to the type its kind needs, so each listener must be
 * built with a matching pair. A kind with no case, anything outside 0 to 7, falls out of the
 * switch and the click does nothing.
 */
package app.adapters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.ConfigureShare;
import com.syterel.childgrowthtracker.ui.ManageSharing;
import com.syterel.childgrowthtracker.ui.views.ActionClickPreference;

import app.chart2.ChartFragment;
import app.chart2.ChartFragmentCompanion;
import app.chart2.ManageSharingCompanion;
import app.dialog.BaseDialogFragment;
import app.dialog.CloudErrorDialog;
import app.dialog.CloudErrorDialogs;
import app.dialog.ShareEmailDialog;
import app.dialog.TrialLimitDialog;
import app.dialog.TrialLimitDialogFactory;
import app.growth.AppUtils;
import app.viewmodel.SharingViewModel;

import java.text.MessageFormat;

// import popup.PopupHost;

/**
 * Dispatches clicks by kind, and the holder type must match. 0 expects ItemViewHolder, 1
 * ShareItemHolder, 2 CloudErrorDialog, 3 TrialLimitDialog, 4 ChartFragment, 5 ConfigureShare, 6
 * ManageSharing, 7 ActionClickPreference, and any other value
 * PopupHost. A wrong pairing throws ClassCastException.
 */
public final class ClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; it is set once and never changed.
     */
    public final int kind;

    /**
     * The object the chosen branch acts on. It is typed as Object so one listener class can serve
     * every kind.
     */
    public final Object holder;

    public ClickListener(Object obj, int kind) {
        this.kind = kind;
        this.holder = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.holder;
        switch (kind) {
            case 0: {
                // Kinds 0 and 1 both cast to ChildSelectionHolder and behave the same way: a click
                // anywhere on the row flips its checkbox. toggle() goes through setChecked, so a
                // check-change listener on the box runs just as it would for a direct tap. If the
                // holder's checkBox is still null, the click does nothing.
                ChildSelectionHolder itemHolder = (ChildSelectionHolder) target;
                AppUtils.checkParameterNotNull(itemHolder, "$holder");
                CompoundButton button = itemHolder.checkBox;
                if (button != null) {
                    button.toggle();
                }
                return;
            }
            case 1: {
                ChildSelectionHolder shareHolder = (ChildSelectionHolder) target;
                int noPosition = ChildShareAdapter.NO_POSITION;
                AppUtils.checkParameterNotNull(shareHolder, "$holder");
                CompoundButton button = shareHolder.checkBox;
                if (button != null) {
                    button.toggle();
                }
                return;
            }
            case 2: {
                // Kinds 2 and 3 close the dialog that owns the clicked view and do nothing else.
                DialogFragment dialog = (CloudErrorDialog) target;
                CloudErrorDialogs companion = CloudErrorDialog.Companion;
                AppUtils.checkParameterNotNull(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            case 3: {
                DialogFragment dialog = (TrialLimitDialog) target;
                TrialLimitDialogFactory companion = TrialLimitDialog.Companion;
                AppUtils.checkParameterNotNull(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            case 4: {
                Fragment fragment = (ChartFragment) target;
                ChartFragmentCompanion companion = ChartFragment.Companion;
                AppUtils.checkParameterNotNull(fragment, "this$0");
                // The help link is the FAQ_page string with a fixed query appended, so a resource
                // value of base becomes base?q=why_jumps_in_curves.
                String url = fragment.getString(R.string.FAQ_page).concat("?q=why_jumps_in_curves");
                // If no installed app can view the link, startActivity throws
                // ActivityNotFoundException. It is caught below and a long toast is shown instead
                // of the app crashing.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    fragment.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(fragment.requireActivity(), R.string.no_browser_found, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 5: {
                ConfigureShare share = (ConfigureShare) target;
                int mode = ConfigureShare.DEFAULT_MODE;
                AppUtils.checkParameterNotNull(share, "this$0");
                share.saveShare(true);
                return;
            }
            case 6: {
                ManageSharing sharing = (ManageSharing) target;
                ManageSharingCompanion companion = ManageSharing.Companion;
                AppUtils.checkParameterNotNull(sharing, "this$0");
                SharingViewModel viewModel = sharing.viewModel;
                // viewModel must be initialised before the screen can take clicks;
                // throwUninitialized handles a missing one. Each later read of the field in this
                // branch repeats the same check.
                if (viewModel == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                BaseDialogFragment dialog;
                FragmentManager supportFragmentManager;
                String tag;
                // Below the plan's share limit the user may add another share; at or above it a
                // limit message is shown instead. With a limit of 3, two shared children open the
                // email dialog and three open the limit message.
                if (viewModel.sharedChildren.size() < viewModel.repository.getMaxShares()) {
                    ShareEmailDialog.Companion.getClass();
                    ShareEmailDialog shareDialog = new ShareEmailDialog();
                    dialog = shareDialog;
                    ChildListCallback ownerAdapter = sharing.listAdapter;
                    AppUtils.checkParameterNotNull(ownerAdapter, "m");
                    // Before it is shown, the new dialog gets the screen's list adapter as its
                    // confirm callback, the view model's email batcher as its cancel callback, and
                    // the screen itself as sharingView.
                    shareDialog.onConfirm = ownerAdapter;
                    SharingViewModel currentModel = sharing.viewModel;
                    if (currentModel == null) {
                        AppUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                    ChildListCallback viewAdapter = currentModel.emailBatcher;
                    AppUtils.checkParameterNotNull(viewAdapter, "v");
                    shareDialog.onCancel = viewAdapter;
                    shareDialog.sharingView = sharing;
                    supportFragmentManager = sharing.getSupportFragmentManager();
                    AppUtils.checkNotNullWithSuffix(supportFragmentManager, "supportFragmentManager");
                    // Each branch sets its own tag, which names the dialog among the fragment
                    // manager's fragments.
                    tag = "ShareWithDialog";
                } else {
                    // The template's {0} takes the plan name (the pro or free string) and {1}
                    // takes the share limit. MessageFormat formats the number for the default
                    // locale, so a limit of 1000 may appear as 1,000.
                    String template = sharing.getString(R.string.cloud_limit_sharing);
                    Object[] args = new Object[2];
                    SharingViewModel modelForPlan = sharing.viewModel;
                    if (modelForPlan == null) {
                        AppUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                    args[0] = sharing.getString(modelForPlan.repository.isProUser() ? R.string.pro : R.string.free);
                    SharingViewModel modelForLimit = sharing.viewModel;
                    if (modelForLimit == null) {
                        AppUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                    args[1] = modelForLimit.repository.getMaxShares();
                    String message = MessageFormat.format(template, args);
                    SharingViewModel modelForUpgrade = sharing.viewModel;
                    if (modelForUpgrade == null) {
                        AppUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                    // Only non-pro users get a second paragraph, after a blank line, asking them
                    // to upgrade.
                    if (!modelForUpgrade.repository.isProUser()) {
                        message = message + "\n\n"
                                + sharing.getString(R.string.cloud_limit_sharing_upgrade);
                    }
                    CloudErrorDialogs factory = CloudErrorDialog.Companion;
                    SharingViewModel modelForDialog = sharing.viewModel;
                    if (modelForDialog == null) {
                        AppUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                    boolean isPro = modelForDialog.repository.isProUser();
                    AppUtils.checkNotNullWithSuffix(message, "errMsg");
                    Bundle bundle = new Bundle();
                    factory.getClass();
                    // The limit dialog is built from the pro flag and the message, then made
                    // non-cancelable so back presses and outside taps do not dismiss it.
                    dialog = CloudErrorDialogs.newInstance(isPro, message, bundle);
                    dialog.setCancelable(false);
                    supportFragmentManager = sharing.getSupportFragmentManager();
                    AppUtils.checkNotNullWithSuffix(supportFragmentManager, "supportFragmentManager");
                    tag = "CloudErrorDialog";
                }
                // show throws IllegalStateException if the activity's state has already been
                // saved. Catching it means this dialog is simply not shown, rather than the click
                // crashing the app.
                try {
                    dialog.show(supportFragmentManager, tag);
                } catch (IllegalStateException | ClassCastException e) {
                    // the dialog cannot be shown in the current state; ignored
                }
                return;
            }
            case 7: {
                ActionClickPreference preference = (ActionClickPreference) target;
                AppUtils.checkParameterNotNull(preference, "this$0");
                // Kind 7 runs the preference's stored action with no arguments and ignores its
                // result.
                preference.action.invoke();
                return;
            }
            // The default kind stays commented: nothing in the app creates it, and PopupHost is not in the tree.
            /*
            default: {
                // Forwards the click to the anchor view, if there is one. The popup is dismissed
                // in either case.
                PopupHost popupHost = (PopupHost) target;
                View anchorView = popupHost.config.anchor;
                if (anchorView != null) {
                    anchorView.callOnClick();
                }
                popupHost.controller.dismiss();
                return;
            }
            */
        }
    }
}
