/*
 * Runs the online top-up screen: a phone-number field above a two-page pager, where page 0 is a
 * BankListFragment and page 1 is a CardListFragment. Both pages report pay, add-card, delete-card
 * and focus actions back through paymentCallback. Each action reads the amount and selection from
 * its page, confirms with a dialog where needed, and starts one RxJava request through apiService;
 * every request first unsubscribes the shared subscription, so only the latest one can deliver.
 * Most requests store the payload in a field from onNext, then dismiss the loading dialog in
 * onCompleted and act on that field by opening a web form or password screen or by showing the
 * outcome. Those screens report back with request codes from 5 to 10 through onActivityResult or
 * onPaymentResult, which end in topupAirTime and, on success, showTopupSuccess. onCreateView must
 * run first, since it creates binding, paymentHelper, apiService, viewUtils and
 * confirmDialogBuilder.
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
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.data.response.AutoPayRequest;
import com.lanretix.topup.data.response.AutoPayResultResponse;
import com.lanretix.topup.model.remote.Bank;
import com.lanretix.topup.model.remote.CreditCard;
import com.lanretix.topup.model.remote.Form;
import com.lanretix.topup.model.remote.ProcessResult;
import com.lanretix.topup.model.remote.TopupResult;
import com.lanretix.topup.ui.activity.WebBrowserActivity;
import com.lanretix.topup.ui.fragment.autotopup.ListCardActivity;
import com.lanretix.topup.ui.fragment.autotopup.SetPasswordActivity;
import com.lanretix.topup.ui.fragment.slotgame.SlotGameFragment;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import rx.android.schedulers.AndroidSchedulers;
import kotlin.Unit;
import rx.Subscription;
import rx.Subscriber;

/**
 * Acts as the PayListener of both pager pages (each gets setCallback(this)), so they can push
 * phone changes, clear focus and forward payment results here.
 */
public class PayOnlineFragment extends BaseFragment implements PayListener {
    /**
     * Replaced by a fresh empty list at the start of loadCreditCards and then by the list from
     * onNext; it reaches the card page only when that request completes.
     */
    public ArrayList<CreditCard> cards = new ArrayList<>();
    public CardListFragment cardListFragment;

    /**
     * Holds the number as last set. The text watcher stores digits only, but setPhoneNumber and
     * setPhoneNumberText store the value exactly as passed, so each request method strips
     * whitespace or non-digits before sending.
     */
    public String phoneNumber;
    /**
     * Set by the text watcher when the first three characters match an entry of
     * short_phone_suffix; it chooses 10 rather than 11 as the format length.
     */
    public boolean shortNumber = false;

    /**
     * Updated with the selected position in the pager's onPageSelected.
     */
    public int currentPage;
    public BankListFragment bankListFragment;
    /**
     * A single slot shared by every confirm, success and result dialog; each new dialog overwrites
     * it, and the button callbacks dismiss whatever it holds at click time.
     */
    public AlertDialog dialog;
    public ViewUtils viewUtils;
    public PayOnlineBinding binding;
    /**
     * The one in-flight request. Each request method unsubscribes the previous one before
     * assigning, and onDetach cancels and clears it.
     */
    public Subscription subscription;
    /**
     * True from onAttach to onDetach; every callback checks it before dismissing the loading
     * dialog.
     */
    public boolean attached;
    /**
     * Created lazily by showLoadingDialog and reused for every request.
     */
    public AlertDialog loadingDialog;
    public ApiService apiService;
    /**
     * Reset to null before each top-up request, filled by onNext and read in onCompleted, so a
     * finished request with no emission shows the general error instead of an older result.
     */
    public TopupResult topupResult;
    /**
     * Follows the same pattern as topupResult for the form-returning requests: cleared before the
     * call, filled by onNext, used by onCompleted to open the web form.
     */
    public Form form;
    public ConfirmDialogBuilder confirmDialogBuilder;
    public PaymentHelper paymentHelper;

