/*
 * Exercises the draft screen against a local server that is started before each test and stopped
 * after it. The first test saves an unsent post through the editor's back-press dialog, finds it
 * in the list, reopens and sends it, and checks that the server stored its text and that the list
 * empties once the editor's result is handed back. The second test inserts drafts through the DAO
 * while an editor opened from the list is still open, reports two of them as failed sends, cancels
 * the editor and expects all three drafts listed.
 */
package com.melvenix.android.ui.activity;

import static com.dornemex.eas.eclite.support.net.LocalEmpServer.await;
import static com.dornemex.eas.eclite.support.net.LocalEmpServer.startScreen;
import static com.dornemex.eas.eclite.support.net.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.dao.StatusDraftDao;
import com.melvenix.android.model.Draft;
import com.melvenix.client.R;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * Drafts against the server replacement: a post left unsent is kept on the device, listed by the
 * draft screen, and sent from there later.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusDraftActivityTest {

    private ServerMain server;

    @Before
    public void start() throws Exception {
        server = ServerMain.start();
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stop() {
        // Reuses the timeline tests' static teardown, which cancels pending requests before
        // stopping the server, so nothing this test queued is answered by the next test's server.
        TimelineTest.stop(server);
    }

    @Test
    public void draftIsKeptThenSent() throws Exception {
        StatusNewActivity post = startScreen(StatusNewActivity.class, new Intent());
        ((EditText) post.findViewById(R.id.status_new_act_content)).setText("Budget ideas for Q3");
        post.onBackPressed();
        // The back press asks what to do with the unsent text; item 0 of that dialog's list is the
        // choice that keeps the draft, which the rest of the test relies on.
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 0, 0);

        StatusDraftActivity drafts = startScreen(StatusDraftActivity.class, new Intent());
        ListView list = (ListView) drafts.findViewById(R.id.status_draft_listview);
        // The list fills asynchronously, so the draft's text is polled for instead of the adapter
        // being read at once.
        await("the draft listed", () -> text(list).contains("Budget ideas for Q3"));
        list.performItemClick(null, 0, 0);
        // Tapping a draft starts the editor through an intent; that intent both launches the
        // editor and later serves as the request passed to receiveResult.
        Intent open = shadowOf(drafts).getNextStartedActivity();
        StatusNewActivity again = startScreen(StatusNewActivity.class, open);
        again.findViewById(R.id.btn_right).performClick();
        await("the post on the server", () -> !server.store.list("statuses").isEmpty());
        assertEquals("Budget ideas for Q3", Store.str(server.store.list("statuses").get(0), "text"));
        // The test runtime does not carry results between screens, so the editor's result code and
        // intent are handed to the draft screen by hand; that result is what makes the sent draft
        // leave the list.
        shadowOf(drafts).receiveResult(open, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        await("the draft gone", () -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void draftsOfTwoSendsFailingWhileAnotherIsOpenAreBothListedAgain() throws Exception {
        // Drafts are stored on the device through this DAO, so the finally block deletes them all
        // and none of them carry into other tests.
        StatusDraftDao dao = new StatusDraftDao();
        Draft open = new Draft();
        open.setContent("Open in the editor");
        open.setId(dao.insertDraft(open));
        try {
            StatusDraftActivity drafts = startScreen(StatusDraftActivity.class, new Intent());
            ListView list = (ListView) drafts.findViewById(R.id.status_draft_listview);
            await("the draft listed", () -> list.getAdapter().getCount() == 1);
            list.performItemClick(null, 0, 0);
            Intent editor = shadowOf(drafts).getNextStartedActivity();

            for (String text : new String[] {"First failed post", "Second failed post"}) {
                Draft failed = new Draft();
                failed.setContent(text);
                failed.setId(dao.insertDraft(failed));
                // Each failure is reported while the editor opened from the list is still open;
                // both failed drafts must still show once that editor returns.
                StatusNewActivity.onSendFailed(failed, null);
            }
            // Runs the main-thread work that the two failures posted before the editor's result
            // arrives.
            shadowOf(Looper.getMainLooper()).idle();
            // A cancelled result with no data, as when the user backs out of the open draft.
            shadowOf(drafts).receiveResult(editor, Activity.RESULT_CANCELED, null);
            // Lets three seconds of delayed main-thread work run, so any refresh scheduled by the
            // return has finished before the rows are counted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            // The draft open in the editor plus the two failed sends: 1 + 2 = 3 rows.
            assertEquals(3, list.getAdapter().getCount());
        } finally {
            dao.deleteAll();
        }
    }
}
