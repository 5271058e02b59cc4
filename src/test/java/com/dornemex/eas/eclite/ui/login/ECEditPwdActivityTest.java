/*
 * Opens the settings screen as a signed-in person, taps the password change, and tries three old
 * passwords in turn through type. A toast count taken before the tries is checked once the
 * server's answers have settled, to show that the empty password produced only a local message.
 * The right old password closes the screen and the store holds the new password. A fresh sign-in
 * with the old password then gets the refusal dialog.
 */
package com.dornemex.eas.eclite.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.ui.fragment.FeatureSettingFragment;
import com.melvenix.client.R;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the password from the settings: an empty old password stops at the app's message, a
 * wrong one is refused by the server; with the right one the server holds the new password, and
 * the old one no longer signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ECEditPwdActivityTest {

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
    public void theNewPasswordReplacesTheOld() throws Exception {
        SignedIn.as("carol@northwind.example", "carol123");
        FeatureSettingFragment settings = LocalEmpServer.startScreen(FeatureSettingFragment.class, new Intent());
        settings.findViewById(R.id.rl_update_pwd).performClick();
        ECEditPwdActivity edit = SignedIn.nextScreen(settings, ECEditPwdActivity.class);

        // Baseline, so that only the toasts from the tries below are counted.
        int toasts = ShadowToast.shownToastCount();
        type(edit, "", "carol456");
        assertEquals(edit.getString(R.string.old_pwd_empty), ShadowToast.getTextOfLatestToast());
        type(edit, "carol999", "carol456");
        // 原密码错误 is the refusal text for a wrong old password.
        LocalEmpServer.await("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Waits until no ActivityCallback work is running, then drains the main looper so that any
        // late toast is counted before the check.
        LocalEmpServer.await("the requests answered", () -> !LocalEmpServer.running("ActivityCallback"));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two toasts are expected: the local empty-password message and the server's
        // refusal. A third would mean the empty password also made a request.
        assertEquals("the empty old password was not sent", toasts + 2, ShadowToast.shownToastCount());
        assertFalse(edit.isFinishing());

        type(edit, "carol123", "carol456");
        LocalEmpServer.await("the change", edit::isFinishing);
        // The store's record p3 is expected to be the person signed in above, now holding the new
        // password.
        assertEquals("carol456", Store.str(server.store.find("people", "id", "p3"), "password"));

        SignedIn.typeAndTap("carol@northwind.example", "carol123");
        LocalEmpServer.await("the old password refused", () -> SignedIn.shows(ShadowDialog.getLatestDialog(), "用户名或密码错误"));
    }

    /**
     * Fills the old password, then the new one twice, and taps next. It returns at once, so
     * callers must wait for the outcome themselves.
     */
    private static void type(ECEditPwdActivity edit, String old, String password) {
        ((EditText) edit.findViewById(R.id.inputPassword)).setText(old);
        ((EditText) edit.findViewById(R.id.inputPassword2)).setText(password);
        ((EditText) edit.findViewById(R.id.inputPassword3)).setText(password);
        edit.findViewById(R.id.btn_next).performClick();
    }
}
