/*
 * Drives the top-up screen. It reformats the phone field as the user types, passes the bare digits
 * to the presenter, and routes the presenter's two callbacks to the pay-online or the manual loan
 * fragment. A quick-pay activity result leads to an airtime top-up call whose outcome picks a slot
 * game, a roulette screen or a success dialog. It also copies and shares a loan code. Fields are
 * shared across these paths: requireOtp is fetched asynchronously at view creation, and
 * topupResult is filled in onNext and read in onCompleted. onCreate must set phoneFormatter before
 * onCreateView uses it, and both subscription containers are cleared in onDestroyView.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.data.domain.LoanInfo;
import com.lanretix.topup.model.remote.CardToken;
import com.lanretix.topup.model.remote.CheckOTPResponse;
import com.lanretix.topup.model.remote.CheckOTPResponseKt;
import com.lanretix.topup.model.remote.TopupResult;
import com.lanretix.topup.ui.fragment.autotopup.PaymentSettingsActivity;
import com.lanretix.topup.ui.fragment.autotopup.QuickPayActivity;
import com.lanretix.topup.ui.fragment.slotgame.SlotGameFragment;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import rx.subscriptions.CompositeSubscription;

public class TopUpMainFragment extends BaseFragment {


    /**
     * Assigned in onCreateView, so it is null until the view exists; onPhoneNumberChanged checks
     * for that, but the other view methods assume it is set.
     */
    public TopupFragmentBinding binding;
    /**
     * True between onAttach and onDetach; the top-up callbacks check it before dismissing the
     * progress dialog.
     */
    public boolean attached;
    /**
     * Digits only, updated by the text watcher and by onPhoneNumberChanged; openPhoneFlow passes
     * this current value on.
     */
    public String phoneNumber;
    /**
     * Set by the first non-null onPhoneNumberChanged call and kept after that; the loan-code and
     * manual flows use it rather than the edited number.
     */
    public String initialPhoneNumber = null;
    public AlertDialog progressDialog, resultDialog;
    /**
     * Recorded in beforeTextChanged, together with changeStart, so afterTextChanged can tell an
     * insertion from a deletion and place the cursor.
     */
    public int previousLength;
    public int changeStart;
    /**
     * True when the first three typed characters match an entry of the short_number resource. It
     * selects format length 10 with max length 12, or 11 with 13 otherwise.
     */
    public boolean shortNumber = false;
    /**
     * Stays false until the OTP check replies, and on error; openLoanFlow reads whatever value is
     * present when it runs.
     */
    public boolean requireOtp = false;
    public TopUpPresenter topUpPresenter;
    public ApiService topUpApi;
    /**
     * Reset to null before each top-up request and set by each non-null onNext, so onCompleted
     * judges the last result received.
     */
    public TopupResult topupResult;
    public ViewUtils phoneFormatter;
    /**
     * Holds the click subscriptions and top-up calls; subscriptions below holds loan-info loads
     * from the other Rx library. Both are cleared, not disposed, in onDestroyView, so each can be
     * reused when the view is recreated.
     */
    public CompositeSubscription disposables = new CompositeSubscription();
    public io.reactivex.disposables.CompositeDisposable subscriptions = new io.reactivex.disposables.CompositeDisposable();
    public ConfirmDialogBuilder loadingDialogHelper;
    public LoanInfo loanInfo;

    /**
     * Both buttons only close the generic result dialog, if it is showing.
     */
    public ConfirmDialogBuilder.DialogHelperCallback dialogCallback = new ConfirmDialogBuilder.DialogHelperCallback() {
        @Override
        public void onConfirm() {
            if (resultDialog != null && resultDialog.isShowing()) {
                resultDialog.dismiss();
            }
        }

        @Override
        public void onCancel() {
            if (resultDialog != null && resultDialog.isShowing()) {
                resultDialog.dismiss();
            }
        }
    };

    public TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousLength = s.length();
            changeStart = start;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String inPutText = s.toString();
            // The listener is removed so that the setText below does not call this watcher again;
            // it is added back once the cursor has been placed.
            binding.phoneInput.removeTextChangedListener(phoneTextWatcher);
            ArrayList<String> shortNumbers = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.short_number)));
            // With fewer than three characters, shortNumber keeps its previous value.
            if (inPutText.length() >= 3) {
                String networkPrefix = inPutText.substring(0, 3);
                // A match sets short mode and breaks out of the loop, and each non-matching entry
                // resets to long mode, so the final state is "some entry matched". An empty list
                // changes nothing.
                for (String shortPrefix : shortNumbers) {
                    if (networkPrefix.equals(shortPrefix)) {
                        shortNumber = true;
                        topUpPresenter.maxLength.set(12);
                        break;
                    }
                    shortNumber = false;
                    topUpPresenter.maxLength.set(13);
                }
            }
            String formattedNumber = phoneFormatter.formatPhoneNumber(inPutText, shortNumber ? 10 : 11);
            binding.phoneInput.setText(formattedNumber);
            int endPosition;
            // An edit at or just before the end of the raw text puts the cursor at the end of the
            // formatted text.
            if (changeStart >= inPutText.length() - 1) {
                endPosition = formattedNumber.length();
                binding.phoneInput.setSelection(endPosition);
            } else if (previousLength < inPutText.length()) {
                //user add new number
                //jump over the space that formatting inserts after a digit group
                if (!shortNumber && (changeStart == 3 || changeStart == 7)
                        || shortNumber && (changeStart == 2 || changeStart == 6)) {
                    // Example: in long mode a digit typed at position 3 puts the cursor at 5
                    // instead of 4; any other position gives changeStart + 1.
                    endPosition = changeStart + 2;
                } else {
                    endPosition = changeStart + 1;
                }
                binding.phoneInput.setSelection(endPosition);
            } else {
                //user delete number
                binding.phoneInput.setSelection(changeStart);
            }
            binding.phoneInput.addTextChangedListener(phoneTextWatcher);

            // Taken from the raw text, not the formatted one, with every non-digit removed: "090
            // 12" becomes "09012".
            phoneNumber = inPutText.replaceAll("\\D+", "");
            if (null != topUpPresenter) {
                topUpPresenter.setPhoneNumber(phoneNumber);
            }
        }
    };
    /**
     * Maps the presenter's pay-online action to the phone flow and its manual action to the loan
     * flow.
     */
    public TopUpPresenter.TopUpPresenterCallback topUpCallback = new TopUpPresenter.TopUpPresenterCallback() {
        @Override
        public void onPayOnline() {
            openPhoneFlow();
        }

        @Override
        public void onManualTopup() {
            openLoanFlow();
        }
    };

    /**
     * Restores stored phone number formatting to the input field.
     */
    public final void restorePhoneNumber() {
        String phoneNumber = this.phoneNumber;
        if (phoneNumber != null) {
            // Formats as 10 digits only when exactly 10 are stored; any other length is formatted
            // as 11.
            int length = phoneNumber.length() != 10 ? 11 : 10;
            String formattedNumber = phoneFormatter.formatPhoneNumber(phoneNumber, length);
            binding.phoneInput.setText(formattedNumber);
        }
    }

    /**
     * Asks the API whether an OTP step is required. The answer arrives later and is stored in
     * requireOtp, and an error is treated as "not required".
     */
    public final void checkRequireOtp() {
        topUpApi.checkOTP()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<CheckOTPResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        requireOtp = false;
                    }

                    @Override
                    public void onNext(CheckOTPResponse checkOtpResult) {
                        requireOtp = CheckOTPResponseKt.isRequireOTP(checkOtpResult);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    public boolean isPaymentPending() {
        return false;
    }

    /**
     * Uses the trimmed code text; when it is empty, nothing is copied and no toast is shown.
     */
    public final void copyLoanCode() {
        String loanCode = binding.loanCodeLayout.loanCodeText.getText().toString().trim();
        if (!loanCode.isEmpty()) {
            UiUtils.INSTANCE.copyToClipboard(getContext(), loanCode, null);

            Toast.makeText(getContext(), getString(R.string.loan_code_sharing_popup_copied_code_toast_message, loanCode), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Does nothing when detached. Request code 13 is the one onActivityResult checks for the
     * quick-pay result.
     */
    public final void openQuickPay() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Analytics.trackEvent("topup", "clicked", "tu_qp");

        Intent intent = QuickPayActivity.Companion.createIntent(context);
        startActivityForResult(intent, 13);
    }

    /**
     * Seeds the manual fragment with the first phone number and, when present, the loan info,
     * shows it in place, then reports the number to the navigation callback if there is one.
     */
    public final void useLoanCode() {
        TopupNumberManualFragment fragment = new TopupNumberManualFragment();
        fragment.onPhoneNumberChanged(initialPhoneNumber);
        if (loanInfo != null) {
            fragment.setLoanInfo(loanInfo);
        }
        showFragment(fragment);

        if (navigationCallback != null) {
            navigationCallback.onPhoneNumberSelected(initialPhoneNumber);
        }
    }

    @Override
    public int getPageType() {
        return 2;
    }

    /**
     * Passes the OTP flag as known at this moment. Without a navigation callback the fragment is
     * built but never opened.
     */
    public final void openLoanFlow() {
        TopupNumberManualFragment fragment = TopupNumberManualFragment.newInstance(requireOtp);
        fragment.setNavigationCallback(navigationCallback);
        fragment.onPhoneNumberChanged(initialPhoneNumber);

        if (navigationCallback != null) {
            navigationCallback.openFragment(fragment, null);
            navigationCallback.onPhoneNumberSelected(initialPhoneNumber);
        }
    }

    /**
     * Unlike the loan flows, this one hands over the current edited number.
     */
    public final void openPhoneFlow() {
        PayOnlineFragment fragment = new PayOnlineFragment();
        fragment.setNavigationCallback(navigationCallback);
        fragment.setPhoneNumber(phoneNumber);

        if (navigationCallback != null) {
            navigationCallback.openFragment(fragment, null);
            navigationCallback.onPhoneNumberSelected(phoneNumber);
        }
    }

    @SuppressLint("SimpleDateFormat")
    public final void saveLastTopUpTime() {
        // Day-month-year with a 24-hour clock, in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String time = dateFormat.format(new Date());
        UserPreferences.getInstance().setLastTopupDate(time);
    }

    public final void showTitle() {
        if (navigationCallback != null) {
            // The title resource depends on whether loans are enabled; page index 2 matches
            // getPageType.
            navigationCallback.setTitle(getString(UserPreferences.getInstance().isLoanEnabled() ? R.string.bottom_navigation_topup : R.string.bottom_navigation_v2_topup), 2);
            navigationCallback.setActiveFragment((BaseFragment) null, -1);
        }
    }

    /**
     * Runs on every onCreateView through setupView, which matches disposables being cleared in
     * onDestroyView; each button goes through the click throttle.
     */
    public final void bindListeners() {
        binding.phoneInput.addTextChangedListener(phoneTextWatcher);
        disposables.add(ClickThrottle.clicks(binding.phoneSection)
                .subscribe(v -> {
                    if (getActivity() != null) {
                        ViewUtils.hideKeyboard(getActivity());
                    }
                }));

        disposables.add(ClickThrottle.clicks(binding.useCodeButton).subscribe(v -> setUseCodeMode(true)));
        disposables.add(ClickThrottle.clicks(binding.quickPayButton).subscribe(v -> openQuickPay()));
        disposables.add(ClickThrottle.clicks(binding.loanCodeLayout.copyButton).subscribe(v -> copyLoanCode()));
        disposables.add(ClickThrottle.clicks(binding.loanCodeLayout.useButton).subscribe(v -> {
            Analytics.trackEvent("Loan_Function", "clicked", "Tap_LoanCode_Use");
            EventLogger.logEvent("Tap_LoanCode_Use");
            useLoanCode();
        }));
        disposables.add(ClickThrottle.clicks(binding.loanCodeLayout.shareButton).subscribe(v -> {
            Analytics.trackEvent("Loan_Function", "clicked", "Tap_LoanCode_Share");
            EventLogger.logEvent("Tap_LoanCode_Share");
            shareLoanCode();
        }));
    }

    /**
     * Sets the title, hides the use-code button and label, then wires the listeners.
     */
    public final void setupView() {
        showTitle();
        setLoanCodeVisible(false);
        bindListeners();
    }

    /**
     * After the user picks a share target, loan info is loaded first, and only on success is the
     * message built and shown for that target.
     */
    public final void shareLoanCode() {
        Callbacks.getInstance().showShareOptions(getContext(),
                providerType -> loadLoanInfo(() -> showOptionDialog(providerType)));
    }

    public final void showLoadingDialog() {
        // Created once and reused; touching outside does not cancel it.
        if (progressDialog == null) {
            progressDialog = phoneFormatter.createLoadingDialog(getContext());
            progressDialog.setCanceledOnTouchOutside(false);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result for request code 13 is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 13) {
            final String amount = intent.getStringExtra("extra_amount");
            final String extPromoCode = intent.getStringExtra("extra_promo_code");
            final String phoneNumber = intent.getStringExtra("extra_phone_number");
            final CardToken token = intent.getParcelableExtra("extra_token");

            // All four extras are required; if any is missing, nothing happens. allowSlotMachine
            // is true for non-ATM card tokens.
            if (amount != null && extPromoCode != null && phoneNumber != null && token != null) {
                showResultDialogFor(amount, extPromoCode, phoneNumber, !token.isAtmCard());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.attached = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because onCreateView, through restorePhoneNumber and the dialogs, needs it
        // before the view returns.
        this.phoneFormatter = ViewUtils.getInstance();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater,
                             @Nullable ViewGroup viewGroup,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.top_up_main_fragment,
                viewGroup, false);
        topUpPresenter = new TopUpPresenter(getActivity(), topUpCallback);
        binding.setViewModel(this.topUpPresenter);
        // requireNonNull throws when the fragment has no context.
        this.topUpApi = TopupApplication.getApp(Objects.requireNonNull(getContext())).getAppComponent();
        loadingDialogHelper = new ConfirmDialogBuilder(getActivity());
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("TopUpMainFragment onCreateView");
        setupView();
        // Auto top-up opens the payment settings, as the drawer's item does.
        binding.btnAutoTopUp.setOnClickListener(v -> requireActivity().startActivityForResult(new Intent(getActivity(), PaymentSettingsActivity.class), 100));
        // Runs after setupView, so the text watcher is already attached and the restored text is
        // reformatted and sent to the presenter through it.
        restorePhoneNumber();
        // Started on each view creation, so requireOtp is refreshed every time the screen is
        // shown.
        checkRequireOtp();
        Analytics.trackScreen("topup");
        EventLogger.logEvent("View_TopUp");
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Stops pending clicks, top-up calls and loan-info loads, so their callbacks do not reach
        // a destroyed binding.
        disposables.clear();
        subscriptions.clear();
        super.onDestroyView();
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("TopUpMainFragment onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.attached = false;
    }

    @Override
    public void onPhoneNumberChanged(String dialedPhone) {
        if (dialedPhone == null) {
            return;
        }

        // Removes non-digits and replaces a leading 84 with 0: "+84 912 345 678" becomes
        // "84912345678", then "0912345678".
        dialedPhone = dialedPhone.replaceAll("\\D+", "");
        if (dialedPhone.length() >= 2 && dialedPhone.substring(0, 2).equals("84")) {
            dialedPhone = "0" + dialedPhone.substring(2, dialedPhone.length());
        }
        phoneNumber = dialedPhone;
        // Only the first number received becomes the initial one.
        if (initialPhoneNumber == null) {
            initialPhoneNumber = phoneNumber;
        }

        int length = dialedPhone.length() != 10 ? 11 : 10;
        ViewUtils phoneFormatter = ViewUtils.getInstance();
        String formattedPhone = phoneFormatter.formatPhoneNumber(dialedPhone, length);

        // Without a view, only the fields are updated. With one, setText also runs the text
        // watcher, which reformats the text and updates the presenter.
        if (binding != null) {
            binding.phoneInput.setText(formattedPhone);
            if (!formattedPhone.isEmpty()) {
                int maxPosition = formattedPhone.length();
                // The cursor goes one before the end for texts up to 13 characters and stays at 13
                // beyond that: length 12 gives 11, and length 15 gives 13.
                int cursorPosition = maxPosition <= 13 ? maxPosition - 1 : 13;
                binding.phoneInput.setSelection(cursorPosition);
            }
        }
    }

    public final void setLoanCodeVisible(boolean visible) {
        binding.useCodeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.useCodeLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Swaps the phone section and the loan-code container and posts the new state on the event
     * bus; analytics is sent only when entering code mode.
     */
    public void setUseCodeMode(boolean useCode) {
        binding.phoneSection.setVisibility(useCode ? View.GONE : View.VISIBLE);
        binding.loanCodeLayout.loanCodeContainer.setVisibility(useCode ? View.VISIBLE : View.GONE);
        EventBus.getInstance().post(new LoanCodeVisibilityEvent(useCode));
        if (useCode) {
            Analytics.trackEvent("Loan_Function", "clicked", "Tap_UseCode");
            EventLogger.logEvent("Tap_UseCode");
            Analytics.trackScreen("View_LoanCode");
            EventLogger.logEvent("View_LoanCode");
        }
    }

    /**
     * Any result dialog already showing is dismissed before it is replaced, so at most one stays
     * visible.
     */
    public final void showResultDialog(String msgTitle, String msgContent) {
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        resultDialog = phoneFormatter.createDialog(getActivity(),
                loadingDialogHelper,
                this.dialogCallback,
                msgTitle, msgContent, "",
                getString(R.string.txtButtonOK), 8, 0);
        resultDialog.show();
    }

    /**
     * Non-digits are removed from the amount ("50.000" becomes "50000"), and the request is tagged
     * "quickpay". Success or failure is decided in onCompleted from the stored result, not in
     * onNext.
     */
    public final void showResultDialogFor(String amount, String promoCode, String phoneNumber, boolean allowSlotMachine) {
        showLoadingDialog();
        topupResult = null;
        disposables.add(topUpApi.topupAirTime(phoneNumber,
                amount.replaceAll("\\D+", ""), promoCode, "quickpay")
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<TopupResult>() {
                    @Override
                    public void onCompleted() {
                        Logger.debug("Top up", "topupAirTime onCompleted");
                        // Dismisses the progress dialog only while the fragment is attached.
                        if (attached && progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Success needs a stored result whose success flag is true. A null result
                        // or a null or false flag shows the generic retry dialog.
                        if (topupResult != null && topupResult.getSuccess() != null && topupResult.getSuccess()) {
                            onTopupSuccess(topupResult);
                        } else {
                            showResultDialog(getString(R.string.generic_error_title), getString(R.string.retry_label));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug("Top up", "topupAirTime onError");
                        if (attached && progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Shows the formatter's message for the error, or the retry label when
                        // there is none; if building the message throws, it falls back to the
                        // retry label.
                        try {
                            showResultDialog(getString(R.string.generic_error_title),
                                    (phoneFormatter.getErrorMessage(e) == null) ? getString(R.string.retry_label) : phoneFormatter.getErrorMessage(e));
                        } catch (Throwable throwable) {
                            showResultDialog(getString(R.string.generic_error_title), getString(R.string.retry_label));
                        }
                    }

                    @Override
                    public void onNext(TopupResult topupResult) {
                        Logger.debug("Top up", "topupAirTime onNext");
                        // Null emissions are ignored, so an earlier result is kept.
                        if (topupResult != null) {
                            TopUpMainFragment.this.topupResult = topupResult;
                        }
                    }
                }));
    }

    public final void onTopupSuccess(TopupResult topupResult) {
        showTopupSuccess(topupResult);
    }

    public final void showTopupSuccess(TopupResult result) {
        UserPreferences preferences = UserPreferences.getInstance();
        // Counts the completion and stamps the time before choosing what to show.
        preferences.setTotalTopupCompletions(preferences.getTotalTopupCompletions() + 1);
        saveLastTopUpTime();
        EventLogger.logEvent("View_PaymentComplete");
        // Revenue is logged only when the amount is present.
        if (result.getValueTopupSuccess() != null) {
            EventLogger.logRevenue(result.getValueTopupSuccess().intValue(), "TopUp Online", "TopUp");
        }
        result.setPaymentTypeOnline();

        // A roulette payload that has a reward list and its display flag set leads to the slot
        // game, if the result allows it and the user has not hidden it, or to the roulette result
        // screen otherwise. Without one, a success dialog is shown, and its OK shows the point
        // result.
        if (result.getRoulette() != null && result.getRoulette().getRewardList() != null
                && result.getRoulette().getDisplay()) {
            if (result.allowSlotGame() && !preferences.isSlotGameHidden()) {

                SlotGameFragment slotGameFragment = SlotGameFragment.newInstance();
                slotGameFragment.setTopupResult(result);
                showFragment(slotGameFragment);
            } else {
                RouletteResultFragment fragment = new RouletteResultFragment();
                fragment.setResult(result);
                showFragment(fragment);
            }
        } else {
            Analytics.trackScreen("topup_success");
            showTopupSuccessDialog(result, () -> {
                Analytics.trackEvent("topup_success", "clicked", "topup_success_ok");
                PointAddResultHandler.showAddPointResultForFragment(this, result.getResultAddPoint(), false, null, null);
            });
        }
    }

    /**
     * OK dismisses the dialog and then runs action; cancel only dismisses it.
     */
    public final void showTopupSuccessDialog(TopupResult topupResult, @NonNull Callbacks.DialogAction action) {
        ConfirmDialogBuilder.DialogHelperCallback dialogHelperCallback = new ConfirmDialogBuilder.DialogHelperCallback() {
            @Override
            public void onConfirm() {
                if (resultDialog != null && resultDialog.isShowing()) {
                    resultDialog.dismiss();
                }
                action.onAction();
            }

            @Override
            public void onCancel() {
                if (resultDialog != null && resultDialog.isShowing()) {
                    resultDialog.dismiss();
                }
            }
        };
        // German grouping uses dots, so 50000 is shown as "50.000"; a missing amount is shown as
        // 0.
        NumberFormat format = NumberFormat.getInstance(Locale.GERMAN);
        String content = Objects.requireNonNull(getActivity())
                .getString(R.string.payment_use_phone_top_up_success_dialog, format.format(topupResult.getValueTopupSuccess() == null ? 0 : topupResult.getValueTopupSuccess()));
        resultDialog = phoneFormatter.createDialog(getActivity(),
                loadingDialogHelper, dialogHelperCallback,
                "", content, "", getActivity().getString(R.string.txtButtonOK), 8, 0
        );
        resultDialog.show();
    }

    public final void showOptionDialog(int providerType) {
        // Missing loan info or amount gives an amount of 0, and missing loan info gives an empty
        // code.
        String pCode = getString(R.string.label_loan_code_sharing_message,
                AmountFormatter.INSTANCE.format(null == loanInfo || null == loanInfo.getAmount() ? 0 : loanInfo.getAmount().intValue()),
                null == loanInfo ? "" : loanInfo.getRealPin());
        // Types 0, 1 and 3 go to specific share targets and 2 opens the general share dialog; any
        // other value does nothing.
        switch (providerType) {
            case 0:
                new TopUpOptionDialog().shareWithFirstTarget(this, pCode);
                break;
            case 1:
                new TopUpOptionDialog().shareWithSecondTarget(this, pCode);
                break;
            case 2:
                new TopUpOptionDialog().showShareDialog(this, pCode);
                break;
            case 3:
                new TopUpOptionDialog().shareWithThirdTarget(this, pCode);
                break;
        }

    }

    /**
     * Loads on the IO scheduler and reports on the main thread. The loaded value itself is not
     * used; success only runs the callback, and failure shows a cannot-retrieve dialog. The
     * subscription is cleared in onDestroyView.
     */
    public final void loadLoanInfo(LoanInfoRepository.LoanInfoCallback loanInfoCallback) {
        subscriptions.add(LoanInfoRepository.getInstance()
                .loadLoanInfo(getContext())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loanInfoCallback.onLoaded();
                }, e -> {
                    DialogHelper.INSTANCE.showConfirmDialog(getContext(),
                            getString(R.string.cannot_retrieve_loan),
                            getString(R.string.retry_label), false, null, null, null,
                            null);
                }));
    }
}
