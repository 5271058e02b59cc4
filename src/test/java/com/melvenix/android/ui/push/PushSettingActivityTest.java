package com.melvenix.android.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.melvenix.client.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Restarting push from the push settings screen registers with the push services, here their
 * stand-ins, from which no registration ever arrives: after its 40 s wait the screen gives up
 * with a timeout notice and stays usable; no push type or device token is made up.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSettingActivityTest {

    @Test
    public void restartWithoutRegistrationTimesOutAndTheScreenStays() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, PushSettingActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        PushSettingActivity screen = Robolectric.setupActivity(PushSettingActivity.class);

        assertTrue(screen.findViewById(R.id.layout_reset_push).performClick());
        assertTrue(screen.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(39));
        assertTrue("gave up before its 40 s", screen.progressDialog.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(screen.progressDialog.isShowing());
        assertEquals("重启超时", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(PushHelper.isPushTypeBlank());
        assertTrue(PushHelper.getDeviceToken() == null || PushHelper.getDeviceToken().isEmpty());
        assertTrue(screen.findViewById(R.id.layout_reset_push).performClick()); // can try again
        assertTrue(screen.progressDialog.isShowing());
    }
}
