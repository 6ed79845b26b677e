package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.chip.Chip;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.remote.Bank;
import com.lanretix.topup.model.remote.CardToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment for a bank top-up: the user picks a bank and an amount from chips, a picker or typed
 * text, and the pay button is enabled only while both are set and the amount is within 10000 to
 * 50000000.
 */
public class BankListFragment extends BaseFragment implements AmountPickerDialog.Listener {
    public PaymentHelper.OnTabActionListener pickerListener;

    public BankListBinding binding;
    public BankViewModel viewModel;

    public ArrayList<Bank> banks;
    public List<String> amounts;

    public rx.Subscription banksSubscription;
    public Bank selectedBank;
    public String cardNumber;
    public String phoneNumber;
    /**
     * Holds the first phone number passed to onPhoneChanged; later changes update phoneNumber but
     * never this field.
     */
    public String firstPhoneNumber = null;
    /**
     * Empty until the picker returns a value; it is passed to the picker so that picker can show
     * the current choice.
     */
    public String selectedAmount = "";
    public CardToken atmCard;
    public PayListener callback;

    /**
     * Set in onAttach and cleared in onDetach so keyboard and network callbacks that arrive late
     * do not touch the views.
     */
    public boolean attached;
    public AlertDialog banksDialog, loadingDialog, infoDialog;

    // Handles the user selecting a bank in the list
    public final BankAdapter.BankSelectListener bankSelectListener = new BankAdapter.BankSelectListener() {
        @Override
        public void onBankSelected(Bank bank) {
            selectedBank = bank;
            viewModel.bankShortName.set(bank.getShortName() != null ? bank.getShortName() : "");

            // Enable the payment button if a bank is selected and the amount is in range
            try {
                // Dots and commas are stripped first, so "10.000" or "10,000" parses as 10000. A
                // null or non-numeric amount lands in the catch and disables the button.
                int amt = Integer.parseInt(viewModel.amount.get().replace(".", "").replace(",", ""));
                viewModel.submitEnabled.set(selectedBank != null &&
                        viewModel.amount.get() != null &&
                        !viewModel.amount.get().isEmpty() &&
                        amt >= 10000 && amt <= 50000000);
            } catch (Exception err) {
                viewModel.submitEnabled.set(false);
            }

            // Dismiss the bank list
            if (banksDialog != null && banksDialog.isShowing()) {
                banksDialog.dismiss();
            }
        }
    };

