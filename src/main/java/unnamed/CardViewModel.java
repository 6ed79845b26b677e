/*
 * Turns the latest UserInfo into observable texts and visibilities for the balance cards and
 * routes card taps to a BalanceViewListener. setUserInfo stores the info and calls refresh, which
 * reads the postpaid flag from UserPreferences on every call to choose between the month's bill
 * and the main balance and between the two card layouts. The click handlers need a listener;
 * without one they do nothing.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.lanretix.topup.model.remote.PromotionBalance;
import com.lanretix.topup.model.remote.UserInfo;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/** View model of the balance cards: balance texts, visibilities, and the card clicks handed to the balance screen. */
public class CardViewModel extends BaseObservable {

    public interface BalanceViewListener {
        void onOpenBalanceDetails();

        void onRetryRequested();

        void onOpenDataTransfer();

        void onRequestContactPermission();

        void onOpenCouponList();

        void onOpenPromotionBalances(ArrayList<PromotionBalance> balances);

        void onScrollToTop();
    }

    public final Context context;
    public final BalanceViewListener listener;
    public UserInfo userInfo;

    public final ObservableField<String> title = new ObservableField<>("");
    public final ObservableField<String> subtitle = new ObservableField<>("");
    public final ObservableField<Spanned> message = new ObservableField<>();
    /** The visibility of the postpaid card (ViewModelBinding sets its root's visibility to it). */
    public final ObservableInt count = new ObservableInt(View.GONE);
    public final ObservableInt firstVisibility = new ObservableInt(View.VISIBLE);
    public final ObservableInt secondVisibility = new ObservableInt(View.GONE);
    public final ObservableInt closeButtonVisibility = new ObservableInt(View.GONE);
    public final ObservableInt overlayVisibility = new ObservableInt(View.GONE);
    public final ObservableInt promoVisibility = new ObservableInt(View.GONE);

    public CardViewModel(Context context, BalanceViewListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setUserInfo(UserInfo userInfo) {
        // A null info is ignored, keeping the last texts on screen.
        if (userInfo == null) return;
        this.userInfo = userInfo;
        refresh();
    }

    /** Repaints the texts from the last user info: main balance (or the month's bill), phone number, promotion count, postpaid card. */
    public void refresh() {
        UserInfo info = userInfo;
        if (info == null) return;
        // German grouping puts dots between thousands, so 1234567 shows as 1.234.567.
        NumberFormat nf = NumberFormat.getInstance(Locale.GERMAN);
        // Postpaid users see the bill in the second layout and the postpaid card; others see the
        // main balance in the first layout.
        boolean bill = UserPreferences.getInstance().isPostpaid();
        Number amount = bill ? info.getCurrentMonthBill() : info.getMainBalance();
        // A missing amount shows an empty title rather than 0.
        title.set(amount == null ? "" : nf.format(amount));
        subtitle.set(info.getPhoneNumber() == null ? "" : info.getPhoneNumber());
        int promos = info.getPromotionBalance() == null ? 0 : info.getPromotionBalance().size();
        count.set(bill ? View.VISIBLE : View.GONE);
        // The promotion count in bold, e.g. 3 becomes <b>3</b>; with none the message is empty.
        message.set(Html.fromHtml(promos > 0 ? "<b>" + promos + "</b>" : ""));
        firstVisibility.set(bill ? View.GONE : View.VISIBLE);
        secondVisibility.set(bill ? View.VISIBLE : View.GONE);
        // The Observable fields notify their own bindings; notifyChange also refreshes every
        // Bindable property of this object.
        notifyChange();
    }

    public void onCloseClick(View view) {
        // Hides the close button and overlay before the listener scrolls back to the top.
        closeButtonVisibility.set(View.GONE);
        overlayVisibility.set(View.GONE);
        if (listener != null) listener.onScrollToTop();
    }

    /** Card taps, by the id of the tapped view; any other view opens the balance details. */
    public void onClick(View view) {
        // Without a listener or a view the tap does nothing.
        if (listener == null || view == null) return;
        int id = view.getId();
        if (id == ViewIds.btnHistory || id == ViewIds.btnHistoryPostpaid || id == ViewIds.btnMoveToHistory) {
            // All three history buttons lead to the contact permission request.
            listener.onRequestContactPermission();
        } else if (id == ViewIds.layoutBalanceTopUp) {
            listener.onOpenDataTransfer();
        } else if (id == ViewIds.layoutBalancePromotion) {
            // A fresh list is passed, empty when there is no user info or no promotions, so the
            // listener never gets null and never holds the UserInfo's own list.
            ArrayList<PromotionBalance> balances = new ArrayList<>();
            if (userInfo != null && userInfo.getPromotionBalance() != null) balances.addAll(userInfo.getPromotionBalance());
            listener.onOpenPromotionBalances(balances);
        } else if (id == ViewIds.layoutLowBalance) {
            listener.onRetryRequested();
        } else if (id == ViewIds.bg_coupon || id == ViewIds.icon_coupon) {
            listener.onOpenCouponList();
        } else {
            listener.onOpenBalanceDetails();
        }
    }
}