    /**
     * Handed to both pager pages in setupViewPager; it turns their button events into dialogs and
     * requests.
     */
    public PaymentHelper.PaymentCallback paymentCallback = new PaymentHelper.PaymentCallback() {
        @Override
        public void onBackToHome() {
            // Closes the keyboard before replacing this screen with TopUpMainFragment; with no
            // navigator nothing is replaced.
            ViewUtils.hideKeyboard(getActivity());

            if (navigator != null) {
                navigator.navigateTo(new TopUpMainFragment(), null);
            }
        }

        @Override
        public void onPay(final int callType) {
            ViewUtils.hideKeyboard(getActivity());
            // The length check runs on the stored value before non-digits are stripped, so
            // separators count toward the 10 characters when the number came from setPhoneNumber.
            if (phoneNumber == null || phoneNumber.length() < 10) {
                showResultDialog(getString(R.string.ergw40), getString(R.string.ergw116));
                return;
            }

            // Call types 2 and 5 come from the bank page and 1 and 6 from the card page; any other
            // value falls through and does nothing.
            switch (callType) {
                case 2:
                case 5:
                    if (!TextUtils.isEmpty(phoneNumber))
                        phoneNumber = phoneNumber.replaceAll("\\D+", "");

                    // Reads the amount text, selected bank and entered card number from the bank
                    // page; the amount keeps its formatting until the request methods strip
                    // non-digits.
                    String airTimeCode = bankListFragment.getAmountText();
                    Bank bank = bankListFragment.getSelectedBank();
                    String lastFourDigits = bankListFragment.getCardNumber();
                    // Both bank call types need a selected bank, otherwise an error dialog is
                    // shown and no request starts.
                    if (bank == null) {
                        showResultDialog(getString(R.string.ergw40), getString(R.string.ewd54));
                        return;
                    }

                    switch (callType) {
                        case 2: {//ATM Financial
                            // Arguments map to topupAtmCardForm as money, serviceCode and
                            // topupCode; a bank without a code sends an empty string.
                            topupAtmCardForm(airTimeCode, bank.getCode() != null ? bank.getCode() : "", lastFourDigits);
                            break;
                        }
                        case 5: {//ATM Autopay
                            // Arguments map positionally to listCardsThenContinue, so the amount
                            // text goes in as serviceCode, the bank code as topupCode and the card
                            // number as bankCodeDigit.
                            listCardsThenContinue(callType, airTimeCode, bank.getCode() != null ? bank.getCode() : "", lastFourDigits);
                            break;
                        }
                    }
                    break;
                case 1:
                case 6:
                    if (!TextUtils.isEmpty(phoneNumber))
                        phoneNumber = phoneNumber.replaceAll("\\D+", "");
                    // The card page supplies the amount and an optional saved card; the branch
                    // below depends on whether a card is selected.
                    String airTimeC = cardListFragment.getAmount();
                    CreditCard creditCard = cardListFragment.getSelectedCard();
                    // With no saved card, the proceed action sits on the second button and the
                    // first only dismisses. The saved-card branch below swaps these roles, and its
                    // label arguments are given in swapped order as well.
                    if (creditCard == null) {
                        ConfirmDialogBuilder.DialogHelperCallback dialogHelperCallback = new ConfirmDialogBuilder.DialogHelperCallback() {
                            @Override
                            public void onSecondButtonClick() {
                                if (dialog != null && dialog.isShowing())
                                    dialog.dismiss();
                                switch (callType) {
                                    // Autopay (type 6) continues through listCardsThenContinue
                                    // with empty bank fields; any other card type opens the
                                    // card-entry form.
                                    case 6: { //AT CC Autopay
                                        listCardsThenContinue(callType, airTimeC, "", "");
                                        break;
                                    }
                                    default: { //CC Financial
                                        topupByCreditCardForm(airTimeC);
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void onFirstButtonClick() {
                                if (dialog != null && dialog.isShowing())
                                    dialog.dismiss();
                            }

                        };
                        // The message template receives the phone number, then the amount, a zero
                        // amount and the amount again, each wrapped in the airtimeprice string.
                        dialog = viewUtils.createDialog(getActivity(), confirmDialogBuilder, dialogHelperCallback,
                                getString(R.string.confirm), getString(R.string.topupby_credit_card, phoneNumber,
                                        getString(R.string.airtimeprice, airTimeC), getString(R.string.airtimeprice, "0"),
                                        getString(R.string.airtimeprice, airTimeC)),
                                getString(R.string.close1), getString(R.string.enter), 0,
                                0);
                        dialog.show();
                    } else {
                        ConfirmDialogBuilder.DialogHelperCallback dialogHelperCallback = new ConfirmDialogBuilder.DialogHelperCallback() {
                            @Override
                            public void onSecondButtonClick() {
                                if (dialog != null && dialog.isShowing())
                                    dialog.dismiss();
                            }

                            @Override
                            public void onFirstButtonClick() {
                                if (dialog != null && dialog.isShowing())
                                    dialog.dismiss();
                                // For a saved card, type 6 still goes through
                                // listCardsThenContinue and ignores the selected card; otherwise
                                // the card's token is charged directly.
                                switch (callType) {
                                    case 6: { //AT CC Autopay
                                        listCardsThenContinue(callType, airTimeC, "", "");
                                        break;
                                    }
                                    default: { //CC Financial
                                        topupByCreditCardToken(creditCard, airTimeC);
                                        break;
                                    }
                                }
                            }
                        };
                        // Same layout as the dialog above, except the saved card's alias is
                        // inserted after the phone number.
                        dialog = viewUtils.createDialog(getActivity(), confirmDialogBuilder, dialogHelperCallback,
                                getString(R.string.topupwith_credit_card), getString(R.string.topupconfirm_credit_card, phoneNumber,
                                        creditCard.getCcNumberAlias(), getString(R.string.airtimeprice, airTimeC),
                                        getString(R.string.airtimeprice, "0"), getString(R.string.airtimeprice, airTimeC)),
                                getString(R.string.yes), getString(R.string.close1), 0,
                                0);
                        dialog.show();
                    }
                    break;
            }
        }

        @Override
        public void onAddCard() {
            // Clears form first, so a request that completes without emitting opens nothing.
            showLoadingDialog();
            form = null;
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }

            // Fetches the card-entry form and opens it with request code 6; onPaymentResult maps
            // code 6 to loadCreditCards, which refreshes the card page after a card is added.
            subscription = apiService.getAddCardForm("CreditCard", true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Form>() {
                        @Override
                        public void onCompleted() {
                            if (attached && loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // The browser opens only for non-empty form content; an empty form
                            // just closes the loading dialog.
                            if (form != null && form.getForm() != null && !TextUtils.isEmpty(form.getForm())) {
                                FragmentActivity activity = getActivity();
                                if (activity != null) {
                                    // Started from the host activity rather than the fragment, so
                                    // the result goes to the activity's onActivityResult, not this
                                    // fragment's.
                                    activity.startActivityForResult(WebBrowserActivity.createFormInputIntent(activity, form.getForm()), 6);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e1) {
                            if (attached && loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            try {
                                // getErrorMessage is called a second time to build the text; if
                                // either call throws, the catch still shows the general error, so
                                // a dialog appears in every failure case.
                                String message = viewUtils.getErrorMessage(e1);
                                showResultDialog(getString(R.string.ergw40), (message == null) ? getString(R.string.general_error) : viewUtils.getErrorMessage(e1));
                            } catch (Throwable e2) {
                                showResultDialog(getString(R.string.ergw40), getString(R.string.general_error));
                            }
                        }

                        @Override
                        public void onNext(Form form) {
                            if (form != null)
                                PayOnlineFragment.this.form = form;
                        }
                    });
        }

        @Override
        public void onDeleteCard() {
            // Deleting needs a selected card; without one the tap is ignored silently.
            final CreditCard creditCard = cardListFragment.getSelectedCard();
            if (creditCard == null) {
                return;
            }
            ConfirmDialogBuilder.DialogHelperCallback dialogHelperCallback = new ConfirmDialogBuilder.DialogHelperCallback() {
                @Override
                public void onSecondButtonClick() {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                }

                @Override
                public void onFirstButtonClick() {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    // The card is deleted only after the first button is pressed; the second
                    // button just closes the dialog.
                    deleteCreditCard(creditCard);
                }
            };
            // A null alias is shown as an empty string, so the message template always gets an
            // argument.
            dialog = viewUtils.createDialog(getActivity(), confirmDialogBuilder, dialogHelperCallback, getString(R.string.confirm),
                    getString(R.string.do_you_want_to_deletes, creditCard.getCcNumberAlias() == null ? "" : creditCard.getCcNumberAlias()), getString(R.string.yes),
                    getString(R.string.close1), 0, 0);
            dialog.show();
        }

        @Override
        public void onRequestFocus(int position, View gpView) {
            // A view must be focusable before requestFocus can take focus, so both flags are set
            // before the request and the keyboard is opened last.
            gpView.setFocusable(true);
            gpView.setFocusableInTouchMode(true);
            gpView.requestFocus();
            ViewUtils.showKeyboard(gpView, gpView.getContext());
        }

        @Override
        public void onBlockSelected(int blockID) {
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onDismiss() {

        }
    };

    @SuppressLint("SimpleDateFormat")
    public final void saveLastTopupTime() {
        // Formats the current moment in the default time zone as day-month-year followed by
        // 24-hour time; the lint warning about not passing a Locale is suppressed on this method.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String formattedDate = df.format(new Date());
        UserPreferences.getInstance().setLastTopupDate(formattedDate);
    }

    /**
     * Records the ATM failure in both Analytics and EventLogger under the same event name.
     */
    public final void logErrorAtm() {
        Analytics.logEvent("error_atm");
        EventLogger.logEvent("error_atm");
    }

    /**
     * Same as logErrorAtm, for credit-card failures.
     */
    public final void logErrorCredit() {
        Analytics.logEvent("error_credit");
        EventLogger.logEvent("error_credit");
    }

    public final void showLoadingDialog() {
        // Builds the dialog once and blocks outside-touch cancel; the isShowing check lets nested
        // request methods call this repeatedly without showing it twice.
        if (loadingDialog == null) {
            loadingDialog = viewUtils.createLoadingDialog(getContext());
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public final void loadCreditCards() {
        showLoadingDialog();
        // Reset before the call, so a request that completes with no emission hands an empty list
        // to the card page; on error the page is not updated.
        cards = new ArrayList<>();

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = apiService.getCreditCards()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<CreditCard>>() {
                    @Override
                    public void onCompleted() {
                        Logger.log("Top up", "getCreditCardInfo onCompleted");
                        if (attached && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The list goes to the card page only here, after completion, never from
                        // onNext.
                        cardListFragment.showCreditCards(cards);
                    }

                    @Override
                    public void onError(Throwable e1) {
                        Logger.log("Top up", "getCreditCardInfo onError");
                        if (attached && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        try {
                            String message = viewUtils.getErrorMessage(e1);
                            showResultDialog(getString(R.string.ergw40), (message == null) ? getString(R.string.general_error) : viewUtils.getErrorMessage(e1));
                        } catch (Throwable e2) {
                            showResultDialog(getString(R.string.ergw40), getString(R.string.general_error));
                        }
                    }

                    @Override
                    public void onNext(ArrayList<CreditCard> list) {
                        Logger.log("Top up", "getCreditCardInfo onNext");
                        // A null emission keeps the empty list set at the start.
                        if (list != null)
                            cards = list;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 starts the bank top-up whatever the result code is; the other codes need
        // RESULT_OK.
        if (requestCode == 10) {
            topupAirTime(bankListFragment.getAmountText(), bankListFragment.getCardNumber(), false);
        } else if (resultCode == Activity.RESULT_OK) {
            // listCardsThenContinue launches the password screen with the call type as request
            // code, so 5 (bank autopay) returns here and starts the top-up with the bank page's
            // amount and card number.
            if (requestCode == 5) {
                topupAirTime(bankListFragment.getAmountText(), bankListFragment.getCardNumber(), false);
            } else if (requestCode == 9 || requestCode == 6) {
                // Codes 9 and 6 use the card page's amount and no card number, and log failures as
                // credit errors.
                topupAirTime(cardListFragment.getAmount(), null, true);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with onDetach; the request callbacks use this flag before touching the loading
        // dialog.
        attached = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.pay_online_fragment, container, false);
        // paymentHelper must exist before setupViewPager, which reads its tab listener and tab
        // views.
        paymentHelper = new PaymentHelper(getActivity(), getContext());
        binding.setHelper(paymentHelper);
        FirebaseCrashlytics.getInstance().log("PayOnlineFragment onCreateView");
        // The pager is set up before apiService, viewUtils and confirmDialogBuilder are assigned;
        // none of them is needed until the user acts.
        setupViewPager(binding.tabLayout, binding.viewPager);
        apiService = TopupApplication.getApp(Objects.requireNonNull(getContext())).getAppComponent();
        viewUtils = ViewUtils.getInstance();
        confirmDialogBuilder = new ConfirmDialogBuilder(getActivity());
        if (navigator != null) {
            // The title follows whether autopay is already set up; the action button opens the
            // card list screen with argument 0.
            navigator.setTitle(getString(!UserPreferences.getInstance().hasAutoPay() ? R.string.autopay_card_setup : R.string.autopay_card_topup), 2);
            navigator.setActionListener(view -> getContext().startActivity(ListCardActivity.companion.createIntent(getContext(), 0)));
        }
        // The throttled autopay button only clears focus from the phone field; Unit.INSTANCE is
        // returned because the click handler is a Kotlin function.
        ClickThrottle.onClick(binding.autopayButton, () -> {
            binding.phoneInput.clearFocus();
            return Unit.INSTANCE;
        });
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FirebaseCrashlytics.getInstance().log("PayOnlineFragment onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared before cancelling so any late callback skips dialog work; the request is then
        // cancelled and an open loading dialog is closed.
        attached = false;
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Hook that forwards to showTopupSuccess; both request methods that return a TopupResult call
     * this on success.
     */
    public final void onTopupSuccess(TopupResult topupResult) {
        showTopupSuccess(topupResult);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        // A null number is ignored, leaving the field, the text box and both pages unchanged.
        if (phoneNumber == null) {
            return;
        }
        this.phoneNumber = phoneNumber;
        // Detaches the watcher before setPhoneNumberText attaches it again, so it is attached
        // only once and later typing keeps updating the stored number.
        if (binding != null) {
            binding.phoneInput.removeTextChangedListener(phoneTextWatcher);
            setPhoneNumberText(phoneNumber);
        }
        // Each page is told about the new number if it has already been created by setupViewPager.
        if (bankListFragment != null) {
            bankListFragment.onPhoneChanged(phoneNumber);
        }
        if (cardListFragment != null) {
            cardListFragment.onPhoneNumberChanged(phoneNumber);
        }
    }

    public final void setPhoneNumberText(String phoneNumber) {
        // The field keeps the value as passed; only the text shown in the box is normalised.
        if (phoneNumber == null) {
            return;
        }
        this.phoneNumber = phoneNumber;
        // Normalises to a local number: non-digits are removed and a leading 84 becomes 0. For
        // example "+84 912 345 678" becomes "84912345678" and then "0912345678".
        String number = phoneNumber.replaceAll("\\D+", "");
        if (number.length() >= 2 && number.substring(0, 2).equals("84")) {
            number = "0" + number.substring(2, number.length());
        }

        int phoneNumberLength = number.length();
        int maxLength;
        // A 10-digit result is formatted with a limit of 10; every other length uses 11. In the
        // example above, "0912345678" has 10 digits, so the limit is 10.
        switch (phoneNumberLength) {
            case 10: {
                maxLength = 10;
                break;
            }
            default:
                maxLength = 11;
                break;
        }
        String text = ViewUtils.getInstance().formatPhoneNumber(number, maxLength);
        if (binding != null) {
            binding.phoneInput.setText(text);
            // The cursor goes to the end of the text but never past position 13.
            binding.phoneInput.setSelection(text.length() > 13 ? 13 : text.length());
            // Adds the watcher only after setText, so the programmatic text is not reformatted.
            binding.phoneInput.addTextChangedListener(phoneTextWatcher);
        }
        // The description text below the input follows the same hasAutoPay check as the screen
        // title.
        if (!UserPreferences.getInstance().hasAutoPay()) {
            binding.autopayDescription.setText(getString(R.string.autopay_card_setup_des));
        } else {
            binding.autopayDescription.setText(getString(R.string.autopay_card_topup_des));
        }

    }

    public final void topupByCreditCardToken(CreditCard creditCard, String money) {
        // Without a non-empty card id, no request is made and no dialog is shown.
        if (creditCard == null || creditCard.getId() == null || TextUtils.isEmpty(creditCard.getId()))
            return;

        topupResult = null;
        showLoadingDialog();

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // The amount is reduced to digits, so "50.000" is sent as "50000"; the phone number is
        // sent as stored, which onPay has already reduced to digits.
        subscription = apiService.topupByCardToken(phoneNumber, creditCard.getId(), money.replaceAll("\\D+", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TopupResult>() {
                    @Override
                    public void onCompleted() {
                        Logger.log("Top up", "topupOnlineByCCToken onCompleted");
                        if (attached && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Only an explicit true success shows the result screen. A false or
                        // missing success flag shows the general error dialog.
                        if (topupResult != null && topupResult.getSuccess() != null && topupResult.getSuccess()) {
                            onTopupSuccess(topupResult);
                        } else {
                            showResultDialog(getString(R.string.ergw40), getString(R.string.general_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e1) {
                        Logger.log("Top up", "topupOnlineByCCToken onError");
                        logErrorCredit();
                        if (attached && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        try {
                            String message = viewUtils.getErrorMessage(e1);
                            showResultDialog(getString(R.string.ergw40), (message == null) ? getString(R.string.general_error) : viewUtils.getErrorMessage(e1));
                        } catch (Throwable e2) {
                            showResultDialog(getString(R.string.ergw40), getString(R.string.general_error));
                        }
                    }

                    @Override
                    public void onNext(TopupResult result) {
                        Logger.log("Top up", "topupOnlineByCCToken onNext");
                        if (result != null)
                            topupResult = result;
                    }
                });
    }

    public final void topupByCreditCardForm(String money) {
        form = null;
        showLoadingDialog();

        // Only whitespace is removed from the phone number here; other characters stay in the
        // stored value.
        if (!TextUtils.isEmpty(phoneNumber))
            phoneNumber = phoneNumber.replaceAll("\\s+", "");

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // On completion the returned form opens in the browser with request code 7, which
        // onPaymentResult maps to the card top-up.
        subscription = apiService.topupByCreditCardForm(phoneNumber, "CreditCard", true, false, money.replaceAll("\\D+", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Form>() {
                    @Override
                    public void onCompleted() {
                        Logger.log("Top up", "topupOnlineByFormPayment onCompleted");
                        if (attached && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Completion with no form or empty form content opens nothing and shows no
                        // dialog.
                        if (form != null && form.getForm() != null && !TextUtils.isEmpty(form.getForm())) {
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                activity.startActivityForResult(WebBrowserActivity.createFormInputIntent(activity, form.getForm()), 7);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e1) {
                        Logger.log("Top up", "topupOnlineByFormPayment onError");
                        logErrorCredit();
                        if (attached && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        try {
                            String message = viewUtils.getErrorMessage(e1);
                            showResultDialog(getString(R.string.ergw40), (message == null) ? getString(R.string.general_error) : viewUtils.getErrorMessage(e1));
                        } catch (Throwable e2) {
                            showResultDialog(getString(R.string.ergw40), getString(R.string.general_error));
                        }
                    }

                    @Override
                    public void onNext(Form result) {
                        Logger.log("Top up", "topupOnlineByFormPayment onError");
                        if (result != null)
                            form = result;
                    }
                });
    }

    /**
     * Opens the save-card form for the autopay path: type 5 sends "AtmCard" and reports back with
     * code 8, any other type sends "CreditCard" and code 7, and onPaymentResult maps these to the
     * bank and card top-ups.
     */
    public final void topupAndSaveCard(int type, String serviceCode, String topupCode, String bankCodeDigit) {
        form = null;
        showLoadingDialog();

        if (!TextUtils.isEmpty(phoneNumber))
            phoneNumber = phoneNumber.replaceAll("\\s+", "");

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // Without a context the method returns after the previous request is already cancelled and
        // the loading dialog is showing.
        if (getContext() == null)
            return;

        // The fields are packed into the request by AutoPayRequest, with a null bankCodeDigit sent
        // as an empty string.
        subscription = apiService.topupAndSaveCard(new AutoPayRequest().getTopupAndSaveCardData(getContext(), phoneNumber, bankCodeDigit != null ? bankCodeDigit : "",
                type == 5 ? "AtmCard" : "CreditCard",
                false, serviceCode, false, topupCode))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AutoPayResultResponse>() {
                    @Override
                    public void onCompleted() {
                        Logger.log("Top up", "topupOnlineByFormPayment onCompleted");
                        if (attached && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (form != null && form.getForm() != null && !TextUtils.isEmpty(form.getForm())) {
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                activity.startActivityForResult(WebBrowserActivity.createFormInputIntent(activity, form.getForm()),
                                        type == 5 ? 8 : 7);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e1) {
                        Logger.log("Top up", "topupOnlineByFormPayment onError");
                        logErrorCredit();
                        if (attached && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        try {
                            String message = viewUtils.getErrorMessage(e1);
                            showResultDialog(getString(R.string.ergw40), (message == null) ? getString(R.string.general_error) : viewUtils.getErrorMessage(e1));
                        } catch (Throwable e2) {
                            showResultDialog(getString(R.string.ergw40), getString(R.string.general_error));
                        }
                    }

                    @Override
                    public void onNext(AutoPayResultResponse response) {
                        Logger.log("Top up", "topupOnlineByFormPayment onError");
                        if (response != null)
                            form = response.convertToForm(getContext());
                    }
                });
    }

    public final void deleteCreditCard(CreditCard creditCard) {
        // Any running request is cancelled as well, since the deletion takes over the shared
        // subscription.
        showLoadingDialog();

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // A card without an id sends an empty string rather than skipping the call.
        subscription = apiService.deleteCard(creditCard.getId() != null ? creditCard.getId() : "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProcessResult>() {
                    @Override
                    public void onCompleted() {
                        if (attached && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // The card is removed from the page's list locally on completion, with no
                        // reload from the server.
                        cardListFragment.removeCard(creditCard);
                    }

                    @Override
                    public void onError(Throwable e1) {
                        if (attached && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Failures only close the loading dialog and print the stack trace, with
                        // no dialog for the user.
                        e1.printStackTrace();
                    }

                    @Override
                    public void onNext(ProcessResult result) {
                    }
                });
    }

    /**
     * Queries the card list only to read its success flag into requireOtp, then continues in one
     * of two ways. If the flag is true it calls topupAndSaveCard directly; otherwise it opens the
     * password screen with the call type as request code, so type 5 or 6 returns through
     * onActivityResult.
     */
    public final void listCardsThenContinue(int type, String serviceCode, String topupCode, String bankCodeDigit) {
        showLoadingDialog();
        if (!TextUtils.isEmpty(phoneNumber))
            phoneNumber = phoneNumber.replaceAll("\\s+", "");

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        if (getContext() == null)
            return;

        // The request body comes from AutoPayRequest and needs a context, which is why the null
        // check comes first.
        subscription = apiService.getListCard(new AutoPayRequest().getListCardData(getContext()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AutoPayResultResponse>() {
                    @Override
                    public void onCompleted() {
                        Logger.log("Top up", "topupOnlineByFormPayment onCompleted");
                        if (attached && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // requireOtp keeps its value from earlier calls when this response had no
                        // usable flag.
                        if (requireOtp) {
                            // The loading dialog was just dismissed, and topupAndSaveCard shows it
                            // again for the next request.
                            topupAndSaveCard(type, serviceCode, topupCode, bankCodeDigit);
                        } else {
                            if (getContext() != null) {
                                startActivityForResult(SetPasswordActivity.Companion.createTopupIntent(
                                        getContext(),
                                        phoneNumber,
                                        "from_topup_online",
                                        type,
                                        serviceCode,
                                        topupCode,
                                        bankCodeDigit),
                                        type);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e1) {
                        if (attached && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        try {
                            String message = viewUtils.getErrorMessage(e1);
                            showResultDialog(getString(R.string.ergw40), (message == null) ? getString(R.string.general_error) : viewUtils.getErrorMessage(e1));
                        } catch (Throwable e2) {
                            showResultDialog(getString(R.string.ergw40), getString(R.string.general_error));
                        }
                    }

                    @Override
                    public void onNext(AutoPayResultResponse response) {
                        Logger.log("Top up", "topupOnlineByFormPayment onError");
                        // The flag is copied only when the converted result and its success value
                        // are both non-null; conversion runs up to three times for these checks.
                        if (getContext() != null && response != null && response.convertToAutoPayResult(getContext()) != null && response.convertToAutoPayResult(getContext()).isSuccess() != null) {
                            requireOtp = response.convertToAutoPayResult(getContext()).isSuccess();
                        }
                    }
                });
    }

    @Override
    public void clearPhoneFocus() {
        // Called by the pages through PayListener; it drops focus from the phone field and hides
        // its keyboard.
        binding.phoneInput.clearFocus();
        ClickThrottle.hideKeyboard(binding.phoneInput);
    }

    /**
     * Arguments map as money, serviceCode and topupCode; the returned form opens with request code
     * 8, which onPaymentResult maps to the bank top-up.
     */
    public final void topupAtmCardForm(String money, String serviceCode, String topupCode) {
        form = null;
        showLoadingDialog();
        if (!TextUtils.isEmpty(phoneNumber))
            phoneNumber = phoneNumber.replaceAll("\\s+", "");

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = apiService.topupByAtmForm(phoneNumber, "AtmCard", false, false, money.replaceAll("\\D+", ""), serviceCode, topupCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Form>() {
                    @Override
                    public void onCompleted() {
                        Logger.log("Top up", "topupOnlineByFormPayment onCompleted");
                        if (attached && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Form content is preferred over the URL; if both are empty an empty
                        // redirect is still opened, since only a null form skips the browser.
                        if (form != null) {
                            String redirectUrl;
                            if (form.getForm() != null && !TextUtils.isEmpty(form.getForm())) {
                                redirectUrl = form.getForm();
                            } else if (form.getUrl() != null && !TextUtils.isEmpty(form.getUrl())) {
                                redirectUrl = form.getUrl();
                            } else {
                                redirectUrl = "";
                            }
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                // This flow uses createFormPaymentIntent, while the card and
                                // add-card flows use createFormInputIntent.
                                activity.startActivityForResult(WebBrowserActivity.createFormPaymentIntent(activity, redirectUrl), 8);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e1) {
                        logErrorAtm();
                        if (attached && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Logger.log("Top up", "topupOnlineByFormPayment onCompleted");
                        try {
                            String message = viewUtils.getErrorMessage(e1);
                            showResultDialog(getString(R.string.ergw40), (message == null) ? getString(R.string.general_error) : viewUtils.getErrorMessage(e1));
                        } catch (Throwable e2) {
                            showResultDialog(getString(R.string.ergw40), getString(R.string.general_error));
                        }
                    }

                    @Override
                    public void onNext(Form result) {
                        Logger.log("Top up", "topupOnlineByFormPayment onCompleted");
                        if (result != null)
                            form = result;
                    }
                });
    }

    /**
     * Final step of every flow once the web form or password screen returns; bankCodeDigit is null
     * on the card path, and isCredit only picks which error event is logged.
     */
    public final void topupAirTime(String money, String bankCodeDigit, boolean isCredit) {
        showLoadingDialog();
        topupResult = null;
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // The amount is reduced to digits and the request is tagged with the fixed source value
        // "payonline".
        subscription = apiService.topupAirTime(phoneNumber, money.replaceAll("\\D+", ""), bankCodeDigit, "payonline")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TopupResult>() {
                    @Override
                    public void onCompleted() {
                        Logger.log("Top up", "topupAirTime onCompleted");
                        if (attached && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Only an explicit true success flag shows the success path; a false,
                        // missing or absent result shows the general error.
                        if (topupResult != null && topupResult.getSuccess() != null && topupResult.getSuccess()) {
                            onTopupSuccess(topupResult);
                        } else {
                            showResultDialog(getString(R.string.ergw40), getString(R.string.general_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e1) {
                        Logger.log("Top up", "topupAirTime onError");
                        if (isCredit) {
                            logErrorCredit();
                        } else {
                            logErrorAtm();
                        }
                        if (attached && loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        try {
                            String message = viewUtils.getErrorMessage(e1);
                            showResultDialog(getString(R.string.ergw40), (message == null) ? getString(R.string.general_error) : viewUtils.getErrorMessage(e1));
                        } catch (Throwable e2) {
                            showResultDialog(getString(R.string.ergw40), getString(R.string.general_error));
                        }
                    }

                    @Override
                    public void onNext(TopupResult result) {
                        Logger.log("Top up", "topupAirTime onNext");
                        if (result != null)
                            topupResult = result;
                    }
                });
    }


    public final void showTopupSuccess(final TopupResult topupResult) {
        // Increments the stored completion count and saves the top-up time before any result
        // screen is shown.
        UserPreferences.getInstance().setTotalTopupCompletions(UserPreferences.getInstance().getTotalTopupCompletions() + 1);
        saveLastTopupTime();
        EventLogger.logEvent("View_PaymentComplete");
        // Revenue is logged only when a value is present, truncated to an int.
        if (topupResult.getValueTopupSuccess() != null) {
            EventLogger.logRevenue(topupResult.getValueTopupSuccess().intValue(), "TopUp Online", "TopUp");
        }

        // The payment type is set before the result is handed to any result screen.
        topupResult.setPaymentTypeOnline();
        // A roulette with a reward list and its display flag set leads to a game screen; otherwise
        // the simple success dialog is shown.
        if (topupResult.getRoulette() != null && topupResult.getRoulette().getRewardList() != null && topupResult.getRoulette().getDisplay()) {
            // The slot game needs both server permission and the local setting not hiding it;
            // otherwise the roulette result screen is shown.
            if (topupResult.allowSlotGame() && !UserPreferences.getInstance().isSlotGameHidden()) {
                SlotGameFragment fragment = SlotGameFragment.newInstance();
                fragment.setResultType(ResultType.TOP_UP);
                fragment.setTopupResult(topupResult);
                showFragment(fragment);
            } else {
                RouletteResultFragment cardPaymentFragment = new RouletteResultFragment();
                cardPaymentFragment.setResult(topupResult);
                showFragment(cardPaymentFragment);
            }
        } else {
            // The point-add result is shown only from the dialog's second button, after the dialog
            // closes.
            Callbacks.DialogAction dialogAction = () -> {
                PointAddResultHandler.showAddPointResultForFragment(this, topupResult.getResultAddPoint(), false, null, null);
            };
            showTopupSuccessDialog(topupResult, dialogAction);
        }
    }

    public final void showTopupSuccessDialog(final TopupResult topupResult, @NonNull Callbacks.DialogAction action) {
        ConfirmDialogBuilder.DialogHelperCallback dialogHelperCallback = new ConfirmDialogBuilder.DialogHelperCallback() {
            @Override
            public void onSecondButtonClick() {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                // Only this button runs the follow-up action; the first button just closes the
                // dialog.
                action.onAction();
            }

            @Override
            public void onFirstButtonClick() {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        };
        // German number format groups thousands with a dot, so a value of 50000 is shown as
        // "50.000"; a missing value leaves the amount blank.
        NumberFormat format = NumberFormat.getInstance(Locale.GERMAN);
        dialog = viewUtils.createDialog(getActivity(), confirmDialogBuilder, dialogHelperCallback, "", Objects.requireNonNull(getActivity()).getString(R.string.success_topup_online,
                topupResult.getValueTopupSuccess() != null ? format.format(topupResult.getValueTopupSuccess()) : ""),
                "",
                getActivity().getString(R.string.yes), 8, 0);
        dialog.show();
    }

    public final void showResultDialog(String title, String message) {
        // Any open dialog is closed before the slot is overwritten, so only one result dialog is
        // on screen.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = viewUtils.createDialog(getActivity(), confirmDialogBuilder, dialogCallback, title, message,
                "",
                getString(R.string.yes), 8, 0);
        dialog.show();
    }

    /**
     * Used by showResultDialog; both buttons only close the current dialog.
     */
    public ConfirmDialogBuilder.DialogHelperCallback dialogCallback = new ConfirmDialogBuilder.DialogHelperCallback() {
        @Override
        public void onSecondButtonClick() {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }

        @Override
        public void onFirstButtonClick() {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }

    };

    @Override
    public void onPaymentResult(int requestCode) {
        // Codes 8 and 10 run the bank top-up and codes 7 and 9 the card top-up; code 6, from the
        // add-card form, reloads the card list, and any other code is ignored.
        switch (requestCode) {
            case 8:
            case 10: {
                topupAirTime(bankListFragment.getAmountText(), bankListFragment.getCardNumber(), false);
                break;
            }
            case 7:
            case 9: {
                topupAirTime(cardListFragment.getAmount(), null, true);
                break;
            }
            case 6: {
                loadCreditCards();
                break;
            }
        }
    }

    //Setup viewPager
    public final void setupViewPager(final TabLayout tabLayout, final ViewPager viewPager) {
        // Without an activity the method returns before creating the pages, leaving both page
        // fields null.
        if (getActivity() == null)
            return;

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        /**
         * Setup bank ATM
         */
        // A recreated view finds its pages still in the child manager, under the adapter's tags.
        bankListFragment = (BankListFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":0");
        if (bankListFragment == null) bankListFragment = new BankListFragment();
        bankListFragment.setCallback(this);
        bankListFragment.setPickerListener(paymentCallback);
        bankListFragment.onPhoneChanged(phoneNumber);
        adapter.addFragment(bankListFragment, getString(R.string.atm_title));

        /**
         * Setup credit card
         */
        cardListFragment = (CardListFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":1");
        if (cardListFragment == null) cardListFragment = new CardListFragment();
        cardListFragment.setCallback(this);
        cardListFragment.setNavigator(navigator);
        cardListFragment.setListener(paymentCallback);
        cardListFragment.onPhoneNumberChanged(phoneNumber);
        adapter.addFragment(cardListFragment, getString(R.string.paycard_title));

        // The adapter must be set before setupWithViewPager, which builds the tabs from its
        // titles; updateTabViews then needs those tabs to exist.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
        updateTabViews(tabLayout, viewPager);
        tabLayout.addOnTabSelectedListener(paymentHelper.createTabListener());
        // The only call passes binding.viewPager, so this listener is attached to the same pager.
        // On each page change it drops phone focus, hides the keyboard and logs which page was
        // chosen.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.phoneInput.clearFocus();
                ViewUtils.hideKeyboard(getActivity());
                currentPage = position;
                switch (position) {
                    case 0: {
                        Analytics.logEvent("online_bank_topup");
                        break;
                    }
                    case 1: {
                        Analytics.logEvent("online_credit");
                        Analytics.logClickEvent("online_credit", "clicked", "online_credit");
                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Shows the current number and attaches the text watcher; while phoneNumber is still null
        // this returns early, so the watcher is attached only when setPhoneNumber later supplies a
        // number.
        setPhoneNumberText(phoneNumber);
    }

    public final void updateTabViews(TabLayout tabLayout, ViewPager viewPager) {
        // Each tab gets a custom view from paymentHelper, flagged as selected only for the pager's
        // current page, which is also selected in the tab bar.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                if (viewPager.getCurrentItem() == i) {
                    tab.setCustomView(paymentHelper.updateTabView(null, i, true));
                    tab.select();
                } else {
                    tab.setCustomView(paymentHelper.updateTabView(null, i, false));
                }
            }
        }
        // Clears phone focus, which selecting a tab could otherwise leave on the input.
        binding.phoneInput.clearFocus();
    }

    /**
     * Set from the card-list response in listCardsThenContinue and kept across calls; it starts as
     * false.
     */
    public boolean requireOtp = false;
    /**
     * Reformats the phone field after each edit and pushes the digits-only number to both pages.
     */
    public TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            // The watcher removes itself before setText and adds itself back afterwards, because
            // setText would call afterTextChanged again and loop without end.
            binding.phoneInput.removeTextChangedListener(phoneTextWatcher);
            String[] shortPhone = getResources().getStringArray(R.array.short_phone_suffix);
            ArrayList<String> shortPhoneList = new ArrayList<>(Arrays.asList(shortPhone));
            // Text shorter than three characters leaves shortNumber and the helper's max length as
            // they were. The loop resets the flag for each entry that does not match and stops at
            // the first match, so it ends true only when some entry matches.
            if (str.length() >= 3) {
                String prefix = str.substring(0, 3);
                for (String phone : shortPhoneList) {
                    if (prefix.equals(phone)) {
                        shortNumber = true;
                        // A short prefix lowers the input's max length from 13 to 12 characters,
                        // and the number is formatted with 10 digits instead of 11.
                        paymentHelper.phoneMaxLength.set(12);
                        break;
                    } else {
                        shortNumber = false;
                        paymentHelper.phoneMaxLength.set(13);
                    }
                }
            }
            final String newText = viewUtils.formatPhoneNumber(str, shortNumber ? 10 : 11);
            binding.phoneInput.setText(newText);
            // The cursor is moved to the end, since replacing the text with its formatted form
            // would otherwise move it.
            binding.phoneInput.setSelection(binding.phoneInput.length());
            binding.phoneInput.addTextChangedListener(phoneTextWatcher);
            // Taken from the text as typed, before formatting, but with every non-digit removed.
            phoneNumber = str.replaceAll("\\D+", "");
            if (cardListFragment != null) cardListFragment.onPhoneNumberChanged(phoneNumber);
            if (bankListFragment != null) bankListFragment.onPhoneChanged(phoneNumber);
        }
    };

    @Override
    public int getScreenId() {
        // Fixed screen id 10 that this fragment reports as its getScreenId override.
        return 10;
    }
}
