/*
 * Each test starts a local server and signs in as one user, and after each test the push logout
 * runs and the server stops. openSettings first sets a stale local "on" for do not disturb.
 * Waiting for that flag to turn off then proves the screen has loaded the server's setting, which
 * starts off. The first test toggles three rows and checks both the switches and the stored
 * preferences. The second turns do not disturb on, then changes its start through the time picker,
 * checking the screen, the preferences and the server's record after each step.
 */
package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.push.PushUtils;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The new-message settings screen, signed in: its rows turn the sound, vibration and receiving of
 * new messages off as the app keeps them; do not disturb is read from the server, turned on there
 * with the app's hours and shown with them, and a start picked on the clock is saved there too.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMsgNotifyActivityTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test, so one test's changes to the stored person never reach the
        // next.
        server = ServerMain.start();
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stopServer() {
        PushUtils.onUserLogout();
        server.stop();
    }

    @Test
    public void soundVibrationAndReceivingTurnOff() throws Exception {
        NewMsgNotifyActivity screen = openSettings();

        // One tap per row has to turn it off, so the test relies on all three starting enabled.
        screen.findViewById(R.id.layout_voice_note_mode).performClick();
        screen.findViewById(R.id.layout_vibrates_note_mode).performClick();
        screen.findViewById(R.id.layout_receive_newmsg).performClick();

        assertFalse(screen.voiceSwitch.isChecked());
        assertFalse(screen.vibrateSwitch.isChecked());
        assertFalse(screen.receiveMsgSwitch.isChecked());
        assertFalse(AppConfig.UserPrefs.isEnableVoiceNoteMsg());
        assertFalse(AppConfig.UserPrefs.isEnableVibrateNoteMsg());
        assertFalse(AppConfig.UserPrefs.isEnableReceiveMsg());
    }

    @Test
    public void doNotDisturbIsStoredOnTheServer() throws Exception {
        NewMsgNotifyActivity screen = openSettings();

        screen.findViewById(R.id.layout_interept_mode).performClick();

        // The hour rows only become visible once turning the mode on has gone through, so the text
        // asserts below wait on that.
        LocalEmpServer.await("the hours", () -> screen.timeEditLayout.getVisibility() == View.VISIBLE);
        assertTrue(screen.interruptModeSwitch.isChecked());
        assertEquals("22:00", screen.startTimeText.getText().toString());
        assertEquals("08:00", screen.endTimeText.getText().toString());
        JsonObject person = server.store.find("people", "id", "p1");
        // The server keeps the switch as a number: 1 means on.
        assertEquals(1, person.getAsJsonObject("doNotDisturb").get("enable").getAsInt());

        screen.findViewById(R.id.layout_newmsg_starttime).performClick();
        // The latest dialog is the one the start-time row just opened, and the cast assumes it is
        // a time picker.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Setting 23:30 and then pressing the positive button hands the picker's listener hour 23
        // and minute 30, which the screen shows as "23:30".
        picker.updateTime(23, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        LocalEmpServer.await("the new start", () -> "23:30".equals(screen.startTimeText.getText().toString()));
        assertEquals("23:30", AppConfig.UserPrefs.getInterpretModeStartTime());
        // Reads doNotDisturb again from the person object fetched before the change, so the check
        // depends on that object showing the later write.
        JsonObject stored = person.getAsJsonObject("doNotDisturb");
        assertEquals(1, stored.get("enable").getAsInt());
        assertEquals("23:30", stored.get("from").getAsString());
        // Only the start was picked, so the end must keep its earlier value.
        assertEquals("08:00", stored.get("to").getAsString());
    }

    /** Opens the screen over a stale local "on" and waits for the server's "off" to land. */
    private static NewMsgNotifyActivity openSettings() throws InterruptedException {
        // Starting from true makes the wait below pass only after the server's "off" overwrites
        // it.
        AppConfig.UserPrefs.setEnableInterpretMode(true);
        NewMsgNotifyActivity screen = LocalEmpServer.startScreen(NewMsgNotifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewMsgNotifyActivity.class));
        LocalEmpServer.await("the server's do not disturb", () -> !AppConfig.UserPrefs.isEnableInterpretMode());
        return screen;
    }
}
