/*
 * Base for the area test classes. It starts StubServer once per test class and points the
 * topup.api.url system property at it, and provides polling helpers that pump the main looper
 * until a value appears. It also has view-tree search helpers and a login routine that types the
 * OTP the server issued into the six digit boxes. Subclasses call await after every action that
 * finishes on a posted callback or a network reply, because nothing runs on the main looper unless
 * the test idles it.
 */
package com.lanretix.topup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanretix.topup.ui.activity.MainActivity;
import com.lanretix.topup.ui.activity.VerifyOtpActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import stubs.server.StubServer;
import unnamed.UserPreferences;

/** What the area tests share: the stand-in server for the class, waiting on the main looper, the OTP login. */
public abstract class ServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        // Set after start() so that baseUrl reflects the port the server actually opened.
        System.setProperty("topup.api.url", StubServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
        // Cleared so the next test class does not inherit a URL pointing at a server that has
        // stopped.
        System.clearProperty("topup.api.url");
    }

    /** The value once it is there (not null, and not false). */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // Ten-second deadline, checked against wall-clock time.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Running queued main-looper tasks each round lets posted callbacks and UI updates
            // happen between checks.
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            // Null and Boolean.FALSE both mean not yet. A Boolean predicate therefore waits until
            // it is true, and any other non-null value is returned as is.
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            // Short pause so background threads, such as network replies, can progress between
            // polls.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The texts of a view and the views inside it, a line each. */
    public static String texts(View view) {
        // A TextView (including subclasses such as Button) contributes its own text and ends the
        // descent there.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        // The instanceof test in the loop condition gives an empty string for views that are
        // neither text nor group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The first view of the type in the tree, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        // Pre-order and depth-first: the root is tested before its children, and the first match
        // down the leftmost branch wins.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The newest showing dialog that the test means. More than one can show at once (the login
     * bonus sheet can open late, over the dialog a step opened), so the latest is not always it.
     */
    public static Dialog shownDialog(Predicate<Dialog> wanted) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the end, because the shadow list is in showing order, so newer dialogs are
        // tested first.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && wanted.test(d)) return d;
        }
        return null;
    }

    /** The showing dialog with the text, once it shows. */
    public static Dialog dialogWith(String text) throws InterruptedException {
        // Matches on all the text inside the dialog's decor view, so a substring of a message or a
        // button label is enough.
        return await(() -> shownDialog(d -> texts(d.getWindow().getDecorView()).contains(text)));
    }

    /** An app on the device that takes shared text. */
    public static void installsTextSharing(ComponentName app) throws IntentFilter.MalformedMimeTypeException {
        // Registers the activity if it is missing, then gives it an ACTION_SEND filter for
        // text/plain with the default category, so implicit share intents resolve to it.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(app);
        IntentFilter sendText = new IntentFilter(Intent.ACTION_SEND);
        sendText.addCategory(Intent.CATEGORY_DEFAULT);
        sendText.addDataType("text/plain");
        packages.addIntentFilterForActivity(app, sendText);
    }

    /** Logs in with the OTP the server sends and opens the main screen the login starts. */
    public static MainActivity login(String number) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fixed device id, so every login presents the same device to the server.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        // Both preference files are cleared with commit() rather than apply(), so the wipe is done
        // before the OTP screen starts and no session from an earlier test carries over.
        app.getSharedPreferences("top_up", 0).edit().clear().commit();
        app.getSharedPreferences("token_data", 0).edit().clear().commit();
        Intent intent = new Intent(app, VerifyOtpActivity.class).putExtra("USER_ID", number);
        VerifyOtpActivity otp = Robolectric.buildActivity(VerifyOtpActivity.class, intent).setup().get();
        // The OTP screen saves the number once its start-up request has gone through; waiting for
        // that ensures the server has issued a code before latestOtp is read.
        await(() -> number.equals(UserPreferences.getInstance().getManualLoginPhoneNumber()) ? Boolean.TRUE : null);
        EditText[] boxes = {otp.binding.otpFirstDigitEdit, otp.binding.otpSecondDigitEdit, otp.binding.otpThirdDigitEdit,
                otp.binding.otpFourthDigitEdit, otp.binding.otpFifthDigitEdit, otp.binding.otpSixthDigitEdit};
        // Expects the code to have at least six characters; charAt throws if it is shorter.
        String code = StubServer.latestOtp(number);
        for (int i = 0; i < 6; i++) {
            // Each box is focused before its digit goes in, as it would be while a user types.
            boxes[i].requestFocus();
            boxes[i].setText(String.valueOf(code.charAt(i)));
        }
        // The completed code makes the OTP screen start the next activity; its Intent is built
        // into a real MainActivity below.
        Intent main = await(() -> shadowOf(otp).getNextStartedActivity());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Runs the main screen's posted start-up work before callers inspect it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
