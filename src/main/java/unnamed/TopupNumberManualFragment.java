/*
 * Runs a top-up form screen: the user enters a phone number, a 12-digit PIN, an optional note and
 * sometimes a captcha, then confirms and submits. Text watchers keep the raw digits in fields
 * while the boxes show formatted text, and TopupPinView holds shared view state such as captcha
 * visibility and the lock timer. A confirm dialog routes the positive click to submitTopup, which
 * either opens an OTP activity (result code 101) or calls the top-up API directly. Both paths end
 * in the same place: a success dialog or roulette screen, or an error dialog chosen by the server
 * error code.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.data.domain.LoanInfo;
import com.lanretix.topup.data.response.TopUpRequest;
import com.lanretix.topup.data.response.TopupResultResponse;
import com.lanretix.topup.model.exception.RetrofitException;
import com.lanretix.topup.model.remote.Captcha;
import com.lanretix.topup.model.remote.StageTopup;
import com.lanretix.topup.model.remote.TopupResult;
import com.lanretix.topup.ui.activity.MLScanActivity;
import com.lanretix.topup.ui.activity.SplashActivity;
import com.lanretix.topup.ui.fragment.topup.VerifyTopupOtpActivity;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import kotlin.Unit;
import rx.Subscription;
import com.squareup.picasso.Picasso;

/**
 * The `subscription` field is shared by the top-up condition request and the top-up call, so the
 * last one assigned is the one onDestroy cancels. The captcha request has its own field.
 */
public class TopupNumberManualFragment extends BaseFragment {
    private FragmentTopupBinding binding;
    private ApiService appComponent;
    private ViewUtils topupHelper;
    private Subscription subscription;
    private Subscription captchaSubscription;
    private AlertDialog dialog;
    private String realPin;
    private String code;
    private String msisdn = "";
    private String extraInfo;
    /**
     * Written by both the number watcher and the PIN watcher in beforeTextChanged. Only the number
     * watcher reads them, to place the cursor after reformatting.
     */
    private int previousLength;
    private int cursorPosition;
    /**
     * True when the number's first three characters match an entry in the short_topup_numbers
     * array. It then selects the 10-digit format and a maximum length of 12 instead of 11 digits
     * and 13.
     */
    private boolean shortFormat = false;
    private boolean shouldRefresh = false;
    private AlertDialog otpDialog;
    private ConfirmDialogBuilder dialogHelper;
    /**
     * Read from the "is_topup" argument in onCreate. It picks the title and info layout, and
     * whether submitTopup goes through OTP verification.
     */
    private boolean isTopup = false;
    private MessageDialog errorDialog;
    private TopupPinView pinView;
    private TopupResult topupResult;
    private LoanInfo loanInfo;

    public class RefreshEvent {}

    private TextWatcher msisdnWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Captured before the edit so afterTextChanged can tell an insertion (the text grew)
            // from a deletion and know where it happened.
            previousLength = s.length();
            cursorPosition = start;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            String input = s.toString();
            // The listener is removed before setText and added back afterwards. Without this,
            // setText would trigger this watcher again and recurse.
            binding.edtMsisdn.removeTextChangedListener(msisdnWatcher);

            ArrayList<String> listArray = new ArrayList<>(Arrays.asList((getResources().getStringArray(R.array.short_topup_numbers))));
            // Fewer than three characters leaves shortFormat as it was. The loop stops at the
            // first matching prefix; if no entry matches, the last iteration leaves shortFormat
            // false with a limit of 13.
            if (input.length() >= 3) {
                String inputPrefix = input.substring(0, 3);
                for (String s1 : listArray) {
                    if (inputPrefix.equals(s1)) {

                        shortFormat = true;
                        pinView.msisdnMaxLength.set(12);
                        break;

                    } else {

                        shortFormat = false;
                        pinView.msisdnMaxLength.set(13);

                    }
                }
            }

            // The limit of 13 leaves room for 11 digits plus two formatter characters, and 12 for
            // 10 digits plus two.
            String textFormat = topupHelper.formatMsisdn(input, shortFormat ? 10 : 11);
            binding.edtMsisdn.setText(textFormat);
            // An edit at or near the end puts the cursor at the end of the formatted text. When a
            // character is typed at position 3 or 7 (2 or 6 in short format) the cursor moves two
            // places, past the extra formatter character there; otherwise it moves one. On
            // deletion the cursor stays at the edit point.
            if (cursorPosition >= input.length() - 1) {
                binding.edtMsisdn.setSelection(textFormat.length());
            } else {
                if (previousLength < input.length()) {
                    if ((!shortFormat && (cursorPosition == 3 || cursorPosition == 7)) || (shortFormat && (cursorPosition == 2 || cursorPosition == 6))) {
                        binding.edtMsisdn.setSelection(cursorPosition + 2);
                    } else {
                        binding.edtMsisdn.setSelection(cursorPosition + 1);
                    }
                } else {
                    binding.edtMsisdn.setSelection(cursorPosition);
                }
            }
            binding.edtMsisdn.addTextChangedListener(msisdnWatcher);

