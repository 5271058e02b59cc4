/*
 * Starts a ServerMain before each test and stops it after. The main test signs in as carol and
 * goes from the replace screen to number input to code entry. It reads the code the server stored
 * for the new phone, enters a different code to get a refusal, then enters the stored code. It
 * checks that both the server's person record and UserPrefs hold the new phone, then signs out and
 * back in to reach home. A second test checks that a +852 number is offered a code.
 */
package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.login.XTLoginActivity;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.fragment.FeatureSettingFragment;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.client.R;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Replacing the bound phone: the new phone gets a code from the server (a wrong one refused), and
 * with it the server holds the new phone for the account, which the returning user's login then
 * signs in with.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileBindReplacePhoneActivityTest {

    /**
     * The new phone, which differs from the number carol signs in with.
     */
    private static final String PHONE = "13900000007";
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
    public void theNewPhoneIsBoundWithItsCode() throws Exception {
        SignedIn.as("13800000003", "carol123");
        MobileBindReplacePhoneActivity replace = LocalEmpServer.startScreen(MobileBindReplacePhoneActivity.class,
                new Intent().putExtra("MobileBindPhoneNumber", UserPrefs.getBindPhone()));
        assertEquals("13800000003", SignedIn.text(replace.findViewById(R.id.mobile_unbind_phoneNumber)).trim());
        replace.findViewById(R.id.replace_mobile_phone_btn).performClick();

        MobileBindInputActivity input = SignedIn.nextScreen(replace, MobileBindInputActivity.class);
        ((EditText) input.findViewById(R.id.mobile_bind_edit_number)).setText(PHONE);
        input.findViewById(R.id.mobile_bind_btn_next).performClick();
        // Accepts the confirmation dialog, after which the app moves on to code entry.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        MobileBindVCodeActivity code = SignedIn.nextScreen(input, MobileBindVCodeActivity.class);
        // The code is read from the server's "codes" record for the new phone, so the test never
        // has to guess it.
        String sent = Store.str(server.store.find("codes", "phone", PHONE), "code");
        ((EditText) code.findViewById(R.id.reg_phone_number)).setText("000000".equals(sent) ? "111111" : "000000");
        code.findViewById(R.id.btn_next).performClick();
        LocalEmpServer.await("the refusal", () -> SignedIn.dialog("验证码错误") != null);
        SignedIn.dialog("验证码错误").dismiss();

        ((EditText) code.findViewById(R.id.reg_phone_number)).setText(sent);
        code.findViewById(R.id.btn_next).performClick();
        // The expected message is read from the app's resources, so the check follows whatever
        // text the resources hold.
        String bound = code.getString(R.string.mobilephone_update_success);
        LocalEmpServer.await("the phone bound", () -> SignedIn.dialog(bound) != null);
        ((AlertDialog) SignedIn.dialog(bound)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The code screen must finish with RESULT_OK, which signals the bind to the screen that
        // started it.
        LocalEmpServer.await("the screen done", () -> code.isFinishing()
                && shadowOf(code).getResultCode() == Activity.RESULT_OK);
        // The server's record for the account, p3, now holds the new phone.
        assertEquals(PHONE, Store.str(server.store.find("people", "id", "p3"), "phone"));
        // The locally stored bound phone changes as well, not just the server's copy.
        assertEquals(PHONE, UserPrefs.getBindPhone());

        // logged out, the returning user's screen signs in with the new phone
        FeatureSettingFragment settings = LocalEmpServer.startScreen(FeatureSettingFragment.class, new Intent());
        settings.findViewById(R.id.logout).performClick();
        // the sign-out ends the session on its own threads: LogoutTask clears it, and the logout call's answer
        // turns requests off until the login screen resumes (BaiduCallback, XTLoginActivity.onResume)
        LocalEmpServer.awaitQuiet("the sign-out", "LogoutTask", "TypedCallback");
        // Only the password is typed, so the login depends on the screen already holding the
        // returning user's phone.
        XTLoginActivity again = SignedIn.nextScreen(settings, XTLoginActivity.class);
        ((EditText) again.findViewById(R.id.password)).setText("carol123");
        again.findViewById(R.id.btn_login).performClick();
        // Reaching home shows the server accepted the sign-in after the phone changed.
        SignedIn.nextScreen(again, HomeMainFragmentActivity.class);
    }

    /** A Hong Kong mobile number typed as the new phone is accepted: the app offers to send it a code. */
    @Test
    public void aHongKongNumberIsOfferedACode() throws Exception {
        SignedIn.as("13800000003", "carol123");
        MobileBindReplacePhoneActivity replace = LocalEmpServer.startScreen(MobileBindReplacePhoneActivity.class,
                new Intent().putExtra("MobileBindPhoneNumber", UserPrefs.getBindPhone()));
        replace.findViewById(R.id.replace_mobile_phone_btn).performClick();

        MobileBindInputActivity input = SignedIn.nextScreen(replace, MobileBindInputActivity.class);
        ((EditText) input.findViewById(R.id.mobile_bind_edit_number)).setText("+85251234567");
        // Touched through SignedIn rather than performClick, so the press goes through the view's
        // touch handling.
        SignedIn.touch(input.findViewById(R.id.mobile_bind_btn_next), false);
        // The latest toast goes into the failure message, so a refused number shows why no dialog
        // appeared.
        assertNotNull("the code's offer, not the toast: " + ShadowToast.getTextOfLatestToast(),
                SignedIn.dialog("sent by SMS to +85251234567"));
    }
}
