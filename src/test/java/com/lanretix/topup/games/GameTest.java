/*
 * Robolectric tests that log a subscriber in through the OTP screen against a local stub server.
 * They then drive the premium roulette and the slot game through the real screens, asserting on
 * texts, adapters and started activities. Polling helpers keep the tests in step: await idles the
 * main looper and retries a supplier for up to ten seconds until it gives something neither null
 * nor false. playing does the same while advancing the looper's clock, so animations run. Before
 * each test the preferences are cleared and the device id fixed. Outcomes are chosen by setting
 * the stub's game seed property before a draw, and teardown stops the server and clears the
 * properties.
 */
package com.lanretix.topup.games;

import com.lanretix.topup.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import org.robolectric.android.controller.ActivityController;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.remote.TopupResult;
import com.lanretix.topup.ui.activity.MainActivity;
import com.lanretix.topup.ui.activity.SplashActivity;
import com.lanretix.topup.ui.activity.VerifyOtpActivity;
import com.lanretix.topup.ui.activity.WebBrowserActivity;
import com.lanretix.topup.ui.fragment.autotopup.InputPasswordActivity;
import com.lanretix.topup.ui.fragment.autotopup.ListCardActivity;
import com.lanretix.topup.ui.fragment.autotopup.PaymentSettingsActivity;
import com.lanretix.topup.ui.fragment.autotopup.QuickPayActivity;
import com.lanretix.topup.ui.fragment.autotopup.SetPasswordActivity;
import com.lanretix.topup.ui.fragment.slotgame.SlotGameFragment;
import com.lanretix.topup.ui.fragment.slotgame.SlotGameLoseFragment;
import com.lanretix.topup.ui.fragment.slotgame.SlotGameWinFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StubServer;
import unnamed.AmountAdapter;
import unnamed.ApiService;
import unnamed.BalanceFragment;
import unnamed.BaseFragment;
import unnamed.ClickThrottle;
import unnamed.ConfigurationHelper;
import unnamed.CouponResultFragment;
import unnamed.PremiumRouletteFragment;
import unnamed.RouletteResultFragment;
import unnamed.RouletteSpinScreen;
import unnamed.ScreenRequest;
import unnamed.TopUpMainFragment;
import unnamed.UserPreferences;

