/*
 * Starts a local server, signs in, and opens the subscription screen, whose add button switches it
 * to the accounts that can be subscribed to. The test opens the only such account's page and
 * presses its subscribe button twice, waiting each time for the store's subscriber list of pub2
 * and the button's text to change. It then finishes the page, hands its result back to the list,
 * and expects the list to show the account again.
 */
package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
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
 * A public account's page, opened from the accounts one can subscribe to: subscribing and
 * unsubscribing there are kept by the server, and the list shows the account again afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicInfoActivityTest {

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

    /**
     * Reads the adapter's items as PersonDetail names in adapter order, so the result can be
     * compared directly with a List.
     */
    private static List<String> shown(PublicSubscriptionActivity screen) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < screen.adapter.getCount(); i++) {
            names.add(((PersonDetail) screen.adapter.getItem(i)).name);
        }
        return names;
    }

    /**
     * Reads the store anew on each call, so the polling waits below see the current subscribers.
     */
    private JsonArray subscribers() {
        return server.store.find("publicAccounts", "id", "pub2").getAsJsonArray("subscribers");
    }

    @Test
    public void subscribingAndUnsubscribingAreKept() throws Exception {
        PublicSubscriptionActivity list = LocalEmpServer.startScreen(PublicSubscriptionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicSubscriptionActivity.class));
        // the screen asks for the list twice, and each answer loads the first tab on a thread of its own
        LocalEmpServer.awaitQuiet("the first tab's loads", "SubscriptionLoadRunnable", "ActivityCallback");
        list.findViewById(R.id.add_hot_app).performClick();
        LocalEmpServer.await("the accounts to subscribe to", () -> shown(list).equals(List.of("IT Help Desk")));
        list.adapter.getView(0, null, null).findViewById(R.id.iv_app_layout).performClick();
        // The click only records the started Intent; the page is started from it explicitly, and
        // the same Intent is later used to deliver the result.
        Intent opened = shadowOf(list).getNextStartedActivity();
        PublicInfoActivity info = LocalEmpServer.startScreen(PublicInfoActivity.class, opened);
        Button button = (Button) info.findViewById(R.id.public_attention_unfollow_btn);
        // The label is read as the state: Subscribe while p1 is not yet subscribed.
        LocalEmpServer.await("the subscribe button", () -> "Subscribe".equals(button.getText().toString()));

        button.performClick();
        // JsonArray.contains compares elements with equals, so a JsonPrimitive of "p1" matches the
        // stored id.
        LocalEmpServer.await("the subscription kept", () -> subscribers().contains(new JsonPrimitive("p1")));
        LocalEmpServer.await("the unsubscribe button", () -> "Unsubscribe".equals(button.getText().toString()));
        button.performClick();
        LocalEmpServer.await("the subscription ended", () -> !subscribers().contains(new JsonPrimitive("p1")));
        LocalEmpServer.await("the subscribe button again", () -> "Subscribe".equals(button.getText().toString()));

        info.finish();
        // Finishing the page does not deliver its result here, so receiveResult passes the page's
        // result code to the list as an activity result.
        shadowOf(list).receiveResult(opened, shadowOf(info).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // After receiving the result, the list must again show the account to subscribe to.
        LocalEmpServer.await("the list again", () -> shown(list).equals(List.of("IT Help Desk")));
    }
}
