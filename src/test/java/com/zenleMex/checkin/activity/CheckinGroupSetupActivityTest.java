/*
 * Drives the check-in rule settings screen against a server started for each test and signed in as
 * p1. Each test first puts an attendanceRule on the company record net1, then opens the screen and
 * waits until it shows the loaded late time, because the rule comes back from the server after the
 * screen is up. The first test reaches the screen through the group list's title button and checks
 * that a save writes the turned-on flag while the seeded numbers stay as they were. The second
 * test opens the screen directly and turns the switch on by touch. Row text is read with
 * MobileCheckInActivityTest.line, which joins every text shown on the caption's line.
 */
package com.zenleMex.checkin.activity;

import static com.dornemex.eas.eclite.support.net.SignedIn.touch;
import static com.zenleMex.checkin.activity.MobileCheckInActivityTest.line;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.client.R;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The group list's advanced settings show the company's check-in rule from the server, each value
 * on the line of its caption; the admin
 * turns flexible attendance on and saves, and the server keeps the rule with its other values. The
 * flexible rows show only while flexible hours are on.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinGroupSetupActivityTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        // Puts p1's token in the request signer and in CurrentUser, so the screens' requests go
        // out as this person.
        MobileCheckInActivityTest.signIn(server, "p1");
    }

    @After
    public void stopServer() {
        // Each test starts its own server, so this one is stopped here.
        server.stop();
    }

    @Test
    public void ruleIsShownAndSaved() throws Exception {
        // This is the store's own object: the rule added here is what the server serves, and after
        // the save the test reads the rule back from this object.
        JsonObject company = server.store.find("networks", "id", "net1");
        // flexibleAtt starts false, so turning the switch on is the one change that the save must
        // carry to the server.
        company.add("attendanceRule", JsonParser.parseString("{\"lateTime\":10,\"earlyLeaveTime\":5,\"range\":60,"
                + "\"flexibleAtt\":false,\"flexibleLateTime\":30,\"flexibleWorkHours\":8}"));
        CheckinGroupManageActivity groups = LocalEmpServer.startScreen(CheckinGroupManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckinGroupManageActivity.class));
        groups.findViewById(R.id.btn_right).performClick(); // the title bar's advanced settings
        // The intent that the group list started is built and set up here, so the settings screen
        // runs its full lifecycle.
        CheckinGroupSetupActivity setup = Robolectric.buildActivity(CheckinGroupSetupActivity.class,
                shadowOf(groups).getNextStartedActivity()).setup().get();
        TextView late = (TextView) setup.findViewById(R.id.tv_late_3);
        LocalEmpServer.await("the company's rule", () -> "10 min".equals(late.getText().toString()));
        late.performClick(); // the picker opens at the shown value, and its confirm keeps it
        // The picker is the dialog content's first child. Its first child's second child is
        // touched as the confirm.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content))
                .getChildAt(0);
        // Runs queued main-thread work so the dialog is ready before its confirm is touched.
        ShadowLooper.idleMainLooper();
        ((ViewGroup) picker.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("10 min", late.getText().toString());
        // line reads window positions, so the layout must run before it.
        ShadowLooper.idleMainLooper();
        assertEquals("Late: over 10 min after work starts", line(late));
        assertEquals("Early leave: over 5 min before work ends", line(setup.findViewById(R.id.tv_early_leave_3)));
        assertEquals("Earliest check-in: 60 min before work starts", line(setup.findViewById(R.id.tv_early_sign_3)));

        ((SwitchCompat) setup.findViewById(R.id.flex_sign_check_sw)).setChecked(true);
        // The row shows as soon as the switch changes, but its texts are read only after the next
        // idle lays them out.
        assertEquals(View.VISIBLE, setup.findViewById(R.id.rl_flex_sign).getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals("Flexible: check in up to 30 min late", line(setup.findViewById(R.id.tv_late_sign_2)));
        assertEquals("Flexible: work 8h a day", line(setup.findViewById(R.id.tv_late_sign_5)));
        // On this screen the title bar's right button saves. On the group list the same id opened
        // these settings.
        setup.findViewById(R.id.btn_right).performClick(); // save
        // The screen finishes once the save request has returned.
        LocalEmpServer.await("the saved rule", setup::isFinishing);
        JsonObject rule = company.getAsJsonObject("attendanceRule");
        // Store.str gives values as text, so booleans and numbers are compared as strings.
        assertEquals("true", Store.str(rule, "flexibleAtt"));
        assertEquals("10", Store.str(rule, "lateTime"));
        assertEquals("60", Store.str(rule, "range"));
        assertEquals("8", Store.str(rule, "flexibleWorkHours"));
    }

    @Test
    public void flexibleRowsShowOnlyWhileFlexibleHoursAreOn() throws Exception {
        // This rule leaves out earlyLeaveTime and range. Only the values these rows show are
        // needed.
        server.store.find("networks", "id", "net1").add("attendanceRule", JsonParser.parseString(
                "{\"lateTime\":10,\"flexibleAtt\":false,\"flexibleLateTime\":30,\"flexibleWorkHours\":8}"));
        CheckinGroupSetupActivity setup = LocalEmpServer.startScreen(CheckinGroupSetupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckinGroupSetupActivity.class));
        TextView late = (TextView) setup.findViewById(R.id.tv_late_3);
        LocalEmpServer.await("the company's rule", () -> "10 min".equals(late.getText().toString()));
        ShadowLooper.idleMainLooper();
        // isShown is false when the view or any of its parents is hidden.
        assertFalse(setup.findViewById(R.id.tv_late_sign_2).isShown());
        assertFalse(setup.findViewById(R.id.tv_late_sign_5).isShown());

        // Unlike the first test's setChecked, the switch is touched as a user would touch it. The
        // rows must show either way.
        touch(setup.findViewById(R.id.flex_sign_check_sw), false); // flexible hours on
        assertEquals("Flexible: check in up to 30 min late", line(setup.findViewById(R.id.tv_late_sign_2)));
        assertEquals("Flexible: work 8h a day", line(setup.findViewById(R.id.tv_late_sign_5)));
    }
}
