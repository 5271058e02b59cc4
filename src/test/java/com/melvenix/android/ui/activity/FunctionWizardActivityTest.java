/*
 * Checks, under Robolectric, that once a user name is stored in the shell preferences, clicking
 * the first-launch guide's login control starts an intent that the package manager resolves to
 * XTLoginActivity.
 */
package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.ui.login.XTLoginActivity;
import com.dornemex.emp.shell.prefs.ShellPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * On the first-launch guide, Login for a remembered user asks for the embedded login, and the
 * app's login screen takes that request.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionWizardActivityTest {

    @Test
    public void loginOfARememberedUserOpensTheLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Stored before the guide starts, so the guide is created with a remembered user already
        // in place.
        ShellPreferences.getInstance().putString("login_user_name", "alice");
        FunctionWizardActivity guide = LocalEmpServer.startScreen(FunctionWizardActivity.class,
                new Intent(app, FunctionWizardActivity.class));
        guide.findViewById(com.melvenix.client.R.id.login).performClick();

        Intent embedded = shadowOf(guide).getNextStartedActivity();
        // Resolving through the package manager checks the intent the way the system would, so an
        // implicit intent passes too, as long as the manifest maps it to the login screen.
        ResolveInfo screen = app.getPackageManager().resolveActivity(embedded, 0);
        assertEquals(XTLoginActivity.class.getName(), screen.activityInfo.name);
    }
}
