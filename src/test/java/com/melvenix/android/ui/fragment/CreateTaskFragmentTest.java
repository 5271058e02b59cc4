/*
 * Covers the task screens against a local server, each test signing in as Alice or Bob and seeding
 * data through server.store. Three tests build a task on CreateTaskFragment and check the stored
 * task's fields. Its executor is handed over through TempDataHolder, picked by the picker's
 * search, or taken from a group chat. The others seed task t1 with seedTask and open
 * DiscussTaskFragment to reply, view details, finish or edit it. Screens that another screen
 * starts are built from the recorded intent, and results are passed back by receiveResult, since
 * Robolectric delivers neither by itself. The discussion's controller is kept in a field so stop
 * can end the screen.
 */
package com.melvenix.android.ui.fragment;

import static com.dornemex.eas.eclite.support.net.LocalEmpServer.await;
import static com.dornemex.eas.eclite.support.net.LocalEmpServer.screen;
import static com.dornemex.eas.eclite.support.net.LocalEmpServer.startScreen;
import static com.dornemex.eas.eclite.support.net.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.ChatSettingActivity;
import com.dornemex.eas.eclite.ui.ChatSettingActivityTest;
import com.dornemex.eas.eclite.ui.GroupSelectListActivity;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.activity.TimelineActivity;
import com.melvenix.android.ui.activity.TimelineTest;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.TempDataHolder;
import com.melvenix.client.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Tasks against the server replacement: a task made on the create screen with a colleague picked
 * as executor, a finish date and one of the person's groups as its scope is stored by the server,
 * as is one with colleagues found by the person picker's search, kept when the picker opens again for one more,
 * and one with the members of a group picked under "Group chats";
 * the executor opens it from the timeline, reads and adds to its discussion and sees its details,
 * and finishes it there; its maker edits it from its discussion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CreateTaskFragmentTest {

    private ServerMain server;
    /**
     * Set only by discuss. JUnit makes a new instance per test, so it is null in tests that open
     * no discussion, which stop checks.
     */
    private ActivityController<DiscussTaskFragment> discussion;

    @Before
    public void start() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void stop() throws Exception {
        if (discussion != null) {
            // a discussion's polling holds one of the worker pool's threads (three on one core) until its screen ends
            discussion.destroy();
            // Runs after destroy, and cancels the work the pool still holds for that discussion
            // screen so the next test does not start with a thread taken.
            AsyncExecutor.getInstance().getWorkerPool().cancelByContext(discussion.get(), true);
        }
        TimelineTest.stop(server);
    }

    /**
     * Keeps the controller for stop; only the activity goes back to the test.
     */
    private DiscussTaskFragment discuss(Intent intent) {
        discussion = screen(DiscussTaskFragment.class, intent);
        return discussion.get();
    }

    @Test
    public void taskIsCreatedForAColleague() throws Exception {
        SignedIn.as("13800000001", "alice123");
        CreateTaskFragment create = startScreen(CreateTaskFragment.class, new Intent());
        ((EditText) create.findViewById(R.id.content)).setText("Send the offer to Contoso");
        // openPersonSelect only records a started activity; the picker is never run, and its
        // result is faked below.
        create.openPersonSelect();
        PersonDetail bob = new PersonDetail();
        bob.wbUserId = "p2";
        bob.name = "Bob Li";
        List<PersonDetail> picked = new ArrayList<PersonDetail>();
        picked.add(bob);
        // The picked people are handed over through TempDataHolder, so the empty intent passed
        // with RESULT_OK below is enough.
        TempDataHolder.getInstance().setData(picked);
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        create.findViewById(R.id.task_finish_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 2 means March, and the stored date is checked as
        // 2031-03-14 below.
        date.updateDate(2031, 2, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        create.findViewById(R.id.task_scope).performClick();
        Intent pickScope = shadowOf(create).getNextStartedActivity();
        TaskScopeFragment scope = startScreen(TaskScopeFragment.class, pickScope);
        ListView groups = (ListView) scope.findViewById(R.id.lv_group);
        await("the person's groups", () -> text(groups).contains("Project Team"));
        // Position 0 is tapped once Project Team is seen in the list; no row view is passed.
        groups.performItemClick(null, 0, 0);
        scope.findViewById(R.id.btn_right).performClick();
        // The scope screen's result goes back keyed by the intent the create screen started.
        shadowOf(create).receiveResult(pickScope, shadowOf(scope).getResultCode(), shadowOf(scope).getResultIntent());
        create.findViewById(R.id.btn_task_create).performClick();

        // Waits for any task, then takes the first one, since this test creates only one.
        await("the task on the server", () -> !server.store.list("tasks").isEmpty());
        JsonObject task = server.store.list("tasks").get(0);
        assertEquals("Send the offer to Contoso", Store.str(task, "content"));
        assertEquals("p1", Store.str(task, "createUserId"));
        assertEquals("p2", Store.str(task.getAsJsonArray("executors").get(0).getAsJsonObject(), "id"));
        // needFinishDate holds epoch milliseconds; formatting them in the default time zone gives
        // back the picked day.
        assertEquals("2031-03-14", new SimpleDateFormat("yyyy-MM-dd").format(new Date(task.get("needFinishDate")
                .getAsLong())));
        // The scope is checked as one string: visibility network and groupId g1 joined by a space.
        assertEquals("network g1", Store.str(task, "visibility") + " " + Store.str(task, "groupId"));
        await("the create screen closing", create::isFinishing);
    }

    @Test
    public void executorsPickedBySearchAreGivenTheTask() throws Exception {
        SignedIn.as("13800000001", "alice123");
        CreateTaskFragment create = startScreen(CreateTaskFragment.class, new Intent());
        ((EditText) create.findViewById(R.id.content)).setText("Book the venue");
        // Alice and Bob picked; then the picker, opened again from the "+" cell, keeps them with Carol
        for (String[] names : new String[][] {{"Alice", "Bob"}, {"Carol"}}) {
            // The grid is looked up anew each round. The wait makes sure every adapter cell has a
            // child view, so the last child is the + cell.
            GridView executors = (GridView) create.findViewById(R.id.gridview);
            await("the executors' cells", () -> executors.getChildCount() == executors.getCount());
            SignedIn.touch(executors.getChildAt(executors.getChildCount() - 1), false); // the "+" cell
            PersonContactsSelectActivity picker = SignedIn.nextScreen(create, PersonContactsSelectActivity.class);
            ListView people = (ListView) picker.findViewById(R.id.person_list_view);
            // The search is opened from the first row of the person list, which holds the
            // search_open control.
            people.getAdapter().getView(0, null, people).findViewById(R.id.search_open).performClick();
            ListView found = (ListView) picker.findViewById(R.id.search_list_view);
            for (String name : names) {
                ((EditText) picker.findViewById(R.id.idSearchInput)).setText(name);
                SignedIn.enter((EditText) picker.findViewById(R.id.idSearchInput));
                // The name must be the single hit before it is ticked, so the tap below cannot
                // pick someone else.
                await(name + " found", () -> found.getCount() == 1 && ChatSettingActivityTest.row(found, name) != null);
                SignedIn.touch(ChatSettingActivityTest.row(found, name).findViewById(R.id.TextName), false);
                // Ticking a result clears the search, so an empty result list shows the tick took
                // effect before the next name is typed.
                await(name + " ticked and the search cleared", () -> found.getCount() == 0);
            }
            picker.findViewById(R.id.confirm_btn).performClick();
            // The picker's result goes back keyed by the picker's own intent. In the second round
            // the picker still holds Alice and Bob and adds Carol.
            shadowOf(create).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                    shadowOf(picker).getResultIntent());
        }
        create.findViewById(R.id.btn_task_create).performClick();

        await("the task on the server", () -> !server.store.list("tasks").isEmpty());
        // The expected executors are listed in the order they were picked here, each with finish
        // false: Alice p1, Bob p2, Carol p3.
        assertEquals("[{\"id\":\"p1\",\"finish\":false},{\"id\":\"p2\",\"finish\":false},"
                + "{\"id\":\"p3\",\"finish\":false}]",
                server.store.list("tasks").get(0).get("executors").toString());
    }

    /**
     * The "+" cell → "Group chats" → Project Team ticks its members, Bob and Carol; confirmed, the task is given to
     * them, Carol too after her card was opened from the group's settings.
     */
    @Test
    public void executorsPickedFromAGroupChatAreGivenTheTask() throws Exception {
        SignedIn.poll(SignedIn.as("13800000001", "alice123")); // her home's poll stores her groups and their people
        // The wait needs g1 in the cache with two entries in paticipant, Bob and Carol.
        await("Project Team stored", () -> Cache.loadGroup("g1") != null && Cache.loadGroup("g1").paticipant.size() == 2);
        ChatSettingActivity settings = startScreen(ChatSettingActivity.class, new Intent().putExtra("groupId", "g1"));
        // Carol's tile (p3) in the group settings is touched to open her card.
        SignedIn.touch(ChatSettingActivityTest.tile(settings, "p3").findViewById(R.id.photo), false);
        XTUserInfoFragmentActivity card = SignedIn.nextScreen(settings, XTUserInfoFragmentActivity.class);
        await("Carol's card", () -> card.findViewById(R.id.send_msg).isEnabled()); // its answer stores her anew
        CreateTaskFragment create = startScreen(CreateTaskFragment.class, new Intent());
        ((EditText) create.findViewById(R.id.content)).setText("Walk the new site");
        GridView executors = (GridView) create.findViewById(R.id.gridview);
        // As in the search test, the last child is the + cell only once every cell has a view.
        await("the executors' cells", () -> executors.getChildCount() == executors.getCount());
        SignedIn.touch(executors.getChildAt(executors.getChildCount() - 1), false); // the "+" cell
        PersonContactsSelectActivity picker = SignedIn.nextScreen(create, PersonContactsSelectActivity.class);
        SignedIn.touch(picker.findViewById(R.id.select_group), false);
        GroupSelectListActivity chats = SignedIn.nextScreen(picker, GroupSelectListActivity.class);
        ListView groups = (ListView) chats.findViewById(R.id.group_list_view);
        await("the group", () -> ChatSettingActivityTest.row(groups, "Project Team") != null);
        SignedIn.touch(ChatSettingActivityTest.row(groups, "Project Team"), false);
        // Picking a group returns its members and finishes the group list; its result then goes to
        // the picker by hand.
        await("its members returned", chats::isFinishing);
        shadowOf(picker).receiveResult(chats.getIntent(), shadowOf(chats).getResultCode(), shadowOf(chats).getResultIntent());
        // The confirm button's text carries the ticked count, so (2) shows both members ticked.
        await("both ticked", () -> text(picker.findViewById(R.id.confirm_btn)).contains("(2)"));
        SignedIn.touch(picker.findViewById(R.id.confirm_btn), false);
        shadowOf(create).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        create.findViewById(R.id.btn_task_create).performClick();

        await("the task on the server", () -> !server.store.list("tasks").isEmpty());
        // Only Bob and Carol, the group's members, are executors; Alice, who made the task, is not
        // among them.
        assertEquals("[{\"id\":\"p2\",\"finish\":false},{\"id\":\"p3\",\"finish\":false}]",
                server.store.list("tasks").get(0).get("executors").toString());
    }

    /** Alice's task "Prepare the demo" for Bob (t1), made with its post s1, which has one comment. */
    private void seedTask() throws Exception {
        // Parsed in the default time zone, so the detail screen can show 2031-05-20 18:00 if it
        // formats in the same zone.
        long due = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2031-05-20 18:00").getTime();
        // Gson's parseString reads leniently, which is what lets the unquoted keys and
        // single-quoted strings here through.
        server.store.add("statuses", JsonParser.parseString("{id: 's1', userId: 'p1', networkId: 'net1', text: 'Prepare"
                + " the demo', createdAt: " + System.currentTimeMillis() + ", visibility: 'network', taskId: 't1'}")
                .getAsJsonObject());
        // The task points at post s1 and s1 points back at t1. Bob (p2) is its one executor, not
        // yet finished.
        server.store.add("tasks", JsonParser.parseString("{id: 't1', content: 'Prepare the demo', statusId: 's1',"
                + " createUserId: 'p1', createdAt: " + System.currentTimeMillis() + ", needFinishDate: " + due
                + ", visibility: 'network', groupId: '', executors: [{id: 'p2', finish: false}]}").getAsJsonObject());
        // One comment by Alice on s1, the post behind the task's discussion.
        server.store.add("comments", JsonParser.parseString("{id: 'c1', statusId: 's1', userId: 'p1', text: 'Use the"
                + " new slides', createdAt: " + System.currentTimeMillis() + "}").getAsJsonObject());
    }

    @Test
    public void executorDiscussesTheTaskAndSeesItsDetails() throws Exception {
        SignedIn.as("13800000002", "bob123");
        seedTask(); // Alice's comment from yesterday noon, under a header of "Yesterday" and its time
        // Moves the comment to noon of the day before: the day's start minus 12 × 3,600,000 ms =
        // 43,200,000 ms.
        server.store.find("comments", "id", "c1").addProperty("createdAt",
                CommonUtils.getDayStartMillis(Calendar.getInstance()) - 12 * 3600_000L);

        TimelineActivity timeline = startScreen(TimelineActivity.class,
                new Intent().putExtra("show_timeline", "friendsTimeline"));
        await("the task in the timeline", () -> text(timeline.getWindow().getDecorView()).contains("Prepare the demo"));
        // Tapping the timeline item's details area records the intent that opens the discussion.
        timeline.findViewById(R.id.timeline_item_task_ll_details).performClick();
        DiscussTaskFragment discuss = discuss(shadowOf(timeline).getNextStartedActivity());
        await("the discussion", () -> text(discuss.getWindow().getDecorView()).contains("Use the new slides"));
        // The trailing space checks that the header goes on past Yesterday, where the time
        // follows.
        assertTrue(text(discuss.getWindow().getDecorView()).contains("Yesterday "));
        TextView reply = showing(discuss.getWindow().getDecorView(), "Use the new slides");
        // The reply's text view must be wider than its padding, or its text would have no room to
        // be drawn.
        assertTrue(reply.getWidth() > reply.getTotalPaddingLeft() + reply.getTotalPaddingRight()); // room to draw it
        ((EditText) discuss.findViewById(R.id.discuss_task_textContent)).setText("The demo laptop is booked");
        discuss.findViewById(R.id.discuss_task_send).performClick();
        // Two comments now: the seeded c1 and the reply, which get(1) reads.
        await("the reply on the server", () -> server.store.list("comments").size() == 2);
        assertEquals("p2 The demo laptop is booked", Store.str(server.store.list("comments").get(1), "userId") + " "
                + Store.str(server.store.list("comments").get(1), "text"));

        // For Bob the right button starts the detail screen.
        discuss.findViewById(R.id.btn_right).performClick();
        DetailTaskFragment detail = startScreen(DetailTaskFragment.class, shadowOf(discuss).getNextStartedActivity());
        String shown = text(detail.getWindow().getDecorView());
        // The shown text is the failure message, so a miss prints what the screen held.
        assertTrue(shown, shown.contains("Prepare the demo") && shown.contains("Alice Chen") && shown.contains("Bob Li")
                && shown.contains("2031-05-20 18:00"));
    }

    /** The text view that shows the text. */
    private static TextView showing(View view, String text) {
        // Depth-first: the view itself is tested first, then each child in order, so the first
        // exact match in layout order wins, and null means none.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        // The loop condition also stops at views that are not groups, which have no children to
        // visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = showing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void executorFinishesTheTask() throws Exception {
        SignedIn.as("13800000002", "bob123");
        seedTask();
        // Opened straight by task id, without going through the timeline.
        DiscussTaskFragment discuss = discuss(new Intent().putExtra("task_id", "t1"));
        // Waits for the screen's task field to be filled before tapping done.
        await("the task", () -> discuss.task != null);
        discuss.findViewById(R.id.iv_is_done).performClick();
        // executors is read as a string and searched for finish true; with Bob the only executor,
        // a match means his entry.
        await("the task finished on the server", () -> Store.str(server.store.find("tasks", "id", "t1"),
                "executors").contains("\"finish\":true"));
        // The done button is disabled once the finished task is shown.
        await("the task shown finished", () -> !discuss.findViewById(R.id.iv_is_done).isEnabled());
    }

    @Test
    public void makerEditsTheTask() throws Exception {
        SignedIn.as("13800000001", "alice123");
        seedTask();
        DiscussTaskFragment discuss = discuss(new Intent().putExtra("task_id", "t1"));
        await("the task", () -> discuss.task != null);
        // For the maker the right button reads Task and starts the edit screen.
        assertEquals("Task", ((TextView) discuss.findViewById(R.id.btn_right)).getText().toString());
        discuss.findViewById(R.id.btn_right).performClick();
        Intent edit = shadowOf(discuss).getNextStartedActivity();
        CreateTaskFragment create = startScreen(CreateTaskFragment.class, edit);
        // The edit screen's selection fills only after it fetches the executor, so the size is
        // awaited.
        await("the executor, fetched from the server", () -> create.selectedPersons.size() == 1);
        assertEquals("Bob Li", create.selectedPersons.get(0).name);
        ((EditText) create.findViewById(R.id.content)).setText("Prepare the demo and the handout");
        create.findViewById(R.id.btn_task_create).performClick();

        await("the edit on the server", () -> Store.str(server.store.find("tasks", "id", "t1"), "content")
                .equals("Prepare the demo and the handout"));
        // Changing the content leaves Bob as the executor.
        assertEquals("p2", Store.str(server.store.find("tasks", "id", "t1").getAsJsonArray("executors").get(0)
                .getAsJsonObject(), "id"));
        await("the edit screen closing", create::isFinishing);
        // The edit's result goes back to the discussion keyed by the edit intent, after which it
        // must show the new content.
        shadowOf(discuss).receiveResult(edit, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        await("the edited task shown", () -> text(discuss.getWindow().getDecorView())
                .contains("Prepare the demo and the handout"));
    }
}
