/*
 * Opens the profile settings as the signed-in first account and waits until the office phone label
 * shows the not-set text. It types a number into the row's dialog and taps its right button to
 * save. It checks the label, the officePhone1 field in the store, and a second screen that loads
 * the number from the server.
 */
package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.client.R;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * One's office phone: the profile settings' office phone row takes a number in its dialog, the
 * server keeps it, and the settings opened again read it back.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingOfficePhoneTest {

    /**
     * The running server; its store holds the saved office phone.
     */
    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every call builds a new screen, which reloads the profile from the server.
     */
    private static SettingFragment open() {
        return LocalEmpServer.startScreen(SettingFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingFragment.class));
    }

    @Test
    public void anOfficePhoneIsKeptAndReadBack() throws Exception {
        SettingFragment screen = open();
        // The not-set text shows that the profile loaded with no office phone stored yet.
        LocalEmpServer.await("the profile", () -> screen.getString(R.string.not_set).equals(screen.mobile1Text.getText().toString()));
        // The row opens a dialog whose edit field takes the number and whose right button saves
        // it.
        screen.findViewById(R.id.layout_bind_mobile1).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_et_content)).setText("010-5555 1234");
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btn_right).performClick();

        LocalEmpServer.await("the saved phone", () -> "010-5555 1234".equals(screen.mobile1Text.getText().toString()));
        // The server keeps the number as typed, with its dash and space.
        assertEquals("010-5555 1234", Store.str(server.store.find("people", "id", "p1"), "officePhone1"));
        // A new screen has to load the number from the server, not from the first screen's state.
        SettingFragment again = open();
        LocalEmpServer.await("the phone read back", () -> "010-5555 1234".equals(again.mobile1Text.getText().toString()));
    }
}
