/*
 * A fresh local server runs for each test. The test signs in as an account that belongs to two
 * companies and opens the quit screen. It confirms with the password in the dialog, then follows
 * the next screen to the company picker. It checks that the person is gone from the server and
 * that the picker lists a single company.
 */
package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.login.ECSelectCompanyActivity;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Leaving the company one is signed in to, confirmed with the password: the server no longer holds
 * the person there, and the company picker offers the one company left.
 */
@RunWith(RobolectricTestRunner.class)
public class QuitWorkPlaceActivityTest {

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
    public void leavingACompanyLeavesTheOtherToChoose() throws Exception {
        SignedIn.as("13800000002", "bob123");
        QuitWorkPlaceActivity quit = LocalEmpServer.startScreen(QuitWorkPlaceActivity.class, new Intent());

        // The confirm button opens an alert with a password field, and the latest alert dialog is
        // that one.
        quit.findViewById(R.id.btn_sure).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) confirm.findViewById(R.id.et_pwd)).setText("bob123");
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The screen the quit screen starts next has to be the company picker.
        ECSelectCompanyActivity select = SignedIn.nextScreen(quit, ECSelectCompanyActivity.class);
        // The person record with id p2 must no longer be in the server's people.
        assertNull(server.store.find("people", "id", "p2"));
        ListView companies = (ListView) select.findViewById(R.id.list_register_count_bind);
        // Two companies minus the one left leaves exactly one row.
        assertEquals(1, companies.getCount());
        assertEquals("Fabrikam Studio", ((TextView) companies.getAdapter().getView(0, null, companies)
                .findViewById(R.id.TextCompany)).getText().toString());
    }
}
