package com.syterel.childgrowthtracker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.growthcore.IndividualShare;
import com.syterel.childgrowthtracker.growthcore.JsonSettings;

import app.adapters.ChildListCallback;
import app.adapters.ClickListener;
import app.chart2.BaseAppActivity;
import app.chart2.ItemClickDispatcher;
import app.chart2.ManageSharingCompanion;
import app.chart2.SharingObserver;
import app.compat.CallbackDispatcher;
import app.dialog.ShareLoadContinuation;
import app.viewmodel.AppViewModelFactory;
import app.viewmodel.SharingRefreshJob;
import app.viewmodel.SharingViewModel;
import core.ListenerOwner;
import databinding.ManageSharingBinding;
import growth.chart.LoadState;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

/**
 * The accounts that the signed-in account shares its children with. The add button asks for an
 * e-mail (ShareEmailDialog), a tap on an account opens its share in ConfigureShare, and the result
 * comes back to CallbackDispatcher kind 5. Its listeners and observers live in app.*.
 */
public final class ManageSharing extends BaseAppActivity implements ListenerOwner, ShareLoadContinuation {
    public static final ManageSharingCompanion Companion = new ManageSharingCompanion();

    public ManageSharingBinding binding;
    public SharingViewModel viewModel;
    /** The e-mail addresses shared with. */
    public ArrayAdapter<String> adapter;
    /** Takes the accounts found for a typed e-mail (ShareEmailDialog's onConfirm). */
    public ChildListCallback listAdapter;
    public ActivityResultLauncher<Intent> shareLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ManageSharingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.manage_sharing);
        viewModel = new ViewModelProvider(this, new AppViewModelFactory(getApplication(), 5)).get(SharingViewModel.class);
        listAdapter = new ChildListCallback(this, 1);
        shareLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(this, 5));

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        binding.shareList.setAdapter(adapter);
        binding.shareList.setOnItemClickListener(new ItemClickDispatcher(this, 2));
        binding.addShareButton.setOnClickListener(new ClickListener(this, 6));

        viewModel.userEmails.observe(this, new SharingObserver(this, 0));
        viewModel.loading.observe(this, new SharingObserver(this, 1));
        if (!viewModel.loaded) {
            viewModel.loading.setValue(LoadState.LOADING);
            new SharingRefreshJob(viewModel).run();
        }
    }

    /** Shares with the account found for a typed e-mail: as its existing share, if there is one. */
    public void shareWith(String email, String uid) {
        applySelection(email, uid);
    }

    /** Opens the share of this e-mail in ConfigureShare; a new share for uid if there is none. */
    public void applySelection(String email, String uid) {
        IndividualShare share = viewModel.sharesByUid.get(email);
        if (share == null) {
            share = new IndividualShare(uid);
            share.email = email;
        }
        Json json = JsonKt.Json(Json.Default, JsonSettings.INSTANCE);
        Intent intent = new Intent(this, ConfigureShare.class);
        intent.putExtra("SHARE_DATA", json.encodeToString(IndividualShare.Companion.serializer(), share));
        shareLauncher.launch(intent);
    }
}
