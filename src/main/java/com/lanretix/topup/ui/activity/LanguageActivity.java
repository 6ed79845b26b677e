/*
 * Shows the two supported languages, each labelled in its own language, and marks the one that
 * ConfigurationHelper currently holds. A tap on the current language just closes the screen. A tap
 * on the other language stores its code and relaunches the app from the splash, so every screen is
 * rebuilt in that language. The LanguageModel holds the selection that the radio buttons reflect.
 */
package com.lanretix.topup.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.lanretix.topup.R;

import java.util.Locale;

import unnamed.ConfigurationHelper;
import unnamed.LanguageActivityBinding;
import unnamed.LanguageModel;

/**
 * Lets the user pick the app's language (Vietnamese or English); the choice is kept by
 * ConfigurationHelper and the app starts again in it.
 */
public class LanguageActivity extends BaseActivity {
    public static final String VIETNAMESE = "vi";
    public static final String ENGLISH = "en";

    public LanguageActivityBinding binding;
    public LanguageModel model;

    public static Intent newIntent(Context context) {
        return new Intent(context, LanguageActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.language_activity);
        model = new LanguageModel(ConfigurationHelper.getInstance(this).getLanguage());
        binding.setModel(model);
        ((TextView) findViewById(R.id.tvVietnamese)).setText(displayName(VIETNAMESE));
        ((TextView) findViewById(R.id.tvEnglish)).setText(displayName(ENGLISH));
        findViewById(R.id.rlVi).setOnClickListener(v -> choose(VIETNAMESE));
        findViewById(R.id.rlEn).setOnClickListener(v -> choose(ENGLISH));
        showSelection();
    }

    /**
     * Names the language in itself and capitalises the first letter by that locale's rules; for
     * example, "en" gives "English". An empty display name would make substring throw.
     */
    public static String displayName(String code) {
        Locale locale = new Locale(code);
        String name = locale.getDisplayLanguage(locale);
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    public void showSelection() {
        ((ImageButton) findViewById(R.id.rd_vi)).setSelected(model.isSelected(VIETNAMESE));
        ((ImageButton) findViewById(R.id.rd_en)).setSelected(model.isSelected(ENGLISH));
    }

    public void choose(String language) {
        // Choosing the language already in use changes nothing, so the screen simply closes.
        if (model.isSelected(language)) {
            finish();
            return;
        }
        model.setLanguage(language);
        showSelection();
        // The choice is stored before the splash is launched, so the restarted screens can pick it
        // up when they apply the locale.
        ConfigurationHelper.getInstance(this).setLanguage(language);
        startActivity(SplashActivity.createLaunchIntent(this));
        finish();
    }
}