/** Premium roulette (prizes, spins, tickets, spin and claim) and the slot game of a top-up, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GameTest extends ServerTest {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
        // Cleared so later test classes in the same JVM see neither this API address nor a
        // leftover seed.
        System.clearProperty("topup.api.url");
        System.clearProperty("stub.game.seed");
    }

    /** The app's ConfigurationHelper keeps the first Application it sees; each test has a new one (as AutoPayTest). */
    @After
    public void forgetApplication() {
        ConfigurationHelper.instance = null;
    }

    @Before
    public void freshDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID makes the device identifier the app reads the same in every test.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        // commit rather than apply writes synchronously, so the preferences are empty before the
        // app reads them.
        app.getSharedPreferences("top_up", 0).edit().clear().commit();
        app.getSharedPreferences("token_data", 0).edit().clear().commit();
    }

    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // The ten-second deadline runs on wall-clock time; each round first runs every task the
        // main looper has due.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            // Any value other than null and Boolean.FALSE ends the wait, so a supplier may return
            // TRUE or FALSE for a condition or return the awaited object itself.
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** As await, with the main looper's clock running, so the reel's animations play. */
    static <T> T playing(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            // idleFor advances the looper's virtual clock by 50 ms a round, so delayed posts and
            // animation frames run; idle alone would run only tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            Thread.sleep(5);
        }
        throw new AssertionError("timed out");
    }

    /** Logs the number in through the OTP screen and opens the main screen it starts. */
    public static MainActivity login(String number) throws InterruptedException {
        // login is static, so it clears the device through a throwaway instance before each login.
        new GameTest().freshDevice();
        Intent otpIntent = new Intent(RuntimeEnvironment.getApplication(), VerifyOtpActivity.class).putExtra("USER_ID", number);
        VerifyOtpActivity otp = Robolectric.buildActivity(VerifyOtpActivity.class, otpIntent).setup().get();
        // Waits until the OTP screen has stored the number before asking the stub for the latest
        // code sent to it.
        await(() -> number.equals(UserPreferences.getInstance().getManualLoginPhoneNumber()) ? Boolean.TRUE : null);
        String code = StubServer.latestOtp(number);
        EditText[] boxes = {otp.binding.otpFirstDigitEdit, otp.binding.otpSecondDigitEdit, otp.binding.otpThirdDigitEdit,
                otp.binding.otpFourthDigitEdit, otp.binding.otpFifthDigitEdit, otp.binding.otpSixthDigitEdit};
        // One digit per box, each focused first as a user's typing would; the code is taken to
        // have six characters, and a shorter one makes charAt throw.
        for (int i = 0; i < 6; i++) {
            boxes[i].requestFocus();
            boxes[i].setText(String.valueOf(code.charAt(i)));
        }
        // The activity started after a correct code is then built and set up directly.
        Intent main = await(() -> shadowOf(otp).getNextStartedActivity());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    static <T extends BaseFragment> T screen(MainActivity main, Class<T> type) throws InterruptedException {
        // The fragment must also have a view, so the caller gets a screen whose views can be read.
        return await(() -> type.isInstance(main.getCurrentFragment()) && main.getCurrentFragment().getView() != null
                ? type.cast(main.getCurrentFragment()) : null);
    }

    /** The premium roulette, hosted in the main screen, once its spins are shown. */
    static PremiumRouletteFragment roulette(MainActivity main) throws InterruptedException {
        // Waits for the balance screen before navigating, so the roulette opens on top of it.
        screen(main, BalanceFragment.class);
        main.navigateTo(new PremiumRouletteFragment());
        PremiumRouletteFragment roulette = screen(main, PremiumRouletteFragment.class);
        // Ready once the user info has arrived and the spins message has text.
        await(() -> roulette.userInfo != null && roulette.binding.messageView.getText().length() > 0);
        return roulette;
    }

    static String spinsLine(PremiumRouletteFragment roulette) {
        return roulette.binding.messageView.getText().toString();
    }

    /** Opens the balance tab, which reads the subscriber's data anew, and waits for the balance. */
    static void showsBalance(MainActivity main, String expected) throws InterruptedException {
        main.selectTab(1);
        BalanceFragment balance = screen(main, BalanceFragment.class);
        balance.loadUserInfo();
        // On a timeout the assertEquals reports the expected and the actual balance instead of a
        // bare "timed out".
        try {
            await(() -> expected.equals(balance.binding.billCard.titleView.getText().toString()));
        } catch (AssertionError e) {
            assertEquals(expected, balance.binding.billCard.titleView.getText().toString());
        }
    }

    /** The texts of every showing dialog (more than one can show at once). */
    static String dialogTexts() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The shown-dialog list can hold dialogs already dismissed, hence the isShowing check.
            if (d.isShowing()) sb.append(texts(d.getWindow().getDecorView()));
        }
        return sb.toString();
    }

    static void views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            // Depth-first, parent before children, so out lists views in the order they appear in
            // the tree.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static void shows(String text) throws InterruptedException {
        try {
            await(() -> dialogTexts().contains(text));
        } catch (AssertionError e) {
            // Rethrown with the texts of every showing dialog, so a failure names what was on
            // screen instead.
            throw new AssertionError("no dialog with '" + text + "'; last: " + dialogTexts());
        }
    }

    /** Taps play with no spins left, picks the ticket row (1..3) and confirms it. */
    static void buyTicket(PremiumRouletteFragment roulette, int ticket) throws InterruptedException {
        roulette.binding.actionTextView.performClick();
        Dialog buy = await(() -> roulette.buyTicketDialog != null && roulette.buyTicketDialog.isShowing() ? roulette.buyTicketDialog : null);
        // The confirm view's parent also holds the ticket rows; for ticket 2 the row is child (2 -
        // 1) * 3 = 3.
        View confirm = buy.findViewById(com.lanretix.topup.R.id.button_a_text_view);
        ((ViewGroup) confirm.getParent()).getChildAt((ticket - 1) * 3).performClick();   // rows 0, 3, 6 of dialog_list_price
        confirm.performClick();
        // Runs the work posted by the confirm tap before the caller looks at the dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rouletteShowsThePrizesAndTheSpinsLeft() throws Exception {
        MainActivity main = login("0987654321");
        PremiumRouletteFragment roulette = roulette(main);
        await(() -> roulette.prizeAdapter.getItemCount() == 5);   // the six rewards less the miss
        assertEquals("10.000 VND", roulette.prizeAdapter.getItem(0).getCoupon().getName());
        // findViewHolderForAdapterPosition gives null until the list has laid out position 0, so
        // it is polled.
        View first = await(() -> roulette.binding.recyclerView.findViewHolderForAdapterPosition(0)).itemView;
        assertEquals("10.000 VND\n10.000 VND to the main balance\n", texts(first));
        assertEquals("Spins left: 3", spinsLine(roulette));
        assertEquals("Play", roulette.binding.actionTextView.getText().toString());

        // Learn more lists the prizes in the same rows.
        roulette.binding.actionView.performClick();
        ScreenRequest learnMore = screen(main, ScreenRequest.class);
        // The full page text is the failure message, so a missing line shows what was there
        // instead.
        assertTrue(texts(learnMore.getView()), texts(learnMore.getView()).contains("Free 1GB\n1GB of data for 3 days\n"));
    }

    @Test
    public void buyingATicketChargesTheBalanceAndAddsASpin() throws Exception {
        MainActivity main = login("0905555666");
        PremiumRouletteFragment roulette = roulette(main);
        assertEquals("Spins left: 0", spinsLine(roulette));
        buyTicket(roulette, 1);
        shows("Buy 1 spin tickets for 3000 points?");
        // The confirmation's button sits in the dialog held in insufficientDialog; tapping it buys
        // the ticket.
        roulette.insufficientDialog.findViewById(com.lanretix.topup.R.id.confirmButton).performClick();
        // A bought ticket leads to the spin screen.
        screen(main, RouletteSpinScreen.class);

        // The balance and the spins are read from freshly opened screens, so they show what the
        // server now holds.
        showsBalance(main, "17.000");
        assertEquals("Spins left: 1", spinsLine(roulette(main)));
    }

    @Test
    public void spinShowsTheDrawnPrizeAndClaimingItCreditsIt() throws Exception {
        MainActivity main = login("0912345678");
        PremiumRouletteFragment roulette = roulette(main);
        assertEquals("Spins left: 1", spinsLine(roulette));
        roulette.binding.actionTextView.performClick();
        RouletteSpinScreen spin = screen(main, RouletteSpinScreen.class);
        await(() -> spin.rouletteConfig != null);
        // Set after the spin screen has its configuration and just before spin(), so the draw
        // reads it.
        System.setProperty("stub.game.seed", "2");   // the first draw of this seed: 10.000 VND
        spin.spin();

        RouletteResultFragment result = screen(main, RouletteResultFragment.class);
        assertEquals("10.000 VND", result.topupResult.getRouletteSpinResult().getCoupon().getName());
        // The reward list holds six cards, the won one first.
        assertEquals(6, result.rewardAdapter.getItemCount());
        assertEquals("10.000 VND", result.rewardAdapter.getCoupon(0).getName());   // the won card comes first
        result.binding.claimButton.performClick();
        CouponResultFragment won = screen(main, CouponResultFragment.class);
        assertEquals("10.000 VND", won.coupon.getName());
        // The won amount is credited to the balance, and the used spin leaves none.
        showsBalance(main, "135.000");
        assertEquals("Spins left: 0", spinsLine(roulette(main)));
    }

    @Test
    public void withNoSpinsLeftTheRouletteSaysSo() throws Exception {
        MainActivity main = login("0901111222");
        PremiumRouletteFragment roulette = roulette(main);
        assertEquals("Spins left: 0", spinsLine(roulette));
        assertEquals("Buy ticket", roulette.binding.actionTextView.getText().toString());
        buyTicket(roulette, 2);   // 8000 points, the balance is 3500
        shows(main.getString(com.lanretix.topup.R.string.msg_insufficient_point));

        // The spin screen (as the extra-spin coupon opens it): the server refuses the spin.
        RouletteSpinScreen spin = new RouletteSpinScreen();
        // Navigated to directly, without the roulette's play button, so the server's refusal is
        // what the test sees.
        main.navigateTo(spin);
        screen(main, RouletteSpinScreen.class).spin();
        shows("You have no spins left. Buy a spin ticket to play again.");
    }

    @Test
    public void slotGameOfATopupEndsOnTheScreenOfTheDraw() throws Exception {
        MainActivity main = login("0987654321");
        screen(main, BalanceFragment.class);
        ApiService api = TopupApplication.getApp(main).getAppComponent();
        // toBlocking().first() waits on this thread for the top-up, so the next call sees it done.
        api.topupAirTime("0987654321", "20000", "", "quickpay").toBlocking().first();
        System.setProperty("stub.game.seed", "14");   // the first draw of this seed: Free 1GB
        TopupResult topup = api.topup(20000, TopupResult.PAYMENT_TYPE_ONLINE).toBlocking().first();
        // Only a result that allows the slot game makes the intent below open it.
        assertTrue(topup.allowSlotGame());

        // As Data4GActivity opens it after a purchase whose result allows the slot game.
        Intent intent = MainActivity.createIntent(RuntimeEnvironment.getApplication(), MainActivity.ACTION_OPEN_SLOT_GAME)
                .putExtra(MainActivity.EXTRA_TOPUP_RESULT, topup);
        // The controller is kept so the activity can be recreated at the end of the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity game = controller.get();
        SlotGameFragment slot = screen(game, SlotGameFragment.class);
        // Spin becomes enabled once the game screen is ready to take a tap.
        await(() -> slot.btnSpin.isEnabled());
        slot.btnSpin.performClick();
        // Enabled and activated together mark a running reel whose next tap stops it.
        playing(() -> slot.btnSpin.isEnabled() && slot.btnSpin.isActivated());   // the reel runs: stop
        Thread.sleep(ClickThrottle.WINDOW_MS + 100);   // a tap within a second of the last one is dropped
        slot.btnSpin.performClick();
        // Waits with the clock running until the reel stops and the win screen replaces the game.
        SlotGameWinFragment win = playing(() -> game.getCurrentFragment() instanceof SlotGameWinFragment
                ? (SlotGameWinFragment) game.getCurrentFragment() : null);
        assertEquals("Free 1GB", win.coupon.getName());
        String title = win.title;
        assertNotNull(title);

        // Sharing the win: "SMS" of the channels opens the share dialog of the apps that take text.
        ComponentName messages = new ComponentName("com.android.mms", "com.android.mms.ShareActivity");
        installsTextSharing(messages);
        win.btnShareToFriends.performClick();
        ((AlertDialog) shownDialog(d -> d instanceof AlertDialog)).getListView().performItemClick(null, 2, 2);
        RecyclerView apps = await(() -> {
            Dialog share = shownDialog(d -> d.findViewById(R.id.recycler_view_share) != null);
            return share == null ? null : (RecyclerView) share.findViewById(R.id.recycler_view_share);
        });
        // Only the one app that takes shared text appears in the list.
        await(() -> apps.getChildCount() == 1);
        apps.getChildAt(0).performClick();
        Intent sent = await(() -> shadowOf(game).getNextStartedActivity());
        assertEquals(messages, sent.getComponent());
        // The shared text starts with the share title string.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(game.getString(R.string.rate_and_share_title)));

        // Recreated (as on a rotation), the screen still shows the won prize under its title.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Read through the fragment manager by container id, because after recreation the restored
        // fragment is the one shown.
        SlotGameWinFragment again = (SlotGameWinFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.content_fragment_main);
        assertEquals("Free 1GB", again.coupon.getName());
        // The title survives recreation unchanged.
        assertEquals(title, again.title);
    }

    /** The screen the activity started next, created with the Intent it was started with. */
    static <T extends Activity> T started(Activity from, Class<T> type) throws InterruptedException {
        Intent next = await(() -> shadowOf(from).getNextStartedActivity());
        // Checking the class name fails at once when a different screen was started.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Waits until the screen closes and hands its result to the screen that started it. */
    static void returnTo(Activity parent, Activity child) throws InterruptedException {
        await(() -> child.isFinishing());
        // Robolectric does not deliver results by itself; receiveResult passes the child's result
        // code and Intent to the parent, matched by the Intent that started the child.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the view and runs the work it posts before the test goes on.
     */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A payment password and a saved card, from the drawer's payment settings (as AutoPayTest). */
    static void passwordAndCard(MainActivity main, String password) throws Exception {
        main.itemTopUpSetting.performClick();
        PaymentSettingsActivity settings = started(main, PaymentSettingsActivity.class);
        click(settings, R.id.layoutRegistrationCard);
        ListCardActivity cards = started(settings, ListCardActivity.class);
        // Waits until the card list has loaded, the loading dialog gone, before tapping.
        await(() -> !cards.loadingDialog.isShowing());
        click(cards, R.id.layoutAddNewCard);
        SetPasswordActivity set = started(cards, SetPasswordActivity.class);
        ((EditText) set.findViewById(R.id.edtPassword)).setText(password);
        ((EditText) set.findViewById(R.id.edtConfirmPassword)).setText(password);
        click(set, R.id.btnOk);
        // The success dialog's positive button has to be tapped before the password screen
        // finishes.
        Dialog done = dialogWith(set.getString(R.string.set_password_success));
        ((androidx.appcompat.app.AlertDialog) done).getButton(Dialog.BUTTON_POSITIVE).performClick();
        returnTo(cards, set);
        click(cards, R.id.tvAddNewCard);
        WebBrowserActivity browser = started(cards, WebBrowserActivity.class);
        // The test plays the browser: it posts the card form and goes on to the page the answer names.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(browser.webView).getLastLoadDataWithBaseURL();
        // Captures the form's action and its hidden ref value; [\s\S]* lets the match span the
        // line breaks between them.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"[\\s\\S]*name=\"ref\" value=\"([^\"]+)\"").matcher(page.data);
        assertTrue(action.find());
        // The action is resolved against the page's base URL, so a relative action works too.
        HttpURLConnection post = (HttpURLConnection) new URL(new URL(page.baseUrl), action.group(1)).openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("ref=" + action.group(2) + "&cardNumber=4111111111111111&expiry=12%2F30&holder=TEST").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(post.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Acts as the browser starting to load the result URL from the stub's answer; the next
        // step waits for the browser screen to finish.
        shadowOf(browser.webView).getWebViewClient().onPageStarted(browser.webView, answer.get("resultUrl").getAsString(), null);
        returnTo(cards, browser);
        // The card list shows exactly one saved card.
        await(() -> cards.cardAdapter.getItemCount() == 1);
    }

    @Test
    public void aQuickPayThatEarnsAGameOpensTheSlotGameAndEndsOnTheScreenOfTheDraw() throws Exception {
        login("0908000001");
        // The app starts again: the splash keeps the config's feature flags (the login helper cleared
        // them) and, the session being kept, opens the main screen.
        MainActivity main = started(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        // The slot game must not be hidden, or the paid top-up would not open it.
        assertFalse(UserPreferences.getInstance().isSlotGameHidden());
        passwordAndCard(main, "123456");

        // Quick pay of 200.000 (seed games.topupDrawMinValue) from the top-up hub with the saved card.
        main.selectTab(2);
        TopUpMainFragment hub = screen(main, TopUpMainFragment.class);
        hub.binding.quickPayButton.performClick();
        QuickPayActivity quickPay = started(main, QuickPayActivity.class);
        // Waits until the saved card has filled the card field.
        await(() -> ((EditText) quickPay.findViewById(R.id.edt_card_id)).getText().length() > 0);
        click(quickPay, R.id.layoutTopupAmount);
        RecyclerView amounts = await(() -> {
            // The amount picker is found as the showing dialog that contains a RecyclerView.
            Dialog shown = shownDialog(d -> find(d.getWindow().getDecorView(), RecyclerView.class) != null);
            return shown == null ? null : find(shown.getWindow().getDecorView(), RecyclerView.class);
        });
        // A holder is created and bound by hand at position 5 instead of scrolling there; its text
        // is checked before it is tapped, so a change in the amount list fails here.
        AmountAdapter.AmountHolder row = (AmountAdapter.AmountHolder) amounts.getAdapter().createViewHolder(amounts, 0);
        ((AmountAdapter) amounts.getAdapter()).bindViewHolder(row, 5);
        // Line breaks are removed so the row's texts compare as one string.
        assertEquals("200.000 VND", texts(row.itemView).replace("\n", ""));
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(quickPay, R.id.btnOk);
        InputPasswordActivity password = started(quickPay, InputPasswordActivity.class);
        ((EditText) password.findViewById(R.id.edtPassword)).setText("123456");
        System.setProperty("stub.game.seed", "5");   // the first draw of this seed: Better luck next time
        click(password, R.id.btnOk);
        // Results go back in the order the screens were opened: password to quick pay, then quick
        // pay to the main screen.
        returnTo(quickPay, password);
        returnTo(main, quickPay);   // the hub asks for the paid top-up's result, which carries the draw

        SlotGameFragment slot = screen(main, SlotGameFragment.class);
        // The draw carried by the result is a miss, so after a spin and a stop the lose screen
        // must follow.
        assertTrue(slot.topupResult.getRouletteSpinResult().getCoupon().isTypeMiss());
        await(() -> slot.btnSpin.isEnabled());
        slot.btnSpin.performClick();
        playing(() -> slot.btnSpin.isEnabled() && slot.btnSpin.isActivated());   // the reel runs: stop
        Thread.sleep(ClickThrottle.WINDOW_MS + 100);
        slot.btnSpin.performClick();
        // Finishes when the lose screen is current, the outcome the drawn miss decides.
        playing(() -> main.getCurrentFragment() instanceof SlotGameLoseFragment);
    }
}
