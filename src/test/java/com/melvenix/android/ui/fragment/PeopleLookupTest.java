package com.melvenix.android.ui.fragment;

import static com.dornemex.eas.eclite.support.net.LocalEmpServer.await;
import static com.dornemex.eas.eclite.support.net.LocalEmpServer.startScreen;
import static com.dornemex.eas.eclite.support.net.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.ui.activity.TimelineTest;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Finding colleagues against the server replacement: the search screen's people tab finds the
 * company's colleagues by name (users/search) from the keyboard's search key, a tap opens one's profile (users/show),
 * whose contact tab shows their phone and email (addressbook/ID); a group's
 * details list its members (group/members).
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleLookupTest {

    private ServerMain server;

    @Before
    public void start() throws Exception {
        server = ServerMain.start();
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stop() {
        TimelineTest.stop(server);
    }

    @Test
    public void colleagueFoundAndTheirProfileOpened() throws Exception {
        SearchFragment search = startScreen(SearchFragment.class, new Intent());
        SignedIn.touch(search.findViewById(R.id.search_user), false); // the people tab
        EditText words = (EditText) search.findViewById(R.id.txtSearchedit);
        words.setText("bob");
        SignedIn.enter(words); // the keyboard's search
        ListView people = (ListView) search.findViewById(R.id.user_listview);
        await("the colleague found", () -> people.getAdapter() != null && rows(people).contains("Bob Li"));
        assertEquals(1, people.getAdapter().getCount() - people.getFooterViewsCount());

        people.performItemClick(null, 0, 0);
        UserInfoFragmentActivity profile = startScreen(UserInfoFragmentActivity.class,
                shadowOf(search).getNextStartedActivity());
        await("the colleague's profile", () -> text(profile.findViewById(R.id.showDept)).contains("Northwind Trading"));
        assertEquals("p2", profile.userId);
        SignedIn.touch(profile.findViewById(R.id.layout_theme), false); // the contact tab
        await("his phone and email", () -> SignedIn.shows(profile.findViewById(R.id.LinearList), "13800000002")
                && SignedIn.shows(profile.findViewById(R.id.LinearList), "bob@northwind.example"));
    }

    /** An office phone that Bob set in his settings shows on his card, opened by a touch on him in Alice's search. */
    @Test
    @Config(qualifiers = "h1600dp") // Bob's settings show his office phone row without a scroll
    public void aFoundColleaguesCardShowsTheOfficePhoneTheySet() throws Exception {
        SignedIn.as("13800000002", "bob123");
        SettingFragment bobs = startScreen(SettingFragment.class, new Intent());
        await("his profile", () -> bobs.getString(R.string.not_set).equals(bobs.mobile1Text.getText().toString()));
        SignedIn.touch(bobs.findViewById(R.id.layout_bind_mobile1), false);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_et_content)).setText("010-5555 1234");
        SignedIn.touch(ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btn_right), false);
        await("his office phone saved", () -> "010-5555 1234".equals(bobs.mobile1Text.getText().toString()));

        SignedIn.as("13800000001", "alice123");
        SearchFragment search = startScreen(SearchFragment.class, new Intent());
        SignedIn.touch(search.findViewById(R.id.search_user), false); // the people tab
        EditText words = (EditText) search.findViewById(R.id.txtSearchedit);
        words.setText("bob");
        SignedIn.enter(words);
        ListView people = (ListView) search.findViewById(R.id.user_listview);
        await("the colleague found", () -> people.getAdapter() != null && rows(people).contains("Bob Li")
                && people.getChildCount() > 0);
        SignedIn.touch(people.getChildAt(0), false);
        XTUserInfoFragmentActivity card = SignedIn.nextScreen(search, XTUserInfoFragmentActivity.class);
        await("his office phone on the card", () -> SignedIn.shows(card.findViewById(R.id.user_info_listview), "010-5555 1234"));
    }

    @Test
    public void groupMembersListed() throws Exception {
        GroupDetailsFragmentActivity details = startScreen(GroupDetailsFragmentActivity.class,
                new Intent().putExtra("GroupId", "g1").putExtra("GroupName", "Project Team"));
        details.findViewById(R.id.group_details_members).performClick();
        GroupMembersFragmentActivity members = startScreen(GroupMembersFragmentActivity.class,
                shadowOf(details).getNextStartedActivity());
        ListView list = (ListView) members.findViewById(R.id.group_members_list);
        await("the group's members", () -> rows(list).contains("Alice Chen") && rows(list).contains("Bob Li")
                && rows(list).contains("Carol Wang"));
    }

    /** The texts of the list's rows, each ended by "|". */
    private static String rows(ListView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            all.append(text(list.getAdapter().getView(i, null, list))).append('|');
        }
        return all.toString();
    }
}
