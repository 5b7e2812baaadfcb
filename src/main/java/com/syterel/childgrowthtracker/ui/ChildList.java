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
import app.adapters.DispatchingClickListener;
import app.chart2.BaseAppActivity;
import app.chart2.ChildListDrawerToggle;
import app.chart2.ChildListHolder;
import app.chart2.ChildListObserver;
import app.chart2.ChildSearchListener;
import app.chart3.HintRunnable;
import app.chart3.NavigationItemHandler;
import app.data.PercentileDb;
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

    /** Signed in (from the view model's login state); the menu shows the storage mode from it. */
    public boolean optionsEnabled;
    public boolean signedIn;
    /** The first load has finished; adding waits for it. */
    public boolean loaded;
    public boolean addEnabled;
    /** While the drawer is open, no hint is shown. */
    public boolean drawerOpen;

    /** Sign-in launchers; the account issue registers them with its result callback. */
    public ActivityResultLauncher<Intent> signInLauncher;
    public ActivityResultLauncher<Intent> retryAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChartViewPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.nested.toolbar);
        viewModel = new ViewModelProvider(this, new AppViewModelFactory(getApplication(), 1)).get(ChildListViewModel.class);
        prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");

        drawerToggle = new ChildListDrawerToggle(this, binding.container, binding.nested.toolbar);
        binding.container.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        binding.child.setCheckedItem(R.id.nav_home);
        // The drawer's items go to NavigationItemHandler; the account issue gives signInLauncher its
        // result callback.
        signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> { });
        binding.child.setNavigationItemSelectedListener(new NavigationItemHandler(this, signInLauncher));

        // Tapping a row opens ViewMeasurements once its issue brings that screen.
        arrayAdapter = new ChildListAdapter(this, (PercentileDb) viewModel.repository.getPhotoStorage(), position -> Unit.INSTANCE);
        binding.nested.contentView.setAdapter(arrayAdapter);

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
    }

    @Override
    protected void onPause() {
        handler.removeCallbacksAndMessages(null);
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

    /** The row menu of ChildListCallback: 1 exports the child it was opened for. */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = arrayAdapter.selectedPosition;
        if (item.getItemId() == 1 && position >= 0) {
            ChildRecord child = ((ChartPoint) arrayAdapter.getCurrentList().get(position)).child;
            exportManager.exportChild(child.id, child.name);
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
