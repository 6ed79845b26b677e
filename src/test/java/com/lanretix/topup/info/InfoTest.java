/*
 * Robolectric tests that open MainActivity with an optional deep link and check the notifications,
 * map address, FAQ, prefix update and promotions screens against StubServer. The server starts
 * once for the class, and its base URL goes into two system properties, one of them the property
 * GetCompleteAddressAsyncTask reads. Before each test, logIn either signs in by OTP, the first
 * time only, or puts the cached token back into SessionManager. Views are located by their exact
 * text with find. The await helper from ServerTest is given lambdas that return null until the
 * awaited state is reached. The prefix test registers the Contacts provider under the contacts
 * authority, so the app reads and writes that provider's in-memory rows.
 */
package com.lanretix.topup.info;

import com.lanretix.topup.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanretix.topup.R;
import com.lanretix.topup.model.remote.GetCompleteAddressAsyncTask;
import com.lanretix.topup.model.remote.UserInfo;
import com.lanretix.topup.ui.activity.MainActivity;
import com.lanretix.topup.ui.activity.SplashActivity;
import com.lanretix.topup.ui.fragment.slidemenu.MapFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.StubServer;
import unnamed.ApiService;
import unnamed.FaqFragment;
import unnamed.KmFragment;
import unnamed.NotificationFragment;
import unnamed.ServiceLocator;
import unnamed.SessionManager;
import unnamed.UserPreferences;

