/*
 * Runs the screen where automatic payment for a postpaid account is switched on or off, and where
 * a saved card and a day of payment are chosen. initViews wires the switch, starts loadSettings,
 * binds the three buttons and builds the day grid adapter. loadSettings fetches card and setting
 * data off the main thread, then fills the adapter and settingPostpaid. Each user action or
 * returned result ends in updateViews, which derives the OK button state, the card label and the
 * colours from the shared fields autoTopupEnabled, cardToken, paymentDay, settingPostpaid and
 * deleteAutoTopupCard. Saving and disabling both go through InputPasswordActivity, and an OK
 * result from either closes this screen.
 */
package com.lanretix.topup.ui.fragment.autotopup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.R;
import com.lanretix.topup.data.response.AutoPayRequest;
import com.lanretix.topup.data.response.AutoPayResultResponse;
import com.lanretix.topup.model.remote.AutoTopupSettingPostPaid;
import com.lanretix.topup.model.remote.CardToken;
import com.lanretix.topup.model.remote.Postpaid;
import com.lanretix.topup.model.remote.SettingPostpaid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.ApiObserver;
import unnamed.ClickThrottle;
import unnamed.DialogHelper;
import unnamed.PaymentDateAdapter;
import unnamed.ViewIds;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public final class PostPaidAutoTopupActivity extends BaseAutopayActivity {
    public static final PostPaidAutoTopupActivity.Companion Companion = new PostPaidAutoTopupActivity.Companion();
    /**
     * Maps view ids to views; findCachedView creates it on first use.
     */
    public HashMap viewCache5;
    /**
     * Mirrors the switch; updateViews reads it to set enabled states and colours, and pushes it
     * back into the switch.
     */
    public boolean autoTopupEnabled;
    /**
     * The chosen card; submitting needs it non-null and holding a token id, and it is null until a
     * card is picked or copied from the loaded setting.
     */
    public CardToken cardToken;
    public PaymentDateAdapter postPaidPaymentDateAdapter;
    /**
     * -1 means no day chosen; updateViews allows saving a new setting only for a day above 0.
     */
    public Integer paymentDay = -1;
    /**
     * Placeholder built from -1 and empty values until loadSettings replaces it with the first
     * setting returned by the server.
     */
    public SettingPostpaid settingPostpaid = new SettingPostpaid(-1, "", "", -1, "");
    /**
     * Set from the card list result; null when that result carried no Intent, and null is treated
     * like false throughout. While true, updateViews wipes the setting, the card and the day.
     */
    public Boolean deleteAutoTopupCard = false;

    public final void initViews() {
        setupEnableSwitch();
        // Started before the adapter exists, but its results are delivered through
        // AndroidSchedulers.mainThread(), so onNext runs only after initViews returns and
        // setupPaymentDateList has created the adapter that onNext uses.
        loadSettings(true, true);

        setupButtons();
        setupPaymentDateList();
    }

    public final void setupButtons() {
        // Collects all three click subscriptions and adds them to this composite in one addAll
        // call at the end.
        CompositeSubscription disposables = getDisposables();

        Subscription[] subscriptions = new Subscription[3];

        TextView selectChargingMethod = (TextView) this.findCachedView(ViewIds.tvSelectChargingMethod);
        Intrinsics.checkExpressionValueIsNotNull(selectChargingMethod, "tvSelectChargingMethod");
        final class OpenCardListClick extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                this.handleClick();
                return Unit.INSTANCE;
            }

            public final void handleClick() {
                PostPaidAutoTopupActivity activity = PostPaidAutoTopupActivity.this;
                // Request code 1001 is handled in onActivityResult, which reads the picked card
                // and the deletion flag from the returned Intent.
                activity.startActivityForResult(ListCardActivity.companion.createTokenIntent(activity, activity.cardToken), 1001);
            }

            public OpenCardListClick() {
                super(0);
            }
        }
        subscriptions[0] = ClickThrottle.onClick(selectChargingMethod, new OpenCardListClick());

        TextView changeCard = (TextView) this.findCachedView(ViewIds.tvChangeCard);
        Intrinsics.checkExpressionValueIsNotNull(changeCard, "tvChangeCard");
        final class ChangeCardClick extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                this.handleClick();
                return Unit.INSTANCE;
            }

            public final void handleClick() {
                PostPaidAutoTopupActivity activity = PostPaidAutoTopupActivity.this;
                // Same action as the select view; updateViews shows only one of the two views at a
                // time, so both route to the same card list.
                activity.startActivityForResult(ListCardActivity.companion.createTokenIntent(activity, activity.cardToken), 1001);
            }

            public ChangeCardClick() {
                super(0);
            }
        }
        subscriptions[1] = ClickThrottle.onClick(changeCard, new ChangeCardClick());

        TextView okButton = (TextView) this.findCachedView(ViewIds.btnOk);
        Intrinsics.checkExpressionValueIsNotNull(okButton, "btnOk");
        final class SubmitClick extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                this.handleClick();
                return Unit.INSTANCE;
            }

            public final void handleClick() {
                // With no card, or a card without a token id, the click does nothing.
                if (PostPaidAutoTopupActivity.this.cardToken != null) {
                    PostPaidAutoTopupActivity activity = PostPaidAutoTopupActivity.this;
                    InputPasswordActivity.Companion passwordCompanion = InputPasswordActivity.Companion;
                    Integer selectedDay = activity.paymentDay;
                    // A null day is sent as -1.
                    int paymentDay = selectedDay != null ? selectedDay.intValue() : -1;
                    CardToken token = PostPaidAutoTopupActivity.this.cardToken;
                    if (token == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    Integer tokenId = token.getTokenId();
                    if (tokenId != null) {
                        // Request code 2 with a final true flag; the disable path in
                        // showConfirmDialog sends false with code 1002.
                        activity.startActivityForResult(passwordCompanion.createPostPaidIntent(activity, 2, paymentDay, tokenId.intValue(), true), 2);
                    }
                }
            }

            public SubmitClick() {
                super(0);
            }
        }
        subscriptions[2] = ClickThrottle.onClick(okButton, new SubmitClick());
        disposables.addAll(subscriptions);
    }

    public final void setupPaymentDateList() {
        // The adapter starts with an empty list; loadSettings fills it through setItems once data
        // arrives.
        ArrayList<Postpaid> postPaidPayments = new ArrayList<>();
        boolean enabled = this.autoTopupEnabled;
        final class PaymentDateSelected extends Lambda<Unit> implements Function1<Postpaid, Unit> {
            public final void onSelected(Postpaid postpaid) {
                Intrinsics.checkParameterIsNotNull(postpaid, "postpaid");
                // The day is stored before updateViews runs so the OK button state sees the new
                // choice, then the adapter is told which day to highlight.
                PostPaidAutoTopupActivity.this.paymentDay = Integer.valueOf(postpaid.getDate_payment());
                PostPaidAutoTopupActivity.this.updateViews();
                PostPaidAutoTopupActivity.this.getPaymentDateAdapter().setSelectedDay(Integer.valueOf(postpaid.getDate_payment()));
            }

            @Override
            public Unit invoke(Postpaid postpaid) {
                this.onSelected(postpaid);
                return Unit.INSTANCE;
            }

            public PaymentDateSelected() {
                super(1);
            }
        }
        PaymentDateSelected onDateSelected = new PaymentDateSelected();
        this.postPaidPaymentDateAdapter = new PaymentDateAdapter(this, postPaidPayments, enabled, onDateSelected);
        RecyclerView paymentDateList = (RecyclerView) findCachedView(ViewIds.rcvPaymentDate);
        PaymentDateAdapter adapter = this.postPaidPaymentDateAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("postPaidPaymentDateAdapter");
            throw null;
        }
        paymentDateList.setAdapter(adapter);
        // Days are laid out three per row.
        paymentDateList.setLayoutManager(new GridLayoutManager(this, 3));
        paymentDateList.setHasFixedSize(true);
    }

    public final void setupEnableSwitch() {
        // The default-argument bridge with mask 2 uses the declared default for the second
        // parameter, so the false passed here is not used.
        BaseAutopayActivity.setupTitle$default(this, R.string.auto_payment_title, false, 2, null);
        SwitchCompat enableSwitch = (SwitchCompat) this.findCachedView(ViewIds.switchEnableSettings);
        Intrinsics.checkExpressionValueIsNotNull(enableSwitch, "switchEnableSettings");
        // The initial state is applied before the listener is attached, so this call cannot open
        // the confirmation dialog.
        enableSwitch.setChecked(this.autoTopupEnabled);
        ((SwitchCompat) this.findCachedView(ViewIds.switchEnableSettings)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // The field is updated first because the checks below and updateViews read it.
                PostPaidAutoTopupActivity.this.autoTopupEnabled = isChecked;
                // Turning off an existing valid setting asks for confirmation first
                boolean isConfirmDialogRequired = false;
                if (PostPaidAutoTopupActivity.this.deleteAutoTopupCard != null) {
                    Boolean deleteCard = PostPaidAutoTopupActivity.this.deleteAutoTopupCard;
                    if (deleteCard == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    // A dialog is needed only when switching off while the loaded setting is valid
                    // and the card is not marked for deletion. Example: with deleteAutoTopupCard
                    // true, switching off just refreshes the views.
                    if (!deleteCard.booleanValue() && !PostPaidAutoTopupActivity.this.autoTopupEnabled && PostPaidAutoTopupActivity.this.settingPostpaid.isValid()) {
                        isConfirmDialogRequired = true;
                    }
                } else if (!PostPaidAutoTopupActivity.this.autoTopupEnabled && PostPaidAutoTopupActivity.this.settingPostpaid.isValid()) {
                    isConfirmDialogRequired = true;
                }

                if (isConfirmDialogRequired) {
                    // The switch stays off while the dialog is open; only the cancel action turns
                    // it back on.
                    PostPaidAutoTopupActivity.this.showConfirmDialog();
                }

                PostPaidAutoTopupActivity.this.updateViews();
            }
        });
    }

    // Caches view lookups by id
    @Override
    public View findCachedView(int viewId) {
        // A null lookup result is stored but still misses on the next call, so absent ids are
        // searched again.
        if (this.viewCache5 == null) {
            this.viewCache5 = new HashMap<>();
        }

        View view = (View) this.viewCache5.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache5.put(viewId, view);
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean resetSetting;
        // -1 is the value of Activity.RESULT_OK.
        switch (requestCode) {
            // Result of the submit flow: OK closes the screen, anything else leaves it as it is.
            case 2:
                if (resultCode == -1) {
                    this.finish();
                }
                break;
            // Result of the disable flow: a non-OK result reloads with isDefaultEnabled true and
            // isChangeCard false. If a setting still exists, the switch goes back on; if none
            // does, it goes off.
            case 1002:
                resetSetting = true;
                if (resultCode == -1) {
                    this.finish();
                } else {
                    this.loadSettings(resetSetting, false);
                }
                break;
            case 1001:
                boolean nonSavedCardSelected = false;
                // A missing Intent sets the flag to null, which the other methods treat as false.
                this.deleteAutoTopupCard = data != null ? Boolean.valueOf(data.getBooleanExtra(
                        "delete_auto_topup_card", false
                )) : null;
                resetSetting = false;
                // With both arguments false, enableAfterLoad depends only on the deletion flag,
                // and the server's day and card are not copied over the user's choice.
                this.loadSettings(resetSetting, nonSavedCardSelected);
                // The card is set after the reload starts, and the reload's result is delivered
                // later on the main thread, so that result sees this card. updateViews then shows
                // it right away.
                this.cardToken = data != null ? (CardToken) data.getParcelableExtra("extra_token") : null;

                this.updateViews();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        this.setContentView(R.layout.activity_post_paid_auto_topup);
        this.initViews();
    }

    public final void showConfirmDialog() {
        final class ConfirmDisableAction extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                this.handleClick();
                return Unit.INSTANCE;
            }

            public final void handleClick() {
                PostPaidAutoTopupActivity activity = PostPaidAutoTopupActivity.this;
                InputPasswordActivity.Companion passwordCompanion = InputPasswordActivity.Companion;
                Integer day = activity.settingPostpaid.getDay();
                // A missing day is sent as 0 here, unlike the -1 used on the submit path; a
                // missing token id is sent as -1.
                int paymentDay = day != null ? day.intValue() : 0;
                Integer tokenId = PostPaidAutoTopupActivity.this.settingPostpaid.getTokenId();
                // The false flag and request code 1002 set this apart from the submit flow.
                activity.startActivityForResult(
                        passwordCompanion.createPostPaidIntent(activity, 2, paymentDay,
                                tokenId != null ? tokenId.intValue() : -1, false), 1002);
            }

            public ConfirmDisableAction() {
                super(0);
            }
        }
        final class CancelDisableAction extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                this.handleClick();
                return Unit.INSTANCE;
            }

            public final void handleClick() {
                // updateViews then calls setChecked(true), which fires the switch listener with
                // isChecked true; switching on never opens the dialog, so this does not loop.
                PostPaidAutoTopupActivity.this.autoTopupEnabled = true;
                PostPaidAutoTopupActivity.this.updateViews();
            }

            public CancelDisableAction() {
                super(0);
            }
        }
        DialogHelper.INSTANCE.showTwoButtonDialog(this, this.getString(R.string.disable_auto_payment_confirm), "", "", new ConfirmDisableAction(), new CancelDisableAction());
    }

    public final void loadSettings(final boolean isDefaultEnabled, final boolean isChangeCard) {
        // Dismissed in onCompleted or onError.
        showLoadingDialog();
        // The network call runs on the io scheduler and its results are observed on the main
        // thread, where views can be touched.
        getDisposables().add(getApiService().requestListCardData(new AutoPayRequest().getListCardData(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AutoPayResultResponse>() {
                    @Override
                    public void onNext(AutoPayResultResponse response) {
                        // A null response or a null conversion leaves every field unchanged.
                        if (response != null) {
                            AutoTopupSettingPostPaid autoPaySettingPostpaid = response.convertToAutoPaySettingPostPaid(PostPaidAutoTopupActivity.this);
                            if (autoPaySettingPostpaid != null) {
                                // Each load replaces the whole day list.
                                PostPaidAutoTopupActivity.this.getPaymentDateAdapter().setItems(autoPaySettingPostpaid.getPostpaid());
                                boolean enableAfterLoad;
                                if (PostPaidAutoTopupActivity.this.deleteAutoTopupCard != null) {
                                    Boolean deleteCard = PostPaidAutoTopupActivity.this.deleteAutoTopupCard;
                                    if (deleteCard == null) {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    // Example: initViews passes true, so the switch is turned on
                                    // whenever a setting exists; from case 1001, false is passed,
                                    // so only a true deletion flag turns it on.
                                    enableAfterLoad = deleteCard.booleanValue() || isDefaultEnabled;
                                } else {
                                    enableAfterLoad = isDefaultEnabled;
                                }

                                if (autoPaySettingPostpaid.getSetting_postpaid() != null && !autoPaySettingPostpaid
                                        .getSetting_postpaid().isEmpty()) {
                                    // Only the first returned setting is used.
                                    PostPaidAutoTopupActivity.this.settingPostpaid = autoPaySettingPostpaid.getSetting_postpaid().get(0);
                                    // Only the call from initViews passes true, copying the
                                    // server's day and card into the fields the submit button
                                    // sends.
                                    if (isChangeCard) {
                                        PostPaidAutoTopupActivity.this.paymentDay = PostPaidAutoTopupActivity.this.settingPostpaid.getDay();
                                        PostPaidAutoTopupActivity.this.cardToken = PostPaidAutoTopupActivity.this.settingPostpaid.convertToCardToken();
                                    }

                                    // When this is false, settingPostpaid is still replaced but
                                    // the views are left alone; the caller in case 1001 runs
                                    // updateViews itself.
                                    if (enableAfterLoad) {
                                        PostPaidAutoTopupActivity.this.autoTopupEnabled = true;
                                        PostPaidAutoTopupActivity.this.updateViews();
                                        PostPaidAutoTopupActivity.this.getPaymentDateAdapter()
                                                .setSelectedDay(PostPaidAutoTopupActivity.this.settingPostpaid.getDay());
                                    }
                                } else if (enableAfterLoad) {
                                    // No setting exists, so the switch is forced off.
                                    PostPaidAutoTopupActivity.this.autoTopupEnabled = false;
                                    PostPaidAutoTopupActivity.this.updateViews();
                                }
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        PostPaidAutoTopupActivity.this.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Intrinsics.checkParameterIsNotNull(e, "e");
                        PostPaidAutoTopupActivity.this.dismissLoadingDialog();
                        // The default-argument bridge with mask 2 uses the declared default for
                        // the error dialog's second parameter.
                        BaseAutopayActivity.showErrorDialog$default(PostPaidAutoTopupActivity.this, e, false, 2, null);
                    }
                }));
    }

    private final PaymentDateAdapter getPaymentDateAdapter() {
        PaymentDateAdapter adapter = postPaidPaymentDateAdapter;
        // Throws if called before setupPaymentDateList has created the adapter.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("postPaidPaymentDateAdapter");
            throw null;
        }

        return adapter;
    }

    public final void updateViews() {
        if (this.deleteAutoTopupCard != null) {
            Boolean deleteCard = this.deleteAutoTopupCard;
            if (deleteCard == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            // While the flag is true, every updateViews call resets the setting and clears the
            // day, and the card is rebuilt from the reset setting.
            if (deleteCard) {
                this.settingPostpaid.reset();
                this.cardToken = this.settingPostpaid.convertToCardToken();
                this.paymentDay = -1;
                this.getPaymentDateAdapter().setSelectedDay(this.paymentDay);
            }
        }

        TextView okButton = (TextView) this.findCachedView(ViewIds.btnOk);
        Intrinsics.checkExpressionValueIsNotNull(okButton, "btnOk");

        // Saving is allowed for an existing setting, or when a card and a day are chosen
        boolean enableSave = false;
        // Example: with no valid setting, the switch on, a card with a token id and day 15, saving
        // is allowed; with day -1 it is not. A valid setting always allows saving, whatever the
        // switch says.
        if (!this.settingPostpaid.isValid()) {
            if (this.autoTopupEnabled) {
                CardToken token = this.cardToken;
                if (token != null) {
                    if (token == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    if (token.getTokenId() != null) {
                        Integer day = this.paymentDay;
                        if (day != null) {
                            if (day == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }

                            enableSave = day.intValue() > 0;
                        }
                    }
                }
            }
        } else {
            enableSave = true;
        }

        okButton.setEnabled(enableSave);
        TextView selectChargingMethod = (TextView) this.findCachedView(ViewIds.tvSelectChargingMethod);
        Intrinsics.checkExpressionValueIsNotNull(selectChargingMethod, "tvSelectChargingMethod");
        // The select option is clickable only while the switch is on.
        selectChargingMethod.setEnabled(this.autoTopupEnabled);
        SwitchCompat enableSwitch = (SwitchCompat) this.findCachedView(ViewIds.switchEnableSettings);
        Intrinsics.checkExpressionValueIsNotNull(enableSwitch, "switchEnableSettings");
        // If the switch differs from the field, this fires the listener, which stores the same
        // value and calls updateViews once more.
        enableSwitch.setChecked(this.autoTopupEnabled);

        boolean hasCardNumber = false;
        CardToken selectedToken = this.cardToken;
        // hasCardNumber becomes true only for a non-null, non-empty token number.
        if ((selectedToken != null ? selectedToken.getToken_number() : null) != null) {
            CardToken currentToken = this.cardToken;
            CharSequence tokenNumber;
            if (currentToken != null) {
                tokenNumber = currentToken.getToken_number();
            } else {
                tokenNumber = null;
            }

            if (tokenNumber == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            hasCardNumber = tokenNumber.length() > 0;
        }

        // With neither a card number nor a valid setting, the card label is cleared and hidden and
        // only the select option is shown; otherwise the label names the card and only the change
        // option is shown.
        if (!hasCardNumber && !this.settingPostpaid.isValid()) {
            TextView cardLabel = (TextView) this.findCachedView(ViewIds.tvAutoTopupCard);
            Intrinsics.checkExpressionValueIsNotNull(cardLabel, "tvAutoTopupCard");
            cardLabel.setText("");
            TextView hiddenCardLabel = (TextView) this.findCachedView(ViewIds.tvAutoTopupCard);
            Intrinsics.checkExpressionValueIsNotNull(hiddenCardLabel, "tvAutoTopupCard");
            ClickThrottle.hide(hiddenCardLabel);
            TextView chargingMethod = (TextView) this.findCachedView(ViewIds.tvSelectChargingMethod);
            Intrinsics.checkExpressionValueIsNotNull(chargingMethod, "tvSelectChargingMethod");
            ClickThrottle.show(chargingMethod);
            TextView changeCard = (TextView) this.findCachedView(ViewIds.tvChangeCard);
            Intrinsics.checkExpressionValueIsNotNull(changeCard, "tvChangeCard");
            ClickThrottle.hide(changeCard);
        } else {
            TextView shownCardLabel = (TextView) this.findCachedView(ViewIds.tvAutoTopupCard);
            Intrinsics.checkExpressionValueIsNotNull(shownCardLabel, "tvAutoTopupCard");
            ClickThrottle.show(shownCardLabel);
            TextView cardLabel = (TextView) this.findCachedView(ViewIds.tvAutoTopupCard);
            Intrinsics.checkExpressionValueIsNotNull(cardLabel, "tvAutoTopupCard");
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String format = this.getString(R.string.auto_topup_using_card);
            Intrinsics.checkExpressionValueIsNotNull(format, "getString(R.string.auto_topup_using_card)");
            Object[] formatArgs = new Object[1];
            CardToken token = this.cardToken;
            String tokenNumber;
            // Falls back to the setting's token number when the chosen card has none.
            if (token == null || (tokenNumber = token.getToken_number()) == null) {
                tokenNumber = this.settingPostpaid.getToken_number();
            }
            formatArgs[0] = tokenNumber;
            // Arrays.copyOf passes the single argument to String.format as its varargs array.
            String text = String.format(format, Arrays.copyOf(formatArgs, 1));
            Intrinsics.checkExpressionValueIsNotNull(text, "java.lang.String.format(format, *args)");
            cardLabel.setText(text);
            TextView chargingMethod = (TextView) this.findCachedView(ViewIds.tvSelectChargingMethod);
            Intrinsics.checkExpressionValueIsNotNull(chargingMethod, "tvSelectChargingMethod");
            ClickThrottle.hide(chargingMethod);
            TextView changeCard = (TextView) this.findCachedView(ViewIds.tvChangeCard);
            Intrinsics.checkExpressionValueIsNotNull(changeCard, "tvChangeCard");
            ClickThrottle.show(changeCard);
        }

        PaymentDateAdapter adapter = this.postPaidPaymentDateAdapter;
        // Skipped when the adapter has not been created yet.
        if (adapter != null) {
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("postPaidPaymentDateAdapter");
                throw null;
            }
            adapter.setAutoTopupEnabled(this.autoTopupEnabled);
        }

        int color;
        // One colour, chosen by the switch state, is applied to all five labels.
        if (this.autoTopupEnabled) {
            color = ContextCompat.getColor(this, R.color.text_enabled);
        } else {
            color = ContextCompat.getColor(this, R.color.text_disabled);
        }
        ((TextView) this.findCachedView(ViewIds.tvAutoTopupCard)).setTextColor(color);
        ((TextView) this.findCachedView(ViewIds.tvSelectAutoTopupDate)).setTextColor(color);
        ((TextView) this.findCachedView(ViewIds.tvRoundAmountDesc)).setTextColor(color);
        ((TextView) this.findCachedView(ViewIds.tvSelectChargingMethod)).setTextColor(color);
        ((TextView) this.findCachedView(ViewIds.tvChangeCard)).setTextColor(color);
    }

    public static final class Companion {
        public Companion() {
        }

        public final Intent createIntent(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // Carries no extras; the screen gets its state from loadSettings.
            return new Intent(context, PostPaidAutoTopupActivity.class);
        }
    }
}
