/*
 * The chart screen. onCreate reads the stored settings into ChartSettings2, sizes a CountAdapter
 * to the chosen standard's number of measurement types, and gives the views, the adapter and the
 * sign-in launcher to ChartPdfPresenter, which the save and share menu items later use. It counts
 * each visit in CHART_VIEWS, then starts the tutorial or, once the tutorial has been shown, the
 * rating prompt unless it was already asked. nextStep records that answer in preferences and in
 * the database. The banner is loaded in onCreate and then resumed, paused and destroyed with the
 * activity.
 */
package com.syterel.childgrowthtracker.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.syterel.childgrowthtracker.R;

import app.ads.BannerAdHandler;
import app.chart2.BaseAppActivity;
import app.chart2.ChartPagerCallback;
import app.chart2.ChartPermissionCallback;
import app.chart2.ChartPagerClickListener;
import app.chart2.ChartViewPagerCompanion;
import app.chart2.CountAdapter;
import app.chart2.PopupTouchListener;
import app.chart3.ChartPdfPresenter;
import app.chart3.ExportPageListener;
import app.dialog.ChartDialogs;
import app.dialog.ReportDialog;
import app.growth.AppUtils;
import app.growth.ServiceLocator;
import app.prefs.PreferenceStore;
import app.viewbinding.ChartViewPagerBinding;
import com.syterel.childgrowthtracker.modelImpl.GrowthCoreFactory;
import growth.chart.ChartSettings2;

/**
 * The growth charts: one ChartFragment page a measurement type of the chosen standard, the
 * first-run tutorial over them and, on a later visit, the rating prompt.
 */
public final class ChartViewPager extends BaseAppActivity {
    public static final ChartViewPagerCompanion Companion = new ChartViewPagerCompanion();
    public ChartViewPagerBinding binding;
    /**
     * Made in onCreate; the save, share and export actions all go through it.
     */
    public ChartPdfPresenter pagerImpl;
    public PreferenceStore preferenceStore;
    public ActivityResultLauncher<String> signInLauncher;
    public ActivityResultLauncher<String[]> permissionLauncher;
    // Notes of each page (children without data in range), written by the pages' observers.
    public String[] messages;
    /**
     * Tutorial progress as the primary button's listener reads it; 3 is set here when the tutorial
     * was already shown.
     */
    public int tutorialStep;
    public int feedbackStep;
    /**
     * Sum of the deltas passed to adjustRating, with no bound.
     */
    public int rating;
    /**
     * Read from preferences in onCreate; nextStep sets it to true.
     */
    public boolean reviewAsked;
    /** The banner in chart_ad_container. */
    public BannerAdHandler adHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChartViewPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        preferenceStore = AppUtils.getSharedPrefs(ServiceLocator.getConfig(), "default_prefs");
        ChartSettings2 config = new ChartSettings2(preferenceStore);
        CountAdapter adapter = new CountAdapter(this, 0);
        adapter.growthStandard = config.chartType;
        // One page for each measurement type of the standard.
        adapter.count = config.chartType.getTypes().size();
        // Sized to the page count, so a page's index is its slot.
        messages = new String[adapter.count];
        // The presenter types the launcher for strings; the sign-in launcher takes the sign-in intent.
        signInLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChartPermissionCallback(this, 1));
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new ChartPermissionCallback(this, 0));
        // Read once here and passed to the presenter at creation.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        pagerImpl = new ChartPdfPresenter(this, binding.viewPager, binding.tabLayout, binding.navView, binding.root, signInLauncher, binding.toolbar, adapter, landscape);
        binding.navView.setCheckedItem(R.id.nav_charts);

        // getInt takes the default first: on a first visit the count is absent, so 0 + 1 = 1 is
        // stored.
        int chartViews = preferenceStore.getInt(0, "com.growthtracker.CHART_VIEWS") + 1;
        preferenceStore.putInt("com.growthtracker.CHART_VIEWS", chartViews, true);
        reviewAsked = preferenceStore.getBoolean("com.growthtracker.ASKED_FOR_REVIEW", false);
        // The database's answer arrives later in ChartPagerCallback kind 0, not as a return value.
        GrowthCoreFactory.INSTANCE.getInstance(getApplicationContext()).database.getAskedForReview(new ChartPagerCallback(this, 0));

        binding.tutorial.root.setOnTouchListener(new PopupTouchListener(this, 1));
        binding.tutorial.primaryButton.setOnClickListener(new ChartPagerClickListener(this, 0));
        // Sets step 2 before the click, so the primary button's listener acts on step 2 rather
        // than the current step.
        binding.tutorial.skipButton.setOnClickListener(v -> {
            tutorialStep = 2;
            binding.tutorial.primaryButton.performClick();
        });
        binding.tutorial.feedbackInclude.positiveButton.setOnClickListener(new ChartPagerClickListener(this, 1));
        binding.tutorial.feedbackInclude.negativeButton.setOnClickListener(new ChartPagerClickListener(this, 2));
        // First visit: the tutorial is shown and one click on the primary button opens its first
        // step.
        if (!preferenceStore.getBoolean("com.growthtracker.SHOWED_CHART_TUTORIAL", false)) {
            binding.tutorial.tutorialGroup.setVisibility(View.VISIBLE);
            binding.tutorial.primaryButton.performClick();
        } else {
            tutorialStep = 3;
            // The rating prompt asks once, on a visit after the tutorial.
            if (!reviewAsked) {
                binding.tutorial.feedbackInclude.root.setVisibility(View.VISIBLE);
            }
        }
        // Created last, after the views it may use are in place.
        adHandler = BannerAdHandler.Companion.createAdHandler(this, 0);
        adHandler.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adHandler.resumeAd();
    }

    @Override
    protected void onPause() {
        // The ad is paused before super.onPause, and destroyed before super.onDestroy, while the
        // activity is still whole.
        adHandler.pauseAd();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        adHandler.destroyAd();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chart_menu, menu);
        return true;
    }

    /** Save asks for the write permission first where the report goes to shared storage (before Android 10). */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            // When permission is needed, the dialog is opened only later, through
            // ChartPermissionCallback kind 0, once the answer comes back.
            if (Build.VERSION.SDK_INT < 29 && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } else {
                pagerImpl.showSaveDialog();
            }
            // The item counts as handled whichever path was taken.
            return true;
        }
        if (item.getItemId() == R.id.menu_share) {
            // The cast needs the pager's adapter to be a CountAdapter; the dialog gets its
            // standard and the type of the page now shown.
            ReportDialog dialog = ChartDialogs.newInstance(R.string.share, ((CountAdapter) binding.viewPager.getAdapter()).growthStandard, pagerImpl.getCurrentItemType(), new Bundle());
            // Kind 1 makes the presenter export the report for sharing once the dialog ends.
            dialog.listener = new ExportPageListener(pagerImpl, 1);
            dialog.show(getSupportFragmentManager(), "reportDialogShare");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void scrollToPage(int index) {
        // False jumps straight to the page without a scroll animation.
        binding.viewPager.setCurrentItem(index, false);
    }

    public final void adjustRating(int delta) {
        rating += delta;
    }

    /** Closes the rating prompt; it is not asked again. */
    public final void nextStep() {
        feedbackStep = 3;
        binding.tutorial.feedbackInclude.root.setVisibility(View.GONE);
        reviewAsked = true;
        // Saved both in preferences, which onCreate reads at the next visit, and in the database.
        preferenceStore.putBoolean("com.growthtracker.ASKED_FOR_REVIEW", true, true);
        GrowthCoreFactory.INSTANCE.getInstance(getApplicationContext()).database.setAskedForReview();
    }
}
