/*
 * Shows whether automatic top-up is on for the user's plan and links to the card list and to the
 * top-up setup screen. The plan type from UserPreferences decides both which setting is fetched
 * and which setup screen opens, prepaid or postpaid. Returning from either linked screen refetches
 * the setting, with any request or result code, so the on/off label is reloaded.
 */
package com.lanretix.topup.ui.fragment.autotopup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanretix.topup.R;
import com.lanretix.topup.data.response.AutoPayRequest;
import com.lanretix.topup.data.response.AutoPayResultResponse;
import com.lanretix.topup.model.remote.AutoTopupSettingPostPaid;
import com.lanretix.topup.model.remote.AutoTopupSettingPrepaid;

import java.util.HashMap;

import unnamed.ApiObserver;
import unnamed.ClickThrottle;
import unnamed.RxSchedulers;
import unnamed.UserPreferences;
import unnamed.ViewIds;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PaymentSettingsActivity extends BaseAutopayActivity {

    // Companion object instance created on class load
    static {
        new PaymentSettingsActivity.Companion(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_settings);
        initViews();
    }

    /**
     * Click listeners and the title are set up before the first setting request is sent.
     */
    public final void initViews() {
        bindClickListeners();
        BaseAutopayActivity.setupTitle$default(this, R.string.payment_settings_title, false, 2, null);
        loadAutoTopupSetting();
    }

    public final void bindClickListeners() {
        getDisposables().add(ClickThrottle.onClick((RelativeLayout) _$_findCachedViewById(ViewIds.layoutRegistrationCard), new OnRegistrationCardClick() {
            @Override
            public void invokeAction() {
                // Opens the card list with the default filter 0 under request code 101.
                startActivityForResult(ListCardActivity.Companion.createIntent$default(ListCardActivity.companion, PaymentSettingsActivity.this, 0, 2, null), 101);
            }
        }));
        getDisposables().add(ClickThrottle.onClick((RelativeLayout) _$_findCachedViewById(ViewIds.layoutAutoTopup), new OnAutoTopupClick() {
            @Override
            public void invokeAction() {
                UserPreferences instance = UserPreferences.getInstance();
                // Postpaid users get the postpaid setup screen and all others the prepaid one,
                // both under request code 100.
                startActivityForResult(instance.isPostpaid() ? PostPaidAutoTopupActivity.Companion.createIntent(PaymentSettingsActivity.this) : PrepaidAutoTopupActivity.companion.createIntent(PaymentSettingsActivity.this), 100);
            }
        }));
    }

    /**
     * Reads the plan type from UserPreferences on every call rather than keeping it in a field.
     */
    public final void loadAutoTopupSetting() {
        UserPreferences instance = UserPreferences.getInstance();
        if (instance.isPostpaid()) {
            loadPostPaidSetting();
        } else {
            loadPrepaidSetting();
        }
    }

    /**
     * Fetches the prepaid setting and sets the label to on when setting_prepaid is non-null and
     * non-empty, and to off otherwise. A null response or a failed conversion leaves the label
     * untouched.
     */
    public final void loadPrepaidSetting() {
        showLoadingDialog();
        getDisposables().add(getApiService().getPrepaidSetting(new AutoPayRequest().getListCardData(this))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<AutoPayResultResponse>() {
                    @Override
                    public void onNext(AutoPayResultResponse responseObject) {
                        AutoTopupSettingPrepaid autoTopupSettingPrepaid;
                        if (responseObject != null && (autoTopupSettingPrepaid = responseObject.convertToAutoPaySettingPrePaid(PaymentSettingsActivity.this)) != null) {
                            TextView tvAutoTopupEnable = (TextView) _$_findCachedViewById(ViewIds.tvAutoTopupEnable);
                            tvAutoTopupEnable.setText(autoTopupSettingPrepaid.getSetting_prepaid() != null && !autoTopupSettingPrepaid.getSetting_prepaid().isEmpty() ? getString(R.string.auto_topup_on) : getString(R.string.auto_topup_off));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        BaseAutopayActivity.showErrorDialog$default(PaymentSettingsActivity.this, e, false, 2, null);
                    }
                }));
    }

    /**
     * Same flow as loadPrepaidSetting, but it calls the postpaid endpoint and reads
     * setting_postpaid.
     */
    public final void loadPostPaidSetting() {
        showLoadingDialog();
        getDisposables().add(getApiService().getPostPaidSetting(new AutoPayRequest().getListCardData(this))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<AutoPayResultResponse>() {
                    @Override
                    public void onNext(AutoPayResultResponse responseObject) {
                        if (responseObject != null) {
                            AutoTopupSettingPostPaid autoTopupSettingPostPaid = responseObject.convertToAutoPaySettingPostPaid(PaymentSettingsActivity.this);
                            if (autoTopupSettingPostPaid != null) {
                                TextView tvAutoTopupEnable = (TextView) _$_findCachedViewById(ViewIds.tvAutoTopupEnable);
                                tvAutoTopupEnable.setText(autoTopupSettingPostPaid.getSetting_postpaid() != null && !autoTopupSettingPostPaid.getSetting_postpaid().isEmpty() ? getString(R.string.auto_topup_on) : getString(R.string.auto_topup_off));
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        BaseAutopayActivity.showErrorDialog$default(PaymentSettingsActivity.this, e, false, 2, null);
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return, including a cancelled one, refetches the setting and shows the loading
        // dialog again.
        loadAutoTopupSetting();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Same lazy view cache as in ListCardActivity: each id is looked up once, and a null result is
     * looked up again next time.
     */
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    public HashMap viewCache;

    /**
     * Adapts the auto top-up row click to the Function0 that ClickThrottle expects. invoke runs
     * invokeAction and returns Unit.INSTANCE.
     */
    abstract static class OnAutoTopupClick extends Lambda<Unit> implements Function0<Unit> {
        @Override
        public Unit invoke() {
            this.invokeAction();
            return Unit.INSTANCE;
        }

        public abstract void invokeAction();

        OnAutoTopupClick() {
            super(0);
        }
    }

    /**
     * Adapts the registration-card row click to the Function0 that ClickThrottle expects, with
     * arity 0 passed to Lambda.
     */
    abstract static class OnRegistrationCardClick extends Lambda<Unit> implements Function0<Unit> {


        @Override
        public Unit invoke() {
            this.invokeAction();
            return Unit.INSTANCE;
        }

        public abstract void invokeAction();

        OnRegistrationCardClick() {
            super(0);
        }
    }
}
