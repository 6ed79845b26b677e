package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.topup.R;
import com.lanretix.topup.model.remote.Coupon;

import java.util.List;

/**
 * The premium roulette's play screen (screen 24's "play"): the prizes on the wheel and the spin
 * button. A spin's outcome would come from the server; ApiService has no spin request (only
 * getUserInfoRoulette, getPrizeList and buyVas), so the spin reports the temporary error until one
 * exists, and RouletteResultFragment is then opened with the result (setResult).
 */
public class RouletteSpinScreen extends BaseFragment {
    public List<Coupon> coupons;
    public MessageDialog messageDialog;

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scroll = ShellViews.scrollColumn(context);
        LinearLayout column = ShellViews.columnOf(scroll);
        column.addView(ShellViews.text(context, getString(R.string.roulette_title), 18, true));
        if (coupons != null) {
            for (Coupon coupon : coupons) {
                if (coupon == null) continue;
                column.addView(ShellViews.row(context, coupon.getName() != null ? coupon.getName() : "", coupon.getShortDescription(), null));
            }
        }
        Button spinButton = new Button(context);
        spinButton.setText(R.string.slot_spin);
        spinButton.setOnClickListener(v -> spin());
        column.addView(spinButton);
        return scroll;
    }

    public final void spin() {
        EventLogger.logEvent("Tap_Premium_Roulette_Spin");
        if (messageDialog == null) {
            messageDialog = new MessageDialog(getActivity());
        }
        messageDialog.setTitle(getString(R.string.roulette_title));
        messageDialog.setMessage(getString(R.string.msg_temporary_error));
        if (!messageDialog.isShowing()) {
            messageDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (screenListener != null) {
            screenListener.setToolbarTitle(getString(R.string.roulette_title), 24);
        }
    }

    @Override
    public int getScreenId() {
        return 24;
    }
}
