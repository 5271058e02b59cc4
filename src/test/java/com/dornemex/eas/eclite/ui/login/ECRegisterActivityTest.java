/*
 * Each test starts its own ServerMain. registerPhone types PHONE and accepts the offer to
 * register. setPasswordAndAcceptTheTerms types the stored code and sets the password, then fetches
 * the terms page over HTTP and hands the terms screen's result back. Screens advance through
 * SignedIn.nextScreen, except the terms screen, whose intent is peeked first so receiveResult can
 * name it. The first test also reuses CreateEnterpriseActivityTest.create, and the invite test
 * stores an invite record before registering.
 */
package com.dornemex.eas.eclite.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebView;
import android.widget.EditText;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.client.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering by phone: the phone, the code the server made for it (a wrong one refused), the
 * password, which the server now holds for the new person, then the terms, which the server
 * serves and records; signed in, the new person creates a company and is signed in to it. A phone
 * that a company invited registers into it.
 */
@RunWith(RobolectricTestRunner.class)
public class ECRegisterActivityTest {

    /**
     * Used wherever the register screen is expected to offer registering, so this number must not
     * belong to a seeded person.
     */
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
    public void phoneCodePasswordTermsThenANewCompany() throws Exception {
        ECVerificationCodeActivity code = registerPhone();
        ((EditText) code.findViewById(R.id.reg_phone_number)).setText("000000".equals(sentCode()) ? "111111" : "000000");
        code.findViewById(R.id.btn_next).performClick();
        LocalEmpServer.await("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal starts nothing, so the same code screen is reused with the right code.
        assertNull(shadowOf(code).getNextStartedActivity());

        setPasswordAndAcceptTheTerms(code);
        JsonObject person = server.store.find("people", "phone", PHONE);
        assertEquals("dave123", Store.str(person, "password"));
        assertEquals("true", Store.str(person, "tosSigned"));

        // A name is passed because the new person has none for the screen to show already.
        JsonObject company = CreateEnterpriseActivityTest.create(server, "Tailspin Toys", "Dave Wu");
        assertEquals(Store.str(company, "id"), Store.str(person, "networkId"));
        assertEquals("Dave Wu", Store.str(person, "name"));
    }

    @Test
    public void anInvitedPhoneRegistersIntoTheCompany() throws Exception {
        // Stores an invite shaped like the one the invite screen produces, so the network,
        // department and name after registering can only come from it.
        JsonObject invite = new JsonObject();
        invite.addProperty("phone", PHONE);
        invite.addProperty("networkId", "net1");
        invite.addProperty("departmentId", "dep2");
        invite.addProperty("name", "Dave Wu");
        invite.addProperty("invitedBy", "p1");
        server.store.add("invites", invite);

        HomeMainFragmentActivity home = setPasswordAndAcceptTheTerms(registerPhone());

        String shown = SignedIn.text(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Dave Wu") && shown.contains("Northwind Trading"));
        assertEquals("dep2", Store.str(server.store.find("people", "phone", PHONE), "departmentId"));
    }

    @Test
    public void aRegisteredPhoneAsksOnlyForItsPasswordAndHidesIt() throws Exception {
        ECRegisterActivity register = LocalEmpServer.startScreen(ECRegisterActivity.class, new Intent());
        ((EditText) register.findViewById(R.id.reg_phone_number)).setText("13800000001");
        // Taps through SignedIn.touch instead of performClick.
        SignedIn.touch(register.findViewById(R.id.btn_login_next), false);
        ECSetPwdActivity password = SignedIn.nextScreen(register, ECSetPwdActivity.class);
        EditText typed = (EditText) password.findViewById(R.id.inputPassword);
        typed.setText("alice123");
        // Runs pending main-thread work, so visibility changes made after the text change have
        // taken effect before the checks.
        ShadowLooper.idleMainLooper();

        assertTrue(typed.isShown());
        assertTrue(typed.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(password.findViewById(R.id.inputPassword2).isShown());
        assertFalse(password.findViewById(R.id.agreement_doc_checkbox).isShown());
        assertFalse(password.findViewById(R.id.agreement_doc_text).isShown()); // no terms where none are asked
        assertFalse(password.findViewById(R.id.tv_download_agreement).isShown());
    }

    /** Types the phone on the register screen, accepts registering it and opens the code screen. */
    private ECVerificationCodeActivity registerPhone() throws InterruptedException {
        ECRegisterActivity register = LocalEmpServer.startScreen(ECRegisterActivity.class, new Intent());
        ((EditText) register.findViewById(R.id.reg_phone_number)).setText(PHONE);
        register.findViewById(R.id.btn_login_next).performClick();
        LocalEmpServer.await("the offer to register", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return SignedIn.nextScreen(register, ECVerificationCodeActivity.class);
    }

    /** Types the code sent, sets the password, reads and accepts the terms and opens the home screen. */
    private HomeMainFragmentActivity setPasswordAndAcceptTheTerms(ECVerificationCodeActivity code) throws Exception {
        ((EditText) code.findViewById(R.id.reg_phone_number)).setText(sentCode());
        code.findViewById(R.id.btn_next).performClick();
        ECSetPwdActivity setPassword = SignedIn.nextScreen(code, ECSetPwdActivity.class);
        assertTrue(SignedIn.text(setPassword.getWindow().getDecorView()).contains("Read the Melvenix terms of use"));
        assertFalse(setPassword.findViewById(R.id.tv_forget_password).isShown()); // a new password: nothing to forget
        ((EditText) setPassword.findViewById(R.id.inputPassword)).setText("dave123");
        ((EditText) setPassword.findViewById(R.id.inputPassword2)).setText("dave123");
        setPassword.findViewById(R.id.btn_next).performClick();

        // Peeked rather than taken: nextScreen still takes it below, and receiveResult needs this
        // intent.
        Intent termsIntent = peekNext(setPassword);
        ShellTosActivity terms = SignedIn.nextScreen(setPassword, ShellTosActivity.class);
        // Opens a real HTTP connection to the URL the WebView last loaded, so the server itself
        // must serve the terms page.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf((WebView) terms.findViewById(R.id.termsWebView))
                .getLastLoadedUrl()).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("Terms of use"));
        terms.findViewById(R.id.btnAgreementConfirm).performClick();
        // The terms screen finishes once it is accepted; only then are its result code and intent
        // ready to read.
        LocalEmpServer.await("the terms accepted", terms::isFinishing);
        // Robolectric does not deliver the result by itself, so the terms screen's answer is
        // passed to the password screen under the peeked intent.
        shadowOf(setPassword).receiveResult(termsIntent, shadowOf(terms).getResultCode(),
                shadowOf(terms).getResultIntent());
        return SignedIn.nextScreen(setPassword, HomeMainFragmentActivity.class);
    }

    /**
     * Waits for a started activity and returns it without removing it from the queue.
     */
    private static Intent peekNext(ECSetPwdActivity from) throws InterruptedException {
        LocalEmpServer.await("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).peekNextStartedActivity();
    }

    /**
     * The code the server stored for PHONE, the same one the app would have had sent.
     */
    private String sentCode() {
        return Store.str(server.store.find("codes", "phone", PHONE), "code");
    }
}
