/*
 * Asks for a six-character password and then sends one of four password-guarded requests: auto
 * pay, post-paid setting, prepaid setting or card deletion. The "from" integer in the launch
 * intent picks which one. The companion's factory methods fill the extras that each submit method
 * later reads, so the caller must pass the "from" constant that matches the factory it uses. Every
 * request runs on the io scheduler, reports on the main thread and is kept in disposables.
 * Failures go through handleError, and success sets RESULT_OK and finishes, except that auto pay
 * may first open a form and wait in onActivityResult.
 */
package com.lanretix.topup.ui.fragment.autotopup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lanretix.topup.R
import com.lanretix.topup.data.response.AutoPayRequest
import com.lanretix.topup.data.response.AutoPayResultResponse
import com.lanretix.topup.model.exception.RetrofitException
import com.lanretix.topup.model.remote.CardToken
import com.lanretix.topup.ui.activity.WebBrowserActivity
import android.widget.EditText
import android.widget.TextView
import unnamed.Analytics
import unnamed.ApiObserver
import unnamed.EventLogger
import unnamed.ViewUtils
import unnamed.click
import unnamed.hide
import unnamed.show
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import com.jakewharton.rxbinding.widget.RxTextView

class InputPasswordActivity : BaseAutopayActivity() {
    /**
     * Holds one of the FROM_ constants read in onCreate; -1 when the extra is absent, in which
     * case dispatchByFrom matches no branch and tapping OK only hides the label and keyboard.
     */
    private var sourceFrom: Int? = -1

    // Views of activity_input_password (formerly kotlinx.android.synthetic lookups)
    private val btnOk: TextView get() = findViewById<TextView>(R.id.btnOk)!!
    /**
     * Each getter looks the view up again on every access and throws if the id is missing from the
     * current layout, so none may be touched before setContentView.
     */
    private val tvForgotPassword: TextView get() = findViewById<TextView>(R.id.tvForgotPassword)!!
    private val tvWrongPass: TextView get() = findViewById<TextView>(R.id.tvWrongPass)!!
    private val edtPassword: EditText get() = findViewById<EditText>(R.id.edtPassword)!!

    /**
     * setContentView must run before initScreen, because bindListeners reaches the views through
     * the getters above.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_password)

        sourceFrom = intent.getIntExtra(EXTRA_FROM, -1)

        initScreen()
    }

    private fun initScreen() {
        setupTitle(R.string.auto_pay_password)

        bindListeners()

        EventLogger.logEvent("View_quick_pay_input_password")
        Analytics.logEvent("input_password")
    }

    /**
     * All three subscriptions go into disposables together. OK dispatches before hiding the
     * keyboard. The text watcher enables OK only at exactly six characters: 5 disables, 6 enables,
     * 7 disables again.
     */
    private fun bindListeners() {
        disposables.addAll(btnOk.click {
            Analytics.logEvent("input_password", "clicked", "ip_ok")
            EventLogger.logEvent("Tap_quick_pay_input_password_ok")
            dispatchByFrom()
            ViewUtils.hideKeyboard(this)
        }, tvForgotPassword.click {
            Analytics.logEvent("input_password", "clicked", "ip_linkreset")
            EventLogger.logEvent("Tap_quick_pay_input_password_reset")
            tvWrongPass.hide()
            // Clearing the field emits a text change of length 0, which disables OK until six
            // characters are typed again.
            edtPassword.setText("")
            startActivity(SetPasswordActivity.Companion().createResetIntent(this))
        }, RxTextView.textChanges(edtPassword).subscribe(object : Action1<CharSequence> {
            override fun call(t: CharSequence) {
                btnOk.isEnabled = t.length == 6
            }
        }))
    }

