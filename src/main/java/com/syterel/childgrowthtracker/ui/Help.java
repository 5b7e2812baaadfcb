package com.syterel.childgrowthtracker.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.syterel.childgrowthtracker.R;

import app.binding.HelpBinding;
import app.chart2.BaseAppActivity;
import app.chart2.HelpClickListener;

/**
 * Help: the FAQ and percentiles pages, the Feedback screen (HelpClickListener modes 0, 1 and
 * other), and the About part (AboutApp) below them.
 */
public final class Help extends BaseAppActivity {
    /** Read by HelpClickListener so that this class is initialized. */
    public static int requestCode;

    public HelpBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HelpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.help);
        binding.faqButton.setOnClickListener(new HelpClickListener(this, 0));
        binding.percentilesButton.setOnClickListener(new HelpClickListener(this, 1));
        binding.feedbackButton.setOnClickListener(new HelpClickListener(this, 2));
    }

    /** Opens the page in a browser, or tells the user none is installed. */
    public void openPage(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.no_browser_found, Toast.LENGTH_LONG).show();
        }
    }
}
