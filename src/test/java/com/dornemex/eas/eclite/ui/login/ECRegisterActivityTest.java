package com.dornemex.eas.eclite.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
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
 * Registering by phone: the phone, the code the server made for it (a wrong one refused), then the
 * password, which the server now holds for the new person.
 */
@RunWith(RobolectricTestRunner.class)
public class ECRegisterActivityTest {

    private static final String PHONE = "13900000009";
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
    public void phoneCodeAndPasswordRegisterANewPerson() throws Exception {
        ECRegisterActivity register = LocalEmpServer.startScreen(ECRegisterActivity.class, new Intent());
        ((EditText) register.findViewById(R.id.reg_phone_number)).setText(PHONE);
        register.findViewById(R.id.btn_login_next).performClick();
        LocalEmpServer.await("the offer to register", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        ECVerificationCodeActivity code = SignedIn.nextScreen(register, ECVerificationCodeActivity.class);
        ((EditText) code.findViewById(R.id.reg_phone_number)).setText("000000".equals(sentCode()) ? "111111" : "000000");
        code.findViewById(R.id.btn_next).performClick();
        LocalEmpServer.await("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(code).getNextStartedActivity());

        ((EditText) code.findViewById(R.id.reg_phone_number)).setText(sentCode());
        code.findViewById(R.id.btn_next).performClick();
        ECSetPwdActivity setPassword = SignedIn.nextScreen(code, ECSetPwdActivity.class);
        ((EditText) setPassword.findViewById(R.id.inputPassword)).setText("dave123");
        ((EditText) setPassword.findViewById(R.id.inputPassword2)).setText("dave123");
        setPassword.findViewById(R.id.btn_next).performClick();

        LocalEmpServer.await("the new person", () -> server.store.find("people", "phone", PHONE) != null);
        assertEquals("dave123", Store.str(server.store.find("people", "phone", PHONE), "password"));
    }

    private String sentCode() {
        return Store.str(server.store.find("codes", "phone", PHONE), "code");
    }
}
