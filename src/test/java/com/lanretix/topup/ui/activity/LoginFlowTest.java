/*
 * Drives the app's launch and login screens under Robolectric against StubServer, which is started
 * once for the class and whose base URL reaches the app and the SDK through system properties.
 * Each test clears the stored session preferences first and turns maintenance off afterwards, so
 * server and device state from one test cannot leak into the next. Server replies arrive on
 * background threads, so no test asserts straight after a click: it goes through await, which
 * keeps idling the main looper until a condition yields a value or ten seconds pass. Screens are
 * chained by reading the intent one activity started and building the next activity from it.
 */
package com.lanretix.topup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanretix.topup.R;
import com.lanretix.topup.ServerTest;
import com.lanretix.topup.model.remote.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

import stubs.server.StubServer;
import unnamed.UserPreferences;

/** The launch flow against the stand-in server: splash, maintenance, login, OTP, main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends ServerTest {
    /**
     * The login phone number; StubServer.latestOtp is looked up by this same string.
     */
    static final String NUMBER = "0912345678";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        // The app reads its API address from this property, so it is set before any activity is
        // built and the first request already goes to StubServer.
        System.setProperty("topup.api.url", StubServer.baseUrl());
        // The SDK gets the server root without BASE_PATH, because its own URLs carry their own
        // paths.
        System.setProperty("repro.api.url", StubServer.baseUrl().replace(StubServer.BASE_PATH, ""));
    }

    @Before
    public void freshDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID gives every test the same device identity.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        // The process keeps SharedPreferences between tests: each test starts with no session.
        app.getSharedPreferences("top_up", 0).edit().clear().commit();
        app.getSharedPreferences("token_data", 0).edit().clear().commit();
    }

    @After
    public void maintenanceOff() {
        // Reset here rather than in the test, so a failing maintenance test still leaves the
        // server answering normally for the next one.
        StubServer.setMaintenance(false);
    }

    /** Runs the main looper until the supplier gives a value (the server answers on other threads). */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // The deadline is wall-clock time, not the looper's clock; a supplier returning null means
        // "not yet", and any non-null value, even Boolean.FALSE, ends the wait.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Drains queued main-thread work so callbacks posted from the server threads run
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null) {
                return result;
            }
            // The short sleep lets the background network threads progress between idles.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static Intent nextStarted(Activity activity) throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so asking twice for one start
        // gives null the second time and the wait times out.
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    static VerifyOtpActivity otpScreen(String number) throws InterruptedException {
        // USER_ID is the same extra key LoginActivity puts on the intent it starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyOtpActivity.class).putExtra("USER_ID", number);
        VerifyOtpActivity activity = Robolectric.buildActivity(VerifyOtpActivity.class, intent).setup().get();
        // With an empty number the stored number never matches, so the wait is skipped; the
        // empty-number test waits for the screen to finish instead.
        if (!number.isEmpty()) {
            // The screen keeps the number once the server has sent the code.
            await(() -> number.equals(UserPreferences.getInstance().getManualLoginPhoneNumber()) ? Boolean.TRUE : null);
        }
        return activity;
    }

    static void typeOtp(VerifyOtpActivity activity, String otp) {
        // Each box gets focus before its digit, so the digits land in order; otp must have at
        // least six characters or charAt throws.
        EditText[] boxes = {activity.binding.otpFirstDigitEdit, activity.binding.otpSecondDigitEdit, activity.binding.otpThirdDigitEdit,
                activity.binding.otpFourthDigitEdit, activity.binding.otpFifthDigitEdit, activity.binding.otpSixthDigitEdit};
        for (int i = 0; i < 6; i++) {
            boxes[i].requestFocus();
            boxes[i].setText(String.valueOf(otp.charAt(i)));
        }
    }

    @Test
    public void withoutSessionTheSplashOpensLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // nextStarted waits for the splash's asynchronous server call to decide which screen comes
        // next.
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // The app config's feature flags (the seed shows transfer and the slot game) are kept.
        assertFalse(UserPreferences.getInstance().isTransferHidden());
        assertFalse(UserPreferences.getInstance().isSlotGameHidden());
    }

    @Test
    public void maintenanceShowsItsText() throws Exception {
        StubServer.setMaintenance(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(MaintenanceActivity.class.getName(), next.getComponent().getClassName());
        MaintenanceActivity maintenance = Robolectric.buildActivity(MaintenanceActivity.class, next).setup().get();
        assertTrue(maintenance.text.getText().toString().contains("maintenance"));
    }

    @Test
    public void getOtpOpensTheOtpScreenWithTheNumber() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.etPhoneNo.setText(NUMBER);
        // The click below relies on the policy box being ticked by default.
        assertTrue(login.binding.checkboxPolicy.isChecked());
        login.binding.btnGetOtp.performClick();
        Intent next = nextStarted(login);
        assertEquals(VerifyOtpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NUMBER, next.getStringExtra("USER_ID"));
    }

    @Test
    public void emptyNumberShowsTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.btnGetOtp.performClick();
        // Even with no number, the login screen starts the OTP screen, with an empty USER_ID.
        assertEquals("", nextStarted(login).getStringExtra("USER_ID"));
        VerifyOtpActivity otp = otpScreen("");
        // The OTP screen finishes itself once the server rejects the empty number.
        await(() -> otp.isFinishing() ? Boolean.TRUE : null);
        Intent result = shadowOf(otp).getResultIntent();
        // Robolectric does not route the OTP screen's result to the separately built login
        // activity, so it is passed by hand with request code 9001.
        login.onActivityResult(9001, Activity.RESULT_OK, result);
        // contains rather than equals, since the login screen may wrap the server's message in
        // more text.
        assertTrue(login.viewModel.errorMessage.get().contains(result.getStringExtra("ERROR_MESSAGE")));
    }

    @Test
    public void issuedOtpOpensTheMainScreenAndTheSessionSkipsLoginNextTime() throws Exception {
        VerifyOtpActivity otp = otpScreen(NUMBER);
        // latestOtp returns the code StubServer issued for this number, so the correct code is
        // typed.
        typeOtp(otp, StubServer.latestOtp(NUMBER));
        Intent main = nextStarted(otp);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        UserInfo user = (UserInfo) main.getSerializableExtra("user_info_data");
        assertEquals(NUMBER, user.getPhoneNumber());

        // A fresh splash now finds the saved session and goes straight to the main screen instead
        // of login.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void wrongOtpShowsTheErrorAndTwoEndTheAttempt() throws Exception {
        VerifyOtpActivity otp = otpScreen(NUMBER);
        // Picks a six-digit code that always differs from the issued one.
        String wrong = StubServer.latestOtp(NUMBER).equals("000000") ? "111111" : "000000";
        typeOtp(otp, wrong);
        TextView error = otp.binding.errorLineText;
        // attemptCount counts rejections; waiting on it rather than on the text ensures the
        // server's reply has been handled.
        await(() -> otp.attemptCount == 1 ? Boolean.TRUE : null);
        assertEquals(otp.getString(R.string.otp_incorrect), error.getText().toString());
        typeOtp(otp, wrong);
        await(() -> otp.attemptCount == 2 ? Boolean.TRUE : null);
        // A third submit after two failures shows the too-many-attempts message in
        // error_message_format and starts no screen.
        otp.submitOtp();
        String limit = otp.getString(R.string.error_message_format, otp.getString(R.string.otp_too_many_attempts));
        assertEquals(limit, error.getText().toString());
        // Null means none of the three submits started any activity.
        assertEquals(null, shadowOf(otp).getNextStartedActivity());
    }

    /**
     * The login screen's language button: choosing Tiếng Việt starts the app again and the login
     * screen reads in Vietnamese; choosing English brings English back.
     */
    @Test
    public void languageButtonSwitchesTheLoginScreenToVietnameseAndBack() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // chooseLanguage returns a new LoginActivity, so the variable is reassigned; the old
        // instance would still hold the previous language's texts.
        login = chooseLanguage(login, R.id.rlVi, "Tiếng Việt");
        assertEquals("Ngôn ngữ", login.binding.btnLanguage.getText().toString());
        assertEquals("Nhận mã OTP", login.binding.btnGetOtp.getText().toString());
        login = chooseLanguage(login, R.id.rlEn, "English");
        assertEquals("Language", login.binding.btnLanguage.getText().toString());
        assertEquals("Get OTP", login.binding.btnGetOtp.getText().toString());
    }

    /** Taps the language button, then the row showing the language; the splash leads back to login. */
    static LoginActivity chooseLanguage(LoginActivity login, int row, String name) throws Exception {
        login.binding.btnLanguage.performClick();
        // Each step builds the next screen from the intent the previous one started: login to
        // language, language to splash, splash to login.
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, nextStarted(login)).setup().get();
        View choice = language.findViewById(row);
        // The row must show the language name, so a wrong row id fails here rather than after the
        // click.
        assertTrue(texts(choice).contains(name));
        choice.performClick();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, nextStarted(language)).setup().get();
        return Robolectric.buildActivity(LoginActivity.class, nextStarted(splash)).setup().get();
    }
}
