package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.ui.activity.GetContactListActivity;
import com.melvenix.android.util.RecordFileCounter;
import com.melvenix.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * A private message from a colleague's card: the session opens, the first message sent makes the
 * thread of the two on the server (new_multi) and a second one goes to that thread (new_msg); opened
 * again from the card, the thread's details (thread) put it at the top (top_thread), and their "+" cell,
 * which reads "Add", opens the picker of colleagues, which lists the people one talked with (recentContacts), whose
 * search runs from the keyboard's search key, whose list comes back when the field is emptied, and where a colleague
 * chosen joins the thread (add_participant); the details of the thread of three rename it (update_subject), remove a
 * member (kick_participant) and leave it (quit_thread).
 */
@RunWith(RobolectricTestRunner.class)
public class DirectMessageSessionTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void send(SessionFragmentActivity session, String text) {
        ((EditText) session.findViewById(R.id.session_fagact_textContent)).setText(text);
        session.findViewById(R.id.session_fagact_send).performClick();
    }

    /** The session with Bob Li, opened with the message button of his card among all colleagues. */
    private static SessionFragmentActivity sessionFromCard() throws Exception {
        ColleagueAllFragmentActivity all = LocalEmpServer.startScreen(ColleagueAllFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ColleagueAllFragmentActivity.class));
        LocalEmpServer.await("all colleagues", () -> all.mAdapter.getCount() == 3);
        all.mList.performItemClick(all.mAdapter.getView(1, null, all.mList), 2, 2);
        UserInfoFragmentActivity card = LocalEmpServer.startScreen(UserInfoFragmentActivity.class,
                shadowOf(all).getNextStartedActivity());
        LocalEmpServer.await("the card", () -> card.findViewById(R.id.privateMessageBtn).isEnabled()
                && card.user != null);
        card.findViewById(R.id.privateMessageBtn).performClick();
        return LocalEmpServer.startScreen(SessionFragmentActivity.class, started(SessionFragmentActivity.class));
    }

    private static Intent started(Class<?> type) throws InterruptedException {
        AtomicReference<Intent> opened = new AtomicReference<Intent>();
        LocalEmpServer.await("the " + type.getSimpleName(), () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) {
                opened.set(next);
            }
            return opened.get() != null;
        });
        return opened.get();
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi") // 720x1600, where the picker's list shows its footer under 3 rows
    public void messageAColleagueFromTheirCard() throws Exception {
        SignedIn.as("13800000001", "alice123");
        SessionFragmentActivity session = sessionFromCard();

        send(session, "Lunch at noon?");
        LocalEmpServer.await("the new thread", () -> !session.isGroupId(session.threadId));
        JsonObject thread = server.store.list("dmThreads").get(0);
        assertEquals("[\"p1\",\"p2\"]", thread.get("participants").toString());
        assertEquals(Store.str(thread, "id"), session.threadId);

        send(session, "At the canteen");
        LocalEmpServer.await("the second message", () -> server.store.list("dmMessages").size() == 2);
        assertEquals("Lunch at noon? At the canteen", Store.str(server.store.list("dmMessages").get(0), "text") + " "
                + Store.str(server.store.list("dmMessages").get(1), "text"));
        assertEquals(Store.str(thread, "id"), Store.str(server.store.list("dmMessages").get(1), "threadId"));

        // opened again from the card, the thread's details show its two members and put it at the top
        SessionFragmentActivity again = sessionFromCard();
        assertEquals(Store.str(thread, "id"), again.threadId);
        again.findViewById(R.id.btn_right).performClick();
        SessionDetailFragment details = LocalEmpServer.startScreen(SessionDetailFragment.class,
                shadowOf(again).getNextStartedActivityForResult().intent);
        LocalEmpServer.await("the members", () -> details.thread != null);
        assertEquals(2, details.thread.userMemberList.size());
        details.findViewById(R.id.rl_thread_top).performClick();
        LocalEmpServer.await("the thread on top", () -> SessionDetailFragment.topSwitchOn);
        assertEquals("[\"p1\"]", thread.get("tops").toString());

        // the member grid's "+" cell, touched on its picture, opens the picker of colleagues to add
        GridView grid = (GridView) details.findViewById(R.id.gridview);
        LocalEmpServer.await("the shown cells", () -> grid.getChildCount() == 3);
        TextView word = (TextView) grid.getChildAt(2).findViewById(R.id.screen_name);
        assertEquals("Add", word.isShown() ? word.getText().toString() : ""); // the cell's word
        SignedIn.touch(grid.getChildAt(2).findViewById(R.id.portrait), false);
        ShadowActivity.IntentForResult picking = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(GetContactListActivity.class.getName(), picking.intent.getComponent().getClassName());

        // Carol, found by the search, touched and sent with its button, joins the thread on the server and in the grid
        GetContactListActivity picker = LocalEmpServer.startScreen(GetContactListActivity.class, picking.intent);
        ListView colleagues = (ListView) picker.findViewById(R.id.nearest_listview);
        ShadowLooper.idleMainLooper();
        EditText search = (EditText) picker.findViewById(R.id.txtSearchedit);
        assertTrue(search.isShown());
        // before any search, the people one talked with: Carol of the group chat "Project Team"
        LocalEmpServer.await("the recent contacts", () -> SignedIn.shows(colleagues, "Carol Wang"));
        // the field emptied after a search that found all three, the race forced: emptied while the list lays out
        // Carol's row (a row more than the recent contacts' two, so laid out new),
        // whose layout goes on once the refresh that the emptied field starts off the main thread is done (when that
        // refresh changed the list itself, the layout read past its end: IndexOutOfBoundsException)
        colleagues.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View list, View row) {
                if (search.length() > 0 && SignedIn.text(row).contains("Carol Wang")) {
                    InputConnection keyboard = search.onCreateInputConnection(new EditorInfo());
                    keyboard.setSelection(0, search.length());
                    keyboard.commitText("", 1);
                    for (long quiet = System.currentTimeMillis(); System.currentTimeMillis() - quiet < 1000; ) {
                        quiet = LocalEmpServer.running("GetContactListRefreshTask") ? System.currentTimeMillis() : quiet;
                        LockSupport.parkNanos(20_000_000);
                    }
                }
            }

            @Override
            public void onChildViewRemoved(View list, View row) {
            }
        });
        search.setText("northwind"); // in each of their email addresses
        SignedIn.enter(search);
        LocalEmpServer.await("the list of the emptied field", () -> search.length() == 0
                && !SignedIn.shows(colleagues, "Alice Chen") && !LocalEmpServer.running("GetContactListRefreshTask"));
        colleagues.setOnHierarchyChangeListener(null);
        search.setText("Carol");
        SignedIn.enter(search); // the keyboard's search
        AtomicReference<View> carol = new AtomicReference<View>();
        LocalEmpServer.await("Carol's row", () -> {
            carol.set(null);
            for (int i = 0; i < colleagues.getChildCount(); i++) {
                carol.set(SignedIn.shows(colleagues.getChildAt(i), "Carol Wang") ? colleagues.getChildAt(i) : carol.get());
            }
            return carol.get() != null && !SignedIn.shows(colleagues, "Bob Li"); // the search's one row
        });
        SignedIn.touch(carol.get().findViewById(R.id.common_member_item_tv_name), false);
        LocalEmpServer.await("Carol chosen", () -> picker.findViewById(R.id.finish).isEnabled());
        SignedIn.touch(picker.findViewById(R.id.finish), false);
        LocalEmpServer.await("the thread's answer", () -> picker.isFinishing());
        assertEquals("[\"p1\",\"p2\",\"p3\"]", thread.get("participants").toString());
        shadowOf(details).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        LocalEmpServer.await("Carol in the grid", () -> SignedIn.shows(grid, "Carol Wang"));

        // back to the session and its details again, those of a thread of three: renamed in the title row's dialog
        SignedIn.touch(details.findViewById(R.id.btn_left), false);
        SignedIn.touch(again.findViewById(R.id.btn_right), false);
        SessionDetailFragment three = LocalEmpServer.startScreen(SessionDetailFragment.class,
                shadowOf(again).getNextStartedActivityForResult().intent);
        GridView cells = (GridView) three.findViewById(R.id.gridview);
        LocalEmpServer.await("the five cells", () -> cells.getChildCount() == 5);
        SignedIn.touch(three.findViewById(R.id.title_layout), false);
        EditText name = field(three.editDialog.getWindow().getDecorView());
        InputConnection keyboard = name.onCreateInputConnection(new EditorInfo());
        keyboard.setSelection(0, name.length());
        keyboard.commitText("Lunch club", 1);
        SignedIn.touch(((AlertDialog) three.editDialog).getButton(AlertDialog.BUTTON_POSITIVE), false);
        LocalEmpServer.await("the new name", () -> SignedIn.shows(three.findViewById(R.id.title), "Lunch club"));
        assertEquals("Lunch club", Store.str(thread, "subject"));
        // the "-" cell, then Carol's cell, removes her
        SignedIn.touch(cells.getChildAt(4).findViewById(R.id.portrait), false);
        SignedIn.touch(cells.getChildAt(2).findViewById(R.id.portrait), false);
        LocalEmpServer.await("Carol removed", () -> !SignedIn.shows(cells, "Carol Wang"));
        assertEquals("[\"p1\",\"p2\"]", thread.get("participants").toString());
        // "Leave the conversation", confirmed
        SignedIn.touch(three.findViewById(R.id.logout_thread), false);
        SignedIn.touch(((AlertDialog) three.editDialog).getButton(AlertDialog.BUTTON_POSITIVE), false);
        LocalEmpServer.await("the thread left", () -> three.isFinishing());
        assertEquals("[\"p2\"]", thread.get("participants").toString());
    }

    /** A thread of three: after the leave prompt is cancelled, the title row opens the rename dialog with its field. */
    @Test
    public void theTitleRowRenamesAfterTheLeavePromptIsCancelled() throws Exception {
        server.store.add("dmThreads", JsonParser.parseString("{id: 'd1', participants: ['p1', 'p2', 'p3'],"
                + " subject: 'Lunch club', creatorId: 'p1'}").getAsJsonObject());
        SignedIn.as("13800000001", "alice123");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SessionDetailFragment.class);
        open.putExtra("tid", "d1");
        open.putExtra("tne", "Lunch club");
        SessionDetailFragment details = LocalEmpServer.startScreen(SessionDetailFragment.class, open);
        GridView cells = (GridView) details.findViewById(R.id.gridview);
        LocalEmpServer.await("the five cells", () -> cells.getChildCount() == 5);

        SignedIn.touch(details.findViewById(R.id.logout_thread), false);
        SignedIn.touch(((AlertDialog) details.editDialog).getButton(AlertDialog.BUTTON_NEGATIVE), false);
        assertFalse(details.editDialog.isShowing());
        SignedIn.touch(details.findViewById(R.id.title_layout), false);
        assertTrue("the rename dialog, not: " + SignedIn.text(details.editDialog.getWindow().getDecorView()),
                SignedIn.shows(details.editDialog, "Group name"));
        assertNotNull(field(details.editDialog.getWindow().getDecorView()));
    }

    /** A voice note of ten seconds as the recorder writes it (AMR-NB: 500 frames of 20 ms at 12.2 kbit/s) counts 10 s. */
    @Test
    public void aTenSecondVoiceNoteCountsTenSeconds() throws Exception {
        File note = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.amr");
        try (FileOutputStream out = new FileOutputStream(note)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            for (int i = 0; i < 500; i++) {
                byte[] frame = new byte[32];
                frame[0] = 0x3C; // the frame's mode byte: mode 7 (12.2 kbit/s), 31 bytes of sound follow
                out.write(frame);
            }
        }
        assertEquals(10, RecordFileCounter.countRecords(note)); // whole seconds
    }

    /** The first text field in the view. */
    private static EditText field(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof EditText ? (EditText) view : null;
    }
}
