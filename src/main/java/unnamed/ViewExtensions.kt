@file:JvmName("ViewExtensions")

package unnamed

import android.view.View
import rx.Observable
import rx.Subscription

/** Kotlin forms of ClickThrottle for the screens written in Kotlin (rxbinding-kotlin is not used). */

/** Throttled clicks of the view (RxJava 1). */
fun View.clicks(): Observable<Void> = ClickThrottle.clicks(this)

/** Runs the action on each throttled click; unsubscribe the result to stop. */
fun View.click(action: () -> Unit): Subscription = ClickThrottle.onClick(this) { action(); Unit }

fun View.show() = ClickThrottle.show(this)

fun View.hide() = ClickThrottle.hide(this)

fun View.focus() = ClickThrottle.focus(this)

/** Loading overlay of the coupon screens (CouponTicketExchangeFragment); a missing view is ignored. */
fun showLoading(view: View?) {
    view?.visibility = View.VISIBLE
}

fun hideLoading(view: View?) {
    view?.visibility = View.GONE
}