    // Handles the user clicking the bank choice button
    public final View.OnClickListener bankClickListener = v -> {
        // Track the event
        Analytics.track("online_bank", "clicked", "online_bank_bank");

        // Show the bank list if it has been loaded
        if (banks != null && banks.size() != 0) {
            // The dialog is null until onComplete has built it; a tap in that window does nothing.
            if (banksDialog == null || banksDialog.isShowing()) {
                return;
            }
            banksDialog.show();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created before the view model and listeners because every later step
        // reads views through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.bank_list, container, false);
        viewModel = new BankViewModel(getActivity(), getContext(), pickerListener);
        if (atmCard != null && atmCard.isAtmCard()) {
            viewModel.atmCard.set(true);
            viewModel.cardNumber.set(atmCard.getToken_number());
        }
        binding.setViewModel(viewModel);
        setupListeners();

        // This watcher is attached to the card number field despite its name, so cardNumber tracks
        // that field's text.
        watchAmountText(binding.cardNumberInput);

        // Load banks
        loadBanks();

        // Add listener to the bank input display
        binding.bankLayout.setOnClickListener(bankClickListener);

        // Send parsed phone number to view model
        sendPhoneNumber();

        // Init the chip section
        initChips();

        // Track the event
        Analytics.track("bank");
        Analytics.track("online_bank");
        EventLogger.log("View_OnlineTopUp_ATM");

        // initChips must run after setupListeners, because it reads amounts, which setupListeners
        // loads.
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels an in-flight bank request so its callbacks do not run against a detached
        // fragment.
        if (banksSubscription != null && !banksSubscription.isUnsubscribed()) {
            banksSubscription.unsubscribe();
        }
        banksSubscription = null;
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        attached = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void setupListeners(){
        // These amounts feed both the chips and the picker; initChips needs at least as many
        // entries as there are preset chips.
        amounts = Arrays.asList(getResources().getStringArray(R.array.bank_amounts));

        // Amount selection
        binding.amountPickerIcon.setOnClickListener(v -> showAmountPicker());

        // Amount text input.
        binding.amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    try {
                        // Formatting writes the text back through viewModel.amount, which can call
                        // this watcher again. Moving the cursor to the end keeps typing from
                        // landing mid-number.
                        int amt = Integer.parseInt(s.toString().replace(".", "").replace(",", ""));
                        viewModel.amount.set(ViewUtils.getInstance().formatAmount(amt));
                        binding.amountInput.setSelection(viewModel.amount.get().length());

                        // Here a bank counts as chosen by a non-empty bankShortName, not by
                        // selectedBank as in onBankSelected.
                        viewModel.submitEnabled.set(amt >= 10000 && amt <= 50000000 && viewModel.bankShortName.get() != null &&
                                !viewModel.bankShortName.get().isEmpty());
                    } catch (Exception err) {
                        err.printStackTrace();
                        viewModel.submitEnabled.set(false);
                    }
                } else {
                    viewModel.amount.set("");
                    viewModel.submitEnabled.set(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Amount text input picker button
        binding.amountPickerButton.setOnClickListener(v -> {
            if (pickerListener != null) {
                pickerListener.onSelectView(2, binding.amountInput);
            }
        });

        binding.amountArrow.setOnClickListener(v -> showAmountPicker());
        binding.amountInput.setOnClickListener(v -> {
            ViewUtils.hideKeyboard(getActivity());
            showAmountPicker();
        });

        // Show cursor when the amount input has focus
        binding.amountInput.setOnFocusChangeListener((v, hasFocus) -> {
            binding.amountInput.setCursorVisible(hasFocus);
        });

        // Handles keyboard disappearance after clicking Done button in keyboard
        binding.amountInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ViewUtils.hideKeyboard(getActivity());
            }
            // Returning false leaves the default IME action handling in place after the keyboard
            // is hidden.
            return false;
        });

        KeyboardListener.observe(getActivity(), isVisible -> {
            if (isVisible) {
                if (attached) {
                    binding.amountInput.setHint("");
                    binding.amountInput.setCursorVisible(true);
                }
            } else {
                if (attached) {
                    if (viewModel.amount.get() == null || viewModel.amount.get().isEmpty()) {
                        // The hint comes back only when no amount is set, so it never sits over an
                        // entered value.
                        binding.amountInput.setHint(getString(R.string.bank_amount_hint));
                    }
                    binding.amountInput.setCursorVisible(false);
                }
            }
        });
    }

    // Opens the amount picker dialog
    public final void showAmountPicker() {
        Analytics.track("online_bank", "clicked", "online_bank_amount");
        if (amounts != null && amounts.size() != 0) {
            // Clears focus so the card field's keyboard and cursor do not stay over the dialog.
            binding.cardNumberInput.clearFocus();
            new AmountPickerDialog(amounts, selectedAmount).show(getChildFragmentManager(), "list_amount");
        }
    }