    /**
     * Hides the wrong-password label first so an earlier failure is not shown during a new
     * attempt; a value outside the four constants does nothing.
     */
    private fun dispatchByFrom() {
        tvWrongPass.hide()
        when (sourceFrom) {
            FROM_DELETE_CARD -> {
                deleteCard()
            }
            FROM_SETTING_AUTO_PAY -> {
                submitAutoPay()
            }
            FROM_SETTING_POST_PAID -> {
                submitPostPaidSetting()
            }
            FROM_SETTING_PRE_PAID -> {
                submitPrepaidSetting()
            }
        }
    }

    /**
     * Only the form opened by submitAutoPay uses REQUEST_FORM_INPUT. A cancelled result or null
     * data leaves this screen open so the user can try again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && requestCode == REQUEST_FORM_INPUT) {
            if (resultCode == Activity.RESULT_OK) {
                EventLogger.logEvent("Complete_QuickPay", "YES")
                // Passes the activity's own launch intent back as the result data, so the caller
                // gets the same extras it sent.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        Analytics.logEvent("input_password", "clicked", "ip_back")
        super.onBackPressed()
    }

    /**
     * Checks the network before showing the loading dialog, so an offline tap shows only the error
     * dialog.
     */
    private fun submitAutoPay() {
        tvWrongPass.hide()
        if (!ViewUtils.isNetworkAvailable(this)) {
            showErrorDialog()
            return
        }

        val extraAmount = intent.getStringExtra(EXTRA_AMOUNT)
        val extraPromoCode = intent.getStringExtra(EXTRA_PROMO_CODE)
        val token = intent.getParcelableExtra<CardToken?>(EXTRA_TOKEN)
        // Amount, token and phone number are unwrapped with !!, so this path throws if launched
        // without createAutoPayIntent. Dashes are stripped, e.g. "12-34-56" becomes "123456".
        val extraPhoneNo = intent.getStringExtra(EXTRA_PHONE_NO)!!.replace("-", "")

        showLoadingDialog()

        val password = edtPassword.text.toString()
        // Set in onNext and read in onCompleted, which decides whether a verification form must be
        // shown before the result is returned.
        var formVerifyOTP: String? = null
        // A null promo code is sent as "", and the token id is turned into a string by appending
        // "".
        disposables.add(apiService.autoPay((AutoPayRequest()).getAutoPayData(this, extraPhoneNo, password, extraPromoCode
                ?: "", token!!.tokenId.toString() + "", extraAmount!!))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<AutoPayResultResponse?>() {
                    override fun onNext(t: AutoPayResultResponse?) {
                        val result = t?.convertToAutoPayResult(this@InputPasswordActivity)
                        formVerifyOTP = result?.formVerifyOTP
                    }

                    override fun onError(e: Throwable) {
                        dismissLoadingDialog()
                        handleError(e)
                    }

                    override fun onCompleted() {
                        dismissLoadingDialog()
                        val otpForm = formVerifyOTP
                        // A non-null form opens WebBrowserActivity and the result waits for
                        // onActivityResult; without one, auto pay counts as done at once.
                        if (otpForm != null) {
                            startActivityForResult(WebBrowserActivity.createFormInputIntent(this@InputPasswordActivity, otpForm), REQUEST_FORM_INPUT)
                        } else {
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                }))
    }

    /**
     * Missing int extras default to -1. All values are sent as strings, e.g. payment date 15
     * becomes "15" and enableAutoPay true becomes "true".
     */
    private fun submitPostPaidSetting() {
        showLoadingDialog()

        val password = edtPassword.text.toString()
        val extraPostPaidTokenId = intent.getIntExtra(EXTRA_TOKEN_ID, -1)
        val extraPaymentDate = intent.getIntExtra(EXTRA_PAYMENT_DATE, -1)
        val extraEnableAutoPay = intent.getBooleanExtra(EXTRA_ENABLE_AUTOPAY, false)

        // Starts false and changes only when a converted result is non-null, so a completion with
        // no onNext or a null result shows the error dialog.
        var success: Boolean? = false
        disposables.add(apiService.postPaidSetting((AutoPayRequest()).getAutoPayEnableSettingPostPaidData(this, password, extraPaymentDate.toString() + "", extraPostPaidTokenId.toString() + "", extraEnableAutoPay.toString() + ""))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<AutoPayResultResponse?>() {
                    override fun onNext(t: AutoPayResultResponse?) {
                        val data = t?.convertToAutoPayResult(this@InputPasswordActivity)
                        data?.let {
                            success = it.isSuccess
                        }
                    }

                    override fun onError(e: Throwable) {
                        handleError(e)
                    }

                    // Comparing with true also treats a null isSuccess as failure. On success the
                    // loading dialog is left up until finish closes the screen.
                    override fun onCompleted() {
                        if (success == true) {
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else {
                            dismissLoadingDialog()
                            showErrorDialog()
                        }
                    }

                }))
    }

    /**
     * Works like submitPostPaidSetting but needs the balance and amount extras, which are
     * unwrapped with !! and throw if absent.
     */
    private fun submitPrepaidSetting() {
        showLoadingDialog()
        val password = edtPassword.text.toString()
        val extraPrepaidTokenId = intent.getIntExtra(EXTRA_TOKEN_ID, -1)
        val extraAmount = intent.getStringExtra(EXTRA_AMOUNT)
        val extraBalance = intent.getStringExtra(EXTRA_BALANCE)
        val extraEnableAutoPay = intent.getBooleanExtra(EXTRA_ENABLE_AUTOPAY, false)

        var success: Boolean? = false
        disposables.add(apiService.prepaidSetting((AutoPayRequest()).getAutoPayEnableSettingPrepaidData(this, password, extraBalance!!, extraAmount!!, extraPrepaidTokenId.toString() + "", extraEnableAutoPay.toString() + ""))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<AutoPayResultResponse?>() {
                    override fun onNext(t: AutoPayResultResponse?) {
                        val data = t?.convertToAutoPayResult(this@InputPasswordActivity)
                        data?.let {
                            success = it.isSuccess
                        }
                    }

                    override fun onError(e: Throwable) {
                        handleError(e)
                    }

                    override fun onCompleted() {
                        if (success == true) {
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        } else {
                            dismissLoadingDialog()
                            showErrorDialog()
                        }
                    }

                }))
    }

