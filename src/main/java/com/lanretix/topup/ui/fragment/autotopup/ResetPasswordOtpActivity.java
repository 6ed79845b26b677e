/*
 * Runs the one-time-code step of a password reset. On start it begins SMS retrieval, which
 * registers the SMS receiver when it succeeds and requests a code whether it succeeds or fails. It
 * also wires the input boxes and starts the resend countdown. Every typed or received digit goes
 * into a hidden EditText. A TextWatcher mirrors that text into six visible boxes, and focus
 * changes and backspace on those boxes are sent to the hidden field. When the hidden text reaches
 * six characters, the reset request is sent with the password carried in the launch Intent, and
 * the screen closes only when the response reports success.
 */
package com.lanretix.topup.ui.fragment.autotopup;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.data.response.AutoPayRequest;
import com.lanretix.topup.data.response.AutoPayResultResponse;
import com.lanretix.topup.model.remote.AutoPayResult;
import com.lanretix.topup.ui.receiver.SmsReceiver;

import java.util.HashMap;

import unnamed.ViewUtils;
import unnamed.ConfirmDialogBuilder;
import unnamed.UiUtils;
import unnamed.ClickThrottle;
import unnamed.OtpView;
import unnamed.ViewIds;
import unnamed.Logger;
import unnamed.ApiService;
import unnamed.ApiObserver;
import unnamed.RxSchedulers;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import rx.subscriptions.CompositeSubscription;
import rx.functions.Action1;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Works as its own key and focus listener for the digit boxes, and as the OtpView callback target
 * that the SMS receiver reports to.
 */
public final class ResetPasswordOtpActivity extends BaseAutopayActivity implements View.OnKeyListener, View.OnFocusChangeListener, OtpView {
    /**
     * Each click stream is throttled by ClickThrottle and added to the shared
     * CompositeSubscription from getDisposables(), so that composite holds the subscriptions for
     * all four buttons.
     */
    public final void bindClickListeners() {
        CompositeSubscription disposables = this.getDisposables();
        TextView verifyButton = (TextView)this.findCachedView(ViewIds.btnVerify);
        Intrinsics.checkNotNullExpressionValue(verifyButton, "btnVerify");
        disposables.add(ClickThrottle.clicks(verifyButton).subscribe(new Action1<Void>(){

            @Override
            public final void call(Void v) {
                // Goes through the static forwarder so the anonymous Action1 can reach the
                // instance method.
                ResetPasswordOtpActivity.triggerSubmitResetPassword(ResetPasswordOtpActivity.this);
            }
        }));
        CompositeSubscription contentDisposables = this.getDisposables();
        LinearLayout contentLayout = (LinearLayout)this.findCachedView(ViewIds.layout_content);
        Intrinsics.checkNotNullExpressionValue(contentLayout, "layout_content");
        contentDisposables.add(ClickThrottle.clicks(contentLayout).subscribe(new Action1<Void>(){

            @Override
            public final void call(Void v) {
                // Tapping the background closes the keyboard that is attached to the hidden input.
                UiUtils.INSTANCE.hideKeyboard(ResetPasswordOtpActivity.this, (EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.hidden_input));
            }
        }));
        CompositeSubscription resendDisposables = this.getDisposables();
        TextView resendButton = (TextView)this.findCachedView(ViewIds.button_resend_sms);
        Intrinsics.checkNotNullExpressionValue(resendButton, "button_resend_sms");
        resendDisposables.add(ClickThrottle.clicks(resendButton).subscribe(new Action1<Void>(){

            @Override
            public final void call(Void v) {
                // Hides any earlier error message before retrying, so a stale error is not shown
                // alongside a new attempt.
                TextView errorText = (TextView)ResetPasswordOtpActivity.this.findCachedView(ViewIds.text_error);
                Intrinsics.checkNotNullExpressionValue(errorText, "text_error");
                ClickThrottle.hide(errorText);
                // Resending restarts the whole retriever path: it registers the receiver again on
                // success and then calls sendOtpRequest, which restarts the countdown.
                ResetPasswordOtpActivity.triggerSmsRetriever(ResetPasswordOtpActivity.this);
            }
        }));
        CompositeSubscription backDisposables = this.getDisposables();
        ImageView backIcon = (ImageView)this.findCachedView(ViewIds.icon_back);
        Intrinsics.checkNotNullExpressionValue(backIcon, "icon_back");
        backDisposables.add(ClickThrottle.clicks(backIcon).subscribe(new Action1<Void>(){

            @Override
            public final void call(Void v) {
                // The back icon only closes this screen, and any pending requests are left to the
                // subscriptions in the shared composite.
                ResetPasswordOtpActivity.this.finish();
            }
        }));
    }

