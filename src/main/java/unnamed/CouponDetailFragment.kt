/*
 * Shows the detail of one coupon and lets the user claim it, with the coupon and user data pushed
 * in through chained setters before the view is created. onViewCreated takes one of two paths: if
 * a finished text was set, it shows only that message; otherwise it logs a view event, wires click
 * streams and fills the layout according to the coupon's type flags. The main button routes by
 * type: application coupons validate a name/address form and send applyCoupon on an IO thread,
 * then open the completion screen; FCFS coupons show a success dialog; anything else returns to
 * the coupon list. Click and network subscriptions share one CompositeSubscription that
 * onDestroyView clears.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lanretix.topup.TopupApplication
import com.lanretix.topup.model.exception.RetrofitException
import com.lanretix.topup.model.remote.Coupon
import com.lanretix.topup.model.remote.Response


import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import com.jakewharton.rxbinding.view.RxView
import rx.functions.Action1
import com.squareup.picasso.Picasso

// Views of fragment_coupon_application (in place of kotlinx.android.synthetic).
private val CouponDetailFragment.rootLayout: View get() = requireView().findViewById<View>(R.id.rootLayout)!!
/**
 * Each accessor calls findViewById on requireView() afresh on every use, so it throws if used
 * while the fragment has no view (before onCreateView or after onDestroyView), and the !! throws
 * if the id is absent from the inflated layout.
 */
private val CouponDetailFragment.mainLayout: View get() = requireView().findViewById<View>(R.id.mainLayout)!!
private val CouponDetailFragment.couponThumnail: android.widget.ImageView get() = requireView().findViewById<android.widget.ImageView>(R.id.couponThumnail)!!
private val CouponDetailFragment.lblValidity: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.lblValidity)!!
private val CouponDetailFragment.lblDescription: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.lblDescription)!!
private val CouponDetailFragment.lblApplicationUsageCondition: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.lblApplicationUsageCondition)!!
private val CouponDetailFragment.lblValidTimeUsageCondition: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.lblValidTimeUsageCondition)!!
private val CouponDetailFragment.lblFcfsUsageCondition: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.lblFcfsUsageCondition)!!
private val CouponDetailFragment.layoutApplicationForm: View get() = requireView().findViewById<View>(R.id.layoutApplicationForm)!!
private val CouponDetailFragment.lblNameTitle: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.lblNameTitle)!!
private val CouponDetailFragment.lblAddressTitle: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.lblAddressTitle)!!
private val CouponDetailFragment.txtName: android.widget.EditText get() = requireView().findViewById<android.widget.EditText>(R.id.txtName)!!
private val CouponDetailFragment.txtAddress: android.widget.EditText get() = requireView().findViewById<android.widget.EditText>(R.id.txtAddress)!!
private val CouponDetailFragment.txtPhone: android.widget.EditText get() = requireView().findViewById<android.widget.EditText>(R.id.txtPhone)!!
private val CouponDetailFragment.btnApplication: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.btnApplication)!!
private val CouponDetailFragment.lblFcfsFinished: android.widget.TextView get() = requireView().findViewById<android.widget.TextView>(R.id.lblFcfsFinished)!!
private val CouponDetailFragment.loading: View get() = requireView().findViewById<View>(R.id.loading)!!

/**
 * All configuration lives only in instance fields and is never written to arguments or a saved
 * Bundle, so the setters must be called on the same instance before its view is created.
 */
class CouponDetailFragment : BaseFragment() {
    private var coupon: Coupon? = null
    private lateinit var kddiService: ApiService
    private var userId: String? = null
    private var defaultPhone: String? = null
    /**
     * clear() unsubscribes everything but leaves the composite usable, so a recreated view can add
     * new click subscriptions to it.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Set together by setFcfsFinished; a non-null text switches the screen to the finished
     * message, and the code only selects which sorry event is logged.
     */
    private var fcfsCode: Int? = null
    private var fcfsFinishedText: String? = null

    companion object {
    }

    /**
     * Each setter returns this so calls chain, e.g.
     * CouponDetailFragment().setCoupon(c).setUserId(id).setDefaultPhone(p).
     */
    fun setCoupon(coupon: Coupon): CouponDetailFragment {
        this.coupon = coupon
        return this
    }

