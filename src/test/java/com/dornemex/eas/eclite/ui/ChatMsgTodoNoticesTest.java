package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.google.gson.JsonParser;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The to-do screen's notices tab offers "ignore all" while a notice is unread; tapped, the server
 * keeps the notices read (markedNotifyMsgRead) and the tab, loaded again, offers it no more.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgTodoNoticesTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        // The sender of every seeded notice; the group's members and each message's fromUserId
        // refer to this id.
        put("people", "{'id': 'XT-10001', 'name': 'To-do'}");
        // The group the notices belong to; p1, whose read mark the first test checks, is one of
        // its two members.
        put("groups", "{'id': 'todo1', 'networkId': 'net1', 'name': 'To-do', 'type': 8, 'members': ['p1', 'XT-10001'],"
                + " 'managers': []}");
        // Unlike n2 in the second test, n1 carries no param block, and both tests expect it still
        // listed at the end.
        put("messages", "{'id': 'n1', 'groupId': 'todo1', 'fromUserId': 'XT-10001', 'msgType': 2,"
                + " 'content': 'The office closes at five today', 'sendTime': '2026-12-01 10:00:00'}");
    }

    private void put(String collection, String json) {
        // Every ' is swapped for ", so seeded text must not contain an apostrophe; the parsed
        // object is added as it is to the named collection.
        server.store.add(collection, JsonParser.parseString(json.replace('\'', '"')).getAsJsonObject());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void ignoreAllMarksTheNoticesRead() throws Exception {
        // openTodo comes from the activity's own test class, so both test classes open the screen
        // the same way.
        ChatMsgTodoActivity screen = ChatMsgTodoActivityTest.openTodo();
        View ignoreAll = screen.findViewById(R.id.layotu_ignoreNotication);
        // The first tab must settle, with ignore-all hidden and neither named task running, before
        // the tab is switched, so the click does not race the first load.
        LocalEmpServer.await("the to-do tab", () -> ignoreAll.getVisibility() != View.VISIBLE
                && !LocalEmpServer.running("ChatMsgTodoActivity", "TodoUnreadCleanupTask"));
        screen.findViewById(R.id.layout_task_all).performClick();
        // One row, n1, and a visible ignore-all are required before the button is pressed.
        LocalEmpServer.await("the unread notice", () -> screen.msgAdapter.getCount() == 1
                && ignoreAll.getVisibility() == View.VISIBLE && !LocalEmpServer.running("ChatMsgTodoActivity"));

        ignoreAll.performClick();
        LocalEmpServer.await("the notices read", () -> ignoreAll.getVisibility() != View.VISIBLE);
        // The list is compared as JSON text, so exactly one reader, p1, must be stored; a repeated
        // entry fails the check.
        assertEquals("[\"p1\"]", server.store.find("messages", "id", "n1").get("noticeReadBy").toString());
        // Marking the notices read keeps n1 in the list; only the ignore-all offer goes away.
        assertEquals(1, screen.msgAdapter.getCount());
    }

    /** A notice that is in force for five seconds is off the notices tab once they have passed. */
    @Test
    public void aNoticeOfSecondsIsGoneOnceTheyPass() throws Exception {
        // n2 is in force for an effectiveDuration of 5 counted from its clientTime, so it has
        // expired by the time the tab loads; n1 has no such limit.
        put("messages", "{'id': 'n2', 'groupId': 'todo1', 'fromUserId': 'XT-10001', 'msgType': 2,"
                + " 'content': 'Fire drill now', 'sendTime': '2026-12-01 11:00:00',"
                + " 'param': {'effectiveDuration': '5', 'clientTime': '2026-12-01 11:00:00'}}");
        ChatMsgTodoActivity screen = ChatMsgTodoActivityTest.openTodo();
        // Only the tasks are awaited here, because this test does not check ignore-all.
        LocalEmpServer.await("the to-do tab", () -> !LocalEmpServer.running("ChatMsgTodoActivity",
                "TodoUnreadCleanupTask"));
        screen.findViewById(R.id.layout_task_all).performClick();
        LocalEmpServer.await("the notices", () -> screen.msgAdapter.getCount() > 0
                && !LocalEmpServer.running("ChatMsgTodoActivity"));
        // Exactly one row, and it is n1: the expired n2 must not be listed.
        assertEquals(1, screen.msgAdapter.getCount());
        assertEquals("n1", screen.msgAdapter.getMessages().get(0).msgId);
    }
}
