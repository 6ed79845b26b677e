/*
 * STAND-IN for the app's backend (the operator's SmartTopupApi2 web services), which cannot be
 * had here. This file is the state of one run of the stand-in server: subscribers seeded from
 * stubs/server/seed.json, the devices that logged in, the one-time passwords issued, the session
 * tokens given out and the maintenance switch. Every answer is computed from that state; the HTTP
 * side is StubServer.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class StubState {

    /** Error codes in the app's Error body ("code" is a string there). */
    static final String ERR_WRONG_OTP = "300";      // VerifyOtpActivity counts attempts on 300
    static final String ERR_OTP_EXPIRED = "301";
    static final String ERR_BAD_REQUEST = "400";
    static final String ERR_TOKEN = "401";
    static final String ERR_BLOCKED = "403";        // VerifyOtpActivity blocks further requests
    static final String ERR_NOT_FOUND = "404";

    static final int WRONG_OTP_LIMIT = 3;
    static final long RATE_WINDOW_MS = 10 * 60 * 1000L;

    /** An HTTP status and a JSON body (or an HTML page). */
    static final class Reply {
        final int status;
        final JsonElement body;
        final String html;   // a page sent instead of the JSON body (the payment gateway's), or null

        Reply(int status, JsonElement body) {
            this(status, body, null);
        }

        Reply(int status, JsonElement body, String html) {
            this.status = status;
            this.body = body;
            this.html = html;
        }
    }

    static final class Subscriber {
        String msisdn;
        String name;
        String subType;
        JsonObject balances = new JsonObject();   // mainBalance, km1Balance.., bills, coupons
        JsonArray notificationTopics = new JsonArray();
        JsonArray promotionBalances = new JsonArray();
        JsonArray dataPackages = new JsonArray();
        final Set<String> devices = new LinkedHashSet<>();
        String fcmToken;
        int loginCount;
        String firstLoginTime;
        String lastLoginTime;
        JsonArray topupHistory = new JsonArray();   // credited top-ups: amount, refill_date, refill_time, card_no
    }

    static final class Otp {
        final String code;
        final long expiresAt;
        final String deviceId;
        int wrongAttempts;

        Otp(String code, long expiresAt, String deviceId) {
            this.code = code;
            this.expiresAt = expiresAt;
            this.deviceId = deviceId;
        }
    }

    private final Map<String, Subscriber> subscribers = new LinkedHashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, Deque<Long>> otpRequests = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();   // token -> msisdn
    private final JsonObject maintenance;
    private final long otpValidMs;
    private final int otpRequestLimit;
    private final SecureRandom random = new SecureRandom();
    private long clockOffsetMs;
    final JsonObject seed;   // the seed as read: areas take their own sections from it

    StubState(JsonObject seed) {
        this.seed = seed;
        otpValidMs = 1000L * intOr(seed, "otpValidSeconds", 180);
        otpRequestLimit = intOr(seed, "otpRequestsPerTenMinutes", 5);
        maintenance = new JsonObject();
        JsonObject m = seed.has("maintenance") ? seed.getAsJsonObject("maintenance") : new JsonObject();
        for (String os : new String[] {"common", "android", "ios"}) {
            JsonObject block = m.has(os) ? m.getAsJsonObject(os).deepCopy() : new JsonObject();
            for (String key : new String[] {"text", "buttonLabel", "url"}) {
                if (!block.has(key)) block.addProperty(key, "");
            }
            if (!block.has("hasButton")) block.addProperty("hasButton", false);
            if (!block.has("isEnabled")) block.addProperty("isEnabled", false);
            block.addProperty("updatedAt", timestamp(now()));
            maintenance.add(os, block);
        }
        for (JsonElement e : seed.getAsJsonArray("subscribers")) {
            JsonObject o = e.getAsJsonObject();
            Subscriber s = new Subscriber();
            s.msisdn = normalize(o.get("msisdn").getAsString());
            s.name = o.get("name").getAsString();
            s.subType = o.get("subType").getAsString();
            for (String key : new String[] {"mainBalance", "km1Balance", "km2Balance", "km3Balance",
                    "numberOfNewCoupon", "currentMonthBill", "unpaidBill"}) {
                if (o.has(key)) s.balances.addProperty(key, o.get(key).getAsInt());
            }
            if (o.has("notificationTopics")) s.notificationTopics = o.getAsJsonArray("notificationTopics").deepCopy();
            if (o.has("promotionBalances")) s.promotionBalances = o.getAsJsonArray("promotionBalances").deepCopy();
            if (o.has("dataPackages")) s.dataPackages = o.getAsJsonArray("dataPackages").deepCopy();
            if (o.has("devices")) {
                for (JsonElement d : o.getAsJsonArray("devices")) s.devices.add(d.getAsString());
            }
            subscribers.put(s.msisdn, s);
        }
    }

    // --- seed -------------------------------------------------------------------------------

    /**
     * Reads the seed: the file named by the system property "stub.seed", else stubs/server/seed.json
     * found from the working directory or one of its parents, else the class-path resource
     * stubs/server/seed.json.
     */
    static StubState fromSeed() throws IOException {
        String named = System.getProperty("stub.seed");
        if (named != null) return fromReader(Files.newBufferedReader(Paths.get(named)));
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path p = dir.resolve("stubs/server/seed.json");
            if (Files.isRegularFile(p)) return fromReader(Files.newBufferedReader(p));
        }
        InputStream in = StubState.class.getClassLoader().getResourceAsStream("stubs/server/seed.json");
        if (in == null) throw new IOException("stubs/server/seed.json not found (set -Dstub.seed=<file>)");
        return fromReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    private static StubState fromReader(Reader reader) throws IOException {
        try (Reader r = reader) {
            return new StubState(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    // --- helpers ----------------------------------------------------------------------------

    /** "0912345678", "912345678", "84912345678", "+84 912 345 678" all become "0912345678". */
    static String normalize(String number) {
        if (number == null) return null;
        String digits = number.replaceAll("\\D+", "");
        if (digits.isEmpty()) return null;
        if (digits.startsWith("84") && digits.length() >= 11) digits = digits.substring(2);
        return digits.startsWith("0") ? digits : "0" + digits;
    }

    static Reply error(int status, String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        return new Reply(status, body);
    }

    long now() {
        return System.currentTimeMillis() + clockOffsetMs;
    }

    private static String timestamp(long millis) {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(millis));
    }

    private static int intOr(JsonObject o, String key, int fallback) {
        return o.has(key) ? o.get(key).getAsInt() : fallback;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** 96 hex characters: the app derives its payload keys from the token by index, up to 81. */
    private String newToken(Subscriber s) {
        byte[] bytes = new byte[48];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        String token = sb.toString();
        tokens.put(token, s.msisdn);
        return token;
    }

    private Reply loggedIn(Subscriber s) {
        String time = timestamp(now());
        if (s.firstLoginTime == null) s.firstLoginTime = time;
        s.lastLoginTime = time;
        s.loginCount++;
        JsonObject body = new JsonObject();
        body.addProperty("token", newToken(s));   // model.remote.Token: field "token"
        return new Reply(200, body);
    }

    /** The seeded subscriber with the number (any format), or null. */
    synchronized Subscriber byNumber(String number) {
        String msisdn = normalize(number);
        return msisdn == null ? null : subscribers.get(msisdn);
    }

    /** The server's clock (moved by advanceClock). */
    long clock() {
        return now();
    }

    /** The subscriber the session token was issued to, or null (area endpoints authenticate with it). */
    synchronized Subscriber byToken(String token) {
        String msisdn = token == null ? null : tokens.get(token.trim());
        return msisdn == null ? null : subscribers.get(msisdn);
    }

    // --- requests ---------------------------------------------------------------------------

    /** appConfig: the seed's feature flags (AppConfig) beside the MaintenanceResponse blocks (common, android, ios). */
    synchronized Reply appConfig() {
        JsonObject body = seed.has("appConfig") ? seed.getAsJsonObject("appConfig").deepCopy() : new JsonObject();
        maintenance.entrySet().forEach(e -> body.add(e.getKey(), e.getValue().deepCopy()));
        return new Reply(200, body);
    }

    synchronized void setMaintenance(boolean on) {
        JsonObject android = maintenance.getAsJsonObject("android");
        android.addProperty("isEnabled", on);
        android.addProperty("updatedAt", timestamp(now()));
    }

    /** autoLogin: a token when MSISDN is a subscriber and deviceId a device that logged in before. */
    synchronized Reply autoLogin(String deviceId, String msisdnHeader) {
        Subscriber s = subscribers.get(normalize(msisdnHeader));
        if (s == null) return error(401, ERR_TOKEN, "Auto login failed: unknown number.");
        if (blank(deviceId) || !s.devices.contains(deviceId)) {
            return error(401, ERR_TOKEN, "Auto login failed: this device has not logged in with this number.");
        }
        return loggedIn(s);
    }

    /** manualLogin/phoneNumber: issues a new 6-digit OTP for the number. */
    synchronized Reply requestOtp(String userId, String deviceId) {
        String msisdn = normalize(userId);
        Subscriber s = msisdn == null ? null : subscribers.get(msisdn);
        if (s == null) return error(400, ERR_NOT_FOUND, "This number is not a subscriber of the network.");
        long t = now();
        Deque<Long> recent = otpRequests.computeIfAbsent(msisdn, k -> new ArrayDeque<>());
        while (!recent.isEmpty() && recent.peekFirst() < t - RATE_WINDOW_MS) recent.removeFirst();
        if (recent.size() >= otpRequestLimit) {
            return error(403, ERR_BLOCKED, "Too many OTP requests for this number. Please try again later.");
        }
        recent.addLast(t);
        String code = String.format("%06d", random.nextInt(1_000_000));
        otps.put(msisdn, new Otp(code, t + otpValidMs, blank(deviceId) ? null : deviceId));
        System.out.println("OTP for " + msisdn + ": " + code);
        JsonObject body = new JsonObject();
        body.addProperty("isSuccess", true);     // model.remote.ProcessResult
        return new Reply(200, body);
    }

    /** manualLogin/otp: checks the OTP; right gives a token for the subscriber. */
    synchronized Reply checkOtp(String otp, String userId, String deviceIdHeader) {
        String msisdn = normalize(userId);
        Subscriber s = msisdn == null ? null : subscribers.get(msisdn);
        if (s == null) return error(400, ERR_NOT_FOUND, "This number is not a subscriber of the network.");
        Otp issued = otps.get(msisdn);
        if (issued == null) return error(400, ERR_OTP_EXPIRED, "No valid OTP for this number. Please request a new one.");
        if (now() > issued.expiresAt) {
            otps.remove(msisdn);
            return error(400, ERR_OTP_EXPIRED, "The OTP has expired. Please request a new one.");
        }
        if (otp == null || !issued.code.equals(otp.trim())) {
            if (++issued.wrongAttempts >= WRONG_OTP_LIMIT) otps.remove(msisdn);
            return error(400, ERR_WRONG_OTP, "The OTP is not correct.");
        }
        otps.remove(msisdn);
        String device = blank(deviceIdHeader) ? issued.deviceId : deviceIdHeader;
        if (!blank(device)) s.devices.add(device);
        return loggedIn(s);
    }

    /** userInfo: the subscriber of the token, in the shape of model.remote.UserInfo. */
    synchronized Reply userInfo(String token) {
        Subscriber s = byToken(token);
        if (s == null) return error(401, ERR_TOKEN, "The session token is missing or not valid.");
        JsonObject u = new JsonObject();
        u.addProperty("phoneNumber", s.msisdn);
        u.addProperty("realName", s.name);
        u.addProperty("subType", s.subType);
        u.addProperty("theme", "default");
        for (Map.Entry<String, JsonElement> e : s.balances.entrySet()) u.add(e.getKey(), e.getValue());
        if (!u.has("mainBalance")) u.addProperty("mainBalance", 0);
        JsonArray promotions = new JsonArray();
        for (JsonElement e : s.promotionBalances) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if (!p.has("iconUrl")) p.addProperty("iconUrl", "");
            promotions.add(p);
        }
        u.add("promotionBalance", promotions);
        u.add("promotionBalanceNew", promotions.deepCopy());
        u.add("userDataPackages", s.dataPackages.deepCopy());
        u.add("notificationTopics", s.notificationTopics.deepCopy());
        u.addProperty("loginCount", s.loginCount);
        if (s.firstLoginTime != null) u.addProperty("firstLoginTime", s.firstLoginTime);
        if (s.lastLoginTime != null) u.addProperty("lastLoginTime", s.lastLoginTime);
        u.addProperty("hasActiveCard", false);
        u.addProperty("quickPaySuccess", false);
        u.addProperty("inputReferalCode", false);
        BalanceArea.addLoginBonus(this, s, token.trim(), u);
        return new Reply(200, u);
    }

    /** notification/register: keeps the FCM token for the token's subscriber. */
    synchronized Reply registerNotification(String token, String fcmToken) {
        Subscriber s = byToken(token);
        if (s == null) return error(401, ERR_TOKEN, "The session token is missing or not valid.");
        if (blank(fcmToken)) return error(400, ERR_BAD_REQUEST, "fcmToken is missing.");
        boolean changed = !fcmToken.equals(s.fcmToken);
        s.fcmToken = fcmToken;
        JsonObject body = new JsonObject();          // model.remote.NotificationResult
        body.addProperty("result", 1);
        body.addProperty("detail", changed ? "registered" : "already registered");
        return new Reply(200, body);
    }

    /** The subscriber of the number (any format), or null. */
    synchronized Subscriber subscriber(String number) {
        return subscribers.get(normalize(number));
    }

    synchronized java.util.List<Subscriber> allSubscribers() {
        return new java.util.ArrayList<>(subscribers.values());
    }

    /** Uses up the OTP that requestOtp issued for the number: null when right, else the error. */
    synchronized Reply useOtp(String number, String otp) {
        String msisdn = normalize(number);
        Otp issued = otps.get(msisdn);
        if (issued == null || now() > issued.expiresAt) {
            otps.remove(msisdn);
            return error(400, ERR_OTP_EXPIRED, "The OTP has expired. Please request a new one.");
        }
        if (otp == null || !issued.code.equals(otp.trim())) {
            if (++issued.wrongAttempts >= WRONG_OTP_LIMIT) otps.remove(msisdn);
            return error(400, ERR_WRONG_OTP, "The OTP is not correct.");
        }
        otps.remove(msisdn);
        return null;
    }

    // --- for tests --------------------------------------------------------------------------

    /** The last OTP issued for the number and not yet used up, or null. */
    synchronized String latestOtp(String msisdn) {
        Otp o = otps.get(normalize(msisdn));
        return o == null ? null : o.code;
    }

    synchronized void advanceClock(long seconds) {
        clockOffsetMs += seconds * 1000L;
    }

    // --- Repro analytics SDK ------------------------------------------------------------------

    private final java.util.List<String> reproUploads = new java.util.ArrayList<>();

    /** insights/config: a trackable insight for the SDK token in the request, or 400 without one. */
    synchronized Reply reproConfig(String requestBody) {
        JsonObject request;
        try {
            request = com.google.gson.JsonParser.parseString(requestBody).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(400, ERR_BAD_REQUEST, "The config request is not JSON.");
        }
        if (!request.has("token") || blank(request.get("token").getAsString())) {
            return error(400, ERR_BAD_REQUEST, "The config request has no SDK token.");
        }
        JsonObject insight = new JsonObject();
        insight.addProperty("id", 1);
        insight.addProperty("app_id", 1);
        insight.addProperty("trackable", true);
        insight.addProperty("ip_address", "127.0.0.1");
        insight.addProperty("data_upload_interval", 3000);
        insight.addProperty("image_download_timeout", 1000);
        JsonObject silverEgg = new JsonObject();
        silverEgg.addProperty("domain", "");
        silverEgg.addProperty("merchant_id", "");
        insight.add("silver_egg", silverEgg);
        JsonObject body = new JsonObject();
        body.add("insight", insight);
        body.add("in_app_messages", new com.google.gson.JsonArray());
        body.add("remote_config", new JsonObject());
        body.addProperty("responded_at", now() / 1000);
        return new Reply(200, body);
    }

    synchronized java.util.List<String> reproUploads() {
        return new java.util.ArrayList<>(reproUploads);
    }

    /** event-chunks, sdk/logs, sdk/crash-logs, clips: kept for the run when they carry the SDK token. */
    synchronized Reply reproUpload(String path, String sdkToken, String requestBody) {
        if (blank(sdkToken)) {
            return error(400, ERR_BAD_REQUEST, "The upload has no SDK token.");
        }
        reproUploads.add(path + " " + requestBody);
        return new Reply(200, new JsonObject());
    }
}
