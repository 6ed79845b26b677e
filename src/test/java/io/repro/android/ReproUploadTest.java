/*
 * Runs one tracked session end to end against StubServer: the launcher activity starts the SDK
 * session, a tracked event is written to the session's folder, backgrounding ends the session, and
 * the event must arrive as an event-chunk upload. The server URLs reach the app and the SDK
 * through system properties set before the tests and cleared after the class. The timing hangs on
 * the main looper's clock, so the waits advance that clock in 500 ms steps rather than only
 * draining queued work.
 */
package io.repro.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.function.Supplier;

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
 * A tracked session's events reach the stand-in server as an event chunk: the app is opened, an
 * event is tracked, the app goes to the background. Its own class, so the SDK's static state
 * (config retries) starts fresh.
 */
@RunWith(RobolectricTestRunner.class)
public class ReproUploadTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        System.setProperty("topup.api.url", StubServer.baseUrl());
        // The SDK's override is the server root, and the SDK appends its own paths to it.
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
        // The capabilities are set on the active network itself, the one the SDK sees when it
        // checks connectivity.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
    }

    /**
     * Waits while the device's clock runs on: the app starts its config request before the test
     * goes online, and the SDK retries a failed one after 3, 10 and 30 s of that clock.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        T result;
        // Stops on a value that is neither null nor FALSE, so boolean conditions can be returned
        // directly; past the deadline it returns the last value instead of throwing, and the
        // caller's assertTrue fails on it.
        while (((result = value.get()) == null || Boolean.FALSE.equals(result)) && System.currentTimeMillis() < end) {
            // Each round moves the looper clock 500 ms, so a 30 s retry delay comes due after 60
            // rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        return result;
    }

    @Test
    public void trackedSessionReachesTheServerAsAnEventChunk() throws Exception {
        // The app is opened (its launcher activity resumes): the session starts against the server.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        // ...in the app's own task, as the device's ActivityManager lists it.
        ActivityManager.AppTask appTask = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo taskInfo = new ActivityManager.RecentTaskInfo();
        // The task id comes from the not-yet-created activity, so the task ActivityManager lists
        // is the one the activity runs in.
        taskInfo.id = splash.get().getTaskId();
        shadowOf(appTask).setTaskInfo(taskInfo);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setAppTasks(Collections.singletonList(appTask));
        // The activity is set up only after its task is registered, since resuming it is what
        // starts the session.
        splash.setup();
        assertTrue(await(() -> DateFormatter.getState() == DateFormatter.SessionState.ACTIVE));
        Repro.track("topup_opened");
        File sessionDir = DateFormatter.getSessionDir();
        // Events land in event_* files in the session folder; waiting for one ensures the track
        // call was written before the app goes to the background.
        assertTrue(await(() -> sessionDir.list((d, n) -> n.startsWith("event_")).length > 0));

        // The app goes to the background: the session stops and its folder is kept for recovery.
        splash.pause().stop();
        assertTrue(await(() -> DateFormatter.getState() == DateFormatter.SessionState.INACTIVE));

        // Finished event files are read-only: the live chunk uploader sends them. Run as root,
        // File.canWrite() is true for them too, so they stay and recovery writes them into one
        // event chunk, which FileUploader would pick by the same test: the test hands it on once
        // it is whole (recovery deletes the session's folder after writing it).
        SessionRecovery.recoverSessions();
        // Recovery names the chunk after the session's folder.
        File chunk = new File(ReproUtils.getPendingUploadDir(), "event_chunk_" + sessionDir.getName() + ".json");
        Supplier<Boolean> uploaded = () -> StubServer.reproUploads().stream().anyMatch(
                u -> u.startsWith("/v2/internal/event-chunks ") && u.contains("\"topup_opened\""));
        long end = System.currentTimeMillis() + 30_000;
        // Stops once the upload has arrived, once the chunk is whole (written, with the session
        // folder deleted), or after 30 s.
        while (!uploaded.get() && !(chunk.exists() && !sessionDir.exists()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        if (!uploaded.get() && chunk.exists()) {
            // Hands the whole chunk to the uploader directly; a successful upload is expected to
            // delete the file.
            FileUploader.handleResult(chunk, FileUploader.processFile(chunk));
            assertFalse(chunk.exists());
        }
        // Either the live uploader or the direct hand-off must have delivered the tracked event.
        assertTrue(uploaded.get());
    }
}
