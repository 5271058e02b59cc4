/*
 * Two tests cover the following relation, each on its own server. The first follows Bob from his
 * card and traces that follow through the stored record, the count in settings and the following
 * tab. The second seeds the follows directly, visits the followers tab and comes back, then pulls
 * to refresh the following list. Each stage waits for asynchronous loads before it asserts. The
 * two tabs are fetched by their titles from the weibo_top_menu array, with following at index 0
 * and followers at index 1.
 */
package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.MessageMarkTest;
import com.google.gson.JsonParser;
import com.melvenix.client.R;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One's own pages: a colleague followed from their card is kept by the server, counted in one's
 * settings and listed on one's following page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInfoFragmentTest {

    /**
     * A new server is started for each test and stopped after it, so the follows stored by one
     * test are not seen by the other.
     */
    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFollowedColleagueIsListedOnOnesFollowingPage() throws Exception {
        // The stored follow later shows followerId p1, which is the id this sign-in gets.
        SignedIn.as("13800000001", "alice123");
        ColleagueAllFragmentActivity all = LocalEmpServer.startScreen(ColleagueAllFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ColleagueAllFragmentActivity.class));
        // The click's target view is built from adapter row 1 and passed with position 2; the card
        // it opens belongs to p2, as the store check below shows.
        LocalEmpServer.await("all colleagues", () -> all.mAdapter.getCount() == 3);
        all.mList.performItemClick(all.mAdapter.getView(1, null, all.mList), 2, 2);
        // The activity the click requested is taken from Robolectric's record of started
        // activities and started here.
        UserInfoFragmentActivity card = LocalEmpServer.startScreen(UserInfoFragmentActivity.class,
                shadowOf(all).getNextStartedActivity());
        Button follow = (Button) card.findViewById(R.id.followBtn);
        // The test waits for the button to be enabled before clicking it.
        LocalEmpServer.await("the follow button", follow::isEnabled);
        follow.performClick();
        // The follow request is asynchronous, so the test polls the store for any follows record
        // with followeeId p2.
        LocalEmpServer.await("the follow kept", () -> server.store.find("follows", "followeeId", "p2") != null);
        assertEquals("p1", Store.str(server.store.find("follows", "followeeId", "p2"), "followerId"));

        SettingFragment settings = LocalEmpServer.startScreen(SettingFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingFragment.class));
        TextView count = (TextView) settings.findViewById(R.id.tv_follow_count);
        // After the single follow above, the settings count must read exactly "1".
        LocalEmpServer.await("the following count", () -> "1".equals(count.getText().toString()));
        settings.findViewById(R.id.layout_follow).performClick();
        MyInfoFragment mine = LocalEmpServer.startScreen(MyInfoFragment.class, shadowOf(settings).getNextStartedActivity());
        UserInfoRelationshipFragment following = (UserInfoRelationshipFragment) mine.getFragment(
                mine.getResources().getStringArray(R.array.weibo_top_menu)[0]);
        LocalEmpServer.await("the people followed", () -> following.adapter.getCount() == 1);
        ListView list = following.listView;
        TextView name = following.adapter.getView(0, null, list).findViewById(R.id.common_member_item_tv_name);
        assertEquals("Bob Li", name.getText().toString());
    }

    @Test
    public void aPullOnOnesFollowingPageStillListsThePeopleFollowed() throws Exception {
        // Seeds p1 following p2 and p3 following p1, so Alice's following and followers tabs each
        // have exactly one entry.
        server.store.add("follows", JsonParser.parseString("{followerId: 'p1', followeeId: 'p2'}").getAsJsonObject());
        server.store.add("follows", JsonParser.parseString("{followerId: 'p3', followeeId: 'p1'}").getAsJsonObject());
        SignedIn.as("13800000001", "alice123");
        SettingFragment settings = LocalEmpServer.startScreen(SettingFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingFragment.class));
        settings.findViewById(R.id.layout_follow).performClick();
        MyInfoFragment mine = LocalEmpServer.startScreen(MyInfoFragment.class, shadowOf(settings).getNextStartedActivity());
        String[] tabs = mine.getResources().getStringArray(R.array.weibo_top_menu);
        UserInfoRelationshipFragment following = (UserInfoRelationshipFragment) mine.getFragment(tabs[0]);
        LocalEmpServer.await("the people followed", () -> following.adapter.getCount() == 1);
        // After the followers tab is opened and left again, the pull below must still yield only
        // Bob in the following list, not p3 from the followers side.
        mine.findViewById(R.id.footer_menu_item_message).performClick(); // the followers tab
        LocalEmpServer.await("the followers", () -> mine.getFragment(tabs[1]) != null
                && ((UserInfoRelationshipFragment) mine.getFragment(tabs[1])).adapter.getCount() == 1);
        mine.findViewById(R.id.footer_menu_item_status).performClick(); // back to the following tab

        // The pull is driven by MessageMarkTest's helper; the list is then read once the refresh
        // layout stops refreshing.
        MessageMarkTest.pull(following.listView);
        LocalEmpServer.await("the refreshed list", () -> !following.refreshLayout.isRefreshing());
        assertEquals(1, following.adapter.getCount());
        TextView name = following.adapter.getView(0, null, following.listView).findViewById(R.id.common_member_item_tv_name);
        assertEquals("Bob Li", name.getText().toString());
    }
}
