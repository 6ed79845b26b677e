/*
 * Drives the balance tab end to end under Robolectric: each test logs a number in through the real
 * OTP screen, waits for the screen it needs and compares what the views show with what StubServer
 * holds for that number. login() clears the device's saved preferences first, so every call starts
 * a new session, and the last number logged in is the session left on the device. screen() and the
 * other helpers poll through await, so asynchronous loads finish before assertions run. Several
 * tests log in more than once to check what a later session sees after an earlier one changed
 * server state.
 */
package com.lanretix.topup.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanretix.topup.R;
import com.lanretix.topup.ServerTest;
import com.lanretix.topup.ui.activity.MainActivity;
import com.lanretix.topup.ui.activity.SplashActivity;
import com.lanretix.topup.ui.activity.VerifyOtpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import stubs.server.StubServer;
import unnamed.BalanceFragment;
import unnamed.BalanceTransferConfirmFragment;
import unnamed.BalanceTransferFragment;
import unnamed.BaseFragment;
import unnamed.BottomLoginBonusDialog;
import unnamed.FragmentBalanceTransferBinding;
import unnamed.HistoryFragment;
import unnamed.StageDetailFragment;
import unnamed.StageHistoryFragment;
import unnamed.UserPreferences;

/** Balance home and its history buttons, daily login bonus, balance transfer and stage program against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest extends ServerTest {

    @Before
    public void freshDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // Fixes the secure device id to the same string DataTest sends as its device id at login,
        // so both classes log in as one device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        // commit() writes synchronously, so both files are empty before any activity reads them;
        // without this a test would start with the session saved by the previous one.
        app.getSharedPreferences("top_up", 0).edit().clear().commit();
        app.getSharedPreferences("token_data", 0).edit().clear().commit();
    }

    /** Logs the number in through the OTP screen and opens the main screen it starts. */
    public static MainActivity login(String number) throws InterruptedException {
        // login is static, so it builds an instance only to reuse this reset; each call therefore
        // discards the session of the one before it.
        new BalanceTest().freshDevice();
        Intent otpIntent = new Intent(RuntimeEnvironment.getApplication(), VerifyOtpActivity.class).putExtra("USER_ID", number);
        // setup() takes the activity through create, start and resume, so its startup code has run
        // with the number from the USER_ID extra.
        VerifyOtpActivity otp = Robolectric.buildActivity(VerifyOtpActivity.class, otpIntent).setup().get();
        // The code is read from StubServer only after the activity has stored this number, so the
        // read follows the screen's own startup work.
        await(() -> number.equals(UserPreferences.getInstance().getManualLoginPhoneNumber()) ? Boolean.TRUE : null);
        String code = StubServer.latestOtp(number);
        // The six boxes in screen order; the loop assumes a six-character code, and charAt throws
        // if the server's code is shorter.
        EditText[] boxes = {otp.binding.otpFirstDigitEdit, otp.binding.otpSecondDigitEdit, otp.binding.otpThirdDigitEdit,
                otp.binding.otpFourthDigitEdit, otp.binding.otpFifthDigitEdit, otp.binding.otpSixthDigitEdit};
        for (int i = 0; i < 6; i++) {
            // Each box is focused before it gets its digit, so handlers that depend on the focused
            // box see the digits arrive in the order a user types them.
            boxes[i].requestFocus();
            boxes[i].setText(String.valueOf(code.charAt(i)));
        }
        // Once all digits are in, the OTP screen starts the next activity; that intent, with its
        // extras, is what the main screen is built from.
        Intent main = await(() -> shadowOf(otp).getNextStartedActivity());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /**
     * Polls until the main activity's current fragment has the wanted type and its view exists, so
     * callers can use its binding; null tells await to keep waiting. For example, after a history
     * click, screen(main, HistoryFragment.class) returns only once the history fragment is current
     * and has created its view.
     */
    static <T extends BaseFragment> T screen(MainActivity main, Class<T> type) throws InterruptedException {
        return await(() -> type.isInstance(main.getCurrentFragment()) && main.getCurrentFragment().getView() != null
                ? type.cast(main.getCurrentFragment()) : null);
    }

    /**
     * Read from the bill card's title, which holds the text even while the card itself is hidden,
     * as it is for a prepaid number.
     */
    static String shownBalance(BalanceFragment balance) {
        return balance.binding.billCard.titleView.getText().toString();
    }

    /**
     * Only dialogs that have the platform message view count, as an AlertDialog does; null when
     * none is shown, so the result can be compared directly.
     */
    static String dialogText() {
        Dialog shown = shownDialog(d -> d.findViewById(android.R.id.message) != null);
        return shown == null ? null : ((TextView) shown.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void balanceTabShowsBalancesPackagesAndBanners() throws Exception {
        // This number starts with 125.000, two promotions and one package; the banners load
        // separately, so their count is awaited rather than asserted at once.
        MainActivity main = login("0912345678");
        BalanceFragment balance = screen(main, BalanceFragment.class);
        assertEquals("125.000", shownBalance(balance));
        assertEquals("0912345678", balance.binding.billCard.subtitleView.getText().toString());
        assertEquals(2, balance.promoAdapter.getItemCount());
        assertEquals(1, balance.packageAdapter.getItemCount());
        await(() -> balance.bannerAdapter.getItemCount() == 2 ? Boolean.TRUE : null);
    }

    @Test
    public void historyButtonOfEachBalanceCardOpensTheHistory() throws Exception {
        // Granted before login, so the history screens open with contacts access already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity prepaid = login("0908000002");
        // A prepaid number reaches history through the balance card's button, a postpaid one
        // through the button inside the bill card.
        screen(prepaid, BalanceFragment.class).binding.balanceCard.btnHistory.performClick();
        screen(prepaid, HistoryFragment.class);

        MainActivity postpaid = login("0988000001");
        screen(postpaid, BalanceFragment.class).binding.billCard.getRoot().findViewById(R.id.btnHistoryPostpaid).performClick();
        screen(postpaid, HistoryFragment.class);
    }

    @Test
    public void firstLoginOfTheDayShowsTheBonusAndThePrizeReachesTheBalance() throws Exception {
        // This number starts at 20.000; the claim adds 10.000, which gives the 30.000 checked
        // below.
        MainActivity main = login("0905555666");
        BalanceFragment balance = screen(main, BalanceFragment.class);
        // This first sheet is left unclaimed, so its button can be pressed after another session
        // has claimed the prize.
        BottomLoginBonusDialog sheet = bonusSheet(balance);
        assertEquals("20.000", shownBalance(balance));

        // The app opened again before the claim offers the same prize, and it is claimed there.
        BalanceFragment other = screen(login("0905555666"), BalanceFragment.class);
        View getBonus = bonusSheet(other).getView().findViewById(unnamed.ViewIds.btnGetBonus);
        assertTrue(getBonus.isEnabled());
        getBonus.performClick();
        // The pending flag clears once the claim's answer has been handled; the balance is then
        // reloaded explicitly and awaited: 20.000 + 10.000 = 30.000.
        await(() -> UserPreferences.getInstance().isLoginBonusPending() ? null : Boolean.TRUE);
        other.loadUserInfo();
        await(() -> "30.000".equals(shownBalance(other)) ? Boolean.TRUE : null);

        // The first sheet's claim is refused: the server's message shows and the sheet closes.
        sheet.getView().findViewById(unnamed.ViewIds.btnGetBonus).performClick();
        dialogWith("You have already received today's login bonus.");
        await(() -> !sheet.isAdded());

        // A further login that day: no sheet.
        MainActivity again = login("0905555666");
        BalanceFragment second = screen(again, BalanceFragment.class);
        assertEquals("30.000", shownBalance(second));
        // The flag shows that nothing is pending locally, and the null field shows that the
        // fragment created no sheet at all.
        assertFalse(UserPreferences.getInstance().isLoginBonusPending());
        assertNull(second.loginBonusSheet);
    }

    /**
     * Waits until the fragment has created its bonus sheet and the sheet has its view, so the
     * claim button can be looked up.
     */
    static BottomLoginBonusDialog bonusSheet(BalanceFragment balance) throws InterruptedException {
        return await(() -> balance.loginBonusSheet != null && balance.loginBonusSheet.getView() != null
                ? balance.loginBonusSheet : null);
    }

    @Test
    public void transferMovesTheMoneyAndRefreshShowsItToTheReceiver() throws Exception {
        // Starts at 3.500; after the 10.000 transfer it should read 13.500.
        MainActivity receiverMain = login("0901111222");
        BalanceFragment receiver = screen(receiverMain, BalanceFragment.class);
        assertEquals("3.500", shownBalance(receiver));

        // The sender's saved session: the transfer link starts the app, whose splash logs in again.
        login("0912345678");
        // The splash activity is built from this view intent and starts MainActivity, which is
        // built from the intent it started, so the link reaches the transfer screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mobinext://balancetransfer"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, await(() -> shadowOf(splash).getNextStartedActivity())).setup().get();
        BalanceTransferFragment transfer = screen(main, BalanceTransferFragment.class);
        // The transfer screen shows 100.000, not the 125.000 main balance; the over-balance
        // message in the next test names the same 100000 as the limit.
        await(() -> "100.000".equals(((FragmentBalanceTransferBinding) transfer.binding).titleView.getText().toString()));
        transfer.binding.phoneInput.setText("0901111222");
        // 125.000 − 10.000 leaves the sender 115.000, which is awaited once the confirm step
        // returns to the balance tab.
        transfer.binding.amountInput.setText("10000");
        transfer.binding.getRoot().findViewById(R.id.btn_transfer).performClick();
        BalanceTransferConfirmFragment confirm = screen(main, BalanceTransferConfirmFragment.class);
        confirm.confirm.performClick();
        BalanceFragment sender = screen(main, BalanceFragment.class);
        await(() -> "115.000".equals(shownBalance(sender)) ? Boolean.TRUE : null);

        // The receiver logs in on the device and sees the money.
        BalanceFragment after = screen(login("0901111222"), BalanceFragment.class);
        // 3.500 + 10.000 = 13.500, read in a new session, so the value comes from the server and
        // not from a screen already on this device.
        await(() -> "13.500".equals(shownBalance(after)) ? Boolean.TRUE : null);
    }

    @Test
    public void transferOverTheBalanceOrWithoutNumberIsRefused() throws Exception {
        MainActivity main = login("0912345678");
        // 500000 is over the 100000 the sender may transfer, so the click is refused with that
        // limit in the message.
        BalanceTransferFragment transfer = openTransfer(main, "0901111222", "500000");
        transfer.binding.getRoot().findViewById(R.id.btn_transfer).performClick();
        assertEquals(String.format(main.getString(R.string.transfer_amount_over_balance), "100000"), dialogText());

        // The amount is still 500000, so this click fails both checks; the test expects the
        // empty-number message.
        transfer.binding.phoneInput.setText("");
        transfer.binding.getRoot().findViewById(R.id.btn_transfer).performClick();
        assertEquals(main.getString(R.string.alert_empty_msisdn), dialogText());
        // Neither refusal moves away from the transfer screen.
        assertTrue(main.getCurrentFragment() instanceof BalanceTransferFragment);
    }

    static BalanceTransferFragment openTransfer(MainActivity main, String number, String amount) throws InterruptedException {
        // Waiting for the balance tab first makes sure the main activity has finished its startup
        // before the link is opened.
        screen(main, BalanceFragment.class);
        // Nothing in the app sets this preference yet; it defaults to hidden (balance-only links).
        UserPreferences.getInstance().setTransferHidden(false);
        // The link must be accepted (true) before the transfer screen is awaited.
        assertTrue(main.openDeepLink("mobinext://balancetransfer"));
        BalanceTransferFragment transfer = screen(main, BalanceTransferFragment.class);
        transfer.binding.phoneInput.setText(number);
        transfer.binding.amountInput.setText(amount);
        // Runs work posted by the text changes, so it has finished before the caller clicks.
        shadowOf(Looper.getMainLooper()).idle();
        return transfer;
    }

    @Test
    public void stageLinkShowsTheStageAndItsHistory() throws Exception {
        MainActivity main = login("0912345678");
        screen(main, BalanceFragment.class);
        // The stage detail's description arrives after the screen opens, so that text is awaited
        // before the other labels are read.
        assertTrue(main.openDeepLink("mobinext://stageprogram"));
        View stage = screen(main, StageDetailFragment.class).getView();
        await(() -> "From 1.000 points.".equals(text(stage, R.id.lblStageDescription)));
        // 1250 points held plus 1750 more puts the GOLD threshold at 3000 points.
        assertEquals("Current tier: SILVER", text(stage, R.id.lblStageName));
        assertEquals("1250 points", text(stage, R.id.lblCurrentPoint));
        assertEquals("1750 more points to reach GOLD", text(stage, R.id.lblNeedPoint));
        assertEquals("1 GB data each month", text(stage, R.id.lblSpecialGift));

        stage.findViewById(R.id.btnMoveToHistory).performClick();
        StageHistoryFragment history = screen(main, StageHistoryFragment.class);
        // Waits for the history rows to load, then returns the screen's whole text, so one check
        // can cover several rows.
        String shown = await(() -> texts(history.getView()).contains("Top-up 100.000") ? texts(history.getView()) : null);
        // The text is also the failure message, so a mismatch prints what the screen showed.
        assertTrue(shown, shown.contains("02-06-2025  +100") && shown.contains("Buy a data package") && shown.contains("05-06-2025  +50"));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** How many texts on the screen read the text. */
    static int shownTimes(View view, String text) {
        // isShown also checks ancestors, so text inside a hidden card counts as zero; any
        // TextView, buttons and edit fields included, counts once when its text matches exactly.
        if (!view.isShown()) return 0;
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        int times = 0;
        // The instanceof test in the condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            times += shownTimes(((android.view.ViewGroup) view).getChildAt(i), text);
        }
        return times;
    }

    @Test
    public void theBalanceShowsOnceAndTheBillCardOnlyToPostpaid() throws Exception {
        // Prepaid 0908000002 holds 5.000 and has the bill card hidden; postpaid 0987654321 holds
        // 235.000 in the visible bill card.
        BalanceFragment prepaid = screen(login("0908000002"), BalanceFragment.class);
        await(() -> "5.000".equals(shownBalance(prepaid)) ? Boolean.TRUE : null);
        assertFalse(prepaid.binding.billCard.getRoot().isShown());
        // Exactly one match means the balance and the history label appear once on screen,
        // although the layout binds both a balance card and a bill card.
        assertEquals(1, shownTimes(prepaid.getView(), "5.000"));
        assertEquals(1, shownTimes(prepaid.getView(), "Transaction history"));

        BalanceFragment postpaid = screen(login("0987654321"), BalanceFragment.class);
        await(() -> "235.000".equals(shownBalance(postpaid)) ? Boolean.TRUE : null);
        assertTrue(postpaid.binding.billCard.titleView.isShown());
        assertEquals(1, shownTimes(postpaid.getView(), "235.000"));
        assertEquals(1, shownTimes(postpaid.getView(), "Transaction history"));
    }
}
