package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.client.R;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Replacing the bound phone: the new phone gets a code from the server (a wrong one refused), and
 * with it the server holds the new phone for the account.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileBindReplacePhoneActivityTest {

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
        SignedIn.as("carol@northwind.example", "carol123");
        MobileBindReplacePhoneActivity replace = LocalEmpServer.startScreen(MobileBindReplacePhoneActivity.class,
                new Intent().putExtra("MobileBindPhoneNumber", UserPrefs.getBindPhone()));
        assertEquals("13800000003", SignedIn.text(replace.findViewById(R.id.mobile_unbind_phoneNumber)).trim());
        replace.findViewById(R.id.replace_mobile_phone_btn).performClick();

        MobileBindInputActivity input = SignedIn.nextScreen(replace, MobileBindInputActivity.class);
        ((EditText) input.findViewById(R.id.mobile_bind_edit_number)).setText(PHONE);
        input.findViewById(R.id.mobile_bind_btn_next).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        MobileBindVCodeActivity code = SignedIn.nextScreen(input, MobileBindVCodeActivity.class);
        String sent = Store.str(server.store.find("codes", "phone", PHONE), "code");
        ((EditText) code.findViewById(R.id.reg_phone_number)).setText("000000".equals(sent) ? "111111" : "000000");
        code.findViewById(R.id.btn_next).performClick();
        LocalEmpServer.await("the refusal", () -> SignedIn.shows(ShadowAlertDialog.getLatestAlertDialog(), "验证码错误"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        ((EditText) code.findViewById(R.id.reg_phone_number)).setText(sent);
        code.findViewById(R.id.btn_next).performClick();
        LocalEmpServer.await("the phone bound", () -> SignedIn.shows(ShadowAlertDialog.getLatestAlertDialog(),
                code.getString(R.string.mobilephone_update_success)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        LocalEmpServer.await("the screen done", () -> code.isFinishing()
                && shadowOf(code).getResultCode() == Activity.RESULT_OK);
        assertEquals(PHONE, Store.str(server.store.find("people", "id", "p3"), "phone"));
        assertEquals(PHONE, UserPrefs.getBindPhone());
    }
}
