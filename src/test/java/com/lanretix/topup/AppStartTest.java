/*
 * Robolectric test that boots the app from its manifest. It checks that the application created
 * its tracker and component, that the launch intent points at SplashActivity, and that the splash
 * screen shows the app name.
 */
package com.lanretix.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.lanretix.topup.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ViewIds;

/** The app starts from its manifest: the Application, then the launcher Activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsTheSplashScreen() {
        TopupApplication app = (TopupApplication) RuntimeEnvironment.getApplication();
        // currentTracker is static, so this confirms that Application startup has already run
        // before the test body.
        assertNotNull(TopupApplication.currentTracker);
        assertNotNull(app.getAppComponent());

        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Launch intent for the app's own package, resolved from the manifest's launcher filter.
        assertEquals(SplashActivity.class.getName(), main.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so the layout is inflated
        // before findViewById.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        TextView description = splash.findViewById(ViewIds.tvSplashDescription);
        assertEquals(app.getString(R.string.app_name), description.getText().toString());
    }
}
