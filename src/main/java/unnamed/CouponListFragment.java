package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanretix.topup.model.remote.Coupon;

import java.util.ArrayList;
import java.util.List;

/** The subscriber's coupons, opened from the balance tab; a tap opens the coupon's detail. */
public class CouponListFragment extends BaseFragment {
    public List<Coupon> coupons = new ArrayList<>();

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons == null ? new ArrayList<>() : coupons;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimpleScreen screen = new SimpleScreen(inflater.getContext());
        for (Coupon coupon : coupons) {
            screen.button(String.valueOf(coupon.getName()), v -> {
                CouponDetailFragment2 detail = new CouponDetailFragment2();
                detail.setNavigationCallback(navigationCallback);
                detail.setCoupon(coupon);
                if (navigationCallback != null) navigationCallback.navigate(detail, null);
            });
        }
        return screen.root;
    }
}
