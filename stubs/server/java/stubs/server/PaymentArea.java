/*
 * Part of the stand-in for the app's backend (see StubServer): online payment (PayOnlineFragment,
 * BankListFragment, CardListFragment), with a payment gateway the server serves itself.
 *   GET  payment/banks              the banks of the ATM payment (seed "payment.banks")
 *   GET  payment/creditCards        the saved cards of the token's subscriber (seed "payment.savedCards")
 *   GET  payment/addCardForm        opens a gateway session that saves a card: Form {form: the page, url}
 *   POST payment/form               opens a gateway session that pays amount for phoneNumber;
 *                                   AtmCard (serviceCode = a listed bank): Form {url}, CreditCard: Form {form, url}
 *   GET  payment/gateway?txn=       the gateway's HTML form (card entries), which posts to
 *   POST payment/gateway            checks the entries: a payment is paid, a card saved, and the page
 *                                   goes on to payment/gateway/result?txn=..&status=success (the
 *                                   result URL WebBrowserActivity watches for); wrong entries show
 *                                   the form again with the reason; "Cancel" goes to status=cancel
 *   POST topup/airTime              channel "payonline": credits a paid payment of the token's
 *                                   subscriber for that number and amount, once
 *   POST payment/topupByCardToken   pays with a saved card of the subscriber and credits at once
 *   POST payment/deleteCard         removes a saved card of the subscriber
 * Credits go to the main balance and the top-up history (TopupArea.credit) and earn stage points
 * (BalanceArea.addStagePoints). Amounts are bounded by seed "payment.minAmount" and
 * "payment.maxAmount" (the app's own bounds, 10.000 to 50.000.000).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

final class PaymentArea {

    static final String ERR_AMOUNT = "620";
    static final String ERR_BANK = "621";
    static final String ERR_CARD = "622";
    static final String ERR_NOT_PAID = "623";

    static final class Card {
        String id;
        String owner;      // msisdn
        String provider;
        String alias;
    }

    /** A gateway session: a payment (pay) or a card to save (addCard). */
    static final class Session {
        String id;
        boolean addCard;
        String payer;      // msisdn of the token's subscriber
        String target;     // msisdn to credit
        int amount;
        boolean atm;
        JsonObject bank;
        boolean saveCard;
        String paidWith;   // history card_no once paid
        String status = "open";   // open, paid, credited (pay), done (addCard), cancel
    }

    static final class Data {
        final JsonArray banks = new JsonArray();
        final Map<String, Card> cards = new LinkedHashMap<>();
        final Map<String, Session> sessions = new LinkedHashMap<>();
        int min = 10000;
        int max = 50000000;
        int cardSerial;
    }

    private static final Map<StubState, Data> DATA = new WeakHashMap<>();

    private PaymentArea() {
    }

    private static Data data(StubState state) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(state, st -> {
                Data d = new Data();
                JsonObject seed = st.seed.has("payment") ? st.seed.getAsJsonObject("payment") : new JsonObject();
                if (seed.has("banks")) d.banks.addAll(seed.getAsJsonArray("banks").deepCopy());
                if (seed.has("minAmount")) d.min = seed.get("minAmount").getAsInt();
                if (seed.has("maxAmount")) d.max = seed.get("maxAmount").getAsInt();
                if (seed.has("savedCards")) {
                    for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("savedCards").entrySet()) {
                        for (JsonElement c : e.getValue().getAsJsonArray()) {
                            saveCard(d, StubState.normalize(e.getKey()), c.getAsString());
                        }
                    }
                }
                return d;
            });
        }
    }

    static StubState.Reply handle(StubState state, String method, String path, Map<String, String> form,
                                  Map<String, String> query, String token) {
        String call = method + " " + path;
        if (call.equals("POST topup/airTime") && !"payonline".equals(form.get("channel"))) return null;
        switch (call) {
            case "GET payment/gateway": case "POST payment/gateway": case "GET payment/gateway/result": {
                Data d = data(state);
                synchronized (d) {
                    return gateway(state, d, call, method.equals("GET") ? query : form);
                }
            }
            case "GET payment/banks": case "GET payment/creditCards": case "GET payment/addCardForm":
            case "POST payment/form": case "POST payment/topupByCardToken": case "POST payment/deleteCard":
            case "POST topup/airTime":
                break;
            default:
                return null;
        }
        StubState.Subscriber s = state.byToken(token);
        if (s == null) return StubState.error(401, StubState.ERR_TOKEN, "The session token is missing or not valid.");
        Data d = data(state);
        synchronized (d) {
            switch (call) {
                case "GET payment/banks":
                    return new StubState.Reply(200, d.banks.deepCopy());
                case "GET payment/creditCards": {
                    JsonArray list = new JsonArray();
                    for (Card c : d.cards.values()) {
                        if (!c.owner.equals(s.msisdn)) continue;
                        JsonObject o = new JsonObject();   // model.remote.CreditCard
                        o.addProperty("id", c.id);
                        o.addProperty("cardProvider", c.provider);
                        o.addProperty("ccNumberAlias", c.alias);
                        list.add(o);
                    }
                    return new StubState.Reply(200, list);
                }
                case "GET payment/addCardForm": {
                    Session session = open(d, s);
                    session.addCard = true;
                    return formReply(session, true);
                }
                case "POST payment/form":
                    return payForm(state, d, s, form);
                case "POST payment/topupByCardToken":
                    return payWithCard(state, d, s, form);
                case "POST payment/deleteCard": {
                    Card c = d.cards.get(form.getOrDefault("cardId", ""));
                    if (c == null || !c.owner.equals(s.msisdn)) return refuse(ERR_CARD, "This card is not one of your saved cards.");
                    d.cards.remove(c.id);
                    JsonObject body = new JsonObject();   // model.remote.ProcessResult
                    body.addProperty("isSuccess", true);
                    return new StubState.Reply(200, body);
                }
                default:   // POST topup/airTime, channel payonline
                    return creditPaid(state, d, s, form);
            }
        }
    }

    // --- app requests ------------------------------------------------------------------------

    private static Session open(Data d, StubState.Subscriber s) {
        Session session = new Session();
        session.id = UUID.randomUUID().toString().replace("-", "");
        session.payer = s.msisdn;
        d.sessions.put(session.id, session);
        return session;
    }

    /** The amount's digits within the bounds, or -1. */
    private static int amount(Data d, String text) {
        String digits = text == null ? "" : text.replaceAll("\\D+", "");
        if (digits.isEmpty() || digits.length() > 9) return -1;
        int value = Integer.parseInt(digits);
        return value >= d.min && value <= d.max ? value : -1;
    }

    private static StubState.Reply amountRefused(Data d) {
        return refuse(ERR_AMOUNT, "The amount must be between " + money(d.min) + " and " + money(d.max) + " VND.");
    }

    private static StubState.Reply payForm(StubState state, Data d, StubState.Subscriber s, Map<String, String> form) {
        StubState.Subscriber target = state.subscriber(form.get("phoneNumber"));
        if (target == null) return refuse(StubState.ERR_NOT_FOUND, "The number is not a subscriber of the network.");
        int amount = amount(d, form.get("amount"));
        if (amount < 0) return amountRefused(d);
        boolean atm = "AtmCard".equals(form.get("cardType"));
        JsonObject bank = null;
        if (atm) {
            for (JsonElement e : d.banks) {
                if (e.getAsJsonObject().get("code").getAsString().equals(form.get("serviceCode"))) bank = e.getAsJsonObject();
            }
            if (bank == null) return refuse(ERR_BANK, "Please choose one of the listed banks.");
        } else if (!"CreditCard".equals(form.get("cardType"))) {
            return refuse(StubState.ERR_BAD_REQUEST, "Unknown card type " + form.get("cardType") + ".");
        }
        Session session = open(d, s);
        session.target = target.msisdn;
        session.amount = amount;
        session.atm = atm;
        session.bank = bank;
        session.saveCard = "true".equals(form.get("saveCard"));
        return formReply(session, !atm);   // the app opens the ATM payment by URL, the card form as a page
    }

    private static StubState.Reply formReply(Session session, boolean withPage) {
        JsonObject body = new JsonObject();   // model.remote.Form
        if (withPage) body.addProperty("form", page(session, null));
        body.addProperty("url", StubServer.baseUrl() + "payment/gateway?txn=" + session.id);
        return new StubState.Reply(200, body);
    }

    private static StubState.Reply payWithCard(StubState state, Data d, StubState.Subscriber s, Map<String, String> form) {
        Card c = d.cards.get(form.getOrDefault("cardId", ""));
        if (c == null || !c.owner.equals(s.msisdn)) return refuse(ERR_CARD, "This card is not one of your saved cards.");
        StubState.Subscriber target = state.subscriber(form.get("phoneNumber"));
        if (target == null) return refuse(StubState.ERR_NOT_FOUND, "The number is not a subscriber of the network.");
        int amount = amount(d, form.get("amount"));
        if (amount < 0) return amountRefused(d);
        TopupArea.credit(state, target, amount, c.provider + " " + c.alias);
        return topupResult(state, target, amount);
    }

    private static StubState.Reply creditPaid(StubState state, Data d, StubState.Subscriber s, Map<String, String> form) {
        String target = StubState.normalize(form.get("phoneNumber"));
        String digits = form.getOrDefault("amount", "").replaceAll("\\D+", "");
        for (Session session : d.sessions.values()) {
            if (!session.addCard && session.status.equals("paid") && session.payer.equals(s.msisdn)
                    && session.target.equals(target) && String.valueOf(session.amount).equals(digits)) {
                session.status = "credited";
                TopupArea.credit(state, state.subscriber(target), session.amount, session.paidWith);
                return topupResult(state, state.subscriber(target), session.amount);
            }
        }
        return refuse(ERR_NOT_PAID, "No completed payment of this amount for this number was found.");
    }

    private static StubState.Reply topupResult(StubState state, StubState.Subscriber target, int amount) {
        JsonObject result = new JsonObject();   // model.remote.TopupResult
        result.addProperty("isSuccess", true);
        result.addProperty("valueTopupSuccess", amount);
        result.addProperty("title", "Top-up successful");
        result.addProperty("isLockedFromTopup", false);
        BalanceArea.addStagePoints(state, target, "TOPUP", amount, result);
        return new StubState.Reply(200, result);
    }

    // --- the gateway's pages -----------------------------------------------------------------

    private static StubState.Reply gateway(StubState state, Data d, String call, Map<String, String> in) {
        Session session = d.sessions.get(in.getOrDefault("txn", ""));
        if (session == null) return html(404, "<p>This payment session does not exist.</p>");
        if (call.equals("GET payment/gateway/result")) {
            if (session.status.equals("open") && "cancel".equals(in.get("status"))) session.status = "cancel";
            return html(200, "<p>" + (session.status.equals("cancel") ? "The payment was cancelled." : "Done.")
                    + " You can return to the app.</p>");
        }
        if (!session.status.equals("open")) return html(409, "<p>This payment session is already closed.</p>");
        if (call.equals("GET payment/gateway")) return html(200, body(session, null));

        String number = in.getOrDefault("cardNumber", "").replaceAll("[\\s-]+", "");
        String error = null;
        if (in.getOrDefault("cardHolder", "").trim().isEmpty()) error = "Please enter the card holder's name.";
        if (session.atm) {
            if (!number.matches("\\d{16,19}")) error = "The card number must have 16 to 19 digits.";
        } else {
            if (!number.matches("\\d{13,19}") || !luhn(number)) error = "The card number is not valid.";
            else if (!expiryValid(in.getOrDefault("expiry", ""))) error = "The expiry date (MM/YY) is not valid or has passed.";
            else if (!in.getOrDefault("cvv", "").matches("\\d{3,4}")) error = "The CVV must have 3 or 4 digits.";
        }
        if (error != null) return html(200, body(session, error));

        if (session.addCard || session.saveCard) saveCard(d, session.payer, number);
        session.paidWith = session.atm ? "ATM " + session.bank.get("shortName").getAsString() : provider(number) + " " + alias(number);
        session.status = session.addCard ? "done" : "paid";
        String result = StubServer.baseUrl() + "payment/gateway/result?txn=" + session.id + "&status=success";
        return html(200, "<meta http-equiv=\"refresh\" content=\"0;url=" + esc(result) + "\">"
                + "<p>" + (session.addCard ? "Your card was saved." : "The payment was accepted.")
                + " <a href=\"" + esc(result) + "\">Continue</a></p>");
    }

    /** The gateway's form page; error (or null) is shown above the form. */
    private static String page(Session session, String error) {
        return wrap(body(session, error));
    }

    private static String body(Session session, String error) {
        String base = StubServer.baseUrl();
        StringBuilder sb = new StringBuilder();
        if (session.addCard) {
            sb.append("<h3>Save a card</h3>");
        } else {
            sb.append("<h3>Pay ").append(money(session.amount)).append(" VND</h3><p>Top-up for ").append(session.target)
                    .append(session.atm ? " with an ATM card of " + esc(session.bank.get("name").getAsString()) : " by card").append("</p>");
        }
        if (error != null) sb.append("<p class=\"error\" style=\"color:red\">").append(esc(error)).append("</p>");
        sb.append("<form method=\"post\" action=\"").append(esc(base)).append("payment/gateway\">")
                .append("<input type=\"hidden\" name=\"txn\" value=\"").append(session.id).append("\">")
                .append("<p>Card number <input type=\"text\" name=\"cardNumber\" value=\"\" inputmode=\"numeric\"></p>")
                .append("<p>Card holder <input type=\"text\" name=\"cardHolder\" value=\"\"></p>");
        if (!session.atm) {
            sb.append("<p>Expiry (MM/YY) <input type=\"text\" name=\"expiry\" value=\"\"></p>")
                    .append("<p>CVV <input type=\"password\" name=\"cvv\" value=\"\" inputmode=\"numeric\"></p>");
        }
        sb.append("<p><button type=\"submit\">").append(session.addCard ? "Save" : "Pay").append("</button></p></form>")
                .append("<p><a href=\"").append(esc(base)).append("payment/gateway/result?txn=").append(session.id)
                .append("&amp;status=cancel\">Cancel</a></p>");
        return sb.toString();
    }

    private static String wrap(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>Payment gateway</title></head><body>" + body + "</body></html>";
    }

    private static StubState.Reply html(int status, String body) {
        return new StubState.Reply(status, null, wrap(body));
    }

    // --- cards -------------------------------------------------------------------------------

    private static void saveCard(Data d, String owner, String number) {
        Card c = new Card();
        c.id = "card" + (++d.cardSerial);
        c.owner = owner;
        c.provider = provider(number);
        c.alias = alias(number);
        d.cards.put(c.id, c);
    }

    private static String provider(String number) {
        if (number.startsWith("4")) return "VISA";
        if (number.matches("5[1-5].*|2[2-7].*")) return "MASTERCARD";
        if (number.startsWith("35")) return "JCB";
        if (number.matches("3[47].*")) return "AMEX";
        return "CARD";
    }

    private static String alias(String number) {
        return number.substring(0, 6) + "x".repeat(number.length() - 10) + number.substring(number.length() - 4);
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static boolean expiryValid(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\s*(\\d{2})\\s*/\\s*(\\d{2})\\s*").matcher(text);
        if (!m.matches()) return false;
        int month = Integer.parseInt(m.group(1));
        int year = 2000 + Integer.parseInt(m.group(2));
        Calendar now = Calendar.getInstance();
        return month >= 1 && month <= 12
                && (year > now.get(Calendar.YEAR) || year == now.get(Calendar.YEAR) && month >= now.get(Calendar.MONTH) + 1);
    }

    // --- helpers -----------------------------------------------------------------------------

    private static String money(int value) {
        return NumberFormat.getInstance(Locale.GERMAN).format(value);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A refusal the app shows (not 400 or 401: on those the app renews its token and sends again). */
    private static StubState.Reply refuse(String code, String message) {
        return StubState.error(TopupArea.REFUSED, code, message);
    }
}
