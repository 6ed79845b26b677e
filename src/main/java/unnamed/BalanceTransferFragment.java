/*
 * Screen for sending part of the balance to another phone number. Two text watchers keep the view
 * model's isLoading flag true only while both the phone and amount fields hold text. The phone
 * watcher also reformats the number and records its digits. A transfer click copies the fields
 * into amount and phoneNumber and checks the amount against a 5000 minimum, the view model's
 * amount and a 1000 step. It then runs one prepareBalanceTransfer request, and completion opens
 * the confirmation screen with userInfo, phoneNumber and amount. An amount, userInfo or picked
 * phone given before the view exists is kept in fields and applied in onCreateView.
 */
package unnamed;

import android.content.Context;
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

import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.remote.ProcessResult;
import com.lanretix.topup.model.remote.UserInfo;
import com.lanretix.topup.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

public class BalanceTransferFragment extends BaseFragment {
    /**
     * Null until onCreateView; restoreAmount, bindUserInfo, readInputs and onPhoneNumberPicked
     * check it before touching views.
     */
    public BalanceTransferBindingBase binding;
    /**
     * True from onAttach until onDetach or onDestroy; restoreAmount, bindUserInfo and the transfer
     * error callback act only while it is set.
     */
    public boolean attached;
    public BalanceTransferViewModel transferViewModel;
    public AlertDialog errorDialog, messageDialog;
    public ViewUtils helper;
    /**
     * The single in-flight prepareBalanceTransfer request; it is replaced on each new transfer and
     * cancelled when the fragment is destroyed or detached.
     */
    public Subscription subscription;

    public UserInfo userInfo;
    /**
     * amount and phoneNumber hold the last values read from the fields or passed in; phoneDigits
     * is the number with every non-digit removed, reused when the phone field is rebuilt.
     */
    public String amount, phoneNumber, phoneDigits;
    public ConfirmDialogBuilder dialogFactory;
    public ApiService repository;

    /**
     * Set by the phone watcher from the first three characters; it keeps its previous value while
     * the text is shorter than three, and chooses the 10- or 11-digit format.
     */
    public boolean prefixMatched = false;

    public BalanceTransferFragment() {
        // the result is not used here
        UserPreferences.getInstance().isPostpaid();
    }

    /**
     * The watcher is attached before the saved digits are written, so this setText already runs it
     * and reformats the text; a 10-digit value uses the 10-digit format, any other length the
     * 11-digit one.
     */
    public final void initPhoneField() {
        binding.phoneInput.addTextChangedListener(phoneWatcher);
        if (phoneDigits != null) {
            binding.phoneInput.setText(helper.formatPhoneNumber(phoneDigits, phoneDigits.length() == 10 ? 10 : 11));
        }
    }

    public TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Read before the field is rewritten below, so phoneDigits comes from the text as
            // typed, not from the reformatted text.
            String phoneNumber = s.toString();
            // The flag is true only when both this field and the amount field are non-empty, the
            // same rule the amount watcher in setupListeners applies.
            if (!TextUtils.isEmpty(phoneNumber)) {
                if (!TextUtils.isEmpty(binding.amountInput.getText().toString())) {
                    transferViewModel.isLoading.set(true);
                } else {
                    transferViewModel.isLoading.set(false);
                }
            } else {
                transferViewModel.isLoading.set(false);
            }

