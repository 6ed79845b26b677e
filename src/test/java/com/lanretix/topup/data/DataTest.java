/*
 * Drives the data-package tab, the 4G campaign page and the value-added-service tab under
 * Robolectric against StubServer, which is restarted from its seed before each test. Login goes
 * through the app's own ApiService calls instead of the OTP screen, and MainActivity is then built
 * with the fetched user info and switched to the tab under test. Tests act through fragments,
 * dialog buttons and visible text, then use user() to check the balance and subscribed packages on
 * the server. awaitFrames advances the clock frame by frame so lists lay out their rows, and shows
 * and press find the app's message and confirm dialogs by their text.
 */
package com.lanretix.topup.data;

import static com.lanretix.topup.ServerTest.await;
import static com.lanretix.topup.ServerTest.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.R;
import com.lanretix.topup.ServerTest;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.remote.DataPackage;
import com.lanretix.topup.model.remote.DataPackageModel;
import com.lanretix.topup.model.remote.UserDataPackage;
import com.lanretix.topup.model.remote.UserInfo;
import com.lanretix.topup.ui.activity.Data4GActivity;
import com.lanretix.topup.ui.activity.MainActivity;
import com.lanretix.topup.ui.activity.WebBrowserActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stubs.server.StubServer;
import unnamed.ApiService;
import unnamed.BalanceFragment;
import unnamed.BuyDataFragment;
import unnamed.ConfirmDialog;
import unnamed.MessageDialog;
import unnamed.DataPackageFragment;
import unnamed.SubscribedDataPackageFragment;
import unnamed.VasDetailFragment;
import unnamed.VasListFragment;

