package com.syterel.childgrowthtracker.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.syterel.childgrowthtracker.R;

import app.chart2.AccountSettingsAction;
import app.chart2.AccountSettingsClickListener;
import app.chart2.AccountSettingsObserver;
import app.chart2.AccountSettingsResultCallback;
import app.chart2.BaseAppActivity;
import app.viewmodel.AppViewModelFactory;
import app.viewmodel.DatabaseLoadCoroutineKt;
import app.viewmodel.ProfileUpdateCallback;
import app.viewmodel.UserInfo2;
import app.viewmodel.UserViewModel;
import databinding.AccountSettingsContentBinding;
import growth.chart.LoadState;

/**
 * The signed-in account: its name and e-mail, with verify e-mail, change name and e-mail, reset
 * password, switch account, sign out and delete account. Its listeners, observer and actions live
 * in app.chart2.
 */
public final class AccountSettings extends BaseAppActivity {
    /** Read by the listeners so that this class is initialized. */
    public static int classInit;
    public static int refreshCode;
    public static int requestCode;

    public UserViewModel viewModel;
    public AccountSettingsContentBinding binding;
    public Dialog progressDialog;

    /** Signs the account in again before it is deleted; the result deletes it. */
    public ActivityResultLauncher<Intent> signInLauncher;
    /** Signs in after a switch of account or before a change of name and e-mail. */
    public ActivityResultLauncher<Intent> switchAccountLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AccountSettingsContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.account_settings);
        viewModel = new ViewModelProvider(this, new AppViewModelFactory(getApplication(), 0)).get(UserViewModel.class);
        signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AccountSettingsResultCallback(this, 0));
        switchAccountLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AccountSettingsResultCallback(this, 1));

        binding.signOutButton.setOnClickListener(new AccountSettingsClickListener(this, 0));
        binding.verifyEmailButton.setOnClickListener(new AccountSettingsClickListener(this, 1));
        binding.resetPasswordButton.setOnClickListener(new AccountSettingsClickListener(this, 2));
        binding.switchAccountButton.setOnClickListener(new AccountSettingsClickListener(this, 3));
        binding.manageSharingButton.setOnClickListener(new AccountSettingsClickListener(this, 4));
        binding.deleteAccountButton.setOnClickListener(new AccountSettingsClickListener(this, 5));
        // A change of name or e-mail asks for the sign-in first; its result opens the update dialog.
        binding.changeEmailButton.setOnClickListener(v -> new AccountSettingsAction(this, 11).invoke());

        viewModel.userLive.observe(this, new AccountSettingsObserver(this, 0));
        viewModel.eventLive.observe(this, new AccountSettingsObserver(this, 1));
        viewModel.stateLive.observe(this, new AccountSettingsObserver(this, 2));
        if (!viewModel.userLoaded) {
            viewModel.stateLive.setValue(LoadState.LOADING);
            DatabaseLoadCoroutineKt.loadDatabase(viewModel, getApplicationContext());
        }
    }

    /** Continues the deletion: keep says whether the account's children stay on the device. */
    public void handleLocalData(boolean keep) {
        viewModel.checkPending = keep;
        new AccountSettingsAction(this, 2).invoke();
    }

    public void setControlsEnabled(boolean enabled) {
        binding.signOutButton.setEnabled(enabled);
        binding.verifyEmailButton.setEnabled(enabled);
        binding.resetPasswordButton.setEnabled(enabled);
        binding.switchAccountButton.setEnabled(enabled);
        binding.deleteAccountButton.setEnabled(enabled);
        binding.changeEmailButton.setEnabled(enabled);
    }

    /** Applies the name and e-mail typed into AccountUpdateDialog: the e-mail first, then the name. */
    public static void updateAccount(AccountSettings settings, String name, String email) {
        UserInfo2 user = settings.viewModel.userLive.getValue();
        if (user == null) {
            return;
        }
        settings.viewModel.authService.updateEmail(email, new ProfileUpdateCallback(settings.viewModel, name, settings, email, user));
    }
}
