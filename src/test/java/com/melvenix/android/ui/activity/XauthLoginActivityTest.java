/*
 * Checks the xAuth login screen against a local server that is started before each test and
 * stopped after it. typeAndTap starts the screen, fills in the phone number and password, and taps
 * login. Each test then waits for the screen's reaction. The right password for 13800000002 must
 * start the home activity and leave Bob Li of Northwind Trading as the session user. A wrong one
 * must show the wrong-password dialog, keep the screen open and start no activity.
 */
package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The xAuth login screen: the OAuth token pair from /oauth/access_token, then the person from
 * verify_credentials, then the home screen; a wrong password shows the screen's error.
 */
@RunWith(RobolectricTestRunner.class)
public class XauthLoginActivityTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns the screen straight after the tap, so each caller has to wait for the outcome
     * itself.
     */
    private XauthLoginActivity typeAndTap(String name, String password) {
        XauthLoginActivity login = LocalEmpServer.startScreen(XauthLoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void tokenPairThenHomeScreenAsThatPerson() throws Exception {
        XauthLoginActivity login = typeAndTap("13800000002", "bob123");

        // peekNextStartedActivity leaves the intent queued, so the wait does not consume it and
        // getNextStartedActivity below still finds it.
        LocalEmpServer.await("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeMainFragmentActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The session user is read only after the home screen has been started.
        assertEquals("Bob Li", AppSession.getUser().name);
        assertEquals("Northwind Trading", AppSession.getUser().companyName);
    }

    @Test
    public void wrongPasswordShowsTheScreensError() throws Exception {
        // The password differs from the right one by its last character only.
        XauthLoginActivity login = typeAndTap("13800000002", "bob124");

        LocalEmpServer.await("the error", () -> SignedIn.shows(ShadowDialog.getLatestDialog(),
                login.getString(R.string.account_pwd_wrong)));
        assertFalse(login.isFinishing());
        // No recorded activity means the failed login started nothing, not even the home screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
