/*
 * Tests scratch-card top-up under Robolectric against StubServer. A test logs in, opens the hub on
 * tab 2, enters a number and PIN on the PIN screen, confirms, and checks dialogs and the balance
 * read back through the app component. With OTP required, confirming starts VerifyTopupOtpActivity
 * and the code is taken from the server's record. Other tests follow a top-up into the card draw
 * and its coupon, stage points, the history chart, QR scanning and loan-code sharing. Helpers idle
 * the main looper after clicks, and await polls until UI or server state is ready.
 */
package com.lanretix.topup.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.R;
import com.lanretix.topup.ServerTest;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.historycoupon.HistoryCouponTest;
import com.lanretix.topup.ui.activity.MLScanActivity;
import com.lanretix.topup.ui.activity.MainActivity;
import com.lanretix.topup.ui.fragment.topup.VerifyTopupOtpActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Calendar;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import stubs.server.StubServer;
import unnamed.BalanceFragment;
import unnamed.CameraSource;
import unnamed.ConfigurationHelper;
import unnamed.CouponDetailFragment2;
import unnamed.CouponResultFragment;
import unnamed.CouponsFragment;
import unnamed.PremiumRouletteFragment;
import unnamed.RouletteResultFragment;
import unnamed.StageDetailFragment;
import unnamed.StageHistoryFragment;
import unnamed.TopUpMainFragment;
import unnamed.TopupHistoryFragment;
import unnamed.TopupNumberManualFragment;

/** Top-up against the stand-in server: the hub, the scratch-card PIN screen, the top-up OTP. */
@RunWith(RobolectricTestRunner.class)
public class TopupTest extends ServerTest {

    /**
     * The tests of this class share one JVM, and ConfigurationHelper's singleton (made in the
     * Application's attachBaseContext, once per process on a device) would keep the first test's
     * context: the next test's Application would then be based on it and keep its token in the
     * earlier test's preferences, where getStoredToken does not look.
     */
    @After
    public void forgetTheApplicationsContext() {
        // Runs after each test, failed ones included.
        ConfigurationHelper.instance = null;
    }

    /** Tab 2, the top-up hub, once the server has said whether top-ups need an OTP. */
    static TopUpMainFragment hub(MainActivity main, boolean otpRequired) throws Exception {
        // Index 2 is the tab whose fragment is the top-up hub.
        main.selectTab(2);
        TopUpMainFragment hub = await(() -> main.getCurrentFragment() instanceof TopUpMainFragment
                ? (TopUpMainFragment) main.getCurrentFragment() : null);
        // requireOtp is filled from the server's answer, so waiting for the expected value makes
        // each test state which path it takes.
        await(() -> hub.requireOtp == otpRequired ? Boolean.TRUE : null);
        return hub;
    }

    /** The scratch-card entry of the hub, as it shows with its word, opens the PIN screen. */
    static TopupNumberManualFragment pinScreen(MainActivity main, TopUpMainFragment hub) throws Exception {
        // The entry must be visible and read the scratch-card word before it is clicked.
        assertTrue(hub.binding.actionText.isShown());
        assertEquals(main.getString(R.string.scratch_card), hub.binding.actionText.getText().toString());
        hub.binding.actionText.performClick();
        return await(() -> main.getCurrentFragment() instanceof TopupNumberManualFragment
                ? (TopupNumberManualFragment) main.getCurrentFragment() : null);
    }

