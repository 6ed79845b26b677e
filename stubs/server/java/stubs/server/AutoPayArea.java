/*
 * Part of the stand-in for the app's backend (see StubServer): auto-pay, quick pay and saved cards.
 *   POST autopay/listCard              the subscriber's saved cards (ListAutoPayCard)
 *   POST autopay/checkPassword         whether a payment password is set (AutoPayResult)
 *   POST autopay/updatePassword        sets the first payment password (UpdateAutoPayPasswordResult)
 *   POST topup/requestOtp              with auto-pay data: issues the OTP for a password reset
 *   POST autopay/resetPassword         checks that OTP, sets the new password, lifts a lock
 *   POST autopay/createCard            the card form (Form): the page posts to autopay/cardForm
 *   POST autopay/topupAndSaveCard      the card form with an order: the card pays it once saved
 *   POST autopay/cardForm              (the card form page, no session) saves the card
 *   GET  autopay/cardForm/result       the page the form ends on (status=success|failed)
 *   POST autopay/deleteCard            deletes a card (password), and the settings that used it
 *   POST autopay/prepaidSetting/get    choices and the saved prepaid auto top-up (AutoTopupSettingPrepaid)
 *   POST autopay/postpaidSetting/get   choices and the saved postpaid auto-payment (AutoTopupSettingPostPaid)
 *   POST autopay/prepaidSetting        saves or clears it (password)
 *   POST autopay/postpaidSetting       saves or clears it (password)
 *   POST autopay/pay                   quick pay: charges the card (password) and tops up the number
 *   POST topup/airTime                 channel "quickpay" (quick pay) or "payonline" (PayOnlineFragment
 *                                      after topupAndSaveCard's form) after a paid auto-pay order: its
 *                                      result, without crediting again (other calls: the other areas)
 * The data is the app's protocol encoding (AutoPayRequest, unnamed.CryptoHelper): AES with the key
 * scrambleMsisdn(own number, session token), fields "a=b&c=d", and a SHA-256 checksum over the
 * fields, the device fields and hashWithSalt of the password's MD5 (of "" where no password is
 * asked). So the password is checked through the checksum. Answers are {"result": AES(JSON)} with
 * the key encodeMsisdn(own number, device id). Refusals are HTTP 422 with {code, message}; a wrong
 * password is code 207 (the code the app shows inline), the third wrong one in a row locks the
 * password (code 208) until it is reset by OTP. Choices come from seed "autoPay".
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.CryptoHelper;

final class AutoPayArea {

    static final int REFUSED = 422;
    static final String ERR_WRONG_PASSWORD = "207";
    static final String ERR_PASSWORD_LOCKED = "208";
    static final String ERR_NO_PASSWORD = "209";
    static final String ERR_PASSWORD_SET = "210";
    static final String ERR_NO_CARD = "211";
    static final String ERR_BAD_SETTING = "212";
    static final int WRONG_PASSWORDS_BEFORE_LOCK = 3;

    static final class Card {
        int tokenId;
        String number;      // masked, as the list shows it
        String type;
        boolean defaultPay;
    }

    static final class Prepaid {
        int balance;
        int amount;
        int tokenId;
    }

    static final class Postpaid {
        int day;
        int tokenId;
    }

    /** A card form handed out: whose, and the order it pays once the card is saved (or null). */
    static final class PendingForm {
        String msisdn;
        String scheme;
        String orderPhone;
        int orderAmount;
    }

    static final class Account {
        String passwordMd5;
        int wrongPasswords;
        boolean locked;
        final List<Card> cards = new ArrayList<>();
        Prepaid prepaid;
        Postpaid postpaid;
        final List<String[]> paidOrders = new ArrayList<>();   // {phone, amount} paid by auto-pay, result not yet fetched
    }

    static final class Data {
        final Map<String, Account> accounts = new HashMap<>();
        final Map<String, PendingForm> forms = new HashMap<>();
        int nextTokenId = 1;
        int nextForm = 1;
        List<Integer> amounts = Arrays.asList(50000, 100000, 200000, 500000);
        List<Integer> lowBalances = Arrays.asList(10000, 20000, 50000);
        List<Integer> paymentDays = Arrays.asList(5, 10, 15, 20, 25);

        Account account(String msisdn) {
            return accounts.computeIfAbsent(msisdn, k -> new Account());
        }
    }

    private static final Map<StubState, Data> DATA = new WeakHashMap<>();

    private static Data data(StubState state) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(state, st -> {
                Data d = new Data();
                if (st.seed.has("autoPay")) {
                    JsonObject o = st.seed.getAsJsonObject("autoPay");
                    if (o.has("amounts")) d.amounts = ints(o.getAsJsonArray("amounts"));
                    if (o.has("lowBalances")) d.lowBalances = ints(o.getAsJsonArray("lowBalances"));
                    if (o.has("paymentDays")) d.paymentDays = ints(o.getAsJsonArray("paymentDays"));
                }
                return d;
            });
        }
    }

    private static List<Integer> ints(JsonArray a) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsInt());
        return out;
    }

    /** The fields each request's checksum covers, before the device fields and the secret. */
    private static final Map<String, String[]> SIGNED = new HashMap<>();
    static {
        String[] none = {};
        for (String p : new String[] {"autopay/listCard", "autopay/checkPassword", "autopay/prepaidSetting/get",
                "autopay/postpaidSetting/get", "topup/requestOtp"}) SIGNED.put(p, none);
        SIGNED.put("autopay/createCard", new String[] {"cardscheme", "enable3dsecure"});
        SIGNED.put("autopay/topupAndSaveCard", new String[] {"phoneNumber", "promoCode", "cardscheme", "enable3dsecure",
                "orderAmount", "enableToken", "codeBank"});
        SIGNED.put("autopay/updatePassword", new String[] {"password"});
        SIGNED.put("autopay/resetPassword", new String[] {"otp", "new_password"});
        SIGNED.put("autopay/deleteCard", new String[] {"tokenId"});
        SIGNED.put("autopay/prepaidSetting", new String[] {"phoneNumber", "balance", "amount", "tokenId", "setting"});
        SIGNED.put("autopay/postpaidSetting", new String[] {"phoneNumber", "day", "tokenId", "setting"});
        SIGNED.put("autopay/pay", new String[] {"phoneNumber", "promoCode", "orderAmount", "tokenId"});
    }

    /** Requests whose checksum is keyed with the payment password. */
    private static final List<String> WITH_PASSWORD = Arrays.asList("autopay/deleteCard", "autopay/prepaidSetting",
            "autopay/postpaidSetting", "autopay/pay");

    static StubState.Reply handle(StubState state, String method, String path, Map<String, String> form,
                                  Map<String, String> query, String token) {
        if (!path.startsWith("autopay/") && !path.equals("topup/requestOtp") && !path.equals("topup/airTime")) return null;
        Data d = data(state);
        if (method.equals("POST") && path.equals("autopay/cardForm")) {
            synchronized (d) {
                return cardForm(state, d, form);
            }
        }
        if (method.equals("GET") && path.equals("autopay/cardForm/result")) {
            JsonObject body = new JsonObject();
            body.addProperty("status", query.getOrDefault("status", ""));
            return new StubState.Reply(200, body);
        }
        if (!method.equals("POST")) return null;
        if (path.equals("topup/airTime")) {
            if (!"quickpay".equals(form.get("channel")) && !"payonline".equals(form.get("channel"))) return null;
            synchronized (d) {
                return quickPayResult(state, d, form, token);
            }
        }
        if (!SIGNED.containsKey(path)) return null;
        StubState.Subscriber s = state.byToken(token);
        if (path.equals("topup/requestOtp") && (s == null || form.get("data") == null)) return null;
        if (s == null) return StubState.error(401, StubState.ERR_TOKEN, "The session token is missing or not valid.");
        Map<String, String> f = decode(s, form.get("data"), token);
        if (path.equals("topup/requestOtp") && (f == null || !checksum(f, SIGNED.get(path), "").equals(f.get("checksum")))) {
            return null;   // a scratch-card top-up's OTP: the top-up area's
        }
        if (f == null) return StubState.error(400 /* the app renews its token and sends again */, StubState.ERR_BAD_REQUEST, "The auto-pay request could not be read.");
        synchronized (d) {
            Account a = d.account(s.msisdn);
            String[] signed = SIGNED.get(path);
            if (WITH_PASSWORD.contains(path)) {
                StubState.Reply refused = checkPassword(a, f, signed);
                if (refused != null) return refused;
            } else if (path.equals("autopay/updatePassword")) {
                if (!checksum(f, signed, "").equals(f.get("checksum"))) return badChecksum();
                if (a.passwordMd5 != null) {
                    return refuse(ERR_PASSWORD_SET, "A payment password is already set. Use \"forgot password\" to change it.");
                }
            } else if (!checksum(f, signed, "").equals(f.get("checksum"))) {
                return badChecksum();
            }
            return serve(state, d, a, s, path, f);
        }
    }

    private static StubState.Reply serve(StubState state, Data d, Account a, StubState.Subscriber s, String path,
                                         Map<String, String> f) {
        String device = f.get("deviceId");
        JsonObject out = new JsonObject();
        switch (path) {
            case "topup/requestOtp": {
                StubState.Reply r = state.requestOtp(s.msisdn, device);
                return r.status == 200 ? r : refuse(r.body.getAsJsonObject().get("code").getAsString(),
                        r.body.getAsJsonObject().get("message").getAsString());
            }
            case "autopay/listCard": {
                JsonArray tokens = new JsonArray();
                for (Card c : a.cards) tokens.add(cardJson(a, c));
                out.add("tokens", tokens);
                return answer(s, device, out);
            }
            case "autopay/checkPassword":
                out.addProperty("isSuccess", a.passwordMd5 != null);
                return answer(s, device, out);
            case "autopay/updatePassword": {
                String md5 = f.getOrDefault("password", "");
                if (!md5.matches("[0-9a-f]{32}")) return refuse(StubState.ERR_BAD_REQUEST, "The password is not valid.");
                a.passwordMd5 = md5;
                a.wrongPasswords = 0;
                a.locked = false;
                out.addProperty("isSuccess", true);
                return answer(s, device, out);
            }
            case "autopay/resetPassword": {
                StubState.Reply wrong = state.useOtp(s.msisdn, f.get("otp"));
                if (wrong != null) {
                    JsonObject body = wrong.body.getAsJsonObject();
                    return refuse(body.get("code").getAsString(), body.get("message").getAsString());
                }
                String md5 = f.getOrDefault("new_password", "");
                if (!md5.matches("[0-9a-f]{32}")) return refuse(StubState.ERR_BAD_REQUEST, "The password is not valid.");
                a.passwordMd5 = md5;
                a.wrongPasswords = 0;
                a.locked = false;
                out.addProperty("isSuccess", true);
                return answer(s, device, out);
            }
            case "autopay/createCard":
            case "autopay/topupAndSaveCard": {
                if (a.passwordMd5 == null) return refuse(ERR_NO_PASSWORD, "Set a payment password before adding a card.");
                PendingForm p = new PendingForm();
                p.msisdn = s.msisdn;
                p.scheme = f.getOrDefault("cardscheme", "CreditCard");
                if (path.equals("autopay/topupAndSaveCard")) {
                    StubState.Subscriber target = state.subscriber(f.get("phoneNumber"));
                    if (target == null) return refuse(StubState.ERR_NOT_FOUND, "The number is not a subscriber of the network.");
                    Integer amount = amount(f.get("orderAmount"));
                    if (amount == null) return refuse(StubState.ERR_BAD_REQUEST, "The amount is not valid.");
                    p.orderPhone = target.msisdn;
                    p.orderAmount = amount;
                }
                String ref = "F" + (d.nextForm++);
                d.forms.put(ref, p);
                out.addProperty("form", "<html><body><form method=\"post\" action=\"autopay/cardForm\">"
                        + "<input type=\"hidden\" name=\"ref\" value=\"" + ref + "\"/>"
                        + "<input name=\"cardNumber\" inputmode=\"numeric\" placeholder=\"Card number\"/>"
                        + "<input name=\"expiry\" placeholder=\"MM/YY\"/>"
                        + "<input name=\"holder\" placeholder=\"Name on card\"/>"
                        + "<button type=\"submit\">Save card</button></form></body></html>");
                out.addProperty("url", StubServer.baseUrl() + "autopay/cardForm");
                return answer(s, device, out);
            }
            case "autopay/deleteCard": {
                Card c = card(a, f.get("tokenId"));
                if (c == null) return refuse(ERR_NO_CARD, "This card is not saved.");
                a.cards.remove(c);
                if (a.prepaid != null && a.prepaid.tokenId == c.tokenId) a.prepaid = null;
                if (a.postpaid != null && a.postpaid.tokenId == c.tokenId) a.postpaid = null;
                if (c.defaultPay && !a.cards.isEmpty()) a.cards.get(0).defaultPay = true;
                out.addProperty("isSuccess", true);
                return answer(s, device, out);
            }
            case "autopay/prepaidSetting/get": {
                JsonArray amounts = new JsonArray();
                for (int v : d.amounts) amounts.add(obj("amount", v));
                JsonArray lows = new JsonArray();
                for (int v : d.lowBalances) lows.add(obj("low_balance", v));
                JsonArray setting = new JsonArray();
                if (a.prepaid != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("amount", a.prepaid.amount);
                    o.addProperty("balance", a.prepaid.balance);
                    o.addProperty("msisdn_from", s.msisdn);
                    o.addProperty("msisdn_to", s.msisdn);
                    o.addProperty("tokenId", a.prepaid.tokenId);
                    o.addProperty("token_number", card(a, String.valueOf(a.prepaid.tokenId)).number);
                    setting.add(o);
                }
                out.add("amount_topup", amounts);
                out.add("prepaid", lows);
                out.add("setting_prepaid", setting);
                return answer(s, device, out);
            }
            case "autopay/postpaidSetting/get": {
                JsonArray days = new JsonArray();
                for (int v : d.paymentDays) {
                    JsonObject o = obj("date_payment", v);
                    o.addProperty("is_using", a.postpaid != null && a.postpaid.day == v);
                    days.add(o);
                }
                JsonArray setting = new JsonArray();
                if (a.postpaid != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("day", a.postpaid.day);
                    o.addProperty("msisdn_from", s.msisdn);
                    o.addProperty("msisdn_to", s.msisdn);
                    o.addProperty("tokenId", a.postpaid.tokenId);
                    o.addProperty("token_number", card(a, String.valueOf(a.postpaid.tokenId)).number);
                    setting.add(o);
                }
                out.add("postpaid", days);
                out.add("setting_postpaid", setting);
                return answer(s, device, out);
            }
            case "autopay/prepaidSetting": {
                if (!"prepaid".equalsIgnoreCase(s.subType)) return refuse(ERR_BAD_SETTING, "Auto top-up is for prepaid subscribers.");
                if (!"true".equals(f.get("setting"))) {
                    a.prepaid = null;
                } else {
                    Integer balance = amount(f.get("balance"));
                    Integer amount = amount(f.get("amount"));
                    if (balance == null || !d.lowBalances.contains(balance) || amount == null || !d.amounts.contains(amount)) {
                        return refuse(ERR_BAD_SETTING, "Choose a balance threshold and a top-up amount from the lists.");
                    }
                    if (card(a, f.get("tokenId")) == null) return refuse(ERR_NO_CARD, "Choose a saved card.");
                    Prepaid p = new Prepaid();
                    p.balance = balance;
                    p.amount = amount;
                    p.tokenId = Integer.parseInt(f.get("tokenId"));
                    a.prepaid = p;
                }
                out.addProperty("isSuccess", true);
                return answer(s, device, out);
            }
            case "autopay/postpaidSetting": {
                if (!"postpaid".equalsIgnoreCase(s.subType)) return refuse(ERR_BAD_SETTING, "Auto-payment of the bill is for postpaid subscribers.");
                if (!"true".equals(f.get("setting"))) {
                    a.postpaid = null;
                } else {
                    Integer day = amount(f.get("day"));
                    if (day == null || !d.paymentDays.contains(day)) return refuse(ERR_BAD_SETTING, "Choose a payment day from the list.");
                    if (card(a, f.get("tokenId")) == null) return refuse(ERR_NO_CARD, "Choose a saved card.");
                    Postpaid p = new Postpaid();
                    p.day = day;
                    p.tokenId = Integer.parseInt(f.get("tokenId"));
                    a.postpaid = p;
                }
                out.addProperty("isSuccess", true);
                return answer(s, device, out);
            }
            default: {   // autopay/pay
                Card c = card(a, f.get("tokenId"));
                if (c == null) return refuse(ERR_NO_CARD, "This card is not saved.");
                StubState.Subscriber target = state.subscriber(f.get("phoneNumber"));
                if (target == null) return refuse(StubState.ERR_NOT_FOUND, "The number is not a subscriber of the network.");
                Integer amount = amount(f.get("orderAmount"));
                if (amount == null) return refuse(StubState.ERR_BAD_REQUEST, "The amount is not valid.");
                TopupArea.credit(state, target, amount, c.number);
                a.paidOrders.add(new String[] {target.msisdn, String.valueOf(amount)});
                out.addProperty("isSuccess", true);
                return answer(s, device, out);
            }
        }
    }

    /** Null when the checksum is keyed with the subscriber's password, else the refusal. */
    private static StubState.Reply checkPassword(Account a, Map<String, String> f, String[] signed) {
        if (a.passwordMd5 == null) return refuse(ERR_NO_PASSWORD, "No payment password is set.");
        if (a.locked) return locked();
        if (checksum(f, signed, a.passwordMd5).equals(f.get("checksum"))) {
            a.wrongPasswords = 0;
            return null;
        }
        if (++a.wrongPasswords >= WRONG_PASSWORDS_BEFORE_LOCK) {
            a.locked = true;
            return locked();
        }
        return refuse(ERR_WRONG_PASSWORD, "The payment password is not correct.");
    }

    private static StubState.Reply locked() {
        return refuse(ERR_PASSWORD_LOCKED, "The payment password was entered wrongly " + WRONG_PASSWORDS_BEFORE_LOCK
                + " times and is locked. Reset it with \"forgot password\".");
    }

    /** The card form page's post: saves the card, pays the form's order if it has one. */
    private static StubState.Reply cardForm(StubState state, Data d, Map<String, String> form) {
        PendingForm p = d.forms.remove(form.getOrDefault("ref", ""));
        if (p == null) return StubState.error(404, StubState.ERR_NOT_FOUND, "This card form has expired.");
        String digits = form.getOrDefault("cardNumber", "").replaceAll("\\D+", "");
        boolean valid = digits.length() >= 12 && digits.length() <= 19 && luhn(digits)
                && form.getOrDefault("expiry", "").matches("(0[1-9]|1[0-2])/\\d\\d");
        JsonObject body = new JsonObject();
        if (!valid) {
            body.addProperty("status", "failed");
            body.addProperty("message", "The card details are not valid.");
            body.addProperty("resultUrl", StubServer.baseUrl() + "autopay/cardForm/result?status=failed");
            return new StubState.Reply(200, body);
        }
        Account a = d.account(p.msisdn);
        Card c = new Card();
        c.tokenId = d.nextTokenId++;
        c.number = digits.substring(0, 6) + "******" + digits.substring(digits.length() - 4);
        c.type = "AtmCard".equalsIgnoreCase(p.scheme) ? "ATMCARD" : digits.startsWith("4") ? "VISA" : digits.startsWith("5") ? "MASTER" : "JCB";
        c.defaultPay = a.cards.isEmpty();
        a.cards.add(c);
        if (p.orderPhone != null) {
            TopupArea.credit(state, state.subscriber(p.orderPhone), p.orderAmount, c.number);
            a.paidOrders.add(new String[] {p.orderPhone, String.valueOf(p.orderAmount)});
        }
        body.addProperty("status", "success");
        body.addProperty("tokenId", c.tokenId);
        body.addProperty("resultUrl", StubServer.baseUrl() + "autopay/cardForm/result?status=success");
        return new StubState.Reply(200, body);
    }

    /** The top-up's result for an order auto-pay has paid; null for any other (another area's). */
    private static StubState.Reply quickPayResult(StubState state, Data d, Map<String, String> form, String token) {
        StubState.Subscriber s = state.byToken(token);
        StubState.Subscriber target = state.subscriber(form.get("phoneNumber"));
        Integer amount = amount(form.get("amount"));
        if (s == null || target == null || amount == null || !d.accounts.containsKey(s.msisdn)) return null;
        List<String[]> orders = d.accounts.get(s.msisdn).paidOrders;
        for (String[] o : orders) {
            if (o[0].equals(target.msisdn) && o[1].equals(String.valueOf(amount))) {
                orders.remove(o);
                JsonObject result = new JsonObject();   // model.remote.TopupResult
                result.addProperty("isSuccess", true);
                result.addProperty("valueTopupSuccess", amount);
                BalanceArea.addStagePoints(state, target, "TOPUP", amount, result);
                GameArea.addTopupDraw(state, target, amount, result);
                return new StubState.Reply(200, result);
            }
        }
        return null;
    }

    // --- the protocol encoding ------------------------------------------------------------------

    /** The fields of the request, or null when it does not read with the subscriber's key. */
    static Map<String, String> decode(StubState.Subscriber s, String data, String token) {
        if (data == null || data.isEmpty() || token == null) return null;
        String key = CryptoHelper.INSTANCE.scrambleMsisdn(s.msisdn, token);
        String plain = key.isEmpty() ? null : CryptoHelper.INSTANCE.decrypt(data, key);
        if (plain == null) return null;
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : plain.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return fields.containsKey("checksum") && fields.containsKey("deviceId") ? fields : null;
    }

    /** AutoPayRequest's checksum: the signed fields, the app and device fields, hashWithSalt(secret). */
    static String checksum(Map<String, String> f, String[] signed, String secretMd5) {
        List<String> params = new ArrayList<>();
        for (String name : signed) params.add(f.getOrDefault(name, ""));
        for (String name : new String[] {"appVersion", "osName", "osVersion", "deviceName", "deviceId"}) {
            params.add(f.getOrDefault(name, ""));
        }
        params.add(CryptoHelper.INSTANCE.hashWithSalt(secretMd5));
        return CryptoHelper.INSTANCE.hashParams(params);
    }

    /** {"result": the JSON encrypted with the key of the subscriber's number and the device}. */
    private static StubState.Reply answer(StubState.Subscriber s, String deviceId, JsonObject result) {
        String key = CryptoHelper.INSTANCE.encodeMsisdn(s.msisdn, deviceId == null ? "" : deviceId);
        if (key.isEmpty()) return refuse(StubState.ERR_BAD_REQUEST, "The device id is not valid.");
        JsonObject body = new JsonObject();   // data.response.AutoPayResultResponse
        body.addProperty("result", CryptoHelper.INSTANCE.encrypt(new Gson().toJson(result), key));
        return new StubState.Reply(200, body);
    }

    private static JsonObject cardJson(Account a, Card c) {
        JsonObject o = new JsonObject();   // model.remote.CardToken
        o.addProperty("tokenId", c.tokenId);
        o.addProperty("token_number", c.number);
        o.addProperty("card_type", c.type);
        o.addProperty("default_pay", c.defaultPay);
        o.addProperty("use_autopay", (a.prepaid != null && a.prepaid.tokenId == c.tokenId)
                || (a.postpaid != null && a.postpaid.tokenId == c.tokenId));
        return o;
    }

    private static Card card(Account a, String tokenId) {
        for (Card c : a.cards) {
            if (String.valueOf(c.tokenId).equals(tokenId)) return c;
        }
        return null;
    }

    /** A positive amount from "50000", "50.000" or "50.000 VND", else null. */
    private static Integer amount(String text) {
        String digits = text == null ? "" : text.replaceAll("\\D+", "");
        if (digits.isEmpty() || digits.length() > 9) return null;
        int v = Integer.parseInt(digits);
        return v > 0 ? v : null;
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int n = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) n = n * 2 > 9 ? n * 2 - 9 : n * 2;
            sum += n;
        }
        return sum % 10 == 0;
    }

    private static JsonObject obj(String key, int value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static StubState.Reply badChecksum() {
        return refuse(StubState.ERR_BAD_REQUEST, "The request's checksum does not match.");
    }

    private static StubState.Reply refuse(String code, String message) {
        return StubState.error(REFUSED, code, message);
    }
}
