/*
 * Shows 4G data packages in a two-column grid under a banner, and lets the user register, switch
 * or cancel one through confirmation dialogs and ApiService calls. Banners and packages are
 * fetched on creation. The banner, package, register, change and unregister subscriptions go into
 * subscriptions2, which onDestroy clears. A switch runs in this order: changeDialog, then
 * switchDialog, then unregisterPackage on the current package, and only after that completes, the
 * register dialog for the new one. Registration first asks LoanInfoRepository for a status that
 * decides whether retryable errors get the retry popup. The server's TopupResult is then kept in
 * mProcessResult, which the result popup and onUserInfoLoaded read afterwards.
 */
package com.lanretix.topup.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.data.domain.Banner;
import com.lanretix.topup.data.response.BannerResponse;
import com.lanretix.topup.model.exception.RetrofitException;
import com.lanretix.topup.model.remote.DataPackage;
import com.lanretix.topup.model.remote.TopupResult;
import com.lanretix.topup.model.remote.UserInfo;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.schedulers.Schedulers;

import unnamed.ScreenUtils;
import unnamed.ConfirmDialog;
import unnamed.AppUtil;
import unnamed.ConfirmDialogBuilder;
import unnamed.MessageDialog;
import unnamed.ClickThrottle;
import unnamed.Callbacks;
import unnamed.Analytics;
import unnamed.EventLogger;
import unnamed.AppSetting;
import unnamed.Logger;
import unnamed.ApiService;
import unnamed.RegistrationCompleteEvent;
import unnamed.ListUtils;
import unnamed.ApiObserver;
import rx.subscriptions.CompositeSubscription;
import unnamed.PackageAdapter;
import unnamed.AppEventBus;
import unnamed.LoanInfoRepository;
import unnamed.Debouncer;
import unnamed.PointAddResultHandler;
import rx.android.schedulers.AndroidSchedulers;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import rx.functions.Action1;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Receives grid taps through PackageAdapter.Listener. onClickRegister chooses between a change and
 * a fresh registration, and onClickCancel asks before unregistering.
 */
public final class Data4GActivity extends BaseActivity implements PackageAdapter.Listener {
    public static final Companion Companion = new Companion(null);
    public PackageAdapter data4GPackageAdapter;
    public MessageDialog infoDialog;
    public ConfirmDialog registerDialog;
    public ConfirmDialog changeDialog;
    public ConfirmDialog switchDialog;
    public ConfirmDialog cancelDialog;
    /**
     * Result of the latest register, change or unregister request. It is reset to a blank
     * TopupResult before each request, replaced in onNext, and read later by the completion
     * popups, the retry popup and onUserInfoLoaded.
     */
    public TopupResult mProcessResult;
    /**
     * Both dialogs are created lazily, and AppUtil may return null. Every use checks for null
     * before calling show or dismiss.
     */
    public AlertDialog loadingDialog;
    public AlertDialog errorDialog;
    public ConfirmDialogBuilder dialogHelper;
    public ApiService serviceApi;
    public UserInfo userInfo;
    /**
     * Maps view ids to found views for getView, and is created on first use.
     */
    public HashMap viewCache;
    public final String tag = Data4GActivity.class.getName();
    /**
     * Holds the banner, package, register, change and unregister subscriptions so that onDestroy
     * can drop them together.
     */
    public final CompositeSubscription subscriptions2 = new CompositeSubscription();
    /**
     * The sorted 4G subset currently shown in the grid. It is also handed to
     * ListUtils.buildPackageList with every register and change request.
     */
    public final List<DataPackage> data4GPackages = new ArrayList<>();
    /**
     * The last full, unfiltered package response. onClickRegister searches it for the current
     * package when the adapter supplies none.
     */
    public final List<DataPackage> allPackages = new ArrayList<>();

    /**
     * Second step of a switch: it asks the user to confirm registering the new package once the
     * current one is dropped. The dialog is built once and reconfigured on every call, so its
     * listener always holds the latest pair. The null checks after the lazy creation always pass.
     * Unlike showRegisterDialog, this message gets the raw getRegisterPrice value, without German
     * digit grouping.
     */
    public final void showSwitchDialog(final DataPackage current, final DataPackage data) {
        if (this.switchDialog == null) {
            this.switchDialog = new ConfirmDialog(this);
        }

        String namePackage = data.getName();
        ConfirmDialog confirmDialog2 = this.switchDialog;
        if (confirmDialog2 != null) {
            confirmDialog2.setTitle(this.getResources().getString(R.string.data_4g_register_new_package_title));
        }

        ConfirmDialog confirmDialog3 = this.switchDialog;
        if (confirmDialog3 != null) {
            confirmDialog3.setMessage(this.getString(R.string.data_4g_register_new_package_message, namePackage, data.getRegisterPrice()));
        }

        ConfirmDialog confirmDialog4 = this.switchDialog;
        if (confirmDialog4 != null) {
            confirmDialog4.setPositiveButton(this.getString(R.string.ok));
        }

        ConfirmDialog confirmDialog5 = this.switchDialog;
        if (confirmDialog5 != null) {
            confirmDialog5.setDismissible(Boolean.valueOf(true));
        }

        ConfirmDialog confirmDialog6 = this.switchDialog;
        if (confirmDialog6 != null) {
            confirmDialog6.setNegativeButton(this.getString(R.string.cancel));
        }

        ConfirmDialog confirmDialog7 = this.switchDialog;
        if (confirmDialog7 != null) {
            // PurchaseConfirmListener takes (activity, new, current) in that order. So firstItem
            // is the package to register and secondItem is the one to drop.
            confirmDialog7.setListener(new Data4GActivity.PurchaseConfirmListener(this, data, current));
        }

        ConfirmDialog confirmDialog8 = this.switchDialog;
        // If the instance is already visible, it is updated in place. show is called only when it
        // is not on screen.
        if (confirmDialog8 == null || !confirmDialog8.isShowing()) {
            ConfirmDialog confirmDialog9 = this.switchDialog;
            if (confirmDialog9 != null) {
                confirmDialog9.show();
            }

        }
    }