    static void submit(TopupNumberManualFragment screen, String number, String pin) {
        // Ids are looked up in the fragment's current view, so a view recreated since is still
        // found.
        View root = screen.getView();
        ((EditText) root.findViewById(R.id.edtMsisdn)).setText(number);
        ((EditText) root.findViewById(R.id.edtPin)).setText(pin);
        root.findViewById(R.id.btnTopupSubmit).performClick();
        // The idle lets the work posted by the submit click run, such as showing the confirm
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the PIN screen's confirm dialog. */
    static void confirm() throws Exception {
        // Presses the positive button of the first showing AlertDialog that shownDialog returns.
        AlertDialog dialog = (AlertDialog) await(() -> shownDialog(d -> d instanceof AlertDialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int balance(Activity activity) {
        // The main balance from the server through the app component, blocking on the first value.
        return TopupApplication.getApp(activity).getAppComponent().getUserInfo("7.2").toBlocking().first().getMainBalance().intValue();
    }

    @Test
    public void hubAsksWhetherTopupsNeedAnOtpAndOpensThePinScreen() throws Exception {
        MainActivity main = login("0912345678");
        TopupNumberManualFragment screen = pinScreen(main, hub(main, false));
        // Without OTP the screen receives is_topup false and shows the top-up title.
        assertFalse(screen.getArguments().getBoolean("is_topup"));
        assertEquals(main.getString(R.string.menu_topup), ((TextView) screen.getView().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void seededCardRaisesTheBalanceOnceAndIsRefusedTheSecondTime() throws Exception {
        MainActivity main = login("0912345678");
        int before = balance(main);
        TopupNumberManualFragment screen = pinScreen(main, hub(main, false));
        // This PIN is worth 50.000: the message shows it dotted, and the balance rises by 50000.
        submit(screen, "0912345678", "111122223333");
        confirm();
        dialogWith(main.getString(R.string.topup_success_msg, "50.000"));
        assertEquals(before + 50000, balance(main));
        assertEquals("50000", TopupApplication.getApp(main).getAppComponent().getTopupHistory()
                .toBlocking().first().get(0).get(0).getAmount());

        // Sending the same PIN again is refused by the server, and the balance stays where it was.
        submit(screen, "0912345678", "111122223333");
        confirm();
        dialogWith("This card has already been used.");
        assertEquals(before + 50000, balance(main));

        // The balance tab shows the new balance.
        main.selectTab(1);
        await(() -> main.getCurrentFragment() instanceof BalanceFragment
                && "175.000".equals(((BalanceFragment) main.getCurrentFragment()).binding.billCard.titleView.getText().toString())
                ? Boolean.TRUE : null);
    }

    /** The button with the text in the view's tree, or null. */
    static Button button(View view, String text) {
        // The view itself is checked first, then its children in order. The match is on the exact
        // text, unlike the startsWith searches elsewhere.
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return (Button) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aTopupThatEarnsADrawTurnsTheDrawnCardAndItsCouponIsTheSubscribers() throws Exception {
        MainActivity main = login("0987654321");
        TopupNumberManualFragment screen = pinScreen(main, hub(main, false));
        System.setProperty("stub.game.seed", "14");   // the first draw of this seed: Free 1GB
        RouletteResultFragment cards;
        try {
            submit(screen, "0987654321", "246824682468");   // 200.000: the stand-in's draws start there
            confirm();
            cards = await(() -> main.getCurrentFragment() instanceof RouletteResultFragment
                    && main.getCurrentFragment().getView() != null ? (RouletteResultFragment) main.getCurrentFragment() : null);
        } finally {
            // Cleared in finally so the seed never reaches later tests, even when the awaited
            // screen fails.
            System.clearProperty("stub.game.seed");
        }
        // Six cards are dealt to pick from.
        assertEquals(6, cards.rewardAdapter.getItemCount());

        // Over the cards, the top-up's success; its OK shows the points, 200 capped at the day's 100.
        ((AlertDialog) dialogWith(main.getString(R.string.mytopup_successfully, "200.000"))).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The points dialog shows the capped +100.
        dialogWith("+100");

        // Any card picked turns up the drawn prize; then the claim leads to the won coupon.
        View card = cards.binding.rewardList.findViewHolderForAdapterPosition(4).itemView;
        card.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the card's flicker, then the others turn
        // The clicked card at position 4 shows the seed's first prize.
        assertEquals("Free 1GB", ((TextView) card.findViewById(R.id.cardNameText)).getText().toString());
        // Claiming opens the coupon result with the same prize name.
        cards.binding.claimButton.performClick();
        CouponResultFragment won = await(() -> main.getCurrentFragment() instanceof CouponResultFragment
                && main.getCurrentFragment().getView() != null ? (CouponResultFragment) main.getCurrentFragment() : null);
        assertEquals("Free 1GB", won.binding.nameView.getText().toString());

        // Back from the coupon result is the premium roulette, its prizes in the pull-to-refresh frame.
        main.onBackPressed();
        PremiumRouletteFragment roulette = await(() -> main.getCurrentFragment() instanceof PremiumRouletteFragment
                && main.getCurrentFragment().getView() != null ? (PremiumRouletteFragment) main.getCurrentFragment() : null);
        // Five prize rows, and the refresh layout's content view must be the scroll view holding
        // them.
        await(() -> roulette.binding.recyclerView.getChildCount() == 5);   // the six rewards less the miss
        assertEquals(roulette.binding.scrollView, roulette.binding.refreshLayout.getContentView());

        // The coupons tab holds the won coupon, and it activates.
        main.selectTab(5);
        CouponsFragment coupons = await(() -> main.getCurrentFragment() instanceof CouponsFragment
                && ((CouponsFragment) main.getCurrentFragment()).adapter.getItemCount() == 1 ? (CouponsFragment) main.getCurrentFragment() : null);
        assertEquals("Free 1GB", coupons.adapter.items.get(0).getName());
        // The first row of the coupons list opens the detail screen once the looper is idled.
        find(coupons.getView(), RecyclerView.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CouponDetailFragment2 detail = (CouponDetailFragment2) main.getCurrentFragment();
        detail.binding.activateButton.performClick();
        // The OK button sits inside progressDialog's window and is found there by its text.
        button(detail.progressDialog.getWindow().getDecorView(), main.getString(android.R.string.ok)).performClick();
        dialogWith(main.getString(R.string.coupons_activate_message));
    }

    @Test
    public void aTopupThatReachesSilversPointsShowsItsPointsAndTheLevelUp() throws Exception {
        MainActivity main = login("0908000007");   // 980 points: Bronze, Silver from 1.000
        submit(pinScreen(main, hub(main, false)), "0908000007", "303030303030");   // 30.000: 30 points
        confirm();
        ((AlertDialog) dialogWith(main.getString(R.string.topup_success_msg, "30.000"))).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 30 points on 980 make 1010, past Silver's 1.000, so the level-up dialog follows the
        // points dialog.
        dialogWith("+30");
        Dialog levelUp = dialogWith("From 1.000 points.");   // Silver's description
        // The same dialog must also carry the level-up title naming SILVER.
        assertTrue(texts(levelUp.getWindow().getDecorView()).contains(main.getString(R.string.stage_level_up_title, "SILVER")));

        // The stage screen has the points and the top-up's row in its history.
        assertTrue(main.openDeepLink("mobinext://stageprogram"));
        View stage = await(() -> main.getCurrentFragment() instanceof StageDetailFragment ? main.getCurrentFragment().getView() : null);
        await(() -> "1010 points".equals(((TextView) stage.findViewById(R.id.lblCurrentPoint)).getText().toString()));
        stage.findViewById(R.id.btnMoveToHistory).performClick();
        // The history text must be exactly one row: the label and amount, a line break, a date as
        // two digits, two digits and four digits, two spaces and "+30".
        await(() -> main.getCurrentFragment() instanceof StageHistoryFragment
                && texts(main.getCurrentFragment().getView()).matches("Top-up 10.000\n\\d\\d-\\d\\d-\\d{4}  \\+30\n"));
    }

    @Test
    public void aCardTopupCountsInTheHistorysMonthChart() throws Exception {
        MainActivity main = login("0908000001");
        // This PIN is worth 10.000.
        submit(pinScreen(main, hub(main, false)), "0908000001", "135713571357");
        confirm();
        dialogWith(main.getString(R.string.topup_success_msg, "10.000"));
        // Page 2 of the history opened through HistoryCouponTest is the top-up history, awaited
        // until it lists this one top-up.
        TopupHistoryFragment topups = (TopupHistoryFragment) HistoryCouponTest.openHistory(main, 2).getCurrentPage();
        await(() -> topups.topupAdapter.getDisplayList().size() == 1);
        // The charts count up to yesterday: on a month's first day the month chart starts at the month before.
        float counted = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? 0 : 10000;
        // Page 1 of the chart pager is compared within 0.1. For example, on the 15th it totals
        // 10000 and on the 1st it totals 0.
        assertEquals(counted, HistoryCouponTest.chartTotal(topups.binding.viewPager, 1), 0.1);
    }

    @Test
    public void emptyOrShortPinGivesTheScreensMessage() throws Exception {
        MainActivity main = login("0912345678");
        TopupNumberManualFragment screen = pinScreen(main, hub(main, false));
        // An empty PIN gives the input error, and a five-digit PIN gives the incorrect-PIN
        // message. Both come without a confirm dialog.
        submit(screen, "0912345678", "");
        dialogWith(main.getString(R.string.input_error_pin_msg));
        submit(screen, "0912345678", "12345");
        dialogWith(main.getString(R.string.pin_code_incorrect));
    }

    @Test
    public void thePinScreenAsksForTheCaptchaOnlyAfterThreeWrongPins() throws Exception {
        MainActivity main = login("0908000004");
        TopupNumberManualFragment screen = pinScreen(main, hub(main, false));
        // The captcha field is hidden at first.
        assertFalse(screen.getView().findViewById(R.id.edtCaptcha).isShown());
        // Three refused PINs, each error dialog dismissed so that the next confirm and error are
        // new dialogs.
        for (int i = 0; i < 3; i++) {
            submit(screen, "0908000004", "999988887777");
            confirm();
            dialogWith("The card PIN is not valid.").dismiss();
        }
        // A newly opened PIN screen shows the captcha, so the count of wrong PINs outlives the
        // first screen.
        TopupNumberManualFragment again = pinScreen(main, hub(main, false));
        await(() -> again.getView().findViewById(R.id.edtCaptcha).isShown() ? Boolean.TRUE : null);
    }

    static VerifyTopupOtpActivity otpScreen(MainActivity main, TopupNumberManualFragment screen, String number, String pin) throws Exception {
        submit(screen, number, pin);
        confirm();
        // The first started activity must be the OTP screen, which is then built from its intent.
        Intent next = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(VerifyTopupOtpActivity.class.getName(), next.getComponent().getClassName());
        VerifyTopupOtpActivity otp = Robolectric.buildActivity(VerifyTopupOtpActivity.class, next).setup().get();
        // Returns only once the server has issued a code for this number, so callers can read it
        // at once.
        await(() -> StubServer.latestOtp(number));
        return otp;
    }

    @Test
    public void withOtpRequiredTheIssuedCodeCompletesTheTopupAndAWrongOneIsRefused() throws Exception {
        MainActivity main = login("0901111222");
        int before = balance(main);
        TopupNumberManualFragment screen = pinScreen(main, hub(main, true));
        assertTrue(screen.getArguments().getBoolean("is_topup"));

        VerifyTopupOtpActivity otp = otpScreen(main, screen, "0901111222", "444455556666");
        String code = StubServer.latestOtp("0901111222");
        EditText input = otp.findViewById(R.id.hidden_input);
        // A wrong code is made by differing from the issued one: "000000", or "111111" when the
        // issued code is "000000".
        input.setText(code.equals("000000") ? "111111" : "000000");
        TextView error = otp.findViewById(R.id.text_error);
        // A wrong code shows the error, keeps the screen open and leaves the balance unchanged.
        await(() -> error.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        assertEquals("*The OTP is not correct.", error.getText().toString());
        assertFalse(otp.isFinishing());
        assertEquals(before, balance(main));

        input.setText(code);
        // The right code finishes the OTP screen. Its result intent is passed to the PIN screen
        // under request code 101, which completes the top-up.
        await(() -> otp.isFinishing() ? Boolean.TRUE : null);
        screen.onActivityResult(101, Activity.RESULT_OK, shadowOf(otp).getResultIntent());
        // This PIN is worth 100.000.
        dialogWith(main.getString(R.string.topup_success_msg, "100.000"));
        assertEquals(before + 100000, balance(main));
        // The top-up is the newest entry of the top-up history.
        assertEquals("100000", TopupApplication.getApp(main).getAppComponent().getTopupHistory()
                .toBlocking().first().get(0).get(0).getAmount());
    }

    @Test
    public void aCardAlreadyUsedSentThroughTheOtpPathShowsTheServersMessage() throws Exception {
        MainActivity main = login("0901111333");
        TopupNumberManualFragment screen = pinScreen(main, hub(main, true));
        // A first top-up with the card, through the OTP.
        VerifyTopupOtpActivity first = otpScreen(main, screen, "0901111333", "123412341234");
        ((EditText) first.findViewById(R.id.hidden_input)).setText(StubServer.latestOtp("0901111333"));
        await(() -> first.isFinishing() ? Boolean.TRUE : null);
        // The balance after the first top-up is the baseline the refused second attempt must keep.
        int after = balance(main);

        // The same card again: the right code, then the server refuses the card and its message shows.
        VerifyTopupOtpActivity otp = otpScreen(main, screen, "0901111333", "123412341234");
        ((EditText) otp.findViewById(R.id.hidden_input)).setText(StubServer.latestOtp("0901111333"));
        // The server's refusal shows while the OTP screen stays open.
        dialogWith("This card has already been used.");
        assertFalse(otp.isFinishing());
        assertEquals(after, balance(main));
    }

    /** A PNG file of a QR code holding the text, made with ZXing. */
    static File qrPicture(String text) throws Exception {
        // Encodes the text as a 300 by 300 grid, and each cell becomes one pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            // Set cells are black (0x000000) and unset cells white (0xFFFFFF).
            for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        File file = File.createTempFile("qrcode", ".png");
        // The temporary file is removed when the JVM exits.
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void scanningAQrPictureFillsThePinField() throws Exception {
        MainActivity main = login("0912345678");
        TopupNumberManualFragment screen = pinScreen(main, hub(main, false));
        // Camera permission is granted before the scan button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((EditText) screen.getView().findViewById(R.id.edtMsisdn)).setText("0912345678");
        screen.getView().findViewById(R.id.btnScanQr).performClick();
        ShadowActivity.IntentForResult started = await(() -> shadowOf(main).getNextStartedActivityForResult());
        assertEquals(MLScanActivity.class.getName(), started.intent.getComponent().getClassName());
        MLScanActivity scanner = Robolectric.buildActivity(MLScanActivity.class, started.intent).setup().get();
        scanner.infoDialog.findViewById(R.id.checked_ok_button).performClick();   // the QR hint first

        // The picture is offered to CameraSource as the camera's view. The scanner must pull the
        // pin parameter out of the encoded URL.
        CameraSource.offerPicture(qrPicture("http://qr.topup.example/scratchcard?pin=777788889999&from=card-back"));
        await(() -> scanner.isFinishing() ? Boolean.TRUE : null);
        // The scanner's result is routed back to main under its start intent, which fills the PIN
        // field.
        shadowOf(main).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The twelve digits are shown in groups of four separated by spaces.
        assertEquals("7777 8888 9999", ((EditText) screen.getView().findViewById(R.id.edtPin)).getText().toString());
    }

    @Test
    public void sharingTheLoanCodeStartsAShareIntentWithTheCode() throws Exception {
        // Zalo is installed on the device and takes shared text.
        ComponentName zalo = new ComponentName("com.zing.zalo", "com.zing.zalo.ShareActivity");
        // The sharing app is installed first, so it can appear among the channels offered.
        installsTextSharing(zalo);

        MainActivity main = login("0912345678");
        TopUpMainFragment hub = hub(main, false);
        // Code mode shows the loan-code layout with its share button.
        hub.setUseCodeMode(true);
        hub.binding.loanCodeLayout.shareButton.performClick();
        // Read once without await, so the channel dialog must already show when the click returns.
        AlertDialog channels = (AlertDialog) shownDialog(d -> d instanceof AlertDialog);
        // The item at position 1 is clicked with id 1, and no row view is passed.
        channels.getListView().performItemClick(null, 1, 1);   // Zalo
        Intent share = await(() -> shadowOf(main).getNextStartedActivity());
        // The started intent must be ACTION_SEND aimed at the installed app's package.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.zing.zalo", share.getComponent().getPackageName());
        // No call in the tree gives the hub a loan (loanInfo stays null), so amount 0 and an empty code.
        assertEquals(main.getString(R.string.label_loan_code_sharing_message, "0", "") + "\n"
                + main.getString(R.string.share_quote_link), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
