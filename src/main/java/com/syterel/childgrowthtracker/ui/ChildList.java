package com.syterel.childgrowthtracker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.syterel.childgrowthtracker.R;

import app.adapters.ChildListAdapter;
import app.ads.BannerAdHandler;
import app.ads.ConsentInfoHolder;
import app.ads.ConsentUpdateListener;
import app.adapters.DispatchingClickListener;
import app.chart2.BaseAppActivity;
import app.chart2.ChildListClickListener;
import app.chart2.ChildListDrawerToggle;
import app.chart2.ChildListHolder;
import app.chart2.ChildListObserver;
import app.chart2.ChildSearchListener;
import app.chart3.HintRunnable;
import app.chart3.NavigationHelper;
import app.chart3.NavigationItemHandler;
import app.compat.CallbackDispatcher;
import app.consent.ConsentHolder;
import app.data.PercentileDb;
import app.dialog.DeferredAction;
import app.dialog.SortDialog;
import app.dialog.StorageModeDialog;
import app.growth.AppUtils;
import app.growth.ServiceLocator;
import app.importer.ChildImporter;
import app.importer.ExportManager;
import app.importer.ImportListener;
import app.importer.ImportView;
import app.prefs.PreferenceStore;
import app.viewmodel.AppViewModelFactory;
import app.viewmodel.ChildListViewModel;
import bindings.ChartViewPagerBinding;
import growth.chart.ChartPoint;
import growth.chart.ChildRecord;
import java.text.MessageFormat;
import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;

/**
 * The app's main screen: the stored children, with a search box, a sort dialog, the storage-mode
 * dialog, a navigation drawer and the first-run hints. Its listeners, observers and dialogs live in
 * app.chart2, app.chart3, app.adapters and app.dialog.
 */
public final class ChildList extends BaseAppActivity implements ImportListener {
    /** Read by ChildListClickListener and CallbackDispatcher so that this class is initialized. */
    public static int classInit;
    public static int stable;

    public ChildListViewModel viewModel;
    public ChartViewPagerBinding binding;
    public ChildListAdapter arrayAdapter;
    public PreferenceStore prefs;
    public ChildListDrawerToggle drawerToggle;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** CSV export of a child or of all children, and import of children from a file. */
    public ExportManager exportManager;
    public ChildImporter importer;
    /** The banner in child_list_ad_container. */
    public BannerAdHandler adHandler;

    /** Signed in (from the view model's login state); the menu shows the storage mode from it. */
    public boolean optionsEnabled;
    public boolean signedIn;
    /** The first load has finished; adding waits for it. */
    public boolean loaded;
    public boolean addEnabled;
    /** While the drawer is open, no hint is shown. */
    public boolean drawerOpen;

