package unnamed;

/**
 * Activation screen of a won coupon that must be activated before use: valid-time and FCFS
 * coupons (the slot game's and the roulette's win screens open it for those types, and
 * CouponDetailFragment2 for the rest). It is the coupon detail screen, whose activate action
 * (activateCouponById) starts the coupon; setCoupon is inherited.
 */
public class CouponActivationFragment extends CouponDetailFragment2 {
}