    /**
     * Memoises findViewById per id in viewCache7, which is created lazily on first use. A null
     * lookup is stored, but because get then returns null, that id is looked up again on the next
     * call.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache7 == null) {
            this.viewCache7 = new HashMap();
        }
        View view = (View)this.viewCache7.get(id);
        if (view != null) return view;
        view = this.findViewById(id);
        this.viewCache7.put(id, view);
        return view;
    }

    /**
     * The order matters only in that listeners are bound before the asynchronous retriever task
     * can call back. The countdown started here runs alongside the one that sendOtpRequest starts
     * again later.
     */
    public final void initialize() {
        this.bindClickListeners();
        // Asynchronous; the OTP request is sent from the Task's success or failure listener, not
        // from here.
        this.startSmsRetriever();
        this.setupStatusBar();
        this.setupInputListeners();
        this.startResendCountDown();
    }

    /**
     * The API service, ViewUtils and dialog helper must be set before initialize(), because the
     * retriever callbacks can reach sendOtpRequest, which uses the service and the dialogs.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be inflated before initialize(), since every findCachedView call below
        // depends on it.
        this.setContentView(R.layout.reset_password_otp_activity);
        TopupApplication application = TopupApplication.getApp(this);
        Intrinsics.checkNotNullExpressionValue(application, "TopupApplication.with(this)");
        ApiService apiService = application.getAppComponent();
        Intrinsics.checkNotNullExpressionValue(apiService, "TopupApplication.with(this).kddiService");
        // The service comes from the application-level component and is stored on the base
        // activity for later requests.
        this.setApiService(apiService);
        ViewUtils appUtil = ViewUtils.getInstance();
        Intrinsics.checkNotNullExpressionValue(appUtil, "AppUtil.getInstance()");
        this.setAppUtil(appUtil);
        this.setDialogHelper(new ConfirmDialogBuilder((Context)this));
        this.initialize();
    }

    /**
     * Unregisters before super.onDestroy so the receiver does not outlive the activity. The call
     * is a harmless no-op if the receiver was already removed.
     */
    @Override
    public void onDestroy() {
        unregisterSmsReceiver();
        super.onDestroy();
    }

