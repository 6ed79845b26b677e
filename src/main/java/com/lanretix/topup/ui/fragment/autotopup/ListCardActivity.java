/*
 * Shows the user's registered payment cards fetched from the API and lets them add or delete a
 * card, or, in pick mode, choose one and return it to the caller. Launch extras set filterMode,
 * defaultAutoFilter and selectedToken, and readIntentExtras then builds the list adapter that
 * loadCards fills when the card request completes. Adding a card first checks the payment
 * password, then requests a form and opens it in a web screen. Deleting goes through a confirm
 * dialog and a password screen. Returning from the form or a confirmed deletion reloads the list,
 * and the chosen token and delete flag travel back through setResultWithToken.
 */
package com.lanretix.topup.ui.fragment.autotopup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.R;
import com.lanretix.topup.data.response.AutoPayRequest;
import com.lanretix.topup.data.response.AutoPayResultResponse;
import com.lanretix.topup.model.remote.AutoPayResult;
import com.lanretix.topup.model.remote.CardToken;
import com.lanretix.topup.model.remote.Form;
import com.lanretix.topup.model.remote.ListAutoPayCard;
import com.lanretix.topup.ui.activity.WebBrowserActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import unnamed.Analytics;
import unnamed.ApiObserver;
import unnamed.ClickThrottle;
import unnamed.DialogHelper;
import unnamed.EventLogger;
import unnamed.RegistrationCardAdapter;
import unnamed.RxSchedulers;
import unnamed.ViewIds;
import unnamed.ViewUtils;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;

