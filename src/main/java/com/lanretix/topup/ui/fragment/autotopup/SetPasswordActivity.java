/*
 * Lets the user type a password twice, then either hands it to the OTP screen or sends it to the
 * server, depending on the "from" extra that onCreate copies into the static fromSource. A
 * combineLatest over both fields enables the OK button, and the click runs isPasswordMismatched
 * before any network step. After a successful update, the confirm dialog held in the static
 * confirmDialog either returns RESULT_OK at once or starts a top-up. That top-up opens a web form
 * for request code 7, and a RESULT_OK from the form closes this screen; onDestroy clears the
 * static dialog.
 */
package com.lanretix.topup.ui.fragment.autotopup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.lanretix.topup.R;
import com.lanretix.topup.data.response.AutoPayRequest;
import com.lanretix.topup.data.response.AutoPayResultResponse;
import com.lanretix.topup.model.remote.Form;
import com.lanretix.topup.model.remote.UpdateAutoPayPasswordResult;
import com.lanretix.topup.ui.activity.WebBrowserActivity;

import java.util.HashMap;

import unnamed.ApiService;
import unnamed.ApiObserver;
import unnamed.ClickThrottle;
import unnamed.ConfirmDialogBuilder;
import unnamed.Analytics;
import unnamed.EventLogger;
import unnamed.ViewIds;
import unnamed.ViewUtils;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.functions.Action1;
import rx.Observable;
import com.jakewharton.rxbinding.widget.RxTextView;

public final class SetPasswordActivity extends BaseAutopayActivity {
  /**
   * Static so the dialog callback and the posted show can reach it; showExitDialog builds it only
   * while it is null, and onDestroy sets it back to null.
   */
  public static AlertDialog confirmDialog;
  public static final Companion Companion = new Companion(null);
  /**
   * Copied from the "from" extra in onCreate, with null turned into ""; being static, it holds the
   * value of the last screen created, which the click handler and dialog read.
   */
  public static String fromSource = "";

  /**
   * Map from view id to found view, created on first use by findCachedView.
   */
  public HashMap viewCache8;

  /**
   * Returns true when the two fields differ and passes both mismatch labels to ClickThrottle.show;
   * when they are equal it passes them to ClickThrottle.hide and returns false. For example
   * "123456" against "123465" gives true, so callers stop before any network step.
   */
  public final boolean isPasswordMismatched() {
    EditText confirmPasswordText = (EditText)findCachedView(ViewIds.edtConfirmPassword);
    Intrinsics.checkNotNull(confirmPasswordText, "edtConfirmPassword");
    String confirmPassword = confirmPasswordText.getText().toString();
    EditText passwordText = (EditText)findCachedView(ViewIds.edtPassword);
    Intrinsics.checkNotNull(passwordText, "edtPassword");
    // Intrinsics.areEqual compares the strings with equals, so the match is exact, character for
    // character.
    if (!Intrinsics.areEqual((Object)confirmPassword, (Object)passwordText.getText().toString())) {
      TextView mismatchView = (TextView)findCachedView(ViewIds.tvPasswordNotMatchConfirm);
      Intrinsics.checkNotNull(mismatchView, "tvPasswordNotMatchConfirm");
      ClickThrottle.show(mismatchView);
      TextView mismatchView1 = (TextView)findCachedView(ViewIds.tvPasswordNotMatchConfirm1);
      Intrinsics.checkNotNull(mismatchView1, "tvPasswordNotMatchConfirm1");
      ClickThrottle.show(mismatchView1);
      return true;
    } else {
      TextView mismatchView = (TextView)findCachedView(ViewIds.tvPasswordNotMatchConfirm);
      Intrinsics.checkNotNull(mismatchView, "tvPasswordNotMatchConfirm");
      ClickThrottle.hide(mismatchView);
      TextView mismatchView1 = (TextView)findCachedView(ViewIds.tvPasswordNotMatchConfirm1);
      Intrinsics.checkNotNull(mismatchView1, "tvPasswordNotMatchConfirm1");
      ClickThrottle.hide(mismatchView1);
      return false;
    }
  }

