package com.syterel.childgrowthtracker.ui;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProvider;

import com.syterel.childgrowthtracker.R;

import app.binding.FeedbackBinding;
import app.chart2.BaseAppActivity;
import app.chart2.FeedbackAction;
import app.viewmodel.FeedbackScreen;
import app.viewmodel.FeedbackViewModel;
import kotlin.text.StringsKt;

/**
 * Takes a message and sends it through FeedbackViewModel to the cloud store's feedback collection.
 * An empty message is refused with the error line; a failed send offers the mail app instead
 * (FeedbackResultCallback, FeedbackAction).
 */
public final class Feedback extends BaseAppActivity implements FeedbackScreen {
    /** Read by FeedbackAction so that this class is initialized. */
    public static int requestCode;

    public FeedbackViewModel viewModel;
    public FeedbackBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.feedback);
        viewModel = new ViewModelProvider(this).get(FeedbackViewModel.class);
        binding.sendButton.setOnClickListener(v -> send());
    }

    /** An empty message shows the error line; otherwise the progress shows and FeedbackAction sends it. */
    public void send() {
        if (StringsKt.isBlank(binding.feedbackText.getText())) {
            binding.errorText.setVisibility(View.VISIBLE);
            return;
        }
        binding.errorText.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        new FeedbackAction(this, 3).invoke();
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Thanks the user; its button closes the screen (FeedbackAction mode 0). */
    @Override
    public void onFeedbackSent() {
        binding.progressBar.setVisibility(View.GONE);
        androidx.lifecycle.AppUtils.showMessageDialog(this, getString(R.string.feedback_sent_title), getString(R.string.feedback_sent),
                getString(R.string.ok), new FeedbackAction(this, 0), -1, false);
    }
}
