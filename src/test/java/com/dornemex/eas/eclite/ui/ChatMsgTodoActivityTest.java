package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonParser;
import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.fragment.PeopleLookupTest;
import com.melvenix.android.ui.view.LoadingFooter.FooterState;
import com.melvenix.client.R;

import java.util.concurrent.atomic.AtomicReference;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The to-do conversation on the home list opens the to-do screen, whose to-do tab lists the
 * server's open to-do from a light app; a keyword finds the to-dos that hold it (todo/search), and
 * an open to-do's menu ignores it (ignoreUndoMessage).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgTodoActivityTest {

    /**
     * A fresh server for each test, seeded in startServer and stopped in stopServer.
     */
    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        // A light app's open to-do, in the person's conversation with the to-do sender.
        put("people", "{'id': 'XT-10001', 'name': 'To-do'}");
        put("groups", "{'id': 'todo1', 'networkId': 'net1', 'name': 'To-do', 'type': 8, 'members': ['p1', 'XT-10001'],"
                + " 'managers': []}");
        // m3 is the one open to-do at the start; its param list entry supplies the title and text
        // that the to-do row shows.
        put("messages", "{'id': 'm3', 'groupId': 'todo1', 'fromUserId': 'XT-10001', 'msgType': 6, 'content': 'Leave',"
                + " 'sendTime': '2026-12-01 10:00:00', 'todoStatus': 'undo',"
                + " 'param': {'model': '1', 'todoNotify': true, 'list': [{'title': 'Leave',"
                + " 'date': '2026-12-01 10:00:00', 'text': 'Bob Li asks for two days off',"
                + " 'url': '/lightapp/leave.html', 'appid': 'app2'}]}}");
    }

    private void put(String collection, String json) {
        // Single quotes are turned into double quotes before parsing, so the seeds can be written
        // inside Java strings; an apostrophe in a value would become a quote as well.
        server.store.add(collection, JsonParser.parseString(json.replace('\'', '"')).getAsJsonObject());
    }

    @After
    public void stopServer() {
        // Every test starts its own server, so this one is stopped here.
        server.stop();
    }

    private static int position(ListAdapter adapter, String groupId) {
        // Items that are not a GroupInfo are skipped; the first group with the id wins, and -1
        // means there is none yet.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof GroupInfo && groupId.equals(((GroupInfo) adapter.getItem(i)).groupId)) {
                return i;
            }
        }
        return -1;
    }

    /** Signs in, opens the to-do conversation from the home screen's list and shows its open to-dos. */
    static ChatMsgTodoActivity openTodo() throws Exception {
        HomeMainFragmentActivity home = SignedIn.as("13800000001", "alice123");
        // The home list fills later from the poll, so the next steps wait on it.
        SignedIn.poll(home);
        ListView conversations = (ListView) home.findViewById(R.id.list_group);
        LocalEmpServer.await("the to-do conversation", () -> position(conversations.getAdapter(), "todo1") >= 0);
        // Looked up again because the await above keeps only whether the group was found, not
        // where.
        int at = position(conversations.getAdapter(), "todo1");
        conversations.performItemClick(conversations.getAdapter().getView(at, null, conversations), at, at);
        // The lambda below can only capture final locals, so the intent it finds is held in this
        // reference.
        AtomicReference<Intent> todo = new AtomicReference<Intent>();
        LocalEmpServer.await("the to-do screen", () -> {
            // Each call takes the next recorded start; starts for other screens are dropped until
            // the to-do screen's intent turns up.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && ChatMsgTodoActivity.class.getName().equals(next.getComponent().getClassName())) {
                todo.set(next);
            }
            return todo.get() != null;
        });

        ChatMsgTodoActivity screen = LocalEmpServer.startScreen(ChatMsgTodoActivity.class, todo.get());
        // Opens the to-do tab, whose rows the tests read from msgAdapter.
        screen.findViewById(R.id.layout_task_daiban).performClick();
        return screen;
    }

    @Test
    public void todoConversationListsOpenTodo() throws Exception {
        ChatMsgTodoActivity screen = openTodo();
        // Only m3 is open, so the tab has one row.
        LocalEmpServer.await("the open to-do", () -> screen.msgAdapter.getCount() == 1);
        View row = screen.msgAdapter.getView(0, null, screen.msgListView);
        // Title and content come from the title and text fields of m3's param list entry.
        assertEquals("Leave",
                ((TextView) row.findViewById(R.id.xtchating_item_msg_todo_tv_title)).getText().toString());
        assertEquals("Bob Li asks for two days off",
                ((TextView) row.findViewById(R.id.xtchating_item_msg_todo_tv_content)).getText().toString());
    }

    @Test
    public void openTodosSearchedByKeyword() throws Exception {
        // A second open to-do; only its text holds "taxi".
        put("messages", "{'id': 'm4', 'groupId': 'todo1', 'fromUserId': 'XT-10001', 'msgType': 6, 'content': 'Expenses',"
                + " 'sendTime': '2026-12-02 10:00:00', 'todoStatus': 'undo',"
                + " 'param': {'model': '1', 'todoNotify': true, 'list': [{'title': 'Expenses',"
                + " 'date': '2026-12-02 10:00:00', 'text': 'Carol Wang claims a taxi fare',"
                + " 'url': '/lightapp/expenses.html', 'appid': 'app2'}]}}");
        ChatMsgTodoActivity screen = openTodo();
        LocalEmpServer.await("the open to-dos", () -> screen.msgAdapter.getCount() == 2);
        // The right button's touch brings up the search field used below.
        SignedIn.touch(screen.findViewById(R.id.btn_right), false);
        screen.searchEdit.setText("taxi");
        // Enter sends the search, which the server answers with the to-dos holding the word.
        SignedIn.enter(screen.searchEdit);
        // Of m3 and m4 only m4 matches, so one row with its title remains.
        LocalEmpServer.await("the to-do found", () -> screen.msgAdapter.getCount() == 1);
        View row = screen.msgAdapter.getView(0, null, screen.msgListView);
        assertEquals("Expenses",
                ((TextView) row.findViewById(R.id.xtchating_item_msg_todo_tv_title)).getText().toString());
    }

    @Test
    public void openTodoIgnoredFromItsMenu() throws Exception {
        ChatMsgTodoActivity screen = openTodo();
        LocalEmpServer.await("the open to-do", () -> screen.msgAdapter.getCount() == 1);
        // A long press on the detail area fills msgAdapter.menuItems, which the loop below
        // searches.
        screen.msgAdapter.getView(0, null, screen.msgListView).findViewById(R.id.xtchating_item_msg_todo_detail)
                .performLongClick();
        for (ShareOtherDialog.ShareItem shown : screen.msgAdapter.menuItems) {
            // The loop goes on after a match, so every item with this text is clicked.
            if (shown.textRes == R.string.longclick_menu_ignore_task) {
                shown.clickListener.onClick(null);
            }
        }
        // The server marks m3 "ignore", and the open list then drops it.
        LocalEmpServer.await("the to-do ignored on the server", () -> "ignore".equals(Store.str(server.store.find(
                "messages", "id", "m3"), "todoStatus")));
        LocalEmpServer.await("the ignored to-do off the open list", () -> screen.msgAdapter.getCount() == 0);
    }

    @Test
    public void aSecondSearchLoadsTheOlderFoundTodosAgain() throws Exception {
        // Adds 21 trips, n10 to n30, each sent at a different second; with m3 that is 22 open
        // to-dos.
        for (int i = 10; i <= 30; i++) {
            put("messages", "{'id': 'n" + i + "', 'groupId': 'todo1', 'fromUserId': 'XT-10001', 'msgType': 6,"
                    + " 'content': 'Trip', 'sendTime': '2026-12-02 10:00:" + i + "', 'todoStatus': 'undo',"
                    + " 'param': {'model': '1', 'todoNotify': true, 'list': [{'title': 'Trip', 'text': 'Train fare',"
                    + " 'date': '2026-12-02 10:00:00', 'url': '/lightapp/trip.html', 'appid': 'app2'}]}}");
        }
        ChatMsgTodoActivity screen = openTodo();
        // Only 20 of the 22 arrive at first.
        LocalEmpServer.await("a page of open to-dos", () -> screen.msgAdapter.getCount() == 20);
        searchToTheEnd(screen, "Trip");
        // The left button leaves the search, and the open list loads again.
        SignedIn.touch(screen.findViewById(R.id.btn_left), false);
        LocalEmpServer.awaitQuiet("the open to-dos again", "TodoUnreadCleanupTask", "TodoMessagesLoadTask");
        searchToTheEnd(screen, "Trip");
        // n10 has the earliest send time of the 21 trips; it must be found after the second search
        // too.
        assertTrue("the oldest trip found again",
                screen.msgAdapter.getMessages().stream().anyMatch(found -> "n10".equals(found.msgId)));
    }

    /** The filter's "To do" entry lists this conversation's open to-dos, not those kept for another group. */
    @Test
    public void theToDoFilterListsOnlyThisConversationsOpenTodos() throws Exception {
        ChatMsgTodoActivity screen = openTodo();
        LocalEmpServer.await("the open to-do", () -> screen.msgAdapter.getCount() == 1);
        // an open to-do sent to the team's group, kept as that group's messages are
        Cache.saveMsg("g1", ChatMessage2.parse(new JSONObject(("{'msgId': 'x1', 'fromUserId': 'XT-10001',"
                + " 'msgType': 6, 'content': 'Expenses', 'sendTime': '2026-12-01 09:00:00', 'todoStatus': 'undo',"
                + " 'param': {'model': '1', 'list': [{'title': 'To do', 'text': 'Sign the expenses',"
                + " 'date': '2026-12-01 09:00:00', 'appid': 'app3'}]}}").replace('\'', '"'))));
        SignedIn.touch(screen.findViewById(R.id.btn_popup), false);
        GridView entries = (GridView) screen.findViewById(R.id.user_main_gridview);
        View toDo = null;
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            View entry = entries.getAdapter().getView(i, null, entries);
            if ("To do".equals(((TextView) entry.findViewById(R.id.ic_app_name)).getText().toString())) {
                toDo = entry.findViewById(R.id.iv_app_layout);
            }
        }
        toDo.performClick();
        LocalEmpServer.awaitQuiet("the filtered to-dos", "TodoUnreadCleanupTask", "TodoMessagesLoadTask");
        // Only m3 remains, so x1 from g1 was not listed.
        assertEquals(1, screen.msgAdapter.getCount());
        assertEquals("m3", screen.msgAdapter.getMessages().get(0).msgId);
    }

    /** Searches the to-dos for the word, then drags the found ones up to their end, where older ones load. */
    private static void searchToTheEnd(ChatMsgTodoActivity screen, String word) throws InterruptedException {
        SignedIn.touch(screen.findViewById(R.id.btn_right), false);
        screen.searchEdit.setText(word);
        SignedIn.enter(screen.searchEdit);
        LocalEmpServer.await("a page of found to-dos", () -> screen.msgAdapter.getCount() == 20);
        // Drags at most 150 times and stops as soon as the footer shows Loading.
        for (int i = 0; i < 150 && screen.loadMoreFooter.getState() != FooterState.Loading; i++) {
            PeopleLookupTest.drag(screen.msgListView);
        }
        // Waits for the footer to leave Loading; if it never reached Loading, this passes at once.
        LocalEmpServer.await("the older found to-dos", () -> screen.loadMoreFooter.getState() != FooterState.Loading);
    }
}
