package com.syterel.childgrowthtracker.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.syterel.childgrowthtracker.R;

import app.chart2.BaseAppActivity;
import app.chart2.PurchaseClickListener;
import app.chart2.PurchasesObserver;
import app.viewmodel.BillingViewModel;
import databinding.PurchasesBinding;

/**
 * The three products (ad-free, premium, premium plus) with their store prices, what is owned or
 * pending, and the status chips of this version (PurchasesObserver); a tap on a product's card buys
 * it (PurchaseClickListener modes 0, 1 and 2).
 */
public final class ManagePurchases extends BaseAppActivity {
    public BillingViewModel viewModel;
    public PurchasesBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PurchasesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.manage_purchases);
        viewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        binding.adFreeCard.setOnClickListener(new PurchaseClickListener(this, 0));
        binding.premiumCard.setOnClickListener(new PurchaseClickListener(this, 1));
        binding.premiumPlusCard.setOnClickListener(new PurchaseClickListener(this, 2));
        viewModel.validationError.observe(this, new PurchasesObserver(this, 0));
        viewModel.loadState.observe(this, new PurchasesObserver(this, 1));
    }
}
