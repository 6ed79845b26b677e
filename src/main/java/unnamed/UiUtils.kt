/*
 * Stateless Android helpers for the keyboard, the clipboard, the status bar height, registering
 * the SMS receiver, and mapping deep links to fragments.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.IntentFilter
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.lanretix.topup.ui.receiver.SmsReceiver
import java.util.Locale

object UiUtils {

    fun showKeyboard(context: Context, editText: EditText?) {
        editText ?: return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }

    fun hideKeyboard(context: Context, editText: EditText?) {
        editText ?: return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * A null context or null text does nothing, and a null label becomes "copy_text". If the
     * service is not a ClipboardManager, the as? cast gives null and nothing is copied.
     */
    fun copyToClipboard(context: Context?, text: String?, label: String?) {
        if (context == null || text == null) return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = ClipData.newPlainText(label ?: "copy_text", text)
        clipboard?.setPrimaryClip(clip)
    }

    /**
     * getIdentifier returns 0 when the platform has no such dimension, so the height is then 0.
     */
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    /**
     * The listener is set before registering, so a broadcast that arrives at once already has a
     * target. Only senders holding the given permission can deliver the action, and the null
     * handler runs onReceive on the main thread.
     */
    fun registerSmsReceiver(context: Context, smsReceiver: SmsReceiver, otpReceiveListener: OtpView) {
        smsReceiver.setOtpReceiveListener(otpReceiveListener)
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        context.registerReceiver(
            smsReceiver,
            intentFilter,
            "com.google.android.gms.auth.api.phone.permission.SEND",
            null
        )
    }

    // Maps a deep link to the screen it opens; unknown links give null.
    fun resolveDeepLink(url: String, extra: String?): BaseFragment? {
        val fragment: BaseFragment?
        when (url.lowercase(Locale.getDefault())) {
            "mobinext://invitefriends" -> fragment = InviteFriendsFragment()
            "mobinext://topup" -> {
                fragment = TopUpMainFragment()
                fragment.onPhoneNumberChanged(extra)
            }
            "mobinext://prefixupdate" -> fragment = PrefixUpdateFragment()
            "mobinext://balancetransfer" -> {
                // In balance-only mode the transfer link opens the balance screen instead; the km
                // case below does the reverse.
                fragment = if (AppSetting.getInstance().isBalanceOnly()) {
                    BalanceFragment.newInstance(true)
                } else {
                    BalanceTransferFragment()
                }
            }
            "mobinext://data" -> fragment = BuyDataFragment()
            "mobinext://balance" -> fragment = BalanceFragment()
            "mobinext://km" -> {
                fragment = if (AppSetting.getInstance().isBalanceOnly()) {
                    BalanceFragment()
                } else {
                    KmFragment.newInstance(true)
                }
            }
            "mobinext://service" -> fragment = ServiceFragment()
            "mobinext://coupon" -> fragment = CouponsFragment()
            "mobinext://addinvitecode" -> fragment = AddInviteCodeFragment()
            "mobinext://addgiftcode" -> {
                // GiftCodeFragment is the add-gift-code screen; the extra is the code to fill in.
                fragment = GiftCodeFragment().setCode(extra)
            }
            "mobinext://history" -> fragment = HistoryFragment.newInstance()
            "mobinext://languagesetting" -> fragment = LanguageSettingFragment()
            "mobinext://faq" -> fragment = FaqFragment()
            "mobinext://stageprogram" -> fragment = StageDetailFragment.newInstance()
            "mobinext://notification" -> fragment = NotificationFragment()
            else -> {
                fragment = if (url.contains("mobinext://service")) {
                    ServiceFragment()
                } else {
                    null
                }
            }
        }
        return fragment
    }
}
