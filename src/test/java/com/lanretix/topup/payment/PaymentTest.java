/*
 * Drives the app's online top-up under Robolectric against StubServer. Each test logs in, opens
 * the payment screen through payScreen, acts on its bank page or its card page, and then checks
 * the balance and history that the app component reads back from the server. The payment pages the
 * app opens in its in-app browser are handled by Browser. It fetches or takes the page, posts the
 * form over plain HTTP, and hands the next URL to the activity's WebViewClient so the app sees the
 * payment end. Its returnTo then routes the browser's result back to the activity that started it.
 * The main looper is idled after clicks so that posted UI work runs before the next assertion.
 */
package com.lanretix.topup.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.chip.Chip;
import com.google.gson.JsonParser;
import com.lanretix.topup.R;
import com.lanretix.topup.ServerTest;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.data.response.AutoPayRequest;
import com.lanretix.topup.model.remote.CardToken;
import com.lanretix.topup.model.remote.CreditCard;
import com.lanretix.topup.ui.activity.MainActivity;
import com.lanretix.topup.ui.activity.WebBrowserActivity;
import com.lanretix.topup.ui.fragment.autotopup.SetPasswordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StubServer;
import unnamed.BankListFragment;
import unnamed.CardListFragment;
import unnamed.ConfigurationHelper;
import unnamed.FaqFragment;
import unnamed.LayoutMoneyBinding;
import unnamed.PayOnlineFragment;
import unnamed.TopUpMainFragment;