/** Data packages (tab 3), the 4G campaign page and the value-added services (tab 4) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    /**
     * Zero until the first start; after that, the port the first server got, which every restart
     * asks for again.
     */
    static int port;

    /** Each test starts from the seed; the app keeps its first base URL, so the port stays. */
    @Before
    public void freshServer() throws Exception {
        // The previous test's server is stopped first, so the restart reloads the seed and
        // balances changed by one test never reach the next.
        StubServer.stop();
        port = StubServer.start(port).port();
        // Set on every restart; the address stays the same because the port does.
        System.setProperty("topup.api.url", StubServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
        // Cleared after the class, so later test classes in the same JVM don't read this address.
        System.clearProperty("topup.api.url");
    }

    static ApiService api() {
        // The application's component serves as the ApiService, so these calls share the client
        // and the token with the screens.
        return TopupApplication.getApp(RuntimeEnvironment.getApplication()).getAppComponent();
    }

    /** Logs in with the app's own calls; its interceptor keeps the token. */
    static void login(String number) {
        // The code is read only after the first call returns, since loginOtp sends StubServer's
        // latest code for this number; toBlocking().first() waits for each answer on the test
        // thread.
        api().loginPhoneNumber(number, "android", "14", "robolectric-device").toBlocking().first();
        api().loginOtp(StubServer.latestOtp(number), number).toBlocking().first();
    }

    static UserInfo user() {
        // Fetches the current user info from the server; tests use it to check balances and
        // subscriptions after an action.
        return api().getUserInfo("7.2").toBlocking().first();
    }

    static MainActivity main(String number, int tab) {
        login(number);
        UserInfo user = user();
        // Passed as the user_info_data extra, so MainActivity starts with the logged-in user's
        // info.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("user_info_data", user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Tab numbers as these tests use them: 1 balance, 3 data packages, 4 value-added services.
        main.selectTab(tab);
        // idle() runs the queued tab switch, so the tab's fragment is current when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Returns the first child fragment of the type without waiting; if none exists, an
     * AssertionError names the type.
     */
    static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Depth-first, parent before children, hidden views included; callers filter by visibility
     * themselves.
     */
    static void views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static Dialog showing() {
        // Only the app's message and confirm dialogs count, so dialogs of other types on screen
        // are ignored.
        return shownDialog(d -> d instanceof MessageDialog || d instanceof ConfirmDialog);
    }

    static String texts(Dialog d) {
        List<View> all = new ArrayList<>();
        views(d.getWindow().getDecorView(), all);
        StringBuilder sb = new StringBuilder();
        // Buttons are TextViews too and are skipped, so a label such as OK can't satisfy shows();
        // each text ends with a newline.
        for (View v : all) if (v instanceof TextView && !(v instanceof Button)) sb.append(((TextView) v).getText()).append('\n');
        return sb.toString();
    }

    /** Waits for the app's dialog on top to show the text. */
    static void shows(String text) throws InterruptedException {
        // An array, so the lambda can record the last dialog text it saw; that text goes into the
        // failure message.
        String[] last = {""};
        try {
            await(() -> {
                Dialog d = showing();
                last[0] = d == null ? "" : texts(d);
                // A substring match, so part of a longer message is enough; false keeps await
                // polling.
                return last[0].contains(text);
            });
        } catch (AssertionError e) {
            throw new AssertionError("no dialog with '" + text + "'; last: " + last[0]);
        }
    }

    /** Presses the button with this label in the app's dialog on top. */
    static void press(String label) throws InterruptedException {
        // Waits for any app dialog, then matches the label exactly against visible buttons; the
        // first match in tree order is clicked, and the main looper is drained so the click's work
        // runs before returning.
        Dialog d = await(DataTest::showing);
        List<View> all = new ArrayList<>();
        views(d.getWindow().getDecorView(), all);
        for (View v : all) {
            if (v instanceof Button && v.getVisibility() == View.VISIBLE && label.contentEquals(((Button) v).getText())) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No matching button: the message lists the dialog's non-button text to show which dialog
        // was on top.
        throw new AssertionError("no button " + label + " in: " + texts(d));
    }

    static void confirm() throws InterruptedException {
        // OK answers both confirmations and result messages, so several confirm() calls in a row
        // step through a flow of several dialogs.
        press("OK");
    }

    static DataPackage row(DataPackageFragment list, String name) {
        for (DataPackageModel m : list.adapter.packages) {
            // Rows with id -1 are category headers with no package of their own; null when no
            // package row has the name, which await treats as not yet loaded.
            if (m.getId() != -1 && name.equals(m.getDataPackage().getName())) return m.getDataPackage();
        }
        return null;
    }

    /** Taps the package's register/cancel button in the list, as the row does. */
    static void tap(DataPackageFragment list, String name) {
        DataPackage p = row(list, name);
        // A registered package is cancelled; otherwise it is registered along with the registered
        // package of the same type, if there is one, and that is how the change flow below arises.
        if (p.getRegistered()) list.onUnregisterClicked(p);
        else list.onRegisterClicked(list.adapter.findRegisteredSameType(p), p);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> subscribed() {
        List<String> names = new ArrayList<>();
        // Names keep the server's order, which the list assertions compare as written.
        for (UserDataPackage p : user().getUserDataPackages()) names.add(p.getPackageName());
        return names;
    }

    static DataPackageFragment packageList(MainActivity main) throws InterruptedException {
        // Assumes the data tab is current; the package list is a child of its fragment.
        BuyDataFragment buy = (BuyDataFragment) main.getCurrentFragment();
        DataPackageFragment list = child(buy, DataPackageFragment.class);
        // Waits until D30, the last package in the seeded list, has a row before any test reads
        // rows.
        await(() -> row(list, "D30"));
        return list;
    }

    @Test
    public void listShowsThePackagesByCategoryAndTheSubscribedTab() throws Exception {
        MainActivity main = main("0912345678", 3);
        DataPackageFragment list = packageList(main);
        List<String> rows = new ArrayList<>();
        for (DataPackageModel m : list.adapter.packages) {
            rows.add(m.getId() == -1 ? "[" + m.getDataPackage().getDataPackageCategory() + "]" : m.getDataPackage().getName());
        }
        // Category headers print in brackets, so this one string checks both the order of the
        // packages and where each category starts.
        assertEquals("[[4G], MAX90, BIG120, [Basic data], D10, D30]", rows.toString());
        assertTrue(row(list, "MAX90").getRegistered());
        // Row views exist only after layout, hence the frame-by-frame wait for the size text.
        assertEquals("3.072 GB", awaitFrames(() -> size(list, "MAX90")));
        // Index 4 in the list above is D10; its row may not be attached until the list has
        // scrolled and laid out again.
        list.binding.recyclerView.scrollToPosition(4);   // down to D10
        assertEquals("500 MB", awaitFrames(() -> size(list, "D10")));
        SubscribedDataPackageFragment mine = child((BuyDataFragment) main.getCurrentFragment(), SubscribedDataPackageFragment.class);
        // The subscribed tab loads on its own; for this number it holds only MAX90.
        await(() -> mine.adapter.getItemCount() == 1);
        assertEquals("MAX90", mine.adapter.items.get(0).getName());
    }

    /** The package's size as its row in the list shows it (amount and unit), or null. */
    static String size(DataPackageFragment list, String name) {
        // Only rows currently attached to the RecyclerView are searched; a row off screen gives
        // null, which keeps awaitFrames waiting.
        for (int i = 0; i < list.binding.recyclerView.getChildCount(); i++) {
            View row = list.binding.recyclerView.getChildAt(i);
            TextView title = row.findViewById(R.id.name_package);
            if (title != null && name.contentEquals(title.getText())) {
                // Amount and unit are joined exactly as the two views show them.
                return ((TextView) row.findViewById(R.id.tvDataAmount)).getText() + "" + ((TextView) row.findViewById(R.id.tvAmountUnit)).getText();
            }
        }
        return null;
    }

    @Test
    public void registerChangeAndCancelAPackage() throws Exception {
        DataPackageFragment list = packageList(main("0912345678", 3));
        // The balance is 125000 before; registering D10 leaves 115000, so D10 costs 10000 here.
        tap(list, "D10");
        shows("D10");
        confirm();
        shows("registered successfully");
        assertEquals(115000, (int) user().getMainBalance());
        assertTrue(subscribed().contains("D10"));

        confirm();   // the result's OK reloads the list
        await(() -> row(list, "D10").getRegistered());
        tap(list, "D30");   // same type as D10: change, then the confirm of the new price
        confirm();
        confirm();
        shows("registered successfully");
        // 115000 − 30000 = 85000 for D30, and D30 has replaced D10 in the subscriptions.
        assertEquals(85000, (int) user().getMainBalance());
        assertEquals("[MAX90, D30]", subscribed().toString());

        // The list is reloaded explicitly so that D30's row shows it as registered and the next
        // tap cancels it instead of registering it.
        list.loadDataPackages();
        await(() -> row(list, "D30").getRegistered());
        tap(list, "D30");
        shows("cancel package D30");
        confirm();
        shows("cancelled successfully");
        assertEquals("[MAX90]", subscribed().toString());
    }

    @Test
    public void tooLittleBalanceShowsTheServersRefusal() throws Exception {
        // This number holds 3500, less than D10's 10000; after one confirmation the server refuses
        // and nothing changes.
        DataPackageFragment list = packageList(main("0901111222", 3));
        tap(list, "D10");
        confirm();
        shows("is not enough for D10");
        assertEquals(3500, (int) user().getMainBalance());
        assertTrue(subscribed().isEmpty());
    }

    @Test
    public void subscribedTabCancelsAPackage() throws Exception {
        MainActivity main = main("0912345678", 3);
        SubscribedDataPackageFragment mine = child((BuyDataFragment) main.getCurrentFragment(), SubscribedDataPackageFragment.class);
        await(() -> mine.adapter.getItemCount() == 1);
        // Cancels the subscribed tab's only package, MAX90, as its cancel button would.
        mine.onUnregisterClick(mine.adapter.items.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        shows("cancelled successfully");
        assertTrue(subscribed().isEmpty());
        // The balance stays 125000, so cancelling neither charges nor refunds here.
        assertEquals(125000, (int) user().getMainBalance());
    }

    @Test
    public void campaignPageRegistersA4GPackage() throws Exception {
        MainActivity main = main("0912345678", 1);
        BalanceFragment balance = (BalanceFragment) main.getCurrentFragment();
        RecyclerView banners = balance.binding.bannerList;
        // Waits until both banner rows are laid out, so child 0 exists to be clicked.
        awaitFrames(() -> banners.getChildCount() == 2);
        banners.getChildAt(0).performClick();   // the 4G MAX90 banner (mobinext://4gpackage)
        // The banner starts Data4GActivity; the test builds it from that intent so the extras
        // arrive.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Data4GActivity.class.getName(), next.getComponent().getClassName());
        Data4GActivity page = Robolectric.buildActivity(Data4GActivity.class, next).setup().get();
        View grid = page.findViewById(R.id.rcvData4G);
        // The price text on BIG120's card shows that the grid has loaded.
        awaitFrames(() -> ServerTest.texts(grid).contains("120.000 VND"));
        tapText(grid, page.getString(R.string.package_register));   // BIG120's card: MAX90's says cancel
        shows("BIG120");
        confirm();
        shows("registered successfully");
        // 125000 − 120000 = 5000 after BIG120.
        assertEquals(5000, (int) user().getMainBalance());
        assertEquals("[MAX90, BIG120]", subscribed().toString());
    }

    @Test
    public void campaignPageSwitchToAPackageNoLongerHeldShowsTheErrorWithoutTheLoading() throws Exception {
        MainActivity main = main("0987654321", 1);   // postpaid, holds BIG120; BIG200 is offered to postpaid only
        RecyclerView banners = ((BalanceFragment) main.getCurrentFragment()).binding.bannerList;
        awaitFrames(() -> banners.getChildCount() == 2);
        banners.getChildAt(0).performClick();
        Data4GActivity page = Robolectric.buildActivity(Data4GActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = page.findViewById(R.id.rcvData4G);
        awaitFrames(() -> ServerTest.texts(grid).contains("200.000 VND"));
        api().unRegisterDataPackage("BIG120").toBlocking().first();   // cancelled elsewhere (another device, SMS) while the page shows it
        View big200 = grid.getChildAt(2);   // by price: MAX90, BIG120, BIG200
        assertTrue(ServerTest.texts(big200).contains("BIG200"));
        // Tapping register on BIG200 while the page still shows BIG120 as held makes it ask to
        // change packages.
        tapText(big200, page.getString(R.string.package_register));
        shows("Changing will cancel BIG120 and register BIG200");
        // Accepting the change leads to the price confirmation; accepting that sends the cancel of
        // BIG120, which the server now refuses.
        confirm();
        confirm();   // the new package's price
        shows("Could not cancel package BIG120: You have not registered BIG120.");
        assertFalse("the loading dialog stays over the error", page.loadingDialog.isShowing());
    }

    /** Taps the control that shows this text under root, or the row that holds the text. */
    static void tapText(View root, String text) {
        List<View> all = new ArrayList<>();
        views(root, all);
        for (View v : all) {
            // The first visible match in tree order wins; the walk then climbs to the nearest
            // clickable ancestor, so text inside a row taps the row itself.
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                while (!v.isClickable()) v = (View) v.getParent();
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in: " + ServerTest.texts(root));
    }

    /**
     * As ServerTest.await, moving the clock a frame per turn as a device's display does, so the
     * screen lays out its rows; it returns once the value is there and no task posts itself again
     * at the same time (the pull-to-refresh frame's header scroll does until its time is up, and
     * idle() alone would never end while it runs).
     */
    static <T> T awaitFrames(Supplier<T> value) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A real ten-second deadline, because the simulated clock moves only when this loop
        // advances it.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // 16 ms is one frame at 60 frames per second.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            // At most 50 tasks per frame, so a task that keeps posting itself can't trap this
            // loop; anything left runs in later frames.
            for (int n = 0; n < 50 && !looper.isIdle(); n++) looper.runOneTask();
            T result = value.get();
            // Success needs an idle looper as well as a value that is neither null nor FALSE, so
            // no posted work is left half done.
            if (looper.isIdle() && result != null && !Boolean.FALSE.equals(result)) return result;
            // A real pause gives the network threads time to deliver answers between frames.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void serviceRegistersAndUnregistersAPackage() throws Exception {
        MainActivity main = main("0912345678", 4);
        VasListFragment list = child(main.getCurrentFragment(), VasListFragment.class);
        // Waits until the list shows the Music Box service.
        awaitFrames(() -> ServerTest.texts(list.getView()).contains("Music Box"));
        ExpandableListView services = list.binding.vasList;
        List<View> rows = new ArrayList<>();
        views(services, rows);
        // Finds the Music Box TextView and clicks its list position, as tapping that row would;
        // every matching text gets clicked.
        for (View v : rows) {
            if (v instanceof TextView && "Music Box".contentEquals(((TextView) v).getText())) {
                int position = services.getPositionForView(v);
                services.performItemClick(v, position, services.getItemIdAtPosition(position));
            }
        }
        // The click replaces the list with the detail screen, which becomes the main activity's
        // current fragment.
        VasDetailFragment detail = await(() -> main.getCurrentFragment() instanceof VasDetailFragment ? (VasDetailFragment) main.getCurrentFragment() : null);
        View screen = detail.getView();
        // MB30 appearing in the text shows that the detail screen has loaded.
        awaitFrames(() -> ServerTest.texts(screen).contains("MB30"));
        assertTrue(ServerTest.texts(screen).contains("Listen to unlimited songs and ringback tones."));

        // MB1 is selected and then registered; 125000 − 123000 shows it costs 2000.
        tapText(screen, "MB1");
        tapText(screen, "Register");
        shows("changed successfully");
        assertEquals(123000, (int) user().getMainBalance());
        confirm();   // the success's OK reloads the service
        // Waits until pull-to-refresh has stopped and the registered list shows MB1.
        awaitFrames(() -> !detail.binding.ptrLayout.isRefreshing() && ServerTest.texts(detail.binding.registeredList).contains("MB1"));
        // The server now reports its first service as registered.
        assertTrue(api().getVasList().toBlocking().first().getVas().get(0).getRegistered());

        tapText(screen, "More");
        // More starts WebBrowserActivity with the service's page in EXTRA_URL.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://example.com/musicbox", browser.getStringExtra(WebBrowserActivity.EXTRA_URL));

        // Cancel service sits in MB1's row of the registered list.
        tapText(detail.binding.registeredList, "Cancel service");
        shows("cancel the service MB1");
        // This confirmation is answered with Yes, not OK.
        press("Yes");
        shows("Service cancelled");
        // Both texts must appear in the result dialog before its OK is pressed.
        shows("The service was cancelled successfully.");
        confirm();
        // Waits for the reload to finish with no registered package left.
        awaitFrames(() -> !detail.binding.ptrLayout.isRefreshing() && ServerTest.texts(detail.binding.registeredList).isEmpty());
        assertFalse(api().getVasList().toBlocking().first().getVas().get(0).getRegistered());
    }
}
