/*
 * Robolectric tests of the to-do screen, each run against a fresh in-process server whose store is
 * seeded directly before the screen starts. The task helper seeds tasks, rows reads the list's
 * task rows, and await polls a condition because the screen loads its list in the background. The
 * tab and action helpers (tapAction, touchMark, madeList) drive the screen the way a finger would.
 * A tab switch swaps in a different ListView, so tests keep the old reference and wait until
 * findViewById returns another object.
 */
package com.melvenix.android.ui.activity;

import static com.dornemex.eas.eclite.support.net.LocalEmpServer.await;
import static com.dornemex.eas.eclite.support.net.LocalEmpServer.startScreen;
import static com.dornemex.eas.eclite.support.net.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.ChatSettingActivityTest;
import com.dornemex.eas.eclite.ui.MessageMarkTest;
import com.dornemex.eas.eclite.ui.announcement.AnnouncementListTest;
import com.google.gson.JsonParser;
import com.melvenix.android.ui.fragment.DiscussTaskFragment;
import com.melvenix.client.R;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.concurrent.TimeUnit;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The to-do screen lists the person's tasks from the server (/todo/list.json): the open ones they
 * carry out, and on the finished tab the ones they have finished. An executor finishes a task from
 * the open list; its maker marks it finished and open again, and deletes it, from their own list.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoActivityTest {

    /**
     * Created anew before each test; tests seed its store directly and read the store back to
     * check what the screen sent.
     */
    private ServerMain server;

    @Before
    public void start() throws Exception {
        // A fresh server per test keeps tasks seeded in one test from showing in the next.
        server = ServerMain.start();
    }

    @After
    public void stop() throws Exception {
        TimelineTest.stop(server);
    }

    /**
     * Seeds one task, created by p1, with a single executor whose finish flag is given; createdAt
     * also serves as needFinishDate. The id and content are spliced inside single quotes of
     * lenient JSON text, so they must not contain a quote themselves.
     */
    private void task(String id, String content, String executor, boolean finish, long createdAt) {
        server.store.add("tasks", JsonParser.parseString("{id: '" + id + "', content: '" + content + "', statusId: '',"
                + " createUserId: 'p1', createdAt: " + createdAt + ", needFinishDate: " + createdAt + ", visibility:"
                + " 'private', groupId: '', executors: [{id: '" + executor + "', finish: " + finish + "}]}")
                .getAsJsonObject());
    }

    /** The texts of the to-do rows (the list's first row is a header). */
    private static String rows(ListView list) {
        // Builds each row with getView(i, null, list), so rows that are off screen are counted
        // too; each text ends in '|', so a list with no tasks gives "".
        StringBuilder all = new StringBuilder();
        // Skips the header and footer positions: with one header, three tasks and one footer the
        // count is 5, so i runs from 1 to 3.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            all.append(text(list.getAdapter().getView(i, null, list))).append('|');
        }
        return all.toString();
    }

    @Test
    public void theOpenAndTheFinishedTasksAreListed() throws Exception {
        long now = System.currentTimeMillis();
        // Creation times a second apart give the three tasks a fixed order.
        task("t1", "Book the venue", "p3", false, now - 2000);
        task("t2", "Send the agenda", "p3", true, now - 1000);
        task("t3", "Order the badges", "p2", false, now);
        SignedIn.as("13800000003", "carol123");

        TodoActivity todo = startScreen(TodoActivity.class, new Intent());
        ListView open = (ListView) todo.findViewById(R.id.listView);
        await("the open task", () -> rows(open).contains("Book the venue"));
        // Only t1 may show: t2 is already finished and t3 has another executor, so the open list
        // holds exactly one task row.
        assertEquals(1, open.getAdapter().getCount() - open.getHeaderViewsCount() - open.getFooterViewsCount());
        assertTrue(rows(open).contains("Alice Chen"));

        todo.findViewById(R.id.tv_todofinished).performClick();
        // The finished tab puts a new ListView under R.id.listView; waiting for a different object
        // tells the switch is done before that list is read.
        await("the finished tab", () -> todo.findViewById(R.id.listView) != open);
        ListView finished = (ListView) todo.findViewById(R.id.listView);
        await("the finished task", () -> rows(finished).contains("Send the agenda"));
        assertEquals(1, finished.getAdapter().getCount() - finished.getHeaderViewsCount()
                - finished.getFooterViewsCount());
    }

    @Test
    public void aTaskOpensWithItsDiscussion() throws Exception {
        // The status s1 ties the task to its discussion: the task's statusId and the status's
        // taskId point at each other, and comment c1 hangs on s1.
        server.store.add("statuses", JsonParser.parseString("{id: 's1', userId: 'p1', networkId: 'net1', text: 'Book"
                + " the venue', createdAt: " + System.currentTimeMillis() + ", visibility: 'private', taskId: 't1'}")
                .getAsJsonObject());
        server.store.add("tasks", JsonParser.parseString("{id: 't1', content: 'Book the venue', statusId: 's1',"
                + " createUserId: 'p1', createdAt: " + System.currentTimeMillis() + ", visibility: 'private',"
                + " groupId: '', executors: [{id: 'p3', finish: false}]}").getAsJsonObject());
        server.store.add("comments", JsonParser.parseString("{id: 'c1', statusId: 's1', userId: 'p1', text: 'The"
                + " hall is free on Friday', createdAt: " + System.currentTimeMillis() + "}").getAsJsonObject());
        SignedIn.as("13800000003", "carol123");

        TodoActivity todo = startScreen(TodoActivity.class, new Intent());
        ListView open = (ListView) todo.findViewById(R.id.listView);
        await("the open task", () -> rows(open).contains("Book the venue"));
        // a touch on the task's text, as on its "View details", opens it
        ShadowLooper.idleMainLooper();
        // getChildAt counts only visible children, so the first visible position is subtracted:
        // with one header and the list at the top, child 1 is the first task.
        SignedIn.touch(open.getChildAt(open.getHeaderViewsCount() - open.getFirstVisiblePosition())
                .findViewById(R.id.work_content), false);
        // The touch only starts an activity; its intent is taken from the shadow and started here
        // so the discussion can be read.
        DiscussTaskFragment discuss = startScreen(DiscussTaskFragment.class, shadowOf(todo).getNextStartedActivity());
        await("the discussion", () -> text(discuss.getWindow().getDecorView()).contains("The hall is free on Friday"));
    }

    @Test
    public void aPullEmptiesTheListOnceItsTaskIsDoneElsewhere() throws Exception {
        task("t1", "Book the venue", "p3", false, System.currentTimeMillis());
        SignedIn.as("13800000003", "carol123");

        TodoActivity todo = startScreen(TodoActivity.class, new Intent());
        ListView open = (ListView) todo.findViewById(R.id.listView);
        await("the open task", () -> rows(open).contains("Book the venue"));
        // finished on another phone; a pull on the open list takes its row away
        server.store.find("tasks", "id", "t1").getAsJsonArray("executors").get(0).getAsJsonObject()
                .addProperty("finish", true);
        MessageMarkTest.pull(open);
        await("the open list empty", () -> rows(open).isEmpty());
    }

    @Test
    public void scrollingPastAFullPageWithNoFurtherPageKeepsTheTasksListed() throws Exception {
        long now = System.currentTimeMillis();
        // Twenty tasks one minute apart, t0 the newest (now) and t19 the oldest (now minus 19
        // minutes).
        for (int i = 0; i < 20; i++) {
            task("t" + i, "Task " + i, "p3", false, now - i * 60_000L);
        }
        SignedIn.as("13800000003", "carol123");

        TodoActivity todo = startScreen(TodoActivity.class, new Intent());
        ListView open = (ListView) todo.findViewById(R.id.listView);
        await("a full page", () -> open.getAdapter().getCount() - open.getHeaderViewsCount()
                - open.getFooterViewsCount() == 20);
        // The last adapter position is the footer; its view is built once and kept so isShown can
        // be polled on the same object.
        View footer = open.getAdapter().getView(open.getAdapter().getCount() - 1, null, open);
        // At most ten flicks, each followed by three seconds of idle time so its fling finishes;
        // the loop stops as soon as the footer is on screen.
        for (int i = 0; i < 10 && !footer.isShown(); i++) { // a finger flicks the list up to its end
            AnnouncementListTest.flick(open);
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the fling runs out
        }
        // A gone progress bar in the footer means no further page is being loaded.
        await("the list's end", () -> footer.isShown()
                && footer.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // The row count is read only after the named background work has gone quiet, so it is not
        // caught halfway through the reload.
        LocalEmpServer.awaitQuiet("the list's reload", "WorkLoadTask", "CursorLoader");
        // Reaching the end with no further page must leave all 20 tasks, neither dropped nor
        // doubled.
        assertEquals(20, open.getAdapter().getCount() - open.getHeaderViewsCount() - open.getFooterViewsCount());
    }

    /** Taps the action in the footer row (R.id.view_2 or view_3) of the list's first task, checking its word. */
    private static void tapAction(ListView list, int footerRow, String action) {
        // Builds the first task row afresh; child 0 of the footer row is the tappable action, and
        // its text's first line is the action's word.
        View item = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        View footer = ((ViewGroup) item.findViewById(footerRow)).getChildAt(0);
        // Checks the word before clicking, so a wrong layout fails here instead of firing some
        // other action.
        assertEquals(action, text(footer).split("\n")[0]);
        footer.performClick();
    }

    @Test
    public void executorFinishesATaskFromTheOpenList() throws Exception {
        task("t1", "Book the venue", "p3", false, System.currentTimeMillis());
        SignedIn.as("13800000003", "carol123");

        TodoActivity todo = startScreen(TodoActivity.class, new Intent());
        ListView open = (ListView) todo.findViewById(R.id.listView);
        await("the open task", () -> rows(open).contains("Book the venue"));
        // For an executor, the view_3 action of an open task reads Done.
        tapAction(open, R.id.view_3, "Done");
        // The store keeps executors as a JSON array, so the flag is checked in its serialized
        // text.
        await("the task finished on the server", () -> Store.str(server.store.find("tasks", "id", "t1"),
                "executors").contains("\"finish\":true"));
        await("the task gone from the open list", () -> !rows(open).contains("Book the venue"));

        todo.findViewById(R.id.tv_todofinished).performClick();
        await("the finished tab", () -> todo.findViewById(R.id.listView) != open);
        ListView finished = (ListView) todo.findViewById(R.id.listView);
        await("the finished task", () -> rows(finished).contains("Book the venue"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // 720x1280: the task's words show whole
    public void makerFinishesReopensAndDeletesATask() throws Exception {
        // p1 both made the task and carries it out, so it shows both on her open tab and on the
        // tab of tasks she made.
        task("t1", "Book the venue", "p1", false, System.currentTimeMillis()); // hers to carry out too
        SignedIn.as("13800000001", "alice123");

        TodoActivity todo = startScreen(TodoActivity.class, new Intent());
        ListView open = (ListView) todo.findViewById(R.id.listView);
        await("the task in her open list", () -> rows(open).contains("Book the venue"));
        ListView made = madeList(todo, "Mark as done");
        // the shown row reads the other word after each touch, without the tab opened again, and stays one row
        touchMark(made, "Mark as done", "Mark as not done");
        // Finishing from the made tab changes the row in place instead of adding a second one.
        assertEquals(1, made.getAdapter().getCount() - made.getHeaderViewsCount() - made.getFooterViewsCount());
        await("the task finished on the server", () -> Store.str(server.store.find("tasks", "id", "t1"),
                "executors").contains("\"finish\":true"));
        touchMark(made, "Mark as not done", "Mark as done");
        await("the task open again on the server", () -> Store.str(server.store.find("tasks", "id", "t1"),
                "executors").contains("\"finish\":false"));

        // Opening the tabs again gives a freshly loaded list, in which the reopened task reads
        // "Mark as done" once more.
        made = madeList(todo, "Mark as done");
        // On the made tab, view_3 of a task reads Delete.
        tapAction(made, R.id.view_3, "Delete");
        // find returns null once no task with id t1 is left in the store.
        await("the task deleted on the server", () -> server.store.find("tasks", "id", "t1") == null);
        // made was reassigned, so the lambda needs this effectively final copy.
        ListView list = made;
        await("the task gone from the list", () -> !rows(list).contains("Book the venue"));
    }

    /** Touches the shown task's word (R.id.view_2) and waits for the shown task to read the next. */
    private static void touchMark(ListView made, String word, String next) throws InterruptedException {
        // The row is looked up by its text and may be null until the list has shown it.
        await("the shown task", () -> ChatSettingActivityTest.row(made, "Book the venue") != null);
        View footer = ((ViewGroup) ChatSettingActivityTest.row(made, "Book the venue").findViewById(R.id.view_2))
                .getChildAt(0);
        assertTrue(SignedIn.shows(footer, word));
        // The second argument is false here, just as in the touch on the task's text in
        // aTaskOpensWithItsDiscussion.
        SignedIn.touch(footer, false);
        // The row is looked up again on each poll, because the list may rebuild its row views
        // after the touch.
        await("the shown task reading " + next, () -> SignedIn.shows(ChatSettingActivityTest.row(made,
                "Book the venue"), next));
    }

    /** Opens the open tab, then the tab of the tasks one made, and waits for its task showing the action. */
    private static ListView madeList(TodoActivity todo, String action) throws InterruptedException {
        // Clicking the open tab first gives a known list to compare against, even when the made
        // tab is already shown, as on the second call.
        todo.findViewById(R.id.tv_todofinish).performClick();
        ListView before = (ListView) todo.findViewById(R.id.listView);
        todo.findViewById(R.id.tv_todomycreate).performClick();
        await("the tab of the tasks made", () -> todo.findViewById(R.id.listView) != before);
        ListView made = (ListView) todo.findViewById(R.id.listView);
        // The word followed by a newline matches it as a line of the row's text, the same
        // first-line form that tapAction splits out.
        await("the task made with " + action, () -> rows(made).contains("Book the venue")
                && rows(made).contains(action + "\n"));
        return made;
    }

    /** A task the person finished today at 15:30 shows that afternoon time on the finished tab, not 03:30. */
    @Test
    public void theFinishedTabShowsAnAfternoonFinishIn24Hours() throws Exception {
        task("t1", "Send the agenda", "p3", true, System.currentTimeMillis());
        // 15:30 today in the device's zone; under a 12-hour clock it would print 03:30, under a
        // 24-hour clock 15:30.
        long finishedAt = LocalDate.now().atTime(15, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        server.store.find("tasks", "id", "t1").getAsJsonArray("executors").get(0).getAsJsonObject()
                .addProperty("finishedAt", finishedAt);
        SignedIn.as("13800000003", "carol123");

        TodoActivity todo = startScreen(TodoActivity.class, new Intent());
        ListView open = (ListView) todo.findViewById(R.id.listView);
        todo.findViewById(R.id.tv_todofinished).performClick();
        await("the finished tab", () -> todo.findViewById(R.id.listView) != open);
        ListView finished = (ListView) todo.findViewById(R.id.listView);
        await("the finished task", () -> rows(finished).contains("Send the agenda"));
        TextView time = finished.getAdapter().getView(finished.getHeaderViewsCount(), null, finished)
                .findViewById(R.id.done_time);
        // LocalDate prints as yyyy-MM-dd, so the expected text has the form date, a space, then
        // 15:30:00.
        assertEquals(LocalDate.now() + " 15:30:00", time.getText().toString());
    }
}
