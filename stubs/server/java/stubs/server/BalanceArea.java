/*
 * Part of the stand-in for the app's backend (see StubServer): the balance home's requests.
 * Banners and the stage program come from seed.json ("banners", "stages", each subscriber's
 * "stagePoints", "stageHistory", "loginDays"); top-ups and data packages earn stage points by the
 * conditions of the subscriber's stage (addStagePoints); the daily login bonus counts the days a
 * subscriber logged in (a session's first userInfo is its login) and grants the prize of every
 * "cycle"-th day once; balance transfer moves main balance between seeded subscribers.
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

final class BalanceArea {
    static final int MIN_TRANSFER = 5000;

    /** Per subscriber: days logged in, the last such day, the day count whose prize was claimed. */
    private static final class Account {
        int loginDays;
        String lastLoginDay;
        int claimedAt = -1;
        int stagePoints;
        JsonArray history = new JsonArray();
    }

    private static final class Data {
        final Map<String, Account> accounts = new HashMap<>();
        final Map<String, Boolean> sessions = new HashMap<>();   // token -> first login of its day
    }

    private static final Map<StubState, Data> DATA = new WeakHashMap<>();

    private BalanceArea() {
    }

    static StubState.Reply handle(StubState state, String method, String path, Map<String, String> form,
                                  Map<String, String> query, String token) {
        switch (method + " " + path) {
            case "GET banners":
            case "GET stage/current":
            case "GET stage/details":
            case "GET stage/history":
            case "POST loginBonus":
            case "POST loginBonus/result":
            case "POST balanceTransfer/prepare":
            case "POST balanceTransfer/transfer":
                break;
            default:
                return null;
        }
        synchronized (state) {
            StubState.Subscriber s = state.byToken(token);
            if (s == null) return StubState.error(401, StubState.ERR_TOKEN, "The session token is missing or not valid.");
            Account a = account(state, s);
            switch (path) {
                case "banners":
                    return new StubState.Reply(200, seedArray(state, "banners").deepCopy());
                case "stage/current":
                    return currentStage(state, a);
                case "stage/details":
                    return new StubState.Reply(200, seedArray(state, "stages").deepCopy());
                case "stage/history": {
                    JsonObject body = new JsonObject();
                    body.add("history", a.history.deepCopy());
                    return new StubState.Reply(200, body);
                }
                case "loginBonus":
                    return claimBonus(state, s, a);
                case "loginBonus/result": {
                    JsonObject body = new JsonObject();
                    body.addProperty("isSuccess", a.claimedAt == a.loginDays);
                    return new StubState.Reply(200, body);
                }
                case "balanceTransfer/prepare": {
                    if (balance(s) < MIN_TRANSFER) {
                        return StubState.error(400, StubState.ERR_BAD_REQUEST, "Your main balance is too low to transfer.");
                    }
                    JsonObject body = new JsonObject();
                    body.addProperty("isSuccess", true);
                    return new StubState.Reply(200, body);
                }
                default:
                    return transfer(state, s, form.get("receiver"), form.get("amount"));
            }
        }
    }

    /** userInfo's login_bonus_obj: a session's first userInfo counts its day once. */
    static void addLoginBonus(StubState state, StubState.Subscriber s, String token, JsonObject userInfo) {
        Data d = data(state);
        Account a = account(state, s);
        Boolean first = d.sessions.get(token);
        if (first == null) {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(state.clock()));
            first = !day.equals(a.lastLoginDay);
            if (first) {
                a.loginDays++;
                a.lastLoginDay = day;
            }
            d.sessions.put(token, first);
        }
        JsonObject config = state.seed.has("loginBonus") ? state.seed.getAsJsonObject("loginBonus") : new JsonObject();
        JsonObject bonus = new JsonObject();
        bonus.addProperty("isPrize", prizeDue(state, a));
        bonus.addProperty("prize_name", config.has("prizeName") ? config.get("prizeName").getAsString() : "");
        bonus.addProperty("popup_text", "");
        bonus.addProperty("isFirstLoginInDay", first);
        bonus.addProperty("num_login", a.loginDays);
        bonus.addProperty("popupTimeout", config.has("popupTimeout") ? config.get("popupTimeout").getAsDouble() : 1.0);
        bonus.addProperty("animationTime", config.has("animationTime") ? config.get("animationTime").getAsDouble() : 2.0);
        userInfo.add("login_bonus_obj", bonus);
    }

    /**
     * The stage points a top-up (code "TOPUP", its value) or a data package ("DATA", 1) earns by
     * the condition of that code of the subscriber's stage: "point" for each full "amount", within
     * what the condition may still give today ("maxPointInDay", the server clock's day) and in all
     * ("maxPoint"), counted from the stage history. They join the history, and the answer gets its
     * resultAddPoint (data.domain.ResultAddPoint); passing a stage's fromPoint is its next stage.
     */
    static void addStagePoints(StubState state, StubState.Subscriber s, String code, int amount, JsonObject answer) {
        synchronized (state) {
            Account a = account(state, s);
            JsonObject before = stageAt(state, a.stagePoints);
            JsonObject condition = null;
            for (JsonElement e : before == null ? new JsonArray() : before.getAsJsonArray("conditions")) {
                if (code.equals(e.getAsJsonObject().get("code").getAsString())) condition = e.getAsJsonObject();
            }
            int points = 0;
            String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date(state.clock()));
            if (condition != null) {
                points = condition.get("point").getAsInt() * (amount / condition.get("amount").getAsInt());
                int earned = 0;
                int earnedToday = 0;
                for (JsonElement e : a.history) {
                    JsonObject row = e.getAsJsonObject();
                    if (!code.equals(row.get("condition_code").getAsString())) continue;
                    earned += row.get("point").getAsInt();
                    if (today.equals(row.get("date").getAsString())) earnedToday += row.get("point").getAsInt();
                }
                if (condition.has("maxPointInDay")) points = Math.min(points, condition.get("maxPointInDay").getAsInt() - earnedToday);
                if (condition.has("maxPoint")) points = Math.min(points, condition.get("maxPoint").getAsInt() - earned);
                points = Math.max(points, 0);
            }
            if (points > 0) {
                a.stagePoints += points;
                JsonObject row = new JsonObject();   // StageActionResponse
                row.addProperty("date", today);
                row.addProperty("point", points);
                row.add("condition_name", condition.get("name"));
                row.addProperty("condition_code", code);
                a.history.add(row);
            }
            JsonObject after = stageAt(state, a.stagePoints);
            JsonObject result = new JsonObject();
            result.addProperty("pointPlus", points);
            if (before != null) result.add("oldStageName", before.get("name"));
            if (after != null) result.add("newStageName", after.get("name"));
            result.addProperty("isNextStage", after != before);
            result.addProperty("isHasTicket", false);
            StubState.Reply stage = currentStage(state, a);
            if (stage.status == 200) result.add("userStage", stage.body.getAsJsonObject().get("stage"));
            result.add("ticket", new JsonArray());
            result.addProperty("description", after != null && after.has("description") ? after.get("description").getAsString() : "");
            answer.add("resultAddPoint", result);
        }
    }

    // --- helpers ----------------------------------------------------------------------------

    /** The seed's stage that the points reach, or null. */
    private static JsonObject stageAt(StubState state, int points) {
        JsonObject stage = null;
        for (JsonElement e : seedArray(state, "stages")) {
            if (points >= e.getAsJsonObject().get("fromPoint").getAsInt()) stage = e.getAsJsonObject();
        }
        return stage;
    }

    private static Data data(StubState state) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(state, k -> new Data());
        }
    }

    private static Account account(StubState state, StubState.Subscriber s) {
        return data(state).accounts.computeIfAbsent(s.msisdn, k -> {
            Account a = new Account();
            JsonObject seeded = seededSubscriber(state, s.msisdn);
            if (seeded != null) {
                if (seeded.has("loginDays")) a.loginDays = seeded.get("loginDays").getAsInt();
                if (seeded.has("stagePoints")) a.stagePoints = seeded.get("stagePoints").getAsInt();
                if (seeded.has("stageHistory")) a.history = seeded.getAsJsonArray("stageHistory").deepCopy();
            }
            return a;
        });
    }

    private static JsonObject seededSubscriber(StubState state, String msisdn) {
        for (JsonElement e : seedArray(state, "subscribers")) {
            JsonObject o = e.getAsJsonObject();
            if (msisdn.equals(StubState.normalize(o.get("msisdn").getAsString()))) return o;
        }
        return null;
    }

    private static JsonArray seedArray(StubState state, String key) {
        return state.seed.has(key) ? state.seed.getAsJsonArray(key) : new JsonArray();
    }

    private static int cycle(StubState state) {
        JsonObject config = state.seed.has("loginBonus") ? state.seed.getAsJsonObject("loginBonus") : new JsonObject();
        return config.has("cycle") ? config.get("cycle").getAsInt() : 10;
    }

    private static boolean prizeDue(StubState state, Account a) {
        return a.loginDays > 0 && a.loginDays % cycle(state) == 0 && a.claimedAt != a.loginDays;
    }

    private static int balance(StubState.Subscriber s) {
        return s.balances.has("mainBalance") ? s.balances.get("mainBalance").getAsInt() : 0;
    }

    /** The prize of a cycle's last day, once: its amount goes to the main balance. */
    private static StubState.Reply claimBonus(StubState state, StubState.Subscriber s, Account a) {
        if (!prizeDue(state, a)) {
            // BalanceFragment clears the pending bonus and closes the sheet on 301.
            return StubState.error(301, "301", a.claimedAt == a.loginDays && a.loginDays > 0
                    ? "You have already received today's login bonus."
                    : "Log in " + (cycle(state) - a.loginDays % cycle(state)) + " more day(s) to get the login bonus.");
        }
        JsonObject config = state.seed.has("loginBonus") ? state.seed.getAsJsonObject("loginBonus") : new JsonObject();
        int prize = config.has("prizeAmount") ? config.get("prizeAmount").getAsInt() : 0;
        s.balances.addProperty("mainBalance", balance(s) + prize);
        a.claimedAt = a.loginDays;
        JsonObject body = new JsonObject();   // BonusLoginResponse
        body.addProperty("result", "1");
        body.addProperty("message", prize + " has been added to your main balance.");
        return new StubState.Reply(200, body);
    }

    private static StubState.Reply currentStage(StubState state, Account a) {
        JsonArray stages = seedArray(state, "stages");
        JsonObject current = null;
        JsonObject next = null;
        for (JsonElement e : stages) {
            JsonObject st = e.getAsJsonObject();
            if (a.stagePoints >= st.get("fromPoint").getAsInt()) {
                current = st;
                next = null;
            } else if (next == null) {
                next = st;
            }
        }
        if (current == null) return StubState.error(404, StubState.ERR_NOT_FOUND, "No stage program is running.");
        JsonObject stage = new JsonObject();   // StageProgramResponse
        stage.add("name", current.get("name"));
        stage.add("level", current.get("level"));
        if (current.has("logoUrl") && !current.get("logoUrl").getAsString().isEmpty()) {
            stage.add("logoUrl", current.get("logoUrl"));   // a stage without art sends no logo
        }
        stage.addProperty("currentPoint", a.stagePoints);
        if (next != null) {
            stage.add("nextStageName", next.get("name"));
            stage.addProperty("nextStagePoint", next.get("fromPoint").getAsInt());
            stage.addProperty("needPointNextStage", next.get("fromPoint").getAsInt() - a.stagePoints);
        } else {
            stage.addProperty("nextStagePoint", 0);
            stage.addProperty("needPointNextStage", 0);
        }
        JsonObject body = new JsonObject();
        body.add("stage", stage);
        return new StubState.Reply(200, body);
    }

    /** Moves the amount from the sender's main balance to the receiver's, when it is covered. */
    private static StubState.Reply transfer(StubState state, StubState.Subscriber s, String receiverNumber, String amountText) {
        StubState.Subscriber receiver = state.byNumber(receiverNumber);
        if (receiver == null) {
            return StubState.error(400, StubState.ERR_NOT_FOUND, "The receiver is not a subscriber of the network.");
        }
        if (receiver == s) return StubState.error(400, StubState.ERR_BAD_REQUEST, "You cannot transfer to your own number.");
        int amount;
        try {
            amount = Integer.parseInt(amountText == null ? "" : amountText.trim());
        } catch (NumberFormatException e) {
            return StubState.error(400, StubState.ERR_BAD_REQUEST, "The amount is not a number.");
        }
        if (amount < MIN_TRANSFER || amount % 1000 != 0) {
            return StubState.error(400, StubState.ERR_BAD_REQUEST, "The amount must be at least 5000 and a multiple of 1000.");
        }
        if (amount > balance(s)) {
            return StubState.error(400, StubState.ERR_BAD_REQUEST, "Your main balance does not cover this amount.");
        }
        s.balances.addProperty("mainBalance", balance(s) - amount);
        receiver.balances.addProperty("mainBalance", balance(receiver) + amount);
        JsonObject body = new JsonObject();
        body.addProperty("isSuccess", true);
        return new StubState.Reply(200, body);
    }
}
