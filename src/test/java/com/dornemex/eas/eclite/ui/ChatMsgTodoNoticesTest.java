package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonParser;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.client.R;

import java.util.concurrent.atomic.AtomicReference;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        put("people", "{'id': 'XT-10001', 'name': 'To-do'}");
        put("groups", "{'id': 'todo1', 'networkId': 'net1', 'name': 'To-do', 'type': 8, 'members': ['p1', 'XT-10001'],"
                + " 'managers': []}");
        put("messages", "{'id': 'n1', 'groupId': 'todo1', 'fromUserId': 'XT-10001', 'msgType': 2,"
                + " 'content': 'The office closes at five today', 'sendTime': '2026-12-01 10:00:00'}");
    }

    private void put(String collection, String json) {
        server.store.add(collection, JsonParser.parseString(json.replace('\'', '"')).getAsJsonObject());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static int position(ListAdapter adapter, String groupId) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof GroupInfo && groupId.equals(((GroupInfo) adapter.getItem(i)).groupId)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void ignoreAllMarksTheNoticesRead() throws Exception {
        HomeMainFragmentActivity home = SignedIn.as("13800000001", "alice123");
        Intent started = shadowOf(home).getNextStartedService();
        while (!started.getComponent().getClassName().equals(GetUnreadService.class.getName())) {
            started = shadowOf(home).getNextStartedService();
        }
        Robolectric.buildService(GetUnreadService.class, started).create().startCommand(0, 1);
        ListView conversations = (ListView) home.findViewById(R.id.list_group);
        LocalEmpServer.await("the to-do conversation", () -> position(conversations.getAdapter(), "todo1") >= 0);
        int at = position(conversations.getAdapter(), "todo1");
        conversations.performItemClick(conversations.getAdapter().getView(at, null, conversations), at, at);
        AtomicReference<Intent> todo = new AtomicReference<Intent>();
        LocalEmpServer.await("the to-do screen", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && ChatMsgTodoActivity.class.getName().equals(next.getComponent().getClassName())) {
                todo.set(next);
            }
            return todo.get() != null;
        });

        ChatMsgTodoActivity screen = LocalEmpServer.startScreen(ChatMsgTodoActivity.class, todo.get());
        screen.findViewById(R.id.layout_task_all).performClick();
        View ignoreAll = screen.findViewById(R.id.layotu_ignoreNotication);
        LocalEmpServer.await("the unread notice", () -> screen.msgAdapter.getCount() == 1
                && ignoreAll.getVisibility() == View.VISIBLE && !LocalEmpServer.running("ChatMsgTodoActivity"));

        ignoreAll.performClick();
        LocalEmpServer.await("the notices read", () -> ignoreAll.getVisibility() != View.VISIBLE);
        assertEquals("[\"p1\"]", server.store.find("messages", "id", "n1").get("noticeReadBy").toString());
        assertEquals(1, screen.msgAdapter.getCount());
    }
}