            // The watcher detaches itself because the setText below would call afterTextChanged
            // again and recurse without end; it is re-added after the cursor is placed.
            binding.phoneInput.removeTextChangedListener(phoneWatcher);
            ArrayList<String> prefixes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.transfer_phone_prefixes)));
            if (phoneNumber.length() >= 3) {
                String prefix = phoneNumber.substring(0, 3);
                // A match sets prefixMatched and 12 and stops the loop; a mismatch sets false and
                // 13, so the outcome is decided by the first matching entry or, if none matches,
                // by the last entry checked. With an empty prefix array nothing changes.
                for (String prefixFromCsv : prefixes) {
                    if (prefix.equals(prefixFromCsv)) {
                        prefixMatched = true;
                        transferViewModel.selectionCount.set(12);
                        break;
                    } else {
                        prefixMatched = false;
                        transferViewModel.selectionCount.set(13);
                    }
                }
            }

            String formattedNumber = helper.formatPhoneNumber(phoneNumber, prefixMatched ? 10 : 11);
            binding.phoneInput.setText(formattedNumber);
            // setText resets the cursor, so it is moved back to the end.
            binding.phoneInput.setSelection(binding.phoneInput.length());
            binding.phoneInput.addTextChangedListener(phoneWatcher);

            phoneDigits = phoneNumber.replaceAll("\\D+", "");
             if (null != transferViewModel) {
                 transferViewModel.setPhoneNumber(phoneDigits);
             }
        }
    };

    /**
     * Writes the stored amount into its field only once the view model and binding exist and the
     * fragment is attached; otherwise the value waits for onCreateView, which calls this again.
     */
    public final void restoreAmount() {
        if (amount == null) {
            return;
        }

        if (null != transferViewModel && null != binding && attached) {
            binding.amountInput.setText(amount);
        }
    }

    /**
     * Same guard as restoreAmount; setUserInfo may run before the view exists, so onCreateView
     * repeats the call.
     */
    public final void bindUserInfo() {
        if (null != transferViewModel && null != binding && attached) {
            transferViewModel.updateBalance(userInfo);
        }
    }

    public BalanceTransferViewModel.TransferListener transferListener = new BalanceTransferViewModel.TransferListener() {
        @Override
        public void onTransferClick() {
            // Inputs are read first because validateAmount parses the amount field, not the view
            // model.
            readInputs();
            if (validateAmount()) {
                performTransfer();
            }
        }

        @Override
        public void onCancelClick() {
            Analytics.logEvent("balance_transfer", "clicked", "bt_more_information");
            EventLogger.logEvent("Tap_Balance_Transfer_Information");
            // The current entries are stored in fields and on MainActivity before the info screen
            // opens.
            readInputs();
            BaseFragment infoFragment = new BalanceTransferInfoFragment();
            infoFragment.setNavigationListener(navigationListener);
            if (navigationListener != null) {
                navigationListener.openFragment(infoFragment, null);
            }
        }
    };

    @Override
    public int getRequestCode() {
        // The same 34 is passed with the title in showTransferHeader.
        return 34;
    }

    @Override
    public void onPhoneNumberPicked(String phone) {
        // A null pick leaves every field unchanged.
        if (phone == null) {
            return;
        }

        // Keeps the picked text as given; only phoneDigits is normalized.
        phoneNumber = phone;

        String digits = phone.replaceAll("\\D+", "");
        // a leading 84 country code becomes a leading 0
        if (digits.length() >= 2 && digits.substring(0, 2).equals("84")) {
            // Example: "+84 912 345 678" strips to "84912345678" and becomes "0912345678", ten
            // digits, so the 10-digit format is used.
            digits = "0" + digits.substring(2, digits.length());
        }
        phoneDigits = digits;
        String formattedText = ViewUtils.getInstance().formatPhoneNumber(digits, digits.length() == 10 ? 10 : 11);

        if (binding != null) {
            // With the watcher already attached by initPhoneField, this setText runs it too, which
            // reformats the text and updates phoneDigits again.
            binding.phoneInput.setText(formattedText);
            int textLength = binding.phoneInput.length();
            // The cursor goes one before the end for texts up to 13 characters and to index 13
            // otherwise; Math.max keeps an empty field at 0. Example: length 12 puts it at 11.
            binding.phoneInput.setSelection(Math.max(0, textLength <= 13 ? textLength - 1 : 13));
        }
    }

    public void setAmount(String amount) {
        // Null is ignored so an earlier amount is not cleared.
        if (amount == null) {
            return;
        }
        this.amount = amount;
        restoreAmount();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an activity, repository stays null and performTransfer then does nothing.
        if (getActivity() != null) {
            repository = TopupApplication.getApp(getActivity()).getAppComponent();
        }
        helper = ViewUtils.getInstance();
    }

    /**
     * Both buttons do the same thing: dismiss whichever of the two dialogs exists.
     */
    public ConfirmDialogBuilder.DialogHelperCallback dialogListener = new ConfirmDialogBuilder.DialogHelperCallback() {
        @Override
        public void onPositiveClick() {
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
            if (messageDialog != null) {
                messageDialog.dismiss();
            }
        }

        @Override
        public void onNegativeClick() {
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
            if (messageDialog != null) {
                messageDialog.dismiss();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_balance_transfer, container, false);
        transferViewModel = new BalanceTransferViewModel(getActivity(), transferListener);
        binding.setViewModel(transferViewModel);
        dialogFactory = new ConfirmDialogBuilder(getActivity());
        // Order matters: bindUserInfo and restoreAmount need the binding and view model, and
        // initPhoneField runs last so the watcher it triggers already sees the restored amount
        // when it sets isLoading.
        showTransferHeader();
        setupListeners();
        bindUserInfo();
        restoreAmount();
        initPhoneField();
        Analytics.logScreen("balance_transfer");
        EventLogger.logEvent("View_Balance_Transfer");
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        attached = false;
        // Cancels any pending request so its callbacks stop reaching this fragment; onDetach
        // repeats the same steps, and the null check lets the second run pass through.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }

    public final void performTransfer() {
        // Returns silently when onCreate had no activity to get the repository from.
        if (repository == null) {
            return;
        }

        // Only one request runs at a time: an earlier one is cancelled before a new one starts.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // isLoading stays false while the request runs and goes back to true on any value, error
        // or completion.
        transferViewModel.isLoading.set(false);
        subscription = repository.prepareBalanceTransfer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ProcessResult>() {
                    @Override
                    public void onNext(ProcessResult processResult) {
                        transferViewModel.isLoading.set(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are shown only while the fragment is still added and attached.
                        if (getActivity() != null && isAdded() && attached) {
                            transferViewModel.isLoading.set(true);
                            try {
                                // A null message from the helper, or a throw while getting it,
                                // falls back to the generic error text.
                                showErrorDialog(helper.getErrorMessage(t) == null ? getString(R.string.msg_generic_error) : helper.getErrorMessage(t));
                            } catch (Throwable ex) {
                                showErrorDialog(getString(R.string.msg_generic_error));
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        transferViewModel.isLoading.set(true);
                        navigateToConfirmation();
                    }

                });
    }

    public final void navigateToConfirmation() {
        BalanceTransferConfirmFragment confirmationFragment = new BalanceTransferConfirmFragment();
        // phoneNumber here is the field text as read by readInputs, with its formatting, not
        // phoneDigits.
        confirmationFragment.setUserInfo(userInfo);
        confirmationFragment.setReceiverPhone(phoneNumber);
        confirmationFragment.setTransferAmount(amount);
        confirmationFragment.setNavigationListener(navigationListener);
        if (navigationListener != null) {
            navigationListener.openFragment(confirmationFragment, null);
        }
    }

    /**
     * Validates the entered transfer amount.
     */
    public final boolean validateAmount() {
        // Each failing rule shows its own dialog and returns false, and the rules run in order, so
        // only the first failure is reported; without an activity it returns false with no dialog.
        if (getActivity() == null) {
            return false;
        }

        int processTransferAmount;
        try {
            // A blank or non-numeric amount, or one beyond int range, throws here and reports the
            // over-balance message with the view model's amount.
            processTransferAmount = Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            showInfoDialog(String.format(getActivity().getString(R.string.transfer_amount_over_balance) , String.valueOf(transferViewModel.amount)));
            return false;
        }
        // Example: 4000 fails the 5000 minimum; 12500 passes it and, if within the view model's
        // amount, fails the check below because 12500 % 1000 is 500.
        if (processTransferAmount < 5000) {
            showInfoDialog(String.format(getActivity().getString(R.string.transfer_amount_minimum), String.valueOf(5000)));
            return false;
        }

        if (processTransferAmount > transferViewModel.amount) {
            showInfoDialog(String.format(getActivity().getString(R.string.transfer_amount_over_balance) , String.valueOf(transferViewModel.amount)));
            return false;
        }

        if ((processTransferAmount % 1000) != 0) {
            showInfoDialog(getActivity().getString(R.string.transfer_amount_multiple));
            return false;
        }
        return true;
    }

    public final void readInputs() {
        if (binding != null) {
            phoneNumber = binding.phoneInput.getText().toString();
            amount = binding.amountInput.getText().toString();
        }

        // MainActivity receives the amount through setPromoCode and the phone text through
        // setPromoName.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setPromoCode(amount);
            ((MainActivity) getActivity()).setPromoName(phoneNumber);
        }
    }

    public final void showTransferHeader() {
        if (navigationListener != null) {
            // 34 matches getRequestCode; a new BalanceFragment is placed as the header with -1.
            navigationListener.setTitle(getString(R.string.balance_transfer_title), 34);
            navigationListener.setHeaderFragment(new BalanceFragment(), -1);
        }
    }

    public final void showErrorDialog(final String msg) {
        // A visible earlier error dialog is dismissed first so only one is shown.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }

        // Each call builds its dialog with a new ConfirmDialogBuilder, while showInfoDialog reuses
        // dialogFactory.
        errorDialog = helper.createDialog(getActivity(), new ConfirmDialogBuilder(getActivity()), dialogListener,
                getString(R.string.dialog_title_notice), msg, ""
                , getString(R.string.dialog_agree), View.GONE, View.VISIBLE);
        errorDialog.show();
    }

    // Info dialog handler
    public final void showInfoDialog(String msg) {
        // Returns without showing anything when the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        messageDialog = helper.createDialog(getActivity(), dialogFactory, dialogListener,
                getActivity().getString(R.string.dialog_title_notice), msg, ""
                , getString(R.string.dialog_agree), View.GONE, View.VISIBLE);
        messageDialog.show();
    }

    public final void setupListeners() {
            // Focusing the amount field logs an analytics event; typing applies the same
            // both-fields-filled rule to isLoading as the phone watcher.
            binding.amountInput.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    Analytics.logEvent("balance_transfer", "clicked", "bt_amount");
                }
            });
        binding.amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    if (!TextUtils.isEmpty(binding.phoneInput.getText().toString())) {
                        transferViewModel.isLoading.set(true);
                    } else {
                        transferViewModel.isLoading.set(false);
                    }
                } else {
                    transferViewModel.isLoading.set(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        super.setUserInfo(userInfo);
        this.userInfo = userInfo;
        bindUserInfo();
    }
}
