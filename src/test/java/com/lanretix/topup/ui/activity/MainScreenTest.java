package com.lanretix.topup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lanretix.topup.R;
import com.lanretix.topup.model.remote.UserInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import unnamed.BalanceFragment;
import unnamed.HistoryFragment;

/** The main screen as the login opens it: the user in the drawer, the tabs, deep links. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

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

    static MainActivity open(Uri link) {
        UserInfo user = new UserInfo();
        user.setPhoneNumber("0912345678");
        user.setRealName("Nguyen Van An");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(link).putExtra("user_info_data", user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void showsTheUserTheTabsAndTheBalanceTab() {
        MainActivity main = open(null);
        assertEquals("Nguyen Van An", main.userName.getText().toString());
        assertEquals("0912345678", main.userPhoneNumber.getText().toString());
        assertEquals(5, main.tabLayout.getTabCount());
        assertTrue(main.getCurrentFragment() instanceof BalanceFragment);
    }

    @Test
    public void historyLinkOpensTheHistory() {
        MainActivity main = open(Uri.parse("mobinext://history"));
        assertTrue(main.getCurrentFragment() instanceof HistoryFragment);
    }
}
