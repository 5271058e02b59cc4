/*
 * Starts ServerMain before the test and prints its address, then launches the app as a device
 * would: it checks that the Application built from the manifest is an EContactApplication and
 * resolves the launcher intent through the package manager. Each screen shown is set up, given
 * five simulated seconds on the main looper, printed as its visible texts and clickable leaf
 * views, and drawn to target/screen-<name>.png. After the first screen the test waits up to 30
 * seconds of real time for it to start another activity, then shows that one the same way.
 */
package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.eas.eclite.ui.EContactApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Starts the app the way Android does, with the server replacement running first: the Application
 * that the manifest names, then the activity with the MAIN/LAUNCHER filter, driven until it settles. Prints each screen it shows and writes a
 * picture of it under target/ (README: how the app starts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        System.out.println("[server] listening at " + server.address());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void appStartsFromItsManifestAndReachesItsFirstScreen() throws Exception {
        // The device's storage: StartActivity ends the process when less than 5 MB is free.
        long blocks = new File(".").getUsableSpace() / 4096;
        // Registers the working directory's free space, in 4096-byte blocks, as the data
        // directory's stats so the start screen's 5 MB check sees real room; each count is capped
        // at Integer.MAX_VALUE because registerStats takes int. For example 100 GB free gives
        // about 24.4 million blocks, far under the cap.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) Math.min(blocks, Integer.MAX_VALUE),
                (int) Math.min(blocks, Integer.MAX_VALUE), (int) Math.min(blocks, Integer.MAX_VALUE));

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof EContactApplication);

        // Null when no activity in the manifest carries the MAIN/LAUNCHER filter, which the next
        // assertion reports.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        Activity start = show(launch, "start");

        // The splash waits on a thread of its own before it moves on.
        Intent next = shadowOf(start).getNextStartedActivity();
        // Real time must pass for the splash's own thread (the sleep) and the paused looper's
        // clock must advance (idleFor) before its posted step runs; each round checks for a
        // started activity, for at most 30 seconds of real time.
        for (long end = System.currentTimeMillis() + 30_000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(start).getNextStartedActivity();
        }
        assertNotNull("the launcher moved on to no screen", next);
        System.out.println("[start] moves on to " + next.getComponent().getClassName());
        show(next, "next");
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent, String name) throws Exception {
        // The class comes from the intent's component name; the cast is unchecked since only an
        // activity is expected there.
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and making it visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Advancing the clock five seconds lets delayed posts made during startup run before the
        // screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View root = activity.getWindow().getDecorView();
        // "(finishing)" marks an activity that has already called finish.
        System.out.println("[" + name + "] " + type.getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(root, "  ");
        picture(root, new File("target/screen-" + name + ".png"));
        return activity;
    }

    /**
     * Walks the tree depth first; a hidden view skips its whole subtree; a TextView with text
     * prints that text, and any other clickable leaf prints as a control. The indent never grows,
     * so the output is a flat list.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.isClickable() && !(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName() + " (control)");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private static void picture(View root, File file) throws Exception {
        // Before layout the root can measure 0, so 480 by 800 is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode on the class is what makes this draw real pixels into the
        // bitmap.
        root.draw(new Canvas(bitmap));
        // Creates target/ when it is absent; the result is ignored when it already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file.getPath());
    }
}
