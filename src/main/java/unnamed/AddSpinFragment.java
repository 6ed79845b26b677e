/*
 * Shows a congratulation and a play button. The button builds a RouletteSpinScreen with the
 * coupons given to setCoupons and the same screen listener and navigation callback. It then asks
 * screenListener, or failing that navigationCallback, to navigate to the new screen. If neither is
 * set, the click builds the screen and does nothing more.
 */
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
 * After an "addspin" coupon was won (CouponResultFragment): the extra spin is credited, and the
 * button plays it on the roulette's spin screen with the same prizes.
 */
public class AddSpinFragment extends BaseFragment {
    /**
     * Must be set before the button is tapped. The list is handed on as is, and a null list is
     * passed through unchanged.
     */
    public List<Coupon> coupons;

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scroll = ShellViews.scrollColumn(context);
        LinearLayout column = ShellViews.columnOf(scroll);
        column.addView(ShellViews.text(context, getString(R.string.congratulations), 18, true));
        column.addView(ShellViews.text(context, getString(R.string.coupon_result_add_spin), 15, false));
        Button playButton = new Button(context);
        playButton.setText(R.string.slot_spin);
        playButton.setOnClickListener(v -> {
            RouletteSpinScreen rouletteSpinScreen = new RouletteSpinScreen();
            rouletteSpinScreen.setCoupons(coupons);
            rouletteSpinScreen.setScreenListener(screenListener);
            rouletteSpinScreen.setNavigationCallback(navigationCallback);
            // screenListener takes precedence when both are set.
            if (screenListener != null) {
                screenListener.navigateTo(rouletteSpinScreen, null);
            } else if (navigationCallback != null) {
                navigationCallback.navigateTo(rouletteSpinScreen, null);
            }
        });
        column.addView(playButton);
        return scroll;
    }

    @Override
    public int getScreenId() {
        return 24;
    }
}
