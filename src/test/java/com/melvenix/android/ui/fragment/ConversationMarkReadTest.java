package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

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
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * On the home screen's messages tab, a long press on a conversation with an unread message and
 * "mark read" clear its unread count, and the server keeps the message read for the person
 * (updateState), so the next group list brings no unread count back.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationMarkReadTest {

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
    public void markReadFromTheConversationsMenu() throws Exception {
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
        LocalEmpServer.await("the unread conversation", () -> position(tab, "g1") >= 0
                && ((GroupInfo) tab.messageAdapter.getItem(position(tab, "g1"))).unreadCount == 1);

        int at = position(tab, "g1") + tab.groupListView.getHeaderViewsCount();
        tab.groupListView.getOnItemLongClickListener().onItemLongClick(tab.groupListView, null, at, at);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tab.getString(R.string.biaojiyidu), menu.getListView().getAdapter().getItem(2).toString());
        shadowOf(menu).clickOnItem(2);

        LocalEmpServer.await("the message read on the server", () -> String.valueOf(server.store.find("messages", "id", "m2")
                .get("readBy")).contains("\"p1\""));
        LocalEmpServer.await("the list reloaded", () -> ((GroupInfo) tab.messageAdapter.getItem(position(tab, "g1")))
                .unreadCount == 0);
        View row = tab.messageAdapter.getView(position(tab, "g1"), null, tab.groupListView);
        assertTrue(row.findViewById(R.id.common_item_withavatar_tv_unread).getVisibility() != View.VISIBLE);
    }
}