    /** Sign-in launchers (the storage dialog's and the database error's); results go to CallbackDispatcher kind 4. */
    public ActivityResultLauncher<Intent> signInLauncher;
    public ActivityResultLauncher<Intent> retryAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChartViewPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.nested.toolbar);
        viewModel = new ViewModelProvider(this, new AppViewModelFactory(getApplication(), 1)).get(ChildListViewModel.class);
        signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(this, 4));
        retryAction = signInLauncher;
        prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");

        drawerToggle = new ChildListDrawerToggle(this, binding.container, binding.nested.toolbar);
        binding.container.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        binding.child.setCheckedItem(R.id.nav_home);
        // The drawer's items go to NavigationItemHandler.
        binding.child.setNavigationItemSelectedListener(new NavigationItemHandler(this, signInLauncher));
        // Sign-in item and Purchases, as on the chart screen.
        new NavigationHelper().attach(binding.child);

        // Tapping a row opens that child's measurements.
        arrayAdapter = new ChildListAdapter(this, (PercentileDb) viewModel.repository.getPhotoStorage(), position -> {
            Intent intent = new Intent(this, ViewMeasurements.class);
            intent.putExtra("com.growthtracker.CURRENT_CHILD_ID_STRING", arrayAdapter.getCurrentList().get((Integer) position).child.id);
            startActivity(intent);
            return Unit.INSTANCE;
        });
        binding.nested.contentView.setAdapter(arrayAdapter);
        binding.nested.fab.setOnClickListener(new ChildListClickListener(this, 0));

        viewModel.stateLive.observe(this, new ChildListObserver(this, 0));
        viewModel.filteredLive.observe(this, new ChildListObserver(this, 1));
        viewModel.loadStateLive.observe(this, new ChildListObserver(this, 2));
        viewModel.startLoading(this);

        // Their result launchers must be registered before the screen starts.
        ImportView importView = new ImportView(this);
        exportManager = new ExportManager(Dispatchers.getIO(), AppUtils.createMainScope(), this, importView, this);
        exportManager.restoreState(savedInstanceState);
        importer = new ChildImporter(Dispatchers.getIO(), AppUtils.createMainScope(), this, importView, this, () -> {
            reload();
            return Unit.INSTANCE;
        });

        // The start's consent check (ConsentUpdateListener keeps the answer and asks in the EEA),
        // then the banner, whose request follows that consent.
        BannerAdHandler.holder = new ConsentInfoHolder(this);
        BannerAdHandler.holder.consentInformation.requestConsentInfoUpdate(new String[] {""},
                new ConsentUpdateListener(new ConsentHolder(BannerAdHandler.holder), prefs, this));
        adHandler = BannerAdHandler.Companion.createAdHandler(this, 2);
        adHandler.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adHandler.resumeAd();
    }

    @Override
    protected void onDestroy() {
        adHandler.destroyAd();
        super.onDestroy();
    }

    /** Back from another screen (AddChild...): the list is loaded again, with its changes. */
    @Override
    protected void onRestart() {
        super.onRestart();
        reload();
    }

    @Override
    protected void onPause() {
        handler.removeCallbacksAndMessages(null);
        adHandler.pauseAd();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.child_list_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new ChildSearchListener(this));
        MenuItem storageItem = menu.findItem(R.id.storage_mode);
        ImageView storageView = (ImageView) storageItem.getActionView();
        storageView.setImageResource(optionsEnabled ? R.drawable.cloud_on : R.drawable.phone);
        storageView.setOnClickListener(new DispatchingClickListener(5, this, storageItem));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.sort) {
            SortDialog dialog = new SortDialog();
            dialog.viewModel = viewModel;
            dialog.show(getSupportFragmentManager(), "SortDialog");
            return true;
        }
        if (id == R.id.storage_mode) {
            showStorageMode(false);
            return true;
        }
        if (id == R.id.import_data) {
            importer.startImport("suTe%RmWT*oR.CREATE_NEW_CHILD");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The row's context menu (ChildListCallback): 0 edits the child, 1 exports it, 2 deletes it once confirmed. */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = arrayAdapter.selectedPosition;
        if (position < 0) {
            return super.onContextItemSelected(item);
        }
        ChartPoint point = arrayAdapter.getCurrentList().get(position);
        if (item.getItemId() == 0) {
            Intent intent = new Intent(this, AddChild.class);
            intent.putExtra("com.growthtracker.CURRENT_CHILD_ID_STRING", point.child.id);
            startActivity(intent);
            return true;
        }
        if (item.getItemId() == 1) {
            ChildRecord child = point.child;
            exportManager.exportChild(child.id, child.name);
            return true;
        }
        if (item.getItemId() == 2) {
            String name = point.child.name;
            androidx.lifecycle.AppUtils.showAlertDialog(this, getString(R.string.confirm_delete),
                    MessageFormat.format(getString(R.string.delete_child), name), getString(R.string.yes), getString(R.string.no),
                    new DeferredAction(this, 8, point, MessageFormat.format(getString(R.string.child_deleted), name)),
                    () -> Unit.INSTANCE, false, 1);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /** StorageModeDialog's export all goes through this. */
    public ExportManager getActionDispatcher() {
        return exportManager;
    }

    @Override
    public void clearSelection() {
        arrayAdapter.selectedPosition = -1;
    }

    @Override
    public void showProgress() {
        binding.nested.loadingProgress.setVisibility(0);
    }

    @Override
    public void hideProgress() {
        binding.nested.loadingProgress.setVisibility(8);
    }

    /** Shows where the data is kept; alert adds the backup reminder. */
    public void showStorageMode(boolean alert) {
        StorageModeDialog dialog = new StorageModeDialog();
        Bundle args = new Bundle();
        args.putBoolean("HAS_DATA", viewModel.visibleCount > 0);
        args.putBoolean("INTRO", false);
        args.putBoolean("IS_LOGGED_IN", optionsEnabled);
        args.putBoolean("HAS_ALERT", alert);
        dialog.setArguments(args);
        dialog.host = new ChildListHolder(this);
        dialog.show(getSupportFragmentManager(), "StorageModeDialog");
    }

    /** Follows the login state and the load state: adding needs a finished load. */
    public void updateUi() {
        signedIn = optionsEnabled;
        addEnabled = loaded;
    }

    /** After a load: shows the list, and the backup reminder when it is due. */
    public void onChildrenLoaded() {
        binding.nested.contentView.setVisibility(0);
        if (!optionsEnabled && viewModel.shouldShowReminder()) {
            showStorageMode(true);
        }
        refresh();
    }

    /** Loads the list again, as after a change made on another screen. */
    public void reload() {
        viewModel.reloadPending = false;
        viewModel.startLoading(this);
    }

    /** Queues the first-run hint: the add button while the list is empty, else the first row. */
    public void refresh() {
        handler.removeCallbacksAndMessages(null);
        if (!loaded || drawerOpen) {
            return;
        }
        if (arrayAdapter.getItemCount() == 0) {
            handler.postDelayed(new HintRunnable(this, binding.nested.fab, prefs), 1000L);
        } else {
            handler.postDelayed(new HintRunnable(this, prefs, binding.nested.contentView), 1000L);
        }
    }

    public ChildListViewModel getViewModel() {
        return viewModel;
    }
}
