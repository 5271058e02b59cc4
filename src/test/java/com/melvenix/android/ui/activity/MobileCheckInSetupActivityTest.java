/*
 * Drives the check-in setup screen under Robolectric against an in-process server that each test
 * starts fresh and signs in as p2. Each test seeds a remindSettings record for p2 and opens the
 * screen through openSetup. It waits for the seeded end time to show and changes reminders by
 * clicks. It then pauses and stops the screen, and polls the store until p2's record is a new
 * object before reading its fields. The first test also follows the repeating alarm the screen
 * schedules to the reminder screen it starts.
 */
package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.service.SignRemind_Receiver;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.client.R;
import com.zenleMex.checkin.activity.MobileCheckInActivityTest;

import java.time.LocalTime;
import java.util.Collections;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The check-in setup screen: the start and end of work reminders come from the server, a start
 * reminder set at a time on chosen days goes back to it when the screen is left, and the device's
 * minute alarm opens the reminder at that time.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileCheckInSetupActivityTest {

    /**
     * Started before and stopped after each test, so every test reads and writes its own store.
     */
    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        // Signs in as p2, the userId that the seeded records and every store lookup below use.
        MobileCheckInActivityTest.signIn(server, "p2");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The setup screen, started as Android does with it on top of the task. */
    static ActivityController<MobileCheckInSetupActivity> openSetup() {
        // A running task whose top activity is the setup screen, registered as the only task on
        // the shadow ActivityManager, so any code that reads the running tasks finds this screen
        // on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MobileCheckInSetupActivity.class);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setTasks(Collections.singletonList(task));
        // setup() takes the screen through create, start and resume; the controller is returned so
        // callers can later pause, stop or destroy it.
        return Robolectric.buildActivity(MobileCheckInSetupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInSetupActivity.class)).setup();
    }

    @Test
    public void remindersComeFromAndGoToTheServerAndRemindAtTheirTime() throws Exception {
        // Start reminder off at 08:40, end reminder on at 17:45, Monday to Friday on and no
        // weekend keys.
        JsonObject earlier = JsonParser.parseString("{\"userId\":\"p2\",\"startIsRemind\":false,\"startWorkRemind\":\"08:40\","
                + "\"endIsRemind\":true,\"endWorkRemind\":\"17:45\",\"remindInMon\":true,\"remindInTues\":true,"
                + "\"remindInWednes\":true,\"remindInThrus\":true,\"remindInFri\":true}").getAsJsonObject();
        // The reference is kept: later waits compare the stored record with != to notice that a
        // new object replaced it.
        server.store.add("remindSettings", earlier); // set on another device
        ActivityController<MobileCheckInSetupActivity> controller = openSetup();
        MobileCheckInSetupActivity setup = controller.get();
        TextView endTime = (TextView) setup.findViewById(R.id.endwork_time);
        // Waits until the seeded 17:45 is shown, so the clicks below act on the loaded settings.
        LocalEmpServer.await("the server's reminders", () -> "17:45".equals(endTime.getText().toString()));

        // a start of work reminder for the current minute, which the steps below stay within
        while (LocalTime.now().getSecond() > 30) {
            // Sleeps in half-second steps while the second is past 30; at 10:15:45, for example,
            // it wakes near 10:16:00, leaving about 30 seconds of the same minute.
            Thread.sleep(500);
        }
        LocalTime now = LocalTime.now();
        // Zero-padded hours and minutes, so 8:05 becomes 08:05, the form the screen shows and the
        // server stores.
        String time = String.format("%02d:%02d", now.getHour(), now.getMinute());
        setup.findViewById(R.id.choosedtime_on).performClick();
        // The click above opens a time picker, taken here as the latest dialog; setting its time
        // and pressing its positive button commits the choice.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(now.getHour(), now.getMinute());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(time, ((TextView) setup.findViewById(R.id.startwork_time)).getText().toString());

        setup.findViewById(R.id.repeat_layout).performClick();
        // Robolectric records the started activity instead of running it, so the day picker is
        // built by hand from the recorded intent.
        ShadowActivity.IntentForResult repeat = shadowOf(setup).getNextStartedActivityForResult();
        MobileSignRepeatActivity days = Robolectric.buildActivity(MobileSignRepeatActivity.class, repeat.intent).setup().get();
        days.findViewById(R.id.saturday_layout).performClick(); // Monday to Friday come from the server
        days.findViewById(R.id.sunday_layout).performClick();
        // Confirms the days; the day picker's result code and intent are then handed back to the
        // setup screen as the system would on return.
        days.findViewById(R.id.btn_right).performClick();
        shadowOf(setup).receiveResult(repeat.intent, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());

        // The screen is not destroyed, so its alarm manager can still be read below.
        controller.pause().stop(); // leaving the screen sends the changed reminders
        LocalEmpServer.await("the sent reminders", () -> server.store.find("remindSettings", "userId", "p2") != earlier);
        JsonObject sent = server.store.find("remindSettings", "userId", "p2");
        // Store.str gives the field as text, so booleans are compared as "true".
        assertEquals("true", Store.str(sent, "startIsRemind"));
        assertEquals(time, Store.str(sent, "startWorkRemind"));
        assertEquals("17:45", Store.str(sent, "endWorkRemind"));
        assertEquals("true", Store.str(sent, "remindInSun"));

        // The screen's next scheduled alarm repeats every 60000 ms, one minute, and its pending
        // intent targets SignRemind_Receiver.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(setup.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertEquals(60000L, alarm.getIntervalMs());
        assertEquals(SignRemind_Receiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Fires the alarm's broadcast; idling the main looper delivers it, and the reminder screen
        // it leads to must say it is start-of-work time, since the start time is the current
        // minute.
        alarm.operation.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent reminder = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MobileSignReminderDialog.class.getName(), reminder.getComponent().getClassName());
        assertEquals("isStartworkTime", reminder.getStringExtra("TIME_TO_SIGN"));
    }

    /** Opening the saved setup again and turning off only the end of work reminder sends that to the server. */
    @Test
    public void turningOffTheEndReminderAloneIsSent() throws Exception {
        // End reminder on at 17:50 with only Monday set, so the round trip below must keep 17:50.
        JsonObject earlier = JsonParser.parseString("{\"userId\":\"p2\",\"startIsRemind\":false,\"startWorkRemind\":\"08:40\","
                + "\"endIsRemind\":true,\"endWorkRemind\":\"17:50\",\"remindInMon\":true}").getAsJsonObject();
        server.store.add("remindSettings", earlier); // set on another device
        AppSettings.setFirstWorkRemind(true); // this device has not loaded them yet
        ActivityController<MobileCheckInSetupActivity> first = openSetup();
        TextView endTime = (TextView) first.get().findViewById(R.id.endwork_time);
        LocalEmpServer.await("the server's reminders", () -> "17:50".equals(endTime.getText().toString()));
        // Destroying the first instance means the second openSetup builds a new screen that reads
        // the reminders afresh.
        first.pause().stop().destroy(); // leaving saves them
        // Identity comparison again: the wait ends once the store holds a new record for p2.
        LocalEmpServer.await("the saved reminders", () -> server.store.find("remindSettings", "userId", "p2") != earlier);
        JsonObject saved = server.store.find("remindSettings", "userId", "p2");
        assertEquals("true", Store.str(saved, "endIsRemind"));

        ActivityController<MobileCheckInSetupActivity> again = openSetup();
        // Only the end reminder's off switch is clicked; its time is left as saved.
        again.get().findViewById(R.id.choosedtime_off).performClick();
        again.pause().stop();
        LocalEmpServer.await("the end reminder turned off", () -> server.store.find("remindSettings", "userId", "p2") != saved);
        JsonObject sent = server.store.find("remindSettings", "userId", "p2");
        assertEquals("false", Store.str(sent, "endIsRemind"));
        assertEquals("17:50", Store.str(sent, "endWorkRemind"));
    }
}
