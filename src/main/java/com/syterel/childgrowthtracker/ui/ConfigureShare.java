package com.syterel.childgrowthtracker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.lifecycle.ViewModelProvider;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.growthcore.IndividualShare;
import com.syterel.childgrowthtracker.growthcore.JsonSettings;

import app.adapters.ChildShareAdapter;
import app.adapters.ClickListener;
import app.chart2.BaseAppActivity;
import app.chart2.ConfigureShareObserver;
import app.chart2.ShareOptionListener;
import app.viewmodel.AppViewModelFactory;
import app.viewmodel.ChildShareViewModel;
import app.viewmodel.ShareLoadCoroutineKt;
import bindings.ConfigureShareBinding;
import growth.chart.LoadState;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

/**
 * One share: all children or chosen ones, read only or full access. It gets the share as
 * IndividualShare JSON in SHARE_DATA and answers with the changed share (type -160 removes it).
 */
public final class ConfigureShare extends BaseAppActivity {
    /** Read by the listeners so that this class is initialized. */
    public static int requestCode;
    public static int DEFAULT_MODE;

    public ConfigureShareBinding binding;
    public ChildShareViewModel viewModel;
    public BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ConfigureShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.configure_share);
        viewModel = new ViewModelProvider(this, new AppViewModelFactory(getApplication(), 2)).get(ChildShareViewModel.class);
        if (!viewModel.dataLoaded) {
            IndividualShare share = (IndividualShare) JsonKt.Json(Json.Default, JsonSettings.INSTANCE)
                    .decodeFromString(IndividualShare.Companion.serializer(), getIntent().getStringExtra("SHARE_DATA"));
            viewModel.individualShare = share;
            // -155 and -156 share all children; a share with no child yet starts as all children.
            viewModel.canSelect = share.shareType != -157 || (share.readers.isEmpty() && share.writers.isEmpty());
            viewModel.canRefresh = share.shareType != -156;
            if (!viewModel.canSelect) {
                for (Object id : share.readers) {
                    viewModel.selectedIds.add((String) id);
                }
                for (Object id : share.writers) {
                    viewModel.selectedIds.add((String) id);
                    viewModel.selectedNames.add((String) id);
                }
            }
            viewModel.stateLive.setValue(LoadState.LOADING);
            ShareLoadCoroutineKt.loadShare(viewModel);
        }
        binding.emailText.setText(viewModel.individualShare.email);
        adapter = new ChildShareAdapter(this, viewModel);
        binding.childListView.setAdapter(adapter);
        binding.permissionGroup.setOnCheckedChangeListener(new ShareOptionListener(this, 0));
        binding.shareGroup.setOnCheckedChangeListener(new ShareOptionListener(this, 1));
        binding.permissionGroup.check(viewModel.canRefresh ? R.id.perm_read_only : R.id.perm_full);
        binding.shareGroup.check(viewModel.canSelect ? R.id.share_all : R.id.share_selected);
        binding.saveButton.setOnClickListener(new ClickListener(this, 5));
        binding.removeButton.setOnClickListener(v -> saveShare(false));

        viewModel.stateLive.observe(this, new ConfigureShareObserver(this, 0));
        viewModel.namesLive.observe(this, new ConfigureShareObserver(this, 1));
    }

    /** With chosen children, the hint on ticking them shows. */
    public void updateShareOptions() {
        binding.selectionHint.setVisibility(viewModel.canSelect ? View.GONE : View.VISIBLE);
    }

    /**
     * Answers with the share as chosen: all children read only (-155) or with full access (-156),
     * or the ticked children, those ticked Full as writers. Removing, or choosing no child, answers
     * -160, which removes the share.
     */
    public void saveShare(boolean save) {
        IndividualShare old = viewModel.individualShare;
        IndividualShare share;
        if (!save || (!viewModel.canSelect && viewModel.selectedIds.isEmpty())) {
            share = new IndividualShare(-160, old.uid);
        } else if (viewModel.canSelect) {
            share = new IndividualShare(viewModel.canRefresh ? -155 : -156, old.uid);
        } else {
            share = new IndividualShare(old.uid);
            for (String id : viewModel.selectedIds) {
                if (viewModel.selectedNames.contains(id)) {
                    share.writers.add(id);
                } else {
                    share.readers.add(id);
                }
            }
        }
        share.email = old.email;
        Intent data = new Intent();
        data.putExtra("SHARE_DATA", JsonKt.Json(Json.Default, JsonSettings.INSTANCE).encodeToString(IndividualShare.Companion.serializer(), share));
        setResult(RESULT_OK, data);
        finish();
    }
}
