/*
 * Part of the stand-in for the app's backend (see StubServer): the information screens'
 * requests. Notifications of the logged-in subscriber (NotificationFragment), the table of
 * number prefix changes (PrefixUpdateFragment with ContactPrefixFormatter) and the reverse
 * geocoding that GetCompleteAddressAsyncTask reads (Google's geocode JSON: results[].formatted_address,
 * reached through the setting "topup.geocode.url"). Data from the seed's "info" section.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.WeakHashMap;

final class InfoArea {
    /** Each run's own copy of the seed's "info" section, changed by the requests. */
    private static final Map<StubState, JsonObject> DATA = new WeakHashMap<>();

    /** Places within this distance (degrees) of the asked point resolve to their address. */
    static final double NEAR = 0.01;

    private InfoArea() {
    }

    private static synchronized JsonObject data(StubState state) {
        return DATA.computeIfAbsent(state, s -> s.seed.has("info") ? s.seed.getAsJsonObject("info").deepCopy() : new JsonObject());
    }

    static StubState.Reply handle(StubState state, String method, String path, Map<String, String> form,
                                  Map<String, String> query, String token) {
        switch (method + " " + path) {
            case "GET notification/list":
                return notifications(state, token);
            case "POST notification/read":
                return markRead(state, token, form.get("notificationId"));
            case "GET prefix/list":
                return new StubState.Reply(200, array(data(state), "prefixUpdates"));
            case "GET maps/api/geocode/json":
                return geocode(state, query.get("latlng"));
            default:
                return null;
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** The subscriber's notifications, newest first as seeded; 401 without a session. */
    private static StubState.Reply notifications(StubState state, String token) {
        StubState.Subscriber s = state.byToken(token);
        if (s == null) return StubState.error(401, StubState.ERR_TOKEN, "Not logged in");
        JsonObject all = data(state).has("notifications") ? data(state).getAsJsonObject("notifications") : new JsonObject();
        synchronized (InfoArea.class) {
            return new StubState.Reply(200, all.has(s.msisdn) ? all.getAsJsonArray(s.msisdn).deepCopy() : new JsonArray());
        }
    }

    /** Marks one of the subscriber's notifications read (no longer new): NotificationResult. */
    private static StubState.Reply markRead(StubState state, String token, String id) {
        StubState.Subscriber s = state.byToken(token);
        if (s == null) return StubState.error(401, StubState.ERR_TOKEN, "Not logged in");
        JsonObject all = data(state).has("notifications") ? data(state).getAsJsonObject("notifications") : new JsonObject();
        synchronized (InfoArea.class) {
            for (JsonElement e : array(all, s.msisdn)) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("notificationId").getAsString().equals(id)) {
                    n.addProperty("isRead", true);
                    n.addProperty("isNew", false);
                    JsonObject body = new JsonObject();
                    body.addProperty("result", 0);
                    body.addProperty("detail", "read");
                    return new StubState.Reply(200, body);
                }
            }
        }
        return StubState.error(404, StubState.ERR_NOT_FOUND, "No notification " + id);
    }

    /** Google's reverse geocoding answer: the nearest seeded place, or ZERO_RESULTS. */
    private static StubState.Reply geocode(StubState state, String latlng) {
        // Google's geocoding service refuses a request without a valid API key with status
        // REQUEST_DENIED; this stub reads only latlng and ignores any key that is sent.
        String[] parts = latlng == null ? new String[0] : latlng.split(",");
        JsonObject body = new JsonObject();
        JsonArray results = new JsonArray();
        if (parts.length != 2) {
            body.addProperty("status", "INVALID_REQUEST");
            body.add("results", results);
            return new StubState.Reply(400, body);
        }
        double lat, lng;
        try {
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            body.addProperty("status", "INVALID_REQUEST");
            body.add("results", results);
            return new StubState.Reply(400, body);
        }
        JsonObject best = null;
        double bestDistance = NEAR;
        // Only seeded places within NEAR degrees of the point can match, so any point farther from
        // all of them gives ZERO_RESULTS, whereas Google's service returns an address for most
        // points on land.
        for (JsonElement e : array(data(state), "places")) {
            JsonObject p = e.getAsJsonObject();
            double d = Math.hypot(p.get("lat").getAsDouble() - lat, p.get("lng").getAsDouble() - lng);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        if (best != null) {
            // There is at most one result, and it holds only formatted_address; Google's service
            // usually returns several results, each also carrying address_components, geometry,
            // place_id and types.
            JsonObject result = new JsonObject();
            result.addProperty("formatted_address", best.get("formatted_address").getAsString());
            results.add(result);
        }
        body.add("results", results);
        body.addProperty("status", best != null ? "OK" : "ZERO_RESULTS");
        return new StubState.Reply(200, body);
    }
}