    /**
     * Focus on any of the six visible boxes is sent to the hidden input, so all typing goes into
     * one field. Focus on any other view, or losing focus, is ignored.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        boolean isInput1 = view != null ? (view.getId() == R.id.input1) : false;
        boolean isInput2 = view != null ? (view.getId() == R.id.input2) : false;
        boolean isInput3 = view != null ? (view.getId() == R.id.input3) : false;
        boolean isInput4 = view != null ? (view.getId() == R.id.input4) : false;
        boolean isInput5 = view != null ? (view.getId() == R.id.input5) : false;
        boolean isInput6 = view != null ? (view.getId() == R.id.input6) : false;
        // Returns unless the view is one of input1 to input6 and it has just gained focus.
        if (!(isInput1 || isInput2 || isInput3 || isInput4 || isInput5 || isInput6) || !hasFocus) return;
        ClickThrottle.focus((EditText)this.findCachedView(ViewIds.hidden_input));
        UiUtils.INSTANCE.showKeyboard(this, (EditText)this.findCachedView(ViewIds.hidden_input));
        EditText hiddenInput = (EditText)this.findCachedView(ViewIds.hidden_input);
        Intrinsics.checkNotNullExpressionValue(hiddenInput, "hidden_input");
        // The result is not used.
        TextUtils.isEmpty((CharSequence)hiddenInput.getText().toString());
    }

    /**
     * Handles backspace for the hidden input. The six boxes also use this listener, but the id
     * check lets only the hidden input through. It returns true, consuming the key, so the default
     * delete does not remove a second character.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        // A null event is left unhandled by returning false.
        if (keyEvent == null) return handled;
        // Action 0 is KeyEvent.ACTION_DOWN, so key-up events pass through and each press is
        // handled once.
        if (keyEvent.getAction() != 0) {
            return handled;
        }
        if (view == null) return handled;
        if (view.getId() != R.id.hidden_input) return handled;
        // 67 is KeyEvent.KEYCODE_DEL, the backspace key; any other key is left to the default
        // handling.
        if (keyCode != 67) return handled;
        EditText hiddenInput = (EditText)this.findCachedView(ViewIds.hidden_input);
        Intrinsics.checkNotNullExpressionValue(hiddenInput, "hidden_input");
        // Clears the box that matches the current length. For example, with "1234" in the hidden
        // input, input4 is emptied before the text is shortened.
        if (hiddenInput.getText().length() == 6) {
            ((EditText)this.findCachedView(ViewIds.input6)).setText((CharSequence)"");
        } else {
            hiddenInput = (EditText)this.findCachedView(ViewIds.hidden_input);
            Intrinsics.checkNotNullExpressionValue(hiddenInput, "hidden_input");
            if (hiddenInput.getText().length() == 5) {
                ((EditText)this.findCachedView(ViewIds.input5)).setText((CharSequence)"");
            } else {
                hiddenInput = (EditText)this.findCachedView(ViewIds.hidden_input);
                Intrinsics.checkNotNullExpressionValue(hiddenInput, "hidden_input");
                if (hiddenInput.getText().length() == 4) {
                    ((EditText)this.findCachedView(ViewIds.input4)).setText((CharSequence)"");
                } else {
                    hiddenInput = (EditText)this.findCachedView(ViewIds.hidden_input);
                    Intrinsics.checkNotNullExpressionValue(hiddenInput, "hidden_input");
                    if (hiddenInput.getText().length() == 3) {
                        ((EditText)this.findCachedView(ViewIds.input3)).setText((CharSequence)"");
                    } else {
                        hiddenInput = (EditText)this.findCachedView(ViewIds.hidden_input);
                        Intrinsics.checkNotNullExpressionValue(hiddenInput, "hidden_input");
                        if (hiddenInput.getText().length() == 2) {
                            ((EditText)this.findCachedView(ViewIds.input2)).setText((CharSequence)"");
                        } else {
                            hiddenInput = (EditText)this.findCachedView(ViewIds.hidden_input);
                            Intrinsics.checkNotNullExpressionValue(hiddenInput, "hidden_input");
                            if (hiddenInput.getText().length() == 1) {
                                ((EditText)this.findCachedView(ViewIds.input1)).setText((CharSequence)"");
                            }
                        }
                    }
                }
            }
        }
        // With an empty hidden input there is nothing to delete, but the key is still consumed.
        boolean hasText = ((EditText)this.findCachedView(ViewIds.hidden_input)).length() > 0;
        if (!hasText) return true;
        EditText target = (EditText)this.findCachedView(ViewIds.hidden_input);
        EditText source = (EditText)this.findCachedView(ViewIds.hidden_input);
        Intrinsics.checkNotNullExpressionValue(source, "hidden_input");
        // Drops the last character: "1234" becomes "123". This fires otpTextWatcher, which for
        // length 3 writes '3' into input3 and clears boxes 4 to 6.
        target.setText(source.getText().subSequence(0, ((EditText)this.findCachedView(ViewIds.hidden_input)).length() - 1));
        ((EditText)this.findCachedView(ViewIds.hidden_input)).setSelection(((EditText)this.findCachedView(ViewIds.hidden_input)).length());
        // Puts the cursor back at the end, because setText would otherwise leave it at the start
        // and later typing would go in front.
        return true;
    }

    /**
     * Called through OtpView when the receiver extracts a code. Boxes 1 to 5 are filled directly
     * because the watcher, given the whole code in one setText, writes only the box at index
     * length minus one.
     */
    @Override
    public void onOtpReceived(String otp) {
        Logger.log("onOTPReceived");
        // Unregisters first so that a second SMS cannot overwrite the code while it is being used.
        this.unregisterSmsReceiver();
        if (otp == null) return;
        // Null and empty codes leave the boxes untouched. The receiver has still been
        // unregistered.
        if (otp.length() <= 0) return;
        ((EditText)this.findCachedView(ViewIds.input1)).setText((CharSequence)(otp.charAt(0) + ""));
        ((EditText)this.findCachedView(ViewIds.input2)).setText((CharSequence)(otp.charAt(1) + ""));
        ((EditText)this.findCachedView(ViewIds.input3)).setText((CharSequence)(otp.charAt(2) + ""));
        ((EditText)this.findCachedView(ViewIds.input4)).setText((CharSequence)(otp.charAt(3) + ""));
        ((EditText)this.findCachedView(ViewIds.input5)).setText((CharSequence)(otp.charAt(4) + ""));
        ((EditText)this.findCachedView(ViewIds.hidden_input)).setText((CharSequence)otp);
    }

