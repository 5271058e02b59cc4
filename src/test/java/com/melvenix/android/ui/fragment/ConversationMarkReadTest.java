/*
 * Opens the messages tab through HomeConversationListTest's helpers and waits for group g1 to show
 * one unread message. It then long-presses g1's row and picks the third menu entry, which must
 * carry the mark-read string. After that it waits for message m2 in the server store to list p1 in
 * readBy. Finally it waits for the list to show g1 with zero unread and the row's unread badge not
 * visible.
 */
package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * On the home screen's messages tab, a long press on a conversation with an unread message and
 * "mark read" clear its unread count, and the server keeps the message read for the person
 * (updateState), so the next group list brings no unread count back.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationMarkReadTest {

    /**
     * Started before the test and stopped after it.
     */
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
    public void markReadFromTheConversationsMenu() throws Exception {
        NewMsgFragment tab = HomeConversationListTest.messagesTab();
        // position is looked up twice because the row must exist before its item is read.
        LocalEmpServer.await("the unread conversation", () -> HomeConversationListTest.position(tab, "g1") >= 0
                && ((GroupInfo) tab.messageAdapter.getItem(HomeConversationListTest.position(tab, "g1"))).unreadCount == 1);

        // The adapter position is shifted by the header count because the long-click listener
        // takes list positions, headers included. With one header and g1 at 0, for example, at is
        // 1.
        int at = HomeConversationListTest.position(tab, "g1") + tab.groupListView.getHeaderViewsCount();
        // The listener is called directly with a null view rather than through a touch on the row.
        tab.groupListView.getOnItemLongClickListener().onItemLongClick(tab.groupListView, null, at, at);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Checking item 2's text first makes sure the click below hits mark read and not another
        // entry.
        assertEquals(tab.getString(R.string.biaojiyidu), menu.getListView().getAdapter().getItem(2).toString());
        shadowOf(menu).clickOnItem(2);

        // readBy is turned into a string and searched for the quoted id, so p1 must appear as a
        // whole JSON string.
        LocalEmpServer.await("the message read on the server", () -> String.valueOf(server.store.find("messages", "id", "m2")
                .get("readBy")).contains("\"p1\""));
        LocalEmpServer.await("the list reloaded", () -> ((GroupInfo) tab.messageAdapter.getItem(HomeConversationListTest.position(tab, "g1")))
                .unreadCount == 0);
        // The row is rebuilt from the adapter so its badge reflects the reloaded count.
        View row = tab.messageAdapter.getView(HomeConversationListTest.position(tab, "g1"), null, tab.groupListView);
        assertTrue(row.findViewById(R.id.common_item_withavatar_tv_unread).getVisibility() != View.VISIBLE);
    }
}
