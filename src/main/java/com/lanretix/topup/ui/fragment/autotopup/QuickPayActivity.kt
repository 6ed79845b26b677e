/*
 * Collects what a quick top-up needs: a saved payment card, an amount, a phone number and an
 * optional promotion code. It passes them to a password screen and, once that screen succeeds,
 * returns them to the caller. At start it fetches the card list from the API, builds two amount
 * dialogs from string arrays and wires click and text-change listeners. The selected card decides
 * which amount dialog opens. Adding a card runs a password check, then a set-password screen or a
 * card form in a web view, then a card reload. Each screen it launches returns through
 * onActivityResult, and its request code picks the next step.
 */
package com.lanretix.topup.ui.fragment.autotopup

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanretix.topup.R
import com.lanretix.topup.data.response.AutoPayRequest
import com.lanretix.topup.data.response.AutoPayResultResponse
import com.lanretix.topup.model.remote.CardToken
import com.lanretix.topup.model.remote.Form
import com.lanretix.topup.ui.activity.WebBrowserActivity

import unnamed.AmountAdapter
import unnamed.AmountHandler
import unnamed.DialogAmountListBinding
import unnamed.ApiObserver
import unnamed.CardListAdapter
import unnamed.ClickThrottle
import unnamed.ConfirmDialogBuilder
import unnamed.Analytics
import unnamed.EventLogger
import unnamed.Navigator
import unnamed.ScreenUtils
import unnamed.UserPreferences
import unnamed.ViewUtils
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.Observable
import com.jakewharton.rxbinding.widget.RxTextView

class QuickPayActivity : BaseAutopayActivity() {
    /**
     * Holds the card that amounts and the top-up are based on. It is set from the card the server
     * marks as default, or from a tap in the card dialog. While it is null, the amount dialogs
     * never open and the top-up button does nothing.
     */
    private var selectedCard: CardToken? = null
    private var atmAmountDialog: AlertDialog? = null
    private var amountDialog: AlertDialog? = null
    private var cardListDialog: AlertDialog? = null
    private var confirmDialog: AlertDialog? = null
    /**
     * Is true only when the current amount came from the ATM amount list. The card dialog uses it
     * to decide whether switching to another ATM card keeps the amount.
     */
    private var amountPicked: Boolean = false

