/*
 * Static helpers for the coupon screens; the private constructor prevents instances.
 */
package unnamed;

import com.lanretix.topup.model.remote.Coupon;

/** Coupon helpers of the coupon screens. */
public final class CouponUtil {
    private CouponUtil() {
    }

    /** The id to act on: the activated coupon's id when there is one, else the coupon's id. */
    public static Integer getId(Coupon coupon) {
        // A null coupon gives null, not an exception.
        if (coupon == null) return null;
        // An active id of 42 with an id of 7 gives 42; with no active id, the result is 7.
        return coupon.getActiveCouponId() != null ? coupon.getActiveCouponId() : coupon.getId();
    }
}
