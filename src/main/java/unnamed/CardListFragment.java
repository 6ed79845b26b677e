/*
 * Runs a credit-card top-up screen with three parts: a list of saved cards fetched over the
 * network, a row of nine amount chips, and a free-text amount field that accepts 10000 to
 * 50000000. onCreateView builds the view model, starts the card request, wires the amount
 * listeners and then fills the chips. That order matters because setupChips reads the suggestions
 * that setupListeners loads. Chip taps, the picker dialog and typing all end by writing
 * viewModel.amount and viewModel.amountValid. getAmount and getSelectedCard read back the current
 * choice.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.remote.CreditCard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import rx.subscriptions.CompositeSubscription;

public class CardListFragment extends BaseFragment implements AmountPickerDialog.Callback {

    public PaymentHelper.OnTabActionListener listener;
    public FragmentCardListBinding binding;
    public CompositeSubscription disposable;
    public CardListViewModel viewModel;
    public CreditCardAdapter adapter;
    /**
     * Null until the card request emits or showCreditCards receives a list; getSelectedCard and
     * removeCard treat null as having no cards.
     */
    public ArrayList<CreditCard> creditCards;
    /**
     * The card request in flight; it is cancelled before a new one starts and again in onDestroy.
     */
    public rx.Subscription subscription;
    public List<String> suggestions;
    /**
     * True between onAttach and onDetach; callbacks that can arrive late check it together with
     * isAdded before touching views.
     */
    public boolean attached;
    public String phone;
    public PayListener callback;
    /**
     * Keeps the first non-null number passed to onPhoneNumberChanged; later calls never overwrite
     * it.
     */
    public String initialPhone = null;
    /**
     * The last amount returned by the picker, handed to the next picker dialog that opens.
     */
    public String selectedAmount = "";


    /**
     * Works like toggling radio buttons: every other card is unchecked and the tapped one flips,
     * so tapping a checked card leaves none selected. Example: with A checked and B not, tapping B
     * gives A false and B true.
     */
    public final CreditCardAdapter.OnCardClickListener cardListener = (card, position) -> {
        if (position > creditCards.size()) {
            return;
        }
        if (creditCards != null) {
            for (int i = 0; i < creditCards.size(); i++) {
                if (i != position) {
                    creditCards.get(i).setCheck(false);
                } else {
                    creditCards.get(i).setCheck(!creditCards.get(i).isCheck());
                }
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_card_list, container, false);
        viewModel = new CardListViewModel(getActivity(), getContext(), listener);
        binding.setViewModel(viewModel);
        loadCreditCards(binding.cardList);
        setupListeners();
        updatePhone();
        Analytics.logScreen("credit-topup");
        EventLogger.logEvent("View_OnlineTopUp_CreditCard");
        setupChips();
        return binding.getRoot();
    }

    public final void setupChips() {
        // No listener from setupChipClick is attached yet, so this click does not reach
        // selectAmount; the amount is set directly on the next line.
        binding.amountChips.chip1.performClick();

        // Requires suggestions, loaded in setupListeners, to hold at least eight entries, one per
        // numeric chip; otherwise get throws.
        viewModel.amount.set(suggestions.get(0));
        ArrayList<Chip> chips = new ArrayList<>(Arrays.asList(
                binding.amountChips.chip1,
                binding.amountChips.chip2,
                binding.amountChips.chip3,
                binding.amountChips.chip4,
                binding.amountChips.chip5,
                binding.amountChips.chip6,
                binding.amountChips.chip7,
                binding.amountChips.chip8,
                binding.amountChips.chip9
        ));
        // The last chip is the "other value" chip and keeps its own label
        for (int i = 0; i < chips.size() - 1; i++) {
            chips.get(i).setText(suggestions.get(i));
        }

        for (int i = 0; i < chips.size(); i++) {
            // All nine chips get a handler, including the last one, which opens the picker.
            setupChipClick(chips, i);
        }

    }

    public String getAmount() {
        return viewModel.amount.get();
    }

    /**
     * Returns the first checked card, or null when nothing is checked or no list has arrived.
     */
    public CreditCard getSelectedCard() {
        if (creditCards == null) {
            return null;
        }
        for (CreditCard card : creditCards) {
            if (card.isCheck()) {
                return card;
            }
        }
        return null;
    }

    /**
     * Does nothing until onCreateView has created the view model; phone may still be null at that
     * point.
     */
    public final void updatePhone() {
        if (viewModel != null) {
            viewModel.setPhoneNumber(phone);
        }
    }

    public final void setupListeners() {
        // Loaded here rather than in setupChips, so this method must run before setupChips.
        suggestions = Arrays.asList(getResources().getStringArray(R.array.topup_samples));
        binding.amountLayout.setOnClickListener(v -> {
            Analytics.logEvent("online_credit", "clicked", "online_credit_amount");
            if (suggestions != null && suggestions.size() == 0) {
            }
        });

        binding.amountView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    try {
                        // Strips both separators before parsing, so a formatted value such as
                        // 12.000 or 12,000 reads back as 12000.
                        final String amountValue = s.toString().replace(".", "").replace(",", "");
                        int amount = Integer.parseInt(amountValue);
                        viewModel.amount.set(ViewUtils.getInstance().formatAmount(amount));
                        // If the formatted amount is longer than the field's text, setSelection
                        // throws, and the catch below then marks the amount invalid.
                        binding.amountView.setSelection(viewModel.amount.get().length());
                        // The range is inclusive: 5.000 parses to 5000 and is rejected, while
                        // 20.000 parses to 20000 and is accepted.
                        viewModel.amountValid.set(amount >= 10000 && amount <= 50000000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        viewModel.amountValid.set(false);
                    }
                } else {
                    viewModel.amount.set("");
                    viewModel.amountValid.set(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.amountArrow.setOnClickListener(v -> {
            if (listener != null)
                listener.onSelectView(1, binding.amountView);
        });

        // Tapping the field hides the keyboard and opens the picker.
        binding.amountView.setOnClickListener(v -> {
            ViewUtils.hideKeyboard(getActivity());
            showAmountPicker();
        });

        binding.amountView.setOnFocusChangeListener((v, hasFocus) -> binding.amountView.setCursorVisible(hasFocus));

        // Returning false leaves the Done action unconsumed, so the editor's default handling
        // still runs.
        binding.amountView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ViewUtils.hideKeyboard(getActivity());
            }
            return false;
        });

        // While the keyboard is up the hint is cleared. When it closes with no amount entered, the
        // other-amount prompt is restored.
        KeyboardListener.observe(getActivity(), isShowing -> {
            binding.amountView.setCursorVisible(isShowing);
            if (isShowing) {
                // This callback can fire after the fragment has left its activity, so view work is
                // skipped unless the fragment is both added and attached.
                if (isAdded() && attached) {
                    binding.amountView.setHint("");
                    binding.amountView.setCursorVisible(true);
                }
            } else {
                if (isAdded() && attached) {
                    if (viewModel.amount.get() == null || viewModel.amount.get().isEmpty()) {
                        binding.amountView.setHint(getString(R.string.topup_enter_other_amount));
                    }
                    binding.amountView.setCursorVisible(false);
                }
            }
        });
    }

    public final void showAmountPicker() {
        Analytics.logEvent("online_credit", "clicked", "online_credit_amount");
        // Does nothing when no suggestions are loaded.
        if (suggestions != null && suggestions.size() != 0) {
            new AmountPickerDialog(suggestions, selectedAmount).show(getChildFragmentManager(), "list");

        }
    }

    @Override
    public void onPhoneNumberChanged(String number) {
        if (number == null)
            return;
        // Every non-digit is dropped first. So "+84 901" becomes "84901" and then "0901" below,
        // while a number that already starts with 0 is kept as is.
        number = number.replaceAll("\\D+", "");
        // Replace the leading 84 country code with a local 0
        if (number.length() >= 2 && number.startsWith("84")) {
            number = "0" + number.substring(2, number.length());
        }
        phone = number;
        // The view model may not exist yet; phone keeps the number so updatePhone can apply it in
        // onCreateView.
        if (viewModel != null) {
            viewModel.setPhoneNumber(number);
        }
        if (initialPhone == null) {
            initialPhone = number;
        }
    }

    /**
     * Unlike onPhoneNumberChanged, this passes the number on as given, without normalising it or
     * storing it in phone.
     */
    public void forwardPhone(String phoneNumber) {
        if (viewModel != null) {
            viewModel.setPhoneNumber(phoneNumber);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the card request so its callbacks no longer reach the adapter and view model of
        // a destroyed fragment.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
        if (disposable != null) {
            disposable.clear();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showCreditCards(ArrayList<CreditCard> creditCards) {
        // Null hides the list and keeps the previous cards; an empty list also hides it but still
        // replaces the stored cards.
        if (creditCards == null) {
            if (viewModel != null) {
                viewModel.cardsVisibility.set(View.GONE);
            }
            return;
        }
        if (creditCards.size() > 0) {
            if (viewModel != null) {
                viewModel.cardsVisibility.set(View.VISIBLE);
            }
        } else {
            if (viewModel != null) {
                viewModel.cardsVisibility.set(View.GONE);
            }
        }

        this.creditCards = creditCards;
        // Relies on the adapter created in loadCreditCards, which stays null if no context was
        // available then.
        adapter.setCards(creditCards);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onAmountSelected(String amount) {
        selectedAmount = amount;
        selectAmount(amount, true);
    }


    public void setListener(PaymentHelper.OnTabActionListener listener) {
        this.listener = listener;
    }

    public final void loadCreditCards(RecyclerView recyclerView) {
        // Without a context, neither the adapter nor the request is created.
        if (getContext() == null) {
            return;
        }
        adapter = new CreditCardAdapter(getContext(), cardListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        final ApiService api = TopupApplication.getApp(getContext()).getAppComponent();
        // Cancels any previous request so only one card fetch is in flight at a time.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Fetches on the io scheduler and delivers on the main thread, so the callbacks may touch
        // views.
        subscription = api.getCreditCards()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ArrayList<CreditCard>>() {

                    @Override
                    public void onCompleted() {
                        Logger.debug("CreditCardView", "getCreditCardInfo onCompleted");
                        // onNext only stores the list; the adapter and the visibility change here,
                        // once the stream completes.
                        if (creditCards != null) {
                            adapter.setCards(creditCards);
                            if (creditCards.size() > 0) {
                                viewModel.cardsVisibility.set(View.VISIBLE);
                            } else {
                                viewModel.cardsVisibility.set(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list and its visibility stay as they were.
                        Logger.debug("CreditCardView", "getCreditCardInfo onError");
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ArrayList<CreditCard> creditCards) {
                        // Qualified so it assigns the fragment's field rather than the parameter
                        // with the same name.
                        CardListFragment.this.creditCards = creditCards;
                    }
                });
    }

    /**
     * color is a resource id that is resolved against the context before tinting the dropdown
     * icon; nothing happens without a context.
     */
    public final void tintIcon(int color) {
        if (getContext() == null) {
            return;
        }
        binding.amountChips.imvDropDown.setColorFilter(ContextCompat.getColor(getContext(), color), PorterDuff.Mode.SRC_IN);
    }

    public void removeCard(CreditCard card) {
        if (!isAdded() || !attached) {
            return;
        }
        // Removal relies on CreditCard equality, and the list is hidden once the last card is
        // gone.
        if (card == null || creditCards == null || creditCards.size() <= 0)
            return;
        creditCards.remove(card);
        if (creditCards.size() == 0) {
            viewModel.cardsVisibility.set(View.GONE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void setupChipClick(ArrayList<Chip> chips, int position) {
        chips.get(position).setOnClickListener(view -> {
            // Passes the chip's own label with isThisFromSuggestions false, so updateChips leaves
            // check states to the code below. On the last chip the label may still be the
            // other-value title, which fails to parse and leaves the amount invalid until the
            // picker returns.
            selectAmount(chips.get(position).getText().toString(), false);
            // The last chip, index 8, is the other-value chip: it gets the green tint and opens
            // the picker, while any other chip resets the tint to black.
            if (position == chips.size() - 1) {
                tintIcon(R.color.primary_green);
                showAmountPicker();
            } else {
                tintIcon(R.color.md_black);
            }
            // Only the tapped chip stays checked; the other eight are unchecked.
            chips.get(position).setChecked(true);
            for (int i = 0; i < chips.size(); i++) {
                if (i != position) {
                    chips.get(i).setChecked(false);
                }
            }
            if (callback != null) {
                callback.onAmountChanged();
            }
        });
    }

    public final void selectAmount(String amount, boolean isThisFromSuggestions) {
        ArrayList<Chip> chips = new ArrayList<>(Arrays.asList(
                binding.amountChips.chip1,
                binding.amountChips.chip2,
                binding.amountChips.chip3,
                binding.amountChips.chip4,
                binding.amountChips.chip5,
                binding.amountChips.chip6,
                binding.amountChips.chip7,
                binding.amountChips.chip8,
                binding.amountChips.chip9
        ));
        // Holds only the first eight labels, so any index found here points at a suggestion chip
        // in chips.
        ArrayList<String> amounts = new ArrayList<>(Arrays.asList(
                binding.amountChips.chip1.getText().toString(),
                binding.amountChips.chip2.getText().toString(),
                binding.amountChips.chip3.getText().toString(),
                binding.amountChips.chip4.getText().toString(),
                binding.amountChips.chip5.getText().toString(),
                binding.amountChips.chip6.getText().toString(),
                binding.amountChips.chip7.getText().toString(),
                binding.amountChips.chip8.getText().toString()
        ));
        updateChips(amount, chips, amounts, isThisFromSuggestions);
        // Stored before validation, so even an invalid amount becomes the current value.
        viewModel.amount.set(amount);
        try {
            // Uses the same rule as the text field: separators removed, then 10000 to 50000000
            // inclusive.
            int amountValue = Integer.parseInt(viewModel.amount.get().replace(".", "").replace(",", ""));
            viewModel.amountValid.set(amountValue >= 10000 && amountValue <= 50000000);
        } catch (NumberFormatException e) {
            viewModel.amountValid.set(false);
        }
    }

    public final void updateChips(String amount, ArrayList<Chip> chips, ArrayList<String> amounts, boolean isThisFromSuggestions) {
        // The dropdown icon stays hidden while the last chip shows the other-value title, and
        // appears once that chip holds a picked amount.
        if (binding.amountChips.chip9.getText().toString().equals(getString(R.string.fragment_recharge_time_othervalue_title))) {
            binding.amountChips.imvDropDown.setVisibility(View.GONE);
        } else {
            binding.amountChips.imvDropDown.setVisibility(View.VISIBLE);
        }
        if (isThisFromSuggestions) {
            // Example: if the picker returns chip 3's label, indexOf gives 2, so chip3 is checked
            // and the last chip unchecked. An amount that matches no label is written onto chip9
            // and tinted green instead.
            int indexOf = amounts.indexOf(amount);
            if (indexOf != -1) {
                chips.get(indexOf).setChecked(true);
                chips.get(chips.size() - 1).setChecked(false);
                tintIcon(R.color.md_black);
            } else {
                binding.amountChips.chip9.setText(amount);
                binding.amountChips.imvDropDown.setVisibility(View.VISIBLE);
                tintIcon(R.color.primary_green);
            }
        }
    }

    public void setCallback(PayListener callback) {
        this.callback = callback;
    }
}
