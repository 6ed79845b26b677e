/*
 * Abstract activity base that holds shared services, a loading dialog, an error dialog and Rx
 * subscriptions for its subclasses. onCreate fills appUtil and apiService and builds the loading
 * dialog and the confirm-dialog helper. The getters throw until it has run, and showErrorDialog
 * depends on appUtil and dialogHelper set there. onDestroy clears the subscriptions and closes
 * open dialogs before the platform teardown. setupTitle and showErrorDialog each have a static
 * $default form that fills in Kotlin default arguments chosen by a bitmask, plus plain overloads
 * that use the same defaults.
 */
package com.lanretix.topup.ui.fragment.autotopup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.ui.activity.BaseActivity;

import java.util.HashMap;

import unnamed.ApiService;
import unnamed.ClickThrottle;
import unnamed.ConfirmDialogBuilder;
import unnamed.LocaleHelper;
import unnamed.ViewIds;
import unnamed.ViewUtils;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseAutopayActivity extends BaseActivity {

  public AlertDialog loadingDialog;
  public ViewUtils appUtil;
  public ApiService apiService;
  /**
   * Cleared in onDestroy: clear stops every held subscription but leaves the container able to
   * accept new ones.
   */
  public CompositeSubscription disposables = new CompositeSubscription();
  public AlertDialog errorDialog;

  /**
   * Raw map from view id to found View, created on first use by findCachedView.
   */
  public HashMap viewCache;

  static {
    new Companion(null);
  }

  public final AlertDialog getErrorDialog() {
    return errorDialog;
  }

  /**
   * Throws UninitializedPropertyAccessException if read before onCreate assigns the field.
   */
  public final ApiService getApiService() {
    ApiService service = apiService;
    if (service == null) {
      Intrinsics.throwUninitializedPropertyAccessException("apiService");
    }

    return service;
  }

  public final void setApiService(ApiService service) {
    Intrinsics.checkNotNullParameter(service, "<set-?>");
    apiService = service;
  }

  public final ViewUtils getAppUtil() {
    ViewUtils util = appUtil;
    if (util == null) {
      Intrinsics.throwUninitializedPropertyAccessException("appUtil");
    }

    return util;
  }

  public final void setAppUtil(ViewUtils util) {
    Intrinsics.checkNotNullParameter(util, "<set-?>");
    appUtil = util;
  }

  public final CompositeSubscription getDisposables() {
    return disposables;
  }

  public final ConfirmDialogBuilder getDialogHelper() {
    return dialogHelper;
  }

  public final void setDialogHelper(ConfirmDialogBuilder helper) {
    dialogHelper = helper;
  }

  public ConfirmDialogBuilder dialogHelper;

  public final void showLoadingDialog() {
    // Any showing instance is hidden before show; when createLoadingDialog returned null, both
    // calls do nothing.
    dismissLoadingDialog();
    if (loadingDialog != null) {
      loadingDialog.show();
    }

  }

  public final void dismissLoadingDialog() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ViewUtils util = ViewUtils.getInstance();
    Intrinsics.checkNotNullExpressionValue(util, "AppUtil.getInstance()");
    appUtil = util;
    TopupApplication application = TopupApplication.getApp(this);
    Intrinsics.checkNotNullExpressionValue(application, "TopupApplication.with(this)");
    ApiService service = application.getAppComponent();
    Intrinsics.checkNotNullExpressionValue(service, "TopupApplication.with(this).kddiService");
    apiService = service;
    // This may be null, and every later use checks for that; touches outside the dialog do not
    // close it.
    loadingDialog = appUtil.createLoadingDialog((Context) this);
    if (loadingDialog != null) {
      loadingDialog.setCanceledOnTouchOutside(false);
    }

    dialogHelper = new ConfirmDialogBuilder(this);
    LocaleHelper.apply(this);
  }

  @Override
  public void onDestroy() {
    dismissLoadingDialog();
    // Subscriptions stop here, so their callbacks end before the activity is torn down.
    disposables.clear();
    if (errorDialog != null && errorDialog.isShowing()) {
      errorDialog.dismiss();
    }

    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }

    super.onDestroy();
  }

  // Applies the default for each argument whose bit is set in the mask
  public static void setupTitle$default(BaseAutopayActivity activity, int resId, boolean isShowBack, int mask, Object marker) {
    if (marker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setupTitle");
    } else {
      // Bit 2 marks isShowBack as omitted, which gives true, so mask 2 shows the back button even
      // when false is passed. A non-null marker means a super call and is refused.
      boolean showBack = (mask & 2) != 0 ? true : isShowBack;
      activity.setupTitle(resId, showBack);
    }
  }

  // The Kotlin screens call these with the defaults: back shown, generic error, stay open.
  public final void setupTitle(@StringRes int resId) { setupTitle(resId, true); }
  public final void showErrorDialog() { showErrorDialog(null, false); }
  public final void showErrorDialog(Throwable e) { showErrorDialog(e, false); }

  public final void setupTitle(@StringRes int resId, boolean isShowBack) {
    // Views come through findCachedView, and the not-null checks throw if the layout lacks tvTitle
    // or buttonBack.
    TextView titleView = (TextView) this.findCachedView(ViewIds.tvTitle);
    Intrinsics.checkNotNullExpressionValue(titleView, "tvTitle");
    titleView.setText(this.getString(resId));
    RelativeLayout backButton = (RelativeLayout) this.findCachedView(ViewIds.buttonBack);
    Intrinsics.checkNotNullExpressionValue(backButton, "buttonBack");
    ClickThrottle.setVisible(backButton, isShowBack);
    RelativeLayout clickableBackButton = (RelativeLayout) this.findCachedView(ViewIds.buttonBack);
    Intrinsics.checkNotNullExpressionValue(clickableBackButton, "buttonBack");
    // Zero-argument callback: on a back tap it applies the locale, then calls onBackPressed, and
    // returns Unit.
    final class BackAction extends Lambda<Unit> implements Function0<Unit> {
      public final void invokeBack() {
        LocaleHelper.applyLocale(BaseAutopayActivity.this);
        BaseAutopayActivity.this.onBackPressed();
      }

      @Override
      public Unit invoke() {
        this.invokeBack();
        return Unit.INSTANCE;
      }

      BackAction() {
        super(0);
      }
    }

    ClickThrottle.onClick(clickableBackButton, new BackAction());
  }

  // Applies the default for each argument whose bit is set in the mask
  public static void showErrorDialog$default(BaseAutopayActivity activity, Throwable e, boolean finishOnClose, int mask, Object marker) {
    if (marker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showErrorDialog");
    } else {
      // Bit 1 omits the throwable and bit 2 omits finishOnClose, so mask 3 becomes
      // showErrorDialog(null, false).
      if ((mask & 1) != 0) {
        e = null;
      }

      boolean finish = (mask & 2) != 0 ? false : finishOnClose;
      activity.showErrorDialog(e, finish);
    }
  }

  public final void showErrorDialog(Throwable e, boolean finishOnClose) {
    // The earlier error dialog is closed and dropped first, so it does not stay behind the new
    // one.
    if (errorDialog != null && errorDialog.isShowing()) {
      errorDialog.dismiss();
    }
    errorDialog = null;

    String message;
    if (e != null) {
      if (appUtil == null) {
        Intrinsics.throwUninitializedPropertyAccessException("appUtil");
      }

      // The message comes from appUtil.getErrorMessage when that returns non-null, else from the
      // generic could-not-connect string; a null throwable goes straight to the generic string.
      if (appUtil.getErrorMessage(e) != null) {
        if (appUtil == null) {
          Intrinsics.throwUninitializedPropertyAccessException("appUtil");
        }

        message = appUtil.getErrorMessage(e);
      } else {
        message = this.getString(R.string.common_could_not_connect_error);
      }
    } else {
      message = this.getString(R.string.common_could_not_connect_error);
    }

    // True whenever the text equals the generic string, including when getErrorMessage itself
    // returned that text.
    final boolean isDefaultMessage = Intrinsics.areEqual((Object) message, (Object) this.getString(R.string.common_could_not_connect_error));
    ConfirmDialogBuilder.DialogHelperCallback callback = new ConfirmDialogBuilder.DialogHelperCallback() {
      @Override
      public void onConfirm() {
        // Confirm finishes the activity only for the generic message with finishOnClose set, so a
        // specific error leaves the screen open. Either way the dialog currently in the field is
        // dismissed.
        if (isDefaultMessage && finishOnClose) {
          finish();
        }

        AppCompatDialog dialog = getErrorDialog();
        if (dialog != null) {
          dialog.dismiss();
        }

      }

      @Override
      public void onCancel() {
        AppCompatDialog dialog = getErrorDialog();
        if (dialog != null) {
          dialog.dismiss();
        }

      }
    };
    // The dialog is built on each call, so it carries this call's message, callback and finish
    // setting.
    if (errorDialog == null) {
      ViewUtils util = appUtil;
      if (util == null) {
        Intrinsics.throwUninitializedPropertyAccessException("appUtil");
      }

      ConfirmDialogBuilder helper = dialogHelper;
      String title = getString(R.string.common_error_label);
      String networkMessage;
      // The extra network line is blank while connected and carries the connection-lost text when
      // offline.
      if (ViewUtils.getInstance().isConnected()) {
        networkMessage = "";
      } else {
        networkMessage = getString(R.string.network_connection_lost_error_message);
      }
      String closeLabel = getString(R.string.check_page_status_close);

      // The network line is visible only when offline with a specific message; offline with the
      // generic message, or any connected case, gives GONE.
      errorDialog = util.createConfirmDialog(this, helper, callback, title, message, networkMessage, closeLabel,
          !ViewUtils.getInstance().isConnected() && !isDefaultMessage ? View.VISIBLE : View.GONE, 0);
    }

    if (errorDialog != null) {
      errorDialog.show();
    }

  }

  /**
   * Looks up each id once and reuses the result; a null lookup is stored, but since it reads back
   * as null it is looked up again on the next call.
   */
  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }

    View view = (View) viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      viewCache.put(id, view);
    }

    return view;
  }

  /**
   * Empty holder with no members; the marker constructor only delegates to the no-argument one.
   */
  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
