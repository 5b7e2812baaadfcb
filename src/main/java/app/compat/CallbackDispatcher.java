package app.compat;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.app.e1_2;
import androidx.core.view.f1_2;
import androidx.preference.Preference;

import app.accessibility.CommandArguments;
import app.accessibility.ViewCommand;
import app.billing.DispatchLambda;
import app.billing2.BillingResult;
import app.chart2.ChildListCallback;
import app.chart2.ManageSharingCompanion;
import app.chart3.MainScreenController;
import app.chart3.SignInHelper;
import app.data.AuthRepository;
import app.growth.AppUtils;
import app.input.ContentInfoHolder;
import app.preference.SummaryProvider;
import app.serialization.JsonFactory;
import app.viewmodel.SharingViewModel;

import chart.ChartLine;
import growth.chart.BodyMetric;
import growth.chart.ChartSelector;
import growth.chart.GrowthStandard;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.billing.BillingClientLifecycle;
import com.syterel.childgrowthtracker.growthcore.ChildRecordManager;
import com.syterel.childgrowthtracker.growthcore.IndividualShare;
import com.syterel.childgrowthtracker.growthcore.ShareJsonConfig;
import com.syterel.childgrowthtracker.growthcore.core.Child;
import com.syterel.childgrowthtracker.ui.ChartSettings;
import com.syterel.childgrowthtracker.ui.ChildList;
import com.syterel.childgrowthtracker.ui.ManageSharing;
import com.syterel.childgrowthtracker.ui.TableViewPager;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.ui.phone.CheckPhoneNumberFragment;
import com.firebase.ui.auth.util.data.AuthOperationManager;
import com.firebase.ui.auth.util.ui.ImeHelper;
import com.firebase.ui.auth.viewmodel.idp.LinkingSocialProviderResponseHandler;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.appcheck.AppCheckToken;
import com.google.firebase.appcheck.debug.internal.DebugAppCheckProvider;
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.Transaction;
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider;
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
     * Single callback object for many listener interfaces; {@code kind} selects the action
     * and the type of {@code target}.
     */
    public final class CallbackDispatcher implements SummaryProvider, androidx.activity.result.b_2, IFillFormatter, TabLayoutMediator.TabConfigurationStrategy, Continuation, ImeHelper.DonePressedListener, SynchronizationGuard.CriticalSection, ViewCommand, CanvasCompat.CanvasOperation, SuccessContinuation, Deferred.DeferredHandler {
        /**
         * Set once at construction. Each interface method switches on it to pick the cast for
         * target, so a kind paired with the wrong target type fails with ClassCastException on the
         * first call.
         */
        public final int kind;
        public final Object target;
        /**
         * Arguments are (target, kind). Target is not checked here; only the handlers that call
         * checkParameterNotNull reject null.
         */
        public CallbackDispatcher(Object target, int index) {
            this.kind = index;
            this.target = target;
        }
        @Override
        public final void a(Object result) {
            switch (this.kind) {
                case 4:
                    ChildList childlist = (ChildList) this.target;
                    androidx.activity.result.a_2 data = (androidx.activity.result.a_2) result;
                    int childListCode = ChildList.stable;
                    AppUtils.checkParameterNotNull(childlist, "this$0");
                    // The result code and data intent go unchanged to SignInHelper, together with
                    // a ChildListCallback of kind 3.
                    int resultCode = data.a;
                    ChildListCallback callback = new ChildListCallback(childlist, 3);
                    SignInHelper.handleSignInResult(childlist, resultCode, data.b, callback);
                    break;
                case 5:
                    ManageSharing manageSharing = (ManageSharing) this.target;
                    androidx.activity.result.a_2 logResult = (androidx.activity.result.a_2) result;
                    ManageSharingCompanion localCompanion = ManageSharing.Companion;
                    AppUtils.checkParameterNotNull(manageSharing, "this$0");
                    // Only RESULT_OK (-1) with a non-null data intent changes sharing. Cancelled
                    // results and results without data are ignored.
                    if (logResult.a == -1) {
                        Intent intent = logResult.b;
                        if (intent == null) {
                            break;
                        }
                        // SHARE_DATA carries an IndividualShare as JSON. A missing extra leaves
                        // newShare null, which ends the update, but only after the viewModel check
                        // below.
                        String serialized = intent.getStringExtra("SHARE_DATA");
                        IndividualShare newShare = null;
                        if (serialized != null) {
                            IndividualShare.Companion companion0 = IndividualShare.Companion;
                            companion0.getClass();
                            Object deserialized = JsonFactory.create(ShareJsonConfig.INSTANCE).decodeFromString(companion0.serializer(), serialized);
                            newShare = (IndividualShare) deserialized;
                        }
                        SharingViewModel sharingViewModel = manageSharing.viewModel;
                        // An uninitialized viewModel always ends in an exception here; the throw
                        // null covers the case where throwUninitialized returns.
                        if (!(sharingViewModel != null)) {
                            AppUtils.throwUninitialized("viewModel");
                            throw null;
                        }
                        if (newShare == null) {
                            break;
                        }
                        int shareType = newShare.accessType;
                        // accessType -160 removes the share. Any other value adds it or replaces
                        // the entry with the same email.
                        boolean isRemoval = shareType == -160;
                        HashMap sharesByUid = sharingViewModel.sharesByUid;
                        // Computed before the put below, so it reports whether the email was
                        // already present.
                        boolean isNewShare = !sharesByUid.containsKey(newShare.email);
                        androidx.lifecycle.e0_2 emailsLiveData = sharingViewModel.userEmails;
                        ArrayList childOwnersList = sharingViewModel.sharedChildren;
                        // The view model's maps are keyed by email. The email LiveData is
                        // republished on every removal and on a new email, but not when an
                        // existing share is updated.
                        if (isRemoval) {
                            sharesByUid.remove(newShare.email);
                            childOwnersList.remove(newShare.email);
                            emailsLiveData.j(childOwnersList);
                        } else {
                            sharesByUid.put(newShare.email, newShare);
                            boolean isNewOwner = isNewShare;
                            if (isNewOwner) {
                                childOwnersList.add(newShare.email);
                                emailsLiveData.j(childOwnersList);
                            }
                        }
                        ChildRecordManager recordManager = sharingViewModel.repository;
                        recordManager.getClass();
                        AuthRepository authRepository = recordManager.database;
                        String currentUid = authRepository.getCurrentUserId();
                        // Unlike the view model's maps, childIndex is keyed by userId.
                        HashMap childIndex = recordManager.childIndex;
                        if (newShare.accessType == -160) {
                            childIndex.remove(newShare.userId);
                        } else {
                            childIndex.put(newShare.userId, newShare);
                        }
                        // All access state is rebuilt from scratch from childIndex on every
                        // result: clear first, then reapply every share, so no entry from an
                        // earlier share survives.
                        HashSet sharedFullUids = recordManager.sharedFullUids;
                        sharedFullUids.clear();
                        HashSet sharedReadUids = recordManager.sharedReadUids;
                        sharedReadUids.clear();
                        ArrayList allChildren = recordManager.children;
                        // Only owned children have their reader and writer sets rewritten.
                        // Children that are not owned are left untouched.
                        ArrayList filteredChildren = new ArrayList();
                        for (Object candidate : allChildren) {
                            if (((Child) candidate).isOwned()) {
                                filteredChildren.add(candidate);
                            }
                        }
                        // Owned children start over with only the current user as reader
                        for (Object innerObj : filteredChildren) {
                            Child child = (Child) innerObj;
                            child.getClass();
                            // A null current user id throws on the first owned child, before any
                            // of that child's sets are cleared. With no owned children the id is
                            // never checked.
                            AppUtils.checkParameterNotNull(currentUid, "owner");
                            HashSet ownerSet = child.readers;
                            ownerSet.clear();
                            child.writers.clear();
                            ownerSet.add(currentUid);
                        }
                        // Each share in childIndex is applied to every owned child. Null entries
                        // are skipped.
                        for (Object outerObj : childIndex.keySet()) {
                            String uid = (String) outerObj;
                            IndividualShare share = (IndividualShare) childIndex.get(uid);
                            if (share == null) {
                                continue;
                            }
                            int shareClient = share.accessType;
                            String shareId = share.userId;
                            // -155 puts the uid in the default read set and -156 in the default
                            // full set. Other types add it to neither.
                            if (shareClient == -155) {
                                sharedReadUids.add(shareId);
                            } else if (shareClient == -156) {
                                sharedFullUids.add(shareId);
                            }
                            ArrayList filteredByFlag = new ArrayList();
                            for (Object item : allChildren) {
                                if (((Child) item).isOwned()) {
                                    filteredByFlag.add(item);
                                }
                            }
                            for (Object rawChild : filteredByFlag) {
                                Child target = (Child) rawChild;
                                // A -155 share reads every owned child. Otherwise only children
                                // whose id is in readChildIds count as readable.
                                boolean readsAll = share.accessType == -155;
                                boolean notReadable = !readsAll && !share.readChildIds.contains(target.info.id);
                                if (notReadable) {
                                    // Not readable: grant read and write only if writable
                                    if (share.accessType != -156 && !share.writeChildIds.contains(target.info.id)) {
                                        continue;
                                    }
                                    AppUtils.checkParameterNotNull(shareId, "r");
                                    target.readers.add(shareId);
                                    target.writers.add(shareId);
                                    continue;
                                }
                                // Readable children get only the reader entry; read plus write is
                                // granted only on the branch above.
                                target.getClass();
                                AppUtils.checkParameterNotNull(shareId, "r");
                                target.readers.add(shareId);
                            }
                        }
                        // Sends the rebuilt default read and full uid sets.
                        authRepository.updateDefaultAccess(sharedReadUids, sharedFullUids);
                        // Every owned child is written back, not only those this share touched,
                        // because all of their sets were cleared above.
                        ArrayList snapshotList = new ArrayList();
                        for (Object snapshot : allChildren) {
                            if (((Child) snapshot).isOwned()) {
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
                    // Any kind other than 4 or 5 lands here. It is handled like kind 4, but with a
                    // DispatchLambda of kind 5.
                    TableViewPager tableViewPager = (TableViewPager) this.target;
                    androidx.activity.result.a_2 credentialResult = (androidx.activity.result.a_2) result;
                    int blockCode = TableViewPager.stable;
                    AppUtils.checkParameterNotNull(tableViewPager, "this$0");
                    int callbackCode = credentialResult.a;
                    DispatchLambda dispatchLambda = new DispatchLambda(tableViewPager, 5);
                    SignInHelper.handleSignInResult(tableViewPager, callbackCode, credentialResult.b, dispatchLambda);
                    break;
            }
        }
        @Override
        public final CharSequence provideSummary(Preference preference) {
            ChartSettings settings = (ChartSettings) this.target;
            int settingsFragmentCode = ChartSettings.stable;
            AppUtils.checkParameterNotNull(settings, "this$0");
            AppUtils.checkParameterNotNull(preference, "it");
            GrowthStandard.Companion companion = GrowthStandard.Companion;
            ArrayList selectedCharts = ChartSelector.selectedCharts();
            Object[] params = new Object[1];
            params[0] = Integer.valueOf(selectedCharts.size());
            return MessageFormat.format(settings.getString(R.string.num_selected), params);
        }
        /**
         * IME content commit for the View in target. It wraps the content URI in a ClipData and
         * hands the payload to f1_2.q.
         */
        public final boolean commitContent(e1_2 inputContent, int flags, Bundle opts) {
            View view = (View) this.target;
            boolean requested = false;
            // On API 25+ with flag bit 1 set, permission is requested before the content is used.
            // On failure the content is not inserted and false is returned.
            if (Build.VERSION.SDK_INT >= 25) {
                if ((flags & 1) != 0) {
                    try {
                        ((ContentInfoHolder) inputContent.b).requestPermission();
                    } catch (Exception e) {
                        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                        return requested;
                    }
                    InputContentInfo info = (InputContentInfo) ((ContentInfoHolder) inputContent.b).unwrap();
                    Bundle extras;
                    // opts is copied, not changed in place. A null opts becomes a fresh Bundle
                    // holding only the content info.
                    if (opts == null) {
                        extras = new Bundle();
                    } else {
                        extras = new Bundle(opts);
                    }
                    extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
                    opts = extras;
                }
            }
            ContentInfoHolder contentInfoHolder = (ContentInfoHolder) inputContent.b;
            android.content.ClipDescription clipDescription = contentInfoHolder.getDescription();
            android.net.Uri contentUri = contentInfoHolder.getContentUri();
            // The clip holds one item: the content URI.
            android.content.ClipData clip = new ClipData(clipDescription, new android.content.ClipData.Item(contentUri));
            androidx.core.view.f_2 payloadBuilder;
            // The builder class depends on API 31. Both builders get the same clip, link URI and
            // extras.
            if (Build.VERSION.SDK_INT >= 31) {
                payloadBuilder = new androidx.core.view.e_2(clip, 2);
            } else {
                payloadBuilder = new androidx.core.view.g_2(clip, 2);
            }
            payloadBuilder.b(contentInfoHolder.getLinkUri());
            payloadBuilder.setExtras(opts);
            // True only when f1_2.q returns null. Any other return, like a failed permission
            // request, gives false.
            return f1_2.q(view, payloadBuilder.build()) == null ? true : requested;
        }
        /**
         * Null arguments throw. Purchases are passed on, with true, only for response code 0; any
         * other code drops the list without a callback.
         */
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
        @Override
        public final float getFillLinePosition(ILineDataSet dataSet, LineDataProvider chart) {
            ChartLine line = (ChartLine) this.target;
            AppUtils.checkParameterNotNull(line, "$line");
            return line.fillPosition;
        }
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
        @Override
        public final Task then(Object value) {
            switch (this.kind) {
                case 19:
                    return DebugAppCheckProvider.a((DebugAppCheckProvider) this.target, (String) value);
                default:
                    return DefaultFirebaseAppCheck.d((DefaultFirebaseAppCheck) this.target, (AppCheckToken) value);
            }
        }
        @Override
        public final Object then(Task task) {
            switch (this.kind) {
                case 9:
                    FirebaseUser user = (FirebaseUser) this.target;
                    return AuthUI.d(user, task);
                case 11:
                    AuthCredential credential = (AuthCredential) this.target;
                    return AuthOperationManager.a(credential, task);
                case 12:
                    LinkingSocialProviderResponseHandler responseHandler = (LinkingSocialProviderResponseHandler) this.target;
                    return LinkingSocialProviderResponseHandler.j(responseHandler, task);
                case 22:
                    return SessionReportingCoordinator.a((SessionReportingCoordinator) this.target, task);
                case 23:
                    return Utils.c((CountDownLatch) this.target, task);
                case 24:
                    return FirebaseFirestore.a((FirebaseFirestore) this.target, task);
                case 25:
                    return Query.b((Query) this.target, task);
                case 26:
                    return Transaction.a((Transaction) this.target, task);
                default:
                    return com.google.firebase.firestore.core.Transaction.b((com.google.firebase.firestore.core.Transaction) this.target, task);
            }
        }
        @Override
        public final Object execute() {
            switch (this.kind) {
                case 13:
                    return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
                case 14:
                    return ((EventStore) this.target).cleanUp();
                case 15:
                    return Uploader.i((Uploader) this.target);
                default:
                    return WorkInitializer.a((WorkInitializer) this.target);
            }
        }
        @Override
        public final void handle(Provider containerProvider) {
            switch (this.kind) {
                case 21:
                    CrashlyticsNativeComponentDeferredProxy.a((CrashlyticsNativeComponentDeferredProxy) this.target, containerProvider);
                    return;
                case 27:
                    FirebaseAppCheckTokenProvider.b((FirebaseAppCheckTokenProvider) this.target, containerProvider);
                    return;
                default:
                    FirebaseAuthCredentialsProvider.b((FirebaseAuthCredentialsProvider) this.target, containerProvider);
                    return;
            }
        }
        @Override
        public final void onDonePressed() {
            CheckPhoneNumberFragment.e((CheckPhoneNumberFragment) this.target);
        }
        @Override
        public final boolean perform(View host, CommandArguments info) {
            return BottomSheetDragHandleView.c((BottomSheetDragHandleView) this.target, host);
        }
        @Override
        public final void run(Canvas canvas) {
            MaskableFrameLayout.a((MaskableFrameLayout) this.target, canvas);
        }
    }
