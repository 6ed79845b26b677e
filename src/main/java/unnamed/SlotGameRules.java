/*
 * Maps a top-up result onto the slot reel. rewards reads the roulette's reward list and treats any
 * missing part as empty; the other methods derive the reel rows and positions from that list.
 * findPrizePosition finds the won coupon by id, and findMissPosition picks a miss position for a
 * result without a prize. getCouponAt returns the coupon to show at a position, with the drawn
 * coupon at the prize position. All methods accept a null result.
 */
package unnamed;

import com.lanretix.topup.model.remote.Coupon;
import com.lanretix.topup.model.remote.RouletteReward;
import com.lanretix.topup.model.remote.TopupResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * How a TopupResult maps onto the slot game's reel: the reel shows the roulette's rewards in list
 * order, one row per reward (the coupon's name), and the game stops on the reward the server drew
 * (rouletteSpinResult). Positions are indexes into that reward list.
 */
public final class SlotGameRules {

    public static final SlotGameRules INSTANCE = new SlotGameRules();

    private SlotGameRules() {
    }

    private static List<RouletteReward> rewards(TopupResult result) {
        if (result == null || result.getRoulette() == null || result.getRoulette().getRewardList() == null) {
            return Collections.emptyList();
        }
        return result.getRoulette().getRewardList();
    }

    /**
     * The reel rows: each reward's coupon name ("" for a reward without one). Never empty:
     * without rewards the reel has one blank row (and no position, so the spin button stays off).
     */
    public List<String> getSlotItems(TopupResult result) {
        List<String> items = new ArrayList<>();
        for (RouletteReward reward : rewards(result)) {
            Coupon coupon = reward == null ? null : reward.getCoupon();
            items.add(coupon != null && coupon.getName() != null ? coupon.getName() : "");
        }
        if (items.isEmpty()) {
            items.add("");
        }
        return items;
    }

    /**
     * Position of the won prize: the reward whose coupon has the id of the drawn coupon, when the
     * drawn coupon is not a miss. Null when nothing was won or the prize is not on the reel.
     */
    public Integer findPrizePosition(TopupResult result) {
        Coupon won = result == null || result.getRouletteSpinResult() == null ? null : result.getRouletteSpinResult().getCoupon();
        // A miss coupon, or one without an id, never counts as a prize, so such results return
        // null.
        if (won == null || won.isTypeMiss() || won.getId() == null) {
            return null;
        }
        List<RouletteReward> list = rewards(result);
        // The first matching index wins when several coupons share an id.
        for (int i = 0; i < list.size(); i++) {
            Coupon c = list.get(i) == null ? null : list.get(i).getCoupon();
            if (c != null && won.getId().equals(c.getId())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Position of a miss for a result without a prize: the drawn miss coupon when it is on the
     * reel, else the first miss reward. Null when the reel has no miss.
     */
    public Integer findMissPosition(TopupResult result) {
        List<RouletteReward> list = rewards(result);
        Coupon drawn = result == null || result.getRouletteSpinResult() == null ? null : result.getRouletteSpinResult().getCoupon();
        Integer firstMiss = null;
        for (int i = 0; i < list.size(); i++) {
            Coupon c = list.get(i) == null ? null : list.get(i).getCoupon();
            if (c == null || !c.isTypeMiss()) {
                continue;
            }
            // The drawn coupon is returned at once when it is a miss on the reel; otherwise the
            // first miss seen is kept. Example: with misses at 1 and 3 and the drawn miss at 3,
            // the result is 3; with no drawn match, it is 1.
            if (drawn != null && drawn.getId() != null && drawn.getId().equals(c.getId())) {
                return i;
            }
            if (firstMiss == null) {
                firstMiss = i;
            }
        }
        return firstMiss;
    }

    /**
     * The coupon of the reward at a reel position (taken modulo the reward count), or null; at the
     * drawn prize's position, the drawn coupon as the server gave it (a prize it credited is used).
     */
    public Coupon getCouponAt(TopupResult result, int position) {
        List<RouletteReward> list = rewards(result);
        if (list.isEmpty() || position < 0) {
            return null;
        }
        Integer prize = findPrizePosition(result);
        // Positions wrap: with four rewards, position 6 reads index 2. If the prize sits at index
        // 2, the drawn coupon is returned instead of the list's coupon.
        if (prize != null && prize == position % list.size()) {
            return result.getRouletteSpinResult().getCoupon();
        }
        RouletteReward reward = list.get(position % list.size());
        return reward == null ? null : reward.getCoupon();
    }
}
