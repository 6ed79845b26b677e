package com.lanretix.topup.info;

import com.lanretix.topup.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanretix.topup.model.remote.GetCompleteAddressAsyncTask;
import com.lanretix.topup.model.remote.UserInfo;
import com.lanretix.topup.ui.activity.MainActivity;
import com.lanretix.topup.ui.fragment.slidemenu.MapFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.StubServer;
import unnamed.ApiService;
import unnamed.FaqFragment;
import unnamed.KmFragment;
import unnamed.NotificationFragment;
import unnamed.PrefixUpdateFragment;
import unnamed.ServiceLocator;
import unnamed.SessionManager;
import unnamed.UserPreferences;

/** Notifications, map address, FAQ, prefix update and promotions, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class InfoTest extends ServerTest {
    static final String NUMBER = "0912345678";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        System.setProperty("topup.api.url", StubServer.baseUrl());
        System.setProperty(GetCompleteAddressAsyncTask.URL_PROPERTY, StubServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
        System.clearProperty("topup.api.url");
        System.clearProperty(GetCompleteAddressAsyncTask.URL_PROPERTY);
    }

    static UserInfo user;
    static String token;

    /**
     * Logs in by OTP through the app's API client (the interceptor keeps the token), once: the
     * server limits OTP requests; later tests reuse the session.
     */
    @Before
    public void logIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        if (token != null) {
            new SessionManager(app).setToken(token);
            return;
        }
        ApiService api = ServiceLocator.provideApiService(app);
        api.loginPhoneNumber(NUMBER, "android", "15", "robolectric-device").toBlocking().first();
        String otpUrl = StubServer.baseUrl().replace("/SmartTopupApi2/webresources/", "/_stub/otp?msisdn=" + NUMBER);
        String body = new OkHttpClient().newCall(new Request.Builder().url(otpUrl).build()).execute().body().string();
        String otp = body.replaceAll(".*\"otp\"\\s*:\\s*\"(\\d+)\".*", "$1");
        api.loginOtp(otp, NUMBER).toBlocking().first();
        user = api.getUserInfo("7.2").toBlocking().first();
        token = new SessionManager(app).getToken();
    }

    MainActivity open(Uri link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(link).putExtra("user_info_data", user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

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
        MainActivity main = open(null);
        main.itemNotification.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View list = main.getCurrentFragment().getView();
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
        await(() -> Boolean.TRUE.equals(detail.notification.getRead()) ? Boolean.TRUE : null);
    }

    @Test
    public void notificationsWithoutSessionShowNone() throws Exception {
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
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, map).commitNow();
        assertTrue(map.isResumed());
        List<String> address = new ArrayList<>();
        new GetCompleteAddressAsyncTask(main, value -> address.add((String) value))
                .execute("https://maps.googleapis.com/maps/api/geocode/json?latlng=21.0286,105.8541&key=k");
        await(() -> address.isEmpty() ? null : address);
        assertEquals("1 Trang Tien, Hoan Kiem, Ha Noi, Vietnam", address.get(0));
    }

    @Test
    public void faqListsQuestionsAndExpandsOne() {
        MainActivity main = open(null);
        main.itemFaq.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getCurrentFragment().getView();
        assertTrue(main.getCurrentFragment() instanceof FaqFragment);
        View question = find(root, "How do I top up?");
        View answer = find(root, FaqFragment.ENTRIES[0][1]);
        assertNotNull(question);
        assertEquals(View.GONE, answer.getVisibility());
        ((View) question.getParent()).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
    }

    /** Two phone contacts (a device stand-in for the contacts provider). */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            c.addRow(new Object[] {1L, "Old Friend", "0162 345 6789"});
            c.addRow(new Object[] {2L, "New Friend", "0321234567"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void prefixUpdateConvertsAnOldPrefixAndLeavesANewNumber() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = open(null);
        main.itemPrefixUpdate.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PrefixUpdateFragment prefix = (PrefixUpdateFragment) main.getCurrentFragment();
        await(() -> prefix.formatters.isEmpty() ? null : Boolean.TRUE);
        assertEquals("0323456789", prefix.formatters.get(0).formatPrefixedNumber());
        assertNotNull(find(prefix.getView(), "01623456789 -> 0323456789"));
        assertEquals("0321234567", prefix.formatters.get(1).formatPrefixedNumber());
        assertNotNull(find(prefix.getView(), "0321234567"));
    }

    @Test
    public void promotionsListTheSeededOffers() {
        UserPreferences.getInstance().setTransferHidden(false);   // no balance-only session
        MainActivity main = open(Uri.parse("mobinext://km"));
        assertTrue(main.getCurrentFragment() instanceof KmFragment);
        View root = main.getCurrentFragment().getView();
        assertNotNull(find(root, "Free minutes"));
        assertNotNull(find(root, "Free SMS"));
    }
}
