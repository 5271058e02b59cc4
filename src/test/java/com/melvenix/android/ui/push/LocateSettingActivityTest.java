package com.melvenix.android.ui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RadioButton;

import com.melvenix.client.R;
import com.melvenix.android.settings.AppSettings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The location setting screen shows the mode kept in AppSettings, and the mode picked on it is
 * kept when the screen is left and shown again next time.
 */
@RunWith(RobolectricTestRunner.class)
public class LocateSettingActivityTest {

    @Test
    public void pickedLocationModeIsKeptAndShownAgain() {
        // The running task, which the app's screens look at when they resume.
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, LocateSettingActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));

        ActivityController<LocateSettingActivity> first = Robolectric.buildActivity(LocateSettingActivity.class).setup();
        assertTrue("GPS is the mode never set", ((RadioButton) first.get().findViewById(R.id.gps_rb)).isChecked());

        ((RadioButton) first.get().findViewById(R.id.network_rb)).performClick();
        first.pause().stop().destroy();
        assertEquals(0, AppSettings.getLocationMode());

        LocateSettingActivity again = Robolectric.buildActivity(LocateSettingActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.network_rb)).isChecked());
        assertTrue(!((RadioButton) again.findViewById(R.id.gps_rb)).isChecked());
    }
}
