package com.zenleMex.checkin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.g.location.provider.baidu.BaiduLocator;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.client.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The check-in screen, opened the way the check-in shortcut opens it, starts locating at once.
 * Location (the Baidu stand-in) never gets a fix: the screen says locating failed, lets the button
 * be pressed again and offers the location error dialog instead of signing.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileCheckInActivityTest {

    @Test
    public void checkInWithoutALocationFixShowsTheFailure() {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.setLogin(true);
        UserPrefs.saveToken("token", "secret");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        // the screens ask which task is on top when they resume: this app's, as on a device
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, MobileCheckInActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));

        Intent intent = new Intent(app, MobileCheckInActivity.class).putExtra("mobileCheckInFrom", "fromShortCut");
        ActivityController<MobileCheckInActivity> controller = Robolectric.buildActivity(MobileCheckInActivity.class, intent);
        Activity screen = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertFalse(screen.isFinishing());
        TextView state = screen.findViewById(R.id.tv_location_state);
        assertEquals(screen.getString(R.string.mobilesign_type_failed), state.getText().toString());
        assertTrue(screen.findViewById(R.id.ll_checkin).isEnabled());
        assertTrue("no location error dialog", ShadowDialog.getLatestDialog().isShowing());
        controller.destroy(); // leaving the screen stops locating and lets go of the screen
        assertFalse(BaiduLocator.getInstance(app).hasListeners());
    }
}
