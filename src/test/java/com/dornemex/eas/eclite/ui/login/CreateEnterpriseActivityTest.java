package com.dornemex.eas.eclite.ui.login;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.google.gson.JsonObject;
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
 * Creating a company: the server holds it with its creator as manager, and the creator is signed
 * in to it; one in a company already is then in both.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateEnterpriseActivityTest {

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
    public void aSignedInPersonCreatesAnotherCompanyAndIsSignedInToIt() throws Exception {
        SignedIn.as("carol@northwind.example", "carol123");

        JsonObject network = create(server, "Tailspin Toys", null);

        JsonObject carol = server.store.where("people", p -> Store.str(p, "networkId")
                .equals(Store.str(network, "id"))).get(0);
        assertEquals("Carol Wang", Store.str(carol, "name"));
        assertEquals("true", Store.str(carol, "admin"));
        assertEquals(2, server.store.where("people", p -> Store.str(p, "phone").equals("13800000003")).size());
    }

    /**
     * Opens the company creation as the signed-in home offers it, types the company's name (and the
     * person's, unless the screen shows one already), confirms, waits for the sign-in to the new
     * company and returns the company that the server holds.
     */
    static JsonObject create(ServerMain server, String company, String name) throws InterruptedException {
        CreateEnterpriseActivity create = LocalEmpServer.startScreen(CreateEnterpriseActivity.class, new Intent()
                .putExtra("mPhone", UserPrefs.getBindPhone())
                .putExtra("password", ShellSession.getInstance().getCredential())
                .putExtra("fromType", "moreActivity"));
        ((EditText) create.findViewById(R.id.input_company)).setText(company);
        if (name != null) {
            ((EditText) create.findViewById(R.id.input_name)).setText(name);
        }
        create.findViewById(R.id.input_complete).performClick();

        LocalEmpServer.await("the company created", () -> SignedIn.shows(ShadowAlertDialog.getLatestAlertDialog(),
                create.getString(R.string.create_workcycle_success)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        LocalEmpServer.await("the sign-in to it", create::isFinishing);
        assertEquals(company, CurrentUser.get().open_companyName);
        return server.store.find("networks", "eid", CurrentUser.get().open_eid);
    }
}
