package com.dornemex.eas.eclite.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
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
 * Changing the password from the settings: a wrong old password is refused; with the right one
 * the server holds the new password, and the old one no longer signs in.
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

        type(edit, "carol999", "carol456");
        LocalEmpServer.await("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());

        type(edit, "carol123", "carol456");
        LocalEmpServer.await("the change", edit::isFinishing);
        assertEquals("carol456", Store.str(server.store.find("people", "id", "p3"), "password"));

        SignedIn.typeAndTap("carol@northwind.example", "carol123");
        LocalEmpServer.await("the old password refused", () -> SignedIn.shows(ShadowDialog.getLatestDialog(), "用户名或密码错误"));
    }

    private static void type(ECEditPwdActivity edit, String old, String password) {
        ((EditText) edit.findViewById(R.id.inputPassword)).setText(old);
        ((EditText) edit.findViewById(R.id.inputPassword2)).setText(password);
        ((EditText) edit.findViewById(R.id.inputPassword3)).setText(password);
        edit.findViewById(R.id.btn_next).performClick();
    }
}
