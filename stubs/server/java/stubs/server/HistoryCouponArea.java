/*
 * Part of the stand-in for the app's backend (see StubServer): transaction history (data and VAS
 * usage, calls, top-ups) and coupons (the list, activation, application, ticket exchange, gift codes,
 * promotion codes). The records are seeded from the "historyCoupon" block of seed.json (dates as
 * days before the server's start, so the app's seven-day and three-month charts show them) and
 * changed by the requests for the run (and by GameArea, whose draws give coupons).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

final class HistoryCouponArea {
    /** The size of a history page: the app takes a page of this size as "more to come". */
    static final int PAGE = 20;
    static final String ERR_CODE_WRONG = "301";
    static final String ERR_CODE_USED = "302";

    /** One run's records, per StubState. */
    private static final class Data {
        final Map<String, JsonObject> history = new HashMap<>();    // msisdn -> lists by path
        final Map<String, JsonArray> coupons = new HashMap<>();     // msisdn -> coupons
        final Map<String, String> promotionCodes = new HashMap<>();
        final Map<String, String> invitedBy = new HashMap<>();      // msisdn -> the friend whose code it entered
        int inviteBonus = 10000;
        final Map<String, JsonObject> giftCodes = new HashMap<>();  // code -> {coupon, redeemedBy}
        final Map<String, Integer> pagesServed = new HashMap<>();   // token + path -> pages
        JsonArray ticketKinds = new JsonArray();
        int nextCouponId = 1000;
    }

    private static final Map<StubState, Data> DATA = new WeakHashMap<>();

    private HistoryCouponArea() {
    }

    static StubState.Reply handle(StubState state, String method, String path, Map<String, String> form,
                                  Map<String, String> query, String token) {
        if (!path.startsWith("history/") && !path.startsWith("coupon/") && !path.equals("giftCode/redeem")
                && !path.startsWith("promotionCode")) {
            return null;
        }
        StubState.Subscriber s = state.byToken(token);
        if (s == null) return StubState.error(401, StubState.ERR_TOKEN, "The session token is missing or not valid.");
        synchronized (state) { synchronized (HistoryCouponArea.class) {   // the state's lock first, as GameArea.credit takes them
            Data d = DATA.computeIfAbsent(state, HistoryCouponArea::load);
            switch (method + " " + path) {
                case "GET history/topup": {
                    // The top-ups credited in this run (newest first), then the seeded ones.
                    StubState.Reply seeded = list(d, s, "topup", Integer.MAX_VALUE);
                    JsonArray page = new JsonArray();
                    for (int i = s.topupHistory.size() - 1; i >= 0; i--) page.add(s.topupHistory.get(i).deepCopy());
                    page.addAll(seeded.body.getAsJsonArray().get(0).getAsJsonArray());
                    JsonArray outer = new JsonArray();
                    outer.add(page);
                    return new StubState.Reply(200, outer);
                }
                case "GET history/prepaid/data":
                case "GET history/prepaid/vas":
                case "GET history/prepaid/calls/national":
                case "GET history/prepaid/calls/international":
                case "GET history/prepaid/calls/roaming":
                case "GET history/postpaid/data":
                case "GET history/postpaid/calls/national":
                case "GET history/postpaid/calls/international":
                case "GET history/postpaid/calls/roaming": {
                    boolean postpaid = "postpaid".equals(s.subType);
                    if (postpaid != path.startsWith("history/postpaid/")) {
                        return StubState.error(400, StubState.ERR_BAD_REQUEST, "This history is for " + (postpaid ? "postpaid" : "prepaid") + " subscribers only.");
                    }
                    // Each request of the session gives one page more, from the newest record.
                    int pages = d.pagesServed.merge(token + " " + path, 1, Integer::sum);
                    return list(d, s, path.substring("history/".length()), pages * PAGE);
                }
                case "GET coupon/list":
                    return new StubState.Reply(200, held(d, s));
                case "POST coupon/activate":
                    return activate(d, s, intOf(form.get("couponId")));
                case "POST coupon/apply":
                    return apply(d, s, intOf(form.get("couponId")), form.get("name"), form.get("address"), form.get("phone"));
                case "GET coupon/tickets":
                    return tickets(d, s, intOf(query.get("couponId")));
                case "POST coupon/exchangeTicket":
                    return exchange(d, s, intOf(form.get("ticketId")), intOf(form.get("count")), intOf(form.get("couponId")));
                case "POST giftCode/redeem":
                    return redeem(d, s, form.get("code"));
                case "GET promotionCode":
                    return promotionCode(state, d, s);
                case "POST promotionCode/input":
                    return inputInviteCode(state, d, s, form.get("code"));
                default:
                    return null;
            }
        } }
    }

    // --- history ------------------------------------------------------------------------------

    /** [[rows]]: the app's *List types are lists of lists and read the first. */
    private static StubState.Reply list(Data d, StubState.Subscriber s, String kind, int max) {
        JsonObject h = d.history.get(s.msisdn);
        JsonArray all = h != null && h.has(kind) ? h.getAsJsonArray(kind) : new JsonArray();
        JsonArray page = new JsonArray();
        for (int i = 0; i < all.size() && i < max; i++) page.add(all.get(i).deepCopy());
        JsonArray outer = new JsonArray();
        outer.add(page);
        return new StubState.Reply(200, outer);
    }

    private static Data load(StubState state) {
        Data d = new Data();
        JsonObject seed = state.seed.has("historyCoupon") ? state.seed.getAsJsonObject("historyCoupon") : new JsonObject();
        long now = state.now();
        JsonObject history = seed.has("history") ? seed.getAsJsonObject("history") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : history.entrySet()) {
            String msisdn = StubState.normalize(e.getKey());
            JsonObject in = e.getValue().getAsJsonObject();
            boolean postpaid = in.has("postpaid") && in.get("postpaid").getAsBoolean();
            String pre = postpaid ? "postpaid/" : "prepaid/";
            JsonObject out = new JsonObject();
            JsonArray data = new JsonArray();
            for (JsonElement r : array(in, "data")) {
                JsonObject o = r.getAsJsonObject(), row = new JsonObject();
                String when = o.has("daysAgo") ? dateTime(now, o.get("daysAgo").getAsInt(), 9) : "";   // none: no start time
                if (postpaid) {
                    row.addProperty("Package_value", o.get("mb").getAsString());
                    row.addProperty("Pck_code", o.get("package").getAsString());
                    row.addProperty("sta_datetime", when);
                } else {
                    row.addProperty("charge", o.get("mb").getAsString());
                    row.addProperty("charge_datetime", when);
                    row.addProperty("ser_pck_name", o.get("package").getAsString());
                }
                data.add(row);
            }
            out.add(pre + "data", data);
            JsonArray vas = new JsonArray();
            for (JsonElement r : array(in, "vas")) {
                JsonObject o = r.getAsJsonObject(), row = new JsonObject();
                row.addProperty("charge", o.get("charge").getAsString());
                row.addProperty("charge_datetime", dateTime(now, o.get("daysAgo").getAsInt(), 10));
                row.addProperty("ser_pck_name", o.get("name").getAsString());
                vas.add(row);
            }
            out.add(pre + "vas", vas);
            JsonArray topups = new JsonArray();
            for (JsonElement r : array(in, "topups")) {
                JsonObject o = r.getAsJsonObject(), row = new JsonObject();
                String[] when = dateTime(now, o.get("daysAgo").getAsInt(), 11).split(" ");
                row.addProperty("amount", o.get("amount").getAsString());
                row.addProperty("refill_date", when[0]);
                row.addProperty("refill_time", when[1]);
                row.addProperty("card_no", o.get("card").getAsString());
                topups.add(row);
            }
            out.add("topup", topups);
            // Calls: "national": n makes n calls, one every 5 hours back from now, to a number of the seed.
            JsonObject calls = in.has("calls") ? in.getAsJsonObject("calls") : new JsonObject();
            for (String type : new String[] {"national", "international", "roaming"}) {
                JsonArray rows = new JsonArray();
                int n = calls.has(type) ? calls.get(type).getAsInt() : 0;
                for (int i = 0; i < n; i++) {
                    String[] when = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(now - (i + 1) * 5 * 3600_000L)).split(" ");
                    String number = (type.equals("national") ? "09" : "+8190") + String.format("%08d", 1000 + i);
                    String seconds = String.valueOf(30 + 7 * i);
                    JsonObject row = new JsonObject();
                    row.addProperty("called_number", number);
                    row.addProperty("duration", seconds);
                    row.addProperty("charge", String.valueOf(type.equals("national") ? 1000 : 15000));
                    if (postpaid) {
                        row.addProperty("sta_date", when[0]);
                        row.addProperty("sta_time", when[1]);
                        row.addProperty("call_type", type);
                        row.addProperty("vplmn", type.equals("roaming") ? "JPNDO" : "");
                    } else {
                        row.addProperty("sta_datetime", when[0] + " " + when[1]);
                        row.addProperty("type", "CALL");
                    }
                    rows.add(row);
                }
                out.add(pre + "calls/" + type, rows);
            }
            d.history.put(msisdn, out);
        }
        JsonObject coupons = seed.has("coupons") ? seed.getAsJsonObject("coupons") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : coupons.entrySet()) {
            JsonArray list = new JsonArray();
            for (JsonElement c : e.getValue().getAsJsonArray()) list.add(withState(c.getAsJsonObject().deepCopy()));
            d.coupons.put(StubState.normalize(e.getKey()), list);
        }
        d.ticketKinds = seed.has("tickets") ? seed.getAsJsonArray("tickets").deepCopy() : new JsonArray();
        for (JsonElement g : array(seed, "giftCodes")) {
            JsonObject o = g.getAsJsonObject().deepCopy();
            d.giftCodes.put(o.get("code").getAsString().toUpperCase(), o);
        }
        JsonObject promo = seed.has("promotionCodes") ? seed.getAsJsonObject("promotionCodes") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : promo.entrySet()) {
            d.promotionCodes.put(StubState.normalize(e.getKey()), e.getValue().getAsString());
        }
        if (seed.has("inviteBonus")) d.inviteBonus = seed.get("inviteBonus").getAsInt();
        return d;
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String dateTime(long now, int daysAgo, int hour) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(now);
        c.add(java.util.Calendar.DAY_OF_MONTH, -daysAgo);
        c.set(java.util.Calendar.HOUR_OF_DAY, hour);
        c.set(java.util.Calendar.MINUTE, 15);
        c.set(java.util.Calendar.SECOND, 0);
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(c.getTime());
    }

    // --- coupons ------------------------------------------------------------------------------

    /**
     * The app reads isNew and isUsed; "state" (new, activated, applied, expired) is the server's.
     * Every coupon carries a giftCode (empty unless a gift code gave it): the list reads it as is.
     */
    private static JsonObject withState(JsonObject c) {
        String st = c.has("state") ? c.get("state").getAsString() : "new";
        c.addProperty("state", st);
        if (!c.has("giftCode")) c.addProperty("giftCode", "");
        c.addProperty("isNew", st.equals("new"));
        c.addProperty("isUsed", !st.equals("new"));
        return c;
    }

    /** The coupon with the id; of several (a reward won again), the first still new. */
    private static JsonObject coupon(Data d, StubState.Subscriber s, Integer id) {
        if (id == null) return null;
        JsonObject found = null;
        for (JsonElement e : d.coupons.computeIfAbsent(s.msisdn, k -> new JsonArray())) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsInt() == id && (found == null || !found.get("isNew").getAsBoolean())) found = c;
        }
        return found;
    }

    /** The subscriber's coupons as the list shows them: all but the expired ones, in their order. */
    private static JsonArray held(Data d, StubState.Subscriber s) {
        JsonArray list = new JsonArray();
        for (JsonElement e : d.coupons.computeIfAbsent(s.msisdn, k -> new JsonArray())) {
            if (!"expired".equals(e.getAsJsonObject().get("state").getAsString())) list.add(e.deepCopy());
        }
        return list;
    }

    /** Stage-ticket coupons are activated first (coupon detail) and then exchanged. */
    private static StubState.Reply notExchangeable(JsonObject c) {
        return c != null && "activated".equals(c.get("state").getAsString()) ? null : notUsable(c);
    }

    private static StubState.Reply notUsable(JsonObject c) {
        if (c == null) return StubState.error(404, StubState.ERR_NOT_FOUND, "This coupon is not yours.");
        String st = c.get("state").getAsString();
        if (!st.equals("new")) return StubState.error(400, StubState.ERR_BAD_REQUEST, "This coupon is already " + st + ".");
        return null;
    }

    private static StubState.Reply activate(Data d, StubState.Subscriber s, Integer id) {
        JsonObject c = coupon(d, s, id);
        StubState.Reply refused = notUsable(c);
        if (refused != null) return refused;
        c.addProperty("state", "activated");
        withState(c);
        if (s.balances.has("numberOfNewCoupon")) {
            s.balances.addProperty("numberOfNewCoupon", Math.max(0, s.balances.get("numberOfNewCoupon").getAsInt() - 1));
        }
        return new StubState.Reply(200, held(d, s));
    }

    private static StubState.Reply apply(Data d, StubState.Subscriber s, Integer id, String name, String address, String phone) {
        JsonObject c = coupon(d, s, id);
        StubState.Reply refused = notUsable(c);
        if (refused != null) return refused;
        if (name == null || name.trim().isEmpty() || address == null || address.trim().isEmpty()) {
            return StubState.error(400, StubState.ERR_BAD_REQUEST, "The name and the address are required.");
        }
        c.addProperty("state", "applied");
        withState(c);
        c.addProperty("appliedName", name.trim());
        c.addProperty("appliedAddress", address.trim());
        c.addProperty("appliedPhone", phone == null || phone.trim().isEmpty() ? s.msisdn : phone.trim());
        JsonObject body = new JsonObject();
        body.addProperty("isSuccess", true);
        body.addProperty("message", "Your application for " + c.get("name").getAsString() + " is received.");
        return new StubState.Reply(200, body);
    }

    /** The tickets the coupon can be exchanged for, each kind as many times as the coupon gives (the app counts repeats). */
    private static StubState.Reply tickets(Data d, StubState.Subscriber s, Integer couponId) {
        JsonObject c = coupon(d, s, couponId);
        StubState.Reply refused = notExchangeable(c);
        if (refused != null) return refused;
        int limit = c.has("freeValue") ? c.get("freeValue").getAsInt() : 1;
        JsonArray list = new JsonArray();
        for (JsonElement t : d.ticketKinds) {
            for (int i = 0; i < limit; i++) list.add(ticket(t.getAsJsonObject()));
        }
        return new StubState.Reply(200, list);
    }

    private static JsonObject ticket(JsonObject kind) {
        JsonObject o = kind.deepCopy();
        o.addProperty("couponType", "ticket");
        return o;
    }

    /** The subscriber's tickets, each one entry (ticket id -> count held). */
    private static JsonArray owned(Data d, StubState.Subscriber s) {
        JsonObject counts = d.history.computeIfAbsent(s.msisdn, k -> new JsonObject()).has("ticketCounts")
                ? d.history.get(s.msisdn).getAsJsonObject("ticketCounts") : new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement t : d.ticketKinds) {
            String id = t.getAsJsonObject().get("id").getAsString();
            int n = counts.has(id) ? counts.get(id).getAsInt() : 0;
            for (int i = 0; i < n; i++) list.add(ticket(t.getAsJsonObject()));
        }
        return list;
    }

    private static StubState.Reply exchange(Data d, StubState.Subscriber s, Integer ticketId, Integer count, Integer couponId) {
        JsonObject c = coupon(d, s, couponId);
        StubState.Reply refused = notExchangeable(c);
        if (refused != null) return refused;
        int limit = c.has("freeValue") ? c.get("freeValue").getAsInt() : 1;
        if (count == null || count < 1 || count > limit) {
            return StubState.error(400, StubState.ERR_BAD_REQUEST, "This coupon gives 1 to " + limit + " tickets.");
        }
        for (JsonElement e : d.ticketKinds) {
            String id = e.getAsJsonObject().get("id").getAsString();
            if (ticketId != null && id.equals(String.valueOf(ticketId))) {
                JsonObject h = d.history.computeIfAbsent(s.msisdn, k -> new JsonObject());
                if (!h.has("ticketCounts")) h.add("ticketCounts", new JsonObject());
                JsonObject counts = h.getAsJsonObject("ticketCounts");
                counts.addProperty(id, (counts.has(id) ? counts.get(id).getAsInt() : 0) + count);
                c.addProperty("state", "applied");
                withState(c);
                return new StubState.Reply(200, owned(d, s));
            }
        }
        return StubState.error(404, StubState.ERR_NOT_FOUND, "No such ticket.");
    }

    /** A gift code gives its coupon once; the coupon joins the subscriber's list as new. */
    private static StubState.Reply redeem(Data d, StubState.Subscriber s, String code) {
        JsonObject g = code == null ? null : d.giftCodes.get(code.trim().toUpperCase());
        if (g == null) return StubState.error(400, ERR_CODE_WRONG, "This gift code does not exist.");
        if (g.has("redeemedBy")) return StubState.error(400, ERR_CODE_USED, "This gift code has already been used.");
        g.addProperty("redeemedBy", s.msisdn);
        JsonObject c = g.getAsJsonObject("coupon").deepCopy();
        c.addProperty("id", d.nextCouponId++);
        c.addProperty("giftCode", code.trim().toUpperCase());
        c.addProperty("state", "new");
        withState(c);
        d.coupons.computeIfAbsent(s.msisdn, k -> new JsonArray()).add(c);
        if (s.balances.has("numberOfNewCoupon")) {
            s.balances.addProperty("numberOfNewCoupon", s.balances.get("numberOfNewCoupon").getAsInt() + 1);
        }
        return new StubState.Reply(200, c.deepCopy());
    }

    /**
     * A coupon won in a game (GameArea) joins the subscriber's list under the reward's id, which the
     * app activates: as new, or as applied when the game gives it used (a prize it credited).
     */
    static void addWon(StubState state, StubState.Subscriber s, JsonObject coupon) {
        synchronized (HistoryCouponArea.class) {
            JsonObject c = coupon.deepCopy();
            c.addProperty("state", c.has("isUsed") && c.get("isUsed").getAsBoolean() ? "applied" : "new");
            DATA.computeIfAbsent(state, HistoryCouponArea::load).coupons.computeIfAbsent(s.msisdn, k -> new JsonArray()).add(withState(c));
        }
    }

    /** The subscriber's own invite code: seeded, else made from the number. */
    private static String codeOf(Data d, StubState.Subscriber s) {
        return d.promotionCodes.computeIfAbsent(s.msisdn, m -> "INV" + m.substring(m.length() - 6));
    }

    private static JsonObject promotionBody(StubState state, Data d, String code) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("created_time", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(state.now())));
        body.addProperty("enabled", true);
        body.addProperty("maxBonusValue", 50000);
        JsonArray bonuses = new JsonArray();
        JsonObject tier = new JsonObject();
        tier.addProperty("bonusValue", d.inviteBonus);
        tier.addProperty("minimumTopupRequired", 0);
        bonuses.add(tier);
        body.add("referalBonuses", bonuses);
        return body;
    }

    private static StubState.Reply promotionCode(StubState state, Data d, StubState.Subscriber s) {
        return new StubState.Reply(200, promotionBody(state, d, codeOf(d, s)));
    }

    /**
     * A friend's invite code, entered once per subscriber: both the subscriber and the code's owner
     * get the invite bonus on their main balance. The answer is the friend's code with the bonus.
     */
    private static StubState.Reply inputInviteCode(StubState state, Data d, StubState.Subscriber s, String code) {
        String wanted = code == null ? "" : code.trim().toUpperCase();
        if (d.invitedBy.containsKey(s.msisdn)) {
            return StubState.error(400, ERR_CODE_USED, "You have already entered an invite code.");
        }
        StubState.Subscriber friend = null;
        for (StubState.Subscriber o : state.allSubscribers()) {
            if (codeOf(d, o).equalsIgnoreCase(wanted)) friend = o;
        }
        if (friend == null) return StubState.error(400, ERR_CODE_WRONG, "This invite code does not exist.");
        if (friend == s) return StubState.error(400, ERR_CODE_WRONG, "You cannot enter your own invite code.");
        d.invitedBy.put(s.msisdn, friend.msisdn);
        for (StubState.Subscriber credited : new StubState.Subscriber[] {s, friend}) {
            int main = credited.balances.has("mainBalance") ? credited.balances.get("mainBalance").getAsInt() : 0;
            credited.balances.addProperty("mainBalance", main + d.inviteBonus);
        }
        return new StubState.Reply(200, promotionBody(state, d, codeOf(d, friend)));
    }

    private static Integer intOf(String v) {
        try {
            return v == null ? null : Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
