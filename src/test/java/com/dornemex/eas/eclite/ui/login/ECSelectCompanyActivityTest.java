/*
 * Signs in with a phone that belongs to two seeded companies and reads the company names from the
 * select screen's rows in order. It taps the second row and completes, then checks that the home
 * screen's text shows the person together with that company.
 */
package com.dornemex.eas.eclite.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A person in two companies signs in: the server's company list comes up to choose from, and the
 * chosen company opens on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ECSelectCompanyActivityTest {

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
    public void theChosenCompanyOpens() throws Exception {
        ECLoginActivity login = SignedIn.typeAndTap("13800000002", "bob123");
        ECSelectCompanyActivity select = SignedIn.nextScreen(login, ECSelectCompanyActivity.class);
        ListView list = (ListView) select.findViewById(R.id.list_register_count_bind);
        // Counts the row views laid out in the list, one for each company the server returned.
        assertEquals(2, list.getChildCount());
        assertEquals("Northwind Trading", name(list, 0));
        assertEquals("Fabrikam Studio", name(list, 1));

        // Row 1 is Fabrikam Studio, so the home screen must show it rather than the first company.
        list.getChildAt(1).performClick();
        select.findViewById(R.id.btn_complete).performClick();

        HomeMainFragmentActivity home = SignedIn.nextScreen(select, HomeMainFragmentActivity.class);
        String shown = SignedIn.text(home.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Bob Li") && shown.contains("Fabrikam Studio"));
    }

    /**
     * Reads the company name shown in the given laid-out row.
     */
    private static String name(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.TextCompany)).getText().toString();
    }
}
