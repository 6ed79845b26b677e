package unnamed;

/** The subscriber's coupons as the balance tab opens them: the coupon tab's list. */
public class CouponListFragment extends CouponsFragment {
}
