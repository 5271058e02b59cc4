/*
 * Robolectric tests for the person picker in its group-creation and task modes run against a local
 * server that is started before each test, with a user signed in. The tests seed the person cache
 * or the server store, open the picker, and check what it lists, what search finds and what gets
 * selected. They also check what the server and the next started screens receive: a new group with
 * its members and chat title, the group list's contents, search results with their ticks, the
 * no-result text, and a selection carried back from the organisation tree.
 */
package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starting a group chat from the home menu: two colleagues picked on the person picker make a
 * group that the server holds, its chat opens, and the group list screen lists it beside the
 * other conversations.
 */
@RunWith(RobolectricTestRunner.class)
public class NewGroupTest {

    private ServerMain server;
    /**
     * The home screen that sign-in returns, kept for the tests that poll it.
     */
    private HomeMainFragmentActivity home;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        home = SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the picker's row of the person. */
    private static void pick(PersonContactsSelectActivity picker, String name) {
        // Rows are built through the adapter for positions after the header views, each with a
        // throwaway FrameLayout as its parent, and widget41 is clicked on the first row whose name
        // matches. With no match it throws, so a wrong name fails the test instead of picking
        // nobody.
        ListView list = (ListView) picker.findViewById(R.id.person_list_view);
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, new FrameLayout(picker));
            if (name.equals(((TextView) row.findViewById(R.id.TextName)).getText().toString())) {
                row.findViewById(R.id.widget41).performClick();
                return;
            }
        }
        throw new AssertionError("no row of " + name);
    }

    @Test
    public void twoPickedColleaguesMakeAGroupWhoseChatOpens() throws Exception {
        // The address book's favourites, as its sync leaves them in the person cache.
        for (String id : new String[] {"p2", "p3"}) {
            PersonDetail person = new PersonDetail();
            person.id = id;
            // The name comes from the server's seeded people record, so the cache and the server
            // agree.
            person.name = Store.str(server.store.find("people", "id", id), "name");
            // As in the picker test of this package, 3 marks the person as a favourite, and only a
            // favourite is listed; a value of 1 is left out there.
            person.hasOpened = 3;
            PersonCacheItem.insertOrUpdate(person);
        }
        PersonContactsSelectActivity picker = LocalEmpServer.startScreen(PersonContactsSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonContactsSelectActivity.class)
                        .putExtra("grouplist", "create"));
        ListView list = (ListView) picker.findViewById(R.id.person_list_view);
        // The adapter count includes the header views, so they are subtracted before the result is
        // compared with the two cached people.
        LocalEmpServer.await("the colleagues", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2);
        pick(picker, "Bob Li");
        pick(picker, "Carol Wang");
        // Confirming creates the group asynchronously, so the chat intent appears only after the
        // server answers. peekNextStartedActivity leaves the intent in place for
        // getNextStartedActivity.
        picker.findViewById(R.id.confirm_btn).performClick();

        LocalEmpServer.await("the opened chat", () -> shadowOf(picker).peekNextStartedActivity() != null);
        Intent chat = shadowOf(picker).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        JsonObject group = server.store.find("groups", "id", chat.getStringExtra("groupId"));
        // The members are expected as p1, the signed-in user, then p2 and p3.
        assertEquals("[\"p1\",\"p2\",\"p3\"]", group.get("members").toString());
        // The title joins the member names with the ideographic comma 、.
        assertEquals("Alice Chen、Bob Li、Carol Wang", chat.getStringExtra("title")); // named after its members

        GroupListActivity groups = LocalEmpServer.startScreen(GroupListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class));
        // Two groups are expected, the seeded g1 and the new one, and the check is on membership,
        // not order.
        LocalEmpServer.await("the listed groups", () -> groups.groupAdapter.getCount() == 2);
        List<String> ids = new ArrayList<String>();
        for (GroupInfo g : groups.groupAdapter.getDataList()) {
            ids.add(g.groupId);
        }
        assertEquals(2, ids.size());
        assertEquals(true, ids.contains("g1") && ids.contains(Store.str(group, "id")));
    }

    @Test
    public void favouritesKeptByTheServerAreListedAfterSignIn() throws Exception {
        for (String id : new String[] {"p2", "p3"}) {
            // The favourites exist only on the server at this point, with p1 as their owner.
            server.store.add("favoritePeople", JsonParser.parseString(
                    "{'ownerId': 'p1', 'personId': '" + id + "'}").getAsJsonObject());
        }
        SignedIn.poll(home); // the group list's sync leaves the members in the person cache
        // The cache holds them only after the poll's sync, which is why this wait follows the
        // poll.
        LocalEmpServer.await("the favourites synced", () -> Cache.loadFavoritePersons().size() == 2);
        PersonContactsSelectActivity picker = LocalEmpServer.startScreen(PersonContactsSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonContactsSelectActivity.class)
                        .putExtra("grouplist", "create"));
        ListView list = (ListView) picker.findViewById(R.id.person_list_view);
        LocalEmpServer.await("the colleagues", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2);
    }

    @Test
    public void aTasksExecutorIsFoundBySearch() throws Exception {
        // These extras open the picker in task-creation mode for group g1 instead of group
        // creation.
        PersonContactsSelectActivity picker = LocalEmpServer.startScreen(PersonContactsSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonContactsSelectActivity.class)
                        .putExtra("intent_is_from_type_key", "is_from_create_task").putExtra("groupId", "g1"));
        picker.headerLayout.findViewById(R.id.search_open).performClick();
        // The text is set directly and then enter is pressed, so the search runs without any
        // typing.
        picker.searchInput.setText("Carol");
        SignedIn.enter(picker.searchInput);
        // The wait ends only when the search list is visible and holds exactly one result.
        LocalEmpServer.await("the colleague found", () -> picker.searchListView.isShown()
                && picker.searchAdapter.getCount() == 1);
        View row = picker.searchAdapter.getView(0, null, new FrameLayout(picker));
        assertEquals("Carol Wang", ((TextView) row.findViewById(R.id.TextName)).getText().toString());
    }

    @Test
    public void aFoundColleagueShowsHisTickAndANonsenseSearchSaysNothingFound() throws Exception {
        PersonContactsSelectActivity picker = LocalEmpServer.startScreen(PersonContactsSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonContactsSelectActivity.class)
                        .putExtra("grouplist", "create"));
        // The no-result text must stay hidden before any search.
        assertEquals(false, picker.noResultText.isShown());
        SignedIn.touch(picker.headerLayout.findViewById(R.id.search_open), false);
        ListView found = (ListView) picker.findViewById(R.id.search_list_view);
        EditText field = (EditText) picker.findViewById(R.id.idSearchInput);
        for (String words : new String[] {"Bob", "Bob", "Zebra"}) { // picked, found again, nonsense
            SignedIn.touch(field, false);
            // The words are committed through an input connection, as a keyboard would send them,
            // instead of being set on the field.
            field.onCreateInputConnection(new EditorInfo()).commitText(words, 1);
            SignedIn.enter(field);
            // The third word ends the test as soon as the no-result text shows.
            if (words.equals("Zebra")) {
                LocalEmpServer.await("nothing found", () -> picker.noResultText.isShown());
                assertEquals("No results", picker.noResultText.getText().toString());
                return;
            }
            LocalEmpServer.await("Bob found", () -> ChatSettingActivityTest.row(found, "Bob Li") != null);
            ImageView tick = ChatSettingActivityTest.row(found, "Bob Li").findViewById(R.id.common_member_item_iv_lefticon);
            // On the first pass the person is not yet selected, so touching the name selects them
            // and the search list empties. On the second pass the person is already selected and
            // the pressed tick is checked; a missing drawable becomes 0, so the assertion fails
            // instead of throwing.
            if (picker.selectedIds.contains("p2")) {
                assertEquals("ticked", R.drawable.file_img_tick_down, tick.getDrawable() == null ? 0
                        : shadowOf(tick.getDrawable()).getCreatedFromResId());
            } else {
                SignedIn.touch(ChatSettingActivityTest.row(found, "Bob Li").findViewById(R.id.TextName), false);
                LocalEmpServer.await("Bob picked, the search cleared", () -> found.getCount() == 0);
            }
        }
    }

    @Test
    public void aColleaguePickedInTheOrganisationTreeStaysPicked() throws Exception {
        PersonContactsSelectActivity picker = LocalEmpServer.startScreen(PersonContactsSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonContactsSelectActivity.class)
                        .putExtra("grouplist", "create"));
        picker.headerLayout.findViewById(R.id.select_organization).performClick();
        // The tree is started from the intent that the picker recorded, so its result can later be
        // handed back under that same intent.
        Intent treeIntent = shadowOf(picker).getNextStartedActivity();
        NavOrgActivity tree = LocalEmpServer.startScreen(NavOrgActivity.class, treeIntent);
        LocalEmpServer.await("the departments", () -> tree.orgAdapter.getCount() == 2);
        ListView org = (ListView) tree.findViewById(R.id.org_list);
        tree.orgAdapter.getView(1, null, org).performClick();
        // The people rows are read from the header layout of the view built for position 0.
        ViewGroup people = org.getAdapter().getView(0, null, org).findViewById(R.id.person_select_header_layout);
        LocalEmpServer.await("the department's people", () -> rowOf(people, "Bob Li") != null);
        rowOf(people, "Bob Li").performClick();
        // btn_right sets the tree's result, and receiveResult delivers it to the picker as if the
        // tree had returned.
        tree.findViewById(R.id.btn_right).performClick();
        shadowOf(picker).receiveResult(treeIntent, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());

        assertEquals(true, picker.selectedIds.contains("p2"));
    }

    /**
     * Returns the first child whose name text matches, or null when none does, so the method can
     * serve as an await condition.
     */
    private static View rowOf(ViewGroup people, String name) {
        for (int i = 0; i < people.getChildCount(); i++) {
            TextView text = people.getChildAt(i).findViewById(R.id.common_member_item_tv_name);
            if (text != null && name.equals(text.getText().toString())) {
                return people.getChildAt(i);
            }
        }
        return null;
    }
}
