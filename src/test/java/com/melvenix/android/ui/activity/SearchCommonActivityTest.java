/*
 * Every test starts a local server signed in as the same user and stops it afterwards. The first
 * test searches a word and re-reads the list's adapter on each poll, labelling every entry as a
 * message, a person or other until the expected hits appear. The second renames a colleague on the
 * server and syncs the group members. It then searches from the forwarding mode and scans the
 * drawn rows for the highlighted member text. The last runs the screen through to destroy and
 * checks its finish receiver is gone.
 */
package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.model.ChatSearchResult;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home screen's search: a word typed and searched finds the colleagues (search.action) and
 * the stored messages (text/search) that hold it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCommonActivityTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aWordFindsColleaguesAndStoredMessages() throws Exception {
        SearchCommonActivity search = LocalEmpServer.startScreen(SearchCommonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCommonActivity.class)
                        .putExtra("BUNDLE_SEARCH_LIMITCOUNT", 3));
        EditText input = (EditText) search.findViewById(R.id.txtSearchedit);
        // The word "an" matches by substring: "Thanks, glad to be here." and "Carol Wang" hold it,
        // while the welcome message and "Bob Li" do not, which the asserts below rely on.
        input.setText("an");
        SignedIn.enter(input);

        ListView list = (ListView) search.findViewById(R.id.search_listview);
        List<String> found = new ArrayList<String>();
        LocalEmpServer.await("the people and messages found", () -> {
            // The list is cleared on each pass, so the asserts after the wait see only the last
            // reading.
            found.clear();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                ChatSearchResult result = (ChatSearchResult) list.getAdapter().getItem(i);
                // An entry with a message is labelled as a message even if it also carries a
                // person.
                found.add(result.message != null ? "message " + result.message.content
                        : result.person != null ? "person " + result.person.name : "other");
            }
            return found.contains("message Thanks, glad to be here.") && found.contains("person Carol Wang");
        });
        assertTrue(found.toString(), !found.contains("message Welcome to the project team."));
        assertEquals(found.toString(), -1, found.indexOf("person Bob Li"));
        // The first and last index are equal only if the colleague is listed once; the wait has
        // already made sure she is listed at all.
        assertEquals(found.toString(), found.indexOf("person Carol Wang"), found.lastIndexOf("person Carol Wang"));
    }

    /**
     * A colleague whose name holds brackets, found by a word of it in the search that the forwarding screen opens:
     * the group chat that she is in lists her name highlighted among its members.
     */
    @Test
    @Config(qualifiers = "h1600dp") // the group chat's row shows under the people found
    public void aNameWithBracketsIsHighlightedAmongAGroupsMembers() throws Exception {
        // The name changes only on the server, so the app sees it only after the sync below.
        server.store.find("people", "id", "p3").addProperty("name", "Carol Wang (Sales)");
        // Signing in again and polling stores the groups and members afresh, including the renamed
        // member of g1.
        SignedIn.poll(SignedIn.as("13800000001", "alice123")); // her home's poll stores her groups and their members
        LocalEmpServer.await("the members synced", () -> GroupDao.loadPaticipant("g1").stream()
                .anyMatch(member -> "Carol Wang (Sales)".equals(member.name)));
        // These extras open the search in forwarding mode, limited to contacts and groups instead
        // of everything.
        SearchCommonActivity search = LocalEmpServer.startScreen(SearchCommonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCommonActivity.class)
                        .putExtra("forward_multi_mode", true).putExtra("BUNDLE_SEARCH_ALL", false)
                        .putExtra("BUNDLE_SEARCH_CONTACT", true).putExtra("BUNDLE_SEARCH_GROUP", true));
        EditText input = (EditText) search.findViewById(R.id.txtSearchedit);
        input.setText("Sales");
        SignedIn.enter(input);

        ListView list = (ListView) search.findViewById(R.id.search_listview);
        AtomicReference<TextView> members = new AtomicReference<TextView>();
        LocalEmpServer.await("Project Team's members", () -> {
            // Drawn children are scanned instead of the adapter because the highlight lives in the
            // rendered text; the tall screen qualifier lets the group row be laid out below the
            // people.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView shown = (TextView) list.getChildAt(i).findViewById(R.id.common_item_withavatar_tv_department);
                // A row that doesn't match keeps whatever was found before, so one match on any
                // pass is enough.
                members.set(SignedIn.shows(shown, "Members: Carol Wang (Sales)") ? shown : members.get());
            }
            return members.get() != null;
        });
        Spanned text = (Spanned) members.get().getText();
        ForegroundColorSpan[] marked = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // The first colour span must cover the whole name, brackets included; with no span,
        // "nothing highlighted" makes the failure readable.
        assertEquals("Carol Wang (Sales)", marked.length == 0 ? "nothing highlighted"
                : text.subSequence(text.getSpanStart(marked[0]), text.getSpanEnd(marked[0])).toString());
    }

    /** The search left and closed: it no longer listens for the broadcasts that close it. */
    @Test
    public void aClosedSearchNoLongerListens() throws Exception {
        // The screen is started and then driven through pause, stop and destroy, so any receiver
        // it registered should be unregistered by now.
        LocalEmpServer.screen(SearchCommonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCommonActivity.class)).pause().stop().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("please_finish_yourself")));
    }
}