    /**
     * On retriever timeout the receiver is removed; the user can still type the code or press
     * resend.
     */
    @Override
    public void onOtpTimeout() {
        this.unregisterSmsReceiver();
    }

    /**
     * Asks the server to send the code by SMS. Without a network it only shows the default error
     * dialog, and the countdown is not restarted.
     */
    public final void sendOtpRequest() {
        if (!ViewUtils.isNetworkAvailable((Context)this)) {
            BaseAutopayActivity.showErrorDialog$default(this, null, false, 3, null);
            return;
        }
        // Restarts the countdown, which disables resend for the new code's window.
        this.startResendCountDown();
        this.showLoadingDialog();
        // The request body is built by AutoPayRequest.getListCardData. The response value is not
        // inspected; the loading dialog is closed on completion or on error.
        this.getDisposables().add(this.getApiService().requestOtp(new AutoPayRequest().getListCardData((Context)this)).compose(RxSchedulers.applySchedulers()).subscribe(new ApiObserver<com.lanretix.topup.model.remote.ProcessResult>(){

            @Override
            public void onCompleted() {
                ResetPasswordOtpActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable throwable) {
                Intrinsics.checkNotNullParameter(throwable, "e");
                ResetPasswordOtpActivity.this.dismissLoadingDialog();
                BaseAutopayActivity.showErrorDialog$default(ResetPasswordOtpActivity.this, throwable, false, 2, null);
            }

            // The result is only null-checked. Success simply means the call completes without
            // error.
            @Override
            public void onNext(com.lanretix.topup.model.remote.ProcessResult autoPayResultResponse) {
                Intrinsics.checkNotNullParameter(autoPayResultResponse, "processResult");
            }
        }));
    }

    /**
     * Links the hidden input to the six boxes. The watcher mirrors text outward, the focus
     * listener sends focus inward, and the key listener handles backspace.
     */
    public final void setupInputListeners() {
        ((EditText)this.findCachedView(ViewIds.hidden_input)).addTextChangedListener((TextWatcher)this.otpTextWatcher);
        // The same focus listener is set on all six boxes, and onFocusChange filters by id.
        EditText editText = (EditText)this.findCachedView(ViewIds.input1);
        Intrinsics.checkNotNullExpressionValue(editText, "input1");
        editText.setOnFocusChangeListener((View.OnFocusChangeListener)this);
        editText = (EditText)this.findCachedView(ViewIds.input2);
        Intrinsics.checkNotNullExpressionValue(editText, "input2");
        editText.setOnFocusChangeListener((View.OnFocusChangeListener)this);
        editText = (EditText)this.findCachedView(ViewIds.input3);
        Intrinsics.checkNotNullExpressionValue(editText, "input3");
        editText.setOnFocusChangeListener((View.OnFocusChangeListener)this);
        editText = (EditText)this.findCachedView(ViewIds.input4);
        Intrinsics.checkNotNullExpressionValue(editText, "input4");
        editText.setOnFocusChangeListener((View.OnFocusChangeListener)this);
        editText = (EditText)this.findCachedView(ViewIds.input5);
        Intrinsics.checkNotNullExpressionValue(editText, "input5");
        editText.setOnFocusChangeListener((View.OnFocusChangeListener)this);
        editText = (EditText)this.findCachedView(ViewIds.input6);
        Intrinsics.checkNotNullExpressionValue(editText, "input6");
        editText.setOnFocusChangeListener((View.OnFocusChangeListener)this);
        ((EditText)this.findCachedView(ViewIds.input1)).setOnKeyListener((View.OnKeyListener)this);
        ((EditText)this.findCachedView(ViewIds.input2)).setOnKeyListener((View.OnKeyListener)this);
        ((EditText)this.findCachedView(ViewIds.input3)).setOnKeyListener((View.OnKeyListener)this);
        ((EditText)this.findCachedView(ViewIds.input4)).setOnKeyListener((View.OnKeyListener)this);
        ((EditText)this.findCachedView(ViewIds.input5)).setOnKeyListener((View.OnKeyListener)this);
        ((EditText)this.findCachedView(ViewIds.input6)).setOnKeyListener((View.OnKeyListener)this);
        ((EditText)this.findCachedView(ViewIds.hidden_input)).setOnKeyListener((View.OnKeyListener)this);
        ((EditText)this.findCachedView(ViewIds.hidden_input)).postDelayed(new Runnable(){

            // Runs 500 ms after setup and gives the hidden input focus, then shows the keyboard.
            // By then onCreate has returned and the screen is being shown.
            @Override
            public final void run() {
                ClickThrottle.focus((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.hidden_input));
                UiUtils.INSTANCE.showKeyboard(ResetPasswordOtpActivity.this, (EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.hidden_input));
            }
        }, 500L);
    }