    /**
     * Reaches the server's code by casting to RetrofitException and parsing errorCode. "207" shows
     * the inline label, "500" shows the dialog, and a non-numeric code, a null or a different
     * exception type throws inside the try and also ends in the dialog.
     */
    private fun handleError(e: Throwable?) {
        dismissLoadingDialog()
        try {
            val error = (e as RetrofitException).errorCode
            val code = Integer.parseInt(error)
            // 207: the entered password is wrong
            if (code == 207) {
                tvWrongPass.show()
            } else {
                showErrorDialog(e)
            }
        } catch (ex: Exception) {
            showErrorDialog(e)
        }
    }

    /**
     * Only the network and a non-null token are checked before sending. The response body is
     * ignored (onNext is empty), so success means the stream completed without error.
     */
    private fun deleteCard() {
        if (!ViewUtils.isNetworkAvailable(this)) {
            showErrorDialog()
            return
        }

        showLoadingDialog()
        val password = edtPassword.text.toString()
        val token = intent.getParcelableExtra<CardToken?>(EXTRA_TOKEN)
        if (token == null) {
            showErrorDialog()
            return
        }

        disposables.add(apiService.deleteCardRequest(AutoPayRequest().getDeleteCardData(this, password, token))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<AutoPayResultResponse?>() {
                    override fun onError(e: Throwable) {
                        handleError(e)
                    }

                    override fun onCompleted() {
                        dismissLoadingDialog()
                        // Builds a fresh result intent carrying the token's use_autopay value
                        // under EXTRA_DELETE_SUCCESS, rather than returning the launch intent.
                        val intent = Intent()
                        intent.putExtra(EXTRA_DELETE_SUCCESS, token.use_autopay)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }

                    override fun onNext(topupResponse: AutoPayResultResponse?) {}
                }))
    }

    /**
     * The FROM_ constants pick the branch in dispatchByFrom. The EXTRA_ keys are shared between
     * the factories below and the submit methods that read them.
     */
    companion object {
        const val FROM_SETTING_AUTO_PAY = 0
        const val FROM_DELETE_CARD = 1
        const val FROM_SETTING_POST_PAID = 2
        const val FROM_SETTING_PRE_PAID = 3

        const val EXTRA_FROM = "extra_from"
        const val EXTRA_TOKEN = "extra_token"
        const val EXTRA_AMOUNT = "extra_amount"
        const val EXTRA_PROMO_CODE = "extra_promo_code"
        const val EXTRA_PHONE_NO = "extra_phone_number"
        const val EXTRA_PAYMENT_DATE = "extra_payment_date"
        const val EXTRA_TOKEN_ID = "extra_token_id"
        const val EXTRA_ENABLE_AUTOPAY = "extra_enable_autopay"
        const val EXTRA_BALANCE = "extra_balance"
        const val EXTRA_DELETE_SUCCESS = "delete_auto_topup_card"

        /**
         * The only request code onActivityResult acts on.
         */
        const val REQUEST_FORM_INPUT = 100

        /**
         * Sets only the mode and token, which is enough for deleteCard. Paths that need an amount
         * or phone number would throw with this intent.
         */
        fun createCardIntent(context: Context, from: Int, token: CardToken): Intent {
            val intent = Intent(context, InputPasswordActivity::class.java)
            intent.putExtra(EXTRA_FROM, from)
            intent.putExtra(EXTRA_TOKEN, token)

            return intent
        }

        /**
         * Provides every extra submitAutoPay reads; promoCode may be null.
         */
        fun createAutoPayIntent(context: Context, from: Int, cardToken: CardToken, amount: String, promoCode: String?, phoneNo: String): Intent {
            val intent = Intent(context, InputPasswordActivity::class.java)
            intent.putExtra(EXTRA_FROM, from)
            intent.putExtra(EXTRA_AMOUNT, amount)
            intent.putExtra(EXTRA_TOKEN, cardToken)
            intent.putExtra(EXTRA_PROMO_CODE, promoCode)
            intent.putExtra(EXTRA_PHONE_NO, phoneNo)

            return intent
        }

        /**
         * Provides the token id, payment date and flag read by submitPostPaidSetting.
         */
        fun createPostPaidIntent(context: Context, from: Int, paymentDate: Int, cardTokenId: Int, enableAutoPay: Boolean): Intent {
            val intent = Intent(context, InputPasswordActivity::class.java)
            intent.putExtra(EXTRA_FROM, from)
            intent.putExtra(EXTRA_PAYMENT_DATE, paymentDate)
            intent.putExtra(EXTRA_TOKEN_ID, cardTokenId)
            intent.putExtra(EXTRA_ENABLE_AUTOPAY, enableAutoPay)

            return intent
        }

        /**
         * Provides the token id, balance, amount and flag read by submitPrepaidSetting.
         */
        fun createPrepaidIntent(context: Context, from: Int, balance: String, amount: String, cardTokenId: Int, enableAutoPay: Boolean): Intent {
            val intent = Intent(context, InputPasswordActivity::class.java)
            intent.putExtra(EXTRA_FROM, from)
            intent.putExtra(EXTRA_TOKEN_ID, cardTokenId)
            intent.putExtra(EXTRA_BALANCE, balance)
            intent.putExtra(EXTRA_AMOUNT, amount)
            intent.putExtra(EXTRA_ENABLE_AUTOPAY, enableAutoPay)

            return intent
        }
    }
}
