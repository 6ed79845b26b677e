/*
 * Drives a prepaid auto top-up settings screen where a switch turns the feature on, two list
 * dialogs pick a low-balance threshold and a top-up amount, a card is picked in ListCardActivity,
 * and the OK button sends the choices to InputPasswordActivity. fetchSettings loads the server
 * lists, rebuilds both dialogs, optionally copies the first saved setting into the fields and may
 * set the switch state. All screen state sits in fields: enabled, cardToken, settingPrepaid,
 * deleteCardRequested, lowBalanceValue and topupAmountValue. refreshUi recomputes every control
 * from those fields, so each handler changes fields first and then calls it. onCreate must set the
 * layout before initialize, because every view lookup goes through findCachedView.
 */
package com.lanretix.topup.ui.fragment.autotopup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.R;
import com.lanretix.topup.data.response.AutoPayRequest;
import com.lanretix.topup.data.response.AutoPayResultResponse;
import com.lanretix.topup.model.remote.AmountTopup;
import com.lanretix.topup.model.remote.AutoTopupSettingPrepaid;
import com.lanretix.topup.model.remote.CardToken;
import com.lanretix.topup.model.remote.Prepaid;
import com.lanretix.topup.model.remote.SettingPrepaid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.AmountAdapter;
import unnamed.AmountFormatter;
import unnamed.AmountHandler;
import unnamed.ApiObserver;
import unnamed.ClickThrottle;
import unnamed.DialogAmountListBinding;
import unnamed.DialogHelper;
import unnamed.ViewIds;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import rx.functions.Action1;
import rx.Observable;
import com.jakewharton.rxbinding.widget.RxTextView;
import rx.functions.Func2;

