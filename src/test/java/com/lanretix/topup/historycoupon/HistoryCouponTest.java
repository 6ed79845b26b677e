/*
 * Robolectric tests that sign a seeded number in to the test server through the app's own API
 * client, start MainActivity, and drive the history and coupon screens as a user would. Every test
 * goes through login or start, which sign in, store the sub type and build the activity. Helpers
 * such as openHistory, openCoupons, tapCoupon and activate then pick tabs, tap views and drain the
 * main looper, so fragment transactions and posted work finish before anything is read. Server
 * answers arrive asynchronously, so checks wait with await on adapter contents, dialogs or the
 * current fragment. All sign-ins share one API client, so its calls act for whichever number
 * signed in last.
 */
package com.lanretix.topup.historycoupon;

import com.lanretix.topup.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.remote.UserInfo;
import com.lanretix.topup.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubs.server.StubServer;
import android.app.Dialog;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanretix.topup.model.remote.Coupon;
import com.lanretix.topup.model.remote.TransHistoryDataPostpaid;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import rx.plugins.RxJavaHooks;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddInviteCodeFragment;
import unnamed.ApiService;
import unnamed.BuyDataFragment;
import unnamed.CouponCompleteFragment;
import unnamed.CouponDetailFragment;
import unnamed.CouponsFragment;
import unnamed.CouponDetailFragment2;
import unnamed.CouponTicketExchangeFragment;
import unnamed.GiftCodeFragment;
import unnamed.InviteFriendsFragment;
import unnamed.HistoryFragment;
import unnamed.TopupHistoryFragment;
import unnamed.TransHistoryListAdapter;
import unnamed.TransactionHistoryCallFragment;
import unnamed.TransHistoryFragment;
import unnamed.UserPreferences;