public final class ListCardActivity extends BaseAutopayActivity {
    /**
     * Shared instance through which callers build launch intents; the marker constructor just
     * delegates to the no-argument one.
     */
    public static final Companion companion = new Companion(null);
    private static final String EXTRA_DEFAULT_AUTO_FILTER = "extra_default_auto_filter";
    private static final String EXTRA_FILTER = "extra_filter";
    private static final String EXTRA_TOKEN = "extra_token";
    private static final String DELETE_AUTO_TOPUP_CARD = "delete_auto_topup_card";
    /**
     * Created in setupCardList. loadCards hands it the fetched cards, and the select and delete
     * callbacks act on it.
     */
    public RegistrationCardAdapter cardAdapter;
    /**
     * Card chosen in pick mode. It starts from the launch extra and is sent back, possibly null,
     * each time setResultWithToken runs.
     */
    public CardToken selectedToken;
    /**
     * Passed to the adapter unchanged. It is 3 unless the launch intent says otherwise, and
     * createTokenIntent sets it to 4.
     */
    public int defaultAutoFilter = 3;
    /**
     * Value 0 gives the payment-cards title and a plain list. Value 2 is pick mode, where tapping
     * a card returns it and the description reads as a picker. Any other value gets the
     * auto-payment title without pick behaviour.
     */
    public int filterMode;
    /**
     * Set from the password screen's result after a deletion. It becomes null when that result
     * carried no intent, and setResultWithToken reports null as false.
     */
    public Boolean deleteAutoTopupCard = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_card);
        // cardAdapter is only created later, in readIntentExtras, so the card request must
        // complete after onCreate returns for onCompleted to find the adapter.
        loadCards();
        readIntentExtras();
        Analytics.trackScreen("registration_card");
    }

    /**
     * Fetches the card list and gathers every returned token into one list, which reaches the
     * adapter only once the stream completes. Without a connection no request is made and an error
     * dialog is shown instead.
     */
    public final void loadCards() {
        if (ViewUtils.isNetworkConnected(this)) {
            // Filled in onNext and read in onCompleted, so several emissions accumulate. A null
            // response, a failed conversion or an empty token list adds nothing, and the resulting
            // empty list selects the empty-state text.
            final ArrayList<CardToken> cards = new ArrayList<>();
            showLoadingDialog();
            getDisposables().add(getApiService().getCardList(new AutoPayRequest().getListCardData(this))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiObserver<AutoPayResultResponse>() {
                        @Override
                        public void onNext(AutoPayResultResponse responseObject) {
                            if (responseObject != null) {
                                ListAutoPayCard listAutoPayCard = responseObject.convertToListAutoPayCard(ListCardActivity.this);
                                if (listAutoPayCard != null) {
                                    Collection<CardToken> tokens = listAutoPayCard.getTokens();
                                    if (tokens != null && !tokens.isEmpty()) {
                                        cards.addAll(tokens);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            cardAdapter.setCards(cards, filterMode);
                            updateDescriptions(cards.isEmpty());
                            // Logs "true" when at least one card came back and "false" otherwise.
                            EventLogger.logEvent("Complete_CardInfo_Active", String.valueOf(!cards.isEmpty()));
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoadingDialog();
                            // Under the Rx contract onCompleted does not follow onError, so the
                            // adapter and descriptions keep their previous contents.
                            BaseAutopayActivity.showErrorDialog$default(ListCardActivity.this, e, false, 2, null);
                        }
                    }));
        } else {
            // Offline: no request is sent, and the dialog is shown without a throwable.
            BaseAutopayActivity.showErrorDialog$default(this, null, false, 3, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001: card input form closed, 1003: card deletion confirmed by password
        switch (requestCode) {
            // After the card form screen closes, the list is reloaded whatever the result code, so
            // a newly added card appears.
            case 1001:
                loadCards();
                break;
            // A deletion counts only on RESULT_OK. Any other outcome leaves both the list and the
            // delete flag as they were.
            case 1003:
                if (resultCode == Activity.RESULT_OK) {
                    loadCards();
                    // Keeps the password screen's delete flag for setResultWithToken. A null data
                    // intent sets it to null, which is later sent as false.
                    deleteAutoTopupCard = data != null
                            ? data.getBooleanExtra(DELETE_AUTO_TOPUP_CARD, false)
                            : null;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller still
        // receives the token and the delete flag.
        setResultWithToken();
        trackRegistrationEvent("rc_back");
        super.onBackPressed();
    }

    /**
     * Asks the API whether a payment password is already set before the user may add a card. A
     * positive answer opens the card form, a negative one opens password setup under request code
     * 1002, and an unusable answer does nothing.
     */
    public final void addNewCard() {
        if (ViewUtils.isNetworkConnected(this)) {
            trackRegistrationEvent("rc_add_new_card");
            showLoadingDialog();
            // Carries the check's outcome from onNext to onCompleted: true, false, or null when
            // the response or its converted result is missing.
            final Ref.ObjectRef<Boolean> isDone = new Ref.ObjectRef<>();
            isDone.element = false;
            getDisposables().add(getApiService().checkPaymentPassword(new AutoPayRequest().getListCardData(this))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiObserver<AutoPayResultResponse>() {
                        @Override
                        public void onNext(AutoPayResultResponse responseObject) {
                            AutoPayResult result;
                            isDone.element = responseObject != null
                                    && (result = responseObject.convertToAutoPayResult(ListCardActivity.this)) != null
                                    ? result.isSuccess()
                                    : null;
                        }

                        @Override
                        public void onCompleted() {
                            dismissLoadingDialog();
                            Boolean isSuccess = isDone.element;
                            // Null means no usable answer came back, so the loading dialog just
                            // closes with no navigation.
                            if (isSuccess != null) {
                                if (isSuccess) {
                                    startCreateCard("CreditCard");
                                } else {
                                    startActivityForResult(SetPasswordActivity.Companion.createIntent(ListCardActivity.this, "from_registration_card"), 1002);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoadingDialog();
                            BaseAutopayActivity.showErrorDialog$default(ListCardActivity.this, e, false, 2, null);
                        }
                    }));
        } else {
            BaseAutopayActivity.showErrorDialog$default(this, null, false, 3, null);
        }
    }

    /**
     * Requests a card registration form for the given reason. If one comes back, it opens in the
     * web browser screen under request code 1001, whose return reloads the list. A null response
     * or conversion leaves formRef null, so nothing opens.
     */
    public final void startCreateCard(String reason) {
        if (ViewUtils.isNetworkConnected(this)) {
            final Ref.ObjectRef<Form> formRef = new Ref.ObjectRef<>();
            formRef.element = null;
            showLoadingDialog();
            getDisposables().add(getApiService().createCard(new AutoPayRequest().getCreateCardData(this, reason, false))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiObserver<AutoPayResultResponse>() {
                        @Override
                        public void onNext(AutoPayResultResponse responseObject) {
                            formRef.element = responseObject != null
                                    ? responseObject.convertToForm(ListCardActivity.this)
                                    : null;
                        }

                        @Override
                        public void onCompleted() {
                            dismissLoadingDialog();
                            Form form = formRef.element;
                            if (form != null) {
                                startActivityForResult(WebBrowserActivity.createFormInputIntent(ListCardActivity.this, form.getForm()), 1001);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoadingDialog();
                            BaseAutopayActivity.showErrorDialog$default(ListCardActivity.this, e, false, 2, null);
                        }
                    }));
        } else {
            BaseAutopayActivity.showErrorDialog$default(this, null, false, 3, null);
        }
    }

    /**
     * Reads the launch extras before building the views, because the title, the adapter's select
     * mode and its default filter all depend on them. Example: an intent from createTokenIntent
     * gives filterMode 2, defaultAutoFilter 4 and the passed token as selectedToken.
     */
    public final void readIntentExtras() {
        defaultAutoFilter = getIntent().getIntExtra(EXTRA_DEFAULT_AUTO_FILTER, 3);
        filterMode = getIntent().getIntExtra(EXTRA_FILTER, 0);
        selectedToken = getIntent().getParcelableExtra(EXTRA_TOKEN);
        // filterMode 0 picks the payment-cards title. Every other value, including 2, picks the
        // auto-payment title.
        BaseAutopayActivity.setupTitle$default(this, filterMode == 0 ? R.string.payment_cards_title : R.string.auto_payment_title, false, 2, null);
        bindAddNewCardViews();
        setupCardList();
    }

    /**
     * Builds the adapter over an initially empty list and attaches it to the RecyclerView.
     * loadCards later replaces the contents through setCards.
     */
    public final void setupCardList() {
        final ArrayList<CardToken> cards = new ArrayList<>();
        OnTokenSelected onSelect = new OnTokenSelected() {
            @Override
            public void handle(CardToken cardToken) {
                // Taps are ignored outside pick mode. In pick mode the tapped card is marked in
                // the adapter, stored, returned to the caller, and the screen closes.
                if (filterMode == 2) {
                    cardAdapter.selectToken(cardToken.getTokenId());
                    selectedToken = cardToken;
                    setResultWithToken();
                    finish();
                }
            }
        };
        OnTokenDelete onDelete = new OnTokenDelete() {
            @Override
            public void handle(final CardToken token) {
                trackRegistrationEvent("rc_delete");
                // The confirm message warns about autopay only when use_autopay is non-null and
                // true. A null flag gets the plain delete message.
                DialogHelper.INSTANCE.showTwoButtonDialog(ListCardActivity.this, token.getUse_autopay() != null && token.getUse_autopay() ? getString(R.string.delete_autopay_card_confirm) : getString(R.string.delete_card_confirm), "", "", new OnDeleteConfirm() {
                    @Override
                    public void invokeAction() {
                        trackRegistrationEvent("rc_delete_confirmation_ok");
                        // The deletion itself happens behind the password screen. Its RESULT_OK
                        // under request code 1003 triggers the reload in onActivityResult.
                        startActivityForResult(InputPasswordActivity.Companion.createCardIntent(ListCardActivity.this, 1, token), 1003);
                    }
                }, new OnDeleteCancel() {
                    @Override
                    public void invokeAction() {
                        trackRegistrationEvent("rc_delete_confirmation_cancel");
                    }
                });
            }
        };
        cardAdapter = new RegistrationCardAdapter(this, cards, defaultAutoFilter, onSelect, onDelete);
        // The adapter's select mode follows the same filterMode == 2 test as onSelect, so the two
        // stay consistent.
        cardAdapter.setSelectMode(filterMode == 2);
        RecyclerView rcvCard = (RecyclerView) _$_findCachedViewById(ViewIds.rcvCard);
        rcvCard.setAdapter(cardAdapter);
        rcvCard.setLayoutManager(new LinearLayoutManager(this));
        rcvCard.setHasFixedSize(true);
    }

    /**
     * Always reports RESULT_OK. The intent carries the current selectedToken under the same key
     * used to pass it in, plus the delete flag, with a null flag sent as false. It runs on back
     * press and after a card is picked.
     */
    public final void setResultWithToken() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_TOKEN, selectedToken);
        Boolean deleteAutoTopupCard = this.deleteAutoTopupCard;
        intent.putExtra(DELETE_AUTO_TOPUP_CARD, deleteAutoTopupCard != null ? deleteAutoTopupCard.booleanValue() : false);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Every click on this screen is logged under the registration_card category with the given
     * label.
     */
    public final void trackRegistrationEvent(String event) {
        Analytics.trackEvent("registration_card", "clicked", event);
    }

    /**
     * The add-new-card row, its icon and its label each start addNewCard through ClickThrottle.
     * The three returned subscriptions join the activity's disposables.
     */
    public final void bindAddNewCardViews() {
        getDisposables().addAll(
                ClickThrottle.onClick((LinearLayout) _$_findCachedViewById(ViewIds.layoutAddNewCard), new OnAddNewCardClick() {
                    @Override
                    public void invokeAction() {
                        addNewCard();
                    }
                }),
                ClickThrottle.onClick((ImageView) _$_findCachedViewById(ViewIds.imgAddNewCard), new OnAddNewCardImageClick() {
                    @Override
                    public void invokeAction() {
                        addNewCard();
                    }
                }),
                ClickThrottle.onClick((TextView) _$_findCachedViewById(ViewIds.tvAddNewCard), new OnAddNewCardTextClick() {
                    @Override
                    public void invokeAction() {
                        addNewCard();
                    }
                }));
    }

    /**
     * Pick mode always shows the picker text and the divider, whatever the card count. Otherwise
     * an empty list shows the empty text and the unregistered-card hint and hides the divider,
     * while a non-empty list shows the registered text, hides the hint and shows the divider.
     */
    public final void updateDescriptions(boolean isCardEmpty) {
        if (filterMode == 2) {
            TextView tvPaymentMethodDesc = (TextView) _$_findCachedViewById(ViewIds.tvPaymentMethodDesc);
            tvPaymentMethodDesc.setText(getString(R.string.payment_method_desc_pick));
            ClickThrottle.hide((TextView) _$_findCachedViewById(ViewIds.tvUnregisteredCardDesc));
            ClickThrottle.show(_$_findCachedViewById(ViewIds.divider1));
        } else if (!isCardEmpty) {
            TextView tvPaymentMethodDesc = (TextView) _$_findCachedViewById(ViewIds.tvPaymentMethodDesc);
            tvPaymentMethodDesc.setText(getString(R.string.payment_method_desc_registered));
            ClickThrottle.hide((TextView) _$_findCachedViewById(ViewIds.tvUnregisteredCardDesc));
            ClickThrottle.show(_$_findCachedViewById(ViewIds.divider1));
        } else {
            TextView tvPaymentMethodDesc = (TextView) _$_findCachedViewById(ViewIds.tvPaymentMethodDesc);
            tvPaymentMethodDesc.setText(getString(R.string.payment_method_desc_empty));
            ClickThrottle.show((TextView) _$_findCachedViewById(ViewIds.tvUnregisteredCardDesc));
            ClickThrottle.hide(_$_findCachedViewById(ViewIds.divider1));
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Opens the list with the given filter; 0 gives the plain payment-cards screen.
         */
        public final Intent createIntent(Context context, int locationFilter) {
            Intent intent = new Intent(context, ListCardActivity.class);
            intent.putExtra(EXTRA_FILTER, locationFilter);
            return intent;
        }

        /**
         * Opens the list in pick mode (filter 2) with default filter 4 and the given token
         * preselected. The picked token comes back under the same extra.
         */
        public final Intent createTokenIntent(Context context, CardToken token) {
            Intent intent = new Intent(context, ListCardActivity.class);
            intent.putExtra(EXTRA_TOKEN, token);
            intent.putExtra(EXTRA_FILTER, 2);
            intent.putExtra(EXTRA_DEFAULT_AUTO_FILTER, 4);
            return intent;
        }

        // Default-argument bridge: bit 2 of the mask means the filter was omitted
        public static Intent createIntent$default(Companion instance, Context context, int locationFilter, int mask, Object marker) {
            // Example: PaymentSettingsActivity calls with mask 2, so locationFilter becomes 0 and
            // the payment-cards title is shown.
            if ((mask & 2) != 0) {
                locationFilter = 0;
            }

            return instance.createIntent(context, locationFilter);
        }
    }

    /**
     * Looks up each view id once and keeps it in viewCache, which is created on first use. A
     * lookup that returns null is stored as null, reads as a miss, and is retried on the next
     * call.
     */
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Maps boxed view ids to their found views for the life of this activity instance.
     */
    public HashMap viewCache;


    /**
     * Each On* class adapts a Java callback to the Function0/Function1 shape that ClickThrottle,
     * DialogHelper and the adapter expect. The constructor's argument is the arity, and invoke
     * always returns Unit.INSTANCE.
     */
    abstract static class OnAddNewCardClick extends Lambda<Unit> implements Function0<Unit> {
        @Override
        public Unit invoke() {
            this.invokeAction();
            return Unit.INSTANCE;
        }

        public abstract void invokeAction();

        OnAddNewCardClick() {
            super(0);
        }
    }

    abstract static class OnAddNewCardImageClick extends Lambda<Unit> implements Function0<Unit> {
        @Override
        public Unit invoke() {
            this.invokeAction();
            return Unit.INSTANCE;
        }

        public abstract void invokeAction();

        OnAddNewCardImageClick() {
            super(0);
        }
    }

    abstract static class OnAddNewCardTextClick extends Lambda<Unit> implements Function0<Unit> {
        @Override
        public Unit invoke() {
            this.invokeAction();
            return Unit.INSTANCE;
        }

        public abstract void invokeAction();

        OnAddNewCardTextClick() {
            super(0);
        }
    }

    abstract static class OnDeleteCancel extends Lambda<Unit> implements Function0<Unit> {
        @Override
        public Unit invoke() {
            this.invokeAction();
            return Unit.INSTANCE;
        }

        public abstract void invokeAction();

        OnDeleteCancel() {
            super(0);
        }
    }

    abstract static class OnDeleteConfirm extends Lambda<Unit> implements Function0<Unit> {
        @Override
        public Unit invoke() {
            this.invokeAction();
            return Unit.INSTANCE;
        }

        public abstract void invokeAction();

        OnDeleteConfirm() {
            super(0);
        }
    }

    abstract static class OnTokenDelete extends Lambda<Unit> implements Function1<CardToken, Unit> {
        @Override
        public Unit invoke(CardToken token) {
            this.handle(token);
            return Unit.INSTANCE;
        }

        public abstract void handle(CardToken token);

        OnTokenDelete() {
            super(1);
        }
    }

    abstract static class OnTokenSelected extends Lambda<Unit> implements Function1<CardToken, Unit> {
        @Override
        public Unit invoke(CardToken token) {
            this.handle(token);
            return Unit.INSTANCE;
        }

        public abstract void handle(CardToken token);

        OnTokenSelected() {
            super(1);
        }
    }
}