    fun setUserId(userId: String?): CouponDetailFragment {
        this.userId = userId
        return this
    }

    fun setDefaultPhone(phone: String?): CouponDetailFragment {
        this.defaultPhone = phone
        return this
    }

    fun setFcfsFinished(code: Int, text: String): CouponDetailFragment {
        this.fcfsCode = code
        this.fcfsFinishedText = text
        return this
    }

    /**
     * Returns false when no coupon has been set.
     */
    fun isApplicationCoupon(): Boolean {
        val c = coupon
        return c != null && c.isTypeApplication
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lateinit, so any request made before onCreate would throw
        // UninitializedPropertyAccessException.
        kddiService = TopupApplication.getApp(activity).appComponent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_coupon_application, container, false)
    }

    override fun onDestroyView() {
        // Clearing before super stops pending click and applyCoupon callbacks, which would
        // otherwise touch view accessors that throw once the view is gone.
        subscriptions.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // Returning here leaves no click listeners and no bound details, so the finished message
        // is the only active content.
        if (fcfsFinishedText != null) {
            showFcfsFinished()
            return
        }

        trackViewCoupon()

        setupClickListeners()
        bindCouponDetails()
    }

    private fun setupToolbar() {
        navigationCallback?.let {
            // Mode 37 matches the value returned by toolbarMode.
            it.setTitle(getString(R.string.coupon_apply_title), 37)
            it.setFragment(null, -1)
        }
    }

    private fun trackViewCoupon() {
        val c = coupon ?: return
        // Only the first matching flag logs, so a coupon with several flags counts once; the order
        // here checks valid-time before application, while bindCouponDetails checks application
        // first.
        when {
            c.isTypeValidTime -> {
                EventLogger.logEvent("View_Coupon_Valid")
                Analytics.trackScreen("View_Coupon_Valid")
            }
            c.isTypeApplication -> {
                EventLogger.logEvent("View_Coupon_App")
                Analytics.trackScreen("View_Coupon_App")
            }
            c.isTypeFCFS1 -> {
                EventLogger.logEvent("View_Coupon_FCFS_1")
                Analytics.trackScreen("View_Coupon_FCFS_1")
            }
            c.isTypeFCFS2 -> {
                EventLogger.logEvent("View_Coupon_FCFS_2")
                Analytics.trackScreen("View_Coupon_FCFS_2")
            }
        }
    }

    private fun trackApplyClick() {
        val c = coupon ?: return
        when {
            c.isTypeValidTime -> {
                Analytics.trackEvent("coupon_valid", "clicked", "Tap_Get_Coupon_Valid")
                EventLogger.logEvent("Tap_Get_Coupon_Valid")
            }
            c.isTypeApplication -> {
                Analytics.trackEvent("coupon_app", "clicked", "Tap_Application_App")
                EventLogger.logEvent("Tap_Application_App")
            }
            c.isTypeFCFS1 -> {
                Analytics.trackEvent("coupon_fcfs01", "clicked", "Tap_Get_Coupon_FCFS_1")
                EventLogger.logEvent("Tap_Get_Coupon_FCFS_1")
            }
            c.isTypeFCFS2 -> {
                Analytics.trackEvent("coupon_fcfs02", "clicked", "Tap_Get_Coupon_FCFS_2")
                EventLogger.logEvent("Tap_Get_Coupon_FCFS_2")
            }
        }
    }

    private fun setupClickListeners() {
        subscriptions.add(
            RxView.clicks(btnApplication).subscribe(Action1<Void> {
                ViewUtils.hideKeyboard(activity)
                onApplyClicked()
            })
        )
        subscriptions.add(
            RxView.clicks(rootLayout).subscribe(Action1<Void> {
                ViewUtils.hideKeyboard(activity)
            })
        )
    }

    private fun bindCouponDetails() {
        val c = coupon ?: return
        val url = c.iconUrl
        // A null or blank URL skips Picasso, so the thumbnail keeps whatever the layout sets.
        if (!url.isNullOrBlank()) {
            Picasso.with(context).load(c.iconUrl).into(couponThumnail)
        }
        when {
            c.isTypeApplication -> bindApplicationCoupon(c)
            c.isTypeValidTime -> bindValidTimeCoupon(c)
            c.isTypeFCFS -> bindFcfsCoupon(c)
        }
    }

    private fun bindApplicationCoupon(c: Coupon) {
        // A null end time passes null as the format argument instead of a formatted date.
        val fmt = c.endEffectTime?.let { DateFormatter.format(it) }
        lblValidity.text = getString(R.string.coupon_valid_time_format, fmt)

        lblDescription.show()
        lblDescription.text = c.fullDescription

        lblApplicationUsageCondition.show()
        lblApplicationUsageCondition.text = c.usageConditionDesGetGift

        layoutApplicationForm.show()
        lblNameTitle.text = SpannableHelper.formatTitle(
            context, getString(R.string.gift_application_form_title_name),
            getString(R.string.gift_application_form_required), R.color.topup_required
        )
        lblAddressTitle.text = SpannableHelper.formatTitle(
            context, getString(R.string.gift_application_form_title_address),
            getString(R.string.gift_application_form_required), R.color.topup_required
        )
        // Clears the field, then inserts the default phone, or nothing when it is null.
        txtPhone.setText("")
        txtPhone.append(defaultPhone ?: "")
        btnApplication.setText(R.string.coupon_use_button_apply)
    }

    private fun bindValidTimeCoupon(c: Coupon) {
        val fmt = c.endEffectTime?.let { DateFormatter.format(it) }
        lblValidity.text = getString(R.string.coupon_valid_time_format, fmt)

        if (c.isTypeValidTime) {
            lblValidTimeUsageCondition.show()
        } else {
            lblValidTimeUsageCondition.hide()
        }
        lblValidTimeUsageCondition.text = c.usageConditionDesGetGift

        btnApplication.setText(R.string.coupon_use_button_get)
    }

    private fun bindFcfsCoupon(c: Coupon) {
        val fmt = c.endEffectTime?.let { DateFormatter.format(it) }
        lblValidity.text = getString(R.string.coupon_valid_time_format, fmt)

        lblFcfsUsageCondition.show()
        lblFcfsUsageCondition.text = c.usageConditionDesGetGift

        btnApplication.setText(R.string.coupon_use_button_get)
    }

    /**
     * Click tracking runs before routing for every coupon type; a null coupon or a valid-time
     * coupon falls through to the coupon list.
     */
    private fun onApplyClicked() {
        trackApplyClick()
        val c = coupon
        if (c != null && c.isTypeApplication) {
            submitApplicationForm()
        } else if (c != null && c.isTypeFCFS1) {
            // FCFS coupons show the success dialog directly; this method makes no request for
            // them.
            showFcfs1Dialog()
        } else if (c != null && c.isTypeFCFS2) {
            showFcfs2Dialog()
        } else {
            navigateTo(CouponsFragment())
        }
    }

    private fun showFcfs1Dialog() {
        Analytics.trackScreen("View_Coupon_FCFS_1_Success")
        EventLogger.logEvent("View_Coupon_FCFS_1_Success")
        // The lambda passed here navigates to the coupon list from the dialog.
        DialogHelper.showStyledConfirmDialog(context, null, getString(R.string.popup_fcfs_success),
            false, null, null, { navigateTo(CouponsFragment()) }, null)
    }

    private fun showFcfs2Dialog() {
        Analytics.trackScreen("View_Coupon_FCFS_2_Success")
        EventLogger.logEvent("View_Coupon_FCFS_2_Success")
        DialogHelper.showStyledConfirmDialog(context, null, getString(R.string.popup_fcfs_success),
            false, null, null, { navigateTo(CouponsFragment()) }, null)
    }

    private fun showFcfsFinished() {
        // 308 logs the FCFS_1 sorry event and 309 the FCFS_2 one; any other code, including null,
        // logs nothing, but the message is still shown.
        when (fcfsCode) {
            308 -> {
                Analytics.trackScreen("View_Coupon_FCFS_1_Sorry")
                EventLogger.logEvent("View_Coupon_FCFS_1_Sorry")
            }
            309 -> {
                Analytics.trackScreen("View_Coupon_FCFS_2_Sorry")
                EventLogger.logEvent("View_Coupon_FCFS_2_Sorry")
            }
        }
        // Hiding mainLayout leaves only the finished label visible.
        mainLayout.hide()
        lblFcfsFinished.show()
        lblFcfsFinished.text = fcfsFinishedText
    }

    private fun submitApplicationForm() {
        // All three fields are trimmed, so whitespace-only input counts as empty; only name and
        // address are validated.
        val name = txtName.text.toString().trim()
        val address = txtAddress.text.toString().trim()
        val phone = txtPhone.text.toString().trim()

        // On failure, validateInputs has already shown its dialog, so this simply stops.
        if (!validateInputs(name, address)) return

        // An empty phone field falls back to the phone number passed in
        submitApplication(name, address, if (phone.isBlank()) defaultPhone else phone)
    }

    /**
     * Checks name first and stops at the first error, e.g. name "" and address "" shows only the
     * name dialog; returns true only when both are non-blank.
     */
    private fun validateInputs(name: String?, address: String?): Boolean {
        if (name.isNullOrBlank()) {
            DialogHelper.showStyledConfirmDialog(context, null,
                getString(R.string.coupon_name_error_required), false, null, null, null, null)
            return false
        }
        if (address.isNullOrBlank()) {
            DialogHelper.showStyledConfirmDialog(context, null, getString(R.string.coupon_address_error),
                false, null, null, null, null)
            return false
        }
        return true
    }

    private fun submitApplication(name: String, address: String, phone: String?) {
        // Returns silently, with no loading shown and no message, when there is no coupon or
        // CouponUtil.getId gives null.
        val c = coupon ?: return
        val cid = CouponUtil.getId(c) ?: return
        val couponId = cid.toInt()
        showLoading()
        // The request runs on Schedulers.io() and its callbacks on the main thread, so they can
        // update views; a null phone is replaced with a fixed literal.
        val sub = kddiService.applyCoupon(couponId, name, address, phone ?: "0123456789")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Action1<Response> {
                override fun call(response: Response?) {
                    // Each callback hides the loading view before moving on, undoing showLoading
                    // above.
                    showLoading(false)
                    navigateToForm()
                }
            }, object : Action1<Throwable> {
                override fun call(throwable: Throwable?) {
                    showLoading(false)
                    try {
                        // A null parsed message falls back to the generic network error text, and
                        // a RetrofitException thrown by the parser shows that same text.
                        val msg = ViewUtils.errorParser().parseMessage(throwable) ?: getString(R.string.network_fail_error)
                        showMessageDialog(getString(R.string.detail_coupon_title_error), msg)
                    } catch (ex: RetrofitException) {
                        showMessageDialog(getString(R.string.detail_coupon_title_error),
                            getString(R.string.network_fail_error))
                    }
                }
            })
        // Added to the composite so onDestroyView cancels an in-flight request along with its
        // callbacks.
        subscriptions.add(sub)
    }

    private fun navigateToForm() {
        val uid = userId
        if (!uid.isNullOrBlank()) {
            // The user id is uppercased before logging, and a null or blank id skips the event.
            EventLogger.logEventWithValue("Applied_Coupon_User", uid.uppercase())
        }
        val frag = CouponCompleteFragment()
        // submitApplication returned early on a null coupon, so it is non-null on this success
        // path.
        frag.setCoupon(coupon!!)
        navigateTo(frag)
    }

    /**
     * No argument shows the spinner; false hides it.
     */
    private fun showLoading(flag: Boolean = true) {
        if (flag) {
            loading.show()
        } else {
            loading.hide()
        }
    }

    private fun showMessageDialog(title: String, message: String) {
        // A new dialog is created for each message.
        val dialog = MessageDialog(activity)
        dialog.setTitle(title)
        dialog.setMessage(message)
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Same mode value passed to setTitle in setupToolbar.
     */
    override fun toolbarMode(): Int {
        return 37
    }
}
