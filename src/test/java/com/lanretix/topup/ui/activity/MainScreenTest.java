/*
 * Opens MainActivity directly with a user in its intent and checks the drawer header, the five
 * tabs, the drawer items and deep links by the fragment currently shown. Deep links are also
 * resolved straight through UiUtils.resolveDeepLink, whose result depends on the transfer-hidden
 * preference. The last test builds WebBrowserActivity from its two intent factories.
 */
package com.lanretix.topup.ui.activity;

import com.lanretix.topup.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.lanretix.topup.model.remote.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;
import unnamed.BalanceFragment;
import unnamed.BalanceTransferFragment;
import unnamed.BuyDataFragment;
import unnamed.CouponsFragment;
import unnamed.FaqFragment;
import unnamed.GiftCodeFragment;
import unnamed.HistoryFragment;
import unnamed.InviteFriendsFragment;
import unnamed.LanguageSettingFragment;
import unnamed.NotificationFragment;
import unnamed.ServiceFragment;
import unnamed.TopUpMainFragment;
import unnamed.UiUtils;
import unnamed.UserPreferences;

/** The main screen as the login opens it: the user in the drawer, the tabs, deep links. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ServerTest {

    /**
     * The optional link becomes the intent's data and the user goes under user_info_data; a null
     * link gives the default screen.
     */
    static MainActivity open(Uri link) {
        UserInfo user = new UserInfo();
        user.setPhoneNumber("0912345678");
        user.setRealName("Nguyen Van An");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(link).putExtra("user_info_data", user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling commits the pending fragment transactions before callers read getCurrentFragment.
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
    public void eachTabShowsItsScreen() {
        MainActivity main = open(null);
        Class<?>[] screens = {BalanceFragment.class, TopUpMainFragment.class, BuyDataFragment.class, ServiceFragment.class, CouponsFragment.class};
        // Walks the tabs from last to first, so no select() targets the already selected first
        // tab, which would only count as a reselection.
        for (int i = screens.length - 1; i >= 0; i--) {
            main.tabLayout.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], main.getCurrentFragment().getClass());
        }
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity main = open(null);
        View[] items = {main.itemInviteFriends, main.itemAddGiftCode, main.itemNotification, main.itemFaq, main.itemLanguageSetting};
        Class<?>[] screens = {InviteFriendsFragment.class, GiftCodeFragment.class, NotificationFragment.class, FaqFragment.class, LanguageSettingFragment.class};
        // All clicks happen on one activity; each check holds only if the click replaces the
        // current fragment.
        for (int i = 0; i < items.length; i++) {
            items[i].performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], main.getCurrentFragment().getClass());
        }
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        assertTrue(open(Uri.parse("mobinext://history")).getCurrentFragment() instanceof HistoryFragment);
        // The transfer link opens the transfer screen only while transfer is not hidden; the next
        // test covers the hidden case.
        UserPreferences.getInstance().setTransferHidden(false);
        assertTrue(open(Uri.parse("mobinext://balancetransfer")).getCurrentFragment() instanceof BalanceTransferFragment);
        // An unknown host resolves to null.
        assertNull(UiUtils.INSTANCE.resolveDeepLink("mobinext://nothing", null));
    }

    @Test
    public void balanceOnlyUserGetsTheBalanceForTheTransferLink() {
        UserPreferences.getInstance().setTransferHidden(true);
        // With transfer hidden, the same link falls back to the balance screen.
        assertTrue(UiUtils.INSTANCE.resolveDeepLink("mobinext://balancetransfer", null) instanceof BalanceFragment);
    }

    @Test
    public void browserShowsTheLinkAndPostsFormsToTheServer() {
        WebBrowserActivity link = Robolectric.buildActivity(WebBrowserActivity.class,
                WebBrowserActivity.createLinkUrlIntent(RuntimeEnvironment.getApplication(), "https://example.com/promo")).setup().get();
        assertEquals("https://example.com/promo", shadowOf(link.webView).getLastLoadedUrl());
        // The action is relative, so where it posts depends on the base URL the activity loads the
        // form with.
        String form = "<form method='post' action='topup/card'><input name='pin'/></form>";
        WebBrowserActivity post = Robolectric.buildActivity(WebBrowserActivity.class,
                WebBrowserActivity.createFormInputIntent(RuntimeEnvironment.getApplication(), form)).setup().get();
        // The form must be loaded with StubServer's base URL so its relative action posts to the
        // server.
        assertEquals(StubServer.baseUrl(), shadowOf(post.webView).getLastLoadDataWithBaseURL().baseUrl);
    }
}