public final class PrepaidAutoTopupActivity
        extends BaseAutopayActivity
{
    /**
     * Static factory holder; callers build the launch intent through companion.createIntent.
     */
    public static final Launcher companion = new Launcher();
    /**
     * Map from view id to view, created lazily and filled only by findCachedView.
     */
    public HashMap cachedViews;
    /**
     * Card currently chosen for auto top-up. It is set from the card list result, from the saved
     * setting when loadSavedValues is true, or rebuilt from the reset setting when a delete was
     * requested. OK needs it to have a token id, and the card label uses its token number.
     */
    public CardToken cardToken;
    /**
     * Three-state flag. It starts false, becomes null when the card list returns no data, and
     * holds the "delete_auto_topup_card" extra otherwise. The switch handler, refreshUi and
     * fetchSettings each branch on null versus true versus false.
     */
    public Boolean deleteCardRequested;
    /**
     * Mirrors the switch. Handlers write it first, and refreshUi then pushes it back into the
     * switch and into the enabled state of the controls.
     */
    public boolean enabled;
    /**
     * Holds the first saved setting from the server, or the placeholder built in the constructor.
     * Its isValid result alone is enough to enable OK.
     */
    public SettingPrepaid settingPrepaid;
    /**
     * Set true only when a fetch copied saved values into the fields. The switch handler reads it
     * while deleteCardRequested is null.
     */
    public boolean settingsLoaded;
    /**
     * Empty string means no threshold is chosen. The value holds raw digits when copied from the
     * server, or an entry of the formatted list when chosen or defaulted from the dialog.
     */
    public String lowBalanceValue;
    /**
     * Null until the first successful fetch builds it. Each later fetch replaces it with a new
     * dialog.
     */
    public AlertDialog lowBalanceDialog;
    public String topupAmountValue;
    public AlertDialog topupAmountDialog;
    /**
     * Item listeners passed to each dialog's AmountAdapter. They are created once in the
     * constructor, so rebuilt dialogs reuse them.
     */
    public final AmountAdapter.OnItemSelected lowBalanceListener;
    public final AmountAdapter.OnItemSelected topupAmountListener;

    public PrepaidAutoTopupActivity() {
        // Placeholder with -1 numbers and empty strings, so settingPrepaid is non-null before the
        // first fetch and refreshUi can call isValid on it.
        this.settingPrepaid = new SettingPrepaid(Integer.valueOf(-1), Integer.valueOf(-1), "", "", Integer.valueOf(-1), "");
        this.lowBalanceValue = "";
        this.topupAmountValue = "";
        // Starting at false rather than null makes the switch handler use the isValid-based rule
        // until a card list result arrives.
        this.deleteCardRequested = Boolean.valueOf(false);

        this.lowBalanceListener = new AmountAdapter.OnItemSelected() {
            @Override
            public final void onAmountSelected(String amount) {
                // Closes the picker before storing the value, so one tap both chooses and
                // dismisses.
                if (PrepaidAutoTopupActivity.this.lowBalanceDialog != null) {
                    Dialog dialog = PrepaidAutoTopupActivity.this.lowBalanceDialog;
                    if (dialog == null) Intrinsics.throwNpe();
                    if (dialog.isShowing()) {
                        AppCompatDialog appCompatDialog = PrepaidAutoTopupActivity.this.lowBalanceDialog;
                        if (appCompatDialog != null) appCompatDialog.dismiss();
                    }
                }
                // The adapter hands back one of the formatted strings it was built with.
                Intrinsics.checkNotNullExpressionValue(amount, "amount");
                PrepaidAutoTopupActivity.this.lowBalanceValue = amount;
                ((EditText)PrepaidAutoTopupActivity.this.findCachedView(ViewIds.edt_balance)).setText(amount + " VND");
            }
        };

        this.topupAmountListener = new AmountAdapter.OnItemSelected() {
            @Override
            public final void onAmountSelected(String amount) {
                // Same dismiss-then-store sequence as the low-balance listener, applied to the
                // top-up amount dialog and field.
                if (PrepaidAutoTopupActivity.this.topupAmountDialog != null) {
                    Dialog dialog = PrepaidAutoTopupActivity.this.topupAmountDialog;
                    if (dialog == null) Intrinsics.throwNpe();
                    if (dialog.isShowing()) {
                        AppCompatDialog appCompatDialog = PrepaidAutoTopupActivity.this.topupAmountDialog;
                        if (appCompatDialog != null) appCompatDialog.dismiss();
                    }
                }
                Intrinsics.checkNotNullExpressionValue(amount, "amount");
                PrepaidAutoTopupActivity.this.topupAmountValue = amount;
                ((EditText)PrepaidAutoTopupActivity.this.findCachedView(ViewIds.edt_amount_topup)).setText(amount + " VND");
            }
        };
    }

    /**
     * Wires the enable switch. Each toggle stores the new state, may ask for confirmation, and
     * then refreshes the whole screen.
     */
    public final void setupSettingSwitch() {
        setupTitle(R.string.auto_topup_settings, false);
        ((SwitchCompat)findCachedView(ViewIds.switchEnableSettings))
                .setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Stored before the dialog check because both the check and
                                // refreshUi read the new state.
                                PrepaidAutoTopupActivity.this.enabled = isChecked;
                                // Turning off an existing setting asks for confirmation first
                                boolean shouldShowDialog = false;
                                // With deleteCardRequested null, confirmation is asked only when
                                // switching off after saved values were loaded. Otherwise it is
                                // asked when no delete was requested, the switch goes off, and the
                                // saved setting is valid. Example: initial state false, valid
                                // setting, user turns the switch off, so the dialog shows.
                                if (PrepaidAutoTopupActivity.this.deleteCardRequested == null
                                        ? !PrepaidAutoTopupActivity.this.enabled && PrepaidAutoTopupActivity.this.settingsLoaded
                                        : !PrepaidAutoTopupActivity.this.deleteCardRequested.booleanValue() && !PrepaidAutoTopupActivity.this.enabled && PrepaidAutoTopupActivity.this.settingPrepaid.isValid()) {
                                    shouldShowDialog = true;
                                }
                                if (shouldShowDialog)
                                    showEnableConfirmDialog();
                                // Runs even while the dialog is open, so the controls already
                                // appear disabled behind it.
                                refreshUi();
                            }
                        });
    }

    /**
     * The first callback sends the saved balance, amount and token id to the password screen under
     * request code 2. The second callback turns the switch back on and redraws, undoing the
     * toggle.
     */
    public final void showEnableConfirmDialog() {
        DialogHelper.INSTANCE.showTwoButtonDialog(
                this,
                getString(R.string.sub_prepaid_auto_payment_confirmation),
                "",
                "",
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        PrepaidAutoTopupActivity activity = PrepaidAutoTopupActivity.this;
                        Intent intent = InputPasswordActivity.Companion.createPrepaidIntent(
                                (Context)activity,
                                3,
                                String.valueOf(activity.settingPrepaid == null ? null : activity.settingPrepaid.getBalance()),
                                String.valueOf(activity.settingPrepaid == null ? null : activity.settingPrepaid.getAmount()),
                                (activity.settingPrepaid == null || activity.settingPrepaid.getTokenId() == null ? 1 : activity.settingPrepaid.getTokenId()),
                                false);
                        // The result comes back in onActivityResult under case 2.
                        activity.startActivityForResult(intent, 2);
                        return Unit.INSTANCE;
                    }
                },
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        PrepaidAutoTopupActivity.this.enabled = true;
                        refreshUi();
                        return Unit.INSTANCE;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the card list, 2 the confirmation from the switch, and 3 the OK
        // button.
        switch (requestCode) {
            case 1:
                // A missing result intent makes the flag null rather than false, which changes the
                // switch-dialog rule and the nAutoSetting rule in fetchSettings.
                this.deleteCardRequested = data != null ? Boolean.valueOf(data.getBooleanExtra("delete_auto_topup_card", false)) :  null;
                // The refetch is asynchronous, so the card token and refreshUi below run before
                // its response. The response may redraw again if the delete flag is true.
                fetchSettings(false, false);
                this.cardToken = data != null ? (CardToken)data.getParcelableExtra("extra_token") : null;
                refreshUi();
                return;
            case 2:
                // -1 is Activity.RESULT_OK, which closes the screen. Any other result refetches
                // with refreshSwitch true, so the switch returns to the server state.
                if (resultCode == -1) {
                    finish();
                } else {
                    fetchSettings(true, false);
                }
                return;
            case 3:
                // A cancelled save leaves the screen and all chosen values as they are.
                if (resultCode == -1)
                    finish();
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before initialize, because view lookups use findViewById.
        setContentView(R.layout.activity_auto_topup_prepaid);
        initialize();
    }

    @Override
    public void onDestroy() {
        // Dismisses a showing dialog before super.onDestroy, so neither dialog stays attached to
        // the finishing activity's window.
        if (this.lowBalanceDialog != null) {
            Dialog dialog = this.lowBalanceDialog;
            if (dialog == null) {
                Intrinsics.throwNpe();
            }
            if (dialog.isShowing()) {
                AppCompatDialog appCompatDialog = this.lowBalanceDialog;
                if (appCompatDialog != null) {
                    appCompatDialog.dismiss();
                }
            }
        }

        if (this.topupAmountDialog != null) {
            Dialog dialog = this.topupAmountDialog;
            if (dialog == null) {
                Intrinsics.throwNpe();
            }
            if (dialog.isShowing()) {
                AppCompatDialog appCompatDialog = this.topupAmountDialog;
                if (appCompatDialog != null) {
                    appCompatDialog.dismiss();
                }
            }
        }
        super.onDestroy();
    }

    /**
     * Does nothing while the switch is off, before the first fetch has built the dialog, or when
     * it is already showing.
     */
    public final void showLowBalanceDialog() {
        if (!this.enabled) {
            return;
        }
        Dialog dialog = this.lowBalanceDialog;
        if (dialog != null) {
            if (dialog == null) {
                Intrinsics.throwNpe();
            }
            if (!dialog.isShowing()) {
                dialog = this.lowBalanceDialog;
                if (dialog == null) {
                    Intrinsics.throwNpe();
                }
                dialog.show();
            }
        }
    }

    /**
     * Same guards as showLowBalanceDialog, applied to the top-up amount dialog.
     */
    public final void showTopupAmountDialog() {
        if (!this.enabled) {
            return;
        }
        Dialog dialog = this.topupAmountDialog;
        if (dialog != null) {
            if (dialog == null) {
                Intrinsics.throwNpe();
            }
            if (!dialog.isShowing()) {
                dialog = this.topupAmountDialog;
                if (dialog == null) {
                    Intrinsics.throwNpe();
                }
                dialog.show();
            }
        }
    }

    /**
     * Recomputes OK enablement, the card rows, the field texts and the colours from the fields
     * alone. It is therefore safe to call after any field change, and is called often.
     */
    public final void refreshUi() {
        // After a card delete is reported, the saved setting is reset and the card token is
        // rebuilt from it. The card shown then follows the reset setting instead of the earlier
        // selection.
        if (this.deleteCardRequested != null && this.deleteCardRequested.booleanValue()) {
            this.settingPrepaid.reset();
            this.cardToken = this.settingPrepaid.convertToCardToken();
        }
        TextView btnOk = ((TextView)findCachedView(ViewIds.btnOk));
        boolean enableNextStep;
        // OK is enabled by a valid saved setting alone, or by an enabled switch plus a card with a
        // token id plus both amounts. Example: invalid setting, switch on, token id present,
        // threshold chosen, top-up amount empty, so OK is disabled.
        if (this.settingPrepaid.isValid()) {
            enableNextStep = true;
        } else if (enabled &&
                        cardToken != null &&
                        cardToken.getTokenId() != null &&
                        !Intrinsics.areEqual(this.lowBalanceValue, "") &&
                        !Intrinsics.areEqual(this.topupAmountValue, "")) {
            enableNextStep = true;
        } else {
            enableNextStep = false;
        }
        btnOk.setEnabled(enableNextStep);
        ((RelativeLayout)this.findCachedView(ViewIds.layoutLowBalance)).setEnabled(this.enabled);
        ((LinearLayout)this.findCachedView(ViewIds.layoutTopupAmount)).setEnabled(this.enabled);
        boolean cardBlock;
        // The card row shows when the chosen card has a non-empty number, or when the saved
        // setting is valid even without such a card.
        if (this.cardToken == null ||
                this.cardToken.getToken_number() == null ||
                this.cardToken.getToken_number().length() == 0) {
            if (settingPrepaid.isValid()) {
                cardBlock = true;
            } else {
                cardBlock = false;
            }
        } else {
            cardBlock = true;
        }
        if (cardBlock) {
            TextView tvAutoTopupCard = (TextView)this.findCachedView(ViewIds.tvAutoTopupCard);
            ClickThrottle.show(tvAutoTopupCard);
            // The selected card wins over the saved setting's card
            String tokenNumber = null;
            // The chosen card's number takes priority. The saved setting's number is used only
            // when the card or its number is null.
            if (this.cardToken != null && this.cardToken.getToken_number() != null) {
                tokenNumber = this.cardToken.getToken_number();
            } else if (this.settingPrepaid != null) {
                tokenNumber = this.settingPrepaid.getToken_number();
            }
            // A null token number is printed by String.format as the text "null".
            tvAutoTopupCard.setText(String.format(getString(R.string.auto_topup_using_card), tokenNumber));
            // With a card shown, only the change-card action is offered.
            ClickThrottle.hide((TextView)this.findCachedView(ViewIds.tvSelectChargingMethod));
            ClickThrottle.show((TextView)this.findCachedView(ViewIds.tvChangeCard));
        } else {
            // Without a card, the label is cleared and hidden, and only the select-method action
            // is offered.
            TextView tvAutoTopupCard = (TextView)findCachedView(ViewIds.tvAutoTopupCard);
            Intrinsics.checkNotNullExpressionValue(tvAutoTopupCard, "tvAutoTopupCard");
            tvAutoTopupCard.setText("");
            tvAutoTopupCard = (TextView)findCachedView(ViewIds.tvAutoTopupCard);
            Intrinsics.checkNotNullExpressionValue(tvAutoTopupCard, "tvAutoTopupCard");
            ClickThrottle.hide(tvAutoTopupCard);
            tvAutoTopupCard = (TextView)findCachedView(ViewIds.tvSelectChargingMethod);
            Intrinsics.checkNotNullExpressionValue(tvAutoTopupCard, "tvSelectChargingMethod");
            ClickThrottle.show(tvAutoTopupCard);
            tvAutoTopupCard = (TextView)findCachedView(ViewIds.tvChangeCard);
            Intrinsics.checkNotNullExpressionValue(tvAutoTopupCard, "tvChangeCard");
            ClickThrottle.hide(tvAutoTopupCard);
        }
        TextView tvSelectChargingMethod = (TextView)findCachedView(ViewIds.tvSelectChargingMethod);
        Intrinsics.checkNotNullExpressionValue(tvSelectChargingMethod, "tvSelectChargingMethod");
        // Both card actions follow the switch, so no card can be picked while auto top-up is off.
        tvSelectChargingMethod.setEnabled(this.enabled);
        tvSelectChargingMethod = (TextView)findCachedView(ViewIds.tvChangeCard);
        Intrinsics.checkNotNullExpressionValue(tvSelectChargingMethod, "tvChangeCard");
        tvSelectChargingMethod.setEnabled(this.enabled);
        SwitchCompat autopaySwitch = (SwitchCompat)findCachedView(ViewIds.switchEnableSettings);
        Intrinsics.checkNotNullExpressionValue(autopaySwitch, "switchEnableSettings");
        // CompoundButton only notifies its listener when the state changes, so writing back the
        // same value does not re-enter the switch handler.
        autopaySwitch.setChecked(this.enabled);
        EditText edt_balance = (EditText)findCachedView(ViewIds.edt_balance);
        // An empty value leaves the field blank. Each setText also fires the text-change stream
        // from bindClickListeners, which re-evaluates OK.
        edt_balance.setText((CharSequence)(!Intrinsics.areEqual(this.lowBalanceValue, "") ?
                AmountFormatter.formatAmountText(this.lowBalanceValue, (Context)this) : ""));
        EditText edt_amount_topup = (EditText)findCachedView(ViewIds.edt_amount_topup);
        edt_amount_topup.setText((CharSequence)(!Intrinsics.areEqual(this.topupAmountValue, "") ?
                AmountFormatter.formatAmountText(this.topupAmountValue, (Context)this) : ""));
        int color;
        // Green when enabled and light gray otherwise. The colour is applied to both dividers and
        // to all card and amount texts.
        if (this.enabled) {
            color = ContextCompat.getColor((Context)this, R.color.green);
        } else {
            color = ContextCompat.getColor((Context)this, R.color.gray_light);
        }
        this.findCachedView(ViewIds.topupDivider).setBackgroundColor(color);
        this.findCachedView(ViewIds.balanceDivider).setBackgroundColor(color);
        ((TextView)this.findCachedView(ViewIds.tvAutoTopupCard)).setTextColor(color);
        ((EditText)this.findCachedView(ViewIds.edt_balance)).setTextColor(color);
        ((EditText)this.findCachedView(ViewIds.edt_amount_topup)).setTextColor(color);
        ((TextView)this.findCachedView(ViewIds.txt_amount)).setTextColor(color);
        ((TextView)this.findCachedView(ViewIds.txt_amount_topup)).setTextColor(color);
        ((TextView)this.findCachedView(ViewIds.tvSelectChargingMethod)).setTextColor(color);
        ((TextView)this.findCachedView(ViewIds.tvChangeCard)).setTextColor(color);
    }

    /**
     * The switch listener is attached before the fetch, so a server-driven state change goes
     * through the normal handler. The fetch loads saved values and syncs the switch once its
     * response arrives.
     */
    public final void initialize() {
        setupSettingSwitch();
        fetchSettings(true, true);
        bindClickListeners();
    }

    /**
     * Each ClickThrottle.onClick result is added to the base disposables. Three views open each
     * amount dialog, two views open the card list, and OK starts the save.
     */
    public final void bindClickListeners() {
        getDisposables()
                .addAll(
                        ClickThrottle.onClick(
                                findCachedView(ViewIds.layoutLowBalance),
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        showLowBalanceDialog();
                                        return Unit.INSTANCE;
                                    }
                                }),
                        ClickThrottle.onClick(
                                findCachedView(ViewIds.edt_balance),
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        showLowBalanceDialog();
                                        return Unit.INSTANCE;
                                    }
                                }),
                        ClickThrottle.onClick(
                                findCachedView(ViewIds.rl_dropdown),
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        showLowBalanceDialog();
                                        return Unit.INSTANCE;
                                    }
                                }),
                        ClickThrottle.onClick(
                                findCachedView(ViewIds.layoutTopupAmount),
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        showTopupAmountDialog();
                                        return Unit.INSTANCE;
                                    }
                                }),
                        ClickThrottle.onClick(
                                findCachedView(ViewIds.edt_amount_topup),
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        showTopupAmountDialog();
                                        return Unit.INSTANCE;
                                    }
                                }),
                        ClickThrottle.onClick(
                                findCachedView(ViewIds.rl_dropdown_topup),
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        showTopupAmountDialog();
                                        return Unit.INSTANCE;
                                    }
                                }),
                        ClickThrottle.onClick(
                                findCachedView(ViewIds.tvSelectChargingMethod),
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        PrepaidAutoTopupActivity activity = PrepaidAutoTopupActivity.this;
                                        // Passes the current card so the list can start from it.
                                        // The result returns under request code 1.
                                        Intent intent = ListCardActivity.companion.createTokenIntent((Context)activity, activity.cardToken);
                                        activity.startActivityForResult(intent, 1);
                                        return Unit.INSTANCE;
                                    }
                                }),
                        ClickThrottle.onClick(
                                findCachedView(ViewIds.tvChangeCard),
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        PrepaidAutoTopupActivity activity = PrepaidAutoTopupActivity.this;
                                        Intent intent = ListCardActivity.companion.createTokenIntent((Context)activity, activity.cardToken);
                                        activity.startActivityForResult(intent, 1);
                                        return Unit.INSTANCE;
                                    }
                                }),
                        ClickThrottle.onClick(
                                findCachedView(ViewIds.btnOk),
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        // Does nothing without a card, or when the card has no
                                        // token id.
                                        if (cardToken != null) {
                                            PrepaidAutoTopupActivity activity = PrepaidAutoTopupActivity.this;
                                            EditText edt_balance = ((EditText)activity.findCachedView(ViewIds.edt_balance));
                                            Intrinsics.checkNotNullExpressionValue(edt_balance, "edt_balance");
                                            // Reads the displayed text rather than the fields and
                                            // removes dots and " VND". For example "50.000 VND"
                                            // becomes "50000".
                                            String replace = StringsKt.replace(StringsKt.replace(edt_balance.getText().toString(), ".", "", false),
                                                    "\u0020VND", "", false);
                                            EditText edt_amount_topup = ((EditText)activity.findCachedView(ViewIds.edt_amount_topup));
                                            Intrinsics.checkNotNullExpressionValue(edt_amount_topup, "edt_amount_topup");
                                            String replace2 = StringsKt.replace(StringsKt.replace(edt_amount_topup.getText().toString(), ".", "", false),
                                                    "\u0020VND", "", false);
                                            CardToken token = activity.cardToken;
                                            if (token == null) {
                                                Intrinsics.throwNpe();
                                            }
                                            Integer tokenId = token.getTokenId();
                                            if (tokenId != null) {
                                                int id = tokenId.intValue();
                                                // The final true argument differs from the switch
                                                // confirmation flow, which passes false. The result
                                                // returns under request code 3.
                                                Intent intent = InputPasswordActivity.Companion.createPrepaidIntent((Context)activity, 3, replace, replace2, id, true);
                                                activity.startActivityForResult(intent, 3);
                                                return Unit.INSTANCE;
                                            }
                                        }
                                        return Unit.INSTANCE;
                                    }
                                }));

        // combineLatest first emits only after both fields have emitted. RxTextView.textChanges
        // emits the current text on subscribe, so OK is evaluated right away.
        Observable.combineLatest(
                        RxTextView.textChanges((EditText)findCachedView(ViewIds.edt_balance)),
                        RxTextView.textChanges((EditText)findCachedView(ViewIds.edt_amount_topup)),
                        BothNonEmptyCombiner.INSTANCE).subscribe(
                new Action1<Boolean>() {
                    @Override
                    public final void call(Boolean ok) {
                        TextView btnOk = (TextView)findCachedView(ViewIds.btnOk);
                        Intrinsics.checkNotNullExpressionValue(btnOk, "btnOk");
                        // Same rule as refreshUi, with the added need for both field texts to be
                        // non-empty, as reported by BothNonEmptyCombiner.
                        boolean enableNextStep = settingPrepaid.isValid()
                                || (ok.booleanValue() && enabled && cardToken != null
                                        && cardToken.getTokenId() != null
                                        && !Intrinsics.areEqual(topupAmountValue, "")
                                        && !Intrinsics.areEqual(lowBalanceValue, ""));

                        btnOk.setEnabled(enableNextStep);
                    }
                });
    }

    /**
     * A null list returns early and keeps the previous dialog and value. The list needs at least
     * one entry, because the smallest amount becomes the default topupAmountValue.
     */
    public final void buildTopupAmountDialog(List<AmountTopup> list) {
        if (list == null) {
            return;
        }
        ArrayList<String> stringList;
        AlertDialog.Builder builder = new AlertDialog.Builder((Context)this);
        DialogAmountListBinding  view = (DialogAmountListBinding)DataBindingUtil.inflate(LayoutInflater.from((Context)this),
                R.layout.dialog_list_amount, null, false);
        AmountHandler handler = new AmountHandler((Context)this);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        view.setHandler(handler);
        builder.setView(view.getRoot());
        // The Kotlin helper returns the real size for collections and 10 otherwise. It only sets
        // the initial capacity.
        int collectionSize = CollectionsKt.collectionSizeOrDefault(list, 10);
        final Collection<Number> list1 = new ArrayList<Number>(collectionSize);
        Iterator<AmountTopup> iterator = list.iterator();
        while (iterator.hasNext()) {
            list1.add(iterator.next().getAmount());
        }
        // Amounts are sorted ascending before formatting. For example 200000, 50000, 100000 gives
        // the order 50000, 100000, 200000.
        Iterable listInt = CollectionsKt.sorted((Iterable) list1);
        collectionSize = CollectionsKt.collectionSizeOrDefault(listInt, 10);
        stringList = new ArrayList<String>(collectionSize);
        for (Number item : (Iterable<Number>)listInt) {
            stringList.add(AmountFormatter.formatAmount(item.intValue()));
        }
        // The default is the formatted smallest amount. fetchSettings may overwrite it with the
        // saved amount right after.
        this.topupAmountValue = stringList.get(0);
        AmountAdapter adapter = new AmountAdapter((Context)this, this.topupAmountListener, stringList);
        RecyclerView adapter1 = view.rvAmountList;
        Intrinsics.checkNotNullExpressionValue(adapter1, "view.rvAmountList");
        adapter1.setAdapter(adapter);
        adapter1 = view.rvAmountList;
        Intrinsics.checkNotNullExpressionValue(adapter1, "view.rvAmountList");
        adapter1.setLayoutManager(new LinearLayoutManager((Context)this));
        this.topupAmountDialog = builder.create();
    }

    /**
     * Mirrors buildTopupAmountDialog but reads each entry's low-balance value and feeds
     * lowBalanceDialog and lowBalanceListener. It also needs a non-empty list.
     */
    public final void buildLowBalanceDialog(List<Prepaid> list) {
        if (list == null) {
            return;
        }
        ArrayList<String> stringList;
        AlertDialog.Builder builder = new AlertDialog.Builder((Context)this);
        DialogAmountListBinding view = (DialogAmountListBinding)DataBindingUtil.inflate(LayoutInflater.from((Context)this),
                R.layout.dialog_list_amount, null, false);
        AmountHandler handler = new AmountHandler((Context)this);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        view.setHandler(handler);
        builder.setView(view.getRoot());
        int collectionSize = CollectionsKt.collectionSizeOrDefault(list, 10);
        final Collection<Number> list1 = new ArrayList<Number>(collectionSize);
        final Iterator<Prepaid> iterator = list.iterator();
        while (iterator.hasNext()) {
            list1.add(iterator.next().getLow_balance());
        }

        Iterable listInt = CollectionsKt.sorted((Iterable) list1);
        collectionSize = CollectionsKt.collectionSizeOrDefault(listInt, 10);
        stringList = new ArrayList<String>(collectionSize);
        for (Number item : (Iterable<Number>)listInt) {
            stringList.add(AmountFormatter.formatAmount(item.intValue()));
        }
        // The default threshold is the formatted smallest value. A saved threshold copied later
        // replaces it.
        this.lowBalanceValue = stringList.get(0);
        AmountAdapter adapter = new AmountAdapter((Context)this, this.lowBalanceListener, stringList);
        RecyclerView recyclerView = view.rvAmountList;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "view.rvAmountList");
        recyclerView.setAdapter(adapter);
        recyclerView = view.rvAmountList;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "view.rvAmountList");
        recyclerView.setLayoutManager(new LinearLayoutManager((Context)this));
        this.lowBalanceDialog = builder.create();
    }

    // refreshSwitch: update the switch from the server state; loadSavedValues: take card and amounts from the saved setting
    public final void fetchSettings(final boolean refreshSwitch, final boolean loadSavedValues) {
        // Shows the loading dialog before the call. The loading dialog is dismissed in onCompleted
        // or onError, not in onNext.
        this.showLoadingDialog();
        getDisposables()
                .add(
                        getApiService()
                                .listCards(new AutoPayRequest().getListCardData((Context)this))
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        new ApiObserver<AutoPayResultResponse>() {
                                            @Override
                                            public void onNext(AutoPayResultResponse response) {
                                                // nAutoSetting decides whether this response may set
                                                // the switch. With no delete flag it equals
                                                // refreshSwitch; otherwise it is true if a delete
                                                // was requested or refreshSwitch is true. Example: a
                                                // card list result with the delete flag set and
                                                // refreshSwitch false gives true.
                                                boolean nAutoSetting = false;
                                                if(deleteCardRequested == null) {
                                                    nAutoSetting = refreshSwitch;
                                                } else {
                                                    if(deleteCardRequested == null)
                                                        Intrinsics.throwNpe();
                                                    nAutoSetting = deleteCardRequested.booleanValue();
                                                    if (nAutoSetting || refreshSwitch)
                                                        nAutoSetting = true;
                                                }
                                                if (response != null) {
                                                    AutoTopupSettingPrepaid topupSettingPrepaid = response.convertToAutoPaySettingPrePaid((Context)PrepaidAutoTopupActivity.this);
                                                    if (topupSettingPrepaid != null)  {
                                                        // Both dialogs are rebuilt on every response, before
                                                        // saved values are copied, so saved values override
                                                        // the list defaults.
                                                        buildLowBalanceDialog(topupSettingPrepaid.getPrepaid());
                                                        buildTopupAmountDialog(topupSettingPrepaid.getAmount_topup());
                                                        if (topupSettingPrepaid.getSetting_prepaid() == null || topupSettingPrepaid.getSetting_prepaid().isEmpty()) {
                                                            // With no saved setting, the switch is turned off
                                                            // only if this call may update it. Otherwise
                                                            // settingPrepaid keeps its previous value.
                                                            if (nAutoSetting) {
                                                                enabled = false;
                                                                refreshUi();
                                                            }
                                                        } else {
                                                            // Only the first saved setting is used.
                                                            settingPrepaid = (SettingPrepaid)topupSettingPrepaid.getSetting_prepaid().get(0);
                                                            // When false, as after a card list result, the
                                                            // chosen card and amounts stay as the user left
                                                            // them.
                                                            if (loadSavedValues) {
                                                                settingsLoaded = true;
                                                                cardToken = PrepaidAutoTopupActivity.this.settingPrepaid.convertToCardToken();
                                                                Integer balance = ((SettingPrepaid)topupSettingPrepaid.getSetting_prepaid().get(0)).getBalance();
                                                                // Stored as plain digits, for example 50000 becomes
                                                                // "50000". A null value leaves no selection.
                                                                PrepaidAutoTopupActivity.this.lowBalanceValue = balance == null ? "" : String.valueOf(balance.intValue());
                                                                Integer amount = ((SettingPrepaid)topupSettingPrepaid.getSetting_prepaid().get(0)).getAmount();
                                                                PrepaidAutoTopupActivity.this.topupAmountValue = amount == null ? "" : String.valueOf(amount.intValue());
                                                            }
                                                            if (nAutoSetting) {
                                                                // A saved setting turns the switch on when allowed.
                                                                // The refresh then reloads the fields from the
                                                                // copied values.
                                                                PrepaidAutoTopupActivity.this.enabled = true;
                                                                refreshUi();
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onCompleted() {
                                                dismissLoadingDialog();
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                Intrinsics.checkParameterIsNotNull(throwable, "e");
                                                dismissLoadingDialog();
                                                // Errors close the loading dialog and show the
                                                // error. No field changes, so the screen keeps its
                                                // previous state.
                                                showErrorDialog(throwable, false);
                                            }
                                        }));
    }

    @Override
    public View findCachedView(int i) {
        if (this.cachedViews == null)
            this.cachedViews = new HashMap();
        View view = (View) this.cachedViews.get(i);
        if (view == null) {
            view = findViewById(i);
            this.cachedViews.put(i, view);
        }
        return view;
    }

    /**
     * Builds the plain intent that opens this screen; no extras are added.
     */
    public static final class Launcher
    {
        public final Intent createIntent(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return new Intent(context, PrepaidAutoTopupActivity.class);
        }

        public Launcher() {}
    }

    /**
     * Merges the two field texts into true only when both are non-empty. Example: "" and "50.000
     * VND" give false, so OK stays disabled unless the saved setting is valid.
     */
    public static final class BothNonEmptyCombiner
            implements Func2<CharSequence, CharSequence, Boolean>
    {
        public static final BothNonEmptyCombiner INSTANCE = new BothNonEmptyCombiner();

        @Override
        public final Boolean call(CharSequence charSequence, CharSequence charSequence2) {
            Intrinsics.checkParameterIsNotNull(charSequence, "charSequence");
            Intrinsics.checkParameterIsNotNull(charSequence2, "charSequence2");
            boolean z = charSequence.length() > 0 && charSequence2.length() > 0;
            return Boolean.valueOf(z);
        }

        private BothNonEmptyCombiner() {
        }
    }
}
