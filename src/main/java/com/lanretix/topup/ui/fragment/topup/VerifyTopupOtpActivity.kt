/*
 * Runs the screen where the user enters a six-character one-time code for a top-up request, which
 * is read as JSON from the launching intent. Typing goes into one hidden EditText, and a watcher
 * mirrors its text into six single-character boxes. Focus on any box is sent back to the hidden
 * field, and a delete key press trims that field. At start the SMS Retriever is started, the code
 * is requested from the server whether or not the retriever started, and a countdown keeps the
 * resend button disabled. A complete code is confirmed with the API, and the activity finishes
 * with RESULT_OK carrying either the result or error details; other errors show inline text or a
 * reused dialog.
 */
package com.lanretix.topup.ui.fragment.topup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lanretix.topup.R
import com.lanretix.topup.TopupApplication
import com.lanretix.topup.data.response.TopUpRequest
import com.lanretix.topup.data.response.TopupResultResponse
import com.lanretix.topup.model.exception.RetrofitException
import com.lanretix.topup.model.remote.ProcessResult
import com.lanretix.topup.ui.activity.BaseActivity
import com.lanretix.topup.ui.receiver.SmsReceiver
import com.pnikosis.materialishprogress.ProgressWheel

import java.lang.ref.WeakReference

import unnamed.Analytics
import unnamed.ApiObserver
import unnamed.ApiService
import unnamed.AppUtil
import unnamed.ConfirmDialogBuilder
import unnamed.EventLogger
import unnamed.Logger
import unnamed.MessageDialog
import unnamed.OtpView
import unnamed.UiUtils
import unnamed.clicks
import unnamed.focus
import unnamed.hide
import unnamed.show
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import com.google.gson.Gson
import com.google.android.gms.auth.api.phone.SmsRetriever

/**
 * Acts as its own key and focus listener for the input fields and is passed, together with
 * smsReceiver, to UiUtils.registerSmsReceiver, whose OtpView callbacks fill or abandon the code.
 */
class VerifyTopupOtpActivity : BaseActivity(), View.OnKeyListener, View.OnFocusChangeListener, OtpView {

    /**
     * Assigned in initServices, which onCreate runs before init, so every later request finds it
     * set.
     */
    private lateinit var apiService: ApiService
    /**
     * Stays null if the intent has no "top_up_request" extra or Gson throws; the safe calls then
     * pass null to the API methods.
     */
    private var topUpRequest: TopUpRequest? = null
    /**
     * A single dialog that showErrorDialog creates on first need and reuses for every later error.
     */
    private var errorDialog: MessageDialog? = null

    private lateinit var appUtil: AppUtil

    /**
     * Registered only when the SMS Retriever starts successfully, and unregistered on code
     * arrival, on timeout or in onDestroy.
     */
    private val smsReceiver = SmsReceiver()

    /**
     * Holds the click and API subscriptions so that onDestroy can cancel them all at once, after
     * which no pending callback touches the views.
     */
    private val subscription by lazy {
        CompositeSubscription()
    }

