/*
 * Part of the STAND-IN for the app's backend (see StubServer): data packages and value-added
 * services. The catalogues come from seed.json ("dataPackageCatalog", "vasCatalog"); a data
 * package with a "subType" is offered only to subscribers of that type (prepaid, postpaid); a
 * subscriber's data packages are StubState's Subscriber.dataPackages (the userInfo's
 * userDataPackages), its VAS packages and purchase history are kept here for the run.
 * Registering charges the package's price to the main balance and is refused when the balance
 * does not cover it; a package bought (registered or changed to) earns stage points
 * (BalanceArea.addStagePoints). Refusals use 402/404/409, not 400: the app's AuthInterceptor
 * answers a 400 with a token refresh and sends the request again.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class DataArea {

    static final String ERR_LOW_BALANCE = "402";
    static final String ERR_STATE = "409";

    /** What this area keeps per subscriber for a run. */
    static final class Account {
        final Set<String> vasPackages = new LinkedHashSet<>();   // "vasId:packageId"
        final JsonArray history = new JsonArray();               // purchases and cancellations
    }

    private static final Map<StubState.Subscriber, Account> ACCOUNTS = new WeakHashMap<>();

    static synchronized Account account(StubState.Subscriber s) {
        return ACCOUNTS.computeIfAbsent(s, k -> new Account());
    }

    static StubState.Reply handle(StubState state, String method, String path, Map<String, String> form,
                                  Map<String, String> query, String token) {
        String key = method + " " + path;
        switch (key) {
            case "GET dataPackages":
            case "POST dataPackage/register":
            case "POST dataPackage/change":
            case "POST dataPackage/unregister":
            case "GET vas":
            case "GET vas/detail":
            case "POST vas/register":
            case "POST vas/unregister":
                break;
            case "GET banners":
                JsonObject seed = state.seed;
                return new StubState.Reply(200, seed.has("banners") ? seed.get("banners").deepCopy() : new JsonArray());
            default:
                return null;
        }
        synchronized (state) {
            StubState.Subscriber s = state.byToken(token);
            if (s == null) return StubState.error(401, StubState.ERR_TOKEN, "The session token is missing or not valid.");
            switch (key) {
                case "GET dataPackages": return new StubState.Reply(200, packageList(state, s));
                case "POST dataPackage/register": return register(state, s, form.get("packageName"));
                case "POST dataPackage/change": return change(state, s, form.get("packageName"));
                case "POST dataPackage/unregister": return unregister(s, form.get("packageName"));
                case "GET vas": return vasList(state, s);
                case "GET vas/detail": return vasDetail(state, s, query.get("vasId"));
                case "POST vas/register": return vasRegister(state, s, form.get("vasId"), form.get("packageId"), true);
                default: return vasRegister(state, s, form.get("vasId"), form.get("packageId"), false);
            }
        }
    }

    // --- data packages ------------------------------------------------------------------------

    private static JsonArray catalog(StubState state, String key) {
        JsonObject seed = state.seed;
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject findPackage(StubState state, String name) {
        for (JsonElement e : catalog(state, "dataPackageCatalog")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Whether the package is offered to this subscriber: one with a "subType" only to that type. */
    private static boolean offered(StubState.Subscriber s, JsonObject p) {
        return p != null && (!p.has("subType") || p.get("subType").getAsString().equals(s.subType));
    }

    private static JsonObject subscribed(StubState.Subscriber s, String name) {
        for (JsonElement e : s.dataPackages) {
            if (e.getAsJsonObject().get("packageName").getAsString().equals(name)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray packageList(StubState state, StubState.Subscriber s) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalog(state, "dataPackageCatalog")) {
            if (!offered(s, e.getAsJsonObject())) continue;
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("registered", subscribed(s, p.get("name").getAsString()) != null);
            out.add(p);
        }
        return out;
    }

    private static int balance(StubState.Subscriber s) {
        return s.balances.has("mainBalance") ? s.balances.get("mainBalance").getAsInt() : 0;
    }

    /** Takes the price from the main balance, or gives the refusal when it does not cover it. */
    private static StubState.Reply charge(StubState.Subscriber s, String name, int price) {
        if (balance(s) < price) {
            return StubState.error(402, ERR_LOW_BALANCE, "Your main balance (" + balance(s) + ") is not enough for "
                    + name + " (" + price + "). Please top up first.");
        }
        s.balances.addProperty("mainBalance", balance(s) - price);
        return null;
    }

    private static void record(StubState.Subscriber s, String action, String name, int amount) {
        JsonObject h = new JsonObject();
        h.addProperty("time", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
        h.addProperty("action", action);
        h.addProperty("packageName", name);
        h.addProperty("amount", amount);
        account(s).history.add(h);
    }

    private static void subscribe(StubState.Subscriber s, JsonObject p) {
        JsonObject u = new JsonObject();
        u.addProperty("packageName", p.get("name").getAsString());
        u.addProperty("totalAmount", p.get("freeDataPerCycle").getAsInt());
        u.addProperty("remainingAmount", p.get("freeDataPerCycle").getAsInt());
        long days = p.get("singleCyclePeriod").getAsLong();
        u.addProperty("validUntil", new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() + days * 86_400_000L)));
        u.addProperty("is4G", "4G".equals(p.get("dataPackageCategory").getAsString()));
        s.dataPackages.add(u);
    }

    private static StubState.Reply success(String title) {
        JsonObject r = new JsonObject();   // model.remote.TopupResult
        r.addProperty("isSuccess", true);
        r.addProperty("title", title);
        return new StubState.Reply(200, r);
    }

    private static StubState.Reply register(StubState state, StubState.Subscriber s, String name) {
        JsonObject p = findPackage(state, name);
        if (!offered(s, p)) return StubState.error(404, StubState.ERR_NOT_FOUND, "There is no data package " + name + ".");
        if (subscribed(s, name) != null) return StubState.error(409, ERR_STATE, "You have already registered " + name + ".");
        int price = p.get("registerPrice").getAsInt();
        StubState.Reply refused = charge(s, name, price);
        if (refused != null) return refused;
        subscribe(s, p);
        record(s, "register", name, price);
        StubState.Reply answer = success(name + " registered");
        BalanceArea.addStagePoints(state, s, "DATA", 1, answer.body.getAsJsonObject());
        return answer;
    }

    /** Swaps the registered package of the new one's type for the new one. */
    private static StubState.Reply change(StubState state, StubState.Subscriber s, String name) {
        JsonObject p = findPackage(state, name);
        if (!offered(s, p)) return StubState.error(404, StubState.ERR_NOT_FOUND, "There is no data package " + name + ".");
        if (subscribed(s, name) != null) return StubState.error(409, ERR_STATE, "You have already registered " + name + ".");
        JsonObject current = null;
        for (JsonElement e : s.dataPackages) {
            JsonObject other = findPackage(state, e.getAsJsonObject().get("packageName").getAsString());
            if (other != null && other.get("packageType").equals(p.get("packageType"))) current = e.getAsJsonObject();
        }
        if (current == null) return StubState.error(409, ERR_STATE, "You have no package of the type of " + name + " to change.");
        int price = p.get("registerPrice").getAsInt();
        StubState.Reply refused = charge(s, name, price);
        if (refused != null) return refused;
        s.dataPackages.remove(current);
        subscribe(s, p);
        record(s, "change " + current.get("packageName").getAsString() + " to", name, price);
        StubState.Reply answer = success(name + " registered");
        BalanceArea.addStagePoints(state, s, "DATA", 1, answer.body.getAsJsonObject());
        return answer;
    }

    private static StubState.Reply unregister(StubState.Subscriber s, String name) {
        JsonObject current = subscribed(s, name);
        if (current == null) return StubState.error(409, ERR_STATE, "You have not registered " + name + ".");
        s.dataPackages.remove(current);
        record(s, "cancel", name, 0);
        return success(name + " cancelled");
    }

    // --- value-added services -----------------------------------------------------------------

    private static JsonObject findVas(StubState state, String id) {
        for (JsonElement e : catalog(state, "vasCatalog")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The service as model.remote.Vas: registered when one of its packages is, with its packages when asked. */
    private static JsonObject vas(StubState.Subscriber s, JsonObject v, boolean withPackages) {
        JsonObject out = v.deepCopy();
        out.remove("packages");
        JsonArray packages = new JsonArray();
        boolean any = false;
        for (JsonElement e : v.getAsJsonArray("packages")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            boolean registered = account(s).vasPackages.contains(v.get("id").getAsString() + ":" + p.get("id").getAsString());
            p.addProperty("registered", registered);
            any |= registered;
            packages.add(p);
        }
        out.addProperty("registered", any);
        if (withPackages) out.add("vasPackages", packages);
        return out;
    }

    private static StubState.Reply vasList(StubState state, StubState.Subscriber s) {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog(state, "vasCatalog")) list.add(vas(s, e.getAsJsonObject(), false));
        JsonObject body = new JsonObject();   // model.remote.VasNext
        body.add("vas", list);
        body.add("vasOther", new JsonArray());
        return new StubState.Reply(200, body);
    }

    private static StubState.Reply vasDetail(StubState state, StubState.Subscriber s, String vasId) {
        JsonObject v = vasId == null ? null : findVas(state, vasId);
        if (v == null) return StubState.error(404, StubState.ERR_NOT_FOUND, "There is no service " + vasId + ".");
        return new StubState.Reply(200, vas(s, v, true));
    }

    private static StubState.Reply vasRegister(StubState state, StubState.Subscriber s, String vasId, String packageId, boolean register) {
        JsonObject v = vasId == null ? null : findVas(state, vasId);
        JsonObject p = null;
        if (v != null) {
            for (JsonElement e : v.getAsJsonArray("packages")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(packageId)) p = e.getAsJsonObject();
            }
        }
        if (p == null) return StubState.error(404, StubState.ERR_NOT_FOUND, "There is no such service package.");
        String name = p.get("name").getAsString();
        Set<String> mine = account(s).vasPackages;
        String key = vasId + ":" + packageId;
        if (register) {
            if (mine.contains(key)) return StubState.error(409, ERR_STATE, "You have already registered " + name + ".");
            int price = p.get("registerPrice").getAsInt();
            StubState.Reply refused = charge(s, name, price);
            if (refused != null) return refused;
            mine.add(key);
            record(s, "register service", name, price);
        } else {
            if (!mine.remove(key)) return StubState.error(409, ERR_STATE, "You have not registered " + name + ".");
            record(s, "cancel service", name, 0);
        }
        JsonObject body = new JsonObject();   // model.remote.ProcessResult
        body.addProperty("isSuccess", true);
        return new StubState.Reply(200, body);
    }
}