            // The raw digits come from the text as typed, before formatting, so separators never
            // reach the request.
            msisdn = input.replaceAll("\\D+", "");
        }
    };

    private TextWatcher cardWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousLength = s.length();
            cursorPosition = start;

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            binding.edtPin.removeTextChangedListener(cardWatcher);

            // The cursor always goes to the end of the formatted PIN. realPin keeps only its
            // digits, and validateInput requires exactly 12 of them.
            binding.edtPin.setText(topupHelper.formatPin(s.toString()));
            binding.edtPin.setSelection(binding.edtPin.getText()
                    .length());
            binding.edtPin.addTextChangedListener(cardWatcher);

            realPin = s.toString().replaceAll("\\D+", "");
        }
    };

    private TextWatcher noteWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            extraInfo = s.toString();
        }
    };

    private TopupPinView.PinViewListener pinListener = new TopupPinView.PinViewListener() {

        @Override
        public void onReset() {
            // Resets by opening a brand-new instance of this fragment. Everything typed and all
            // fragment state is dropped rather than cleared field by field.
            ViewUtils.hideKeyboard(getActivity());
            if (navigationCallback != null) {
                TopupNumberManualFragment topupCardFragment1 = new TopupNumberManualFragment();
                navigationCallback.openFragment(topupCardFragment1, null);
                navigationCallback.setCurrentFragment(null, -1);
            }
        }

        @Override
        public void onRefreshCaptcha() {
            resetCaptcha();
        }

        @Override
        public void onSubmit() {
            String pin = null;
            if (loanInfo != null) {
                pin = loanInfo.getRealPin();
            }
            confirmAndShow(pin == null ? realPin : pin);
        }
    };

    private ConfirmDialogBuilder.DialogHelperCallback dialogListener = new ConfirmDialogBuilder.DialogHelperCallback() {
        @Override
        public void onPositiveClick() {
            if (dialog != null) {
                dialog.dismiss();
                String realPin = null;
                if (loanInfo != null) {
                    realPin = loanInfo.getRealPin();
                }
                // Tells the two dialogs apart by their text. The confirm dialog (title "confirm")
                // submits a normal top-up with the note. An error dialog whose message contains
                // the re_input text (added by showErrorCode for codes 301 and 302) resubmits with
                // isCardPayment true, which sends an empty note. Any other dialog only closes.
                if (getString(R.string.confirm).equals(dialogHelper.title.get())) {
                    submitTopup(false, realPin != null ? realPin : TopupNumberManualFragment.this.realPin);
                } else {
                    String btnLabel = dialogHelper.message.get();
                    if (btnLabel != null && btnLabel.contains(getString(R.string.re_input))) {
                        submitTopup(true, realPin != null ? realPin : TopupNumberManualFragment.this.realPin);
                    }
                }
                // shouldRefresh is only read here, and the event is posted only when a loan PIN
                // was used.
                if (realPin != null && shouldRefresh) {
                    EventBus.getInstance().post(new RefreshEvent());
                }
            }


        }

        @Override
        public void onNegativeClick() {
            if (dialog != null) {
                dialog.dismiss();
                String label = dialogHelper.message.get();
                // Only the invalid-number dialog reacts to its negative button: it replaces the
                // screen with a fresh instance of this fragment.
                if (getString(R.string.input_error_msisdn_msg).equals(label)) {
                    if (navigationCallback != null) {
                        navigationCallback.openFragment(new TopupNumberManualFragment(), null);
                        navigationCallback.setCurrentFragment(null, -1);
                    }
                }
            }
        }
    };

    /**
     * The flag is stored in arguments so it survives fragment re-creation; onCreate reads it back,
     * defaulting to false.
     */
    public static TopupNumberManualFragment newInstance(boolean isTopup) {
        Bundle args = new Bundle();
        TopupNumberManualFragment fragment = new TopupNumberManualFragment();
        args.putBoolean("is_topup", isTopup);
        fragment.setArguments(args);
        return fragment;
    }

    void updateViews() {
        // Returns early with no context, since getText and the binding updates below need an
        // attached fragment.
        if (getContext() == null) {
            return;
        }
        if (isTopup) {
            binding.tvTitle.setText(getContext().getText(R.string.topup));
            binding.layoutTopupInfo.setVisibility(View.VISIBLE);
        } else {
            binding.tvTitle.setText(getContext().getText(R.string.menu_topup));
            binding.layoutTopupInfo.setVisibility(View.GONE);
        }
        // Order matters: updateLoanInfo binds the PIN input and setupMsisdnField binds the number
        // input, both on the pinView created in onCreateView.
        updateLoanInfo();
        setupMsisdnField();
        updateTopupLabel();
    }

    private void resetCaptcha() {
        // Nothing to refresh while the captcha is GONE or INVISIBLE. The captcha only becomes
        // visible after requestTopupCondition or error codes 204 and 606 show it.
        if (pinView.captchaVisibility.get() == (View.GONE) || pinView.captchaVisibility.get() == View.INVISIBLE){
            return;
        }
        // A running captcha request is cancelled first so only one is kept in its own field; the
        // top-up condition and submit requests use a separate field and are left running.
        if (captchaSubscription != null && !captchaSubscription.isUnsubscribed()) {
            captchaSubscription.unsubscribe();
        }
        captchaSubscription = appComponent.getCaptcha().observeOn(RxSchedulers.defaultScheduler()).subscribe(new ApiObserver<Captcha>() {
            @Override
            public void onCompleted() {
                Logger.debug("TopupNumberManualFragment", "resetCaptcha onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.debug("TopupNumberManualFragment", "resetCaptcha onError");
            }

            @Override
            public void onNext(Captcha captcha) {
                Logger.debug("TopupNumberManualFragment", "resetCaptcha onNext");
                // A null or empty URL leaves the current captcha image in place. Errors are only
                // logged, so a failed refresh is silent to the user.
                if (captcha != null && captcha.getUrlCaptcha() != null && !captcha.getUrlCaptcha().isEmpty()) {
                    Picasso.with(getContext()).load(captcha.getUrlCaptcha())
                            .into(binding.imgCaptcha);
                }
            }
        });
    }

    private void showCardPayment() {
        // Marks the current result as a card payment and passes it to the roulette result screen.
        // topupResult must already be set by a successful top-up.
        RouletteResultFragment cardPaymentFragment = new RouletteResultFragment();
        cardPaymentFragment.setNavigationCallback(navigationCallback);
        topupResult.setPaymentTypeCard();
        cardPaymentFragment.setResult(topupResult);
        if (navigationCallback != null) {
            navigationCallback.openFragment(cardPaymentFragment, null);
        }
    }

    private void setupMsisdnField() {
        pinView.bindMsisdnInput(binding.edtMsisdn);
        // With msisdn still empty (length 0), the 11-digit format is used. Only a stored 10-digit
        // number picks the 10-digit format.
        binding.edtMsisdn.setText(topupHelper.formatMsisdn(msisdn, msisdn
                .length() == 10 ? 10 : 11));
        binding.edtMsisdn.addTextChangedListener(msisdnWatcher);
    }

    private void updateLoanInfo() {
        binding.layoutLoanAmount.setVisibility(View.GONE);
        binding.layoutLoanCode.setVisibility(View.GONE);
        // A null loan or null amount shows a formatted 0. The amount and code layouts are hidden
        // here anyway, while the manual and note inputs are always shown.
        binding.tvLoanAmount.setText(AmountFormatter.INSTANCE.format(Integer.valueOf(loanInfo != null && loanInfo.getAmount() != null ? loanInfo.getAmount().intValue() : 0)));

        binding.layoutManualInput.setVisibility(View.VISIBLE);
        binding.layoutNoteInput.setVisibility(View.VISIBLE);

        pinView.bindPinInput(binding.edtPin);
    }

    public void setLoanInfo(LoanInfo loanInfo) { this.loanInfo = loanInfo; }

    public void onLoanInfoLoaded(LoanInfo loanInfo){

    }

    private void showProgress(){
        if(navigationCallback != null){
            // Sets the host's title through the navigation callback; with no callback attached,
            // nothing happens.
            navigationCallback.setTitle(getString(R.string.menu_topup), 2);
        }
    }

    private void setupListeners() {
        binding.edtPin.addTextChangedListener(cardWatcher);
        binding.edtNote.addTextChangedListener(noteWatcher);
        // qr scan click
        ClickThrottle.onClick(binding.btnScanQr, () -> {
                    String msisdn = binding.edtMsisdn.getText()
                            .toString();
                    String trackingParams = "tu_qr";

                    Analytics.logEvent("topup_sc", "clicked", trackingParams);

                    if (TextUtils.isEmpty(msisdn)) {
                        dialog = topupHelper.createDialog(getActivity(), dialogHelper, dialogListener, getActivity().getString(R.string.title_dialog_info), getActivity().getString(R.string.scan_empty_msisdn_msg), "", getActivity().getString(R.string.ok_caption), 8, 0);
                        dialog.show();
                    } else {
                        openScanner();
                    }

                    // The click handler is a Kotlin function type, so the lambda must return Unit.
                    return Unit.INSTANCE;
                }
        );
    }

    private void openScanner() {
        Intent scanIntent = new Intent(getActivity(), MLScanActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("scan_format", 1);
        scanIntent.putExtras(bundle);
        if (getActivity() != null) {
            // Started from the host activity with request code 1109, so the host activity's
            // onActivityResult receives the scan result.
            getActivity().startActivityForResult(scanIntent, 1109);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateTopupLabel() {
        UserPreferences preferences = UserPreferences.getInstance();

        if (preferences.isUnlimitedTopup()) {
            // The quota line is the daily-left label followed by either the unlimited text or the
            // default-limit text, depending on the stored preference.
            binding.tvQuota.setText(getString(R.string.topup_quota_daily_left) + getString(R.string.topup_number_unlimited_title));
        } else {
            binding.tvQuota.setText(getString(R.string.topup_quota_daily_left) + getString(R.string.topup_number_default_limit));
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returned result re-requests the top-up condition and clears the captcha box. This
        // happens before the request code is checked, so any request code triggers it.
        requestTopupCondition();
        binding.edtCaptcha.setText("");
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == 101) {
                String intentResultString = data.getStringExtra("top_up_otp_result");
                // An empty or missing result string means the OTP step failed. Its error extras
                // then go through the same showErrorCode path used for direct API errors.
                if(intentResultString == null || intentResultString.equals("")) {
                    String errorCode = data.getStringExtra("errorCode");
                    String errorFields = data.getStringExtra("errorFields");
                    String errorMessage = data.getStringExtra("errorMessage");
                    String errorMessageApi = data.getStringExtra("errorMessageApi");
                    showErrorCode(errorCode, errorFields, errorMessage, errorMessageApi);
                }
                else {
                    // The result arrives as a JSON string, is wrapped in the response type and
                    // converted to the domain model. The success branch below matches
                    // sendRequest's onCompleted.
                    TopupResultResponse topupResultResponse = new TopupResultResponse(intentResultString);
                    topupResult = topupResultResponse.convertToDomainModel(getContext());

                    //Close OTP Dialog
                    if(otpDialog != null){
                        otpDialog.dismiss();
                    }
                    binding.edtCaptcha.setText("");

                    //Handle result
                    if (topupResult != null && topupResult.getSuccess() != null && topupResult.getSuccess()) {
                        pinView.captchaVisibility.set(View.GONE);
                        UserPreferences.getInstance().setLockedFromTopupTime(0);
                        if (navigationCallback != null) {
                            navigationCallback.updateUserInfo(null);
                        }
                        showSuccess(topupResult);
                    }
                }
            }
        }
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_topup_number_manual, container, false);

        // pinView must exist before setPinView and before updateViews, which bind the inputs to
        // it. The pinListener above receives its reset, captcha refresh and submit events.
        pinView = new TopupPinView(getActivity(),pinListener);
        binding.setPinView(pinView);
        pinView.bindInputLayout(binding.layoutPinInput);

        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
                .log("TopupNumberManualFragment onCreateView");

        showProgress();
        setupListeners();

        // Uses appComponent, set in onCreate, which the fragment lifecycle runs before
        // onCreateView.
        requestTopupCondition();
        updateViews();
        Analytics.log("topup_sc");
        EventLogger.log("View_PINCode");
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireNonNull makes the fragment fail fast if created without a context, since every
        // API call below goes through this component.
        appComponent = TopupApplication.getApp(Objects.requireNonNull(getContext())).getAppComponent();
        topupHelper = ViewUtils.getInstance();
        dialogHelper = new ConfirmDialogBuilder(getActivity());

        if (getArguments() != null) {
            isTopup = getArguments().getBoolean("is_topup", false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The image file path tracked by pinView is deleted when the fragment is destroyed.
        if(pinView.getImagePath() != null) {
            deleteFile(pinView.getImagePath());
        }
        // Cancelling both subscriptions stops late callbacks from touching the binding and pinView
        // after destruction.
        if(subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
        if (captchaSubscription != null && !captchaSubscription.isUnsubscribed()) {
            captchaSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
                .log("TopupNumberManualFragment onDestroyView");
    }

    @Override
    public void onResume() {
        super.onResume();
        // PIN and code may arrive through onPinChanged or onCodeChanged while pinView was not yet
        // created. They are pushed into it again when the screen resumes.
        if(realPin != null) {
            pinView.setRealPin(realPin);
        }
        if(code != null) {
            pinView.setCode(code);
        }
    }

    @Override
    public void onPhoneNumberChanged(String phoneNumber) {
        if (phoneNumber == null) {
            return;
        }
        // Strips non-digits and rewrites a leading country code 84 as 0. For example, "+84 912 345
        // 678" becomes "84912345678", then "0912345678". That has 10 digits, so the 10-digit
        // format is used.
        String numericValue = phoneNumber.replaceAll("\\D+", "");
        if (numericValue.length() >= 2
                && numericValue.substring(0, 2).equals("84")) {
            numericValue = "0" + numericValue.substring(2);
        }
        msisdn = numericValue;
        String formattedMsisdn = ViewUtils.getInstance().formatMsisdn(msisdn, msisdn
                .length() == 10 ? 10 : 11);
        if (binding != null) {
            binding.edtMsisdn.setText(formattedMsisdn);
            // The cursor goes to the end of the formatted text, capped at 13, the longest
            // formatted number length used by the number watcher.
            binding.edtMsisdn.setSelection(formattedMsisdn.length() <= 13 ? formattedMsisdn.length() : 13);
        }
    }

    /**
     * Stores the PIN even before the view exists; onResume pushes it into pinView later.
     */
    public void onPinChanged(String realPin) {
        this.realPin = realPin;
        if (pinView != null) {
            pinView.setRealPin(realPin);
        }
    }

    public void onCodeChanged(String cardCode) {
        this.code = cardCode;
        if (pinView != null) {
            pinView.setCode(cardCode);
        }
    }

    private void deleteFile(String path) {
        File fdelete = new File(path);
        fdelete.delete();
    }

    private void confirmAndShow(String pin) {
        ViewUtils.hideKeyboard(getActivity());
        // Closes any open dialog first, so at most one shared `dialog` is on screen when
        // validation or the confirm dialog replaces it.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!validateInput(pin)) return;
        showConfirmDialog(pin);
    }

    private void showConfirmDialog(String pin) {
        // The confirm message shows the raw digits and PIN. The note is appended only when it is
        // non-empty.
        String msg = getString(R.string.input_msisdn_confirm_topup_msg, msisdn, pin);
        if (extraInfo != null && !TextUtils.isEmpty(extraInfo)) {
            msg += getString(R.string.input_msisdn_confirm_topup_note_msg, extraInfo);
        }
        dialog = topupHelper.createDialog(getActivity(), dialogHelper, dialogListener, getString(R.string.confirm), msg, getString(R.string.cancel), getString(R.string.ok_caption), 0, 0);
        dialog.setCancelable(false);
        dialog.show();
    }

    private boolean validateInput(String pin) {
        // Checks run in order and stop at the first failure, each with its own non-cancelable info
        // dialog. The number needs at least 10 digits, the PIN must be non-empty with exactly 12
        // digits, and a visible captcha needs input.
        if (msisdn == null || msisdn.length() < 10) {
            dialog = topupHelper.createDialog(getActivity(), dialogHelper, dialogListener, getString(R.string.title_dialog_info), getString(R.string.input_error_msisdn_msg), "", getString(R.string.ok_caption), 8, 0);
            dialog.setCancelable(false);
            dialog.show();
            return false;
        }
        if (pin == null || pin.isEmpty()) {
            dialog = topupHelper.createDialog(getActivity(), dialogHelper, dialogListener, getString(R.string.title_dialog_info), getString(R.string.input_error_pin_msg), "", getString(R.string.ok_caption), 8, 0);
            dialog.setCancelable(false);
            dialog.show();
            return false;
        } else if (pin.length() != 12) {
            dialog = topupHelper.createDialog(getActivity(), dialogHelper, dialogListener, getString(R.string.title_dialog_info), getString(R.string.pin_code_incorrect), "", getString(R.string.ok_caption), 8, 0);
            dialog.setCancelable(false);
            dialog.show();
            return false;
        } else if (pinView.captchaVisibility.get() == (View.VISIBLE) && binding.edtCaptcha.getText()
                .toString()
                .isEmpty()) {
            showDialog(getString(R.string.title_dialog_info), getString(R.string.ocr_empty_captcha_msg));
            return false;
        }
        return true;
    }

    private void requestTopupCondition() {
        // Clears the stored lock time before asking the server. A nonzero time lock in the reply
        // restarts the timer.
        UserPreferences.getInstance()
                .setLockedFromTopupTime(0);
        // Any running condition or top-up request in the shared field is cancelled so only this
        // new one is tracked.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = appComponent.getTopupStage()
                .observeOn(RxSchedulers.defaultScheduler())
                .subscribe(new ApiObserver<StageTopup>() {
                    @Override
                    public void onCompleted() {
                        Logger.debug("TopupNumberManualFragment", "requestTopupCondition onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug("TopupNumberManualFragment", "requestTopupCondition onError");
                    }

                    @Override
                    public void onNext(StageTopup stageTopup) {
                        Logger.debug("TopupNumberManualFragment", "requestTopupCondition onNext");
                        if (stageTopup != null) {
                            // A non-empty captcha URL in the stage reply turns on the captcha and
                            // its refresh button. The captcha stays hidden otherwise, unless an
                            // error code shows it later.
                            if (stageTopup.getUrlCaptcha() != null && !stageTopup.getUrlCaptcha()
                                    .isEmpty()) {
                                pinView.captchaVisibility.set(View.VISIBLE);
                                pinView.captchaRefreshVisibility.set(View.VISIBLE);
                                Picasso.with(getContext()).load(stageTopup.getUrlCaptcha())
                                        .into(binding.imgCaptcha);
                            }
                            if (stageTopup.getTimeLock() != null && stageTopup.getTimeLock().intValue() > 0) {
                                // The server time lock is in seconds and the timer takes it times
                                // 1000; for example, 30 becomes 30000.
                                int timeLock = stageTopup.getTimeLock().intValue() * 1000;
                                pinView.startLockTimer(timeLock);
                            }
                        }
                    }
                });
    }

    private void submitTopup(boolean isCardPayment, String real_pin) {
        // The network check comes before the context check. Without a network the user gets the
        // no-connection dialog, with no request built.
        if (!ViewUtils.isNetworkConnected(getContext())) {
            showDialog(getString(R.string.title_dialog_info), getString(R.string.cannot_connect_internet_msg));
            return;
        }

        if (getContext() == null) {
            return;
        }

        // A card-payment resubmit sends an empty note; a normal submit sends the note box text.
        // The captcha text is always sent, even when empty.
        String extra_info = isCardPayment ? "" : binding.edtNote.getText()
                .toString();
        String code = binding.edtCaptcha.getText()
                .toString();


        TopUpRequest request = new TopUpRequest(msisdn, real_pin, "", extra_info, code);
        // Top-up mode hands the request to the OTP activity as JSON under request code 101.
        // onActivityResult then handles its result. Otherwise the API is called directly.
        if(isTopup){
            com.google.gson.Gson gson = new com.google.gson.Gson();
            Intent intent = new Intent(getContext(), VerifyTopupOtpActivity.class);
            intent.putExtra("top_up_request", gson.toJson(request));
            startActivityForResult(intent, 101);
        }
        else {
            sendRequest(request);
        }
    }

    private void sendRequest(TopUpRequest request){

        if (getContext() == null) {
            return;
        }

        if (!ViewUtils.isNetworkConnected(getContext())) {
            showAuthError(null, false);
            return;
        }

        pinView.showLoading();
        // The request is serialized into a single header string, which is the only argument passed
        // to the top-up call.
        String header = request.getData(getContext(),"");
        subscription = appComponent.topup(header)
                .observeOn(RxSchedulers.defaultScheduler())
                .subscribe(new ApiObserver<TopupResultResponse>() {
                    // Success is judged in onCompleted from the topupResult stored by onNext. A
                    // response that is not successful and has no error ends with the loading
                    // hidden and no dialog.
                    @Override public void onCompleted() {
                        pinView.hideLoading();
                        if (topupResult != null && topupResult.getSuccess() != null && topupResult.getSuccess()) {
                            pinView.captchaVisibility.set(View.GONE);
                            UserPreferences.getInstance().setLockedFromTopupTime(0);
                            if(navigationCallback != null) {
                                navigationCallback.updateUserInfo(null);
                            }
                            showSuccess(topupResult);
                        }
                    }

                    @Override public void onError(Throwable e) {
                        pinView.hideLoading();
                        handleThrowable(e);
                    }

                    // A null response leaves topupResult at its previous value, which onCompleted
                    // then checks.
                    @Override public void onNext(TopupResultResponse value) {

                        if(value != null) {
                            topupResult = value.convertToDomainModel(getContext());
                        }
                        pinView.hideLoading();
                    }
                });
    }

    private void handleThrowable(Throwable throwable) {
        if (throwable != null) {
            com.lanretix.topup.model.remote.Error err = null;
            try {
                // The error body is parsed only for RetrofitException. A message starting with
                // "401" is treated as an expired token before any code is looked at.
                if (throwable instanceof RetrofitException) {
                    err = ((RetrofitException) throwable).fetchError();
                }

                if (throwable.getMessage()
                        .startsWith(String.valueOf(401))) {
                    showAuthError(throwable, true);
                    return;
                }

                // Without a parsed error body the generic API message is shown.
                if (err == null) {
                    showErrorCode(null, null, null, topupHelper.getErrorMessage(throwable));
                    return;
                }

                // Codes 301, 302, 605, 204, 606, 700 and 701 get code-specific handling in
                // showErrorCode; any other code shows the server message as is. An exception
                // thrown while classifying, such as a non-numeric code, falls to the catch and
                // shows its message in the auth-error dialog.
                if (Integer.parseInt(err.getCode()) == 301 || Integer.parseInt(err.getCode()) == 302 || Integer.parseInt(err.getCode()) == 605 || Integer.parseInt(err.getCode()) == 204 || Integer.parseInt(err.getCode()) == 606 || Integer.parseInt(err.getCode()) == 700 || Integer.parseInt(err.getCode()) == 701) {
                    showErrorCode(err.getCode(), err.fields, err.getMessage(), topupHelper.getErrorMessage(throwable));
                } else {
                    showServerError(err);
                }
            } catch (Exception e) {
                showAuthError(e, false);
            }
        }
    }

    private void showAuthError(Throwable throwable, boolean tokenExpired) {
        if (getActivity() == null) {
            return;
        }

        // One MessageDialog is reused. It is dismissed before new text is set and shown again only
        // if not already showing.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }

        if (errorDialog == null) {
            errorDialog = new MessageDialog(getActivity());
        }

        String message;
        if (tokenExpired) {
            message = getString(R.string.token_expired_msg);
        } else {
            message = throwable == null ? getString(R.string.cannot_connect_internet_msg) : throwable.getMessage();
        }

        errorDialog.setTitleText(getString(R.string.title_dialog_info));
        errorDialog.setMessageText(message);
        errorDialog.setOnOkListener(new MessageDialog.Listener() {
            @Override
            public void onOkClicked() {
                // For an expired token, OK relaunches the splash screen and finishes this
                // activity. Otherwise it only closes the dialog.
                if (tokenExpired) {
                    startActivity(SplashActivity.createLaunchIntent(getContext()));
                    getActivity().finish();
                } else {
                    errorDialog.dismiss();
                }
            }
        });
        if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    private void showErrorCode(String code, String fields, String message, String messageApi) {
        if(loanInfo != null && loanInfo.getRealPin() != null){
            Analytics.log("View_LoanCode_Fail");
            EventLogger.log("View_LoanCode_Fail");
        }
        try {
            if(code != null){
                // For 301 and 302, a non-null message gets the re_input line appended. That text
                // is what makes the shared positive click resubmit with isCardPayment true. A null
                // message falls back to the default OTP error text.
                if (Integer.valueOf(code) == 301 || Integer.valueOf(code) == 302) {
                    message = (message == null) ? getString(R.string.topup_dialog_message_otp_error_default) : message + "\n" + getString(R.string.re_input);
                    dialog = topupHelper.createDialog(getActivity(), dialogHelper, dialogListener, getString(R.string.title_dialog_info), message, getString(R.string.cancel), getString(R.string.ok_caption), 0, 0);
                    if(dialog.isShowing()){
                        dialog.dismiss();
                    }
                    dialog.show();
                } else if (Integer.valueOf(code) == 605) {
                    // Starts a lock timer of 300000, which on the seconds-times-1000 scale used in
                    // requestTopupCondition is 300 seconds.
                    pinView.startLockTimer(300000L);
                    showDialog(getString(R.string.title_dialog_info), (message == null) ? getString(R.string.cannot_connect_internet_msg) : message);
                } else if (Integer.valueOf(code) == 204) {
                    // For 204, `fields` is loaded as the captcha image URL only when both are
                    // present and it differs from the message. 606 always shows the captcha and
                    // loads `fields` whenever non-null.
                    if (message != null && fields != null && !message.equals(fields)) {
                        pinView.captchaVisibility.set(View.VISIBLE);
                        pinView.captchaRefreshVisibility.set(View.VISIBLE);

                        Picasso.with(getContext()).load(fields)
                                .into(binding.imgCaptcha);
                    }

                    showDialog(getString(R.string.title_dialog_info), (message == null) ? getString(R.string.cannot_connect_internet_msg) : message);
                } else if (Integer.valueOf(code) == 606) {
                    pinView.captchaVisibility.set(View.VISIBLE);
                    pinView.captchaRefreshVisibility.set(View.VISIBLE);
                    if (fields != null) {
                        Picasso.with(getContext()).load(fields)
                                .into(binding.imgCaptcha);
                    }

                    showDialog(getString(R.string.title_dialog_info), (message == null) ? getString(R.string.cannot_connect_internet_msg) : message);
                } else if(Integer.valueOf(code) == 701){
                    String voucherCheckingMessage = null;
                    if(this.loanInfo != null){
                        voucherCheckingMessage = this.loanInfo.getRealPin();
                    }

                    showDialog(getString(R.string.title_dialog_info), (message == null) ? getString(R.string.cannot_connect_internet_msg) : message);
                }
                else {
                    showDialog(getString(R.string.title_dialog_info), (message == null) ? getString(R.string.cannot_connect_internet_msg) : message);
                }

            } else {
                // With no code, the API-level message is shown, falling back to the no-connection
                // text. Any parse failure of the code in the try also ends at the generic
                // no-connection dialog.
                showDialog(getString(R.string.title_dialog_info), (messageApi == null) ? getString(R.string.cannot_connect_internet_msg) : messageApi);
            }
        } catch (Throwable e) {
            showDialog(getString(R.string.title_dialog_info), getString(R.string.cannot_connect_internet_msg));
        }
    }

    private void showServerError(com.lanretix.topup.model.remote.Error err) {
        if (getActivity() == null) {
            return;
        }

        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }

        if (errorDialog == null) {
            errorDialog = new MessageDialog(getActivity());
        }

        // Shows the server's message as is in the shared error dialog. The OK button only
        // dismisses it.
        String message = err.getMessage();
        errorDialog.setTitleText(getString(R.string.title_dialog_info));
        errorDialog.setMessageText(message);
        errorDialog.setOnOkListener(new MessageDialog.Listener() {
            @Override
            public void onOkClicked() {
                errorDialog.dismiss();
            }
        });
        if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    private void showDialog(String title, String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Replaces the shared dialog with a non-cancelable info dialog that has only an OK button.
        // Its clicks still go to dialogListener.
        dialog = topupHelper.createDialog(getActivity(), dialogHelper, dialogListener, title, message, "", getString(R.string.ok_caption), 8, 0);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showSuccess(TopupResult topupResult) {
        UserPreferences preferences = UserPreferences.getInstance();
        // Counts completed top-ups and records their time before any result UI is shown.
        preferences.setTotalTopupCompletions(preferences.getTotalTopupCompletions() + 1);
        saveTimestamp();
        EventLogger.log("View_PaymentComplete");

        if (!preferences.isNotRateApp()) {
            long currentTime = System.currentTimeMillis();
            long lastTimeUse = preferences.getRemindLaterTime();
            // 432000000 ms is five days. Without the no-rate flag, and when there is no
            // remind-later time or it is older than five days, the scan-use counter goes up by one
            // but never past 2.
            if (lastTimeUse == 0 || currentTime - lastTimeUse > 432000000L) {
                int f = preferences.getScanQrUseCount();
                if (f < 2) {
                    preferences.setScanQrUseCount(f + 1);
                }
            }
        }

        // A roulette whose reward list is present and marked for display opens the roulette
        // screen. Otherwise a success dialog is shown, and closing it triggers the point-added
        // result.
        if (topupResult.getRoulette() != null && topupResult.getRoulette().getRewardList() != null && topupResult.getRoulette().getDisplay()) {
            showCardPayment();
        } else {
            showSuccessWithCallback(topupResult, () -> PointAddResultHandler.showAddPointResultForFragment(this, topupResult.getResultAddPoint(), false, null, null));
        }
    }

    /**
     * Both buttons close the dialog and run the same action, so the follow-up happens however the
     * user dismisses it.
     */
    private void showSuccessWithCallback(TopupResult topupResult, @NonNull Callbacks.DialogAction action) {
        ConfirmDialogBuilder.DialogHelperCallback listener = new ConfirmDialogBuilder.DialogHelperCallback() {
            @Override
            public void onPositiveClick() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                action.onAction();
            }

            @Override
            public void onNegativeClick() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                action.onAction();
            }
        };

        // The German locale groups thousands with dots; for example, 50000 is shown as "50.000". A
        // null value is shown as 0.
        NumberFormat nf = NumberFormat.getInstance(Locale.GERMAN);
        dialog = topupHelper.createDialog(getActivity(), dialogHelper, listener, "", Objects.requireNonNull(getActivity()).getString(R.string.topup_success_msg, nf.format(topupResult.getValueTopupSuccess() == null ? 0 : topupResult.getValueTopupSuccess())),
                "",
                getActivity().getString(R.string.ok_caption),
                8, 0);
        dialog.show();
    }

    private void saveTimestamp() {
        String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";
        // Stores the local time as day-month-year with a 24-hour clock. Locale.US keeps the digits
        // ASCII whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        String date = sdf.format(new Date());
        UserPreferences.getInstance().setLastTopupDate(date);
    }

    @Override
    public void showMessage(String message, float left, float top, float right, float bottom, int type, int payload) {
        if (message == null) {
            return;
        }
        // A scan result reaches this screen as a message, and only its text is used; it goes to
        // pinView and the position and type arguments are ignored.
        pinView.applyScanResult(message);
    }

    @Override
    public int getFragmentType() {
        return 9;
    }
}
