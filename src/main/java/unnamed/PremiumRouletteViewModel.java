/*
 * Holds observable fields that the bound layout reads and a listener for the two actions.
 * setLoading swaps the progress wheel and the content. setUserInfo derives the message, the button
 * label and ticketPrice from the subscriber's roulette data. onClick then uses the current label
 * to tell a play click from a learn-more click.
 */
package unnamed;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.lanretix.topup.model.remote.UserInfoRoulette;

/**
 * View model of the premium roulette screen (bound by PageDetailBinding, layout fragment_slot):
 * the spins-left message (spannedText), the label of the action button (text: play while spins
 * are left, buy a ticket otherwise), the progress wheel (firstVisibility, shown while loading) and
 * the content (secondVisibility, hidden while loading). Clicks on the action label go to play,
 * clicks on the other action view to learn more.
 */
public class PremiumRouletteViewModel extends BaseObservable {

    /** What the fragment does for the screen's two actions. */
    public interface PremiumRouletteListener {
        void onLearnMoreClick();

        void onPlayClick();
    }

    public final ObservableField<Spanned> spannedText = new ObservableField<>();
    public final ObservableField<CharSequence> text = new ObservableField<>();
    /**
     * Starts as setLoading(false) would leave it: progress hidden, content shown.
     */
    public final ObservableInt firstVisibility = new ObservableInt(View.GONE);
    public final ObservableInt secondVisibility = new ObservableInt(View.VISIBLE);
    /** Price of the cheapest ticket (ticket 1): the stored balance must reach it to open the buy dialog. */
    public int ticketPrice;
    public final Context context;
    public final PremiumRouletteListener listener;

    public PremiumRouletteViewModel(Context context, PremiumRouletteListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The two visibilities are always opposite, so the wheel and the content never show together.
     */
    public void setLoading(boolean loading) {
        firstVisibility.set(loading ? View.VISIBLE : View.GONE);
        secondVisibility.set(loading ? View.GONE : View.VISIBLE);
    }

    public void setUserInfo(UserInfoRoulette userInfo) {
        if (userInfo == null) {
            return;
        }
        // A null spin count counts as 0, so the button then offers to buy a ticket.
        int spins = userInfo.getSpinChanceLeft() == null ? 0 : userInfo.getSpinChanceLeft();
        // A null price counts as 0.
        ticketPrice = userInfo.getAdditionalSpinsPrice1() == null ? 0 : userInfo.getAdditionalSpinsPrice1();
        // The spin count is formatted into the resource string first and then parsed as HTML, so
        // the resource may carry markup.
        spannedText.set(HtmlCompat.fromHtml(context.getString(R.string.roulette_spins_left, spins), HtmlCompat.FROM_HTML_MODE_LEGACY));
        // This label drives both what the button shows and how onClick recognises the play view.
        text.set(context.getString(spins > 0 ? R.string.roulette_play : R.string.roulette_buy_ticket));
    }

    public void onClick(View view) {
        // Without a listener, clicks do nothing.
        if (listener == null) {
            return;
        }
        CharSequence label = text.get();
        // A click counts as play only for a TextView whose text equals the current label; any
        // other view, including a TextView with other text, goes to learn more. With no spins left
        // the label is the buy-ticket text, and a click on it still calls onPlayClick.
        if (view instanceof TextView && label != null && label.toString().contentEquals(((TextView) view).getText())) {
            listener.onPlayClick();
        } else {
            listener.onLearnMoreClick();
        }
    }
}
