/*
 * Signs in as Bob, waits for his networks to load from the server and compares the names shown.
 * Tapping the second network must switch the session's current network and close the screen. The
 * helpers build rows straight from the list's adapter, so reading them does not depend on what is
 * laid out.
 */
package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.config.AppSession;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The list of one's networks comes from the server; tapping another switches the session to it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkAllFragmentTest {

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
    public void tappingTheOtherNetworkSwitchesToIt() throws Exception {
        SignedIn.as("13800000002", "bob123");
        NetworkAllFragment networks = LocalEmpServer.startScreen(NetworkAllFragment.class, new Intent());
        ListView list = (ListView) networks.findViewById(R.id.listView);
        // A count of 3 includes one header view: rows starts after the headers and yields the two
        // network names.
        LocalEmpServer.await("the networks", () -> list.getCount() == 3);
        assertEquals("Northwind Trading\nFabrikam Studio", rows(list));
        // Bob's session starts in net1 before any tap.
        assertEquals("net1", AppSession.getNetwork());

        // Position 2 is the second network after the header, Fabrikam Studio, whose id is net2.
        list.performItemClick(row(list, 2), 2, 2);

        assertEquals("net2", AppSession.getNetwork());
        assertTrue(networks.isFinishing());
    }

    /**
     * Joins the row names with a newline between each pair and none at the end, for example "A\nB"
     * for two rows.
     */
    private static String rows(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            names.append(names.length() > 0 ? "\n" : "").append(
                    ((TextView) row(list, i).findViewById(R.id.common_member_item_tv_name)).getText());
        }
        return names.toString();
    }

    /**
     * The position counts the header views, because ListView's adapter includes them.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
