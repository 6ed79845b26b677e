/*
 * Part of the stand-in for the app's backend (see StubServer): the games (premium roulette and
 * the roulette of a finished top-up, which the slot game plays out).
 *   GET  roulette/userInfo   spins left and the three spin tickets (UserInfoRoulette)
 *   GET  roulette/prizes     the roulette's rewards with their win rates (RouletteConfig)
 *   POST roulette/buyTicket  ticketId: charges the ticket's price (prepaid: main balance, postpaid:
 *                            the month's bill) and adds its spins
 *   POST roulette/spin       uses a spin, draws a reward and credits it (SpinResult)
 *   POST topup/result        valueTopupSuccess, paymentType: the draw that a credited top-up of
 *                            that value earned (TopupResult with the roulette and the drawn
 *                            reward); a miss may earn one more draw ("retryAfterMiss")
 * Everything comes from seed.json "games": the rewards with their weights, the tickets, each
 * subscriber's spins and "randomSeed". Draws pick a reward with a probability proportional to
 * its weight, from a java.util.Random seeded with randomSeed; a test fixes the next draws by
 * setting the system property "stub.game.seed" (the source is seeded anew whenever its value
 * changes). A drawn reward is credited at once: "addspin" adds spins, "prize" adds freeValue to
 * the main balance and joins the subscriber's coupons as used (so the answer gives it), "miss"
 * nothing, any other coupon joins the subscriber's coupons as new (HistoryCouponArea).
 * addTopupDraw lets the top-up areas put a draw into their own answers: a top-up of at least
 * "topupDrawMinValue" earns one.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

final class GameArea {
    static final int REFUSED = 422;   // not 400/401: the app's AuthInterceptor sends those again
    static final String ERR_NO_SPIN = "620";
    static final String ERR_NO_DRAW = "621";

    private static final class Data {
        Random random;
        String appliedSeed;
        final Map<String, Integer> spins = new HashMap<>();          // msisdn -> spins left
        final Map<String, Integer> topupDrawsUsed = new HashMap<>();  // msisdn + value -> draws made
        final Map<String, Integer> topupRetries = new HashMap<>();    // msisdn + value -> draws added after a miss
    }

    private static final Map<StubState, Data> DATA = new WeakHashMap<>();

    private GameArea() {
    }

    static StubState.Reply handle(StubState state, String method, String path, Map<String, String> form,
                                  Map<String, String> query, String token) {
        String call = method + " " + path;
        switch (call) {
            case "GET roulette/userInfo":
            case "GET roulette/prizes":
            case "POST roulette/buyTicket":
            case "POST roulette/spin":
            case "POST topup/result":
                break;
            default:
                return null;
        }
        synchronized (state) {
            StubState.Subscriber s = state.byToken(token);
            if (s == null) return StubState.error(401, StubState.ERR_TOKEN, "The session token is missing or not valid.");
            Data d = data(state);
            switch (call) {
                case "GET roulette/userInfo":
                    return new StubState.Reply(200, userInfo(state, d, s));
                case "GET roulette/prizes": {
                    JsonObject body = new JsonObject();   // RouletteConfig
                    body.add("rewardList", rewardList(state));
                    return new StubState.Reply(200, body);
                }
                case "POST roulette/buyTicket":
                    return buyTicket(state, d, s, form.get("ticketId"));
                case "POST roulette/spin":
                    return spin(state, d, s);
                default:
                    return topupResult(state, d, s, form.get("valueTopupSuccess"), form.get("paymentType"));
            }
        }
    }

    /**
     * Puts the draw that a top-up of the value earns into a top-up's answer (a TopupResult):
     * the roulette, the drawn reward (credited) and whether the slot game plays it.
     */
    static void addTopupDraw(StubState state, StubState.Subscriber s, int value, JsonObject result) {
        JsonObject games = games(state);
        if (games.has("topupDrawMinValue") && value < games.get("topupDrawMinValue").getAsInt()) return;   // earns no draw
        synchronized (state) {
            Data d = data(state);
            d.topupDrawsUsed.merge(s.msisdn + " " + value, 1, Integer::sum);
            fillDraw(state, d, s, value, result);
        }
    }

    // --- requests ---------------------------------------------------------------------------

    private static JsonObject userInfo(StubState state, Data d, StubState.Subscriber s) {
        JsonObject u = new JsonObject();   // UserInfoRoulette
        u.addProperty("spinChanceLeft", spins(state, d, s));
        JsonArray tickets = games(state).has("tickets") ? games(state).getAsJsonArray("tickets") : new JsonArray();
        for (int i = 0; i < 3 && i < tickets.size(); i++) {
            JsonObject t = tickets.get(i).getAsJsonObject();
            u.addProperty("additionalSpinsCode" + (i + 1), t.get("code").getAsString());
            u.addProperty("additionalSpinsPrice" + (i + 1), t.get("price").getAsInt());
            u.addProperty("numberOfAdditionSpinPerPurchase" + (i + 1), t.get("spins").getAsInt());
        }
        return u;
    }

    private static StubState.Reply buyTicket(StubState state, Data d, StubState.Subscriber s, String ticketId) {
        JsonObject ticket = null;
        if (games(state).has("tickets")) {
            for (JsonElement e : games(state).getAsJsonArray("tickets")) {
                if (e.getAsJsonObject().get("code").getAsString().equals(ticketId)) ticket = e.getAsJsonObject();
            }
        }
        if (ticket == null) return StubState.error(REFUSED, StubState.ERR_NOT_FOUND, "This spin ticket is not sold.");
        int price = ticket.get("price").getAsInt();
        if ("postpaid".equals(s.subType)) {
            s.balances.addProperty("currentMonthBill", balance(s, "currentMonthBill") + price);
        } else {
            if (balance(s, "mainBalance") < price) {
                return StubState.error(REFUSED, StubState.ERR_BAD_REQUEST, "Your main balance is too low to buy this ticket.");
            }
            s.balances.addProperty("mainBalance", balance(s, "mainBalance") - price);
        }
        int added = ticket.get("spins").getAsInt();
        d.spins.put(s.msisdn, spins(state, d, s) + added);
        JsonObject body = new JsonObject();   // BaseResult
        body.addProperty("isSuccess", true);
        body.addProperty("message", added + " spin(s) added.");
        return new StubState.Reply(200, body);
    }

    private static StubState.Reply spin(StubState state, Data d, StubState.Subscriber s) {
        int left = spins(state, d, s);
        if (left <= 0) {
            return StubState.error(REFUSED, ERR_NO_SPIN, "You have no spins left. Buy a spin ticket to play again.");
        }
        d.spins.put(s.msisdn, left - 1);
        JsonObject reward = draw(state, d);
        credit(state, d, s, reward.getAsJsonObject("coupon"));
        JsonObject body = new JsonObject();   // SpinResult
        body.add("rouletteSpinResult", reward);
        body.addProperty("todaySpinChanceLeft", spins(state, d, s));
        return new StubState.Reply(200, body);
    }

    private static StubState.Reply topupResult(StubState state, Data d, StubState.Subscriber s, String valueText, String paymentType) {
        int value;
        try {
            value = Integer.parseInt(valueText == null ? "" : valueText.trim());
        } catch (NumberFormatException e) {
            return StubState.error(REFUSED, StubState.ERR_BAD_REQUEST, "The top-up value is not a number.");
        }
        String key = s.msisdn + " " + value;
        int earned = 0;
        for (JsonElement e : s.topupHistory) {
            if (String.valueOf(value).equals(e.getAsJsonObject().get("amount").getAsString())) earned++;
        }
        earned += d.topupRetries.getOrDefault(key, 0);
        int used = d.topupDrawsUsed.getOrDefault(key, 0);
        if (used >= earned) {
            return StubState.error(REFUSED, ERR_NO_DRAW, "No top-up of this value is waiting for its roulette draw.");
        }
        d.topupDrawsUsed.put(key, used + 1);
        JsonObject result = new JsonObject();
        result.addProperty("isSuccess", true);
        result.addProperty("valueTopupSuccess", value);
        if (paymentType != null) result.addProperty("paymentType", paymentType);
        fillDraw(state, d, s, value, result);
        return new StubState.Reply(200, result);
    }

    // --- draws ------------------------------------------------------------------------------

    private static void fillDraw(StubState state, Data d, StubState.Subscriber s, int value, JsonObject result) {
        JsonObject config = roulette(state);
        JsonObject reward = draw(state, d);
        JsonObject coupon = reward.getAsJsonObject("coupon");
        credit(state, d, s, coupon);
        boolean miss = "miss".equalsIgnoreCase(coupon.get("couponType").getAsString());
        String key = s.msisdn + " " + value;
        // One more draw after a miss, once per top-up value.
        boolean retry = miss && bool(config, "retryAfterMiss") && d.topupRetries.getOrDefault(key, 0) == 0;
        if (retry) d.topupRetries.put(key, 1);
        JsonObject roulette = new JsonObject();   // Roulette
        roulette.addProperty("display", true);
        roulette.addProperty("id", config.has("id") ? config.get("id").getAsInt() : 1);
        roulette.addProperty("name", config.has("name") ? config.get("name").getAsString() : "");
        if (config.has("spinLimitPerMonthPerUser")) roulette.add("spinLimitPerMonthPerUser", config.get("spinLimitPerMonthPerUser"));
        roulette.add("rewardList", rewardList(state));
        result.add("roulette", roulette);
        result.add("rouletteSpinResult", reward);
        result.addProperty("retryRoulette", retry);
        result.addProperty("isSlotGame", bool(config, "slotGame"));
        if (config.has("title")) result.add("title", config.get("title"));
        String best = bestPrizeName(state);
        if (best != null) result.addProperty("bestCouponNameOnRoulette", best);
    }

    /** A reward picked with a probability proportional to its weight. */
    private static JsonObject draw(StubState state, Data d) {
        String seed = System.getProperty("stub.game.seed");
        if (seed != null && !seed.equals(d.appliedSeed)) {
            d.random = new Random(Long.parseLong(seed.trim()));
            d.appliedSeed = seed;
        }
        JsonArray rewards = rewards(state);
        int total = 0;
        for (JsonElement e : rewards) total += e.getAsJsonObject().get("weight").getAsInt();
        int r = d.random.nextInt(total);
        for (int i = 0; i < rewards.size(); i++) {
            r -= rewards.get(i).getAsJsonObject().get("weight").getAsInt();
            if (r < 0) return rewardList(state).get(i).getAsJsonObject();
        }
        throw new IllegalStateException("weights");
    }

    private static void credit(StubState state, Data d, StubState.Subscriber s, JsonObject coupon) {
        String type = coupon.get("couponType").getAsString();
        int value = coupon.has("freeValue") ? coupon.get("freeValue").getAsInt() : 1;
        switch (type) {
            case "miss":
                break;
            case "addspin":
                d.spins.put(s.msisdn, spins(state, d, s) + value);
                break;
            case "prize":
                s.balances.addProperty("mainBalance", balance(s, "mainBalance") + value);
                coupon.addProperty("isUsed", true);
                HistoryCouponArea.addWon(state, s, coupon);
                break;
            default:
                s.balances.addProperty("numberOfNewCoupon", balance(s, "numberOfNewCoupon") + 1);
                HistoryCouponArea.addWon(state, s, coupon);
        }
    }

    // --- helpers ----------------------------------------------------------------------------

    private static Data data(StubState state) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(state, st -> {
                Data d = new Data();
                d.random = new Random(games(st).has("randomSeed") ? games(st).get("randomSeed").getAsLong() : 1L);
                return d;
            });
        }
    }

    private static JsonObject games(StubState state) {
        return state.seed.has("games") ? state.seed.getAsJsonObject("games") : new JsonObject();
    }

    private static JsonObject roulette(StubState state) {
        return games(state).has("roulette") ? games(state).getAsJsonObject("roulette") : new JsonObject();
    }

    private static JsonArray rewards(StubState state) {
        return roulette(state).has("rewards") ? roulette(state).getAsJsonArray("rewards") : new JsonArray();
    }

    /** The rewards as the app reads them (RouletteReward): win rates in percent of the weights. */
    private static JsonArray rewardList(StubState state) {
        JsonArray rewards = rewards(state);
        int total = 0;
        for (JsonElement e : rewards) total += e.getAsJsonObject().get("weight").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonElement e : rewards) {
            JsonObject seeded = e.getAsJsonObject();
            JsonObject reward = new JsonObject();
            JsonObject coupon = seeded.getAsJsonObject("coupon").deepCopy();
            reward.add("coupon", coupon);
            reward.addProperty("imageUrl", coupon.has("iconUrl") ? coupon.get("iconUrl").getAsString() : "");
            reward.addProperty("winRate", 100f * seeded.get("weight").getAsInt() / total);
            if (seeded.has("winLimitPerMonthPerUser")) reward.add("winLimitPerMonthPerUser", seeded.get("winLimitPerMonthPerUser"));
            list.add(reward);
        }
        return list;
    }

    /** The name of the rarest reward that is not a miss. */
    private static String bestPrizeName(StubState state) {
        String name = null;
        int weight = Integer.MAX_VALUE;
        for (JsonElement e : rewards(state)) {
            JsonObject o = e.getAsJsonObject();
            JsonObject coupon = o.getAsJsonObject("coupon");
            if (!"miss".equalsIgnoreCase(coupon.get("couponType").getAsString()) && o.get("weight").getAsInt() < weight) {
                weight = o.get("weight").getAsInt();
                name = coupon.get("name").getAsString();
            }
        }
        return name;
    }

    private static int spins(StubState state, Data d, StubState.Subscriber s) {
        return d.spins.computeIfAbsent(s.msisdn, k -> {
            JsonObject seeded = games(state).has("spins") ? games(state).getAsJsonObject("spins") : new JsonObject();
            return seeded.has(k) ? seeded.get(k).getAsInt() : 0;
        });
    }

    private static int balance(StubState.Subscriber s, String key) {
        return s.balances.has(key) ? s.balances.get(key).getAsInt() : 0;
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }
}
