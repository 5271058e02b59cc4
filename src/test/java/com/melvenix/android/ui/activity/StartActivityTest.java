/*
 * A local server runs for each test. The test signs in and registers storage figures for the data
 * directory. It then launches the app through its launcher intent and checks that no countdown is
 * shown. Finally it waits for the first screen started and checks that it is the home screen.
 */
package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;

import java.io.File;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The start after a sign-in, with no ad to count down, goes to the home screen, not the first-launch guide. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startAfterSignInOpensTheHomeScreen() throws Exception {
        SignedIn.as("13800000001", "alice123");
        // Counts the host's free space in 4096-byte blocks; 40 GiB free gives 10,485,760 blocks.
        long blocks = new File(".").getUsableSpace() / 4096;
        // registerStats takes ints, so Math.min caps the count at Integer.MAX_VALUE before the
        // cast instead of letting it wrap.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) Math.min(blocks, Integer.MAX_VALUE),
                (int) Math.min(blocks, Integer.MAX_VALUE), (int) Math.min(blocks, Integer.MAX_VALUE));
        Application app = RuntimeEnvironment.getApplication();

        StartActivity start = LocalEmpServer.startScreen(StartActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertFalse("a countdown with no ad", start.countdownText.isShown());

        // Peeking leaves the intent queued, so the call on the next line still returns it.
        LocalEmpServer.await("the next screen", () -> shadowOf(start).peekNextStartedActivity() != null);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(HomeMainFragmentActivity.class.getName(), next.getComponent().getClassName());
    }
}
