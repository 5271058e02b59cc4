/*
 * Drives the push settings screen under Robolectric and checks how it behaves when no push
 * registration comes back. The first test fills the running-task list, taps the reset row and
 * steps the main looper clock across the screen's wait. It then checks the progress dialog, the
 * latest toast and PushHelper's push type and token, and that a second tap starts over. The second
 * test opens the screen through LocalEmpServer.startScreen, picks the first scheme from the dialog
 * and checks that nothing changes.
 */
package com.melvenix.android.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.melvenix.client.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Restarting push from the push settings screen registers with the push services, here their
 * stand-ins, from which no registration ever arrives: after its 40 s wait the screen gives up
 * with a timeout notice and stays usable; no push type or device token is made up. With no push
 * service registered, the push scheme can't be switched.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSettingActivityTest {

    @Test
    public void restartWithoutRegistrationTimesOutAndTheScreenStays() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, PushSettingActivity.class);
        // One running task whose top activity is this screen, so a task lookup during setup finds
        // the app in front.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        PushSettingActivity screen = Robolectric.setupActivity(PushSettingActivity.class);

        assertTrue(screen.findViewById(R.id.layout_reset_push).performClick());
        assertTrue(screen.progressDialog.isShowing());
        // Advances the main looper's clock by 39 s and runs every callback due by then; the dialog
        // must still be showing at that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(39));
        assertTrue("gave up before its 40 s", screen.progressDialog.isShowing());

        // Two more seconds bring the clock to 41 s, past the 40 s wait, so the timeout callback
        // has run by the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(screen.progressDialog.isShowing());
        assertEquals("重启超时", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Read through PushHelper's static methods: after the timeout the type must still be blank
        // and the token null or empty.
        assertTrue(PushHelper.isPushTypeBlank());
        assertTrue(PushHelper.getDeviceToken() == null || PushHelper.getDeviceToken().isEmpty());
        assertTrue(screen.findViewById(R.id.layout_reset_push).performClick()); // can try again
        assertTrue(screen.progressDialog.isShowing());
    }

    @Test
    public void schemeCannotBeSwitchedWithoutARegisteredService() {
        PushSettingActivity screen = LocalEmpServer.startScreen(PushSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushSettingActivity.class));

        assertTrue(screen.findViewById(R.id.layout_pushdesign).performClick());
        AlertDialog schemes = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("小米推送", schemes.getListView().getAdapter().getItem(0));
        shadowOf(schemes).clickOnItem(0);
        // Runs the work posted by the item click, so the toast and the dialog's dismissal happen
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("目前无法切换推送方式", ShadowToast.getTextOfLatestToast());
        assertFalse(schemes.isShowing());
        assertTrue(PushHelper.isPushTypeBlank());
        // The progress dialog may never have been made on this path, so null counts as not
        // showing.
        assertTrue(screen.progressDialog == null || !screen.progressDialog.isShowing());
    }
}