    @Override
    public void onClickCancel(final DataPackage dataPackage) {
        if (this.cancelDialog == null) {
            this.cancelDialog = new ConfirmDialog(this);
        }

        ConfirmDialog confirmDialog2 = this.cancelDialog;
        if (confirmDialog2 != null) {
            confirmDialog2.setTitle(this.getResources().getString(R.string.data_4g_unregister_title));
        }

        ConfirmDialog confirmDialog3 = this.cancelDialog;
        if (confirmDialog3 != null) {
            confirmDialog3.setMessage(this.getResources().getString(R.string.data_4g_unregister_message, dataPackage.getName()));
        }

        ConfirmDialog confirmDialog4 = this.cancelDialog;
        if (confirmDialog4 != null) {
            confirmDialog4.setPositiveButton(this.getString(R.string.cancel));
        }

        ConfirmDialog confirmDialog5 = this.cancelDialog;
        if (confirmDialog5 != null) {
            confirmDialog5.setNegativeButton(this.getString(R.string.ok));
        }

        ConfirmDialog confirmDialog6 = this.cancelDialog;
        if (confirmDialog6 != null) {
            confirmDialog6.setListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    Data4GActivity.this.unregisterPackage(dataPackage, null);
                }
            });
        }

        ConfirmDialog confirmDialog7 = this.cancelDialog;
        if (!confirmDialog7.isShowing()) {
            ConfirmDialog confirmDialog8 = this.cancelDialog;
            if (confirmDialog8 != null) {
                confirmDialog8.show();
            }

        }
    }

    /**
     * Drops dp on the server, and a null dp does nothing. Add-on packages (isAdditionalType) are
     * refused with a popup and no request. With a callback, completion runs callback.onDone
     * instead of the success popup, which is how the switch flow chains into registration. On
     * error, the callback never runs. A completed request always reloads the package list.
     */
    public final void unregisterPackage(final DataPackage dp, final Data4GActivity.ResultCallback callback) {
        if (dp != null) {
            if (dp.isAdditionalType()) {
                String title = this.getResources().getString(R.string.data_4g_unregister_data_package_error_title);
                this.showPopupDialog(title, this.getString(R.string.pack_not_allow_for_data_error), new Callbacks.DialogAction() {
                    @Override
                    public final void execute() {
                        Data4GActivity.this.trackPackageClick(dp.getName() + "_nortification_ok");
                    }
                });
            } else {
                // The reset means completion reads this request's result, or a blank one if onNext
                // never arrives, rather than a result left over from an earlier request.
                this.mProcessResult = new TopupResult();
                ProgressWheel wheel = (ProgressWheel) this.getView(R.id.progress_wheel);
                // The progress wheel is passed to ClickThrottle.show here. Both terminal callbacks
                // below pass it to ClickThrottle.hide.
                ClickThrottle.show(wheel);
                CompositeSubscription subscriptions = this.subscriptions2;
                ApiService service = this.serviceApi;

                subscriptions.add(service.unRegisterDataPackage(dp.getName()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<TopupResult>() {
                    @Override
                    public void onNext(TopupResult processResult) {
                        Logger.log(Data4GActivity.this.tag, "registerDataPackage onNext");
                        Data4GActivity.this.mProcessResult = processResult;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Data4GActivity.this.logDataError();
                        ProgressWheel wheel = (ProgressWheel) Data4GActivity.this.getView(R.id.progress_wheel);
                        ClickThrottle.hide(wheel);
                        // In the switch flow, PurchaseConfirmListener showed the loading dialog,
                        // and its onDone, which would hide it, does not run on error. This call
                        // closes it on that path.
                        Data4GActivity.this.hideLoading();
                        Logger.log(Data4GActivity.this.tag, "registerDataPackage onError");

                        try {
                            Data4GActivity activity = Data4GActivity.this;
                            String title = Data4GActivity.this.getResources().getString(R.string.data_title_popup);
                            // getErrorMessage is queried twice. A null answer falls back to the
                            // default error text, so the formatted message always has a reason to
                            // insert after the package name.
                            String errorMessage2 = AppUtil.getInstance().getErrorMessage(e) == null ? Data4GActivity.this.getString(R.string.error_default_message) : AppUtil.getInstance().getErrorMessage(e);
                            activity.showPopupDialog(title, Data4GActivity.this.getString(R.string.data_4g_unregister_package_error_message, dp.getName(), errorMessage2), new Callbacks.DialogAction() {
                                @Override
                                public final void execute() {
                                    Data4GActivity.this.trackPackageClick(dp.getName() + "_nortification_ok");
                                }
                            });
                        } catch (Throwable error) {
                            Data4GActivity.this.showDataTitlePopup();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Logger.log(Data4GActivity.this.tag, "unRegisterDataPackage onCompleted");
                        ProgressWheel wheel = (ProgressWheel) Data4GActivity.this.getView(R.id.progress_wheel);
                        ClickThrottle.hide(wheel);
                        // Only the path without a callback chooses a popup. When a callback is
                        // given, its owner decides what comes next.
                        if (callback != null) {
                            callback.onDone();
                        } else {
                            TopupResult result = Data4GActivity.this.mProcessResult;
                            // A getSuccess of null shows the navigate message. This includes the
                            // blank TopupResult left when onNext never replaced it. Any non-null
                            // value shows the plain success message.
                            if ((result != null ? result.getSuccess() : null) == null) {
                                Data4GActivity activity = Data4GActivity.this;
                                String title = Data4GActivity.this.getString(R.string.data_4g_package_unregister_success_title);
                                activity.showPopupDialog(title, Data4GActivity.this.getString(R.string.data_4g_register_package_navigate_message), new Callbacks.DialogAction() {
                                    @Override
                                    public final void execute() {
                                        Data4GActivity.this.trackPackageClick(dp.getName() + "_nortification_ok");
                                    }
                                });
                            } else {
                                Data4GActivity activity = Data4GActivity.this;
                                String title = Data4GActivity.this.getString(R.string.data_4g_package_unregister_success_title);
                                activity.showPopupDialog(title, Data4GActivity.this.getString(R.string.data_4g_unregister_package_success_message), new Callbacks.DialogAction() {
                                    @Override
                                    public final void execute() {
                                        Data4GActivity.this.trackPackageClick(dp.getName() + "_nortification_ok");
                                    }
                                });
                            }
                        }

                        // Runs on both paths, so the grid reflects the dropped package whether or
                        // not a callback took over.
                        Data4GActivity.this.fetchDataPackages();
                    }
                }));
            }
        }
    }

    /**
     * The order prepares everything the fetches rely on: the loading dialog exists before anything
     * can call showLoading, and the adapter is attached before packages arrive.
     */
    public final void initViews() {
        this.createLoadingDialog();
        this.setupToolbar();
        this.setupPackageList();
    }

    /**
     * Final step after a registration result popup. The slot game opens only when all five checks
     * pass: a result exists, allowSlotGame is true, the roulette and its reward list are non-null,
     * and getDisplay is true. In that case the result and user info travel to MainActivity as
     * extras. Otherwise the added-point result goes to PointAddResultHandler, or null when there
     * is no result.
     */
    public final void onUserInfoLoaded(UserInfo info) {
        if (this.mProcessResult != null && this.mProcessResult.allowSlotGame() && this.mProcessResult.getRoulette() != null && this.mProcessResult.getRoulette().getRewardList() != null && this.mProcessResult.getRoulette().getDisplay()) {
            Intent intent = MainActivity.createIntent(this, "action_open_slot_game");
            intent.putExtra("extra_topup_result", this.mProcessResult);
            intent.putExtra("user_info_data", info);
            this.startActivity(intent);
        } else {
            PointAddResultHandler.showAddPointResultForActivity(this, this.mProcessResult != null ? this.mProcessResult.getResultAddPoint() : null, false, null, null);
        }

    }

    /**
     * Generic fallback popup with no OK action. It is used when the loan-status check fails or a
     * detailed error popup cannot be built.
     */
    public final void showDataTitlePopup() {
        String title = this.getString(R.string.data_title_popup);
        this.showPopupDialog(title, this.getString(R.string.error_default_message), null);
    }

    /**
     * Switches to dp in one request, sending its name plus the list that
     * ListUtils.buildPackageList builds from the sorted 4G list and dp. showError comes from the
     * loan status in checkAndChangePackage. It only chooses the retry popup for retryable
     * failures; every failure still ends in some popup. On completion the registration path runs
     * through completeRegistration.
     */
    public final void changeDataPackage(final DataPackage dp, final boolean showError) {
        this.mProcessResult = new TopupResult();
        CompositeSubscription subscriptions = this.subscriptions2;
        ApiService service = this.serviceApi;

        subscriptions.add(service.changeDataPackage(dp.getName(), ListUtils.buildPackageList(this.data4GPackages, dp)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<TopupResult>() {
            @Override
            public void onNext(TopupResult processResult) {
                Logger.log(Data4GActivity.this.tag, "changeDataPackage onNext");
                Data4GActivity.this.mProcessResult = processResult;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Logger.log(Data4GActivity.this.tag, "changeDataPackage onError");
                ProgressWheel wheel = (ProgressWheel) Data4GActivity.this.getView(R.id.progress_wheel);
                ClickThrottle.hide(wheel);
                // a network failure or error code 600 may still have been applied on the server
                boolean retryable = e instanceof RetrofitException && (((RetrofitException) e).isNetworkError() || ((RetrofitException) e).getCall().code() == 600);
                // Example: with showError true and a network failure, the retry text appears, and
                // its OK shows points from mProcessResult. That is still the blank result unless
                // onNext arrived. With showError false and the same failure, error_data is logged
                // and the change-error text appears instead.
                if (showError && retryable) {
                    Data4GActivity activity = Data4GActivity.this;
                    String title = activity.getString(R.string.data_title_popup);
                    activity.showPopupDialog(title, Data4GActivity.this.getString(R.string.data_post_message_register_title_retry), new Callbacks.DialogAction() {
                        @Override
                        public final void execute() {
                            Data4GActivity.this.trackPackageClick(dp.getName() + "_nortification_ok");
                            Data4GActivity activity1 = Data4GActivity.this;
                            TopupResult result = activity1.mProcessResult;
                            PointAddResultHandler.showAddPointResultForActivity(activity1, result != null ? result.getResultAddPoint() : null, false, null, null);
                        }
                    });
                } else {
                    Data4GActivity.this.logDataError();

                    try {
                        Data4GActivity activity = Data4GActivity.this;
                        String title = Data4GActivity.this.getResources().getString(R.string.data_title_popup);
                        String errorMessage2 = AppUtil.getInstance().getErrorMessage(e) == null ? Data4GActivity.this.getString(R.string.error_default_message) : AppUtil.getInstance().getErrorMessage(e);
                        // The package name and the resolved reason fill the change-error format.
                        activity.showPopupDialog(title, Data4GActivity.this.getResources().getString(R.string.data_4g_change_package_error_message, dp.getName(), errorMessage2), new Callbacks.DialogAction() {
                            @Override
                            public final void execute() {
                                Data4GActivity.this.trackPackageClick(dp.getName() + "_nortification_ok");
                            }
                        });
                    } catch (Throwable error) {
                        Data4GActivity.this.showDataTitlePopup();
                    }
                }

            }

            @Override
            public void onCompleted() {
                Logger.log(Data4GActivity.this.tag, "changeDataPackage onCompleted");
                ProgressWheel wheel = (ProgressWheel) Data4GActivity.this.getView(R.id.progress_wheel);
                ClickThrottle.hide(wheel);
                // Shared with registerPackage. A completed change therefore also logs registration
                // events, posts the registration event and shows the register success popup.
                Data4GActivity.this.completeRegistration(dp);
            }
        }));
    }

    /**
     * Makes the toolbar the action bar, sets up the status bar, and switches the toolbar between a
     * titled white bar and a transparent untitled one as the app bar collapses.
     */
    public final void setupToolbar() {
        this.setSupportActionBar((Toolbar) this.getView(R.id.toolbar));
        // Kotlin default-argument call: the second argument takes its default value
        ScreenUtils.INSTANCE.setupStatusBar(this);
        ((AppBarLayout) this.getView(R.id.appBarLayout)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero or negative while collapsing. Example: with a total
                // scroll range of 300, an offset of -300 gives 300 - 300 = 0, so the bar counts as
                // fully collapsed; -120 gives a non-zero result and the expanded style.
                int offset = Math.abs(verticalOffset);
                AppBarLayout layout = (AppBarLayout) Data4GActivity.this.getView(R.id.appBarLayout);
                if (offset - layout.getTotalScrollRange() == 0) {
                    TextView titleView = (TextView) Data4GActivity.this.getView(R.id.tvTitle);
                    titleView.setText(Data4GActivity.this.getString(R.string.get_4g_data));
                    ((Toolbar) Data4GActivity.this.getView(R.id.toolbar)).setBackgroundColor(ContextCompat.getColor(Data4GActivity.this, R.color.white));
                } else {
                    ((Toolbar) Data4GActivity.this.getView(R.id.toolbar)).setBackgroundColor(ContextCompat.getColor(Data4GActivity.this, R.color.transparent));
                    TextView titleView = (TextView) Data4GActivity.this.getView(R.id.tvTitle);
                    titleView.setText("");
                }

            }
        });
    }

    /**
     * Loads every package. On success it hides the loading dialog and stores the list through
     * onPackagesLoaded. On failure it goes to showErrorPopup, which can close the screen when only
     * the default message is available. Called on create, after every completed unregister, and
     * from the delayed task after a registration.
     */
    public final void fetchDataPackages() {
        CompositeSubscription subscriptions = this.subscriptions2;
        ApiService service = this.serviceApi;

        subscriptions.add(service.getDataPackages().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<DataPackage>>() {
            @Override
            public final void call(ArrayList<DataPackage> it) {
                Data4GActivity.this.hideLoading();
                Data4GActivity activity = Data4GActivity.this;
                activity.onPackagesLoaded(it);
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable it) {
                Data4GActivity.this.hideLoading();
                Data4GActivity.this.showErrorPopup(it);
            }
        }));
    }

    /**
     * Refreshes user info after a registration popup. Both outcomes reach onUserInfoLoaded: on
     * failure, or when the call returns null, it falls back to the userInfo from the launching
     * intent, so the reward step still runs.
     */
    public final void loadUserInfo() {
        this.showLoading();
        ApiService service = this.serviceApi;

        service.getUserInfo("7.2").observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserInfo>() {
            @Override
            public final void call(UserInfo info) {
                Data4GActivity.this.hideLoading();
                Data4GActivity activity = Data4GActivity.this;
                activity.onUserInfoLoaded(info == null ? activity.userInfo : info);
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable it) {
                Data4GActivity.this.hideLoading();
                Data4GActivity activity = Data4GActivity.this;
                activity.onUserInfoLoaded(activity.userInfo);
            }
        });
    }

    /**
     * Logs the same error_data name to both Analytics and EventLogger. It is used on unregister
     * errors and on register or change errors that are not shown as retryable.
     */
    public final void logDataError() {
        Analytics.logEvent("error_data");
        EventLogger.logEvent("error_data");
    }

    /**
     * Requests banners in the background. On success it hides the loading dialog and passes the
     * list to showBanner; on failure it goes to showErrorPopup.
     */
    public final void fetchBanners() {
        CompositeSubscription subscriptions = this.subscriptions2;
        ApiService service = this.serviceApi;

        subscriptions.add(service.getBanners().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<BannerResponse>>() {
            @Override
            public final void call(List<BannerResponse> it) {
                Data4GActivity.this.hideLoading();
                Data4GActivity activity = Data4GActivity.this;
                activity.showBanner(it);
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable it) {
                Data4GActivity.this.showErrorPopup(it);
            }
        }));
    }

    /**
     * Order matters here: serviceApi and dialogHelper are set before initViews and before the
     * fetches that use them. userInfo is read from the intent last; it is only consulted in
     * loadUserInfo's callbacks, which come after a registration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_4g_data);
        TopupApplication application = TopupApplication.getApp(this);
        ApiService service = application.getAppComponent();
        this.serviceApi = service;
        this.dialogHelper = new ConfirmDialogBuilder(this);
        this.initViews();
        this.trackCampaignView();
        this.fetchBanners();
        this.fetchDataPackages();
        this.userInfo = (UserInfo) this.getIntent().getSerializableExtra("user_info_data");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_common, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Clearing subscriptions2 first unsubscribes the pending API calls, so their callbacks no
     * longer reach the views or dialogs of a destroyed activity. CompositeSubscription.clear also
     * leaves the container reusable. Each dialog still showing is then dismissed so none outlives
     * the activity's window.
     */
    @Override
    public void onDestroy() {
        this.subscriptions2.clear();
        if (this.loadingDialog != null) {
            if (this.loadingDialog.isShowing()) {
                AlertDialog dialog = this.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }

        if (this.errorDialog != null) {
            if (this.errorDialog.isShowing()) {
                AlertDialog dialog = this.errorDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }

        if (this.cancelDialog != null) {
            if (this.cancelDialog.isShowing()) {
                ConfirmDialog dialog = this.cancelDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }

        if (this.switchDialog != null) {
            if (this.switchDialog.isShowing()) {
                ConfirmDialog dialog = this.switchDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }

        if (this.registerDialog != null) {
            if (this.registerDialog.isShowing()) {
                ConfirmDialog dialog = this.registerDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }

        if (this.changeDialog != null) {
            if (this.changeDialog.isShowing()) {
                ConfirmDialog dialog = this.changeDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }

        super.onDestroy();
    }

    /**
     * The menu's close item calls onBackPressed and still falls through to the base handling. The
     * toolbar's up arrow below takes the same route.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_close) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Builds the shared loading dialog once and disables dismissal by tapping outside it, so only
     * hideLoading closes it.
     */
    public final void createLoadingDialog() {
        AlertDialog dialog = AppUtil.getInstance().createProgressDialog(this);
        this.loadingDialog = dialog;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

    }

    /**
     * Hiding first means show is always called on a dismissed dialog.
     */
    public final void showLoading() {
        hideLoading();
        AlertDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.show();
        }

    }

    /**
     * Does nothing when the dialog is missing or not showing, so any callback can call it without
     * checking state.
     */
    public final void hideLoading() {
        if (this.loadingDialog != null) {
            if (this.loadingDialog.isShowing()) {
                AlertDialog dialog = this.loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }

    }

    /**
     * Records the campaign screen view once per creation, in both trackers.
     */
    public final void trackCampaignView() {
        EventLogger.logEvent("View_4GDATA_Camp");
        Analytics.logEvent("4g_campaign");
    }

    /**
     * Shows only the first mapped banner, sized to the full device width at a 750:430 aspect. On a
     * 1080-pixel-wide screen, h = 1080 * 430 / 750 = 619 after integer division.
     * Resources.getSystem supplies the device's display metrics. An empty list leaves the image
     * view unchanged.
     */
    public final void showBanner(List<BannerResponse> response) {
        List<Banner> banners = ListUtils.mapBanners(response);
        Resources system = Resources.getSystem();
        int w = system.getDisplayMetrics().widthPixels;
        int h = w * 430 / 750;
        if (!banners.isEmpty()) {
            RequestCreator request = Picasso.with(this).load(banners.get(0).getUrlImage());
            request.resize(w, h);
            request.into((AppCompatImageView) this.getView(R.id.ivBanner));
        }

    }

    /**
     * The adapter gets this activity both as context and as its listener. Its rows are laid out in
     * two columns.
     */
    public final void setupPackageList() {
        this.data4GPackageAdapter = new PackageAdapter(this, this);
        RecyclerView recyclerView = (RecyclerView) this.getView(R.id.rcvData4G);
        PackageAdapter adapter = this.data4GPackageAdapter;

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Keeps the complete response for onClickRegister, then shows only the 4G part.
     */
    public final void onPackagesLoaded(ArrayList<DataPackage> packageList) {
        this.allPackages.clear();
        this.allPackages.addAll(packageList);
        this.showFilteredPackages(packageList);
    }

    /**
     * Keeps only packages whose category is exactly "4G" (case-sensitive), sorted by ascending
     * register price. For example, prices 70000, 30000 and 50000 become 30000, 50000, 70000.
     * Kotlin's sortedWith is stable, so equal prices keep their response order. A null input, or
     * one with no 4G package, returns early, and the grid and data4GPackages keep their previous
     * contents.
     */
    public final void showFilteredPackages(List<? extends DataPackage> packageList) {
        List<DataPackage> filtered = null;
        if (packageList != null) {
            filtered = new ArrayList<>();
            for (DataPackage it : packageList) {
                if ("4G".equals(it.getDataPackageCategory())) {
                    filtered.add(it);
                }
            }
        }

        if (filtered == null || filtered.isEmpty()) {
            return;
        }

        this.data4GPackages.clear();
        this.data4GPackages.addAll(CollectionsKt.sortedWith(filtered, new PackageOrderComparator()));
        PackageAdapter adapter = this.data4GPackageAdapter;

        adapter.setItems(this.data4GPackages);
    }

    /**
     * Last confirmation before a purchase. It is used for a fresh registration and, once the old
     * package is dropped, for a switch. Each opening logs a view event plus one suffixed with the
     * package category.
     */
    public final void showRegisterDialog(final DataPackage dp) {
        EventLogger.logEvent("View_DataRegistration");
        EventLogger.logEvent("View_DataRegistration_" + dp.getDataPackageCategory());
        // Locale.GERMAN groups thousands with dots, so a price of 15000 appears as 15.000 in the
        // message.
        NumberFormat nf = NumberFormat.getInstance(Locale.GERMAN);
        if (this.registerDialog == null) {
            this.registerDialog = new ConfirmDialog(this);
        }

        ConfirmDialog dialog = this.registerDialog;
        if (dialog != null) {
            dialog.setPositiveButton(this.getString(R.string.ok));
        }

        dialog = this.registerDialog;
        if (dialog != null) {
            dialog.setNegativeButton(this.getString(R.string.cancel));
        }

        dialog = this.registerDialog;
        if (dialog != null) {
            dialog.setDismissible(Boolean.valueOf(true));
        }

        dialog = this.registerDialog;
        if (dialog != null) {
            dialog.setTitle(this.getResources().getString(R.string.data_4g_register_package_title));
        }

        dialog = this.registerDialog;
        if (dialog != null) {
            dialog.setMessage(this.getString(R.string.data_4g_register_package_title_message, dp.getName(), nf.format(dp.getRegisterPrice())));
        }

        dialog = this.registerDialog;
        if (dialog != null) {
            dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    // Starts the loan-status check and then the request. The click is logged with
                    // an _ok suffix.
                    Data4GActivity.this.checkAndRegisterPackage(dp);
                    Data4GActivity.this.trackPackageClick(dp.getName() + "_ok");
                }

                @Override
                public void onCancel() {
                    Data4GActivity.this.trackPackageClick(dp.getName() + "_cancel");
                }
            });
        }

        dialog = this.registerDialog;
        if (!dialog.isShowing()) {
            ConfirmDialog shown = this.registerDialog;
            if (shown != null) {
                shown.show();
            }

        }
    }

    /**
     * Every package click goes to the 4g_campaign event with action clicked and label data4g_ plus
     * the given text. For example, cancelling package P1 logs data4g_P1_cancel.
     */
    public final void trackPackageClick(String packageName) {
        Analytics.logEvent("4g_campaign", "clicked", "data4g_" + packageName);
    }

    /**
     * Shows the wheel, asks LoanInfoRepository for a status, then registers. showError is true
     * only for a status of exactly 0; null or any other value gives false. If the status call
     * fails, the wheel is hidden, only the generic popup appears, and no registration is
     * attempted. A null dp is ignored.
     */
    public final void checkAndRegisterPackage(final DataPackage dp) {
        if (dp == null) {
            return;
        }
        ProgressWheel wheel = (ProgressWheel) this.getView(R.id.progress_wheel);
        ClickThrottle.show(wheel);
        LoanInfoRepository.getInstance().fetchStatus(this).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public final void call(Integer status) {
                Data4GActivity.this.registerPackage(dp, status != null && status.intValue() == 0);
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable e) {
                ProgressWheel wheel = (ProgressWheel) Data4GActivity.this.getView(R.id.progress_wheel);
                ClickThrottle.hide(wheel);
                Data4GActivity.this.showDataTitlePopup();
            }
        });
    }

    /**
     * Same loan-status gate as checkAndRegisterPackage, but it leads to changeDataPackage. Add-on
     * packages are refused with a popup before the wheel appears or any request starts.
     */
    public final void checkAndChangePackage(final DataPackage dp) {
        if (dp == null) {
            return;
        }
        if (dp.isAdditionalType()) {
            String title = this.getResources().getString(R.string.data_title_popup);
            this.showPopupDialog(title, this.getString(R.string.pack_not_allow_for_data_error), new Callbacks.DialogAction() {
                @Override
                public final void execute() {
                    Data4GActivity.this.trackPackageClick(dp.getName() + "_nortification_ok");
                }
            });
            return;
        }
        ProgressWheel wheel = (ProgressWheel) this.getView(R.id.progress_wheel);
        ClickThrottle.show(wheel);
        LoanInfoRepository.getInstance().fetchStatus(this).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public final void call(Integer status) {
                Data4GActivity.this.changeDataPackage(dp, status != null && status.intValue() == 0);
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable e) {
                ProgressWheel wheel = (ProgressWheel) Data4GActivity.this.getView(R.id.progress_wheel);
                ClickThrottle.hide(wheel);
                Data4GActivity.this.showDataTitlePopup();
            }
        });
    }

    /**
     * Registers dp. Like changeDataPackage, it sends the name plus ListUtils.buildPackageList of
     * the 4G list and dp, and keeps onNext's result in mProcessResult. showError only chooses the
     * retry popup over the detailed error. The detailed error reuses the change-package error
     * text.
     */
    public final void registerPackage(final DataPackage dp, final boolean showError) {
        this.mProcessResult = new TopupResult();
        CompositeSubscription subscriptions = this.subscriptions2;
        ApiService service = this.serviceApi;

        subscriptions.add(service.registerDataPackage(dp.getName(), ListUtils.buildPackageList(this.data4GPackages, dp)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<TopupResult>() {
            @Override
            public void onNext(TopupResult processResult) {
                Logger.log(Data4GActivity.this.tag, "registerDataPackage onNext");
                Data4GActivity.this.mProcessResult = processResult;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Logger.log(Data4GActivity.this.tag, "registerDataPackage onError");
                ProgressWheel wheel = (ProgressWheel) Data4GActivity.this.getView(R.id.progress_wheel);
                ClickThrottle.hide(wheel);
                // a network failure or error code 600 may still have been applied on the server
                boolean retryable = e instanceof RetrofitException && (((RetrofitException) e).isNetworkError() || ((RetrofitException) e).getCall().code() == 600);
                if (showError && retryable) {
                    Data4GActivity activity = Data4GActivity.this;
                    String title = activity.getString(R.string.data_title_popup);
                    activity.showPopupDialog(title, Data4GActivity.this.getString(R.string.data_post_message_register_title_retry), new Callbacks.DialogAction() {
                        @Override
                        public final void execute() {
                            Data4GActivity.this.trackPackageClick(dp.getName() + "_nortification_ok");
                            Data4GActivity activity1 = Data4GActivity.this;
                            TopupResult result = activity1.mProcessResult;
                            PointAddResultHandler.showAddPointResultForActivity(activity1, result != null ? result.getResultAddPoint() : null, false, null, null);
                        }
                    });
                } else {
                    Data4GActivity.this.logDataError();

                    try {
                        Data4GActivity activity = Data4GActivity.this;
                        String title = Data4GActivity.this.getResources().getString(R.string.data_title_popup);
                        String errorMessage2 = AppUtil.getInstance().getErrorMessage(e) == null ? Data4GActivity.this.getString(R.string.error_default_message) : AppUtil.getInstance().getErrorMessage(e);
                        activity.showPopupDialog(title, Data4GActivity.this.getString(R.string.data_4g_change_package_error_message, dp.getName(), errorMessage2), new Callbacks.DialogAction() {
                            @Override
                            public final void execute() {
                                Data4GActivity.this.trackPackageClick(dp.getName() + "_nortification_ok");
                            }
                        });
                    } catch (Throwable error) {
                        Data4GActivity.this.showDataTitlePopup();
                    }
                }

            }

            @Override
            public void onCompleted() {
                // The stored registration count rises by one only when a registration completes;
                // errors leave it unchanged.
                AppSetting settings = AppSetting.getInstance();
                AppSetting current = AppSetting.getInstance();
                settings.setRegisterCount(current.getRegisterCount() + 1L);
                Logger.log(Data4GActivity.this.tag, "registerDataPackage onCompleted");
                ProgressWheel wheel = (ProgressWheel) Data4GActivity.this.getView(R.id.progress_wheel);
                ClickThrottle.hide(wheel);
                Data4GActivity.this.completeRegistration(dp);
            }
        }));
    }

    /**
     * Shared by register and change. It logs completion events, posts a RegistrationCompleteEvent
     * to AppEventBus, schedules a package reload and shows the result popup.
     */
    public final void completeRegistration(DataPackage dp) {
        EventLogger.logEvent("Complete_DataRegistration");
        EventLogger.logEvent("Complete_DataRegistration_" + dp.getDataPackageCategory());
        AppEventBus.getInstance().post(new RegistrationCompleteEvent());
        // Wraps the reload as a Kotlin Function0 so that Debouncer.debounce can take it. invoke
        // runs fetchDataPackages and returns Unit.
        final class RefreshPackagesTask extends Lambda<Unit> implements Function0<Unit> {
            RefreshPackagesTask() {
                super(0);
            }

            @Override
            public Unit invoke() {
                refreshPackages();
                return Unit.INSTANCE;
            }

            public final void refreshPackages() {
                Data4GActivity.this.fetchDataPackages();
            }
        }
        // The reload goes through Debouncer with 500L instead of being called directly. The result
        // popup below is shown without waiting for it.
        Debouncer.INSTANCE.debounce(500L, new RefreshPackagesTask());
        this.showRegisterResult(dp);
    }

    /**
     * Does nothing when mProcessResult is null. Both branches share the success title and differ
     * only in message. A null getSuccess gives the navigate text; anything else gives the success
     * text, which also makes the popup's dismiss listener scroll the grid back to the top. OK logs
     * the click and then leads to loadUserInfo and the reward step.
     */
    public final void showRegisterResult(final DataPackage dp) {
        if (this.mProcessResult == null) {
            return;
        }

        String title;
        if (this.mProcessResult.getSuccess() == null) {
            title = this.getString(R.string.data_4g_package_register_success_title);
            this.showPopupDialog(title, this.getString(R.string.data_4g_register_package_navigate_message), new Callbacks.DialogAction() {
                @Override
                public final void execute() {
                    Data4GActivity.this.trackPackageClick(dp.getName() + "_nortification_ok");
                    Data4GActivity.this.loadUserInfo();
                }
            });
        } else {
            title = this.getString(R.string.data_4g_package_register_success_title);
            this.showPopupDialog(title, this.getString(R.string.data_4g_register_package_success_message), new Callbacks.DialogAction() {
                @Override
                public final void execute() {
                    Data4GActivity.this.trackPackageClick(dp.getName() + "_nortification_ok");
                    Data4GActivity.this.loadUserInfo();
                }
            });
        }

    }

    /**
     * Handles register taps from the grid. When the adapter supplies no current package, the one
     * ListUtils.findCurrentPackage finds in the full list is used. The change dialog appears only
     * when a current package exists and the new one has a non-null type, is not an add-on and
     * isSameType matches it. Otherwise, including when no current package is found, the plain
     * register dialog opens.
     */
    @Override
    public void onClickRegister(DataPackage current, DataPackage newPackage) {
        Log.d(this.tag, "onClickRegister");

        EventLogger.logEvent("Tap_4GDATA_Camp_Data");
        if (current == null) {
            current = ListUtils.findCurrentPackage(this.allPackages);
        }

        this.trackPackageClick(newPackage.getName() + "_reg");
        if (current != null && newPackage.getPackageType() != null && !newPackage.isAdditionalType() && newPackage.isSameType(current)) {
            this.showChangeDialog(current, newPackage);
        } else {
            this.showRegisterDialog(newPackage);
        }

    }

    /**
     * First step of a switch. The current package's name fills the format twice, followed by the
     * new name. Confirming opens the switch dialog rather than calling the API, and cancelling
     * only logs.
     */
    public final void showChangeDialog(final DataPackage current, final DataPackage newPackage) {
        if (this.changeDialog == null) {
            this.changeDialog = new ConfirmDialog(this);
        }

        ConfirmDialog dialog = this.changeDialog;
        if (dialog != null) {
            dialog.setTitle(this.getResources().getString(R.string.data_4g_change_package_title));
        }

        dialog = this.changeDialog;
        if (dialog != null) {
            dialog.setMessage(this.getResources().getString(R.string.data_4g_change_package_message, current.getName(), current.getName(), newPackage.getName()));
        }

        dialog = this.changeDialog;
        if (dialog != null) {
            dialog.setPositiveButton(this.getString(R.string.ok));
        }

        dialog = this.changeDialog;
        if (dialog != null) {
            dialog.setDismissible(Boolean.valueOf(true));
        }

        dialog = this.changeDialog;
        if (dialog != null) {
            dialog.setNegativeButton(this.getString(R.string.cancel));
        }

        dialog = this.changeDialog;
        if (dialog != null) {
            dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    Data4GActivity.this.showSwitchDialog(current, newPackage);
                }

                @Override
                public void onCancel() {
                    Data4GActivity.this.trackPackageClick(newPackage.getName() + "_cancel");
                }
            });
        }

        dialog = this.changeDialog;
        if (!dialog.isShowing()) {
            ConfirmDialog shown = this.changeDialog;
            if (shown != null) {
                shown.show();
            }

        }
    }


    /**
     * A message equal to the default error text marks the error as fatal, whether it is the
     * fallback or comes from AppUtil; OK then finishes the activity. A visible error dialog is
     * dismissed first. The dialog itself is created on the first call only and reused afterwards.
     */
    public final void showErrorPopup(Throwable throwable) {
        AlertDialog dialog = this.errorDialog;
        if (dialog != null && dialog.isShowing()) {
            AlertDialog shown = this.errorDialog;
            if (shown != null) {
                shown.dismiss();
            }
        }

        String errorMessage = throwable != null && AppUtil.getInstance().getErrorMessage(throwable) != null ? AppUtil.getInstance().getErrorMessage(throwable) : this.getString(R.string.error_default_message);
        // Example: when getErrorMessage returns null, errorMessage becomes the default text and
        // finishActivity is true. A specific server message leaves it false, so OK only dismisses.
        final boolean finishActivity = errorMessage.equals(this.getString(R.string.error_default_message));
        ConfirmDialogBuilder.DialogHelperCallback callback = new ConfirmDialogBuilder.DialogHelperCallback() {
            @Override
            public void onConfirm() {
                if (finishActivity) {
                    Data4GActivity.this.finish();
                }

                AlertDialog errorDialog = Data4GActivity.this.errorDialog;
                if (errorDialog != null) {
                    errorDialog.dismiss();
                }

            }

            @Override
            public void onCancel() {
                AlertDialog errorDialog = Data4GActivity.this.errorDialog;
                if (errorDialog != null) {
                    errorDialog.dismiss();
                }

            }
        };
        if (this.errorDialog == null) {
            AppUtil appUtil = AppUtil.getInstance();
            ConfirmDialogBuilder helper = this.dialogHelper;
            String title = this.getString(R.string.dialog_title_error);
            AppUtil loginCheck = AppUtil.getInstance();
            // A logged-in user gets an empty negative label; otherwise it reads cancel.
            String negativeText = loginCheck.isLoggedIn() ? "" : this.getString(R.string.cancel);
            String positiveText = this.getString(R.string.ok);
            loginCheck = AppUtil.getInstance();
            // The next-to-last argument is 0 only when the user is logged out and the error is not
            // fatal, and 8 in every other case.
            this.errorDialog = appUtil.createErrorDialog(this, helper, callback, title, errorMessage, negativeText, positiveText, !loginCheck.isLoggedIn() && !finishActivity ? 0 : 8, 0);
        }

        AlertDialog shown = this.errorDialog;
        if (shown != null) {
            shown.show();
        }

    }

    /**
     * One MessageDialog is reused for every info popup: a visible one is dismissed, then it gets
     * the new title, message and listeners. On OK, a logged-in user whose message contains the
     * token-timeout text (case-sensitive) is sent to SplashActivity, this screen finishes, and
     * action is skipped. Otherwise action runs if it is non-null.
     */
    public final void showPopupDialog(String title, final String message, final Callbacks.DialogAction action) {
        if (this.infoDialog != null) {
            if (this.infoDialog.isShowing()) {
                MessageDialog dialog = this.infoDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }

        if (this.infoDialog == null) {
            this.infoDialog = new MessageDialog(this);
        }

        MessageDialog dialog = this.infoDialog;
        if (dialog != null) {
            dialog.setTitle(title);
        }

        dialog = this.infoDialog;
        if (dialog != null) {
            dialog.setMessage(message);
        }

        dialog = this.infoDialog;
        if (dialog != null) {
            dialog.setDismissible(true);
        }

        dialog = this.infoDialog;
        if (dialog != null) {
            dialog.setListener(new MessageDialog.Listener() {
                @Override
                public final void onConfirm() {
                    AppUtil appUtil = AppUtil.getInstance();
                    if (appUtil.isLoggedIn()) {
                        if (message != null) {
                            String timeoutMessage = Data4GActivity.this.getString(R.string.error_token_timeout);
                            if (StringsKt.contains(message, timeoutMessage, false)) {
                                Activity activity = Data4GActivity.this;
                                activity.startActivity(SplashActivity.createLaunchIntent(activity));
                                Data4GActivity.this.finish();
                                return;
                            }
                        }
                    }

                    Callbacks.DialogAction callback = action;
                    if (callback != null) {
                        callback.execute();
                    }

                }
            });
        }

        dialog = this.infoDialog;
        if (dialog != null) {
            // The grid scrolls to its first item only when the popup closes while holding exactly
            // one of the two success messages.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    if (Data4GActivity.this.getString(R.string.data_4g_register_package_success_message).equals(message) || Data4GActivity.this.getString(R.string.data_4g_unregister_package_success_message).equals(message)) {
                        ((RecyclerView) Data4GActivity.this.getView(R.id.rcvData4G)).smoothScrollToPosition(0);
                    }
                }
            });
        }

        dialog = this.infoDialog;
        if (!dialog.isShowing()) {
            MessageDialog shown = this.infoDialog;
            if (shown != null) {
                shown.show();
            }

        }
    }

    /**
     * Caches findViewById results by id in viewCache. A lookup that finds nothing stores null,
     * which the next call treats as a miss and searches again.
     */
    public View getView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }


    /**
     * Lets unregisterPackage hand control back on completion instead of showing its own popup. It
     * is not called on error or when the package is an add-on.
     */
    public interface ResultCallback {
        void onDone();
    }

    /**
     * Intent factories for opening this screen from elsewhere.
     */
    public static final class Companion {
        public Companion() {
        }

        public final Intent createIntent(Context context) {
            return new Intent(context, Data4GActivity.class);
        }

        /**
         * SINGLE_TOP together with CLEAR_TOP reuses a running instance of this activity and
         * removes the activities above it, instead of stacking a new copy.
         */
        public final Intent createClearTopIntent(Context context) {
            Intent intent = new Intent(context, Data4GActivity.class);
            int flags = Intent.FLAG_ACTIVITY_SINGLE_TOP;
            intent.setFlags(flags | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return intent;
        }

        /**
         * Companion constructor taking a DefaultConstructorMarker. The marker is ignored and the
         * call delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    /**
     * Orders packages by ascending register price using Double.compare, so equal prices compare as
     * 0 and keep their order in the stable sort.
     */
    private static final class PackageOrderComparator implements Comparator<DataPackage> {
        @Override
        public int compare(DataPackage first, DataPackage second) {
            return Double.compare(first.getRegisterPrice(), second.getRegisterPrice());
        }
    }

    /**
     * Listener for switchDialog. Confirming drops secondItem, the current package, and once that
     * completes, opens the register dialog for firstItem, the new package. The loading dialog
     * shown on confirm is hidden in onDone. A null current package makes OK do nothing.
     */
    public static final class PurchaseConfirmListener implements ConfirmDialog.ConfirmDialogListener {

        final Data4GActivity activity;
        DataPackage firstItem;
        DataPackage secondItem;

        public PurchaseConfirmListener(Data4GActivity activity, DataPackage first, DataPackage second) {
            this.activity = activity;
            this.firstItem = first;
            this.secondItem = second;
        }

        @Override
        public void onConfirm() {
            final Data4GActivity host = this.activity;
            final DataPackage newPackage = this.firstItem;
            DataPackage currentPackage = this.secondItem;
            if (currentPackage != null) {
                host.showLoading();
                host.unregisterPackage(currentPackage, new Data4GActivity.ResultCallback() {
                    @Override
                    public void onDone() {
                        host.hideLoading();
                        host.showRegisterDialog(newPackage);
                    }
                });
            }
        }

        @Override
        public void onCancel() {
            // Cancelling is logged under the new package's name with a _cancel suffix.
            this.activity.trackPackageClick(this.firstItem.getName() + "_cancel");
        }
    }
}
