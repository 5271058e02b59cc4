package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The public account list: the screen fetches the accounts from the server, keeps them in the
 * store and shows the subscribed ones; the other tab shows those one can still subscribe to.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicSubscriptionTest {

    private static List<String> shown(PublicSubscriptionActivity screen) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < screen.adapter.getCount(); i++) {
            names.add(((PersonDetail) screen.adapter.getItem(i)).name);
        }
        return names;
    }

    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void accountsAreFetchedStoredAndShownPerTab() throws Exception {
        PublicSubscriptionActivity screen = LocalEmpServer.startScreen(PublicSubscriptionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicSubscriptionActivity.class));

        LocalEmpServer.await("the subscribed accounts", () -> shown(screen).size() == 1);
        assertEquals(List.of("Company News"), shown(screen));
        TextView name = screen.adapter.getView(0, null, null).findViewById(R.id.ic_app_name);
        assertEquals("Company News", name.getText().toString());
        // the screen asks for the list twice, and each answer loads the first tab on a thread of its own
        LocalEmpServer.awaitQuiet("the first tab's loads", "SubscriptionLoadRunnable", "ActivityCallback");

        screen.findViewById(R.id.add_hot_app).performClick();
        LocalEmpServer.await("the accounts to subscribe to", () -> shown(screen).equals(List.of("IT Help Desk")));
    }
}
