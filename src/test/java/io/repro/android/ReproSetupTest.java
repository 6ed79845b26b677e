/*
 * Checks the SDK state that the app's Application, which Robolectric starts before each test,
 * leaves behind: setup flags, token, lifecycle tracking, URLs read from the bundled asset, data
 * folders and the in-app and push switches. Two more tests pass user ids to Repro.setUserID before
 * and after setup and read them back from the SDK and from the io.repro.user preferences under the
 * key id.
 */
package io.repro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK as the app's own Application (TopupApplication, from the manifest) sets it up in
 * onCreate: disableInAppMessagesOnForegroundTransition(), setup(app, token),
 * enablePushNotification().
 */
@RunWith(RobolectricTestRunner.class)
public class ReproSetupTest {

    private static String read(InputStream in) {
        // The \A delimiter makes the whole stream one token; an empty stream gives an empty
        // string.
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    /** The URL as the SDK must use it: the asset's, or the override's host with its path. */
    private static String expectedUrl(String assetUrl) throws Exception {
        // With no override property, the asset URL is expected unchanged.
        String base = System.getProperty(ConfigManager.BASE_URL_PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            return assetUrl;
        }
        return base.trim().replaceAll("/+$", "") + new URL(assetUrl).getFile();
    }

    @Test
    public void appStartSetsUpTheSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(Repro.isSetUp);
        assertSame(app, Repro.application);
        assertSame(app, ReproUtils.getApplication());
        // The token the app passes to setup.
        assertEquals("YOUR_REPRO_APP_TOKEN", ConfigManager.getToken());
        assertTrue(ConfigManager.enabledFlag.get());
        assertTrue(ActivityLifecycleTracker.isRegistered);

        // Server URLs come from the shipped assets/repro.config.json.
        JSONObject asset = new JSONObject(read(app.getAssets().open("repro.config.json")));
        String env = asset.getString("env");
        // The asset names its active environment under env and keeps each environment's server
        // URLs in an object of that name.
        JSONObject server = asset.getJSONObject(env).getJSONObject("server");
        assertTrue(ConfigManager.configLoaded);
        assertEquals(env, ConfigManager.urlConfig.getEnvironment());
        assertEquals(expectedUrl(server.getString("insightConfURL")), ConfigManager.urlConfig.getInsightConfUrl());
        assertEquals(expectedUrl(server.getString("eventChunkURL")), ConfigManager.urlConfig.getEventChunkUrl());
        assertEquals(expectedUrl(server.getString("logURL")), ConfigManager.urlConfig.getLogUrl());

        // Data folders.
        File base = new File(app.getFilesDir(), "io.repro.android");
        // Setup creates both folders under filesDir/io.repro.android.
        assertTrue(new File(base, "pending_upload").isDirectory());
        assertTrue(new File(base, "pending_recovery").isDirectory());

        // disableInAppMessagesOnForegroundTransition() ran before setup and was applied by it.
        assertFalse(Repro.inAppMessagesOnForegroundTransition);
        assertFalse(DateFormatter.isInAppMessageEnabled());
        // enablePushNotification() after setup is kept (a device without Firebase gets no token).
        assertTrue(Repro.pushNotificationEnabled);
    }

    @Test
    public void userIdGivenBeforeSetupIsAppliedBySetup() {
        Application app = RuntimeEnvironment.getApplication();
        // Marking the SDK as not set up makes setUserID take its before-setup path, holding the id
        // in memory only.
        Repro.isSetUp = false; // as before the app's onCreate
        // The process keeps SharedPreferences between tests: no user id stored yet.
        app.getSharedPreferences("io.repro.user", Context.MODE_PRIVATE).edit().clear().commit();

        Repro.setUserID("0811111111");
        assertEquals("0811111111", Repro.getUserID());
        // Before setup, nothing is written to the preferences.
        assertEquals("", app.getSharedPreferences("io.repro.user", Context.MODE_PRIVATE).getString("id", ""));

        // Setup then writes the held id through to the preferences.
        Repro.setup(app, "YOUR_REPRO_APP_TOKEN");
        assertTrue(Repro.isSetUp);
        assertEquals("0811111111", Repro.getUserID());
        assertEquals("0811111111", app.getSharedPreferences("io.repro.user", Context.MODE_PRIVATE).getString("id", ""));
    }

    @Test
    public void userIdAfterLoginIsSetAndReadBack() {
        Application app = RuntimeEnvironment.getApplication();

        // As VerifyOtpActivity does after the OTP login: the phone number with a leading 0.
        Repro.setUserID("0812345678");
        assertEquals("0812345678", Repro.getUserID());
        assertEquals("0812345678", app.getSharedPreferences("io.repro.user", Context.MODE_PRIVATE).getString("id", ""));
        // The current session records the id as well.
        assertEquals("0812345678", DateFormatter.getCurrentSession().userId);

        // Null and empty ids leave it unchanged.
        Repro.setUserID("");
        Repro.setUserID(null);
        assertEquals("0812345678", Repro.getUserID());
    }
}
