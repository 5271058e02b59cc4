/*
 * Tests against a local server that a sign after the point's start time is stored as LATE and
 * brings up a late dialog. One test switches the network's exception feedback on: the dialog's
 * right button opens the feedback screen, whose submit stores a feedback tied to that sign. The
 * other leaves the flag unset, and the same button brings up a refusal dialog instead. Each test
 * relies on the set-up order: a fresh network name, a started server, sign-in as p1, then the last
 * sign date, all before any screen opens.
 */
package com.zenleMex.checkin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.client.R;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A sign after the point's start time is late: the screen says so and offers a feedback, which
 * the user writes on the feedback screen and the server keeps with the sign; where the company
 * has switched the exception feedback off, the screen says that no feedback can be given.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileCheckInFeedbackActivityTest {

    /**
     * Started before and stopped after each test, so every test reads a store holding only its own
     * signs and feedbacks.
     */
    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        AppSession.setNetwork(UUID.randomUUID().toString()); // the device's sign store outlives a test here
        server = ServerMain.start();
        MobileCheckInActivityTest.signIn(server, "p1");
        AppSettings.setLastSignDate(System.currentTimeMillis());
        // ShadowMediaPlayer only prepares data sources that have media info registered, so the
        // app's raw calypso resource is registered here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.calypso), new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs at the seeded Head Office, whose work starts at midnight, and returns the late dialog. */
    private Dialog signLate(MobileCheckInActivity screen) throws Exception {
        SignedIn.touch(screen.findViewById(R.id.ll_checkin), false);
        // A time view in the latest dialog marks it as the late notice rather than an earlier
        // dialog, and exactly one stored sign shows the touch reached the server.
        LocalEmpServer.await("the late sign", () -> server.store.list("signs").size() == 1
                && ShadowDialog.getLatestDialog().findViewById(R.id.time) != null);
        assertEquals("LATE", Store.str(server.store.list("signs").get(0), "exceptionType"));
        return ShadowDialog.getLatestDialog();
    }

    private MobileCheckInActivity openAtHeadOffice() throws Exception {
        // With work starting at 00:00, a sign at any later time of day counts as late.
        server.store.find("checkinPoints", "id", "cp1").addProperty("startTime", "00:00");
        // The fix is set before the screen starts, so the screen has a location when it opens.
        MobileCheckInActivityTest.fixAt(31.2305, 121.4738);
        return LocalEmpServer.startScreen(MobileCheckInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInActivity.class));
    }

    @Test
    public void lateSignTakesAFeedback() throws Exception {
        // Only this test turns the flag on in the net1 record; the other test leaves it unset.
        server.store.find("networks", "id", "net1").addProperty("isExceptionFeedbackOn", true);
        MobileCheckInActivity screen = openAtHeadOffice();
        Dialog late = signLate(screen);
        // The sign is read before the feedback flow so its id can be matched to the stored
        // feedback's signId.
        JsonObject sign = server.store.list("signs").get(0);
        assertEquals("You checked in late by", ((TextView) late.findViewById(R.id.title)).getText().toString());

        late.findViewById(R.id.btn_right).performClick(); // give a feedback
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MobileCheckInFeedbackActivity.class.getName(), next.getComponent().getClassName());
        MobileCheckInFeedbackActivity feedback = Robolectric.buildActivity(MobileCheckInFeedbackActivity.class, next).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("the train was late");
        feedback.findViewById(R.id.btn_right).performClick(); // the title bar's submit

        // The submit runs asynchronously, and the screen finishing is taken as the sign that the
        // server has answered.
        LocalEmpServer.await("the stored feedback", () -> feedback.isFinishing());
        JsonObject stored = server.store.list("feedbacks").get(0);
        assertEquals(Store.str(sign, "id"), Store.str(stored, "signId"));
        assertEquals("LATE", Store.str(stored, "feedbackType"));
        assertEquals("the train was late", Store.str(stored, "feedbackContent"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the dialogs are drawn as on a device
    public void withTheExceptionFeedbackOffALateSignCannotBeExplained() throws Exception {
        MobileCheckInActivity screen = openAtHeadOffice();
        // The admin's tips dialog is closed first; otherwise it would stay in front of the
        // check-in button.
        Dialog tips = SignedIn.dialog("Manage check-in"); // Alice, an admin, gets the admin's tips
        assertTrue("the admin's tips", MobileCheckInActivityTest.opaque(tips));
        SignedIn.touch(tips.findViewById(R.id.im_signad_close), false);
        Dialog late = signLate(screen);
        assertTrue("the late notice", MobileCheckInActivityTest.opaque(late));
        SignedIn.touch(late.findViewById(R.id.btn_right), false); // Give a reason
        // A null next activity shows that the feedback screen was never started.
        assertNull(shadowOf(screen).getNextStartedActivity());
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue("the refusal", MobileCheckInActivityTest.opaque(refused));
        assertTrue(SignedIn.shows(refused, "Your company takes no reasons for late or early check-ins"));
    }
}
