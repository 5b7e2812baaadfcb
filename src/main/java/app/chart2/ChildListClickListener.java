/*
 * Handles the two buttons of the child list screen, picked by the integer given at construction.
 * Code 0 adds a child: it records that the add hint was seen, then either opens the AddChild
 * screen or, once the active child count reaches the repository's limit, shows a non-cancelable
 * dialog about the limit. That dialog is a cloud-limit dialog normally, or a trial-limit dialog in
 * demo mode. Any other code records the login hint and starts the sign-in check, but only while
 * the screen is not signed in. Both paths read the screen's viewModel field, which must be set
 * before the tap, and do nothing while addEnabled or signedIn blocks them.
 */
package app.chart2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager;
import com.syterel.childgrowthtracker.ui.AddChild;
import com.syterel.childgrowthtracker.ui.ChildList;

import java.text.MessageFormat;
import java.util.Objects;

import app.chart3.SignInHelper;
import app.dialog.CloudErrorDialog;
import app.dialog.CloudErrorDialogs;
import app.dialog.TrialLimitDialog;
import app.dialog.TrialLimitDialogFactory;
import app.growth.AppUtils;
import app.viewmodel.ChildListViewModel;

public final class ChildListClickListener implements View.OnClickListener {
    /**
     * Selector fixed at construction; 0 means the add button, any other value the sign-in button.
     */
    public final int action;
    public final ChildList list;

