/*
 * Routes callbacks from several Android and chart listener interfaces through one class, with the
 * target object and kind selector from the constructor deciding what each call does. Only
 * onActivityResult reads kind: 4 handles a ChildList sign-in result, 5 applies a share returned to
 * ManageSharing, and every other value handles a TableViewPager sign-in result. The summary,
 * fill-position and tab callbacks ignore kind and cast target straight to ChartSettings,
 * ChartSeries or MainScreenController, so an instance works only for the interface matching its
 * target's type. The sharing path updates the view model's email list, then the repository's share
 * map, then rebuilds the access sets of every matching child and pushes them out.
 */
package app.compat;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.chart2.ChildListCallback;
import app.chart3.SignInHelper;
import app.growth.AppUtils;
import com.syterel.childgrowthtracker.ui.ChildList;
import chart.ChartSeries;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import app.billing.DispatchLambda;
import app.chart3.MainScreenController;
import growth.chart.BodyMetric;
import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.TableViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import java.util.List;

import androidx.preference.Preference;
import growth.chart.ChartSelector;
import growth.chart.GrowthStandard;
import com.syterel.childgrowthtracker.ui.ChartSettings;
import java.text.MessageFormat;
import android.content.Intent;
import androidx.lifecycle.MutableLiveData;
import app.chart2.ManageSharingCompanion;
import app.database.AuthRepository;
import app.viewmodel.SharingViewModel;
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager;
import com.syterel.childgrowthtracker.growthcore.IndividualShare;
import com.syterel.childgrowthtracker.growthcore.JsonSettings;
import com.syterel.childgrowthtracker.growthcore.core.Child;
import com.syterel.childgrowthtracker.ui.ManageSharing;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

// Imports of the kinds kept commented below; restored with them.
/*
import app.billing2.BillingResult;
import app.preference.SummaryProvider;
import com.syterel.childgrowthtracker.billing.BillingClientLifecycle;
*/

