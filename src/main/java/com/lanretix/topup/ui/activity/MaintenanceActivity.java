/*
 * Shows a maintenance message passed in through createIntent and, when the message has a button,
 * opens its URL in WebBrowserActivity on tap. onCreate inflates and binds the views, reads the
 * parcelable extra, then fills the views. The click subscription lives in a CompositeSubscription
 * that is cleared in onDestroy.
 */
package com.lanretix.topup.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanretix.topup.R;
import com.lanretix.topup.data.domain.Maintenance;

import java.util.concurrent.TimeUnit;

import rx.subscriptions.CompositeSubscription;
import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

public class MaintenanceActivity extends AppCompatActivity {

    private static final String EXTRA_MAINTENANCE = "extra_maintenance";

    /**
     * Pairs with loadMaintenanceFromIntent through the shared EXTRA_MAINTENANCE key.
     */
    public static Intent createIntent(Context context, Maintenance.MaintenanceOS maintenanceInfo){
        Intent intent = new Intent(context, MaintenanceActivity.class);
        intent.putExtra(EXTRA_MAINTENANCE, maintenanceInfo);
        return intent;
    }

    @BindView(R.id.text)
    public AppCompatTextView text;
    @BindView(R.id.btnMaintenance)
    public AppCompatTextView btnMaintenance;

    public Maintenance.MaintenanceOS maintenanceInfo;
    public CompositeSubscription disposables = new CompositeSubscription();

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_login));
        }

        loadMaintenanceFromIntent();
        bindMaintenanceInfo();
    }

    @Override
    public void onDestroy() {
        // clear unsubscribes every subscription added so far.
        disposables.clear();
        super.onDestroy();
    }

    public final void openUrl(String url) {
        // Null or empty URLs are ignored, so a button without a URL does nothing.
        if (TextUtils.isEmpty(url)) return;
        startActivity(WebBrowserActivity.createLinkUrlIntent(this, url));
    }

    public final void loadMaintenanceFromIntent() {
        maintenanceInfo = getIntent().getParcelableExtra(EXTRA_MAINTENANCE);
    }

    public final void bindMaintenanceInfo() {
        // Without the extra nothing is filled and the layout's defaults remain.
        if (maintenanceInfo == null) return;
        text.setText(maintenanceInfo.text);
        if (maintenanceInfo.hasButton) {
            btnMaintenance.setVisibility(View.VISIBLE);
            btnMaintenance.setText(maintenanceInfo.buttonLabel);
            // throttleFirst passes the first click in each 1000 ms window, so taps at 0, 400 and
            // 1200 ms open the URL twice.
            disposables.add(RxView.clicks(btnMaintenance)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe((Action1<Void>) (__) -> {
                    openUrl(maintenanceInfo.url);
                }));
        }
    }
}