  /**
   * Reset path: after the match and connectivity checks, the typed password is passed to
   * ResetPasswordOtpActivity and this screen finishes, so nothing is sent to the server here.
   */
  public final void proceedToOtp() {
    if (!isPasswordMismatched()) {
      if (!ViewUtils.isConnected(this)) {
        // With no connection an error dialog with no throwable is shown and the screen stays open.
        BaseAutopayActivity.showErrorDialog$default((BaseAutopayActivity)this, (Throwable)null, false, 3, (Object)null);
      } else {
        EditText passwordText = (EditText)findCachedView(ViewIds.edtPassword);
        Intrinsics.checkNotNull(passwordText, "edtPassword");
        String password = passwordText.getText().toString();
        this.startActivity(ResetPasswordOtpActivity.Companion.createIntent(this, password));
        this.finish();
      }
    }
  }

  /**
   * Top-up path, reached from the confirm dialog: it reads the top-up extras and posts them on an
   * IO thread. Back on the main thread, it opens the returned form in WebBrowserActivity for
   * request code 7.
   */
  public final void topupAndSaveCard() {
    if (!ViewUtils.isConnected(this)) {
      BaseAutopayActivity.showErrorDialog$default((BaseAutopayActivity)this, (Throwable)null, false, 3, (Object)null);
    } else {
      // Holder that the observer's onNext writes and onCompleted reads, since the anonymous class
      // can only capture final locals.
      final Ref.ObjectRef formRef = new Ref.ObjectRef();
      formRef.element = null;
      Intent cardTypeIntent = this.getIntent();
      Integer cardType = null;
      if (cardTypeIntent != null){
          // A missing "card_type" extra reads as 5, which later maps to "AtmCard".
          cardType = cardTypeIntent.getIntExtra("card_type", 5);
      }

      Intent amountIntent = this.getIntent();
      String amount = null;
      if (amountIntent != null){
          amount = amountIntent.getStringExtra("extra_amount");
      }
      Intent codeBankIntent = this.getIntent();
      String codeBank = null;
      if (codeBankIntent != null){
          codeBank = codeBankIntent.getStringExtra("extra_code_bank");
      }
      Intent promoCodeIntent = this.getIntent();
      String promoCode = null;
      if (promoCodeIntent != null){
          promoCode = promoCodeIntent.getStringExtra("extra_promo_code");
      }
      Intent phoneNumberIntent = this.getIntent();
      String phoneNumber = null;
      if (phoneNumberIntent != null){
          phoneNumber = phoneNumberIntent.getStringExtra("extra_phone_number");
      }

      // The loading dialog is shown before the phone number check below; only the observer's
      // callbacks dismiss it.
      this.showLoadingDialog();
      CompositeSubscription subscriptions = this.getDisposables();
      ApiService apiService = this.getApiService();
      AutoPayRequest request = new AutoPayRequest();
      // The request is built and sent only when the "extra_phone_number" extra is present.
      if (phoneNumber != null) {
        String promoValue;
        String cardTypeValue;
        String amtValue;
        String bankValue;

        // A null promo code, amount or bank code is each sent as "".
        if(promoCode == null){
            promoValue = "";
        }else{
            promoValue = promoCode;
        }

        // Any card type other than 5 is sent as "CreditCard". A value of 5, which is also the
        // default when the extra is absent, is sent as "AtmCard". cardType is null only when
        // getIntent returned null.
        if(cardType == null || cardType != 5){
            cardTypeValue = "CreditCard";
        }else{
            cardTypeValue = "AtmCard";
        }

        if(amount == null){
            amtValue = "";
        }else{
            amtValue = amount;
        }

        if(codeBank == null){
            bankValue = "";
        }else{
            bankValue = codeBank;
        }

        subscriptions.add(apiService.topupAndSaveCard(request.getTopupAndSaveCardData(this, phoneNumber, promoValue, cardTypeValue, false, amtValue, false, bankValue)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AutoPayResultResponse>() {
                    @Override
                    public void onCompleted() {
                        // If no form was stored or its text is empty, only the loading dialog is
                        // dismissed and the screen stays as it is.
                        SetPasswordActivity.this.dismissLoadingDialog();
                        Object element = formRef.element;
                        if ((Form)element != null) {
                            String formValue;
                            if (((Form)element).getForm() != null) {
                                formValue = ((Form)formRef.element).getForm();
                            } else {
                                formValue = null;
                            }

                            // TextUtils.isEmpty treats null and "" alike, so both skip the
                            // browser.
                            if (!TextUtils.isEmpty((CharSequence)formValue)) {
                                SetPasswordActivity activity = SetPasswordActivity.this;
                                String form;
                                if (((Form)formRef.element).getForm() != null) {
                                    form = ((Form)formRef.element).getForm();
                                } else {
                                    form = null;
                                }

                                // 7 is the request code handled in onActivityResult
                                activity.startActivityForResult(WebBrowserActivity.createFormInputIntent(activity, form), 7);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Intrinsics.checkParameterIsNotNull(e, "e");
                        SetPasswordActivity.this.dismissLoadingDialog();
                        // On failure the loading dialog is dismissed and the error dialog gets the
                        // throwable; formRef is not read.
                        BaseAutopayActivity.showErrorDialog$default((BaseAutopayActivity)SetPasswordActivity.this, e, false, 2, (Object)null);
                    }

                    @Override
                    public void onNext(AutoPayResultResponse result) {
                        if (result != null) {
                            // Only the converted form is kept; a later onNext would overwrite it.
                            formRef.element = result.convertToForm(SetPasswordActivity.this);
                        }

                    }
                }));
      }

    }
  }

  /**
   * Update path: after the match and connectivity checks, it sends the password with "" as the
   * other value. It records whether the server reported success and shows the exit dialog only
   * when it did.
   */
  public final void updatePassword() {
    if (!isPasswordMismatched()) {
      if (!ViewUtils.isConnected(this)) {
        BaseAutopayActivity.showErrorDialog$default((BaseAutopayActivity)this, (Throwable)null, false, 3, (Object)null);
      } else {
        final Ref.BooleanRef successRef = new Ref.BooleanRef();
        // Stays false unless onNext reads a non-null isSuccess of true, so a null result, a null
        // conversion or a null flag each leaves the exit dialog unshown.
        successRef.element = false;
        EditText passwordText = (EditText)findCachedView(ViewIds.edtPassword);
        Intrinsics.checkNotNull(passwordText, "edtPassword");
        String password = passwordText.getText().toString();
        this.showLoadingDialog();
        this.getDisposables().add(this.getApiService()
                .updatePassword(new AutoPayRequest().getUpdatePasswordData(this, "", password))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AutoPayResultResponse>() {
            @Override
            public void onError(Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                SetPasswordActivity.this.dismissLoadingDialog();
                BaseAutopayActivity.showErrorDialog$default((BaseAutopayActivity)SetPasswordActivity.this, e, false, 2, (Object)null);
            }

            @Override
            public void onCompleted() {
                // When the flag is false only the loading dialog is dismissed, and the fields keep
                // what was typed.
                SetPasswordActivity.this.dismissLoadingDialog();
                boolean succeeded = successRef.element;
                if (succeeded) {
                    Log.d("updateAutoPayPassword", String.valueOf(succeeded));
                    SetPasswordActivity.this.showExitDialog();
                }

            }

            @Override
            public void onNext(AutoPayResultResponse result) {
                UpdateAutoPayPasswordResult updateResult;
                if (result != null) {
                    updateResult = result.convertToUpdatePassword(SetPasswordActivity.this);
                    if(updateResult != null) {
                        Boolean success = updateResult.isSuccess();
                        if (success != null) {
                            boolean successValue = success;
                            successRef.element = successValue;
                        }
                    }
                }

            }
        }));
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // -1 is Activity.RESULT_OK. Only an OK return from the form opened with request code 7 passes
    // RESULT_OK on to this screen's caller and closes it; any other result leaves the screen open.
    if (requestCode == 7 && resultCode == -1) {
      this.setResult(-1);
      this.finish();
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_set_password);
    // This must run before initView, because the click handler and the confirm dialog branch on
    // fromSource.
    String from = this.getIntent().getStringExtra("from");
    if (from == null) {
      from = "";
    }

    fromSource = from;
    this.getIntent().getBooleanExtra("reset_password", false);
    this.initView();
  }

  @Override
  public void onDestroy() {
    // The dialog is dismissed only while it is still showing, so no window tied to this ending
    // activity stays open.
    if (confirmDialog != null) {
      Dialog dialog = (Dialog)confirmDialog;
      if (dialog.isShowing() && confirmDialog != null) {
        confirmDialog.dismiss();
      }
    }
    // The dialog is bound to this activity and must not be reused by a later one
    confirmDialog = null;

    super.onDestroy();
  }

  /**
   * Wires the OK button and puts both of its subscriptions into getDisposables.
   */
  public final void bindButtonState() {
    CompositeSubscription subscriptions = this.getDisposables();
    Subscription[] bindings = new Subscription[2];
    TextView btnOk = (TextView)this.findCachedView(ViewIds.btnOk);
    Intrinsics.checkNotNull(btnOk, "btnOk");
    // Zero-argument function object handed to ClickThrottle.onClick; invoke logs the tap, hides
    // the keyboard and branches on fromSource.
    final class OnSetupClick extends Lambda<Unit> implements Function0<Unit> {
      @Override
      public Unit invoke() {
          onSetupClicked();
          return Unit.INSTANCE;
      }

      public final void onSetupClicked() {
        Analytics.track("online_quickpay","clicked","set_password_setup");
        EventLogger.log("Tap_quick_pay_setup_password_edit_set_up");
        ViewUtils.hideKeyboard(SetPasswordActivity.this);
        // Only "from_input_password", which createResetIntent sets, goes to the OTP path; every
        // other source, "" included, updates the password on the server.
        if (Intrinsics.areEqual((Object)SetPasswordActivity.getFromSource(), (Object) "from_input_password")) {
          SetPasswordActivity.runProceed(SetPasswordActivity.this);
        } else {
          SetPasswordActivity.runUpdatePassword(SetPasswordActivity.this);
        }

      }

      public OnSetupClick() {
        super(0);
      }
    }
    // The second binding checks length alone, not digits or equality; equality is checked on
    // click. RxTextView.textChanges emits the current text on subscription, so the state is set at
    // once; for example "" and "" give a disabled button.
    bindings[0] = ClickThrottle.onClick(btnOk, new OnSetupClick());
    // The button is enabled only while both fields hold six characters
    bindings[1] = Observable.combineLatest(RxTextView.textChanges((EditText)this.findCachedView(ViewIds.edtPassword)),
            RxTextView.textChanges((EditText)this.findCachedView(ViewIds.edtConfirmPassword)),
            SixDigitMatcher.instance)
            .subscribe(new Action1<Boolean>() {
                @Override
                public final void call(Boolean enabled) {
                    TextView okButton = (TextView)SetPasswordActivity.this.findCachedView(ViewIds.btnOk);
                    Intrinsics.checkNotNull(okButton, "btnOk");
                    Intrinsics.checkNotNull(enabled, "it");
                    okButton.setEnabled(enabled);
                }
            });
    subscriptions.addAll(bindings);
  }

  /**
   * Sets the title, binds the button and logs the screen view; onCreate calls it once, after the
   * layout is set.
   */
  public final void initView() {
    BaseAutopayActivity.setupTitle$default((BaseAutopayActivity)this, R.string.set_password_title, false, 2, (Object)null);
    this.bindButtonState();
    EventLogger.log("View_quick_pay_setup_password_edit");
    Analytics.track("set_password");
  }

  /**
   * Builds the success dialog only while the static field is null, so repeated calls reuse one
   * dialog. It then posts the show to this thread's looper, so the show runs after the current
   * callback returns.
   */
  public final void showExitDialog() {
    if (confirmDialog == null) {
      confirmDialog = ViewUtils.getDialogBuilder().build(this, null,
              new ConfirmDialogBuilder.DialogHelperCallback() {
        @Override
        public void onConfirm() {
          String from = SetPasswordActivity.getFromSource();
          // Each hash case is followed by equals, so only the exact strings act; any other source
          // only dismisses the dialog.
          switch (from.hashCode()) {
            case -1048341193:
              if (from.equals("from_topup_online")) {
                // The screen stays open for the request (onDestroy would cancel it): the card
                // form's result (onActivityResult, 7) finishes it with RESULT_OK for the caller.
                SetPasswordActivity.this.topupAndSaveCard();
              }
            break;
            case -670629503:
              if (from.equals("from_registration_card")) {
                // The registration-card flow returns RESULT_OK at once, with no top-up.
                SetPasswordActivity.this.setResult(-1);
                SetPasswordActivity.this.finish();
            }
          }

          // Reached for every source; in the top-up case the request may still be in flight when
          // the dialog closes.
          AppCompatDialog dialog = SetPasswordActivity.getConfirmDialog();
          if (dialog != null) {
            dialog.dismiss();
          }

        }

        // Cancelling runs no code here, so the screen and its fields stay as they are.
        @Override
        public void onCancel() {
        }
      }, "", this.getString(R.string.set_password_success), "", this.getString(R.string.dialog_agree),
              8, 0);
    }

    (new Handler()).post((Runnable)(new Runnable() {
      @Override
      public final void run() {
        // Skips the show when the screen began finishing between the post and the run.
        if (!SetPasswordActivity.this.isFinishing() && SetPasswordActivity.getConfirmDialog() != null) {
          Dialog dialog = (Dialog)SetPasswordActivity.getConfirmDialog();
          if (dialog != null) {
            dialog.show();
          }
        }

      }
    }));
  }

  /**
   * Builds the intents that start this screen; each sets the "from" extra that onCreate reads.
   */
  public static final class Companion {
    public Companion() {
    }

    /**
     * Plain entry: only "from" is set, so the top-up extras are absent.
     */
    public final Intent createIntent(Context context, String from) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(from, "from");
      Intent intent = new Intent(context, SetPasswordActivity.class);
      intent.putExtra("from", from);
      return intent;
    }

    /**
     * Used by the static Companion field with a null marker; it only runs the no-argument
     * constructor.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * codeBank and promoCode are not null-checked and may be stored as null, which
     * topupAndSaveCard then sends as "".
     */
    public final Intent createTopupIntent(Context context, String phoneNumberTopup, String from, int cardType, String amount, String codeBank, String promoCode) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(phoneNumberTopup, "phoneNumberTopup");
      Intrinsics.checkParameterIsNotNull(from, "from");
      Intrinsics.checkParameterIsNotNull(amount, "amount");
      Intent intent = new Intent(context, SetPasswordActivity.class);
      intent.putExtra("from", from);
      intent.putExtra("extra_phone_number", phoneNumberTopup);
      intent.putExtra("card_type", cardType);
      intent.putExtra("extra_amount", amount);
      intent.putExtra("extra_code_bank", codeBank);
      intent.putExtra("extra_promo_code", promoCode);
      return intent;
    }

    /**
     * Sets "from_input_password", which sends the OK click to the OTP path.
     */
    public final Intent createResetIntent(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intent intent = new Intent(context, SetPasswordActivity.class);
      intent.putExtra("from", "from_input_password");
      intent.putExtra("reset_password", true);
      return intent;
    }
  }

  /**
   * Static helpers that run the matching instance method on the given activity; OnSetupClick calls
   * two of them.
   */
  public static final void runProceed(SetPasswordActivity activity) {
    activity.proceedToOtp();
  }

  public static final void runTopupAndSave(SetPasswordActivity activity) {
    activity.topupAndSaveCard();
  }

  public static final void runUpdatePassword(SetPasswordActivity activity) {
    activity.updatePassword();
  }

  public static final void runShowExitDialog(SetPasswordActivity activity) {
    activity.showExitDialog();
  }

  public static final String getFromSource() {
    return fromSource;
  }

  public static final AlertDialog getConfirmDialog() {
    return confirmDialog;
  }

    /**
     * Looks each id up once and caches the view. A null from findViewById is stored too, but since
     * a null entry reads as missing, that id is searched again on every call.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache8 == null) {
            this.viewCache8 = new HashMap();
        }

        Integer key = (Integer)id;
        View view = (View)this.viewCache8.get(key);

        if ( view == null) {
            view = this.findViewById(id);
            this.viewCache8.put(key, view);
        }

        return view;
    }

}
