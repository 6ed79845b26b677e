/*
 * Test that starts the app and dumps what it shows. It starts StubServer and sets both API URL
 * properties, then launches the manifest's launcher activity. It then polls for up to ten seconds
 * for the activity that screen starts next and shows that one too. Each shown screen's visible
 * view tree is printed with ids and texts, and the last screen is drawn into target/screen.png.
 * NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.lanretix.topup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the stand-in server, then the app under Robolectric from its
 * manifest. It launches the launcher Activity and the screen it leads to, prints the views that
 * show and their texts, and writes target/screen.png of the last one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
        System.setProperty("topup.api.url", StubServer.baseUrl());
        // The second property is the same base URL with BASE_PATH removed, that is, the server
        // root.
        System.setProperty("repro.api.url", StubServer.baseUrl().replace(StubServer.BASE_PATH, ""));
    }

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = show(launch);
        long end = System.currentTimeMillis() + 10_000;
        Intent next = null;
        // Each round idles the main looper so the screen's timers and callbacks can fire and start
        // the next activity.
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        // If nothing starts within the ten seconds, the launcher screen itself is the one drawn.
        if (next != null) {
            activity = show(next);
        }
        View root = activity.getWindow().getDecorView();
        // Each dimension is clamped to at least 1, because createBitmap rejects a zero width or
        // height, which is what an unmeasured decor view reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen: target/screen.png");
    }

    static Activity show(Intent intent) throws Exception {
        // The target class comes from the Intent's component name, so the Intent must be explicit;
        // asSubclass throws if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
        return activity;
    }

    static void print(View view, String indent) {
        // A view that is INVISIBLE or GONE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print nothing here; the others print their resource entry name after
        // #.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
