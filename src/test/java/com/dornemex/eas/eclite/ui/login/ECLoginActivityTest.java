/*
 * Each test starts its own ServerMain and drives sign-in through the SignedIn helpers. It then
 * checks the home screen's text, the activity Robolectric recorded as started, or the server's
 * store. The logout test keeps the open token from before logout so it can confirm the server
 * dropped it. It waits for the sign-out work to go quiet and then starts the returning user's
 * screen by hand. Refusals are found as dialogs by their text.
 */
package com.dornemex.eas.eclite.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.ui.fragment.FeatureSettingFragment;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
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
 * Signing in on the login screen against the server replacement: the right password opens the
 * home screen as the seeded person; a wrong one shows the server's refusal and stays. After logout,
 * the returning user's screen (XTLoginActivity) takes the password alone, refusing a wrong one.
 * After an earlier session the login screen opens the home screen as the newly signed-in person.
 */
@RunWith(RobolectricTestRunner.class)
public class ECLoginActivityTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void rightPasswordOpensTheHomeScreenAsThatPerson() throws Exception {
        HomeMainFragmentActivity home = SignedIn.as("13800000001", "alice123");

        // Gathers all text in the window so the name and company can be checked together. The
        // whole text is the assertion message, so it is shown on failure.
        String shown = SignedIn.text(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Alice Chen") && shown.contains("Northwind Trading"));
    }

    @Test
    public void logoutFromTheSettingsEndsTheSessionThenOnlyThePasswordSignsInAgain() throws Exception {
        SignedIn.as("carol@northwind.example", "carol123");
        // Read before logout, since afterwards the session this token names is expected to be
        // gone.
        String token = HttpRemoter.openToken;
        FeatureSettingFragment settings = LocalEmpServer.startScreen(FeatureSettingFragment.class, new Intent());

        settings.findViewById(R.id.logout).performClick();

        // The settings screen is expected to start the returning user's login screen, not the full
        // one.
        LocalEmpServer.await("the sign-in screen", () -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(XTLoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        LocalEmpServer.await("the server's logout", () -> server.store.personByToken(token) == null);
        // the logout call's answer turns requests off until the login screen resumes (BaiduCallback, onResume)
        LocalEmpServer.awaitQuiet("the sign-out", "LogoutTask", "TypedCallback");
        // Checked only after the sign-out work is quiet, so the stored login flag has had time to
        // change.
        assertFalse(AppSettings.isLogin());

        // Started with an empty intent yet expected to show Carol's name, so the name must come
        // from what the app kept after logout.
        XTLoginActivity again = LocalEmpServer.startScreen(XTLoginActivity.class, new Intent());
        assertEquals("Carol Wang", ((TextView) again.findViewById(R.id.login_name)).getText().toString());
        ((EditText) again.findViewById(R.id.password)).setText("carol124");
        again.findViewById(R.id.btn_login).performClick();
        LocalEmpServer.await("the refusal", () -> SignedIn.dialog("用户名或密码错误") != null);
        // A refused password must start no screen.
        assertNull(shadowOf(again).getNextStartedActivity());
        // Dismissed before the retry, so the next refusal check would find a fresh dialog.
        SignedIn.dialog("用户名或密码错误").dismiss();

        ((EditText) again.findViewById(R.id.password)).setText("carol123");
        again.findViewById(R.id.btn_login).performClick();

        LocalEmpServer.await("the home screen", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(HomeMainFragmentActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFullLoginScreenOpensTheHomeScreenAfterAnEarlierSession() throws Exception {
        SignedIn.as("13800000001", "alice123");
        // An update offer appears after the first sign-in and is dismissed before signing in again
        // as someone else.
        LocalEmpServer.await("the update offer", () -> SignedIn.shows(ShadowDialog.getLatestDialog(), "Light apps open faster."));
        ShadowDialog.getLatestDialog().dismiss();
        HomeMainFragmentActivity home = SignedIn.as("carol@northwind.example", "carol123");

        String shown = SignedIn.text(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Carol Wang"));
    }

    @Test
    public void wrongPasswordShowsTheRefusalAndStays() throws Exception {
        ECLoginActivity login = SignedIn.typeAndTap("bob@northwind.example", "wrong");

        LocalEmpServer.await("the refusal", () -> SignedIn.shows(ShadowDialog.getLatestDialog(), "用户名或密码错误"));
        assertFalse(login.isFinishing());
        // Checks the application's queue, so it covers any screen started, not only one started by
        // the login activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
