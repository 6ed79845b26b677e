package com.lanretix.topup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.lanretix.topup.ui.activity.MainActivity;
import com.lanretix.topup.ui.activity.VerifyOtpActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

import stubs.server.StubServer;
import unnamed.UserPreferences;

/** What the area tests share: the stand-in server for the class, waiting on the main looper, the OTP login. */
public abstract class ServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        System.setProperty("topup.api.url", StubServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
        System.clearProperty("topup.api.url");
    }

    public static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null) return result;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Logs in with the OTP the server sends and opens the main screen the login starts. */
    public static MainActivity login(String number) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        app.getSharedPreferences("top_up", 0).edit().clear().commit();
        app.getSharedPreferences("token_data", 0).edit().clear().commit();
        Intent intent = new Intent(app, VerifyOtpActivity.class).putExtra("USER_ID", number);
        VerifyOtpActivity otp = Robolectric.buildActivity(VerifyOtpActivity.class, intent).setup().get();
        await(() -> number.equals(UserPreferences.getInstance().getManualLoginPhoneNumber()) ? Boolean.TRUE : null);
        EditText[] boxes = {otp.binding.otpFirstDigitEdit, otp.binding.otpSecondDigitEdit, otp.binding.otpThirdDigitEdit,
                otp.binding.otpFourthDigitEdit, otp.binding.otpFifthDigitEdit, otp.binding.otpSixthDigitEdit};
        String code = StubServer.latestOtp(number);
        for (int i = 0; i < 6; i++) {
            boxes[i].requestFocus();
            boxes[i].setText(String.valueOf(code.charAt(i)));
        }
        Intent main = await(() -> shadowOf(otp).getNextStartedActivity());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