    // Views of activity_quickpay (formerly kotlinx.android.synthetic lookups)
    private val rlUsePromotionCode: View get() = findViewById<View>(R.id.rlUsePromotionCode)!!
    /**
     * Each getter calls findViewById on every access and throws if the id is absent. They are only
     * usable after setContentView in onCreate.
     */
    private val layoutTopupAmount: View get() = findViewById<View>(R.id.layoutTopupAmount)!!
    private val edt_amount_topup: EditText get() = findViewById<EditText>(R.id.edt_amount_topup)!!
    private val text_money_topup: TextView get() = findViewById<TextView>(R.id.text_money_topup)!!
    private val rl_dropdown_topup: View get() = findViewById<View>(R.id.rl_dropdown_topup)!!
    private val button_pick_phone_number: View get() = findViewById<View>(R.id.button_pick_phone_number)!!
    private val rl_input_number: View get() = findViewById<View>(R.id.rl_input_number)!!
    private val edt_card_id: EditText get() = findViewById<EditText>(R.id.edt_card_id)!!
    private val rl_dropdown: View get() = findViewById<View>(R.id.rl_dropdown)!!
    private val btnOk: TextView get() = findViewById<TextView>(R.id.btnOk)!!
    private val layoutAddNewCard: View get() = findViewById<View>(R.id.layoutAddNewCard)!!
    private val imgAddNewCard: View get() = findViewById<View>(R.id.imgAddNewCard)!!
    private val tvAddNewCard: TextView get() = findViewById<TextView>(R.id.tvAddNewCard)!!
    private val edit_text_phone_number: EditText get() = findViewById<EditText>(R.id.edit_text_phone_number)!!
    private val edit_promo_code: EditText get() = findViewById<EditText>(R.id.edit_promo_code)!!
    private val layoutLowBalance: View get() = findViewById<View>(R.id.layoutLowBalance)!!
    private val layoutNocard: View get() = findViewById<View>(R.id.layoutNocard)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before loadCardList and initViews, because both reach views
        // through the getters above. loadCardList only touches views inside its asynchronous
        // callbacks.
        setContentView(R.layout.activity_quickpay)
        loadCardList()
        initViews()
        logPageView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, such as a cancelled picker or form, are ignored. The
        // screen stays as it was.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Request code 9001 is used by pickPhoneNumber for the contact picker.
                9001 -> handleContactPick(data)
                // Request code 1001 comes back from the card form opened by openCreateCardForm.
                // The list is refetched so the new card can be chosen.
                1001 -> loadCardList()
                // Request code 1002 comes back from the set-password screen started by addNewCard.
                // Once a password exists, card creation continues.
                1002 -> openCreateCardForm("CreditCard")
                // Request code 10 comes back from the password screen started by startTopup.
                // Success ends this screen and hands the data to the caller.
                10 -> returnTopupResult()
            }
        }
    }

    override fun onDestroy() {
        // Any dialog still showing is dismissed here, so no dialog window outlives the activity.
        if (atmAmountDialog?.isShowing == true) {
            atmAmountDialog?.dismiss()
        }
        if (amountDialog?.isShowing == true) {
            amountDialog?.dismiss()
        }
        if (cardListDialog?.isShowing == true) {
            cardListDialog?.dismiss()
        }
        if (confirmDialog?.isShowing == true) {
            confirmDialog?.dismiss()
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        logOnlineEvent("online_back")
        super.onBackPressed()
    }

    private fun logPageView() {
        Analytics.logScreen("online_quickpay")
        EventLogger.logEvent("view_quick_pay")
    }

    private fun initViews() {
        setupTitle(R.string.quickpay_title)
        bindClickListeners()
        // The promotion code row is hidden whenever the stored preference flag asks for it.
        ClickThrottle.setVisible(rlUsePromotionCode, !UserPreferences.getInstance().hidePromotionCodeInput)
        // The phone field is prefilled with the number from preferences, run through the same
        // normalisation as a picked contact.
        setPhoneNumber(UserPreferences.getInstance().phoneNumberWithZero)
        loadAmountLists()
    }

    /**
     * Both dialogs are built once, at start. Later card changes only choose which one to show.
     */
    private fun loadAmountLists() {
        val atmList = resources.getStringArray(R.array.atm_amounts).toList()
        buildAtmAmountDialog(atmList)
        val list = resources.getStringArray(R.array.topup_amounts).toList()
        buildAmountDialog(list)
    }

    private fun bindClickListeners() {
        // Every click and text subscription goes into the shared disposables container, together
        // with the API calls below.
        disposables.addAll(
            ClickThrottle.onClick(layoutTopupAmount) { showAmountDialog() },
            ClickThrottle.onClick(edt_amount_topup) { showAmountDialog() },
            ClickThrottle.onClick(text_money_topup) { showAmountDialog() },
            ClickThrottle.onClick(rl_dropdown_topup) { showAmountDialog() },

            ClickThrottle.onClick(button_pick_phone_number) { pickPhoneNumber() },
            ClickThrottle.onClick(rl_input_number) { pickPhoneNumber() },

            ClickThrottle.onClick(edt_card_id) { showCardListDialog() },
            ClickThrottle.onClick(rl_dropdown) { showCardListDialog() },

            ClickThrottle.onClick(btnOk) { startTopup() },

            ClickThrottle.onClick(layoutAddNewCard) { addNewCard() },
            ClickThrottle.onClick(imgAddNewCard) { addNewCard() },
            ClickThrottle.onClick(tvAddNewCard) { addNewCard() },

            ClickThrottle.onClick(edit_text_phone_number) {
                edit_text_phone_number.isCursorVisible = true
            },

            ClickThrottle.onClick(edit_promo_code) {
                logOnlineEvent("online_quickpay_promo")
            },

            // The top-up button is enabled only while amount, phone number and card are filled in
            Observable.combineLatest(
                RxTextView.textChanges(edt_amount_topup),
                RxTextView.textChanges(edit_text_phone_number),
                RxTextView.textChanges(edt_card_id)
            ) { amount, phone, card -> amount.isNotEmpty() && phone.isNotEmpty() && card.isNotEmpty() }
                .subscribe(object : Action1<Boolean> {
                    override fun call(param: Boolean?) {
                        // This runs again on every edit to any of the three fields. Clearing the
                        // amount after a card switch therefore disables the button.
                        btnOk.isEnabled = param!!
                    }
                })
        )
    }

    /**
     * The card list exists only in this callback chain. onNext fills the local list, and
     * onCompleted builds a new card dialog from it. Every reload, including the one after a card
     * is added, replaces the previous dialog.
     */
    private fun loadCardList() {
        logOnlineEvent("online_quickpay_selectcard")
        // With no network, no request is made and the card dialog is not rebuilt. On the first
        // load it stays null, and taps on the card field do nothing.
        if (!ViewUtils.isNetworkAvailable(this)) {
            showErrorDialog()
            return
        }

        val cardList = ArrayList<CardToken>()
        showLoadingDialog()
        val listCardForm = AutoPayRequest().getListCardData(this)
        disposables.add(
            apiService.getCardList(listCardForm)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<AutoPayResultResponse>() {
                    override fun onNext(data: AutoPayResultResponse?) {
                        // A null response, or one that converts to null, returns early and leaves
                        // the list empty. onCompleted still builds a dialog, which then has no
                        // cards.
                        val result = data?.convertToListAutoPayCard(this@QuickPayActivity)
                            ?: return
                        val listCards = result.tokens ?: return

                        if (listCards.isNotEmpty()) {
                            cardList.clear()
                            cardList.addAll(listCards)

                            // The first card flagged default_pay is preselected and shown in the
                            // card field. If no card is flagged, selectedCard keeps whatever value
                            // it had before.
                            listCards.firstOrNull { it.default_pay == true }?.let {
                                selectedCard = it
                                edt_card_id.setText(it.cardString)
                            }
                            // True shows the low-balance layout and hides the no-card layout. An
                            // empty list does the reverse.
                            setLowBalanceVisible(true)
                        } else {
                            cardList.clear()
                            setLowBalanceVisible(false)
                        }
                    }

                    override fun onCompleted() {
                        dismissLoadingDialog()
                        // The dialog is built only on completion. After an error the old dialog
                        // stays in place, possibly still null.
                        buildCardListDialog(cardList)
                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        showErrorDialog(e)
                    }
                })
        )
    }

    private fun showAmountDialog() {
        logOnlineEvent("online_quickpay_amount")
        // Nothing opens until a card is selected. ATM cards get the ATM amount list, and all other
        // cards get the general list.
        selectedCard?.let {
            if (it.isAtmCard) {
                if (atmAmountDialog?.isShowing == false) {
                    atmAmountDialog?.show()
                }
            } else {
                if (amountDialog?.isShowing == false) {
                    amountDialog?.show()
                }
            }
        }
    }

    private fun showCardListDialog() {
        if (cardListDialog?.isShowing == false) {
            cardListDialog?.show()
        }
    }

    private fun buildCardListDialog(cardList: List<CardToken>) {
        val builder = AlertDialog.Builder(this)
        val currentView: View = LayoutInflater.from(this)
            .inflate(R.layout.dialog_card_list_autopay, null, false)
        builder.setView(currentView)
        // Runs when a card row is tapped. It updates the selected card and the card field, then
        // decides whether the current amount survives the switch.
        val adapter = CardListAdapter(cardList, this) {
            logOnlineEvent("online_quickpay_selectcard")
            EventLogger.logEvent("Tap_quick_pay_selectcard")

            edt_card_id.setText(it.cardString)
            selectedCard = it
            // A non-ATM card always clears the amount. An ATM card clears it only if the amount
            // was not picked from the ATM list. For example, with an ATM amount already chosen,
            // switching from one ATM card to another keeps it, while switching to a non-ATM card
            // empties the field.
            if (!it.isAtmCard) {
                edt_amount_topup.setText("")
            } else if (!amountPicked) {
                edt_amount_topup.setText("")
            }
            if (cardListDialog?.isShowing == true) {
                cardListDialog?.dismiss()
            }
        }
        // If the inflated layout has no rvCards view, the dialog still opens but lists nothing.
        val rvCardList: RecyclerView? = currentView.findViewById(R.id.rvCards)
        rvCardList?.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(this)
            it.setHasFixedSize(true)
        }
        cardListDialog = builder.create()
    }

    private fun buildAmountDialog(amountList: List<String>) {
        val builder = AlertDialog.Builder(this)
        val binding = DataBindingUtil.inflate<DialogAmountListBinding>(
            LayoutInflater.from(this),
            R.layout.dialog_list_amount,
            null,
            false
        )
        val handler = AmountHandler(this)
        binding.setHandler(handler)
        builder.setView(binding.root)
        val adapter = AmountAdapter(this, object : AmountAdapter.OnItemClickListener {
            override fun onItemClick(amount: String) {
                // An amount from the general list is not an ATM pick. A later switch to any ATM
                // card therefore clears it.
                amountPicked = false
                edt_amount_topup.setText(amount)
                if (amountDialog?.isShowing == true) {
                    amountDialog?.dismiss()
                }
            }
        }, amountList)
        binding.rvAmountList.adapter = adapter
        binding.rvAmountList.layoutManager = LinearLayoutManager(this)
        amountDialog = builder.create()
    }

    /**
     * A null list builds no dialog. atmAmountDialog then stays null, and tapping the amount for an
     * ATM card does nothing.
     */
    private fun buildAtmAmountDialog(amountList: List<String>?) {
        if (amountList != null) {
            val builder = AlertDialog.Builder(this)
            val binding = DataBindingUtil.inflate<DialogAmountListBinding>(
                LayoutInflater.from(this),
                R.layout.dialog_list_amount,
                null,
                false
            )
            val handler = AmountHandler(this)
            binding.setHandler(handler)
            builder.setView(binding.root)
            val adapter = AmountAdapter(this, object : AmountAdapter.OnItemClickListener {
                override fun onItemClick(amount: String) {
                    EventLogger.logEvent("Tap_quick_pay_amount")
                    // This marks the amount as ATM-picked, so it survives a switch between ATM
                    // cards.
                    amountPicked = true
                    edt_amount_topup.setText(amount)
                    if (atmAmountDialog?.isShowing == true) {
                        atmAmountDialog?.dismiss()
                    }
                }
            }, amountList)
            binding.rvAmountList.adapter = adapter
            binding.rvAmountList.layoutManager = LinearLayoutManager(this)
            atmAmountDialog = builder.create()
        }
    }

    private fun pickPhoneNumber() {
        logOnlineEvent("online_quickpay_number")
        EventLogger.logEvent("Tap_quick_pay_address")
        // The first callback runs when READ_CONTACTS is granted and opens the phone contact
        // picker. The other two outcomes both show the dialog that leads to the app's settings.
        ScreenUtils.INSTANCE.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), {
            try {
                val intent =
                    Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                startActivityForResult(intent, 9001)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }, {
            showConfirmDialog()
        }, {
            showConfirmDialog()
        })
    }

    /**
     * The input is reduced to digits, and a leading "84" is replaced by a single "0". For example,
     * "+84 912 345 678" becomes "84912345678" and then "0912345678". Inputs shorter than two
     * digits pass through unchanged.
     */
    private fun setPhoneNumber(phone: String) {
        val format = {
            val number: String = phone.replace("\\D+".toRegex(), "")
            when {
                number.length < 2 -> number
                number.substring(0, 2) == "84" -> "0${number.substring(2, number.length)}"
                else -> number
            }
        }.invoke()

        // A normalised number of exactly 10 digits is formatted with a limit of 10. Every other
        // length gets 11. The example above therefore uses 10.
        val maxLength = when (format.length) {
            10 -> 10
            else -> 11
        }

        // The formatter's output, which may contain dashes, goes into the field. returnTopupResult
        // strips the dashes again before returning the number.
        val phoneNumberFormatted = ViewUtils.getPhoneFormatter().format(format, maxLength)
        edit_text_phone_number.setText(phoneNumberFormatted)
    }

    /**
     * Reads the first row of the picked contact. The phone number is used only when
     * HAS_PHONE_NUMBER starts with "1", and any other value leaves the field unchanged.
     */
    private fun handleContactPick(data: Intent?) {
        data?.data?.let { contactUri ->
            contentResolver.query(contactUri, null, null, null, null)?.let { cursor ->
                if (cursor.moveToFirst()) {
                    val hasPhoneNumber =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                    if (hasPhoneNumber?.startsWith("1", true) == true) {
                        val phone =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        setPhoneNumber(phone)
                    }
                    cursor.close()
                }
            }
        }
    }

    /**
     * Adding a card first asks the server whether a card password exists.
     */
    private fun addNewCard() {
        logOnlineEvent("online_quickpay_addnewcard")
        EventLogger.logEvent("Tap_quick_pay_add_new_card")

        if (!ViewUtils.isNetworkAvailable(this)) {
            showErrorDialog()
            return
        }

        // This starts as false but is overwritten in onNext. A null response sets it to null, and
        // then onCompleted opens nothing.
        var isPasswordSet: Boolean? = false
        showLoadingDialog()
        val requestBody =
            AutoPayRequest().getListCardData(this)
        disposables.add(
            apiService.checkCardPassword(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<AutoPayResultResponse>() {
                    override fun onNext(data: AutoPayResultResponse?) {
                        isPasswordSet =
                            data?.convertToAutoPayResult(this@QuickPayActivity)?.isSuccess
                    }

                    override fun onCompleted() {
                        dismissLoadingDialog()
                        /* card password has been set ? */
                        isPasswordSet?.let {
                            if (it) {
                                // With a password already set, the flow goes straight to the card
                                // form.
                                openCreateCardForm("CreditCard")
                            } else {
                                val intent = SetPasswordActivity.Companion().createIntent(
                                    this@QuickPayActivity,
                                    "from_registration_card"
                                )
                                // Without a password, the set-password screen opens. Its RESULT_OK
                                // arrives under 1002 and continues with
                                // openCreateCardForm("CreditCard").
                                startActivityForResult(intent, 1002)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        showErrorDialog(e)
                    }
                })
        )
    }

    /**
     * Requests a card-creation form from the server and opens it in WebBrowserActivity under
     * request 1001. When that screen returns OK, the card list is reloaded.
     */
    private fun openCreateCardForm(cardype: String) {
        if (!ViewUtils.isNetworkAvailable(this)) {
            showErrorDialog()
            return
        }
        var createCardForm: Form? = null
        showLoadingDialog()
        val requestBody = AutoPayRequest().getCreateCardData(this, cardype, false)
        disposables.add(
            apiService.createCard(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<AutoPayResultResponse>() {
                    override fun onNext(data: AutoPayResultResponse?) {
                        createCardForm = data?.convertToForm(this@QuickPayActivity)
                    }

                    override fun onCompleted() {
                        dismissLoadingDialog()
                        // If the response does not convert into a form, the loading dialog closes
                        // and nothing opens.
                        createCardForm?.let {
                            startActivityForResult(
                                WebBrowserActivity.createFormInputIntent(
                                    this@QuickPayActivity,
                                    it.form
                                ),
                                1001
                            )
                        }
                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        showErrorDialog(e)
                    }
                })
        )
    }

    private fun showConfirmDialog() {
        // The settings dialog is created on first use and reused after that. Both of its buttons
        // dismiss it, and confirm first opens this app's settings screen.
        if (confirmDialog == null) {
            confirmDialog = appUtil.createConfirmDialog(this, dialogHelper,
                object : ConfirmDialogBuilder.DialogHelperCallback {
                    override fun onCancel() {
                        confirmDialog?.dismiss()
                    }

                    override fun onConfirm() {
                        Navigator.openAppSettings(this@QuickPayActivity)
                        confirmDialog?.dismiss()
                    }

                }, getString(R.string.confirm_dialog_title), getString(R.string.confirm_message),
                getString(R.string.cancel), getString(R.string.go_to_settings), 0, 0
            )
        }
        confirmDialog?.show()
    }

    private fun startTopup() {
        logOnlineEvent("online_quickpay_topup")
        EventLogger.logEvent("Tap_quick_pay_topup")
        // Without a selected card, a tap only logs events. Otherwise the amount, promotion code
        // and phone number go to the password screen exactly as shown, with dashes still in the
        // phone number.
        selectedCard?.let {
            val intent = InputPasswordActivity.createAutoPayIntent(
                this,
                0,
                it,
                edt_amount_topup.text.toString(),
                edit_promo_code.text.toString(),
                edit_text_phone_number.text.toString()
            )
            startActivityForResult(intent, 10)
        }
    }

    private fun returnTopupResult() {
        // Once the password screen succeeds, the caller receives the amount and promotion code as
        // typed, the phone number without dashes, and the selected card under "extra_token". This
        // activity then closes.
        val data = Intent()
        data.putExtra("extra_amount", edt_amount_topup.text.toString())
        data.putExtra("extra_promo_code", edit_promo_code.text.toString())
        data.putExtra(
            "extra_phone_number",
            edit_text_phone_number.text.toString().replace("-", "")
        )
        data.putExtra("extra_token", selectedCard)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun setLowBalanceVisible(isVisible: Boolean) {
        // Exactly one of the two layouts is visible at any time.
        ClickThrottle.setVisible(layoutLowBalance, isVisible)
        ClickThrottle.setVisible(layoutNocard, !isVisible)
    }

    private fun logOnlineEvent(value: String) {
        // Every event from this screen is logged with the same category and action. Only the value
        // string changes.
        Analytics.logEvent(
            "online_quickpay", "clicked", value
        )
    }

    companion object {
        /**
         * Builds a plain intent with no extras. All the data this screen needs comes from
         * preferences and the API.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, QuickPayActivity::class.java)
        }
    }
}
