package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanretix.topup.model.remote.TopupResult;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Result of a completed top-up (scratch card or online payment) when no slot game is played:
 * the amount added and the server's title; OK shows the points gained, then the balance tab.
 */
public class CardPaymentFragment extends BaseFragment {
    public TopupResult topupResult;

    public void setTopupResult(TopupResult topupResult) {
        this.topupResult = topupResult;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimpleScreen screen = new SimpleScreen(inflater.getContext());
        if (topupResult != null) {
            if (topupResult.getTitle() != null) screen.text(topupResult.getTitle());
            if (topupResult.getValueTopupSuccess() != null) {
                screen.text("+" + NumberFormat.getInstance(Locale.GERMAN).format(topupResult.getValueTopupSuccess()));
            }
        }
        screen.button(getString(android.R.string.ok), v -> {
            EventBus.getInstance().post(new RefreshEvent());
            PointAddResultHandler.showAddPointResultForFragment(this,
                    topupResult == null ? null : topupResult.getResultAddPoint(), false, this::openBalance, this::openBalance);
        });
        return screen.root;
    }

    public final void openBalance() {
        if (navigationCallback != null) {
            BalanceFragment balance = new BalanceFragment();
            balance.setNavigationCallback(navigationCallback);
            navigationCallback.navigate(balance, null);
        }
    }
}
