/*
 * Drives the six-digit one-time-password screen that completes a phone-number login. On creation
 * it requests a login code for the USER_ID extra, starts listening for the code by SMS, and shows
 * a resend button after a timer. The digits arrive either from the SMS receiver through
 * onOtpReceived or from typing, where one shared TextWatcher and key listener move focus between
 * the six fields and submit once the sixth is filled. submitOtp sends the code, and on success
 * loadUserInfo copies the profile into UserPreferences and opens MainActivity, optionally stacked
 * under a deep-link target. Each network call replaces requestSubscription and reports failures
 * through observable fields on OtpPresenter, which the layout binds.
 */
package com.lanretix.topup.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.exception.RetrofitException;
import com.lanretix.topup.model.remote.NotificationResult;
import com.lanretix.topup.model.remote.ProcessResult;
import com.lanretix.topup.model.remote.Token;
import com.lanretix.topup.model.remote.UserInfo;
import com.lanretix.topup.ui.fragment.autotopup.QuickPayActivity;
import com.lanretix.topup.ui.receiver.SmsReceiver;

import io.reactivex.disposables.Disposable;
import io.repro.android.Repro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

import unnamed.ApiObserver;
import unnamed.ApiService;
import unnamed.Analytics;
import unnamed.ActivityVerifyOtpBinding;
import unnamed.ClickThrottle;
import unnamed.EventLogger;
import unnamed.FocusScrollRunnable;
import unnamed.KeyboardListener;
import unnamed.Logger;
import unnamed.OtpPresenter;
import unnamed.OtpView;
import unnamed.PointsHelper;
import unnamed.ScreenUtils;
import unnamed.SessionManager;
import unnamed.UiUtils;
import unnamed.UserPreferences;
import unnamed.ViewUtils;
import rx.schedulers.Schedulers;
import rx.Subscription;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;

/**
 * The activity is its own OtpPresenter listener, OtpView, key listener and focus listener, so the
 * presenter, the SMS receiver and all six digit fields call back into this one instance.
 */
public class VerifyOtpActivity extends BaseActivity implements OtpPresenter.Listener, View.OnKeyListener, OtpView, View.OnFocusChangeListener {

    /**
     * Turns API failures into display text through getErrorMessage, which may return null or throw
     * RetrofitException; every caller falls back to msg_generic_error in both cases.
     */
    public ViewUtils helper;
    public ActivityVerifyOtpBinding binding;
    public ApiService apiService;
    /**
     * Shared by the login, resend, OTP and profile requests; loadUserInfo, resendOtp,
     * sendRegistration and submitOtp each unsubscribe whatever it holds before storing their own
     * request, so a newer request cancels an older one still in flight.
     */
    public Subscription requestSubscription;
    /**
     * Created in onCreate from the binding and bound back into the layout; its observable
     * visibility and message fields decide which panels, spinners and error texts the screen
     * shows.
     */
    public OtpPresenter presenter;
    /**
     * Set to true by a failed OTP submission; afterwards the first character typed into any field
     * hides the error line, and resendOtp logs the error variant of its analytics event.
     */
    public boolean hasOtpError = false;
    /**
     * Handle to the resend timer, kept so startOtpTimer and onDestroy can dispose a pending timer.
     */
    public Disposable timerSubscription;
    /**
     * Counts server errors with code 300 from OTP submission and resend; at 2 or more submitOtp
     * stops calling the API, and only resendOtp sets it back to 0.
     */
    public int attemptCount = 0;
    /**
     * Registered by registerSmsReceiver and removed by unregisterSmsReceiver, which may run
     * several times for the same receiver.
     */
    public SmsReceiver smsReceiver = new SmsReceiver();
    /**
     * Profile stored by onNext in loadUserInfo and read by its onCompleted, which persists it and
     * hands it to MainActivity.
     */
    public UserInfo userInfo;

    /**
     * Registers the push token with the server only when SessionManager holds a non-empty session
     * token; nothing on screen depends on the outcome.
     */
    public final void subscribeFcm() {
        String token = new SessionManager(this).getToken();

        if (token != null && !token.isEmpty()) {

            apiService = TopupApplication.getApp(this).getAppComponent();
            // The FCM token is read from UserPreferences; the response body is ignored and only
            // completion or failure is logged.
            requestSubscription = apiService.registerNotification(UserPreferences.getInstance().getFcmToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<NotificationResult>() {
                        @Override
                        public void onNext(NotificationResult notificationResult) {

                        }

                        @Override
                        public void onCompleted() {
                            Logger.debug("VerifyOtpActivity", "FCM: Response");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.debug("VerifyOtpActivity", "FCM: Error");
                        }
                    });
        }
    }