/** Online payment against the stand-in server: ATM/bank payment, saved credit cards, the gateway's form pages. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends ServerTest {

    /** The app keeps the first Application it sees (one per process on a device); each test here has a new one. */
    @After
    public void forgetApplication() {
        // Runs after every test, including failed ones, so no test inherits the singleton built
        // for an earlier one.
        ConfigurationHelper.instance = null;
    }

    /** The top-up tab, the number typed in, then its online payment part, once banks and saved cards are loaded. */
    static PayOnlineFragment payScreen(MainActivity main, String number) throws Exception {
        // Index 2 is the tab whose current fragment becomes TopUpMainFragment. await polls the
        // supplier until it returns non-null, so the cast only happens once that fragment is
        // current.
        main.selectTab(2);
        TopUpMainFragment hub = await(() -> main.getCurrentFragment() instanceof TopUpMainFragment
                ? (TopUpMainFragment) main.getCurrentFragment() : null);
        // The number is typed before primaryLayout is clicked, and that click is what leads to the
        // PayOnlineFragment awaited next.
        hub.binding.phoneInput.setText(number);
        hub.binding.primaryLayout.performClick();
        PayOnlineFragment pay = await(() -> main.getCurrentFragment() instanceof PayOnlineFragment
                ? (PayOnlineFragment) main.getCurrentFragment() : null);
        // Returning null until both banksDialog and creditCards are set makes await wait for both
        // pages to load, so callers can open the bank dialog or read the card list at once.
        await(() -> pay.bankListFragment.banksDialog != null && pay.cardListFragment.creditCards != null ? Boolean.TRUE : null);
        return pay;
    }

    static int balance(Activity activity) {
        // The balance comes from the app component, blocking on the first emission, so the value
        // is the server's answer rather than a screen's text.
        return TopupApplication.getApp(activity).getAppComponent().getUserInfo("7.2").toBlocking().first().getMainBalance().intValue();
    }

    static String latestTopup(Activity activity) {
        // get(0).get(0) is the first entry of the first group in the history. The tests treat it
        // as the newest top-up, so after a 50.000 payment it reads "50000" with no dots.
        return TopupApplication.getApp(activity).getAppComponent().getTopupHistory().toBlocking().first().get(0).get(0).getAmount();
    }

    static List<CreditCard> savedCards(Activity activity) {
        // The server's list of saved cards, read directly through the app component.
        return TopupApplication.getApp(activity).getAppComponent().getCreditCards().toBlocking().first();
    }

    /** The first view under root whose text starts with text. */
    static View find(View root, String text) {
        // Search is depth-first and pre-order: the root wins before its children, and children are
        // tried in index order, so the first match in layout order is returned. The startsWith
        // test lets callers pass a prefix, such as a card row's brand and masked number.
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Returns null when nothing matches, and callers that dereference it then fail with a
        // NullPointerException instead of an assertion message.
        return null;
    }

    static Chip chip(LayoutMoneyBinding chips, String amount) {
        // The cast assumes the first view whose text starts with the amount is a Chip. For
        // example, "50.000" finds the chip labelled "50.000", but any earlier text beginning the
        // same way would be found first.
        return (Chip) find(chips.getRoot(), amount);
    }

    static void chooseBank(BankListFragment bank, String name) throws Exception {
        // Clicking the bank row opens banksDialog, and the idle lets the show run before isShowing
        // is checked.
        bank.binding.bankLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bank.banksDialog.isShowing());
        ((View) find(bank.banksDialog.getWindow().getDecorView(), name).getParent()).performClick();   // the bank's row
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog having closed shows the row click was taken as a choice.
        assertFalse(bank.banksDialog.isShowing());
        assertEquals(name, bank.binding.bankNameText.getText().toString());   // the row shows the chosen bank
    }

    /** Ticks the saved card whose row starts with the text. */
    static void chooseCard(CardListFragment cards, String text) {
        // The matched view itself is clicked, and the idle lets the selection settle before the
        // caller picks an amount or deletes.
        find(cards.binding.cardList, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing alert dialog with a text that starts with the given one, once it shows. */
    static AlertDialog alertWith(String text) throws InterruptedException {
        // shownDialog returns null while no matching dialog shows, so await keeps polling. The
        // cast holds because the predicate only accepts AlertDialog.
        return (AlertDialog) await(() -> shownDialog(d -> d instanceof AlertDialog && find(d.getWindow().getDecorView(), text) != null));
    }

    static void tap(AlertDialog dialog, String label) {
        // The negative button is tried before the positive one, so if both carried the same label
        // the negative one would be clicked.
        for (int which : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            Button button = dialog.getButton(which);
            if (button != null && button.getText().toString().equals(label)) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when neither button exists or neither carries the label, so a changed button
        // text fails the test here.
        throw new AssertionError("no button " + label);
    }

    /** The screen of this type once it is started for a result (earlier starts stay in the record). */
    static ShadowActivity.IntentForResult startedForResult(Activity from, Class<? extends Activity> type) throws Exception {
        return await(() -> {
            // The queue head is peeked first, so a start of another type is not consumed. Only a
            // matching head is taken with getNext; otherwise the poll repeats.
            ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
            return next != null && type.getName().equals(next.intent.getComponent().getClassName())
                    ? shadowOf(from).getNextStartedActivityForResult() : null;
        });
    }

    static String http(String method, String url, String body) throws Exception {
        // Talks to the server directly, outside the app, the way the WebView would.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        // A null body opens no output stream, so GET sends nothing; a non-null body is sent
        // form-encoded in UTF-8.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Status 400 and above reads the error stream, so a refusal page comes back as text
        // instead of getInputStream throwing.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        }
    }

    static String unescape(String s) {
        // &amp; is replaced last so that an escaped entity stays escaped once. For example,
        // "&amp;quot;" becomes "&quot;" and not a quote.
        return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /**
     * The in-app browser the app opened for a payment page (with this request code), doing what a
     * WebView does: it shows the page (the form it was handed or the page of its URL), submits the
     * form as the user filled it, and follows the answer page's refresh (or the auto-pay card
     * form's resultUrl), which the app's WebViewClient sees start to load.
     */
    static final class Browser {
        /**
         * Kept so that returnTo can hand the result back under the same intent and request code.
         */
        final ShadowActivity.IntentForResult started;
        final WebBrowserActivity activity;
        /**
         * The HTML being shown, replaced by each submit with the server's answer.
         */
        String page;

        Browser(Activity main, int requestCode) throws Exception {
            // The request code tells which flow opened the browser: these tests expect 6 for
            // adding a card, 7 for the card form and 8 for ATM.
            started = startedForResult(main, WebBrowserActivity.class);
            assertEquals(requestCode, started.requestCode);
            // setup() runs create, start and resume, so the page has been given to webView before
            // the shadow is read.
            activity = Robolectric.buildActivity(WebBrowserActivity.class, started.intent).setup().get();
            ShadowWebView web = shadowOf(activity.webView);
            // The app either hands the WebView HTML directly through loadDataWithBaseURL or gives
            // it a URL. In the second case the page is fetched with GET as the WebView would.
            page = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : http("GET", web.getLastLoadedUrl(), null);
        }

        /** Fills the shown form (name, value pairs) and submits it. */
        void submit(String... entries) throws Exception {
            // Only the first form's action is used, and the regex needs the action in double
            // quotes inside the opening form tag.
            Matcher action = Pattern.compile("<form[^>]*action=\"([^\"]*)\"").matcher(page);
            assertTrue(page, action.find());
            Map<String, String> fields = new LinkedHashMap<>();
            // Every named input is collected in page order, hidden ones included, so the post
            // carries what the server put in the form.
            Matcher input = Pattern.compile("<input[^>]*>").matcher(page);
            while (input.find()) {
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(input.group());
                Matcher value = Pattern.compile("value=\"([^\"]*)\"").matcher(input.group());
                // Inputs without a name are skipped, and a named input without a value attribute
                // posts an empty string.
                if (name.find()) fields.put(name.group(1), value.find() ? unescape(value.group(1)) : "");
            }
            // entries are name, value pairs. A name the form lacks fails the test instead of
            // adding a field; an odd count would index past the end.
            for (int i = 0; i < entries.length; i += 2) {
                assertTrue("no field " + entries[i], fields.containsKey(entries[i]));
                fields.put(entries[i], entries[i + 1]);
            }
            StringBuilder body = new StringBuilder();
            // The LinkedHashMap keeps form order, so the body is name=value pairs joined by '&' in
            // field order, each part URL-encoded in UTF-8.
            for (Map.Entry<String, String> f : fields.entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(f.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(f.getValue(), "UTF-8"));
            }
            // The action is resolved against the server's base URL, so a relative action works and
            // an absolute one passes through unchanged.
            page = http("POST", new URL(new URL(StubServer.baseUrl()), unescape(action.group(1))).toString(), body.toString());
            // The next URL comes from a JSON answer's resultUrl, or else from a zero-delay meta
            // refresh. A page with neither, such as a validation error, leaves the browser showing
            // that page.
            Matcher refresh = Pattern.compile("http-equiv=\"refresh\" content=\"0;url=([^\"]*)\"").matcher(page);
            String next = page.startsWith("{") ? JsonParser.parseString(page).getAsJsonObject().get("resultUrl").getAsString()
                    : refresh.find() ? unescape(refresh.group(1)) : null;
            if (next != null) {
                // Only onPageStarted is reported with the next URL, and nothing is loaded.
                // returnTo later asserts that the app's client finished the activity in response.
                activity.webView.getWebViewClient().onPageStarted(activity.webView, next, null);
            }
        }

        /** The closed browser's result goes back to the screen that started it. */
        void returnTo(Activity main) {
            // Fails when the app did not finish the browser on the result URL.
            assertTrue(activity.isFinishing());
            // The browser's result code and data reach the starter's onActivityResult under the
            // original intent. Idling runs the follow-up, such as the success dialog.
            shadowOf(main).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Pays 50.000 by ATM with Vietcombank through the gateway's form, up to the success dialog. */
    static void payFiftyThousandByAtm(MainActivity main, PayOnlineFragment pay) throws Exception {
        BankListFragment bank = pay.bankListFragment;
        // Chooses the bank and the 50.000 chip and pays; the pay button must start the browser
        // with request code 8.
        chooseBank(bank, "VCB");
        chip(bank.binding.chips, "50.000").performClick();
        bank.binding.payButton.performClick();

        Browser browser = new Browser(main, 8);
        // The gateway's first page must name the chosen bank and show "50.000 VND".
        assertTrue(browser.page, browser.page.contains("Vietcombank") && browser.page.contains("50.000 VND"));
        browser.submit("cardNumber", "9704360000001234", "cardHolder", "NGUYEN VAN AN");
        browser.returnTo(main);
        // The success text with the dotted amount shows the browser's result reached the payment
        // screen.
        alertWith(main.getString(R.string.success_topup_online, "50.000"));
    }

    @Test
    public void payingFiftyThousandByAtmWithAListedBankGoesThroughTheFormAndRaisesTheBalance() throws Exception {
        MainActivity main = login("0912345678");
        int before = balance(main);
        PayOnlineFragment pay = payScreen(main, "0912345678");
        payFiftyThousandByAtm(main, pay);
        // The balance rises by exactly the amount paid, and history stores it without dots.
        assertEquals(before + 50000, balance(main));
        assertEquals("50000", latestTopup(main));
    }

    @Test
    public void afterGoingToTheFaqAndBackAnAtmPaymentGoesThrough() throws Exception {
        MainActivity main = login("0912345678");
        PayOnlineFragment pay = payScreen(main, "0912345678");
        // The drawer's FAQ, then back: the payment screen's view is made again, its pages kept.
        main.itemFaq.performClick();
        await(() -> main.getCurrentFragment() instanceof FaqFragment && pay.getView() == null ? Boolean.TRUE : null);
        main.onBackPressed();
        await(() -> pay.isResumed() && pay.getView() != null ? Boolean.TRUE : null);
        payFiftyThousandByAtm(main, pay);
    }

    @Test
    public void anAmountUnderTheMinimumIsRefusedAndTheMinimumIsTaken() throws Exception {
        MainActivity main = login("0912345678");
        int before = balance(main);
        PayOnlineFragment pay = payScreen(main, "0912345678");
        BankListFragment bank = pay.bankListFragment;
        chooseBank(bank, "VCB");
        // Typing "9999" shows "9.999" because the input groups thousands with dots. Being below
        // 10000, it leaves submitEnabled false.
        bank.binding.amountInput.setText("9999");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9.999", bank.binding.amountInput.getText().toString());
        assertFalse(bank.viewModel.submitEnabled.get());
        // Clicking anyway starts no activity and leaves the balance unchanged.
        bank.binding.payButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(before, balance(main));

        // Exactly 10000 is the smallest amount that enables submit.
        bank.binding.amountInput.setText("10000");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bank.viewModel.submitEnabled.get());
    }

    @Test
    public void payingWithASavedCardRaisesTheBalance() throws Exception {
        MainActivity main = login("0912345678");
        int before = balance(main);
        PayOnlineFragment pay = payScreen(main, "0912345678");
        // The first tab is the ATM page with its banks, the second the credit cards.
        assertEquals("ATM card", texts(pay.binding.tabLayout.getTabAt(0).getCustomView()).trim());
        assertEquals("Credit card", texts(pay.binding.tabLayout.getTabAt(1).getCustomView()).trim());
        // Page 1 of the pager is the credit-card page, as the second tab's label shows.
        pay.binding.viewPager.setCurrentItem(1);
        CardListFragment cards = pay.cardListFragment;
        // The saved card is listed as soon as the tab opens.
        await(() -> find(cards.binding.cardList, "VISA 411111xxxxxx1111") != null && cards.binding.cardList.isShown() ? Boolean.TRUE : null);
        // Matched by prefix, because the row text begins with the brand and the masked number.
        chooseCard(cards, "VISA 411111xxxxxx1111");
        chip(cards.binding.amountChips, "20.000").performClick();
        cards.binding.payButton.performClick();
        // A saved card is confirmed in an in-app dialog naming its masked number, and no browser
        // opens.
        tap(alertWith("Top up 0912345678 with card 411111xxxxxx1111"), main.getString(R.string.yes));
        alertWith(main.getString(R.string.success_topup_online, "20.000"));
        assertEquals(before + 20000, balance(main));
        assertEquals("20000", latestTopup(main));
    }

    @Test
    public void withoutASavedCardTheCardFormPaysAndRaisesTheBalance() throws Exception {
        MainActivity main = login("0901111222");
        int before = balance(main);
        PayOnlineFragment pay = payScreen(main, "0901111222");
        pay.binding.viewPager.setCurrentItem(1);
        CardListFragment cards = pay.cardListFragment;
        chip(cards.binding.amountChips, "30.000").performClick();
        cards.binding.payButton.performClick();
        // With no saved card the confirmation is a question, and its enter button opens the card
        // form in the browser with request code 7.
        tap(alertWith("Top up 0901111222 by credit card?"), main.getString(R.string.enter));

        Browser browser = new Browser(main, 7);
        // This form asks for expiry and cvv as well, and a misspelled field name would fail
        // submit.
        browser.submit("cardNumber", "4111111111111111", "cardHolder", "LE VAN CUONG", "expiry", "12/35", "cvv", "123");
        browser.returnTo(main);
        alertWith(main.getString(R.string.success_topup_online, "30.000"));
        assertEquals(before + 30000, balance(main));
    }

    @Test
    public void aCardAddedThroughTheFormIsListedAndDeletingItRemovesIt() throws Exception {
        MainActivity main = login("0905555666");
        PayOnlineFragment pay = payScreen(main, "0905555666");
        pay.binding.viewPager.setCurrentItem(1);
        CardListFragment cards = pay.cardListFragment;
        // This subscriber starts with no saved cards.
        assertTrue(cards.creditCards.isEmpty());
        // Adding a card opens the browser with request code 6.
        cards.binding.addCardButton.performClick();

        Browser browser = new Browser(main, 6);
        // The first number fails the server's check. The answer page shows the error and has no
        // refresh, so the browser stays open and still holds a form for the next submit.
        browser.submit("cardNumber", "5555555555554440", "cardHolder", "PHAM THI DUNG", "expiry", "12/35", "cvv", "123");
        assertTrue(browser.page, browser.page.contains("The card number is not valid."));
        assertFalse(browser.activity.isFinishing());
        // Spaces in the number are accepted, and the card is then listed with the last four digits
        // 4444.
        browser.submit("cardNumber", "5555 5555 5555 4444", "cardHolder", "PHAM THI DUNG", "expiry", "12/35", "cvv", "123");
        browser.returnTo(main);
        // The list reloads after the result, so the wait is for exactly one card.
        await(() -> cards.creditCards.size() == 1 ? Boolean.TRUE : null);
        chooseCard(cards, "MASTERCARD 555555xxxxxx4444");

        // Deleting goes through a confirm dialog, and afterwards both the screen's list and the
        // server's list are empty.
        cards.binding.deleteCardButton.performClick();
        tap(alertWith("Do you want to delete card 555555xxxxxx4444?"), main.getString(R.string.yes));
        await(() -> cards.creditCards.isEmpty() ? Boolean.TRUE : null);
        assertTrue(savedCards(main).isEmpty());
    }

    @Test
    public void toppingUpAndSavingTheCardPaysAndListsTheCardForAutoPay() throws Exception {
        MainActivity main = login("0908000001");
        int before = balance(main);
        PayOnlineFragment pay = payScreen(main, "0908000001");
        pay.binding.viewPager.setCurrentItem(1);
        CardListFragment cards = pay.cardListFragment;
        chip(cards.binding.amountChips, "50.000").performClick();
        // saveCardPayButton pays and also keeps the card for auto-pay.
        cards.binding.saveCardPayButton.performClick();
        tap(alertWith("Top up 0908000001 by credit card?"), main.getString(R.string.enter));

        // No payment password yet: its setup opens first (request code 6) and then the card form
        // with the order; the screen stays until the form ends (a finished screen drops its request).
        ShadowActivity.IntentForResult setup = startedForResult(main, SetPasswordActivity.class);
        // The password screen is built from the captured intent, and it is the activity that later
        // starts the card form.
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, setup.intent).setup().get();
        ((EditText) set.findViewById(R.id.edtPassword)).setText("123456");
        ((EditText) set.findViewById(R.id.edtConfirmPassword)).setText("123456");
        set.findViewById(R.id.btnOk).performClick();
        alertWith(set.getString(R.string.set_password_success)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After OK on the success dialog the screen must stay open, because it started the card
        // form and waits for its result.
        assertFalse(set.isFinishing());
        // Request code 7 again, but this time started from the password screen and not from main.
        Browser browser = new Browser(set, 7);
        // This form names the holder field "holder" and has no cvv, unlike the plain card form.
        browser.submit("cardNumber", "4111111111111111", "expiry", "12/35", "holder", "VO VAN EM");
        browser.returnTo(set);
        // The password screen's own result then goes back to main under the setup intent, which
        // brings the success dialog.
        shadowOf(main).receiveResult(setup.intent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        alertWith(main.getString(R.string.success_topup_online, "50.000"));
        assertEquals(before + 50000, balance(main));

        // With the password set, the card form opens at once from the payment screen.
        chip(cards.binding.amountChips, "20.000").performClick();
        // With a password already set, the browser is started from main directly.
        cards.binding.saveCardPayButton.performClick();
        tap(alertWith("Top up 0908000001 by credit card?"), main.getString(R.string.enter));
        browser = new Browser(main, 7);
        browser.submit("cardNumber", "5555555555554444", "expiry", "12/35", "holder", "VO VAN EM");
        browser.returnTo(main);
        alertWith(main.getString(R.string.success_topup_online, "20.000"));
        assertEquals(before + 70000, balance(main));
        assertEquals("20000", latestTopup(main));
        // The auto-pay card list comes through the app component. The card saved first is listed
        // first, each as a brand and a number masked with six stars.
        List<CardToken> autoPayCards = TopupApplication.getApp(main).getAppComponent().getCardList(new AutoPayRequest().getListCardData(main))
                .toBlocking().first().convertToListAutoPayCard(main).getTokens();
        assertEquals("VISA-411111******1111", autoPayCards.get(0).getCardString());
        assertEquals("MASTER-555555******4444", autoPayCards.get(1).getCardString());
    }
}
