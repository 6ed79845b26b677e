/*
 * Part of the stand-in for the app's backend (see StubServer): the top-up area.
 *   GET  topup/checkOtp      whether the subscriber's scratch-card top-ups need an OTP (seed "topupOtpRequired")
 *   GET  topup/captcha       a new captcha for the subscriber (its url; GET topup/captcha/image gives its text)
 *   GET  topup/stage         lock time and, after repeated wrong PINs, the captcha to answer
 *   POST topup/card          scratch-card top-up: data is TopUpRequest.getData(ctx, "")
 *   POST topup/requestOtp    issues the top-up OTP to the subscriber (same issuer as the login OTP)
 *   POST topup/confirmOtp    checks the OTP in the data, then does the scratch-card top-up
 *   POST topup/airTime       channel "quickpay": credits the amount after a quick pay
 * The data is the app's protocol encoding (unnamed.CryptoHelper): AES with the key
 * scrambleMsisdn(phoneNumber, session token), and a SHA-256 checksum; the card result goes back
 * encrypted with the key of the subscriber's own number. Cards come from seed "scratchCards"
 * (serial, pin, value); a card credits its value once, then is refused. A credited top-up earns
 * the target's stage points (BalanceArea.addStagePoints).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.CryptoHelper;

final class TopupArea {

    static final String ERR_OTP_REQUIRED = "700";
    static final String ERR_LOCKED = "605";
    static final String ERR_CAPTCHA = "606";
    static final String ERR_WRONG_OTP = "614";
    static final String ERR_OTP_EXPIRED = "613";
    static final String ERR_BAD_PIN = "611";
    static final String ERR_CARD_USED = "612";
    static final int REFUSED = 422;
    static final int WRONG_PINS_BEFORE_LOCK = 5;
    static final int LOCK_SECONDS = 300;

    static final class Card {
        String serial;
        String pin;
        int value;
        String usedBy;
    }

    /** The area's state for one server run. */
    static final class Data {
        final Map<String, Card> cardsByPin = new LinkedHashMap<>();
        final Map<String, String> captchas = new HashMap<>();     // msisdn -> text to type
        final Map<String, Integer> wrongPins = new HashMap<>();   // msisdn -> count
        final Map<String, Long> lockedUntil = new HashMap<>();
        int captchaAfter = 3;
        int captchaSerial;
    }

    private static final Map<StubState, Data> DATA = new WeakHashMap<>();

    private static Data data(StubState state) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(state, st -> {
                Data d = new Data();
                if (st.seed.has("scratchCards")) {
                    for (JsonElement e : st.seed.getAsJsonArray("scratchCards")) {
                        JsonObject o = e.getAsJsonObject();
                        Card c = new Card();
                        c.serial = o.get("serial").getAsString();
                        c.pin = digits(o.get("pin").getAsString());
                        c.value = o.get("value").getAsInt();
                        d.cardsByPin.put(c.pin, c);
                    }
                }
                if (st.seed.has("topupWrongPinsBeforeCaptcha")) d.captchaAfter = st.seed.get("topupWrongPinsBeforeCaptcha").getAsInt();
                return d;
            });
        }
    }

    static StubState.Reply handle(StubState state, String method, String path, Map<String, String> form,
                                  Map<String, String> query, String token) {
        if (!path.startsWith("topup/")) return null;
        String call = method + " " + path;
        if (call.equals("POST topup/airTime") && !"quickpay".equals(form.get("channel"))) return null;   // payonline: payment area
        switch (call) {
            case "GET topup/checkOtp": case "GET topup/captcha": case "GET topup/captcha/image": case "GET topup/stage":
            case "POST topup/card": case "POST topup/requestOtp": case "POST topup/confirmOtp": case "POST topup/airTime":
                break;
            default:
                return null;
        }
        StubState.Subscriber s = state.byToken(token);
        if (s == null) return StubState.error(401, StubState.ERR_TOKEN, "The session token is missing or not valid.");
        Data d = data(state);
        synchronized (d) {
            switch (call) {
                case "GET topup/checkOtp": {
                    JsonObject body = new JsonObject();
                    body.addProperty("isOTP", otpRequired(state, s) ? 1 : 0);
                    return new StubState.Reply(200, body);
                }
                case "GET topup/captcha": {
                    JsonObject body = new JsonObject();
                    body.addProperty("urlCaptcha", newCaptcha(d, s));
                    return new StubState.Reply(200, body);
                }
                case "GET topup/captcha/image": {
                    String text = d.captchas.get(s.msisdn);
                    if (text == null) return StubState.error(404, StubState.ERR_NOT_FOUND, "No captcha was issued.");
                    JsonObject body = new JsonObject();
                    body.addProperty("captcha", text);
                    return new StubState.Reply(200, body);
                }
                case "GET topup/stage": {
                    JsonObject body = new JsonObject();
                    body.addProperty("timeLock", lockSecondsLeft(d, s));
                    if (d.captchas.containsKey(s.msisdn) || d.wrongPins.getOrDefault(s.msisdn, 0) >= d.captchaAfter) {
                        body.addProperty("urlCaptcha", newCaptcha(d, s));
                    }
                    return new StubState.Reply(200, body);
                }
                case "POST topup/airTime":
                    return airTime(state, s, form);
                default:
                    break;
            }
            Map<String, String> request = decode(state, form.get("data"), token);
            if (request == null) return StubState.error(400 /* the app then renews its token and sends again */, StubState.ERR_BAD_REQUEST, "The top-up request could not be read.");
            switch (call) {
                case "POST topup/requestOtp":
                    return state.requestOtp(s.msisdn, request.get("deviceId"));
                case "POST topup/confirmOtp": {
                    StubState.Reply wrong = state.useOtp(s.msisdn, request.get("otp"));
                    if (wrong != null) {
                        JsonObject body = wrong.body.getAsJsonObject();
                        boolean expired = StubState.ERR_OTP_EXPIRED.equals(body.get("code").getAsString());
                        return refuse(expired ? ERR_OTP_EXPIRED : ERR_WRONG_OTP, body.get("message").getAsString());
                    }
                    return cardTopup(state, d, s, request, token);
                }
                default:   // POST topup/card
                    if (otpRequired(state, s)) {
                        return refuse(ERR_OTP_REQUIRED, "This top-up must be confirmed with an OTP.");
                    }
                    return cardTopup(state, d, s, request, token);
            }
        }
    }

    private static boolean otpRequired(StubState state, StubState.Subscriber s) {
        for (JsonElement e : state.seed.getAsJsonArray("subscribers")) {
            JsonObject o = e.getAsJsonObject();
            if (s.msisdn.equals(StubState.normalize(o.get("msisdn").getAsString()))) {
                return o.has("topupOtpRequired") && o.get("topupOtpRequired").getAsBoolean();
            }
        }
        return false;
    }

    private static String newCaptcha(Data d, StubState.Subscriber s) {
        String text = Integer.toString(100000 + (++d.captchaSerial * 7919) % 900000, 36).toUpperCase();
        d.captchas.put(s.msisdn, text);
        return StubServer.baseUrl() + "topup/captcha/image?n=" + d.captchaSerial;
    }

    private static int lockSecondsLeft(Data d, StubState.Subscriber s) {
        long left = d.lockedUntil.getOrDefault(s.msisdn, 0L) - System.currentTimeMillis();
        return left > 0 ? (int) ((left + 999) / 1000) : 0;
    }

    /**
     * The request's fields, or null. The key depends on the target number, which is inside the
     * data: each subscriber's number is tried and the one the data names is taken.
     */
    static Map<String, String> decode(StubState state, String data, String token) {
        if (data == null || data.isEmpty() || token == null) return null;
        for (StubState.Subscriber candidate : state.allSubscribers()) {
            for (String number : new String[] {candidate.msisdn, candidate.msisdn.substring(1)}) {
                String key = CryptoHelper.INSTANCE.scrambleMsisdn(number, token);
                String plain = key.isEmpty() ? null : CryptoHelper.INSTANCE.decrypt(data, key);
                if (plain == null) continue;
                Map<String, String> fields = new LinkedHashMap<>();
                for (String pair : plain.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) fields.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
                if (number.equals(fields.get("phoneNumber")) && checksumMatches(fields)) return fields;
            }
        }
        return null;
    }

    /** The app's checksum: SHA-256 hex of the fields in its order, serial left out, with its salt. */
    private static boolean checksumMatches(Map<String, String> f) {
        String phone = f.get("phoneNumber");
        if (!phone.startsWith("0")) phone = "0" + phone;
        String mix = f.get("appVersion") + phone + f.get("pin") + "" + f.get("promoCode") + f.get("valueCaptcha")
                + f.get("osName") + f.get("osVersion") + f.get("deviceName") + f.get("deviceId") + f.get("otp")
                + "CHECKSUM_SALT_PLACEHOLDER";
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(mix.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(f.get("checksum"));
        } catch (Exception e) {
            return false;
        }
    }

    private static StubState.Reply cardTopup(StubState state, Data d, StubState.Subscriber s,
                                             Map<String, String> request, String token) {
        int lock = lockSecondsLeft(d, s);
        if (lock > 0) {
            return refuse(ERR_LOCKED, "Too many wrong PINs. Please try again in " + lock + " seconds.");
        }
        String expected = d.captchas.get(s.msisdn);
        if (expected != null && !expected.equalsIgnoreCase(request.getOrDefault("valueCaptcha", "").trim())) {
            JsonObject body = refuse(ERR_CAPTCHA, "The captcha is not correct.").body.getAsJsonObject();
            body.addProperty("fields", newCaptcha(d, s));
            return new StubState.Reply(REFUSED, body);
        }
        StubState.Subscriber target = state.subscriber(request.get("phoneNumber"));
        if (target == null) {
            return refuse(StubState.ERR_NOT_FOUND, "The number " + request.get("phoneNumber") + " is not a subscriber of the network.");
        }
        Card card = d.cardsByPin.get(digits(request.get("pin")));
        if (card == null || card.usedBy != null) {
            int wrong = d.wrongPins.merge(s.msisdn, 1, Integer::sum);
            if (wrong >= WRONG_PINS_BEFORE_LOCK) {
                d.wrongPins.remove(s.msisdn);
                d.lockedUntil.put(s.msisdn, System.currentTimeMillis() + LOCK_SECONDS * 1000L);
            } else if (wrong >= d.captchaAfter) {
                newCaptcha(d, s);
            }
            return card == null
                    ? refuse(ERR_BAD_PIN, "The card PIN is not valid.")
                    : refuse(ERR_CARD_USED, "This card has already been used.");
        }
        card.usedBy = target.msisdn;
        d.wrongPins.remove(s.msisdn);
        d.captchas.remove(s.msisdn);
        credit(state, target, card.value, card.serial);

        JsonObject result = new JsonObject();   // model.remote.TopupResult
        result.addProperty("isSuccess", true);
        result.addProperty("valueTopupSuccess", card.value);
        result.addProperty("title", "Top-up successful");
        result.addProperty("isLockedFromTopup", false);
        BalanceArea.addStagePoints(state, target, "TOPUP", card.value, result);
        GameArea.addTopupDraw(state, target, card.value, result);   // the roulette / slot game it earns
        String encrypted = CryptoHelper.INSTANCE.encrypt(new Gson().toJson(result),
                CryptoHelper.INSTANCE.scrambleMsisdn(s.msisdn, token));
        JsonObject body = new JsonObject();     // data.response.TopupResultResponse
        body.addProperty("result", encrypted);
        return new StubState.Reply(200, body);
    }

    private static StubState.Reply airTime(StubState state, StubState.Subscriber s, Map<String, String> form) {
        StubState.Subscriber target = state.subscriber(form.get("phoneNumber"));
        if (target == null) {
            return refuse(StubState.ERR_NOT_FOUND, "The number is not a subscriber of the network.");
        }
        String amount = digits(form.get("amount"));
        if (amount.isEmpty() || amount.length() > 9 || Integer.parseInt(amount) <= 0) {
            return refuse(StubState.ERR_BAD_REQUEST, "The amount is not valid.");
        }
        credit(state, target, Integer.parseInt(amount), "quickpay");
        JsonObject result = new JsonObject();
        result.addProperty("isSuccess", true);
        result.addProperty("valueTopupSuccess", Integer.parseInt(amount));
        BalanceArea.addStagePoints(state, target, "TOPUP", Integer.parseInt(amount), result);
        GameArea.addTopupDraw(state, target, Integer.parseInt(amount), result);
        return new StubState.Reply(200, result);
    }

    static void credit(StubState state, StubState.Subscriber target, int value, String cardNo) {
        synchronized (state) {   // userInfo reads the balances under the state's lock
            int balance = target.balances.has("mainBalance") ? target.balances.get("mainBalance").getAsInt() : 0;
            target.balances.addProperty("mainBalance", balance + value);
            Date now = new Date();
            JsonObject row = new JsonObject();   // model.remote.TransHistoryTopupPrepaid
            row.addProperty("amount", String.valueOf(value));
            row.addProperty("refill_date", new SimpleDateFormat("dd/MM/yyyy").format(now));
            row.addProperty("refill_time", new SimpleDateFormat("HH:mm:ss").format(now));
            row.addProperty("card_no", cardNo);
            target.topupHistory.add(row);
        }
    }

    /**
     * A refusal the app shows. Not HTTP 400: on 400 or 401 the app's AuthInterceptor renews the
     * session token and sends the request again, and the data, keyed by the old token, no longer reads.
     */
    private static StubState.Reply refuse(String code, String message) {
        return StubState.error(REFUSED, code, message);
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("\\D+", "");
    }
}