/** Transaction history and coupons against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HistoryCouponTest extends ServerTest {

    /** Logs in through the app's API client (its interceptor keeps the token) and opens the main screen. */
    static MainActivity login(String number, String subType) {
        // Passes a null link, so the activity's intent carries no data URI.
        return login(number, subType, null);
    }

    /** Logs in through the app's API client alone; its interceptor keeps the token. */
    static ApiService signIn(String number) {
        Application app = RuntimeEnvironment.getApplication();
        // Writes the same device id that loginPhoneNumber sends below, so the id the app reads
        // from the system settings matches the one given at login.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        ApiService api = TopupApplication.getApp(app).getAppComponent();
        // The clock moves forward on every call, so the repeated sign-ins within one test (as in
        // aFriendsInviteCodeCreditsBothOnce) are not held back by the request limit.
        StubServer.advanceClock(601);   // past the server's limit of OTP requests per ten minutes
        // Blocking on the first emission makes sure the server has issued the OTP before latestOtp
        // reads it on the next line; reversing the order would read a stale or missing code.
        api.loginPhoneNumber(number, "android", "15", "robolectric-device").toBlocking().first();
        api.loginOtp(StubServer.latestOtp(number), number).toBlocking().first();
        return api;
    }

    static int mainBalance(ApiService api) {
        // Acts for the number that signed in last on the shared client, which is why callers sign
        // that number in again right before each read.
        return api.getUserInfo("15").toBlocking().first().getMainBalance();
    }

    /**
     * link may be null; it becomes the intent's data, and a coupon URI opens the coupon list
     * directly, as theCouponLinkOpensTheCouponList checks.
     */
    static MainActivity login(String number, String subType, Uri link) {
        return start(number, subType, link).get();
    }

    /** As login, keeping the activity's controller (to recreate it as the system does on a configuration change). */
    static ActivityController<MainActivity> start(String number, String subType, Uri link) {
        Application app = RuntimeEnvironment.getApplication();
        signIn(number);
        // The sub type goes into both the preferences and the UserInfo extra before the activity
        // is built, so the screen sees it from its first setup.
        UserPreferences.getInstance().setSubType(subType);
        UserInfo user = new UserInfo();
        user.setPhoneNumber(number);
        user.setSubType(subType);
        Intent intent = new Intent(app, MainActivity.class).setData(link).putExtra("user_info_data", user);
        // setup() runs the activity through create, start and resume and makes it visible.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Runs work posted during setup, such as the first fragment transaction, so callers get a
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static HistoryFragment openHistory(MainActivity main, int tab) {
        // Idling after each step lets the fragment transaction commit before getCurrentFragment,
        // and then lets the chosen tab's page attach. As the tests use them, tab 0 is usage, 1 is
        // calls and 2 is top-ups.
        main.openTransactionHistory();
        shadowOf(Looper.getMainLooper()).idle();
        HistoryFragment history = (HistoryFragment) main.getCurrentFragment();
        history.tabs.getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        return history;
    }

    public static float chartTotal(ViewGroup pager, int page) {
        // page is a child index of the pager's view group; the tests read children 0 and 1, the
        // day and the month charts.
        BarChart chart = ((View) pager.getChildAt(page)).findViewById(unnamed.R.id.chart);
        float sum = 0;
        // Sums the Y values of the first data set only. For example, bars of 300, 120 and 5000
        // give 5420, which callers compare with a 0.1 tolerance because the total is a float.
        for (BarEntry e : chart.getData().getDataSetByIndex(0).getEntries()) sum += e.getY();
        return sum;
    }

    @Test
    public void prepaidUsageShowsDataAndVasByDayAndMonth() throws Exception {
        HistoryFragment history = openHistory(login("0912345678", "prepaid"), 0);
        TransHistoryFragment usage = (TransHistoryFragment) history.getCurrentPage();
        // The rows come from the server asynchronously, so the check waits for all three before
        // reading the list.
        await(() -> usage.prepaidAdapter.getDisplayedItems().size() == 3);
        // A short idle lets the rows and charts, updated through posted work, finish drawing
        // before their texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        String rows = texts(usage.binding.recyclerView);
        assertTrue(rows, rows.contains("MUSIC\n") && rows.contains("5,000\n"));   // the VAS charge's row
        // Both the day chart and the month chart must sum all three charges to 5420.
        assertEquals(300 + 120 + 5000, chartTotal(usage.binding.pager, 0), 0.1);
        assertEquals(300 + 120 + 5000, chartTotal(usage.binding.pager, 1), 0.1);
    }

    @Test
    public void postpaidUsageShowsDataByDayAndMonth() throws Exception {
        HistoryFragment history = openHistory(login("0987654321", "postpaid"), 0);
        TransHistoryFragment usage = (TransHistoryFragment) history.getCurrentPage();
        await(() -> usage.postpaidAdapter.getDisplayedItems().size() == 2);
        // The two postpaid data charges, 800 and 450, total 1250 on each chart.
        assertEquals(800 + 450, chartTotal(usage.binding.pager, 0), 0.1);
        assertEquals(800 + 450, chartTotal(usage.binding.pager, 1), 0.1);
    }

    @Test
    public void recreatedHistoryKeepsItsRestoredPageAndTab() {
        // start is used instead of login because recreate needs the controller.
        ActivityController<MainActivity> main = start("0912345678", "prepaid", null);
        openHistory(main.get(), 1);
        // recreate destroys the activity and builds a new one from saved state, so main.get()
        // afterwards returns the new instance.
        main.recreate();    // as on a rotation
        shadowOf(Looper.getMainLooper()).idle();
        // Looks the fragment up by its container id in the recreated activity's fragment manager.
        HistoryFragment history = (HistoryFragment) main.get().getSupportFragmentManager().findFragmentById(unnamed.R.id.content_fragment_main);
        List<Fragment> pages = history.getChildFragmentManager().getFragments();
        // Exactly one child fragment means restoring did not add a second copy of the calls page
        // next to the restored one.
        assertEquals(pages.toString(), 1, pages.size());
        assertTrue(pages.get(0) instanceof TransactionHistoryCallFragment);
        assertEquals(1, history.tabs.getSelectedTabPosition());
        // The restored page must be the one the fragment treats as current, and its view must sit
        // in pageContainer, not a detached copy.
        assertTrue(pages.get(0) == history.getCurrentPage() && pages.get(0).getView().getParent() == history.pageContainer);
    }

    @Test
    public void postpaidUsageWithAnEntryWithoutStartTimeListsTheNewestFirstAndItLast() throws Exception {
        HistoryFragment history = openHistory(login("0988000001", "postpaid"), 0);
        TransHistoryFragment usage = (TransHistoryFragment) history.getCurrentPage();
        await(() -> usage.postpaidAdapter.getDisplayedItems().size() == 3);
        List<String> values = new ArrayList<>();
        // The rows are read in display order; the expected order puts 800 and 450 newest first and
        // the 100 entry, which has no start time, last.
        for (Object row : usage.postpaidAdapter.getDisplayedItems()) values.add(((TransHistoryDataPostpaid) row).getPackageValue());
        assertEquals(List.of("800", "450", "100"), values);
    }

    @Test
    public void topupHistoryListsTheTopups() throws Exception {
        HistoryFragment history = openHistory(login("0912345678", "prepaid"), 2);
        TopupHistoryFragment topups = (TopupHistoryFragment) history.getCurrentPage();
        await(() -> topups.topupAdapter.getDisplayList().size() == 2);
        // The first of the two top-ups listed is the 50000 one.
        assertEquals("50000", topups.topupAdapter.getDisplayList().get(0).getAmount());
        assertFalse(topups.viewModel.showEmptyView.get());
    }

    @Test
    public void emptyTopupHistoryShowsTheEmptyState() throws Exception {
        HistoryFragment history = openHistory(login("0901111222", "prepaid"), 2);
        TopupHistoryFragment topups = (TopupHistoryFragment) history.getCurrentPage();
        // 0901111222 has no top-ups, so the wait is on the empty flag rather than on a row count.
        await(() -> topups.viewModel.showEmptyView.get());
        assertTrue(topups.topupAdapter.getDisplayList().isEmpty());
    }

    static RecyclerView recyclerIn(View v) {
        // Depth-first search that checks the view itself first and returns the first RecyclerView
        // found, or null when none exists. The instanceof test in the loop condition makes a view
        // that is not a group loop zero times.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = recyclerIn(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** A finger drawn up over the view, from its bottom to its top, then held still and lifted (no fling). */
    static void swipeUp(Activity activity, View view) {
        int[] at = new int[2];
        // Window coordinates are used because the events go through the activity, which routes
        // them by position in the window.
        view.getLocationInWindow(at);
        // The finger runs from one pixel above the bottom edge to one pixel below the top edge, so
        // every point stays inside the view.
        float x = at[0] + view.getWidth() / 2f, from = at[1] + view.getHeight() - 1, to = at[1] + 1;
        long down = SystemClock.uptimeMillis();
        // All events share the same down time, which marks them as one gesture.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Ten moves 16 ms apart. For example, with a view at y 100 and height 500, from is 599
            // and to is 101, so move 5 lands at 599 + (101 - 599) * 5 / 10 = 350.
            activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        // The 300 ms hold at the top lets the tracked velocity fall before ACTION_UP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, to, 0));
    }

    /** The call list shows the first 20 of national, international and roaming calls; swiping on to its end loads the rest. */
    static void callsPageOnScrolling(String number, String subType, int total) throws Exception {
        MainActivity main = login(number, subType);
        HistoryFragment history = openHistory(main, 1);
        TransactionHistoryCallFragment calls = (TransactionHistoryCallFragment) history.getCurrentPage();
        RecyclerView list = recyclerIn(calls.getView());
        TransHistoryListAdapter<?> adapter = (TransHistoryListAdapter<?>) list.getAdapter();
        // The first page must hold exactly 20 rows before any swipe.
        await(() -> adapter.getDisplayedItems().size() == 20);
        // Each poll of the condition swipes again, so the gestures repeat until the list reaches
        // total rows.
        await(() -> {
            swipeUp(main, list);
            return adapter.getDisplayedItems().size() == total;
        });
        // texts is read twice, once as the failure message and once for the check.
        assertTrue(texts(list), texts(list).contains(",000\n"));   // the rows' charges, grouped by thousands
    }

    @Test
    public void prepaidCallsLoadASecondPageOnScrolling() throws Exception {
        // 25 + 2 + 1 = 28 rows in all, counted as national, international and roaming calls.
        callsPageOnScrolling("0912345678", "prepaid", 25 + 2 + 1);
    }

    @Test
    public void postpaidCallsLoadASecondPageOnScrolling() throws Exception {
        // 3 + 1 + 22 = 26 rows in all.
        callsPageOnScrolling("0987654321", "postpaid", 3 + 1 + 22);
    }

    @Test
    public void prepaidCallsShowTheLastRowsFromMemoryAfterALoadingRow() throws Exception {
        // The follow-up page shows 40 rows; the next swipe shows the loading row, then the last 3.
        callsPageOnScrolling("0908000008", "prepaid", 40 + 2 + 1);
    }

    static void collect(View v, Class<?> type, List<View> out) {
        // Pre-order walk: the view itself is added before its children, so out lists the matches
        // in tree order.
        if (type.isInstance(v)) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
    }

    /** The texts of every showing dialog (more than one can show at once). */
    static String dialogTexts() {
        StringBuilder sb = new StringBuilder();
        // The shadow's list also keeps dialogs that were already dismissed, so only the showing
        // ones are read. Their texts are joined in list order with no separator.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) sb.append(texts(d.getWindow().getDecorView()));
        }
        return sb.toString();
    }

    /** The coupon tab as the user opens it (tab 5), once its list has come. */
    static CouponsFragment openCoupons(MainActivity main, int count) throws Exception {
        // Index 4 is the fifth tab.
        main.tabLayout.getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        CouponsFragment coupons = (CouponsFragment) main.getCurrentFragment();
        // count is the number of rows the seeded number should have; the wait fails if a different
        // number arrives.
        await(() -> coupons.adapter.getItemCount() == count);
        return coupons;
    }

    /** Scrolls to the coupon's row of the list and taps it. */
    static void tapCoupon(CouponsFragment coupons, int position) throws InterruptedException {
        RecyclerView list = recyclerIn(coupons.getView());
        list.scrollToPosition(position);   // as a user scrolls to a row below the screen
        // Scrolling only requests a layout, so await keeps polling until the row's view holder
        // exists and then yields it for the click. The idle that follows lets the detail screen's
        // transaction commit.
        await(() -> list.findViewHolderForAdapterPosition(position)).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Activates the coupon shown by the detail screen: the button, then the confirmation's OK, then the server's answer. */
    static void activate(CouponDetailFragment2 detail) throws Exception {
        detail.binding.activateButton.performClick();
        List<View> buttons = new ArrayList<>();
        // The confirmation is held in progressDialog. Its buttons are collected in tree order, and
        // the last one is taken as the confirm button.
        collect(detail.progressDialog.getWindow().getDecorView(), Button.class, buttons);
        buttons.get(buttons.size() - 1).performClick();    // the confirm button
        // The server's answer is shown in errorDialog, so a showing errorDialog means the
        // activation request has completed.
        await(() -> detail.errorDialog != null && detail.errorDialog.isShowing());
    }

    @Test
    public void theCouponTabListsTheSeededCoupons() throws Exception {
        CouponsFragment coupons = openCoupons(login("0912345678", "prepaid"), 3);
        List<String> names = new ArrayList<>();
        for (Coupon c : coupons.adapter.items) names.add(c.getName());
        // The list is in server order, with three of the seeded coupons shown.
        assertEquals(java.util.Arrays.asList("Free 1GB", "Movie night", "Lucky tickets"), names);    // not the expired one
    }

    @Test
    public void activatingACouponChangesItsStateOnTheList() throws Exception {
        MainActivity main = login("0912345678", "prepaid");
        CouponsFragment coupons = openCoupons(main, 3);
        // The coupon must start out new, so the later change of state can only come from the
        // activation.
        assertTrue(coupons.adapter.items.get(0).isCouponNew());
        tapCoupon(coupons, 0);
        CouponDetailFragment2 detail = (CouponDetailFragment2) main.getCurrentFragment();
        assertEquals("Free 1GB", detail.coupon.getName());
        activate(detail);
        assertTrue(dialogTexts(), dialogTexts().contains(main.getString(unnamed.R.string.coupons_activate_message)));
        detail.errorDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the answer moves on from the detail screen, which is why the test idles
        // before checking the current fragment.
        assertTrue(main.getCurrentFragment() instanceof BuyDataFragment);    // a data coupon leads on to the data packages
        CouponsFragment again = openCoupons(main, 3);
        // The reopened list fetches again, so the wait is for the refreshed row to stop being new;
        // only then is its used flag checked.
        await(() -> !again.adapter.items.get(0).isCouponNew());
        assertTrue(again.adapter.items.get(0).getUsed());
    }

    @Test
    public void applyingAFormCouponNeedsANameThenCompletes() throws Exception {
        MainActivity main = login("0912345678", "prepaid");
        tapCoupon(openCoupons(main, 3), 1);
        CouponDetailFragment form = (CouponDetailFragment) main.getCurrentFragment();
        View view = form.requireView();
        ((EditText) view.findViewById(unnamed.R.id.txtAddress)).setText("1 Le Loi, Hanoi");
        // Only the address is filled, so the first submit must raise the name-required dialog.
        view.findViewById(unnamed.R.id.btnApplication).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogTexts(), dialogTexts().contains(main.getString(unnamed.R.string.coupon_name_error_required)));
        // The dialog is closed so that the second submit's outcome is not mixed with it.
        dialogWith(main.getString(unnamed.R.string.coupon_name_error_required)).dismiss();
        ((EditText) view.findViewById(unnamed.R.id.txtName)).setText("Nguyen Van An");
        view.findViewById(unnamed.R.id.btnApplication).performClick();
        await(() -> main.getCurrentFragment() instanceof CouponCompleteFragment);
        assertEquals(main.getString(unnamed.R.string.coupon_complete_title_application), main.titleView.getText().toString());
        // No toast means that completing the form raised no error message.
        assertNull(ShadowToast.getLatestToast());
        CouponsFragment again = openCoupons(main, 3);
        await(() -> again.adapter.items.get(1).getUsed());
    }

    @Test
    public void aGiftCodeGivesItsCouponOnce() throws Exception {
        MainActivity main = login("0901111222", "prepaid");
        // The same gift code is entered twice, through a fresh GiftCodeFragment each round.
        for (int round = 0; round < 2; round++) {
            main.itemAddGiftCode.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            GiftCodeFragment gift = (GiftCodeFragment) main.getCurrentFragment();
            gift.binding.giftCodeInput.setText("gift2024");
            gift.requireView().findViewById(unnamed.R.id.btnMessageToUser).performClick();
            if (round == 0) {
                // First round: the code is accepted and the data coupon appears as the list's only
                // row.
                await(() -> main.getCurrentFragment() instanceof CouponsFragment);    // a data coupon: on to the list
                CouponsFragment coupons = (CouponsFragment) main.getCurrentFragment();
                await(() -> coupons.adapter.getItemCount() == 1);
                assertEquals("Gift 500MB", coupons.adapter.items.get(0).getName());
            } else {
                // Second round: the server rejects the code, and its message is shown in
                // loadingDialog.
                await(() -> gift.loadingDialog != null && gift.loadingDialog.isShowing());
                assertTrue(dialogTexts(), dialogTexts().contains("already been used"));
                gift.loadingDialog.dismiss();
            }
        }
    }

    @Test
    public void inviteFriendsShowsAndSharesTheOwnCode() throws Exception {
        MainActivity main = login("0912345678", "prepaid");
        main.itemInviteFriends.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InviteFriendsFragment invite = (InviteFriendsFragment) main.getCurrentFragment();
        // AN5678 is the seeded own code of 0912345678; the field fills once the server answers.
        await(() -> "AN5678".equals(invite.binding.promotionCodeText.getText().toString()));
        invite.requireView().findViewById(unnamed.R.id.btnShareCode).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        // The share intent may come wrapped in a chooser whose EXTRA_INTENT holds it, or it may
        // come directly; both shapes are accepted.
        Intent sent = share.hasExtra(Intent.EXTRA_INTENT) ? share.getParcelableExtra(Intent.EXTRA_INTENT) : share;
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("AN5678"));
    }

    @Test
    public void usingAStageTicketCouponExchangesItsTickets() throws Exception {
        MainActivity main = login("0912345678", "prepaid");
        // Row 2 is the ticket coupon.
        tapCoupon(openCoupons(main, 3), 2);
        CouponDetailFragment2 detail = (CouponDetailFragment2) main.getCurrentFragment();
        activate(detail);
        detail.errorDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        CouponTicketExchangeFragment exchange = (CouponTicketExchangeFragment) main.getCurrentFragment();
        await(() -> exchange.adapter.getItems().size() == 2);
        // The second exchange option holds 3 tickets.
        assertEquals(3, exchange.adapter.getItems().get(1).getCount());
        exchange.adapter.select(1);
        exchange.requireView().findViewById(unnamed.R.id.btnExchange).performClick();
        await(() -> exchange.dialog != null && exchange.dialog.isShowing());
        // The confirmation's text is compared with a string resource looked up by its numeric id.
        assertTrue(dialogTexts(), dialogTexts().contains(main.getString(2131821452)));
        exchange.dialog.dismiss();
        // Fetching again after the exchange must leave nothing to exchange, which disables the
        // button.
        exchange.fetchExchangeTickets();    // the coupon is used up: the server gives no more tickets for it
        await(() -> !exchange.requireView().findViewById(unnamed.R.id.btnExchange).isEnabled());
        CouponsFragment again = openCoupons(main, 3);
        await(() -> again.adapter.items.get(2).getUsed());
    }

    @Test
    public void aFriendsInviteCodeCreditsBothOnce() throws Exception {
        // The owner's balance is read before anything changes, for the final comparison.
        int friendBefore = mainBalance(signIn("0912345678"));    // owner of the seeded code AN5678
        MainActivity main = login("0901111222", "prepaid");
        // The client signs in again as the new user, because login ended with that user only if no
        // later sign-in happened.
        int before = mainBalance(signIn("0901111222"));
        main.itemAddInviteCode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddInviteCodeFragment add = (AddInviteCodeFragment) main.getCurrentFragment();
        // The code is typed in lower case, so the server must match it regardless of case.
        add.codeInput.setText("an5678");
        add.submitButton.performClick();
        await(() -> add.messageText.getText().toString().contains("accepted"));
        // Each read signs in first, so the balance belongs to the number named.
        assertEquals(before + 10000, mainBalance(signIn("0901111222")));
        add.submitButton.performClick();
        await(() -> add.messageText.getText().toString().contains("already entered"));
        // A second submit of the same code must leave the balance unchanged.
        assertEquals(before + 10000, mainBalance(signIn("0901111222")));
        // The owner is credited 10000 just once, for the single accepted entry.
        assertEquals(friendBefore + 10000, mainBalance(signIn("0912345678")));
    }

    @Test
    public void aCodeSentJustBeforeLeavingTheScreenStillCounts() throws Exception {
        MainActivity main = login("0908000008", "prepaid");
        main.itemAddInviteCode.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddInviteCodeFragment add = (AddInviteCodeFragment) main.getCurrentFragment();
        add.codeInput.setText("AN5678");
        // The flag is cleared first, so seeing it true proves that the answer was handled.
        UserPreferences.getInstance().setBonusReferralReceived(false);    // only the code's answer sets it
        List<Throwable> uncaught = new ArrayList<>();    // a callback's uncaught error, which ends the app
        // The hook is reset in finally so it cannot leak into later tests, even when the wait
        // fails.
        RxJavaHooks.setOnError(uncaught::add);
        try {
            add.submitButton.performClick();
            // Going back right after the submit detaches the fragment while the request is still
            // in flight.
            main.onBackPressed();    // before the server answers
            await(() -> UserPreferences.getInstance().isBonusReferralReceived());
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaHooks.reset();
        }
        // The fragment must be gone, yet its answer must have set the flag without raising an
        // error.
        assertFalse(add.isAdded());
        assertEquals(List.of(), uncaught);
    }

    @Test
    public void sharingACouponStartsAShareWithItsContent() throws Exception {
        MainActivity main = login("0912345678", "prepaid");
        tapCoupon(openCoupons(main, 3), 0);
        CouponDetailFragment2 detail = (CouponDetailFragment2) main.getCurrentFragment();
        detail.binding.shareButton.performClick();
        // await keeps polling until an activity start is recorded and then yields the intent.
        Intent chooser = await(() -> shadowOf(main).getNextStartedActivity());
        // The chooser's EXTRA_INTENT holds the ACTION_SEND intent actually being shared.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(main.getString(unnamed.R.string.ppm_buy_item_share_header)) && text.contains(main.getString(unnamed.R.string.ppm_buy_item_share_link)));
    }

    @Test
    public void theCouponLinkOpensTheCouponList() throws Exception {
        // Starting with this coupon link opens the coupon list directly, without any tab being
        // selected.
        MainActivity main = login("0912345678", "prepaid", Uri.parse("mobinext://coupon"));
        CouponsFragment coupons = (CouponsFragment) main.getCurrentFragment();
        await(() -> coupons.adapter.getItemCount() == 3);
    }
}