    /**
     * One watcher is shared by all six fields, so each callback tests which field has focus rather
     * than which field changed. Filling a focused field moves focus one field to the right, sets
     * the presenter position to one more than the new field's zero-based index and repaints the
     * highlights; filling the sixth submits. Example: typing 4 into the focused, empty second
     * field calls setSelectedPosition(3), focuses the third field and runs highlightField(2).
     */
    public TextWatcher otpTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // The error line clears on the first non-empty change after a failure; the empty
            // setText calls made by resetOtpFields have length 0 and so leave the error showing.
            if (charSequence.length() > 0 && hasOtpError) {
                presenter.setSelectedPosition(1);
                presenter.errorLineVisibility.set(View.GONE);
            }

            // requestFocus moves focus before the next check runs, so one change advances at most
            // one field: the next field is still empty when its own check runs right after.
            if (binding.otpFirstDigitEdit.hasFocus() && !TextUtils.isEmpty(binding.otpFirstDigitEdit.getText())) {
                presenter.setSelectedPosition(2);
                binding.otpSecondDigitEdit.requestFocus();
                highlightField(1);

            }

            if (binding.otpSecondDigitEdit.hasFocus() && !TextUtils.isEmpty(binding.otpSecondDigitEdit.getText())) {
                presenter.setSelectedPosition(3);
                binding.otpThirdDigitEdit.requestFocus();
                highlightField(2);
            }

            if (binding.otpThirdDigitEdit.hasFocus() && !TextUtils.isEmpty(binding.otpThirdDigitEdit.getText())) {
                presenter.setSelectedPosition(4);
                binding.otpFourthDigitEdit.requestFocus();
                highlightField(3);
            }

            if (binding.otpFourthDigitEdit.hasFocus() && !TextUtils.isEmpty(binding.otpFourthDigitEdit.getText())) {
                presenter.setSelectedPosition(5);
                binding.otpFifthDigitEdit.requestFocus();
                highlightField(4);
            }

            if (binding.otpFifthDigitEdit.hasFocus() && !TextUtils.isEmpty(binding.otpFifthDigitEdit.getText())) {
                presenter.setSelectedPosition(6);
                binding.otpSixthDigitEdit.requestFocus();
                highlightField(5);
            }

            // Last field: there is no field to advance to, so the keyboard is hidden and the code
            // is submitted straight away; submitOtp sends whatever the six fields join to.
            if (binding.otpSixthDigitEdit.hasFocus() && !TextUtils.isEmpty(binding.otpSixthDigitEdit.getText())) {
                highlightField(6);
                UiUtils.INSTANCE.hideKeyboard(VerifyOtpActivity.this, binding.otpSixthDigitEdit);
                submitOtp();
            }

            // Joins the six fields and marks the code filled only when the joined length is
            // exactly 6; with one character per field that needs all six, so five filled fields
            // give length 5 and isOtpFilled false.
            String otpCode = binding.otpFirstDigitEdit.getText().toString() + binding.otpSecondDigitEdit.getText().toString() + binding.otpThirdDigitEdit.getText().toString() + binding.otpFourthDigitEdit.getText().toString() + binding.otpFifthDigitEdit.getText().toString() + binding.otpSixthDigitEdit.getText().toString();

