/*
 * End-to-end auto-pay tests driven through the real screens against StubServer. Each test logs in
 * with its own phone number and walks from one activity to the next: started builds the activity a
 * screen launched, and returnTo delivers a finished screen's result back and destroys it. tap
 * enforces the app's one-second gap between clicks on the same view, and pick clicks list rows by
 * their text. The shared flows (settings, card list, password setup, adding a card through the
 * card form, quick pay up to the password) are static helpers that the tests build on.
 */
package com.lanretix.topup.autopay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanretix.topup.R;
import com.lanretix.topup.ServerTest;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.ui.activity.MainActivity;
import com.lanretix.topup.ui.activity.WebBrowserActivity;
import com.lanretix.topup.ui.fragment.autotopup.InputPasswordActivity;
import com.lanretix.topup.ui.fragment.autotopup.ListCardActivity;
import com.lanretix.topup.ui.fragment.autotopup.PaymentSettingsActivity;
import com.lanretix.topup.ui.fragment.autotopup.PostPaidAutoTopupActivity;
import com.lanretix.topup.ui.fragment.autotopup.PrepaidAutoTopupActivity;
import com.lanretix.topup.ui.fragment.autotopup.QuickPayActivity;
import com.lanretix.topup.ui.fragment.autotopup.ResetPasswordOtpActivity;
import com.lanretix.topup.ui.fragment.autotopup.SetPasswordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StubServer;
import unnamed.ConfigurationHelper;
import unnamed.RegistrationCardAdapter;
import unnamed.TopUpMainFragment;

/** Auto-pay against the stand-in server: payment password, saved cards, auto top-up settings, quick pay. */
@RunWith(RobolectricTestRunner.class)
public class AutoPayTest extends ServerTest {

    /**
     * The card number sent in every card form; the list shows it masked.
     */
    static final String CARD = "4111111111111111";

    /**
     * The app's ConfigurationHelper keeps the first Application it sees (one per process on a
     * device); each test here has a new Application, which must not be based on the last one's.
     */
    @After
    public void forgetApplication() {
        // Dropping the cached instance makes the next test's ConfigurationHelper pick up that
        // test's new Application.
        ConfigurationHelper.instance = null;
    }

    /**
     * Static, so tap times carry across tests; entries are keyed by view identity.
     */
    private static final Map<View, Long> lastTap = new HashMap<>();