/** Notifications, map address, FAQ, prefix update and promotions, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest extends ServerTest {
    /**
     * The msisdn used by the login calls and by the OTP lookup query, so every request of the
     * session belongs to this subscriber.
     */
    static final String NUMBER = "0912345678";

    @BeforeClass
    public static void startServer() throws Exception {
        // The server must be running before its baseUrl is read into the properties below, and all
        // of this happens before any test opens an activity.
        StubServer.start();
        System.setProperty("topup.api.url", StubServer.baseUrl());
        System.setProperty(GetCompleteAddressAsyncTask.URL_PROPERTY, StubServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // Clearing the properties afterwards keeps the stopped server's URL from reaching other
        // test classes that run in the same JVM.
        StubServer.stop();
        System.clearProperty("topup.api.url");
        System.clearProperty(GetCompleteAddressAsyncTask.URL_PROPERTY);
    }

    /**
     * Both fields are static because JUnit builds a new instance for each test, and the login must
     * survive from one test to the next. user is passed to every MainActivity as the
     * "user_info_data" extra.
     */
    static UserInfo user;
    static String token;

    /**
     * Logs in by OTP through the app's API client (the interceptor keeps the token), once: the
     * server limits OTP requests; later tests reuse the session.
     */
    @Before
    public void logIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a fresh application, so this device id and the saved token
        // are lost between tests and must be set again here. The id matches the one passed to
        // loginPhoneNumber.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        if (token != null) {
            new SessionManager(app).setToken(token);
            return;
        }
        ApiService api = ServiceLocator.provideApiService(app);
        api.loginPhoneNumber(NUMBER, "android", "15", "robolectric-device").toBlocking().first();
        // For a baseUrl ending in "/SmartTopupApi2/webresources/", this gives the same host with
        // "/_stub/otp?msisdn=0912345678". If the segment is absent, replace leaves the URL
        // unchanged.
        String otpUrl = StubServer.baseUrl().replace("/SmartTopupApi2/webresources/", "/_stub/otp?msisdn=" + NUMBER);
        // A separate OkHttpClient reads the code directly from the server instead of going through
        // the app's ApiService.
        String body = new OkHttpClient().newCall(new Request.Builder().url(otpUrl).build()).execute().body().string();
        // The pattern must match the whole body, and "." does not cross line breaks. So a one-line
        // body such as {"otp":"123456"} yields 123456, while any other body comes back unchanged
        // and is sent as the OTP.
        String otp = body.replaceAll(".*\"otp\"\\s*:\\s*\"(\\d+)\".*", "$1");
        api.loginOtp(otp, NUMBER).toBlocking().first();
        // The user info is fetched after loginOtp, and the token is read only once these calls
        // have run, so it holds the session that the login produced.
        user = api.getUserInfo("7.2").toBlocking().first();
        token = new SessionManager(app).getToken();
    }

    MainActivity open(Uri link) {
        return start(link).get();
    }

    /**
     * setup() runs create, start and resume, and idling the main looper then runs the work they
     * posted, such as fragment transactions. A null link is allowed and sets no data.
     */
    ActivityController<MainActivity> start(Uri link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(link).putExtra("user_info_data", user);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the argument, or null. Visibility is ignored, so views marked GONE are found too, which the
     * FAQ test relies on.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void notificationsAreGroupedByDayAndOneOpens() throws Exception {
        // The controller is kept, not just the activity, so the test can recreate the activity
        // later.
        ActivityController<MainActivity> controller = start(null);
        MainActivity main = controller.get();
        main.itemNotification.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View list = main.getCurrentFragment().getView();
        // The list fills after the notifications arrive from the server, so the first lookup
        // waits. The lookups that follow then run on the same loaded list.
        View item = await(() -> find(list, "• Top-up bonus"));
        View day1 = find(list, "02-06-2025");
        View day2 = find(list, "28-05-2025");
        assertNotNull(day1);
        assertNotNull(day2);
        assertNotNull(find(list, "• Data package renewed"));
        assertNotNull(find(list, "Welcome"));
        ((View) item.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getCurrentFragment() instanceof NotificationFragment.NotificationDetailFragment);
        assertNotNull(find(main.getCurrentFragment().getView(), "Top up 100,000 today and get 20% extra in your KM1 balance."));
        NotificationFragment.NotificationDetailFragment detail = (NotificationFragment.NotificationDetailFragment) main.getCurrentFragment();
        // Marking the notification read finishes after the detail screen opens, so the test waits
        // until getRead() returns TRUE before recreating.
        await(() -> Boolean.TRUE.equals(detail.notification.getRead()) ? Boolean.TRUE : null);

        // Recreated (as on a rotation), the detail still shows the notification, marked read.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationFragment.NotificationDetailFragment again = (NotificationFragment.NotificationDetailFragment)
                controller.get().getSupportFragmentManager().findFragmentById(R.id.content_fragment_main);
        assertNotNull(find(again.getView(), "Top up 100,000 today and get 20% extra in your KM1 balance."));
        assertTrue(again.notification.getRead());
    }

    @Test
    public void notificationsWithoutSessionShowNone() throws Exception {
        // logIn has just restored the session, so clearing both preference files removes it for
        // this test only; the next test gets a fresh application.
        RuntimeEnvironment.getApplication().getSharedPreferences("token_data", 0).edit().clear().commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("top_up", 0).edit().clear().commit();
        MainActivity main = open(Uri.parse("mobinext://notification"));
        View list = main.getCurrentFragment().getView();
        await(() -> find(list, "You have no new notifications."));
    }

    @Test
    public void mapOpensAndResolvesASeededPlace() throws Exception {
        MainActivity main = open(null);
        MapFragment map = new MapFragment();
        // commitNow attaches the fragment synchronously, so it is already resumed when the next
        // line checks it.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, map).commitNow();
        assertTrue(map.isResumed());
        List<String> address = new ArrayList<>();
        // The geocode URL is only the argument. The answer comes from the server named by
        // URL_PROPERTY, which points at StubServer here.
        new GetCompleteAddressAsyncTask(main, value -> address.add((String) value))
                .execute("https://maps.googleapis.com/maps/api/geocode/json?latlng=21.0286,105.8541&key=k");
        await(() -> address.isEmpty() ? null : address);
        assertEquals("1 Trang Tien, Hoan Kiem, Ha Noi, Vietnam", address.get(0));
    }

    @Test
    public void addressLookupWithTheServerUnreachableGivesAnEmptyAddress() throws Exception {
        MainActivity main = open(null);
        int closedPort;
        // Binding port 0 picks a free port, and the socket closes when the try block ends, so
        // connecting to that port is expected to be refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The value saved here was set in startServer, so it is not null; passing null to
        // setProperty in the finally block would throw.
        String before = System.getProperty(GetCompleteAddressAsyncTask.URL_PROPERTY);
        System.setProperty(GetCompleteAddressAsyncTask.URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/");
        try {
            List<String> address = new ArrayList<>();
            new GetCompleteAddressAsyncTask(main, value -> address.add((String) value))
                    .execute("https://maps.googleapis.com/maps/api/geocode/json?latlng=21.0286,105.8541&key=k");
            await(() -> address.isEmpty() ? null : address);
            // A lookup that cannot reach the server delivers exactly one result, the empty string.
            assertEquals(Arrays.asList(""), address);
        } finally {
            System.setProperty(GetCompleteAddressAsyncTask.URL_PROPERTY, before);
        }
    }

    @Test
    public void faqListsQuestionsAndExpandsOne() {
        MainActivity main = open(null);
        main.itemFaq.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getCurrentFragment().getView();
        assertTrue(main.getCurrentFragment() instanceof FaqFragment);
        View question = find(root, "How do I top up?");
        // The answer text comes from the string resource in the first FAQ entry, and it starts
        // hidden.
        View answer = find(root, main.getString(FaqFragment.ENTRIES[0][1]));
        assertNotNull(question);
        assertEquals(View.GONE, answer.getVisibility());
        ((View) question.getParent()).performClick();
        // The assertion runs right after the click, without idling the looper, so it expects the
        // change to happen within the click itself.
        assertEquals(View.VISIBLE, answer.getVisibility());
    }

    /** The phone's contact numbers (a device stand-in for the contacts provider), kept and updated. */
    public static class Contacts extends ContentProvider {
        SQLiteDatabase db;
        @Override public boolean onCreate() {
            // create(null) opens an in-memory database, which is lost once closed.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE data (" + Data.CONTACT_ID + " INTEGER, " + Data.DISPLAY_NAME + " TEXT, "
                    + Data.MIMETYPE + " TEXT, " + Phone.NUMBER + " TEXT)");
            // Each row tests a different case. The first is an old-prefix number stored with
            // spaces, which the screen lists without them. The second has an old prefix and no
            // spaces. The third already has a new prefix and is listed without a conversion arrow.
            Object[][] rows = {{1L, "Old Friend", "0168 123 4567"}, {2L, "Office", "01201112222"}, {3L, "New Friend", "0321234567"}};
            for (Object[] row : rows) {
                db.execSQL("INSERT INTO data VALUES (?, ?, ?, ?)", new Object[] {row[0], row[1], Phone.CONTENT_ITEM_TYPE, row[2]});
            }
            return true;
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return db.query("data", p, s, a, null, null, o);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) {
            return Data.CONTENT_URI.equals(uri) ? db.update("data", v, s, a) : 0;
        }
    }

    /**
     * Reads every number through the content resolver in the provider's row order, which the list
     * assertions in the prefix test depend on.
     */
    static List<String> contactNumbers() {
        List<String> numbers = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Phone.CONTENT_URI, new String[] {Phone.NUMBER}, null, null, null)) {
            while (c.moveToNext()) numbers.add(c.getString(0));
        }
        return numbers;
    }

    @Test
    public void prefixUpdateConvertsOldPrefixesAndRevertsThem() throws Exception {
        // Only READ_CONTACTS is granted at first, so the first conversion has to ask for
        // WRITE_CONTACTS.
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = open(null);
        main.itemPrefixUpdate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = main.getCurrentFragment().getView();
        await(() -> find(screen, "01681234567 -> 0381234567"));
        assertNotNull(find(screen, "01201112222 -> 0701112222"));
        assertNotNull(find(screen, "0321234567"));
        List<String> old = Arrays.asList("0168 123 4567", "01201112222", "0321234567");

        // The write permission refused: nothing changes and the screen says why.
        find(screen, main.getString(R.string.prefix_update_convert_all)).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_CONTACTS, request.requestedPermissions[0]);
        // No permission dialog appears, so the denial is delivered by calling the activity's
        // result callback with the recorded request code.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(screen, main.getString(R.string.prefix_update_no_permission)));
        assertEquals(old, contactNumbers());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        // With WRITE_CONTACTS already granted, the click converts at once without a new request.
        // The first two numbers are rewritten, and the third stays as it was.
        find(screen, main.getString(R.string.prefix_update_convert_all)).performClick();
        assertEquals(Arrays.asList("0381234567", "0701112222", "0321234567"), contactNumbers());
        assertNotNull(find(screen, main.getString(R.string.prefix_update_converted)));
        assertTrue(UserPreferences.getInstance().isPrefixConverted());
        assertNotNull(find(screen, "0381234567"));   // the rows show the contacts as they now are
        assertNull(find(screen, "01681234567 -> 0381234567"));

        find(screen, main.getString(R.string.prefix_update_revert)).performClick();
        // The revert writes back the original strings, including the spaces in the first number,
        // and the old-to-new rows reappear.
        assertEquals(old, contactNumbers());
        assertNotNull(find(screen, main.getString(R.string.prefix_update_not_converted)));
        assertFalse(UserPreferences.getInstance().isPrefixConverted());
        assertNotNull(find(screen, "01681234567 -> 0381234567"));

        // Converted, then reopened: the screen lists the new numbers, and revert, which has no
        // old number to write, leaves the contacts, the flag and the status as they are.
        find(screen, main.getString(R.string.prefix_update_convert_all)).performClick();
        // A new MainActivity opened by deep link, after a conversion, has only the new numbers to
        // list.
        MainActivity again = open(Uri.parse("mobinext://prefixupdate"));
        View reopened = again.getCurrentFragment().getView();
        await(() -> find(reopened, "0701112222"));
        find(reopened, main.getString(R.string.prefix_update_revert)).performClick();
        assertEquals(Arrays.asList("0381234567", "0701112222", "0321234567"), contactNumbers());
        assertNotNull(find(reopened, main.getString(R.string.prefix_update_converted)));
        assertTrue(UserPreferences.getInstance().isPrefixConverted());
        // contacts is the provider instance that Robolectric created, so closing its database here
        // releases the in-memory table.
        contacts.db.close();
    }

    @Test
    public void promotionsListTheSeededOffers() throws Exception {
        UserPreferences.getInstance().setTransferHidden(false);   // no balance-only session
        MainActivity main = open(Uri.parse("mobinext://km"));
        // The deep link opens KmFragment directly. The offers are found without waiting, so they
        // must be shown by the time setup and the looper idle finish.
        assertTrue(main.getCurrentFragment() instanceof KmFragment);
        View root = main.getCurrentFragment().getView();
        assertNotNull(find(root, "Free minutes"));
        assertNotNull(find(root, "Free SMS"));

        // The link starts the app with the saved session: the screen shows before the subscriber's info comes.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("mobinext://km"))).setup().get();
        // The splash screen starts MainActivity later, so the test waits for the started intent
        // and then builds the activity from it.
        MainActivity started = Robolectric.buildActivity(MainActivity.class, await(() -> shadowOf(splash).getNextStartedActivity())).setup().get();
        View later = started.getCurrentFragment().getView();
        // The offers are awaited here because this screen appears before the subscriber's info has
        // arrived.
        await(() -> find(later, "Free SMS"));
    }
}
