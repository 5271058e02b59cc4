/*
 * A fresh local server runs for each test. open() starts a new settings screen each time it is
 * called, and phones() flattens the phone rows into "tag value;" text so waits can look for a row
 * by substring. The test waits for the existing phone, then switches to editing and adds a row. It
 * drives the tag screen from the intent the row started and hands its result back. Finally it
 * types a number, saves, finds the contact in the server's record and opens the settings again to
 * see it.
 */
package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.android.ui.fragment.SettingFragment;
import com.melvenix.client.R;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tag on one's own contact: in the settings a new phone row gets a tag picked from the tag
 * screen and a number; saved, the server keeps it, and the settings show it again with its tag.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingContactTagsActivityTest {

    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SettingFragment open() {
        return LocalEmpServer.startScreen(SettingFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingFragment.class));
    }

    /** The phone rows' tag and value texts. */
    private static String phones(SettingFragment settings) {
        ViewGroup rows = (ViewGroup) settings.findViewById(R.id.ll_setting_phone);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row adds its tag, a space, its value and a semicolon, so a row tagged T with
            // 02155550100 reads "T 02155550100;".
            shown.append(((TextView) rows.getChildAt(i).findViewById(R.id.tv_key)).getText()).append(' ')
                    .append(((TextView) rows.getChildAt(i).findViewById(R.id.tv_value)).getText()).append(';');
        }
        return shown.toString();
    }

    @Test
    public void aTaggedPhoneIsKeptAndShownAgain() throws Exception {
        SignedIn.as("13800000001", "alice123");
        SettingFragment settings = open();
        LocalEmpServer.await("the company's phone", () -> phones(settings).contains("13800000001"));
        // The top-right button is pressed here to start editing and again below to save.
        settings.getTitleBar().getTopRightBtn().performClick();
        settings.findViewById(R.id.layout_add_phone).performClick();
        ViewGroup rows = (ViewGroup) settings.findViewById(R.id.ll_setting_phone);
        // The row just added is the last child of the phone list.
        View row = rows.getChildAt(rows.getChildCount() - 1);
        row.findViewById(R.id.tv_key).performClick();

        Intent pick = shadowOf(settings).getNextStartedActivity();
        SettingContactTagsActivity tags = LocalEmpServer.startScreen(SettingContactTagsActivity.class, pick);
        // The second option's label is read from the screen, so the test does not depend on what
        // the tag is called.
        String office = ((TextView) tags.findViewById(R.id.tv_second)).getText().toString();
        tags.findViewById(R.id.rl_second).performClick();
        // The two screens are driven separately, so the tag screen's result is delivered back to
        // the settings by hand.
        shadowOf(settings).receiveResult(pick, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        assertEquals(office, ((TextView) row.findViewById(R.id.tv_key)).getText().toString());

        ((EditText) row.findViewById(R.id.et_value)).setText("02155550100");
        settings.getTitleBar().getTopRightBtn().performClick();
        JsonObject alice = server.store.find("people", "id", "p1");
        // The wait ends once the saved person carries a contacts array at all.
        LocalEmpServer.await("the contact kept", () -> alice.has("contacts"));
        JsonObject kept = null;
        // Picks the contact whose value is the typed number; a later match overwrites an earlier
        // one.
        for (com.google.gson.JsonElement c : alice.getAsJsonArray("contacts")) {
            if ("02155550100".equals(Store.str(c.getAsJsonObject(), "value"))) {
                kept = c.getAsJsonObject();
            }
        }
        assertEquals(office, Store.str(kept, "name"));

        // A new settings screen has to load the phone from the server, which shows that the tag
        // was kept there.
        SettingFragment again = open();
        LocalEmpServer.await("the tagged phone shown", () -> phones(again).contains(office + " 02155550100;"));
    }
}
