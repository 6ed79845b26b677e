package io.repro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Scanner;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import com.lanretix.topup.ui.activity.SplashActivity;

import stubs.server.StubServer;

/**
 * The SDK as the app's own Application (TopupApplication, from the manifest) sets it up in
 * onCreate: disableInAppMessagesOnForegroundTransition(), setup(app, token),
 * enablePushNotification().
 */
@RunWith(RobolectricTestRunner.class)
public class ReproSetupTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        System.setProperty("topup.api.url", StubServer.baseUrl());
        System.setProperty(ConfigManager.BASE_URL_PROPERTY, StubServer.baseUrl().replace(StubServer.BASE_PATH, ""));
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
        System.clearProperty("topup.api.url");
        System.clearProperty(ConfigManager.BASE_URL_PROPERTY);
    }

    @Before
    public void online() {
        // The device is online (Robolectric's default network is not validated).
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        T result;
        while (((result = value.get()) == null || Boolean.FALSE.equals(result)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return result;
    }

    private static String read(InputStream in) {
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }

    /** The URL as the SDK must use it: the asset's, or the override's host with its path. */
    private static String expectedUrl(String assetUrl) throws Exception {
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
        assertEquals("YOUR_REPRO_APP_TOKEN", ConfigManager.getToken());
        assertTrue(ConfigManager.enabledFlag.get());
        assertTrue(ActivityLifecycleTracker.isRegistered);

        // Server URLs come from the shipped assets/repro.config.json.
        JSONObject asset = new JSONObject(read(app.getAssets().open("repro.config.json")));
        String env = asset.getString("env");
        JSONObject server = asset.getJSONObject(env).getJSONObject("server");
        assertTrue(ConfigManager.configLoaded);
        assertEquals(env, ConfigManager.urlConfig.getEnvironment());
        assertEquals(expectedUrl(server.getString("insightConfURL")), ConfigManager.urlConfig.getInsightConfUrl());
        assertEquals(expectedUrl(server.getString("eventChunkURL")), ConfigManager.urlConfig.getEventChunkUrl());
        assertEquals(expectedUrl(server.getString("logURL")), ConfigManager.urlConfig.getLogUrl());

        // Data folders.
        File base = new File(app.getFilesDir(), "io.repro.android");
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
        Repro.isSetUp = false; // as before the app's onCreate
        // The process keeps SharedPreferences between tests: no user id stored yet.
        app.getSharedPreferences("io.repro.user", Context.MODE_PRIVATE).edit().clear().commit();

        Repro.setUserID("0811111111");
        assertEquals("0811111111", Repro.getUserID());
        assertEquals("", app.getSharedPreferences("io.repro.user", Context.MODE_PRIVATE).getString("id", ""));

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
        assertEquals("0812345678", DateFormatter.getCurrentSession().userId);

        // Null and empty ids leave it unchanged.
        Repro.setUserID("");
        Repro.setUserID(null);
        assertEquals("0812345678", Repro.getUserID());
    }

    @Test
    public void trackedSessionReachesTheServerAsAnEventChunk() throws Exception {
        // The app is opened (its launcher activity resumes): the session starts against the server.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        // ...in the app's own task, as the device's ActivityManager lists it.
        ActivityManager.AppTask appTask = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo taskInfo = new ActivityManager.RecentTaskInfo();
        taskInfo.id = splash.get().getTaskId();
        shadowOf(appTask).setTaskInfo(taskInfo);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setAppTasks(Collections.singletonList(appTask));
        splash.setup();
        assertTrue(await(() -> DateFormatter.getState() == DateFormatter.SessionState.ACTIVE));
        Repro.track("topup_opened");
        File sessionDir = DateFormatter.getSessionDir();
        assertTrue(await(() -> sessionDir.list((d, n) -> n.startsWith("event_")).length > 0));

        // The app goes to the background: the session stops and its folder is kept for recovery.
        splash.pause().stop();
        assertTrue(await(() -> DateFormatter.getState() == DateFormatter.SessionState.INACTIVE));

        // Finished event files are read-only: the live chunk uploader sends them. Run as root,
        // File.canWrite() is true for them too, so they stay and recovery writes them into one
        // event chunk, which FileUploader would pick by the same test: the test hands it on.
        SessionRecovery.recoverSessions();
        File chunk = new File(ReproUtils.getPendingUploadDir(), "event_chunk_" + sessionDir.getName() + ".json");
        Supplier<Boolean> uploaded = () -> StubServer.reproUploads().stream().anyMatch(
                u -> u.startsWith("/v2/internal/event-chunks ") && u.contains("\"topup_opened\""));
        long end = System.currentTimeMillis() + 30_000;
        while (!uploaded.get() && !chunk.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        if (!uploaded.get() && chunk.exists()) {
            FileUploader.handleResult(chunk, FileUploader.processFile(chunk));
            assertFalse(chunk.exists());
        }
        assertTrue(uploaded.get());
    }
}