            if (otpCode.length() == 6) {

                presenter.isOtpFilled.set(true);
            } else {

                presenter.isOtpFilled.set(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Fetches the profile after a successful OTP login. An error keeps the user on this screen
     * with a message; completion persists the profile and always navigates away. If no profile was
     * ever stored, userInfo stays null, the persistence block is skipped and only the login time
     * and navigation run.
     */
    public final void loadUserInfo() {
        presenter.loadingVisibility.set(View.VISIBLE);
        // Cancels whatever request requestSubscription still holds before the field is reused.
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
        requestSubscription = apiService.getUserInfo("7.2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        Logger.debug("VerifyOtpActivity", " subscribe getUserInfo onError");
                        // Only stores the profile; all persistence waits for onCompleted so it
                        // runs once per successful fetch.
                        VerifyOtpActivity.this.userInfo = userInfo;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug("VerifyOtpActivity", "getUserInfo onError");
                        presenter.loadingVisibility.set(View.GONE);
                        presenter.errorVisibility.set(View.VISIBLE);
                        // getErrorMessage may throw RetrofitException or return null; both cases
                        // end with msg_generic_error wrapped in error_message_format.
                        try {
                            String messageError = helper.getErrorMessage(e);
                            if (messageError == null) {
                                messageError = getString(R.string.msg_generic_error);
                            }
                            String errorMessage = getString(R.string.error_message_format, messageError);
                            presenter.errorMessage.set(errorMessage);
                        } catch (RetrofitException retrofitException) {
                            presenter.errorMessage.set(getString(R.string.error_message_format, getString(R.string.msg_generic_error)));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Logger.debug("VerifyOtpActivity", " subscribe getUserInfo onCompleted");
                        presenter.loadingVisibility.set(View.GONE);
                        // Most preferences are written only when the server sent that value, so a
                        // missing field keeps what UserPreferences already held; sub type and the
                        // referral flag are the exceptions and are reset to "" and false.
                        if (userInfo != null) {
                            if (userInfo.getPhoneNumber() != null) {
                                UserPreferences.getInstance().setPhoneNumber(userInfo.getPhoneNumber());
                            }

                            if (userInfo.getTheme() != null) {
                                UserPreferences.getInstance().setTheme(userInfo.getTheme());
                            }

                            if (userInfo.getSubType() != null) {
                                UserPreferences.getInstance().setSubType(userInfo.getSubType());
                            } else {
                                UserPreferences.getInstance().setSubType("");
                            }

                            // Topics are subscribed one by one; a RuntimeException from one topic
                            // is printed and the loop continues with the next.
                            if (userInfo.getNotificationTopics() != null && userInfo.getNotificationTopics().size() > 0) {
                                for (int i = 0; i < userInfo.getNotificationTopics().size(); i++) {
                                    try {
                                        FirebaseMessaging.getInstance().subscribeToTopic((String) userInfo.getNotificationTopics().get(i));
                                    } catch (RuntimeException re) {
                                        re.printStackTrace();
                                    }
                                }
                            }


                            // A null referral flag stores false. When the flag is true, the
                            // first-enable time is recorded only while the stored time is still 0,
                            // so later logins keep the earliest value.
                            if (userInfo.getInputReferalCode() != null) {
                                UserPreferences.getInstance().setInputReferralCode(userInfo.getInputReferalCode());
                                if (userInfo.getInputReferalCode() && (UserPreferences.getInstance().getFirstInviteCodeEnableTime() == 0L)) {
                                    UserPreferences.getInstance().setFirstInviteCodeEnableTime(System.currentTimeMillis());
                                }
                            } else {
                                UserPreferences.getInstance().setInputReferralCode(false);
                            }

                            if (userInfo.getMainBalance() != null) {
                                UserPreferences.getInstance().setMainBalance(userInfo.getMainBalance().intValue());
                            }

                            if (userInfo.getPhoneNumber() != null) {
                                FirebaseCrashlytics.getInstance().setUserId(userInfo.getPhoneNumber());
                            }

                            // The login bonus is pending when the server reports a prize or the
                            // first login of the day; both false clears it, and a missing bonus
                            // object leaves the stored flag unchanged.
                            if (userInfo.getLoginBonusObj() != null) {
                                if (userInfo.getLoginBonusObj().isPrize()) {
                                    UserPreferences.getInstance().setLoginBonusPending(true);
                                } else if (userInfo.getLoginBonusObj().isFirstLoginInDay()) {
                                    UserPreferences.getInstance().setLoginBonusPending(true);
                                } else {
                                    UserPreferences.getInstance().setLoginBonusPending(false);

                                }
                            }

                            // The Repro user ID is the phone number with a leading "0" added when
                            // it lacks one, e.g. "912" becomes "0912" while "0912" stays as is; an
                            // empty or null number is passed through unchanged.
                            String userID = userInfo.getPhoneNumber();
                            if (!TextUtils.isEmpty(userID) && !userID.substring(0, 1).equals("0")) {
                                userID = "0" + userID;
                            }
                            Repro.setUserID(userID);
                            Log.d("VerifyOtpActivity", "Repro UserID: " + Repro.getUserID());

                            // handle the points added on login
                            PointsHelper.INSTANCE.handleResultAddPoint(VerifyOtpActivity.this, userInfo.getResultAddPoint());

                        }

                        // The last login time is stored as text in local time, using a
                        // day-month-year pattern with a 24-hour clock.
                        Calendar now = Calendar.getInstance();
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        UserPreferences.getInstance().setLastLoginTime(formatter.format(now.getTime()));

                        // Used only by the final branch; each deep-link branch builds its own
                        // MainActivity intent.
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        String url = getIntent().getStringExtra("rpr_url");
                        // rpr_url picks the destination. A link of the custom scheme followed by
                        // http has the scheme prefix removed, leaving a web URL for
                        // WebBrowserActivity. The quickpay link, matched case-insensitively, opens
                        // QuickPayActivity. Anything else, including no extra, opens MainActivity
                        // alone.
                        if (url != null && !url.isEmpty() && url.startsWith("mobinext://http")) {
                            url = url.replace("mobinext://", "");
                            Intent deepIntent = WebBrowserActivity.createLinkUrlIntent(getApplicationContext(), url);
                            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                            mainIntent.setData(getIntent().getData());

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("user_info_data", userInfo);
                            mainIntent.putExtras(bundle);

                            // Both activities start together, with MainActivity at the bottom and
                            // the target, preceded by its declared parent chain, on top;
                            // MainActivity still receives the original intent data and the profile
                            // extra.
                            TaskStackBuilder
                                    .create(VerifyOtpActivity.this)
                                    .addNextIntent(mainIntent)
                                    .addNextIntentWithParentStack(deepIntent)
                                    .startActivities();
                            finish();
                        } else if (url != null && !url.isEmpty() && url.equalsIgnoreCase("mobinext://quickpay")) {
                            Intent deepIntent = QuickPayActivity.Companion.createIntent(getApplicationContext());
                            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                            mainIntent.setData(getIntent().getData());

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("user_info_data", userInfo);
                            mainIntent.putExtras(bundle);

                            TaskStackBuilder
                                    .create(VerifyOtpActivity.this)
                                    .addNextIntent(mainIntent)
                                    .addNextIntentWithParentStack(deepIntent)
                                    .startActivities();
                            finish();
                        } else {
                            // Without a deep link, MainActivity receives the original intent data
                            // and the profile under "user_info_data".
                            intent.setData(getIntent().getData());

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("user_info_data", userInfo);
                            intent.putExtras(bundle);

                            //Flags
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // The four flags together clear the existing task and start
                            // MainActivity as its only activity, so Back cannot return to the
                            // login screens.
                            VerifyOtpActivity.this.startActivity(intent);
                            VerifyOtpActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * Called each time a digit field gains focus; once the keyboard is reported visible,
     * FocusScrollRunnable is posted to the scroll view with a 500 ms delay.
     */
    public final void requestFocusScroll() {
        KeyboardListener.observe(VerifyOtpActivity.this, visible -> {
                    if (visible) {
                        binding.scrollView.postDelayed(new FocusScrollRunnable(VerifyOtpActivity.this), 500);
                    }
                }
        );
    }

    /**
     * Wires all six fields to the same watcher, key listener and focus listener, then schedules
     * the initial focus. After 500 ms the keyboard is shown for the first field. After 560 ms the
     * scroll view moves to y 400, the first field takes focus and its card is raised to 6 dp.
     */
    public final void addTextWatchers() {
        binding.otpFirstDigitEdit.addTextChangedListener(otpTextWatcher);
        binding.otpSecondDigitEdit.addTextChangedListener(otpTextWatcher);
        binding.otpThirdDigitEdit.addTextChangedListener(otpTextWatcher);
        binding.otpFourthDigitEdit.addTextChangedListener(otpTextWatcher);
        binding.otpFifthDigitEdit.addTextChangedListener(otpTextWatcher);
        binding.otpSixthDigitEdit.addTextChangedListener(otpTextWatcher);

        // The key listener sees a key before the EditText handles it, which lets onKey consume
        // delete presses.
        binding.otpFirstDigitEdit.setOnKeyListener(VerifyOtpActivity.this);
        binding.otpSecondDigitEdit.setOnKeyListener(VerifyOtpActivity.this);
        binding.otpThirdDigitEdit.setOnKeyListener(VerifyOtpActivity.this);
        binding.otpFourthDigitEdit.setOnKeyListener(VerifyOtpActivity.this);
        binding.otpFifthDigitEdit.setOnKeyListener(VerifyOtpActivity.this);
        binding.otpSixthDigitEdit.setOnKeyListener(VerifyOtpActivity.this);

        // Focus changes only trigger requestFocusScroll; they leave the highlights and the
        // presenter position alone.
        binding.otpFirstDigitEdit.setOnFocusChangeListener(VerifyOtpActivity.this);
        binding.otpSecondDigitEdit.setOnFocusChangeListener(VerifyOtpActivity.this);
        binding.otpThirdDigitEdit.setOnFocusChangeListener(VerifyOtpActivity.this);
        binding.otpFourthDigitEdit.setOnFocusChangeListener(VerifyOtpActivity.this);
        binding.otpFifthDigitEdit.setOnFocusChangeListener(VerifyOtpActivity.this);
        binding.otpSixthDigitEdit.setOnFocusChangeListener(VerifyOtpActivity.this);

        binding.scrollView.postDelayed(() -> {
            binding.scrollView.smoothScrollTo(0, 400);
            binding.otpFirstDigitEdit.requestFocus();
            binding.otpFirstDigitCard.setCardElevation(ViewUtils.dpToPx(this, 6.0F));
        }, 560);

        binding.otpFirstDigitEdit.postDelayed(() -> {
            ClickThrottle.focus(binding.otpFirstDigitEdit);
            UiUtils.INSTANCE.showKeyboard(this, binding.otpFirstDigitEdit);
        }, 500);
    }

    /**
     * Stops SMS listening when the presenter reports that the code timed out; typed entry still
     * works.
     */
    @Override
    public void onOtpTimeout() {
        Logger.info("onOTPTimeOut");
        unregisterSmsReceiver();
    }

    @Override
    public void hideKeyboard() {
        ClickThrottle.hideKeyboard(binding.rootLayout);
    }

    /**
     * Clears focus from the last field and focuses the first before emptying all six. The empty
     * setText calls go through otpTextWatcher, which finds no non-empty focused field, advances
     * nothing and sets isOtpFilled to false.
     */
    public final void resetOtpFields() {
        binding.otpSixthDigitEdit.clearFocus();
        binding.otpFirstDigitEdit.requestFocus();
        binding.otpFirstDigitEdit.setText("");
        binding.otpSecondDigitEdit.setText("");
        binding.otpThirdDigitEdit.setText("");
        binding.otpFourthDigitEdit.setText("");
        binding.otpFifthDigitEdit.setText("");
        binding.otpSixthDigitEdit.setText("");
    }

    /**
     * Requests a new code for the number stored by sendRegistration. The SMS receiver is
     * registered again and attemptCount is reset before the request, so the two-attempt limit
     * starts over with each resend even if the request then fails. The resend timer is not
     * restarted here.
     */
    @Override
    public void resendOtp() {
        if (hasOtpError) {
            Analytics.logEvent("otp pass error", "clicked", "otp_error_getpassword");
        } else {
            Analytics.logEvent("otp pass", "clicked", "otp_getpassword");
        }
        registerSmsReceiver();
        this.attemptCount = 0;
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
        requestSubscription = apiService.loginPhoneNumber(UserPreferences.getInstance().getManualLoginPhoneNumber(), "Android", Build.VERSION.RELEASE, UserPreferences.getInstance().getDeviceIdentifier())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ProcessResult>() {
                    @Override
                    public void onNext(ProcessResult processResult) {
                        Logger.debug("LoginActivity", " manualLoginPhoneNumber onNext");
                    }

                    @Override
                    public void onCompleted() {
                        Logger.debug("LoginActivity", " manualLoginPhoneNumber onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug("LoginActivity", " manualLoginPhoneNumber onError");
                        presenter.errorVisibility.set(View.VISIBLE);
                        try {
                            com.lanretix.topup.model.remote.Error error = ((RetrofitException) e).fetchError();
                            if (error != null) {
                                // Error code 403 sets presenter.isBlocked; code 300 counts toward
                                // the two-attempt limit, exactly as a failed submission does.
                                if (error.getCode() != null && Integer.valueOf(error.getCode()) == 403) {
                                    presenter.isBlocked = true;
                                }

                                if (error.getCode() != null && Integer.valueOf(error.getCode()) == 300) {
                                    attemptCount++;
                                }

                            }
                            // The shown text is error_message_format around the helper message, or
                            // around msg_generic_error when that message is null or
                            // getErrorMessage throws.
                            final String message = helper.getErrorMessage(e);
                            presenter.errorMessage.set(getString(R.string.error_message_format, message == null ? getString(R.string.msg_generic_error) : helper.getErrorMessage(e)));
                        } catch (RetrofitException retrofitException) {
                            presenter.errorMessage.set(getString(R.string.error_message_format, getString(R.string.msg_generic_error)));
                        }
                    }
                });

    }

    /**
     * Repaints the six fields for a cursor at zero-based index pos. Every card drops to 0 dp and
     * only card pos rises to 6 dp; fields before pos get the filled background and the rest get
     * the plain one. Example: pos 3 raises the fourth card and marks the first three filled; pos 0
     * marks none; pos 6 raises no card and marks all six filled.
     */
    public final void highlightField(int pos) {
        List<CardView> cardList = new ArrayList<>();
        cardList.add(binding.otpFirstDigitCard);
        cardList.add(binding.otpSecondDigitCard);
        cardList.add(binding.otpThirdDigitCard);
        cardList.add(binding.otpFourthDigitCard);
        cardList.add(binding.otpFifthDigitCard);
        cardList.add(binding.otpSixthDigitCard);

        List<EditText> editTextList = new ArrayList<>();
        editTextList.add(binding.otpFirstDigitEdit);
        editTextList.add(binding.otpSecondDigitEdit);
        editTextList.add(binding.otpThirdDigitEdit);
        editTextList.add(binding.otpFourthDigitEdit);
        editTextList.add(binding.otpFifthDigitEdit);
        editTextList.add(binding.otpSixthDigitEdit);

        // Each card is first reset to 0 dp, so a card raised by an earlier call is lowered.
        for (int i = 0; i < cardList.size(); i++) {
            cardList.get(i).setCardElevation(ViewUtils.dpToPx(this, 0.0F));
            if (i == pos) {
                cardList.get(i).setCardElevation(ViewUtils.dpToPx(this, 6.0F));
            }
        }

        for (int i = 0; i < editTextList.size(); i++) {
            editTextList.get(i).setBackgroundResource(R.drawable.input_field_bg);
            if (i < pos) {
                editTextList.get(i).setBackgroundResource(R.drawable.otp_field_filled_bg);
            }
        }

    }

    /**
     * Every digit field reacts the same way when it gains focus; losing focus does nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.otpFirstDigitEdit:
                if (hasFocus) {
                    requestFocusScroll();
                }
                break;
            case R.id.otpSecondDigitEdit:
                if (hasFocus) {
                    requestFocusScroll();
                }
                break;
            case R.id.otpThirdDigitEdit:
                if (hasFocus) {
                    requestFocusScroll();
                }
                break;
            case R.id.otpFourthDigitEdit:
                if (hasFocus) {
                    requestFocusScroll();
                }
                break;
            case R.id.otpFifthDigitEdit:
                if (hasFocus) {
                    requestFocusScroll();
                }
                break;
            case R.id.otpSixthDigitEdit:
                if (hasFocus) {
                    requestFocusScroll();
                }
                break;
        }

    }

    /**
     * Handles key-down only. The first field advances when it already holds a character and the
     * key is not delete. The middle fields clear themselves and step back on delete, or advance
     * when already filled. The sixth only steps back on delete. Delete presses that step back
     * return true, so the EditText does not also apply the delete. Every other key returns false
     * and is handled normally, and typed characters then reach otpTextWatcher.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (view.getId()) {
                case R.id.otpFirstDigitEdit:
                    if (!TextUtils.isEmpty(binding.otpFirstDigitEdit.getText()) && keyCode != KeyEvent.KEYCODE_DEL) {
                        presenter.setSelectedPosition(2);
                        binding.otpSecondDigitEdit.requestFocus();
                        highlightField(1);
                    }
                    break;
                case R.id.otpSecondDigitEdit:
                    // Delete empties this field even when it is already empty, then moves focus
                    // and the highlight one field left. For example, delete in the third field
                    // clears it, focuses the second and runs highlightField(1). The presenter
                    // position is not changed on delete.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        binding.otpSecondDigitEdit.setText("");
                        binding.otpFirstDigitEdit.requestFocus();
                        highlightField(0);
                        return true;
                    }
                    if (!TextUtils.isEmpty(binding.otpSecondDigitEdit.getText())) {
                        presenter.setSelectedPosition(3);
                        binding.otpThirdDigitEdit.requestFocus();
                        highlightField(2);
                    }
                    break;
                case R.id.otpThirdDigitEdit:
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        binding.otpThirdDigitEdit.setText("");
                        binding.otpSecondDigitEdit.requestFocus();
                        highlightField(1);
                        return true;
                    }
                    if (!TextUtils.isEmpty(binding.otpThirdDigitEdit.getText())) {
                        presenter.setSelectedPosition(4);
                        binding.otpFourthDigitEdit.requestFocus();
                        highlightField(3);
                    }
                    break;
                case R.id.otpFourthDigitEdit:
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        binding.otpFourthDigitEdit.setText("");
                        binding.otpThirdDigitEdit.requestFocus();
                        highlightField(2);
                        return true;
                    }
                    if (!TextUtils.isEmpty(binding.otpFourthDigitEdit.getText())) {
                        presenter.setSelectedPosition(5);
                        binding.otpFifthDigitEdit.requestFocus();
                        highlightField(4);
                    }
                    break;
                case R.id.otpFifthDigitEdit:
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        binding.otpFifthDigitEdit.setText("");
                        binding.otpFourthDigitEdit.requestFocus();
                        highlightField(3);
                        return true;
                    }
                    if (!TextUtils.isEmpty(binding.otpFifthDigitEdit.getText())) {
                        presenter.setSelectedPosition(6);
                        binding.otpSixthDigitEdit.requestFocus();
                        highlightField(5);
                    }
                    break;
                case R.id.otpSixthDigitEdit:
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        binding.otpSixthDigitEdit.setText("");
                        binding.otpFifthDigitEdit.requestFocus();
                        highlightField(4);
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Order matters here: the presenter needs the binding, observePropertyChanges needs the
     * presenter, and helper and apiService must be set before startSmsRetriever, whose callbacks
     * call sendRegistration.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_login));
        }

        binding = DataBindingUtil.setContentView(this, R.layout.verify_otp_activity);
        presenter = new OtpPresenter(this, binding, this);

        setupStatusBarLayout();
        observePropertyChanges();

        // USER_ID is given to the presenter only when present and non-empty; sendRegistration
        // reads the same extra again.
        final String userId = getIntent().getStringExtra("USER_ID");

        if (userId != null && !userId.isEmpty()) {
            presenter.setUserId(userId);
        }
        binding.setPresenter(presenter);

        helper = ViewUtils.getInstance();
        apiService = TopupApplication.getApp(this).getAppComponent();
        addTextWatchers();
        Analytics.logScreen("otp_login");

        // The login request is sent from the retriever callbacks, so it goes out only after the
        // retriever task succeeds or fails, while the resend timer starts at once.
        startSmsRetriever();
        startOtpTimer();
    }

    /**
     * Matches the statusBarView height to the system status bar height from ScreenUtils by
     * changing its existing layout params in place.
     */
    public final void setupStatusBarLayout() {
        ScreenUtils.INSTANCE.setupStatusBar(this);
        final int statusBarHeight = ScreenUtils.INSTANCE.getStatusBarHeight(this);

        final ViewGroup.LayoutParams statusBarParams = binding.statusBarView.getLayoutParams();
        statusBarParams.height = statusBarHeight;

    }

    // reveals resendOtpButton after 30 seconds
    public final void startOtpTimer() {
        // A running timer is disposed first, so calling this again restarts the 30 seconds instead
        // of adding a second timer.
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }

        // Observable.timer emits once after 30 s; the emission is observed on the main thread
        // because it changes a view.
        timerSubscription = io.reactivex.Observable
                .timer(30, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> binding.resendOtpButton.setVisibility(View.VISIBLE));
    }

    /**
     * Listens for changes of presenter.isOtpFilled and sets the submit button alpha from it.
     */
    public final void observePropertyChanges() {
        presenter.isOtpFilled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (presenter.isOtpFilled.get()) {
                    binding.submitButton.setAlpha(1.0f);
                } else {
                    binding.submitButton.setAlpha(1.0f);
                }
            }
        });
    }

    /**
     * Both outcomes send the login request through sendRegistration; only success registers
     * smsReceiver, so after a failure the code has to be typed.
     */
    public final void startSmsRetriever() {
        Task<Void> smsTask = SmsRetriever.getClient(this).startSmsRetriever();
        smsTask.addOnSuccessListener(aVoid -> {
            Logger.info("SMS Retriever start");
            sendRegistration();
            registerSmsReceiver();
        });
        smsTask.addOnFailureListener(e -> {
            sendRegistration();
            Logger.info("SMS Retriever FAILED");
        });
    }

    /**
     * Asks the server to send a code to the USER_ID extra. On completion the number is stored as
     * the manual login number that resendOtp and submitOtp read. On error the activity finishes
     * with RESULT_OK carrying the error details, or finishes with no result when reading the error
     * throws RetrofitException.
     */
    public final void sendRegistration() {
        final String userId = getIntent().getStringExtra("USER_ID");
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
        requestSubscription = apiService.loginPhoneNumber(userId, "Android", Build.VERSION.RELEASE, UserPreferences.getInstance().getDeviceIdentifier())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ProcessResult>() {
                    @Override
                    public void onNext(ProcessResult processResult) {
                        Logger.debug("LoginActivity", " manualLoginPhoneNumber onNext");
                    }

                    @Override
                    public void onCompleted() {
                        UserPreferences.getInstance().setManualLoginPhoneNumber(userId);
                        EventLogger.logEvent("Complete_Registration_PhoneNumber");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.info("LoginActivity", " manualLoginPhoneNumber onError");
                        // Error details go back to the starting activity; ERROR_CODE is added only
                        // when the server error carries a code.
                        Intent intent = new Intent();
                        try {
                            com.lanretix.topup.model.remote.Error error = ((RetrofitException) e).fetchError();
                            if (error != null) {
                                if (error.getCode() != null) {
                                    intent.putExtra("ERROR_CODE", error.getCode());
                                }
                            }
                            intent.putExtra("ERROR_MESSAGE", helper.getErrorMessage(e));
                            setResult(RESULT_OK, intent);
                            finish();
                        } catch (RetrofitException retrofitException) {
                            finish();
                        }
                    }
                });
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * the exception is swallowed so this can run from timeout, SMS receipt and onDestroy in any
     * order.
     */
    public final void unregisterSmsReceiver() {
        try {
            unregisterReceiver(smsReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Releases the SMS receiver, the current request and the resend timer so their callbacks no
     * longer run after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterSmsReceiver();
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
            requestSubscription = null;
        }

        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
            timerSubscription = null;
        }
    }

    /**
     * Finishes the activity when the presenter asks through OtpView.
     */
    @Override
    public void closeScreen() {
        finish();
    }

    /**
     * Stops listening once a code arrives, then fills the six fields from the first six characters
     * of a non-empty code. Each setText runs otpTextWatcher, which advances only from the focused
     * field; with focus on the first field, each fill moves focus on and the sixth fill submits.
     */
    @Override
    public void onOtpReceived(String otpCode) {
        Logger.info("onOTPReceived");
        unregisterSmsReceiver();

        if (!otpCode.isEmpty()) {
            binding.otpFirstDigitEdit.setText(otpCode.charAt(0) + "");
            binding.otpSecondDigitEdit.setText(otpCode.charAt(1) + "");
            binding.otpThirdDigitEdit.setText(otpCode.charAt(2) + "");
            binding.otpFourthDigitEdit.setText(otpCode.charAt(3) + "");
            binding.otpFifthDigitEdit.setText(otpCode.charAt(4) + "");
            binding.otpSixthDigitEdit.setText(otpCode.charAt(5) + "");
        }
    }

    /**
     * Sends the joined six fields with the stored login number. With attemptCount at 2 or more no
     * request is made: the fields are cleared and the too-many-attempts message shows in the
     * warning color until resendOtp resets the count.
     */
    public void submitOtp() {
        Analytics.logEvent("otp_login", "clicked", "otp_login");

        // too many failed attempts: reset the input and show the limit message
        if (attemptCount >= 2) {
            resetOtpFields();
            highlightField(0);
            presenter.setSelectedPosition(-1);
            presenter.loadingVisibility.set(View.GONE);
            presenter.errorVisibility.set(View.VISIBLE);
            presenter.errorLineVisibility.set(View.VISIBLE);
            binding.errorLineText.setText(getString(R.string.error_message_format, getString(R.string.otp_too_many_attempts)));
            binding.errorLineText.setAllCaps(false);
            binding.errorLineText.setTextColor(ContextCompat.getColor(this, R.color.otp_attempts_warning));
        } else {
            final String otpCode = binding.otpFirstDigitEdit.getText().toString() + binding.otpSecondDigitEdit.getText().toString() + binding.otpThirdDigitEdit.getText().toString() + binding.otpFourthDigitEdit.getText().toString() + binding.otpFifthDigitEdit.getText().toString() + binding.otpSixthDigitEdit.getText().toString();
            presenter.loadingVisibility.set(View.VISIBLE);
            if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
                requestSubscription.unsubscribe();
            }
            // A completed call means the code was accepted: the success panel replaces the header,
            // message and input, then the profile is loaded and the push token registered.
            requestSubscription = apiService.loginOtp(otpCode, UserPreferences.getInstance().getManualLoginPhoneNumber())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<Token>() {
                        @Override
                        public void onNext(Token token) {
                            Logger.debug("VerifyOtpActivity", " subscribe manualLoginOTP onNext");
                        }

                        @Override
                        public void onCompleted() {
                            Logger.debug("VerifyOtpActivity", " subscribe manualLoginOTP onCompleted");
                            presenter.successVisibility.set(View.VISIBLE);
                            presenter.headerVisibility.set(View.GONE);
                            presenter.messageVisibility.set(View.GONE);
                            presenter.otpInputVisibility.set(View.GONE);
                            loadUserInfo();
                            subscribeFcm();
                            EventLogger.logEvent("Complete_Registration_OneTimePassword");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.debug("VerifyOtpActivity", " subscribe manualLoginOTP onError");
                            // Every failure, whatever its code, marks the error state, clears the
                            // six fields and moves the highlight back to the first field; only
                            // code 300 counts toward the limit. Example: a second 300 error moves
                            // attemptCount from 1 to 2, so this message already reads
                            // too-many-attempts and the next submitOtp takes the blocked branch.
                            hasOtpError = true;
                            presenter.errorLineVisibility.set(View.VISIBLE);
                            binding.errorLineText.setText(getString(R.string.otp_incorrect));
                            binding.errorLineText.setAllCaps(true);
                            binding.errorLineText.setTextColor(ContextCompat.getColor(VerifyOtpActivity.this, R.color.otp_error_text));
                            resetOtpFields();
                            presenter.loadingVisibility.set(View.GONE);
                            highlightField(0);
                            presenter.setSelectedPosition(-1);
                            presenter.errorVisibility.set(View.VISIBLE);
                            try {
                                com.lanretix.topup.model.remote.Error error = ((RetrofitException) e).fetchError();
                                if (error != null) {
                                    if (error.getCode() != null && Integer.valueOf(error.getCode()) == 300) {
                                        attemptCount++;
                                    }
                                }
                                // Message priority: the attempts message once attemptCount reaches
                                // 2, else the helper message, else msg_generic_error.
                                String msg = attemptCount >= 2 ? getString(R.string.otp_too_many_attempts) : helper.getErrorMessage(e) == null ? getString(R.string.msg_generic_error) : helper.getErrorMessage(e);
                                final String message = getString(R.string.error_message_format, msg);
                                presenter.errorMessage.set(message);
                            } catch (RetrofitException retrofitException) {
                                final String message = getString(R.string.error_message_format, getString(R.string.msg_generic_error));
                                presenter.errorMessage.set(message);
                            }
                        }
                    });
        }
    }

    /**
     * Registration is delegated to UiUtils; resendOtp and the retriever's success callback both
     * call this.
     */
    public final void registerSmsReceiver() {
        UiUtils.INSTANCE.registerSmsReceiver(this, this.smsReceiver, this);
    }
}
