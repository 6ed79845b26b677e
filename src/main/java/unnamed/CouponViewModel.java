/*
 * Derives the coupon result screen's texts once, in the constructor, from a fixed Coupon; this
 * class does not change the fields afterwards.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.lanretix.topup.R;
import com.lanretix.topup.model.remote.Coupon;

/**
 * The won coupon on the coupon result screen (coupon_result): its name and descriptions and the
 * label of the action button, which adds a spin for "addspin" coupons, activates the others and
 * is hidden for "prize" coupons (they have no action).
 */
public class CouponViewModel {
    public final Context context;
    public final Coupon coupon;
    public final ObservableField<String> name = new ObservableField<>("");
    public final ObservableField<String> shortDescription = new ObservableField<>("");
    public final ObservableField<String> fullDescription = new ObservableField<>("");
    public final ObservableField<String> actionText = new ObservableField<>("");
    public final ObservableInt actionVisibility = new ObservableInt(View.VISIBLE);

    public CouponViewModel(Context context, Coupon coupon) {
        this.context = context;
        this.coupon = coupon;
        // A null coupon leaves empty texts and a visible action button with no label.
        if (coupon == null) return;
        // A field keeps its empty string when the coupon's value is null.
        if (coupon.getName() != null) name.set(coupon.getName());
        if (coupon.getShortDescription() != null) shortDescription.set(coupon.getShortDescription());
        if (coupon.getFullDescription() != null) fullDescription.set(coupon.getFullDescription());
        // Type matching is exact and case-sensitive; a null or unknown type gets the activate
        // label.
        String type = coupon.getCouponType();
        if ("addspin".equals(type)) {
            actionText.set(context.getString(R.string.coupon_result_add_spin));
        } else if ("prize".equals(type)) {
            actionVisibility.set(View.GONE);
        } else {
            actionText.set(context.getString(R.string.coupon_result_activate));
        }
    }
}
