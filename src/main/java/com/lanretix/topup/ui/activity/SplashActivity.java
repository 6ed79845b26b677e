package com.lanretix.topup.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanretix.topup.R;

/**
 * The launcher: shows the splash screen while the app starts.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Starts the app again from the splash screen, on a fresh task.
     */
    public static Intent createLaunchIntent(Context context) {
        return new Intent(context, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
    }
}
