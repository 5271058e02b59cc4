package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * After sign-in through the login screen the home screen's messages tab lists the signed-in
 * person's conversations that the app fetched from the server, each with its last message and
 * unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeConversationListTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static int position(NewMsgFragment tab, String groupId) {
        for (int i = 0; i < tab.messageAdapter.getCount(); i++) {
            if (groupId.equals(((GroupInfo) tab.messageAdapter.getItem(i)).groupId)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void messagesTabListsConversationsWithLastMessageAndUnreadCount() throws Exception {
        HomeMainFragmentActivity home = SignedIn.as("13800000001", "alice123");
        Intent started = shadowOf(home).getNextStartedService();
        while (!started.getComponent().getClassName().equals(GetUnreadService.class.getName())) {
            started = shadowOf(home).getNextStartedService();
        }
        Robolectric.buildService(GetUnreadService.class, started).create().startCommand(0, 1);
        NewMsgFragment messages = null;
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            messages = f instanceof NewMsgFragment ? (NewMsgFragment) f : messages;
        }
        NewMsgFragment tab = messages;
        LocalEmpServer.await("the conversation row", () -> position(tab, "g1") >= 0);
        View row = tab.messageAdapter.getView(position(tab, "g1"), null, tab.groupListView);
        assertEquals("Project Team", ((TextView) row.findViewById(R.id.common_item_withavatar_tv_name)).getText().toString());
        assertEquals("Bob Li:Thanks, glad to be here.", ((TextView) row.findViewById(R.id.common_item_withavatar_tv_department))
                .getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.common_item_withavatar_tv_unread)).getText().toString());
    }
}
