/*
 * Robolectric tests drive the organisation tree screen against a local server that is started
 * before each test and stopped after it, with a user signed in before any screen opens. The first
 * test waits for the department list and taps a department. It then reads the people rows out of
 * the list's first adapter view and opens a person's card from the intent that the tap recorded.
 * On the card it marks the person as a favourite, checks the server store and the local cache, and
 * checks the chat intent. The second test opens the tree from the person picker and checks that
 * tapping one row ticks only that person.
 */
package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.Cache;
import com.melvenix.android.ui.fragment.XTUserInfoFragmentActivity;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonParser;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The company's tree: the screen shows the company's departments; tapping one lists its people;
 * a person's row opens their card, which shows their department and job, where they become a
 * favourite and a chat with them opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NavOrgActivityTest {

    /**
     * A new server starts for each test, so every test sees the seeded data plus only its own
     * additions; its store is read directly to check what the screens sent.
     */
    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
        // Signing in comes after the server start, because the screens under test fetch from that
        // server.
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The rows of the people listed in the list's header. */
    private static List<View> rows(ListView list) {
        // The people are not adapter items but children of a header layout inside the view built
        // for position 0, so each call inflates a fresh view that reflects the screen's current
        // state.
        ViewGroup members = list.getAdapter().getView(0, null, list).findViewById(R.id.person_select_header_layout);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < members.getChildCount(); i++) {
            // Only children holding a name text count as person rows; any other child of the
            // header layout is skipped.
            if (members.getChildAt(i).findViewById(R.id.common_member_item_tv_name) != null) {
                rows.add(members.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> people(ListView list) {
        List<String> names = new ArrayList<String>();
        for (View row : rows(list)) {
            names.add(((TextView) row.findViewById(R.id.common_member_item_tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void departmentsAndPeopleAreWalkedToACardAFavouriteAndAChat() throws Exception {
        NavOrgActivity screen = LocalEmpServer.startScreen(NavOrgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NavOrgActivity.class));
        // The adapter fills asynchronously, so the test polls until it holds two items before it
        // reads position 1, the department checked on the next lines.
        LocalEmpServer.await("the departments", () -> screen.orgAdapter.getCount() == 2);
        ListView list = (ListView) screen.findViewById(R.id.org_list);
        View engineering = screen.orgAdapter.getView(1, null, list);
        assertEquals("Engineering", ((TextView) engineering.findViewById(R.id.org_name)).getText().toString());

        engineering.performClick();
        // The people reach the header some time after the click, so the wait is on the row count
        // and not on the click returning.
        LocalEmpServer.await("the department's people", () -> people(list).size() == 2);
        assertEquals(List.of("Bob Li", "Carol Wang"), people(list));

        // Bob's card, from his row: the server's card shows, a favourite is kept, a chat opens
        rows(list).get(0).performClick();
        // Robolectric records the card's intent without launching it, so the intent is taken from
        // the shadow and started here.
        XTUserInfoFragmentActivity card = LocalEmpServer.startScreen(XTUserInfoFragmentActivity.class,
                shadowOf(screen).getNextStartedActivity());
        TextView name = (TextView) card.findViewById(R.id.user_name);
        LocalEmpServer.await("Bob's card", () -> "Bob Li".equals(name.getText().toString()));
        View jobs = card.findViewById(R.id.departmentInfo);
        // The department info text must contain both values, each followed by a newline.
        LocalEmpServer.await("his department and job", () -> SignedIn.text(jobs).contains("Engineering\n")
                && SignedIn.text(jobs).contains("Engineer\n"));
        card.findViewById(R.id.detail_collection_img).performClick();
        // The favourite is checked in two places, in order: the server store's favoritePeople
        // record for p2, then the local favourite cache.
        LocalEmpServer.await("the favourite stored", () -> server.store.find("favoritePeople", "personId", "p2") != null);
        LocalEmpServer.await("the favourite kept", () -> Cache.loadFavoritePersons().size() == 1);
        assertEquals("Bob Li", Cache.loadFavoritePersons().get(0).name);

        card.findViewById(R.id.send_msg).performClick();
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Bob Li", chat.getStringExtra("title"));
    }

    /**
     * The h1600dp qualifier runs this test on a screen 1600dp tall.
     */
    @Test
    @Config(qualifiers = "h1600dp")
    public void aColleagueOfTheTopDepartmentIsTickedAloneInThePicker() throws Exception {
        // Two people with departmentId dep1 are stored before any screen opens, so the tree lists
        // them as the top department's people; the single-quoted JSON is accepted by Gson's
        // lenient parsing.
        for (String[] who : new String[][] {{"p8", "Dana Wu"}, {"p9", "Evan Zhou"}}) {
            server.store.add("people", JsonParser.parseString("{id: '" + who[0] + "', networkId: 'net1',"
                    + " departmentId: 'dep1', name: '" + who[1] + "', jobTitle: 'Director'}").getAsJsonObject());
        }
        PersonContactsSelectActivity picker = LocalEmpServer.startScreen(PersonContactsSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonContactsSelectActivity.class)
                        .putExtra("grouplist", "create"));
        // Touching the picker's organisation entry records the tree's intent, which nextScreen
        // then starts.
        SignedIn.touch(picker.headerLayout.findViewById(R.id.select_organization), false);
        NavOrgActivity tree = SignedIn.nextScreen(picker, NavOrgActivity.class);
        ListView list = (ListView) tree.findViewById(R.id.org_list);
        LocalEmpServer.await("the top department's people", () -> people(list).size() == 2);
        assertEquals(List.of("Dana Wu", "Evan Zhou"), people(list));

        SignedIn.touch(rows(list).get(1), false);

        // Only p9 may be selected; the tick drawables are then read per row in list order,
        // expecting the normal tick on the first row and the pressed tick on the second.
        assertEquals(List.of("p9"), tree.selectedPersons.stream().map(p -> p.id).collect(Collectors.toList()));
        List<Integer> ticks = new ArrayList<Integer>();
        for (View row : rows(list)) {
            ticks.add(shadowOf(((ImageView) row.findViewById(R.id.common_member_item_iv_lefticon)).getDrawable())
                    .getCreatedFromResId());
        }
        assertEquals(List.of(R.drawable.file_img_tick_normal, R.drawable.file_img_tick_down), ticks);
    }
}
