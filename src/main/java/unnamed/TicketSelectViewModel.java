/*
 * Builds the three ticket labels from UserInfoRoulette once, in the constructor, and then tracks a
 * single selection. select is the one place that updates selectedIndex, the three flags and
 * ticketId together. onClick maps a tapped view's position among its siblings to a ticket number
 * and then calls select.
 */
package unnamed;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.HtmlCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.lanretix.topup.model.remote.UserInfoRoulette;

/**
 * View model of the buy-ticket dialog (DialogBuyTicketBinding / LinearItemBinding, layout
 * dialog_list_price): three ticket rows (title, subtitle, detail: the spins and price of ticket
 * 1, 2 and 3) and which one is selected (flagA/B/C). selectedIndex is 1..3 and ticketId the
 * chosen ticket's code (additionalSpinsCodeN), which buyVas sends.
 */
public class TicketSelectViewModel extends BaseObservable {

    public final ObservableBoolean flagA = new ObservableBoolean(true);
    public final ObservableBoolean flagB = new ObservableBoolean(false);
    public final ObservableBoolean flagC = new ObservableBoolean(false);
    public final ObservableField<Spanned> title = new ObservableField<>();
    public final ObservableField<Spanned> subtitle = new ObservableField<>();
    public final ObservableField<Spanned> detail = new ObservableField<>();
    public int selectedIndex = 1;
    public String ticketId;
    public final Context context;
    public final UserInfoRoulette userInfo;

    /**
     * userInfo must not be null, since its getters are called right away. select(1) runs last, so
     * ticketId starts out as the first ticket's code.
     */
    public TicketSelectViewModel(Context context, UserInfoRoulette userInfo) {
        this.context = context;
        this.userInfo = userInfo;
        title.set(label(userInfo.getNumberOfAdditionSpinPerPurchase1(), userInfo.getAdditionalSpinsPrice1()));
        subtitle.set(label(userInfo.getNumberOfAdditionSpinPerPurchase2(), userInfo.getAdditionalSpinsPrice2()));
        detail.set(label(userInfo.getNumberOfAdditionSpinPerPurchase3(), userInfo.getAdditionalSpinsPrice3()));
        select(1);
    }

    /**
     * A null spin count or price shows as 0. For example, 5 and 100 give a bold 5 followed by "
     * spins - 100 points".
     */
    private static Spanned label(Integer spins, Integer price) {
        return HtmlCompat.fromHtml("<b>" + (spins == null ? 0 : spins) + "</b> spins - " + (price == null ? 0 : price) + " points",
                HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /** Selects ticket 1, 2 or 3. */
    public void select(int index) {
        // An index outside 1..3 sets all three flags to false and still falls back to the first
        // ticket's code.
        selectedIndex = index;
        flagA.set(index == 1);
        flagB.set(index == 2);
        flagC.set(index == 3);
        ticketId = index == 2 ? userInfo.getAdditionalSpinsCode2() : index == 3 ? userInfo.getAdditionalSpinsCode3() : userInfo.getAdditionalSpinsCode1();
    }

    /**
     * A tapped ticket row. The rows are the 1st, 4th and 7th children of the dialog's root
     * (dialog_list_price: a row, its label and its check mark per ticket).
     */
    public void onClick(View view) {
        // A view without a ViewGroup parent, or one not found in its parent, changes nothing.
        if (view.getParent() instanceof ViewGroup) {
            int index = ((ViewGroup) view.getParent()).indexOfChild(view);
            if (index >= 0) {
                // Children come in groups of three, so index / 3 + 1 gives the ticket. Children
                // 0-2 map to 1, 3-5 to 2 and 6-8 to 3, and anything from 9 up is capped at 3.
                select(Math.min(3, index / 3 + 1));
            }
        }
    }
}