    /** A click as a user makes it: the app drops a second click on a view within a second. */
    static void tap(View v) throws InterruptedException {
        Long last = lastTap.get(v);
        // Example: a view tapped 300 ms ago waits 800 ms, so at least 1100 ms lie between clicks,
        // a margin over the second that the app requires.
        if (last != null && System.currentTimeMillis() - last < 1100) Thread.sleep(1100 - (System.currentTimeMillis() - last));
        v.performClick();
        lastTap.put(v, System.currentTimeMillis());
        // Idling lets the click's posted work, such as starting an activity or showing a dialog,
        // happen before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started next, created with the Intent it was started with. */
    static <T extends Activity> T started(Activity from, Class<T> type) throws Exception {
        Intent next = await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        // The controller is kept so that returnTo can later take the screen through pause, stop
        // and destroy.
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** Waits until the screen closes and hands its result to the screen that started it. */
    static void returnTo(Activity parent, Activity child) throws Exception {
        // Waits for finish() and then forwards the child's result code and data to the parent, as
        // onActivityResult on a device would.
        await(() -> child.isFinishing() ? Boolean.TRUE : null);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // The child must have come from started: remove returns null for any other activity, and
        // the chained call then throws.
        controllers.remove(child).pause().stop().destroy();   // as a device ends a finished screen
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of the list whose text contains the given text. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void pick(RecyclerView list, String text) throws Exception {
        // Each position gets a freshly created and bound holder rather than a laid-out row, so
        // this works even when the RecyclerView has not been measured.
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            if (texts(row.itemView).contains(text)) {
                // The click reaches the app only if the adapter attaches its listeners in bind,
                // since this row view is never shown on screen.
                row.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row with " + text + " in the list");
    }

    static int balance(Activity activity) {
        // Blocks on the first user-info emission and reads its main balance as an int.
        return TopupApplication.getApp(activity).getAppComponent().getUserInfo("7.2").toBlocking().first().getMainBalance().intValue();
    }

    /** The drawer's "top-up setting". */
    static PaymentSettingsActivity paymentSettings(MainActivity main) throws Exception {
        main.itemTopUpSetting.performClick();
        PaymentSettingsActivity settings = started(main, PaymentSettingsActivity.class);
        // The screen is ready once the auto top-up status label holds some text.
        await(() -> ((TextView) settings.findViewById(R.id.tvAutoTopupEnable)).getText().length() > 0 ? Boolean.TRUE : null);
        return settings;
    }

    static ListCardActivity cardList(PaymentSettingsActivity settings) throws Exception {
        tap(settings.findViewById(R.id.layoutRegistrationCard));
        ListCardActivity list = started(settings, ListCardActivity.class);
        // The loading dialog closing marks the end of the card list request.
        await(() -> !list.loadingDialog.isShowing() ? Boolean.TRUE : null);
        return list;
    }

    /** The card list's "add new card" without a password opens the password setup: the password twice. */
    static void setPassword(ListCardActivity list, String password) throws Exception {
        tap(list.findViewById(R.id.layoutAddNewCard));
        SetPasswordActivity set = started(list, SetPasswordActivity.class);
        ((EditText) set.findViewById(R.id.edtPassword)).setText(password);
        ((EditText) set.findViewById(R.id.edtConfirmPassword)).setText(password);
        tap(set.findViewById(R.id.btnOk));
        // Success is recognised by the dialog's message; pressing its positive button lets the
        // password screen finish.
        Dialog done = dialogWith(set.getString(R.string.set_password_success));
        ((androidx.appcompat.app.AlertDialog) done).getButton(Dialog.BUTTON_POSITIVE).performClick();
        returnTo(list, set);
    }

    /**
     * "Add new card" with a password set opens the card form in the in-app browser. The test plays
     * the browser: it posts the form's fields to its action and then follows to the page the answer names.
     */
    static void addCard(ListCardActivity list, String number) throws Exception {
        // Counted before the tap, so the final wait asserts that exactly one card was added.
        int before = list.cardAdapter.getItemCount();
        tap(list.findViewById(R.id.tvAddNewCard));
        WebBrowserActivity browser = started(list, WebBrowserActivity.class);
        fillCardForm(browser, number);
        returnTo(list, browser);
        await(() -> list.cardAdapter.getItemCount() == before + 1 ? Boolean.TRUE : null);
    }

    static void fillCardForm(WebBrowserActivity browser, String number) throws Exception {
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(browser.webView).getLastLoadDataWithBaseURL();
        // Pulls the form's action and its hidden ref value out of the HTML the browser was given;
        // the assert fails if either one is missing.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(page.data);
        Matcher ref = Pattern.compile("name=\"ref\" value=\"([^\"]+)\"").matcher(page.data);
        assertTrue(action.find() && ref.find());
        // A relative action is resolved against the page's base URL.
        HttpURLConnection post = (HttpURLConnection) new URL(new URL(page.baseUrl), action.group(1)).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            // The expiry is URL-encoded because it holds a slash; the other values are sent as
            // they are.
            out.write(("ref=" + ref.group(1) + "&cardNumber=" + number + "&expiry=" + URLEncoder.encode("12/30", "UTF-8")
                    + "&holder=TEST").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(post.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Feeding the answer's resultUrl to the app's WebViewClient as a page start stands in for
        // the navigation a real browser would make, and that is where the app reacts to the
        // result.
        shadowOf(browser.webView).getWebViewClient().onPageStarted(browser.webView, answer.get("resultUrl").getAsString(), null);
    }

    /** A new subscriber's first visit: password and one card, from the drawer's payment settings. */
    static PaymentSettingsActivity withPasswordAndCard(MainActivity main, String password) throws Exception {
        PaymentSettingsActivity settings = paymentSettings(main);
        ListCardActivity list = cardList(settings);
        setPassword(list, password);
        addCard(list, CARD);
        // Leaving the card list by back, then returning its result, brings the caller back to the
        // settings screen.
        list.onBackPressed();
        returnTo(settings, list);
        return settings;
    }

    static void enterPassword(InputPasswordActivity screen, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.edtPassword)).setText(password);
        tap(screen.findViewById(R.id.btnOk));
    }

    @Test
    public void aNewSubscriberSetsAPasswordAndAddsACard() throws Exception {
        MainActivity main = login("0908000001");
        // From the top-up hub's auto top-up button (the drawer's item opens the same screen).
        main.selectTab(2);
        TopUpMainFragment hub = await(() -> main.getCurrentFragment() instanceof TopUpMainFragment
                ? (TopUpMainFragment) main.getCurrentFragment() : null);
        tap(hub.binding.btnAutoTopUp);
        PaymentSettingsActivity settings = started(main, PaymentSettingsActivity.class);
        // A false result from equals keeps await polling until the label reads the off text.
        await(() -> main.getString(R.string.auto_topup_off).equals(((TextView) settings.findViewById(R.id.tvAutoTopupEnable)).getText().toString()));
        ListCardActivity list = cardList(settings);
        assertEquals(0, list.cardAdapter.getItemCount());
        setPassword(list, "123456");
        addCard(list, CARD);
        // The stored card shows the first six and last four digits of CARD, with the rest masked.
        assertEquals("VISA-411111******1111", list.cardAdapter.cards.get(0).getCardString());
    }

    @Test
    public void prepaidAutoTopupIsOnAgainAfterReopening() throws Exception {
        MainActivity main = login("0908000002");
        PaymentSettingsActivity settings = withPasswordAndCard(main, "123456");
        tap(settings.findViewById(R.id.layoutAutoTopup));
        PrepaidAutoTopupActivity prepaid = started(settings, PrepaidAutoTopupActivity.class);
        // The field is non-null once the screen has built its low balance dialog, which the taps
        // below rely on.
        await(() -> prepaid.lowBalanceDialog);
        ((SwitchCompat) prepaid.findViewById(R.id.switchEnableSettings)).setChecked(true);
        tap(prepaid.findViewById(R.id.layoutLowBalance));
        pick(find(prepaid.lowBalanceDialog.getWindow().getDecorView(), RecyclerView.class), "10.000");
        tap(prepaid.findViewById(R.id.layoutTopupAmount));
        pick(find(prepaid.topupAmountDialog.getWindow().getDecorView(), RecyclerView.class), "50.000");
        tap(prepaid.findViewById(R.id.tvSelectChargingMethod));
        // Selecting the charging method reuses the card list as a picker that returns the chosen
        // card.
        ListCardActivity picker = started(prepaid, ListCardActivity.class);
        await(() -> picker.cardAdapter.getItemCount() == 1 ? Boolean.TRUE : null);
        pick(find(picker.findViewById(R.id.rcvCard), RecyclerView.class), "1111");
        returnTo(prepaid, picker);
        tap(prepaid.findViewById(R.id.btnOk));
        InputPasswordActivity password = started(prepaid, InputPasswordActivity.class);
        enterPassword(password, "123456");
        returnTo(prepaid, password);
        returnTo(settings, prepaid);
        // The settings screen shows the on text once the saved settings are read again.
        await(() -> main.getString(R.string.auto_topup_on).equals(((TextView) settings.findViewById(R.id.tvAutoTopupEnable)).getText().toString()) ? Boolean.TRUE : null);

        // Reopening must restore the switch and both amounts from what the server stored.
        tap(settings.findViewById(R.id.layoutAutoTopup));
        PrepaidAutoTopupActivity reopened = started(settings, PrepaidAutoTopupActivity.class);
        await(() -> ((SwitchCompat) reopened.findViewById(R.id.switchEnableSettings)).isChecked() ? Boolean.TRUE : null);
        assertEquals("10.000", ((EditText) reopened.findViewById(R.id.edt_balance)).getText().toString());
        assertEquals("50.000", ((EditText) reopened.findViewById(R.id.edt_amount_topup)).getText().toString());
    }

    @Test
    public void quickPayWithTheSavedCardAndThePasswordRaisesTheBalance() throws Exception {
        MainActivity main = login("0908000003");
        withPasswordAndCard(main, "123456");
        int before = balance(main);
        QuickPayActivity[] opened = new QuickPayActivity[1];
        InputPasswordActivity password = quickPayPassword(main, opened);
        QuickPayActivity quickPay = opened[0];
        // Captured before the password step, so the result can be passed to this fragment.
        TopUpMainFragment hub = (TopUpMainFragment) main.getCurrentFragment();
        enterPassword(password, "123456");
        returnTo(quickPay, password);
        await(() -> quickPay.isFinishing() ? Boolean.TRUE : null);
        // Quick pay's result is handed to the hub by hand with request code 13, because the
        // ActivityController did not start it through the fragment.
        hub.onActivityResult(13, shadowOf(quickPay).getResultCode(), shadowOf(quickPay).getResultIntent());
        await(() -> hub.topupResult);   // the hub asks for the top-up's result after the payment
        // Exactly 20000 more shows that the payment was neither lost nor credited twice.
        assertEquals(before + 20000, balance(main));   // paid once, credited once
        // The newest history entry holds the amount as the string 20000, with no thousands
        // separator.
        assertEquals("20000", TopupApplication.getApp(main).getAppComponent().getTopupHistory()
                .toBlocking().first().get(0).get(0).getAmount());
    }

    /** Quick pay from the top-up hub, 20.000 with the saved card, up to the password screen. */
    static InputPasswordActivity quickPayPassword(MainActivity main, QuickPayActivity[] opened) throws Exception {
        // The one-element array returns the QuickPayActivity to callers that need it later,
        // alongside the password screen that is the return value.
        main.selectTab(2);
        TopUpMainFragment hub = await(() -> main.getCurrentFragment() instanceof TopUpMainFragment
                ? (TopUpMainFragment) main.getCurrentFragment() : null);
        tap(hub.binding.quickPayButton);
        QuickPayActivity quickPay = started(main, QuickPayActivity.class);
        // A non-empty card id field means the saved card was loaded into the form.
        await(() -> ((EditText) quickPay.findViewById(R.id.edt_card_id)).getText().length() > 0 ? Boolean.TRUE : null);
        tap(quickPay.findViewById(R.id.layoutTopupAmount));
        // The amount dialog is found as the newest showing dialog that contains a list.
        Dialog amounts = await(() -> shownDialog(d -> find(d.getWindow().getDecorView(), RecyclerView.class) != null));
        pick(find(amounts.getWindow().getDecorView(), RecyclerView.class), "20.000");
        tap(quickPay.findViewById(R.id.btnOk));
        opened[0] = quickPay;
        return started(quickPay, InputPasswordActivity.class);
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheThirdWrongOneLocksIt() throws Exception {
        MainActivity main = login("0908000004");
        withPasswordAndCard(main, "123456");
        int before = balance(main);
        InputPasswordActivity password = quickPayPassword(main, new QuickPayActivity[1]);
        View wrong = password.findViewById(R.id.tvWrongPass);
        // Each of the first two wrong passwords has to show the wrong-password view before the
        // next one is entered.
        for (String guess : new String[] {"654321", "111111"}) {
            enterPassword(password, guess);
            await(() -> wrong.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        }
        enterPassword(password, "222222");
        // The third wrong entry brings up a dialog whose text contains is locked.
        dialogWith("is locked");
        enterPassword(password, "123456");   // locked: the right one is refused too until a reset
        // The sleep and idle give a refused request time to come back; the screen staying open
        // shows the right password was not accepted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(password.isFinishing());
        // An unchanged balance confirms no charge was made during the lockout.
        assertEquals(before, balance(main));
    }

    @Test
    public void forgotPasswordResetsItByOtpAndTheNewOneWorks() throws Exception {
        MainActivity main = login("0908000005");
        withPasswordAndCard(main, "123456");
        int before = balance(main);
        QuickPayActivity[] quickPay = new QuickPayActivity[1];
        InputPasswordActivity password = quickPayPassword(main, quickPay);
        tap(password.findViewById(R.id.tvForgotPassword));
        // Forgot password opens the set-password screen from the password screen itself.
        SetPasswordActivity set = started(password, SetPasswordActivity.class);
        ((EditText) set.findViewById(R.id.edtPassword)).setText("246810");
        ((EditText) set.findViewById(R.id.edtConfirmPassword)).setText("246810");
        tap(set.findViewById(R.id.btnOk));
        ResetPasswordOtpActivity otp = started(set, ResetPasswordOtpActivity.class);
        String code = await(() -> StubServer.latestOtp("0908000005"));
        ((EditText) otp.findViewById(R.id.hidden_input)).setText(code);
        await(() -> otp.isFinishing() ? Boolean.TRUE : null);

        // The password screen that was already open accepts the new password once the reset is
        // done.
        enterPassword(password, "246810");
        returnTo(quickPay[0], password);
        await(() -> quickPay[0].isFinishing() ? Boolean.TRUE : null);
        assertEquals(before + 20000, balance(main));
    }

    @Test
    public void deletingTheCardAfterThePasswordRemovesIt() throws Exception {
        MainActivity main = login("0908000006");
        PaymentSettingsActivity settings = withPasswordAndCard(main, "123456");
        ListCardActivity list = cardList(settings);
        await(() -> list.cardAdapter.getItemCount() == 1 ? Boolean.TRUE : null);
        RecyclerView rows = list.findViewById(R.id.rcvCard);
        // View type 0 is passed directly, so this assumes the card rows use that type.
        RegistrationCardAdapter.CardHolder row = list.cardAdapter.createViewHolder(rows, 0);
        list.cardAdapter.bindViewHolder(row, 0);
        row.delete.performClick();
        // The confirmation is found as the newest showing dialog that has a btnOk.
        Dialog confirm = await(() -> shownDialog(d -> d.findViewById(R.id.btnOk) != null));
        tap(confirm.findViewById(R.id.btnOk));
        // Deleting needs the payment password; the card goes only after it is accepted.
        InputPasswordActivity password = started(list, InputPasswordActivity.class);
        enterPassword(password, "123456");
        returnTo(list, password);
        await(() -> list.cardAdapter.getItemCount() == 0 ? Boolean.TRUE : null);
    }

    @Test
    public void postpaidAutoPaymentIsOnAgainAfterReopening() throws Exception {
        // This number leads the settings screen to the postpaid screen rather than the prepaid
        // one.
        MainActivity main = login("0988000001");
        PaymentSettingsActivity settings = withPasswordAndCard(main, "123456");
        tap(settings.findViewById(R.id.layoutAutoTopup));
        PostPaidAutoTopupActivity postpaid = started(settings, PostPaidAutoTopupActivity.class);
        // The list of payment days has to load before a day can be picked.
        await(() -> postpaid.postPaidPaymentDateAdapter.getItemCount() > 0 ? Boolean.TRUE : null);
        ((SwitchCompat) postpaid.findViewById(R.id.switchEnableSettings)).setChecked(true);
        // Picks the row whose text contains 10; the reopened screen must show day 10 as selected.
        pick(postpaid.findViewById(R.id.rcvPaymentDate), "10");
        tap(postpaid.findViewById(R.id.tvSelectChargingMethod));
        ListCardActivity picker = started(postpaid, ListCardActivity.class);
        await(() -> picker.cardAdapter.getItemCount() == 1 ? Boolean.TRUE : null);
        pick(picker.findViewById(R.id.rcvCard), "1111");
        returnTo(postpaid, picker);
        tap(postpaid.findViewById(R.id.btnOk));
        InputPasswordActivity password = started(postpaid, InputPasswordActivity.class);
        enterPassword(password, "123456");
        returnTo(postpaid, password);
        returnTo(settings, postpaid);
        await(() -> main.getString(R.string.auto_topup_on).equals(((TextView) settings.findViewById(R.id.tvAutoTopupEnable)).getText().toString()) ? Boolean.TRUE : null);

        tap(settings.findViewById(R.id.layoutAutoTopup));
        PostPaidAutoTopupActivity reopened = started(settings, PostPaidAutoTopupActivity.class);
        await(() -> ((SwitchCompat) reopened.findViewById(R.id.switchEnableSettings)).isChecked() ? Boolean.TRUE : null);
        // Reopening restores the chosen day into the adapter's selectedDay.
        assertEquals(Integer.valueOf(10), reopened.postPaidPaymentDateAdapter.selectedDay);
    }
}