    // Loads the list of available banks.
    public final void loadBanks() {
        if (getContext() == null) {
            return;
        }

        showLoading();

        ApiService api = TopupApplication.getApp(getContext()).getAppComponent();

        // Cancel any previous request
        if (banksSubscription != null && !banksSubscription.isUnsubscribed()) {
            banksSubscription.unsubscribe();
        }
        // The request result is kept so onDetach or a later load can cancel it.
        banksSubscription = api
                .getBankList()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ArrayList<Bank>>() {
                    @Override
                    public void onNext(ArrayList<Bank> result) {
                        // Only stores the list; the dialog is built in onComplete after the stream
                        // ends.
                        banks = result;
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Skipped after detach, since getString and dialogs need an attached
                        // fragment.
                        if (isAdded() && attached) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            // getErrorMessage is called twice; if either call throws, the generic
                            // message is shown.
                            try {
                                showInfoDialog(
                                        getString(R.string.dialog_title_notice),
                                        ViewUtils.getInstance().getErrorMessage(error) ==
                                                null ? getString(R.string.msg_generic_error) : ViewUtils.getInstance().getErrorMessage(error)
                                );
                            } catch (Throwable e) {
                                showInfoDialog(
                                        getString(R.string.dialog_title_notice),
                                        getString(R.string.msg_generic_error));
                            }

                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Runs whether or not the fragment is still attached, unlike onError.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        // Build the bank dialog once banks are loaded
                        if (banks != null) {
                            // Replaces any earlier dialog, so a reload rebuilds the list with the
                            // new banks.
                            buildBankDialog(banks, bankSelectListener);
                        }
                    }
                });
    }

    // Builds the dialog for selecting a bank
    public final void buildBankDialog(ArrayList<Bank> banks, BankAdapter.BankSelectListener bankSelectListener) {
        // Build the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // Get the xml layout bindings
        BankListDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.bank_list_dialog, null, false);
        dialogBinding.setViewModel(new BankDialogViewModel(getContext()));

        // Attach the layout to the dialog
        builder.setView(dialogBinding.getRoot());

        // BankAdapter for the bank list
        BankAdapter adapter = new BankAdapter(getContext(), bankSelectListener, banks);

        // Use the adapter with the recycler view
        dialogBinding.recyclerView.setAdapter(adapter);
        dialogBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Create the dialog
        banksDialog = builder.create();
    }

    public final void showInfoDialog(String title, String msg) {
        // Only one info dialog is kept; a new one dismisses the old.
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }

        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(getActivity());
        ConfirmDialogBuilder.DialogHelperCallback btnCallback = new ConfirmDialogBuilder.DialogHelperCallback() {
            @Override
            public void onConfirm() {
                if (infoDialog != null && infoDialog.isShowing()) {
                    infoDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                if (infoDialog != null && infoDialog.isShowing()) {
                    infoDialog.dismiss();
                }
            }
        };
        infoDialog = ViewUtils.getInstance().createConfirmDialog(getActivity(), builder, btnCallback, title, msg, "", getString(R.string.dialog_agree), View.GONE, 0);
        infoDialog.show();
    }

    // Shows the loading dialog, which the back key cannot dismiss
    public final void showLoading() {
        // The dialog is created once and reused by later loads.
        if (loadingDialog == null) {
            // Returning true for the back key consumes it so the dialog stays open; other keys
            // pass through.
            DialogInterface.OnKeyListener keyListener = (dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK;
            loadingDialog = ViewUtils.getInstance().createLoadingDialog(getContext());
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnKeyListener(keyListener);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    ///////////////////////////////
    // Amount picker methods
    ///////////////////////////////

    // Callback from the amount picker
    @Override
    public void onAmountSelected(String amount) {
        // Stored before selectAmount so the next picker opens on this value.
        selectedAmount = amount;
        selectAmount(amount, true);
    }

    ///////////////////////////////
    // Phone number methods
    ///////////////////////////////

    // Sends the phone number to the view model
    public final void sendPhoneNumber() {
        if (viewModel != null) {
            viewModel.setPhoneNumber(phoneNumber);
        }
    }

    // Callback from the phone picker
    @Override
    public void onPhoneChanged(String phone) {
        if (phone == null) {
            return;
        }

        // Strip non numeric characters
        phone = phone.replaceAll("\\D+", "");

        // Replaces a leading 84 country code with a local 0; for example 84912345678 becomes
        // 0912345678.
        if (phone.length() >= 2 && phone.startsWith("84")) {
            phone = "0" + phone.substring(2);
        }

        this.phoneNumber = phone;

        if (viewModel != null) {
            viewModel.setPhoneNumber(phone);
        }

        if (firstPhoneNumber == null) {
            firstPhoneNumber = phone;
        }
    }

    // Sets the phone number given by the payment view model
    public void setAmountPhone(String phoneNumber) {
        if (viewModel != null) {
            viewModel.setPhoneNumber(phoneNumber);
        }
    }

    public void setPickerListener(PaymentHelper.OnTabActionListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    ///////////////////////////////
    // Getters
    ///////////////////////////////

    // Returns the selected bank
    public Bank getSelectedBank() {
        return selectedBank;
    }

    // Returns the amount
    public String getAmountText() {
        return viewModel.amount.get();
    }

    // Returns the card number
    public String getCardNumber() {
        return cardNumber;
    }

    ///////////////////////////////
    // Amount chips
    ///////////////////////////////


    /**
     * Initialize the chip section of the topup option.
     * The first chip is clicked and the first amount is selected.
     * Amounts are taken from an array resource and set to each chip except the last,
     * then every chip gets its click action.
     */
    public final void initChips() {
        // Set the 1st chip
        binding.chips.chip1.performClick();
        // Set the selected amount
        viewModel.amount.set(amounts.get(0));

        // Get all chips
        final Chip[] chipArray = {binding.chips.chip1, binding.chips.chip2, binding.chips.chip3,
                binding.chips.chip4, binding.chips.chip5, binding.chips.chip6, binding.chips.chip7,
                binding.chips.chip8, binding.chips.chip9};
        List<Chip> list = Arrays.asList(chipArray);
        final ArrayList<Chip> chips = new ArrayList<>(list);

        // Assign the string array amounts to each chip except the last.
        // The last chip will be used to give a prompt to enter a custom amount
        for (int index = 0; index < chips.size() - 1; index++) {
            chips.get(index).setText(amounts.get(index));
        }

        // Setup the list of chips
        for (int index = 0; index < chips.size(); index++) {
            bindChipClick(chips, index);
        }

    }

    // Binds an action when a chip is tapped
    public final void bindChipClick(final ArrayList<Chip> chips, final int index) {
        chips.get(index).setOnClickListener(view -> {
            // For the custom chip this passes its current label, which can be the default prompt;
            // the parse then fails and the button is disabled until the picker returns.
            selectAmount(chips.get(index).getText().toString(), false);

            // The custom chip gets its own tint and opens the amount picker
            if (index == chips.size() - 1) {
                // The picker opens after the tint, so its result goes through onAmountSelected
                // with fromPicker true.
                setChipTint(R.color.white);
                showAmountPicker();
            } else {
                setChipTint(R.color.chip_clear_default);
            }

            chips.get(index).setChecked(true);
            // Deselect all chips except the one clicked
            for (int i = 0; i < chips.size(); i++) {
                if (i != index) {
                    chips.get(i).setChecked(false);
                }
            }

            if (callback != null) {
                callback.onAmountChanged();
            }
        });
    }

    // Selects the given amount
    public final void selectAmount(String amt, boolean fromPicker) {
        // Get all chips
        final Chip[] chipArray = {binding.chips.chip1, binding.chips.chip2, binding.chips.chip3,
                binding.chips.chip4, binding.chips.chip5, binding.chips.chip6, binding.chips.chip7,
                binding.chips.chip8, binding.chips.chip9};
        List<Chip> list = Arrays.asList(chipArray);
        final ArrayList<Chip> chips = new ArrayList<>(list);

        // Get the amounts from the chips
        List<String> temp = Arrays.asList(
                binding.chips.chip1.getText().toString(),
                binding.chips.chip2.getText().toString(),
                binding.chips.chip3.getText().toString(),
                binding.chips.chip4.getText().toString(),
                binding.chips.chip5.getText().toString(),
                binding.chips.chip6.getText().toString(),
                binding.chips.chip7.getText().toString(),
                binding.chips.chip8.getText().toString()
        );
        ArrayList<String> chipAmounts = new ArrayList<>(temp);
        // Update the chip selection for the given amt
        updateChips(amt, chips, chipAmounts, fromPicker);

        // Sets the model even for non-numeric text such as the custom label; only submitEnabled
        // reflects validity.
        viewModel.amount.set(amt);
        String commitedAmnt = viewModel.amount.get();
        String bankName = viewModel.bankShortName.get();
        // Enable the payment button if the amount is in range and a bank is selected
        try {
            int amount = Integer.parseInt(viewModel.amount.get().replace(".", "").replace(",", ""));
            viewModel.submitEnabled.set(!(
                    amount < 10000 ||
                            amount > 50000000 ||
                            (commitedAmnt == null || commitedAmnt.isEmpty()) ||
                            (bankName == null || bankName.isEmpty())));
        } catch (NumberFormatException e) {
            viewModel.submitEnabled.set(false);
        }

        binding.cardNumberInput.clearFocus();
    }

    // Updates the chip section selection with the given amount
    public final void updateChips(String amt, final ArrayList<Chip> chips, ArrayList<String> chipAmounts, boolean isLabel) {

        // Hide the clear button while the custom chip shows its default label
        if (binding.chips.chip9.getText().toString().equals(getString(R.string.amount_other))) {
            binding.chips.imvDropDown.setVisibility(View.GONE);
        } else {
            binding.chips.imvDropDown.setVisibility(View.VISIBLE);
        }

        if (isLabel) {
            // When the amount comes from the picker, check its chip or show it on the custom chip
            int position = chipAmounts.indexOf(amt);
            if (position != -1) {
                chips.get(position).setChecked(true);
                chips.get(chips.size() - 1).setChecked(false);
                // Set the original color
                setChipTint(R.color.chip_clear_default);
            } else {
                // Set the custom amount shown
                binding.chips.chip9.setText(amt);
                // Show the clear button
                binding.chips.imvDropDown.setVisibility(View.VISIBLE);
                // Set the custom amount color
                setChipTint(R.color.white);
            }
        }
    }

    // Sets the tint of the chip section's clear button
    public final void setChipTint(int tintRes) {
        if (getContext() == null) {
            return;
        }

        // SRC_IN replaces the icon colour with the tint but keeps its shape.
        binding.chips.imvDropDown.setColorFilter(ContextCompat.getColor(getContext(), tintRes), PorterDuff.Mode.SRC_IN);
    }

    // Keeps the card number in sync with the text of the given input
    public final void watchAmountText(EditText amountText) {
        amountText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                cardNumber = editable.toString();
            }
        });
    }

    public void setCallback(PayListener callback) {
        this.callback = callback;
    }
}
