package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void accountsAreFetchedStoredAndShownPerTab() throws Exception {
        try (LocalEmpServer server = new LocalEmpServer()) {
            server.answer("ecLite/convers/pubacct/publicAccountList.action", "["
                    + "{\"id\":\"XT-news\",\"name\":\"News\",\"subscribe\":true,\"canUnsubscribe\":true},"
                    + "{\"id\":\"XT-hr\",\"name\":\"HR\",\"subscribe\":true,\"canUnsubscribe\":false},"
                    + "{\"id\":\"XT-club\",\"name\":\"Club\",\"subscribe\":false,\"canUnsubscribe\":true}]");
            PublicSubscriptionActivity screen = LocalEmpServer.startScreen(PublicSubscriptionActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PublicSubscriptionActivity.class));

            LocalEmpServer.await("the subscribed accounts", () -> shown(screen).size() == 2);
            assertNotNull(server.request("ecLite/convers/pubacct/publicAccountList.action"));
            assertEquals(List.of("HR", "News"), shown(screen));
            TextView name = screen.adapter.getView(0, null, null).findViewById(R.id.ic_app_name);
            assertEquals("HR", name.getText().toString());

            screen.findViewById(R.id.add_hot_app).performClick();
            LocalEmpServer.await("the accounts to subscribe to", () -> shown(screen).equals(List.of("Club")));
        }
    }
}