/**
     * Single callback object for many listener interfaces; {@code kind} selects the action
     * and the type of {@code target}.
     */
    public final class CallbackDispatcher implements ActivityResultCallback, IFillFormatter, TabLayoutMediator.TabConfigurationStrategy, Preference.SummaryProvider {
        /**
         * Set once from the constructor's index argument; every value other than 4 and 5 falls to
         * the default branch of onActivityResult.
         */
        public final int kind;
        /**
         * The screen, chart or settings object the callback acts on; its runtime type must match
         * the branch or method in use, or the cast there throws ClassCastException.
         */
        public final Object target;
        public CallbackDispatcher(Object target, int index) {
            this.kind = index;
            this.target = target;
        }
        /**
         * Every branch casts result to ActivityResult, so only launchers that deliver activity
         * results may be given this callback.
         */
        @Override
        public final void onActivityResult(Object result) {
            switch (this.kind) {
                // Kind 4 hands the sign-in result code and returned intent to SignInHelper,
                // together with a ChildListCallback bound to the same ChildList.
                case 4:
                    ChildList childlist = (ChildList) this.target;
                    ActivityResult data = (ActivityResult) result;
                    int childListCode = ChildList.stable;
                    AppUtils.checkParameterNotNull(childlist, "this$0");
                    int resultCode = data.getResultCode();
                    ChildListCallback callback = new ChildListCallback(childlist, 3);
                    SignInHelper.handleSignInResult(childlist, resultCode, data.getData(), callback);
                    break;
                case 5:
                    ManageSharing manageSharing = (ManageSharing) this.target;
                    ActivityResult logResult = (ActivityResult) result;
                    ManageSharingCompanion localCompanion = ManageSharing.Companion;
                    AppUtils.checkParameterNotNull(manageSharing, "this$0");
                    // -1 is Activity.RESULT_OK; a cancelled or failed result, or an OK result with
                    // no intent, leaves all sharing state as it was.
                    if (logResult.getResultCode() == -1) {
                        Intent intent = logResult.getData();
                        if (intent == null) {
                            break;
                        }
                        String serialized = intent.getStringExtra("SHARE_DATA");
                        IndividualShare newShare = null;
                        if (serialized != null) {
                            IndividualShare.Companion companion0 = IndividualShare.Companion;
                            companion0.getClass();
                            // The SHARE_DATA extra is decoded as JSON with the JsonSettings
                            // configuration; a missing extra leaves newShare null, and malformed
                            // text makes decodeFromString throw.
                            Object deserialized = JsonKt.Json(Json.Default, JsonSettings.INSTANCE).decodeFromString(companion0.serializer(), serialized);
                            newShare = (IndividualShare) deserialized;
                        }
                        SharingViewModel sharingViewModel = manageSharing.viewModel;
                        // The viewModel check runs before the null-share check, so an
                        // uninitialized viewModel throws even when no share came back.
                        if (!(sharingViewModel != null)) {
                            AppUtils.throwUninitialized("viewModel");
                            throw null;
                        }
                        if (newShare == null) {
                            break;
                        }
                        int shareType = newShare.shareType;
                        boolean isRemoval = shareType == -160;
                        HashMap sharesByUid = sharingViewModel.sharesByUid;
                        // Measured before the put below, so an email that is already present is
                        // not appended to sharedChildren a second time.
                        boolean isNewShare = !sharesByUid.containsKey(newShare.email);
                        MutableLiveData emailsLiveData = sharingViewModel.userEmails;
                        ArrayList childOwnersList = sharingViewModel.sharedChildren;
                        // A share type of -160 removes the entry; sharesByUid is keyed by email
                        // here, while the repository map below is keyed by uid. Example: an
                        // existing email that comes back with another type replaces the map value
                        // but leaves the list and the LiveData untouched.
                        if (isRemoval) {
                            sharesByUid.remove(newShare.email);
                            childOwnersList.remove(newShare.email);
                            // setValue is given the same list object, and LiveData still notifies
                            // its observers.
                            emailsLiveData.setValue(childOwnersList);
                        } else {
                            sharesByUid.put(newShare.email, newShare);
                            boolean isNewOwner = isNewShare;
                            if (isNewOwner) {
                                childOwnersList.add(newShare.email);
                                emailsLiveData.setValue(childOwnersList);
                            }
                        }
                        ChildRecordManager recordManager = sharingViewModel.repository;
                        recordManager.getClass();
                        AuthRepository authRepository = recordManager.database;
                        String currentUid = authRepository.getCurrentUserId();
                        HashMap childIndex = recordManager.individualShares;
                        // The repository keeps its own uid-keyed share map, updated the same way,
                        // and the rebuild that follows reads from that map.
                        if (newShare.shareType == -160) {
                            childIndex.remove(newShare.uid);
                        } else {
                            childIndex.put(newShare.uid, newShare);
                        }
                        HashSet sharedFullUids = recordManager.sharedFullUids;
                        // Both default-access sets are cleared and then refilled from every stored
                        // share, so a removed or downgraded share drops out instead of lingering.
                        sharedFullUids.clear();
                        HashSet sharedReadUids = recordManager.sharedReadUids;
                        sharedReadUids.clear();
                        ArrayList allChildren = recordManager.children;
                        ArrayList filteredChildren = new ArrayList();
                        // Only children whose isFemale() returns true take part in the rebuild and
                        // in the uploads at the end; the same filter is applied to the children
                        // list again each time.
                        for (Object candidate : allChildren) {
                            if (((Child) candidate).isFemale()) {
                                filteredChildren.add(candidate);
                            }
                        }
                        // Owned children start over with only the current user as reader
                        for (Object innerObj : filteredChildren) {
                            Child child = (Child) innerObj;
                            child.getClass();
                            AppUtils.checkParameterNotNull(currentUid, "owner");
                            HashSet ownerSet = child.pendingIds;
                            ownerSet.clear();
                            child.linkedIds.clear();
                            ownerSet.add(currentUid);
                        }
                        for (Object outerObj : childIndex.keySet()) {
                            String uid = (String) outerObj;
                            IndividualShare share = (IndividualShare) childIndex.get(uid);
                            if (share == null) {
                                continue;
                            }
                            int shareClient = share.shareType;
                            String shareId = share.uid;
                            // A -155 share goes to the read set and a -156 share to the full set;
                            // a share of any other type joins neither and grants access per child
                            // only through its readers and writers lists.
                            if (shareClient == -155) {
                                sharedReadUids.add(shareId);
                            } else if (shareClient == -156) {
                                sharedFullUids.add(shareId);
                            }
                            ArrayList filteredByFlag = new ArrayList();
                            for (Object item : allChildren) {
                                if (((Child) item).isFemale()) {
                                    filteredByFlag.add(item);
                                }
                            }
                            for (Object rawChild : filteredByFlag) {
                                Child target = (Child) rawChild;
                                // Example for a share of another type with readers {A} and writers
                                // {B}: child A gets the uid in pendingIds only, child B gets it in
                                // pendingIds and linkedIds, and any other child gets nothing. A
                                // -155 share takes the readable path for every child, so it never
                                // adds to linkedIds, even for listed writers.
                                boolean readsAll = share.shareType == -155;
                                boolean notReadable = !readsAll && !share.readers.contains(target.info.id);
                                if (notReadable) {
                                    // Not readable: grant read and write only if writable
                                    if (share.shareType != -156 && !share.writers.contains(target.info.id)) {
                                        continue;
                                    }
                                    AppUtils.checkParameterNotNull(shareId, "r");
                                    target.pendingIds.add(shareId);
                                    target.linkedIds.add(shareId);
                                    continue;
                                }
                                target.getClass();
                                AppUtils.checkParameterNotNull(shareId, "r");
                                target.pendingIds.add(shareId);
                            }
                        }
                        // Default access is sent once, after all shares are processed; then the
                        // rebuilt sets of each filtered child are written through
                        // updateChildSharingInFirebase one at a time.
                        authRepository.updateDefaultAccess(sharedReadUids, sharedFullUids);
                        ArrayList snapshotList = new ArrayList();
                        for (Object snapshot : allChildren) {
                            if (((Child) snapshot).isFemale()) {
                                snapshotList.add(snapshot);
                            }
                        }
                        for (Object item2 : snapshotList) {
                            Child snapshotChild = (Child) item2;
                            authRepository.updateChildSharingInFirebase(snapshotChild);
                        }
                        break;
                    }
                    break;
                default:
                    // Any kind other than 4 and 5 lands here and hands the sign-in result to
                    // SignInHelper with a DispatchLambda bound to the TableViewPager.
                    TableViewPager tableViewPager = (TableViewPager) this.target;
                    ActivityResult credentialResult = (ActivityResult) result;
                    int blockCode = TableViewPager.stable;
                    AppUtils.checkParameterNotNull(tableViewPager, "this$0");
                    int callbackCode = credentialResult.getResultCode();
                    DispatchLambda dispatchLambda = new DispatchLambda(tableViewPager, 5);
                    SignInHelper.handleSignInResult(tableViewPager, callbackCode, credentialResult.getData(), dispatchLambda);
                    break;
            }
        }
        /**
         * Counts the charts ChartSelector reports as selected and formats the num_selected string
         * with that count as argument 0; with three selected charts, params holds Integer 3. The
         * resource text is used as a MessageFormat pattern, so any single quotes in it act as
         * quoting. The preference argument is only null-checked.
         */
        @Override
        public final CharSequence provideSummary(Preference preference) {
            ChartSettings settings = (ChartSettings) this.target;
            int settingsFragmentCode = ChartSettings.stable;
            AppUtils.checkParameterNotNull(settings, "this$0");
            AppUtils.checkParameterNotNull(preference, "it");
            ChartSelector companion = GrowthStandard.Companion;
            ArrayList selectedCharts = ChartSelector.selectedCharts();
            Object[] params = new Object[1];
            params[0] = Integer.valueOf(selectedCharts.size());
            return MessageFormat.format(settings.getString(R.string.num_selected), params);
        }
        /**
         * Null arguments throw. Purchases are passed on, with true, only for response code 0; any
         * other code drops the list without a callback.
         */
        // handlePurchase stays commented: nothing calls it, and BillingClientLifecycle takes its purchase updates itself.
        /*
        public final void handlePurchase(BillingResult billingResult, List purchaseList) {
            BillingClientLifecycle lifecycle = (BillingClientLifecycle) this.target;
            AppUtils.checkParameterNotNull(lifecycle, "this$0");
            AppUtils.checkParameterNotNull(billingResult, "result");
            AppUtils.checkParameterNotNull(purchaseList, "purchaseList");
            int responseCode = billingResult.responseCode;
            if (responseCode == 0) {
                boolean acknowledged = true;
                lifecycle.handlePurchases(purchaseList, acknowledged);
            }
        }
        */
        @Override
        public final float getFillLinePosition(ILineDataSet dataSet, LineDataProvider chart) {
            // The fill under a line ends at the series' offset value; the data set and chart
            // arguments are ignored, so every data set using this formatter gets the same
            // position.
            ChartSeries line = (ChartSeries) this.target;
            AppUtils.checkParameterNotNull(line, "$line");
            return line.offset;
        }
        /**
         * Tab 0 is the summary tab, and tab n takes the title of body metric n-1 from the growth
         * standard's types. Example: with three types, tabs 1 to 3 show their titles, and tab 4
         * gets empty text instead of throwing.
         */
        @Override
        public final void onConfigureTab(TabLayout.Tab tab, int position) {
            MainScreenController controller = (MainScreenController) this.target;
            AppUtils.checkParameterNotNull(controller, "this$0");
            AppUtils.checkParameterNotNull(tab, "tab");
            List bodyMetrics = controller.pagerAdapter.growthStandard.getTypes();
            String title = "";
            if (position == 0) {
                title = controller.activity.getString(R.string.summary_title);
            } else if (position - 1 < bodyMetrics.size()) {
                BodyMetric metric = (BodyMetric) bodyMetrics.get(position - 1);
                title = metric.title();
            }
            tab.setText(title);
        }
    }