    /**
     * Clears one window flag on every version. Setting the status bar colour and adding the second
     * flag happen only on API 21 and above.
     */
    public final void setupStatusBar() {
        this.getWindow().clearFlags(67108864);
        // Window.setStatusBarColor exists only from API 21, so older devices stop here.
        if (Build.VERSION.SDK_INT < 21) return;
        Window window = this.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        window.setStatusBarColor(ContextCompat.getColor((Context)this, R.color.status_bar_reset_password));
        this.getWindow().addFlags(Integer.MIN_VALUE);
    }

    /**
     * Shows the countdown row and disables resend. Each call creates and starts a new
     * CountDownTimer and keeps no reference to it.
     */
    public final void startResendCountDown() {
        RelativeLayout relativeLayout = (RelativeLayout)this.findCachedView(ViewIds.rl_count_down);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "rl_count_down");
        ClickThrottle.show(relativeLayout);
        TextView textView = (TextView)this.findCachedView(ViewIds.button_resend_sms);
        Intrinsics.checkNotNullExpressionValue(textView, "button_resend_sms");
        textView.setEnabled(false);
        // A total of 61,000 ms with 1,000 ms ticks. The extra second lets the first tick show 60
        // after the minus one below.
        new CountDownTimer(61000L, 1000L){

            @Override
            public void onFinish() {
                // When the time runs out, the countdown row is hidden and resend becomes clickable
                // again.
                RelativeLayout relativeLayout = (RelativeLayout)ResetPasswordOtpActivity.this.findCachedView(ViewIds.rl_count_down);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "rl_count_down");
                ClickThrottle.hide(relativeLayout);
                TextView textView = (TextView)ResetPasswordOtpActivity.this.findCachedView(ViewIds.button_resend_sms);
                Intrinsics.checkNotNullExpressionValue(textView, "button_resend_sms");
                textView.setEnabled(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies to millisUntilFinished before the division, which is fine
                // because the value is at most 61,000. For example, 60,400 ms gives 60 seconds and
                // displays 59.
                int seconds = (int)millisUntilFinished / 1000;
                // Below 1,000 ms the value rounds down to 0 and the label is left as it is;
                // onFinish follows.
                if (seconds <= 0) return;
                TextView textView = (TextView)ResetPasswordOtpActivity.this.findCachedView(ViewIds.count_down);
                Intrinsics.checkNotNullExpressionValue(textView, "count_down");
                // Shows one less than the whole seconds left, so the label reaches 0 while about 1
                // to 2 seconds remain.
                textView.setText((CharSequence)ResetPasswordOtpActivity.this.getString(R.string.otp_resend_countdown, Integer.valueOf(seconds - 1)));
            }
        }.start();
    }

    /**
     * Starts the Play services SMS Retriever. Both outcomes lead to sendOtpRequest, so a code is
     * requested even when automatic reading is unavailable.
     */
    public final void startSmsRetriever() {
        Task<Void> task = SmsRetriever.getClient((Context)this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>(){

            @Override
            public final void onSuccess(Void result) {
                Logger.log("SMS Retriever start");
                // The receiver is registered only on success, and before the request is sent, so
                // that a quick reply is not missed.
                UiUtils.INSTANCE.registerSmsReceiver(ResetPasswordOtpActivity.this, ResetPasswordOtpActivity.this.smsReceiver, (OtpView)ResetPasswordOtpActivity.this);
                ResetPasswordOtpActivity.this.sendOtpRequest();
            }
        });
        task.addOnFailureListener(new OnFailureListener(){

            @Override
            public final void onFailure(Exception exception) {
                Intrinsics.checkNotNullParameter(exception, "it");
                Logger.log("SMS Retriever FAILED");
                // On failure the code is still requested, and the user has to type it by hand.
                ResetPasswordOtpActivity.this.sendOtpRequest();
            }
        });
    }

    /**
     * Sends the six-character hidden input text and the password extra. On a network error or a
     * failed result the screen stays open.
     */
    public final void submitResetPassword() {
        if (!ViewUtils.isNetworkAvailable((Context)this)) {
            BaseAutopayActivity.showErrorDialog$default(this, null, false, 3, null);
            return;
        }
        this.showLoadingDialog();
        // A mutable holder lets the anonymous observer pass the result from onNext to onCompleted.
        // It starts as false.
        final Ref.ObjectRef<Boolean> resetSucceeded = new Ref.ObjectRef<>();
        resetSucceeded.element = false;
        // Read from the key that Companion.createIntent writes. The value may be null if the
        // activity was started some other way.
        String password = this.getIntent().getStringExtra("extra_password");
        this.getDisposables().add(this.getApiService().resetPassword(new AutoPayRequest().getResetPasswordData((Context)this, ((EditText)this.findCachedView(ViewIds.hidden_input)).getText().toString(), password)).compose(RxSchedulers.applySchedulers()).subscribe(new ApiObserver<AutoPayResultResponse>(){

            @Override
            public void onCompleted() {
                ResetPasswordOtpActivity.this.dismissLoadingDialog();
                // The screen is closed only when onNext stored TRUE. A false or null result, or a
                // completion with no onNext, leaves it open.
                Boolean succeeded = resetSucceeded.element;
                if (succeeded == null || !succeeded) return;
                ResetPasswordOtpActivity.this.finish();
            }

            @Override
            public void onError(Throwable throwable) {
                Intrinsics.checkNotNullParameter(throwable, "e");
                ResetPasswordOtpActivity.this.dismissLoadingDialog();
                BaseAutopayActivity.showErrorDialog$default(ResetPasswordOtpActivity.this, throwable, false, 2, null);
            }

            @Override
            public void onNext(AutoPayResultResponse autoPayResultResponse) {
                Intrinsics.checkNotNullParameter(autoPayResultResponse, "processResult");
                AutoPayResult result = autoPayResultResponse.convertToAutoPayResult((Context)ResetPasswordOtpActivity.this);
                Ref.ObjectRef<Boolean> holder = resetSucceeded;
                // Null when the response cannot be converted, which onCompleted treats as not
                // successful.
                holder.element = result != null ? result.isSuccess() : null;
            }
        }));
    }

    /**
     * Static accessors let the anonymous listeners reach members of the activity; each simply
     * forwards to the instance.
     */
    public static final SmsReceiver getSmsReceiver(ResetPasswordOtpActivity activity) {
        return activity.smsReceiver;
    }

    public static final void triggerSendOtpRequest(ResetPasswordOtpActivity activity) {
        activity.sendOtpRequest();
    }

    public static final void triggerSmsRetriever(ResetPasswordOtpActivity activity) {
        activity.startSmsRetriever();
    }

    public static final void triggerSubmitResetPassword(ResetPasswordOtpActivity activity) {
        activity.submitResetPassword();
    }

    /**
     * Called from onOtpReceived, onOtpTimeout and onDestroy, and so can run when the receiver was
     * never registered or is already gone. In that case unregisterReceiver throws, and the
     * exception is swallowed on purpose.
     */
    public final void unregisterSmsReceiver() {
        try {
            this.unregisterReceiver(this.smsReceiver);
            return;
        }
        catch (Exception exception) {
            // Any failure to unregister is ignored, so repeated calls are harmless.
            return;
        }
    }

    public static final Companion Companion = new Companion(null);
    /**
     * One receiver for the activity's lifetime, registered again on each successful retriever
     * start.
     */
    public final SmsReceiver smsReceiver = new SmsReceiver();
    /**
     * The hidden input's text decides what the six boxes show. Each length from 0 to 6 writes the
     * box at that position and clears the boxes after it.
     */
    public final TextWatcher otpTextWatcher = new TextWatcher(){

        @Override
        public void afterTextChanged(Editable editable) {
            Intrinsics.checkNotNullParameter(editable, "s");
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            Intrinsics.checkNotNullParameter(charSequence, "s");
        }

        // When several characters arrive in one change, such as a paste going from 0 to 6, only
        // the box at the new length is written and earlier boxes keep their old content.
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            Intrinsics.checkNotNullParameter(charSequence, "s");
            boolean isEmpty = charSequence.length() == 0;
            // Empty text clears all six boxes; this is the state after deleting the last digit.
            if (isEmpty) {
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input1)).setText((CharSequence)"");
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input2)).setText((CharSequence)"");
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input3)).setText((CharSequence)"");
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input4)).setText((CharSequence)"");
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input5)).setText((CharSequence)"");
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input6)).setText((CharSequence)"");
            } else if (charSequence.length() == 1) {
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input1)).setText((CharSequence)("" + charSequence.charAt(0)));
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input2)).setText((CharSequence)"");
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input3)).setText((CharSequence)"");
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input4)).setText((CharSequence)"");
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input5)).setText((CharSequence)"");
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input6)).setText((CharSequence)"");
            } else if (charSequence.length() == 2) {
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input2)).setText((CharSequence)("" + charSequence.charAt(1)));
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input3)).setText((CharSequence)"");
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input4)).setText((CharSequence)"");
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input5)).setText((CharSequence)"");
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input6)).setText((CharSequence)"");
            } else if (charSequence.length() == 3) {
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input3)).setText((CharSequence)("" + charSequence.charAt(2)));
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input4)).setText((CharSequence)"");
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input5)).setText((CharSequence)"");
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input6)).setText((CharSequence)"");
            } else if (charSequence.length() == 4) {
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input4)).setText((CharSequence)("" + charSequence.charAt(3)));
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input5)).setText((CharSequence)"");
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input6)).setText((CharSequence)"");
            } else if (charSequence.length() == 5) {
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input5)).setText((CharSequence)("" + charSequence.charAt(4)));
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input6)).setText((CharSequence)"");
            } else if (charSequence.length() == 6) {
                ((EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input6)).setText((CharSequence)("" + charSequence.charAt(5)));
                // Reaching six characters submits the request at once, with no need to press
                // verify. The keyboard is then hidden from the last box.
                ResetPasswordOtpActivity.this.submitResetPassword();
                UiUtils.INSTANCE.hideKeyboard(ResetPasswordOtpActivity.this, (EditText)ResetPasswordOtpActivity.this.findCachedView(ViewIds.input6));
            }
            // The verify button stays disabled until exactly six characters are present, even on
            // lengths that match no branch above.
            TextView verifyButton = (TextView)ResetPasswordOtpActivity.this.findCachedView(ViewIds.btnVerify);
            Intrinsics.checkNotNullExpressionValue(verifyButton, "btnVerify");
            boolean isComplete = charSequence.length() == 6;
            verifyButton.setEnabled(isComplete);
        }

    };
    /**
     * Lazily created by findCachedView. It maps view ids to views and has raw types.
     */
    public HashMap viewCache7;

    /**
     * Holds the factory for the launch Intent; the Kotlin marker constructor just forwards to the
     * no-argument one.
     */
    public static final class Companion {
        /**
         * Rejects a null context or password, then stores the password under "extra_password", the
         * key that submitResetPassword reads.
         */
        public final Intent createIntent(Context context, String password) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(password, "password");
            Intent intent = new Intent(context, ResetPasswordOtpActivity.class);
            intent.putExtra("extra_password", password);
            return intent;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

}
