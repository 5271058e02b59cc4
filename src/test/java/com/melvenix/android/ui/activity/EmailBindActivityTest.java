/*
 * Signs in as p3 with the email cleared on the server and opens the messages tab's banner into the
 * bind screen. It submits a wrong password, then the right one, and checks that both the server's
 * person record and the local prefs end up holding the address. A fresh server is started before
 * each test and stopped after it.
 */
package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.settings.UserPrefs;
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

/**
 * Binding an email, from the banner of the messages tab that asks for one while none is bound,
 * confirmed with the password: a wrong password is refused; with the right one the server holds
 * the email for the account.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailBindActivityTest {

    /**
     * Used both as the address typed into the form and as the value expected in the server and in
     * the prefs.
     */
    private static final String EMAIL = "carol.wang@fabrikam.example";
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
    public void theEmailIsBoundWithThePassword() throws Exception {
        // Clears the email before signing in, so the sign-in sees p3 as an account with no bound
        // email.
        server.store.find("people", "id", "p3").addProperty("email", "");
        HomeMainFragmentActivity home = SignedIn.as("13800000003", "carol123");
        String tag = home.getString(R.string.footer_menu_message);
        // The fragment is null until the tab is added, and its view is null until created, so
        // reading the banner before both exist would throw.
        LocalEmpServer.await("the messages tab", () -> home.getSupportFragmentManager().findFragmentByTag(tag) != null
                && home.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        View banner = home.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.fag_ad_top);
        assertEquals(home.getString(R.string.bind_yunzhijia_email), SignedIn.text(banner).trim());
        banner.performClick();
        EmailBindActivity bind = SignedIn.nextScreen(home, EmailBindActivity.class);

        type(bind, "carol999");
        LocalEmpServer.await("the refusal", () -> SignedIn.shows(ShadowAlertDialog.getLatestAlertDialog(), "密码错误"));
        // Dismisses the refusal so the second attempt is made on the bind screen and not behind
        // the old dialog.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        type(bind, "carol123");
        LocalEmpServer.await("the email bound", () -> SignedIn.shows(ShadowAlertDialog.getLatestAlertDialog(),
                bind.getString(R.string.yunzhijia_email_bind_success)));
        // The server's record is checked, not only the success dialog.
        assertEquals(EMAIL, Store.str(server.store.find("people", "id", "p3"), "email"));
        // The app's local prefs must hold the bound address as well.
        assertEquals(EMAIL, UserPrefs.getBindEmail());
    }

    /**
     * Fills in the same address on every call and changes only the password, then taps OK; the
     * text is set directly, with no focus or typing events.
     */
    private static void type(EmailBindActivity bind, String password) {
        ((EditText) bind.findViewById(R.id.email_verify_edit_accout)).setText(EMAIL);
        ((EditText) bind.findViewById(R.id.email_verify_edit_pwd)).setText(password);
        bind.findViewById(R.id.email_verify_btn_ok).performClick();
    }
}
