/*
 * Checks that the two check-in switches on the sign state screen follow the server rather than the
 * device. openFromSettings reaches the screen through the settings screen, the same way both times
 * it is opened. The test starts from a stale local value, turns each switch on, and waits for the
 * company record to show it. It then changes that record by hand and opens the screen again to see
 * the new server value.
 */
package com.zenleMex.checkin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.google.gson.JsonObject;
import com.melvenix.client.R;
import com.zenleMex.checkin.preference.PreferenceStore;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An admin opens the check-in switches from the check-in settings and turns the exception
 * feedback and the outside-sign check on; the company keeps them on the server, and the screen
 * shows what the server holds when it opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class SignStateManageActivityTest {

    /**
     * Started fresh for the test and stopped after it.
     */
    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        MobileCheckInActivityTest.signIn(server, "p1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Checks that the settings click targets SignStateManageActivity and builds that screen from
     * the recorded intent; each call makes a new screen that loads the switches again.
     */
    private SignStateManageActivity openFromSettings() {
        MobileCheckInManageActivity settings = LocalEmpServer.startScreen(MobileCheckInManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInManageActivity.class));
        settings.findViewById(R.id.sign_state_layout).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SignStateManageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SignStateManageActivity.class, next).setup().get();
    }

    @Test
    public void switchesAreKeptByTheServer() throws Exception {
        // The test reads this company object to see the app's saves, and changes it before the
        // second opening.
        JsonObject company = server.store.find("networks", "id", "net1");
        PreferenceStore.putBoolean("CAN_FEEDBACK_SIGN_EXC", true); // a stale local copy
        SignStateManageActivity screen = openFromSettings();
        SwitchCompat feedback = (SwitchCompat) screen.findViewById(R.id.sign_feedback_sw);
        SwitchCompat outside = (SwitchCompat) screen.findViewById(R.id.sign_outside_check_sw);
        // The local copy says true, so an unchecked switch shows the screen took the server's
        // value instead.
        LocalEmpServer.await("the server's switches first", () -> !feedback.isChecked());

        // Each click is followed by a wait for the server's value, so the second switch is changed
        // only after the first is saved.
        feedback.performClick();
        LocalEmpServer.await("the feedback switch on the server", () -> "true".equals(Store.str(company, "isExceptionFeedbackOn")));
        outside.performClick();
        LocalEmpServer.await("the outside switch on the server", () -> "true".equals(Store.str(company, "isOutWorkFeedbackOn")));
        LocalEmpServer.await("the saved switches", () -> feedback.isChecked() && outside.isChecked());

        // another admin turns the exception feedback off: the screen shows the server's state
        company.addProperty("isExceptionFeedbackOn", false);
        SignStateManageActivity again = openFromSettings();
        SwitchCompat feedbackAgain = (SwitchCompat) again.findViewById(R.id.sign_feedback_sw);
        LocalEmpServer.await("the server's switches", () -> !feedbackAgain.isChecked());
        // Only the feedback flag was changed by hand, so the outside check stays on.
        assertTrue(((SwitchCompat) again.findViewById(R.id.sign_outside_check_sw)).isChecked());
    }
}
