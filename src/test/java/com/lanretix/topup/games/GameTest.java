package com.lanretix.topup.games;

import com.lanretix.topup.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.remote.TopupResult;
import com.lanretix.topup.ui.activity.MainActivity;
import com.lanretix.topup.ui.activity.VerifyOtpActivity;
import com.lanretix.topup.ui.fragment.slotgame.SlotGameFragment;
import com.lanretix.topup.ui.fragment.slotgame.SlotGameWinFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stubs.server.StubServer;
import unnamed.ApiService;
import unnamed.BalanceFragment;
import unnamed.BaseFragment;
import unnamed.ClickThrottle;
import unnamed.CouponResultFragment;
import unnamed.PremiumRouletteFragment;
import unnamed.RouletteResultFragment;
import unnamed.RouletteSpinScreen;
import unnamed.UserPreferences;

/** Premium roulette (prizes, spins, tickets, spin and claim) and the slot game of a top-up, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GameTest extends ServerTest {

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
        System.clearProperty("topup.api.url");
        System.clearProperty("stub.game.seed");
    }

    @Before
    public void freshDevice() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        app.getSharedPreferences("top_up", 0).edit().clear().commit();
        app.getSharedPreferences("token_data", 0).edit().clear().commit();
    }

    public static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** As await, with the main looper's clock running, so the reel's animations play. */
    static <T> T playing(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            Thread.sleep(5);
        }
        throw new AssertionError("timed out");
    }

    /** Logs the number in through the OTP screen and opens the main screen it starts. */
    public static MainActivity login(String number) throws InterruptedException {
        new GameTest().freshDevice();
        Intent otpIntent = new Intent(RuntimeEnvironment.getApplication(), VerifyOtpActivity.class).putExtra("USER_ID", number);
        VerifyOtpActivity otp = Robolectric.buildActivity(VerifyOtpActivity.class, otpIntent).setup().get();
        await(() -> number.equals(UserPreferences.getInstance().getManualLoginPhoneNumber()) ? Boolean.TRUE : null);
        String code = StubServer.latestOtp(number);
        EditText[] boxes = {otp.binding.otpFirstDigitEdit, otp.binding.otpSecondDigitEdit, otp.binding.otpThirdDigitEdit,
                otp.binding.otpFourthDigitEdit, otp.binding.otpFifthDigitEdit, otp.binding.otpSixthDigitEdit};
        for (int i = 0; i < 6; i++) {
            boxes[i].requestFocus();
            boxes[i].setText(String.valueOf(code.charAt(i)));
        }
        Intent main = await(() -> shadowOf(otp).getNextStartedActivity());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    static <T extends BaseFragment> T screen(MainActivity main, Class<T> type) throws InterruptedException {
        return await(() -> type.isInstance(main.getCurrentFragment()) && main.getCurrentFragment().getView() != null
                ? type.cast(main.getCurrentFragment()) : null);
    }

    /** The premium roulette, hosted in the main screen, once its spins are shown. */
    static PremiumRouletteFragment roulette(MainActivity main) throws InterruptedException {
        screen(main, BalanceFragment.class);
        main.navigateTo(new PremiumRouletteFragment());
        PremiumRouletteFragment roulette = screen(main, PremiumRouletteFragment.class);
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
        try {
            await(() -> expected.equals(balance.binding.billCard.titleView.getText().toString()));
        } catch (AssertionError e) {
            assertEquals(expected, balance.binding.billCard.titleView.getText().toString());
        }
    }

    static String dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return "";
        List<View> all = new ArrayList<>();
        views(d.getWindow().getDecorView(), all);
        StringBuilder sb = new StringBuilder();
        for (View v : all) if (v instanceof TextView && !(v instanceof Button)) sb.append(((TextView) v).getText()).append('\n');
        return sb.toString();
    }

    static void views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static void shows(String text) throws InterruptedException {
        try {
            await(() -> dialogTexts().contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no dialog with '" + text + "'; last: " + dialogTexts());
        }
    }

    /** Taps play with no spins left, picks the ticket row (1..3) and confirms it. */
    static void buyTicket(PremiumRouletteFragment roulette, int ticket) throws InterruptedException {
        roulette.binding.actionTextView.performClick();
        Dialog buy = await(() -> roulette.buyTicketDialog != null && roulette.buyTicketDialog.isShowing() ? roulette.buyTicketDialog : null);
        View confirm = buy.findViewById(com.lanretix.topup.R.id.button_a_text_view);
        ((ViewGroup) confirm.getParent()).getChildAt((ticket - 1) * 3).performClick();   // rows 0, 3, 6 of dialog_list_price
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rouletteShowsThePrizesAndTheSpinsLeft() throws Exception {
        PremiumRouletteFragment roulette = roulette(login("0987654321"));
        await(() -> roulette.prizeAdapter.getItemCount() == 5);   // the six rewards less the miss
        assertEquals("10.000 VND", roulette.prizeAdapter.getItem(0).getCoupon().getName());
        assertEquals("Spins left: 3", spinsLine(roulette));
        assertEquals("Play", roulette.binding.actionTextView.getText().toString());
    }

    @Test
    public void buyingATicketChargesTheBalanceAndAddsASpin() throws Exception {
        MainActivity main = login("0905555666");
        PremiumRouletteFragment roulette = roulette(main);
        assertEquals("Spins left: 0", spinsLine(roulette));
        buyTicket(roulette, 1);
        shows("Buy 1 spin tickets for 3000 points?");
        roulette.insufficientDialog.findViewById(com.lanretix.topup.R.id.confirmButton).performClick();
        screen(main, RouletteSpinScreen.class);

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
        System.setProperty("stub.game.seed", "2");   // the first draw of this seed: 10.000 VND
        spin.spin();

        RouletteResultFragment result = screen(main, RouletteResultFragment.class);
        assertEquals("10.000 VND", result.topupResult.getRouletteSpinResult().getCoupon().getName());
        assertEquals(6, result.rewardAdapter.getItemCount());
        assertEquals("10.000 VND", result.rewardAdapter.getCoupon(0).getName());   // the won card comes first
        result.binding.claimButton.performClick();
        CouponResultFragment won = screen(main, CouponResultFragment.class);
        assertEquals("10.000 VND", won.coupon.getName());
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
        main.navigateTo(spin);
        screen(main, RouletteSpinScreen.class).spin();
        shows("You have no spins left. Buy a spin ticket to play again.");
    }

    @Test
    public void slotGameOfATopupEndsOnTheScreenOfTheDraw() throws Exception {
        MainActivity main = login("0987654321");
        screen(main, BalanceFragment.class);
        ApiService api = TopupApplication.getApp(main).getAppComponent();
        api.topupAirTime("0987654321", "20000", "", "quickpay").toBlocking().first();
        System.setProperty("stub.game.seed", "14");   // the first draw of this seed: Free 1GB
        TopupResult topup = api.topup(20000, TopupResult.PAYMENT_TYPE_ONLINE).toBlocking().first();
        assertTrue(topup.allowSlotGame());

        // As Data4GActivity opens it after a purchase whose result allows the slot game.
        Intent intent = MainActivity.createIntent(RuntimeEnvironment.getApplication(), MainActivity.ACTION_OPEN_SLOT_GAME)
                .putExtra(MainActivity.EXTRA_TOPUP_RESULT, topup);
        MainActivity game = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        SlotGameFragment slot = screen(game, SlotGameFragment.class);
        await(() -> slot.btnSpin.isEnabled());
        slot.btnSpin.performClick();
        playing(() -> slot.btnSpin.isEnabled() && slot.btnSpin.isActivated());   // the reel runs: stop
        Thread.sleep(ClickThrottle.WINDOW_MS + 100);   // a tap within a second of the last one is dropped
        slot.btnSpin.performClick();
        SlotGameWinFragment win = playing(() -> game.getCurrentFragment() instanceof SlotGameWinFragment
                ? (SlotGameWinFragment) game.getCurrentFragment() : null);
        assertEquals("Free 1GB", win.coupon.getName());
    }
}
