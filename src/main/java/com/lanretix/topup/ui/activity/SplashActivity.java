/*
 * Decides which screen follows launch. onCreate fetches the remote config off the main thread and
 * stores its feature flags in UserPreferences. It then either opens MaintenanceActivity or moves
 * on to autoLogin; a failed fetch also moves on to autoLogin. autoLogin refreshes the stored
 * session's token on an io thread and opens MainActivity for a non-empty token, LoginActivity
 * otherwise. Every exit finishes this activity, and the subscription field holds the request in
 * progress so onDestroy can cancel it.
 */
package com.lanretix.topup.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.data.domain.Maintenance;
import com.lanretix.topup.data.response.MaintenanceResponse;
import com.lanretix.topup.model.remote.AppConfig;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.ApiObserver;
import unnamed.DeviceUtils;
import unnamed.SessionManager;
import unnamed.UserPreferences;

/**
 * The launcher: asks the server for the app config, shows the maintenance screen when Android
 * is under maintenance, else signs in again by the stored number (auto-login) and opens the main
 * screen, or the login screen when there is no session.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Holds the request in progress: the config fetch first, then the token refresh once autoLogin
     * replaces it. onDestroy unsubscribes it so no callback starts a screen after the activity is
     * gone.
     */
    public Subscription subscription;

    /**
     * Starts the app again from the splash screen, on a fresh task.
     */
    public static Intent createLaunchIntent(Context context) {
        // NEW_TASK together with CLEAR_TASK removes every activity of the existing task, so the
        // splash becomes its only screen and the config and session checks run again.
        return new Intent(context, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // The work runs on an io thread and the results arrive on the main thread, where starting
        // activities and calling finish are allowed.
        subscription = TopupApplication.getApp(this).getAppComponent().getAppConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject config) {
                        Gson gson = new Gson();
                        // The same JSON object is parsed twice, once into the maintenance shape
                        // and once into AppConfig.
                        MaintenanceResponse response = gson.fromJson(config, MaintenanceResponse.class);
                        // Flags are stored before the maintenance check, so they are saved even
                        // when the maintenance screen opens.
                        saveFeatureFlags(gson.fromJson(config, AppConfig.class));
                        // A null response counts as no maintenance and leads to autoLogin.
                        Maintenance maintenance = response == null ? null : response.convertToDomainModel();
                        if (maintenance != null && maintenance.hasMaintenance()) {
                            // Calling finish after starting the maintenance screen keeps back from
                            // returning to the splash.
                            startActivity(MaintenanceActivity.createIntent(SplashActivity.this, maintenance.getMaintenanceOS()));
                            finish();
                        } else {
                            autoLogin();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without the config the app goes on as if there were no maintenance.
                        autoLogin();
                    }
                });
    }

    /** The config's feature flags, kept in UserPreferences for the screens that read them. */
    public void saveFeatureFlags(AppConfig config) {
        // The three booleans are always written. The promotion code input flag is written only
        // when the config carries it, so a missing value keeps whatever was stored before.
        UserPreferences preferences = UserPreferences.getInstance();
        preferences.setTransferHidden(config.isHideTransfer());
        preferences.setSlotGameHidden(config.isHideSlotGame());
        preferences.setPromotionCommonHidden(config.isHidePromotionCommon());
        if (config.getHidePromotionCodeInput() != null) {
            preferences.setHidePromotionCodeInput(config.getHidePromotionCodeInput());
        }
    }

    public void autoLogin() {
        // Without auto-login available on this device, the login screen opens at once with no
        // network call.
        if (!DeviceUtils.isAutoLoginAvailable(this)) {
            openLogin();
            return;
        }
        final SessionManager session = new SessionManager(getApplicationContext());
        // refreshToken runs on an io thread through fromCallable, so an exception it throws
        // arrives in onError rather than crashing.
        subscription = Observable.fromCallable(session::refreshToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onNext(String token) {
                        // A null or empty token means there is no session and sends the user to
                        // login; any other token opens the main screen.
                        if (token == null || token.isEmpty()) {
                            openLogin();
                        } else {
                            openMain();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed refresh sends the user to login rather than leaving the splash
                        // on screen.
                        openLogin();
                    }
                });
    }

    public void openMain() {
        // Passes the launch intent's data URI on, so a link that opened the app reaches the main
        // screen; the value is null for a plain launch.
        Intent intent = new Intent(this, MainActivity.class).setData(getIntent().getData());
        startActivity(intent);
        finish();
    }

    public void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class).setData(getIntent().getData());
        // The rpr_url extra is copied only on the login route; openMain does not pass it on.
        String rprUrl = getIntent().getStringExtra("rpr_url");
        if (rprUrl != null) {
            intent.putExtra("rpr_url", rprUrl);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