    public ChildListClickListener(ChildList childList, int action) {
        this.action = action;
        this.list = childList;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        ChildList childList = this.list;
        switch (action) {
            case 0: {
                // reads the static field so that ChildList is initialized
                int classInit = ChildList.classInit;
                AppUtils.checkParameterNotNull(childList, "this$0");
                // With adding disabled, the tap is dropped silently and no hint is marked.
                if (childList.addEnabled) {
                    // The viewModel field is read again and checked before each use; a null at any
                    // read ends the click in an exception.
                    ChildListViewModel childListViewModel = childList.viewModel;
                    if (childListViewModel == null) {
                        AppUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                    childListViewModel.markHintSeen("com.growthtracker.ADD_CHILD_HINT");
                    ChildListViewModel childListViewModel2 = childList.viewModel;
                    if (childListViewModel2 == null) {
                        AppUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                    ChildRecordManager repository = childListViewModel2.repository;
                    // Strict comparison: with 2 active children and a limit of 3 the AddChild
                    // screen opens; with 3 and 3 the limit dialogs below are shown instead.
                    if (repository.countActiveChildren() < repository.getChildLimit()) {
                        Intent intent = new Intent(childList, (Class<?>) AddChild.class);
                        // The current-child id extra is sent as an empty string rather than left
                        // out.
                        intent.putExtra("com.growthtracker.CURRENT_CHILD_ID_STRING", "");
                        childList.startActivity(intent);
                        return;
                    }
                    ChildListViewModel childListViewModel3 = childList.viewModel;
                    if (childListViewModel3 == null) {
                        AppUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                    // Outside demo mode the limit is explained in terms of cloud plans; demo mode
                    // goes to the trial dialog below.
                    if (!childListViewModel3.repository.isDemoMode()) {
                        ChildListViewModel childListViewModel4 = childList.viewModel;
                        if (childListViewModel4 == null) {
                            AppUtils.throwUninitialized("viewModel");
                            throw null;
                        }
                        ChildRecordManager childRecordManager = childListViewModel4.repository;
                        // The plan label is the pro or the free string, depending on isProUser,
                        // and is the first argument passed to cloud_limit.
                        String string = childList.getString(childRecordManager.isProUser() ? R.string.pro : R.string.free);
                        AppUtils.checkNotNullWithSuffix(string, "when {\n            db.ha…(R.string.free)\n        }");
                        // MessageFormat fills cloud_limit with the plan label, the cloud child
                        // limit and the cloud measurement limit, in that argument order; the
                        // Integer values are formatted for the locale, so 1000 becomes "1,000" in
                        // English.
                        String format = MessageFormat.format(childList.getString(R.string.cloud_limit), string, Integer.valueOf(childRecordManager.getCloudChildLimit()), Integer.valueOf(childRecordManager.getCloudMeasurementLimit()));
                        // Free users get a second paragraph after a blank line, which reports the
                        // current active child count through cloud_limit_add_children.
                        if (!childRecordManager.isProUser()) {
                            format = format + "\n\n" + MessageFormat.format(childList.getString(R.string.cloud_limit_add_children), Integer.valueOf(childRecordManager.countActiveChildren()));
                        }
                        AppUtils.checkNotNullWithSuffix(format, "errMsg");
                        CloudErrorDialogs cloudErrorDialogs = CloudErrorDialog.Companion;
                        ChildListViewModel childListViewModel5 = childList.viewModel;
                        if (childListViewModel5 == null) {
                            AppUtils.throwUninitialized("viewModel");
                            throw null;
                        }
                        // The pro flag is read again here and passed to the dialog factory
                        // together with the finished message and an empty Bundle.
                        boolean isProUser = childListViewModel5.repository.isProUser();
                        Bundle bundle = new Bundle();
                        Objects.requireNonNull(cloudErrorDialogs);
                        DialogFragment cloudErrorDialog = CloudErrorDialogs.newInstance(isProUser, format, bundle);
                        // Non-cancelable, so back presses and outside taps do not close it.
                        cloudErrorDialog.setCancelable(false);
                        FragmentManager supportFragmentManager = childList.getSupportFragmentManager();
                        AppUtils.checkNotNullWithSuffix(supportFragmentManager, "supportFragmentManager");
                        // If show throws IllegalStateException or ClassCastException, the dialog
                        // is not shown and the click ends with no other message.
                        try {
                            cloudErrorDialog.show(supportFragmentManager, "CloudErrorDialog");
                            return;
                        } catch (IllegalStateException ignored) {
                            return;
                        } catch (ClassCastException ignored) {
                            return;
                        }
                    }
                    // Demo mode shows the fixed demo_limit text, with no counts filled in.
                    String string2 = childList.getString(R.string.demo_limit);
                    AppUtils.checkNotNullWithSuffix(string2, "getString(R.string.demo_limit)");
                    TrialLimitDialogFactory trialLimitDialogFactory = TrialLimitDialog.Companion;
                    Bundle bundle2 = new Bundle();
                    Objects.requireNonNull(trialLimitDialogFactory);
                    // Handled like the cloud dialog: it is non-cancelable, and show failures of
                    // the two caught types are swallowed.
                    DialogFragment trialLimitDialog = TrialLimitDialogFactory.newInstance(bundle2, string2);
                    trialLimitDialog.setCancelable(false);
                    FragmentManager supportFragmentManager2 = childList.getSupportFragmentManager();
                    AppUtils.checkNotNullWithSuffix(supportFragmentManager2, "supportFragmentManager");
                    try {
                        trialLimitDialog.show(supportFragmentManager2, "TrialLimitDialog");
                        return;
                    } catch (IllegalStateException ignored) {
                        return;
                    } catch (ClassCastException ignored) {
                        return;
                    }
                }
                return;
            }
            default: {
                int classInit = ChildList.classInit;
                AppUtils.checkParameterNotNull(childList, "this$0");
                // A tap while already signed in does nothing, not even marking the hint.
                if (!childList.signedIn) {
                    ChildListViewModel childListViewModel6 = childList.viewModel;
                    if (childListViewModel6 == null) {
                        AppUtils.throwUninitialized("viewModel");
                        throw null;
                    }
                    childListViewModel6.markHintSeen("com.growthtracker.LOGIN_HINT");
                    // The sign-in check runs with this screen and its signInLauncher; the login
                    // hint is already marked by then, whatever the helper does next.
                    SignInHelper.checkCloudLimit(childList, childList.signInLauncher);
                    return;
                }
                return;
            }
        }
    }
}