    private val otpTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        // The hidden field's current length decides which box changes; each branch writes the
        // newest character into its box and clears every box after it.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (s.isEmpty()) {
                view<EditText>(R.id.input1).setText("")
                view<EditText>(R.id.input2).setText("")
                view<EditText>(R.id.input3).setText("")
                view<EditText>(R.id.input4).setText("")
                view<EditText>(R.id.input5).setText("")
                view<EditText>(R.id.input6).setText("")
            } else if (s.length == 1) {
                view<EditText>(R.id.input1).setText("" + s[0])
                view<EditText>(R.id.input2).setText("")
                view<EditText>(R.id.input3).setText("")
                view<EditText>(R.id.input4).setText("")
                view<EditText>(R.id.input5).setText("")
                view<EditText>(R.id.input6).setText("")
            } else if (s.length == 2) {
                view<EditText>(R.id.input2).setText("" + s[1])
                view<EditText>(R.id.input3).setText("")
                view<EditText>(R.id.input4).setText("")
                view<EditText>(R.id.input5).setText("")
                view<EditText>(R.id.input6).setText("")
            } else if (s.length == 3) {
                view<EditText>(R.id.input3).setText("" + s[2])
                view<EditText>(R.id.input4).setText("")
                view<EditText>(R.id.input5).setText("")
                view<EditText>(R.id.input6).setText("")
            } else if (s.length == 4) {
                view<EditText>(R.id.input4).setText("" + s[3])
                view<EditText>(R.id.input5).setText("")
                view<EditText>(R.id.input6).setText("")
            } else if (s.length == 5) {
                view<EditText>(R.id.input5).setText("" + s[4])
                view<EditText>(R.id.input6).setText("")
            } else if (s.length == 6) {
                view<EditText>(R.id.input6).setText("" + s[5])
                verifyOtp()
                UiUtils.hideKeyboard(this@VerifyTopupOtpActivity, view(R.id.input6))
            }
            // Verify is enabled only at exactly six characters.
            view<TextView>(R.id.btnVerify).isEnabled = s.length == 6
        }

    }

    /**
     * Shows the countdown and disables resend until the timer finishes. It is called from init and
     * again from each resendOtp.
     */
    private fun startCountDown() {
        view<RelativeLayout>(R.id.rl_count_down).show()
        view<TextView>(R.id.button_resend_sms).isEnabled = false
        object : CountDownTimer(61000, 1000) {
            override fun onFinish() {
                view<RelativeLayout>(R.id.rl_count_down).hide()
                view<TextView>(R.id.button_resend_sms).isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                // Shows whole seconds left minus one: a tick with 61000 ms left shows 60, one with
                // 1500 ms left shows 0, and below 1000 ms the label is not updated.
                val second = millisUntilFinished.toInt() / 1000
                if (second > 0) {
                    view<TextView>(R.id.count_down).text = getString(R.string.verify_otp_resend_count_down, second - 1)
                }
            }
        }.start()
    }

    companion object

    // The views are looked up by id as the Android extensions did; every id is in the layout.
    private fun <T : View> view(id: Int): T = findViewById<T>(id)!!

    /**
     * Asks the server to send a code, using the stored request with an empty code string. The
     * response body is ignored; only the progress wheel and errors are handled.
     */
    private fun resendOtp() {
        // When offline, the generic error dialog is shown and neither the countdown nor the
        // request starts.
        if (!AppUtil.isConnected(this)) {
            showErrorDialog()
            return
        }
        startCountDown()
        view<ProgressWheel>(R.id.progress_wheel).show()
        subscription.add(
            apiService.requestOtp(this.topUpRequest?.getData(this, ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<ProcessResult>() {
                    override fun onError(e: Throwable) {
                        view<ProgressWheel>(R.id.progress_wheel).hide()
                        handleApiError(e)
                    }

                    override fun onNext(processResult: ProcessResult) {}

                    override fun onCompleted() {
                        view<ProgressWheel>(R.id.progress_wheel).hide()
                    }
                })
        )
    }

    /**
     * Must run before init, because the requests started from init read apiService and
     * topUpRequest.
     */
    private fun initServices() {
        apiService = TopupApplication.getApp(this).appComponent
        appUtil = AppUtil.getInstance()
        ConfirmDialogBuilder(this)
        val requestString = intent.getStringExtra("top_up_request")
        if (requestString != null) {
            try {
                topUpRequest = Gson().fromJson(requestString, TopUpRequest::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Click bindings are set before startSmsRetriever, whose asynchronous callback sends the first
     * code request.
     */
    private fun init() {
        bindClickListeners()
        startSmsRetriever()
        setupStatusBar()
        setupInputListeners()
        startCountDown()
    }

    /**
     * Logs the same event name to both analytics sinks on every API error.
     */
    private fun trackScratchTopupError() {
        Analytics.logEvent("error_scratch_topup")
        EventLogger.logEvent("error_scratch_topup")
    }

    /**
     * Only the hidden field gets the watcher. The six boxes get focus and key listeners so that
     * touching them redirects input to the hidden field.
     */
    private fun setupInputListeners() {
        view<EditText>(R.id.hidden_input).addTextChangedListener(otpTextWatcher)
        view<EditText>(R.id.input1).onFocusChangeListener = this
        view<EditText>(R.id.input2).onFocusChangeListener = this
        view<EditText>(R.id.input3).onFocusChangeListener = this
        view<EditText>(R.id.input4).onFocusChangeListener = this
        view<EditText>(R.id.input5).onFocusChangeListener = this
        view<EditText>(R.id.input6).onFocusChangeListener = this
        view<EditText>(R.id.input1).setOnKeyListener(this)
        view<EditText>(R.id.input2).setOnKeyListener(this)
        view<EditText>(R.id.input3).setOnKeyListener(this)
        view<EditText>(R.id.input4).setOnKeyListener(this)
        view<EditText>(R.id.input5).setOnKeyListener(this)
        view<EditText>(R.id.input6).setOnKeyListener(this)
        view<EditText>(R.id.hidden_input).setOnKeyListener(this)
        // Focus and the keyboard are requested 500 ms later, after onCreate has returned, rather
        // than during setup.
        view<EditText>(R.id.hidden_input).postDelayed({
            view<EditText>(R.id.hidden_input).focus()
            UiUtils.showKeyboard(this@VerifyTopupOtpActivity, view(R.id.hidden_input))
        }, 500)
    }

    private fun bindClickListeners() {
        // Verify submits whatever the hidden field holds, but the watcher enables the button only
        // at six characters.
        subscription.add(
            view<TextView>(R.id.btnVerify)
                .clicks()
                .subscribe {
                    verifyOtp()
                }
        )

        subscription.add(
            view<LinearLayout>(R.id.layout_content)
                .clicks()
                .subscribe {
                    UiUtils.hideKeyboard(this@VerifyTopupOtpActivity, view(R.id.hidden_input))
                }
        )

        // Resend clears any inline error and restarts the retriever. That path calls resendOtp,
        // which restarts the countdown and so disables this button again.
        subscription.add(
            view<TextView>(R.id.button_resend_sms)
                .clicks()
                .subscribe {
                    view<TextView>(R.id.text_error).hide()
                    startSmsRetriever()
                }
        )

        subscription.add(
            view<ImageView>(R.id.icon_back)
                .clicks()
                .subscribe {
                    // Finishes without calling setResult, so the caller gets Activity's default
                    // canceled result.
                    finish()
                }
        )
    }

    private fun setupStatusBar() {
        //transparent status bar (on translucent status bar)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // statusBarColor exists from API 21, and it only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.color_primary)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
    }

    private fun startSmsRetriever() {
        // Both outcomes call resendOtp, so the code is requested either way; only a successful
        // start registers the receiver that can read the SMS.
        val task = SmsRetriever.getClient(this).startSmsRetriever()
        task.addOnSuccessListener {
            Logger.log("SMS Retriever start")
            UiUtils.registerSmsReceiver(this, smsReceiver, this)
            resendOtp()
        }
        task.addOnFailureListener {
            Logger.log("SMS Retriever FAILED")
            resendOtp()
        }
    }

    private fun unregisterSmsReceiver() {
        try {
            // This can run when the receiver was never registered (the retriever failed) or was
            // already unregistered. unregisterReceiver throws in those cases, and the exception is
            // ignored here.
            unregisterReceiver(smsReceiver)
        } catch (e: Exception) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_verify)
        // initServices has to precede init; see initServices.
        initServices()
        init()
    }

    override fun onDestroy() {
        // Unregisters the receiver and cancels subscriptions before the superclass tears down, so
        // no SMS or API callback reaches a destroyed activity.
        unregisterSmsReceiver()
        subscription.unsubscribe()

        super.onDestroy()
    }

    /**
     * When any of the six boxes gains focus, focus and the keyboard move to the hidden field, so
     * all typing goes through the watcher.
     */
    override fun onFocusChange(pView: View?, pHasFocus: Boolean)  {
        if (pView != null) {
            val viewId = pView.id
            if (viewId == R.id.input1 || viewId == R.id.input2 || viewId == R.id.input3 ||
                    viewId == R.id.input4 || viewId == R.id.input5 || viewId == R.id.input6) {
                if (pHasFocus) {
                    view<EditText>(R.id.hidden_input).focus()
                    UiUtils.showKeyboard(this, view(R.id.hidden_input))
                    if (TextUtils.isEmpty(view<EditText>(R.id.hidden_input).text.toString())) {
                    }
                }
            }
        }
    }

    /**
     * Only key-down events on the hidden field are handled; everything else returns false and
     * follows default handling.
     */
    override fun onKey(pView: View?, pKeyCode: Int, pEvent: KeyEvent?): Boolean {
        if (pEvent != null && pEvent.action == KeyEvent.ACTION_DOWN) {
            if (pView?.id == R.id.hidden_input) {
                if (pKeyCode == KeyEvent.KEYCODE_DEL) {
                    // The box matching the current length holds the last character, so that box is
                    // cleared before the field is shortened.
                    if (view<EditText>(R.id.hidden_input).text.length == 6) {
                        view<EditText>(R.id.input6).setText("")
                    } else if (view<EditText>(R.id.hidden_input).text.length == 5) {
                        view<EditText>(R.id.input5).setText("")
                    } else if (view<EditText>(R.id.hidden_input).text.length == 4) {
                        view<EditText>(R.id.input4).setText("")
                    } else if (view<EditText>(R.id.hidden_input).text.length == 3) {
                        view<EditText>(R.id.input3).setText("")
                    } else if (view<EditText>(R.id.hidden_input).text.length == 2) {
                        view<EditText>(R.id.input2).setText("")
                    } else if (view<EditText>(R.id.hidden_input).text.length == 1) {
                        view<EditText>(R.id.input1).setText("")
                    }
                    if (view<EditText>(R.id.hidden_input).length() > 0) {
                        // Dropping the last character re-runs the watcher with the shorter length.
                        // For "1234", box four is cleared, the field becomes "123", and the
                        // watcher rewrites box three and clears boxes four to six.
                        view<EditText>(R.id.hidden_input).setText(view<EditText>(R.id.hidden_input).text.subSequence(0, view<EditText>(R.id.hidden_input).length() - 1))
                        view<EditText>(R.id.hidden_input).setSelection(view<EditText>(R.id.hidden_input).length())
                    }
                    // Returning true consumes the delete key, so the EditText does not delete a
                    // second character itself.
                    return true
                }
                // Other keys on the hidden field return false and are typed normally.
                return false
            }
        }
        return false
    }

    /**
     * Sends the hidden field's text inside the request data. When offline, it shows the generic
     * dialog and sends nothing.
     */
    private fun verifyOtp() {
        if (!AppUtil.isConnected(this)) {
            showErrorDialog()
            return
        }
        // Captured by the observer; it stays empty if onCompleted arrives without onNext.
        var otpResult = ""
        view<ProgressWheel>(R.id.progress_wheel).show()
        subscription.add(
            apiService.confirmOtp(topUpRequest?.getData(this, view<EditText>(R.id.hidden_input).text.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<TopupResultResponse>() {
                    override fun onError(e: Throwable) {
                        view<ProgressWheel>(R.id.progress_wheel).hide()
                        handleApiError(e)
                    }

                    override fun onNext(topupResultResponse: TopupResultResponse) {
                        // A null result becomes an empty string.
                        otpResult = topupResultResponse.result.orEmpty()
                    }

                    override fun onCompleted() {
                        // On completion the code's result goes back to the caller under
                        // "top_up_otp_result", and the screen closes.
                        val callbackIntent = Intent()
                        callbackIntent.putExtra("top_up_otp_result", otpResult)
                        setResult(Activity.RESULT_OK, callbackIntent)
                        finish()
                    }
                })
        )
    }

    /**
     * Only the receiver is released; the user can still type the code or press resend.
     */
    override fun onOtpTimeout() {
        unregisterSmsReceiver()
    }

    /**
     * Boxes one to five are filled directly from the received string.
     */
    override fun onOtpReceived(pResult: String?) {
        Logger.log("onOTPReceived: $pResult")
        unregisterSmsReceiver()
        if (pResult != null && pResult.isNotEmpty()) {
            view<EditText>(R.id.input1).setText("" + pResult[0])
            view<EditText>(R.id.input2).setText("" + pResult[1])
            view<EditText>(R.id.input3).setText("" + pResult[2])
            view<EditText>(R.id.input4).setText("" + pResult[3])
            view<EditText>(R.id.input5).setText("" + pResult[4])
            // Setting the hidden field runs the watcher. For a six-character code, the watcher
            // fills box six and submits.
            view<EditText>(R.id.hidden_input).setText(pResult)
        }
    }

    /**
     * Dismisses the error dialog on click. The activity, message and auth flag passed to the
     * constructor are not stored.
     */
    class ErrorDialogListener(pDialog: MessageDialog, pActivity: VerifyTopupOtpActivity, pErrorMessageApi: String?, pIsAuthError: Boolean?) : MessageDialog.MessageDialogCallback() {
        private val DIALOG = 1
        /**
         * A weak reference, so the listener does not keep the dialog reachable. If the dialog has
         * been collected, a click does nothing.
         */
        private var mDialog: WeakReference<MessageDialog> = WeakReference(pDialog)

        override fun handleClick(pCancel: MessageDialog.CANCEL_REASON?) {
            val lDialog = mDialog.get()
            if (lDialog != null && lDialog.isShowing) {
                lDialog.dismiss()
            }
        }

        /**
         * Always returns 1 as this dialog's tag.
         */
        override fun getDialogTag(): Int {
            return DIALOG
        }

    }

    /**
     * Called with no arguments from the offline checks, which shows the generic message.
     */
    private fun showErrorDialog(pErrorApi: Throwable? = null, pIsTokenError: Boolean? = false) {
        // A dialog that is already showing is dismissed first, then refilled and shown again with
        // the new message.
        if (errorDialog != null && errorDialog?.isShowing == true) {
            errorDialog?.dismiss()
        }

        if (errorDialog == null) {
            errorDialog = MessageDialog(this)
        }

        val message: String?
        if (pIsTokenError == true) {
            message = getString(R.string.dialog_auth_error_message)
        } else {
            message = if (pErrorApi == null) {
                getString(R.string.error_api_error_message_anything_went_wrong)
            } else {
                // Uses the server's error message when fetchError returns one with a message, and
                // otherwise falls back to the generic text.
                val error = (pErrorApi as RetrofitException).fetchError()
                error?.message ?: getString(R.string.error_api_error_message_anything_went_wrong)
            }
        }
        errorDialog?.let {
            it.setTitle(getString(R.string.error))
            it.setMessage(message)
            it.setListener(ErrorDialogListener(it, this, message, pIsTokenError))
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun handleApiError(e: Throwable?) {
        var message: String? = null
        val intent = Intent()
        this.trackScratchTopupError()
        try {
            val errorResponse = (e as RetrofitException).fetchError()
            val errorStringArray = e.message
            // The 401 check is a substring match on the exception message, made before any error
            // code is read.
            if (errorStringArray?.contains("401", false) == true) {
                showErrorDialog(e, true)
                return
            } else {
                // Any previous inline error is hidden first, so only the current one can be
                // visible.
                view<TextView>(R.id.text_error).hide()
                // Codes are compared as strings. For "613" or "614" the server message is shown,
                // prefixed with "*", and the user can retry.
                if (errorResponse.code == "614" ||
                        errorResponse.code == "613") {
                    message = errorResponse.message
                    view<TextView>(R.id.text_error)!!.text = "*" + message
                    view<TextView>(R.id.text_error).show()
                } else if (errorResponse.code == "301" ||
                        errorResponse.code == "302" ||
                        errorResponse.code == "605" ||
                        errorResponse.code == "204" ||
                        errorResponse.code == "606" ||
                        errorResponse.code == "700" ||
                        errorResponse.code == "701") {
                    // These codes end the screen. The caller receives code, fields, message and
                    // API message under RESULT_OK, so it has to check "errorCode" to tell an error
                    // from a result.
                    intent.putExtra("errorCode", errorResponse.code)
                    intent.putExtra("errorFields", errorResponse.fields)
                    intent.putExtra("errorMessage", errorResponse.message)
                    intent.putExtra("errorMessageApi", this.appUtil.getApiErrorMessage(e))
                    this.setResult(Activity.RESULT_OK, intent)
                    this.finish()
                } else {
                    showErrorDialog(e)
                }
            }
        } catch (ex: Exception) {
            intent.putExtra("errorMessage", e?.message)
            this.setResult(Activity.RESULT_OK, intent)
            this.finish()
            return
        }
    }
}
