/*
 * Covers the check-in reminder screen end to end against a local server, reached through the
 * check-in settings screen. Each test signs in as p2, clicks through settings to the reminder
 * screen, and checks results both on the device and in server.store. The first test adds a
 * reminder for the current minute on all seven days, then fires the alarm that the app schedules
 * and reads the notification it produces. The second seeds one Monday reminder and checks that
 * confirming its days unchanged still returns Monday.
 */
package com.zenleMex.checkin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.config.AppSession;
import com.melvenix.client.R;
import com.zenleMex.checkin.attendance.RemindSetting;
import com.zenleMex.checkin.receiver.CheckinRemindReceiver;

import java.time.LocalTime;
import java.util.List;
import java.util.UUID;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The reminder screen starts from the server's reminders (two switched-off defaults when there
 * are none); a reminder added at a time on chosen days is kept by the server and on the device,
 * whose minute alarm fires the check-in notification at that time.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileSignReminderActivityTest {

    /**
     * Started fresh before each test and stopped after it; tests read server.store directly to see
     * what the app sent.
     */
    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        AppSession.setNetwork(UUID.randomUUID().toString()); // the device's reminder store outlives a test here
        server = ServerMain.start();
        // The second test seeds its reminder with userId p2, which matches this sign-in.
        MobileCheckInActivityTest.signIn(server, "p2");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void addedReminderIsKeptAndFiresAtItsTime() throws Exception {
        // Robolectric only records the intent that the click starts, so the test builds the
        // reminder screen itself from getNextStartedActivity.
        MobileCheckInManageActivity settings = LocalEmpServer.startScreen(MobileCheckInManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInManageActivity.class));
        settings.findViewById(R.id.sign_remind_layout_1).performClick();
        MobileSignReminderActivity screen = Robolectric.buildActivity(MobileSignReminderActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list_signremind);
        // Both counts must reach 2: the list shows the defaults and the server has stored them, so
        // the added reminder later makes three on each side.
        LocalEmpServer.await("the default reminders", () -> list.getAdapter().getCount() == 2
                && server.store.list("reminds").size() == 2);

        // the reminder is for the current minute, which the steps below stay within
        while (LocalTime.now().getSecond() > 30) {
            // Waiting until at most second 30 leaves the rest of the test inside one minute; at
            // 12:04:45 it sleeps until 12:05:00 and the reminder becomes "12:05".
            Thread.sleep(500);
        }
        LocalTime now = LocalTime.now();
        // Zero-padded "HH:mm", for example 9:05 gives "09:05", the form the server's remindTime is
        // looked up by.
        String time = String.format("%02d:%02d", now.getHour(), now.getMinute());
        screen.findViewById(R.id.tv_addRemindInfo).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Setting the picker's time and pressing its positive button stands for the user choosing
        // the time.
        picker.updateTime(now.getHour(), now.getMinute());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming the time opens the days screen for a result; the test runs that screen and
        // passes its result back through receiveResult.
        ShadowActivity.IntentForResult repeat = shadowOf(screen).getNextStartedActivityForResult();
        MobileSignRepeatActivity days = Robolectric.buildActivity(MobileSignRepeatActivity.class, repeat.intent).setup().get();
        days.findViewById(R.id.saturday_layout).performClick(); // Monday to Friday are chosen already
        days.findViewById(R.id.sunday_layout).performClick();
        days.findViewById(R.id.btn_right).performClick();
        shadowOf(screen).receiveResult(repeat.intent, shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());

        LocalEmpServer.await("the added reminder", () -> server.store.find("reminds", "remindTime", time) != null
                && list.getAdapter().getCount() == 3);
        JsonObject stored = server.store.find("reminds", "remindTime", time);
        assertEquals("true", Store.str(stored, "isRemind"));
        // With all seven days chosen, the stored day value is 127.
        assertEquals(127, stored.get("remindWeekDate").getAsInt());

        // the device's minute alarm, set once the server has the reminder, goes to the reminder
        // receiver, which shows the notification now
        ShadowAlarmManager alarms = shadowOf(screen.getSystemService(AlarmManager.class));
        LocalEmpServer.await("the minute alarm", () -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm repeats every 60000 ms, one minute.
        assertEquals(60000L, alarm.getIntervalMs());
        assertEquals(CheckinRemindReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Sending the PendingIntent directly stands in for the alarm going off; idling the main
        // looper lets the receiver run before the notifications are read.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getAllNotifications();
        // Exactly one notification, because the reminder's minute is the current one.
        assertEquals(1, shown.size());
        assertEquals(screen.getString(R.string.mobileSign_startWork_hint),
                shadowOf(shown.get(0)).getContentText().toString());
        // Tapping the notification leads to the check-in screen; only the class name's ending is
        // compared.
        assertTrue(shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName()
                .endsWith("MobileCheckInActivity"));
    }

    @Test
    public void aMondayReminderStaysOnMondayOnceItsDaysAreConfirmed() throws Exception {
        // A single switched-on reminder for Monday only, so the list should show just this one
        // row.
        server.store.add("reminds", JsonParser.parseString("{\"id\":\"r1\",\"userId\":\"p2\",\"remindTime\":\"09:00\","
                + "\"isRemind\":true,\"remindWeekDate\":" + RemindSetting.REMIND_MONDAY + "}").getAsJsonObject());
        MobileCheckInManageActivity settings = LocalEmpServer.startScreen(MobileCheckInManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInManageActivity.class));
        settings.findViewById(R.id.sign_remind_layout_1).performClick();
        MobileSignReminderActivity screen = Robolectric.buildActivity(MobileSignReminderActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.list_signremind);
        LocalEmpServer.await("the reminder", () -> list.getAdapter().getCount() == 1);
        // getView builds a row from the adapter rather than taking one from the list, and clicking
        // its bottom part opens the days screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.signreminer_bottom).performClick(); // its days

        ShadowActivity.IntentForResult repeat = shadowOf(screen).getNextStartedActivityForResult();
        MobileSignRepeatActivity days = Robolectric.buildActivity(MobileSignRepeatActivity.class, repeat.intent).setup().get();
        days.findViewById(R.id.btn_right).performClick(); // confirmed as shown
        // The days screen returns the setting as a serializable extra; it must still carry Monday
        // after an unchanged confirm.
        RemindSetting confirmed = (RemindSetting) shadowOf(days).getResultIntent().getSerializableExtra("signReminderresultInfo");
        assertEquals(RemindSetting.REMIND_MONDAY, confirmed.getRemindWeekDate());
    }
}
