package com.syterel.childgrowthtracker.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.databinding.TableViewPagerBinding;

import app.ads.BannerAdHandler;
import app.chart2.BaseAppActivity;
import app.chart2.CountAdapter;
import app.chart3.MainScreenController;
import app.compat.CallbackDispatcher;
import app.growth.AppUtils;
import app.growth.ServiceLocator;
import app.prefs.PreferenceStore;

/**
 * The tables of the selected child: a summary page, then one table per measurement of the saved
 * growth standard (SummaryTableFragment and TableFragment pages). MainScreenController sets up the
 * pages, the tabs and the drawer.
 */
public final class TableViewPager extends BaseAppActivity {
    /** Read by CallbackDispatcher so that this class is initialized. */
    public static int stable;

    public TableViewPagerBinding binding;
    public CountAdapter adapter;
    public MainScreenController controller;
    public ActivityResultLauncher<Intent> signInLauncher;
    /** The banner in table_ad_container. */
    public BannerAdHandler adHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TableViewPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        setTitle(R.string.nav_tables);
        // Each opening counts towards TABLE_VIEWS, which lets the drawer skip the options screen.
        PreferenceStore prefs = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
        prefs.putInt("com.growthtracker.TABLE_VIEWS", prefs.getInt(0, "com.growthtracker.TABLE_VIEWS") + 1, true);
        // The drawer's sign-in comes back to CallbackDispatcher's default kind.
        signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(this, 0));
        // Kind 1 has one page more than the standard's measurements: the summary.
        adapter = new CountAdapter(this, 1);
        controller = new MainScreenController(this, binding.pager, binding.tabs, binding.navView, binding.drawerLayout,
                signInLauncher, binding.toolbar, adapter);
        binding.navView.setCheckedItem(R.id.nav_tables);
        adHandler = BannerAdHandler.Companion.createAdHandler(this, 1);
        adHandler.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adHandler.resumeAd();
    }

    @Override
    protected void onPause() {
        adHandler.pauseAd();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        adHandler.destroyAd();
        super.onDestroy();
    }
}
