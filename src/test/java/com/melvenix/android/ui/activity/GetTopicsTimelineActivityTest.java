/*
 * Runs the topic screens against a locally started ServerMain with alice signed in, both set up
 * before each test and shut down after it. Each test seeds colleague posts straight into the
 * server's store through post(), drives the screens with clicks and touches, and polls with await
 * until the screen or the store reaches the expected state. The discover and tab helpers move the
 * home screen between its footer tabs. Switching tabs also lets a test check that Discover's
 * popular topics reload each time Discover is shown again.
 */
package com.melvenix.android.ui.activity;

import static com.dornemex.eas.eclite.support.net.LocalEmpServer.await;
import static com.dornemex.eas.eclite.support.net.LocalEmpServer.startScreen;
import static com.dornemex.eas.eclite.support.net.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.login.ECSelectCompanyActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvenix.android.model.TabItem;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.fragment.TopicTimelineFragmentActivity;
import com.melvenix.client.R;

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
 * Topics against the server replacement: a colleague's #topic# is offered by the editor's topic
 * picker, a post with it is stored under the topic, and the recent topics lead to the topic's posts;
 * Discover's popular topic rows show and open the company's first recent topics, loaded each time Discover shows;
 * a followed topic reads "Following" when opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GetTopicsTimelineActivityTest {

    /**
     * Started fresh for each test, so store contents from one test never carry into the next.
     */
    private ServerMain server;
    /**
     * The home screen returned by the sign-in; discover and tab navigate from it.
     */
    private HomeMainFragmentActivity home;

    @Before
    public void start() throws Exception {
        server = ServerMain.start();
        home = SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stop() {
        TimelineTest.stop(server);
    }

    @Test
    public void topicIsPickedPostedAndFound() throws Exception {
        // Seeded before the editor opens, so the picker can offer it on its first load.
        post("launch", "Kickoff on Monday");

        StatusNewActivity post = startScreen(StatusNewActivity.class, new Intent());
        post.findViewById(R.id.status_new_act_topic).performClick();
        Intent pick = shadowOf(post).getNextStartedActivity();
        // The picker is started by hand from the intent the editor sent, because Robolectric
        // records started activities instead of running them.
        GetTopicsTimelineActivity topics = startScreen(GetTopicsTimelineActivity.class, pick);
        ListView list = (ListView) topics.findViewById(R.id.listView);
        await("the topic offered", () -> text(list).contains("launch"));
        // ListView positions count header views first, so getHeaderViewsCount() is the position of
        // the first data row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // The picker's result intent is handed back to the editor by hand, since Robolectric does
        // not pass results between separately started screens.
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, shadowOf(topics).getResultIntent());
        EditText content = post.findViewById(R.id.status_new_act_content);
        content.append(" Slides are ready");
        post.findViewById(R.id.btn_right).performClick();
        // Two posts means the seeded one plus the editor's. The next line takes index 1 as the new
        // post, which relies on the store listing posts in the order they were added.
        await("the post on the server", () -> server.store.list("statuses").size() == 2);
        JsonObject stored = server.store.list("statuses").get(1);
        // The picker puts "#launch#" before the content, so the appended text follows it. trim
        // drops surrounding spaces.
        assertEquals("#launch# Slides are ready", Store.str(stored, "text").trim());
        // The topics are stored as a JSON array, read back here as its text.
        assertEquals("[\"launch\"]", Store.str(stored, "trends"));

        TopicRecentlyActivity recent = startScreen(TopicRecentlyActivity.class, new Intent());
        ListView recentList = (ListView) recent.findViewById(R.id.topicListView);
        await("the topic among the recent ones", () -> text(recentList).contains("launch"));
        // Touches position 0, relying on launch being the first recent topic.
        recentList.performItemClick(null, 0, 0);
        TopicTimelineFragmentActivity topic = startScreen(TopicTimelineFragmentActivity.class,
                shadowOf(recent).getNextStartedActivity());
        await("both posts under the topic", () -> text(topic.getWindow().getDecorView()).contains("Slides are ready")
                && text(topic.getWindow().getDecorView()).contains("Kickoff on Monday"));
    }

    @Test
    public void popularTopicOpensItsPostsAndIsFollowed() throws Exception {
        post("New office", "Keys on Monday");
        post("50% off", "Figures are in"); // its '%' is the topic's, sent encoded once

        View row = discover(home).findViewById(R.id.discover_layout_hot_topic1);
        // Waits for the row to be shown as well as filled, because touching a hidden row would not
        // open anything.
        await("the row with its topic", () -> row.isShown() && text(row).contains("#50% off#"));
        SignedIn.touch(row, false);

        TopicTimelineFragmentActivity topic = SignedIn.nextScreen(home, TopicTimelineFragmentActivity.class);
        await("the topic's posts", () -> text(topic.getWindow().getDecorView()).contains("Figures are in"));
        String shown = text(topic.getWindow().getDecorView());
        // The screen text is the failure message. The topic's timeline must show its own post and
        // leave out the other topic's post.
        assertTrue(shown, shown.contains("#50% off#") && !shown.contains("Keys on Monday"));

        View follow = topic.findViewById(R.id.topic_timeline_footer_rl_attent);
        assertTrue(SignedIn.shows(follow, "Follow"));
        SignedIn.touch(follow, false);
        await("the topic followed", () -> SignedIn.shows(follow, "Following"));
        assertFalse(SignedIn.shows(topic.getWindow().getDecorView(), "Follow")); // the row's word, once

        SignedIn.touch(topic.findViewById(R.id.btn_left), false); // back to Discover, and the topic opened again
        SignedIn.touch(row, false);
        // Opening the topic again gives a new timeline screen, so its footer is looked up afresh.
        View again = SignedIn.nextScreen(home, TopicTimelineFragmentActivity.class)
                .findViewById(R.id.topic_timeline_footer_rl_attent);
        await("the topic still followed", () -> SignedIn.shows(again, "Following"));
    }

    @Test
    public void popularTopicsLoadAgainWhenDiscoverIsShownAgain() throws Exception {
        View row = discover(home).findViewById(R.id.discover_layout_hot_topic1);
        // With nothing seeded, the first row holds a topic the server already has for the company.
        await("the company's first topic", () -> text(row).contains("#Quarterly results#"));
        // Moving to Messages hides Discover, so going back counts as a new showing.
        tab(home, R.string.footer_menu_message);
        await("the Messages tab", () -> !row.isShown());
        // Posted while Discover is hidden, so the row can only change if Discover reloads when it
        // is shown again.
        post("Fire drill", "Friday at ten");

        discover(home);
        // The newest topic takes the first row.
        await("the new topic first", () -> text(row).contains("#Fire drill#"));
        SignedIn.touch(row, false);
        TopicTimelineFragmentActivity topic = SignedIn.nextScreen(home, TopicTimelineFragmentActivity.class);
        await("the topic's posts", () -> text(topic.getWindow().getDecorView()).contains("Friday at ten"));
    }

    @Test
    public void companyWithoutTopicsShowsNoPopularTopic() throws Exception {
        // bob's first company already has topics, which shows the rows can fill before the switch.
        View northwind = discover(SignedIn.as("13800000002", "bob123"));
        await("Northwind's popular topics", () -> text(northwind).contains("#Team outing#"));
        ECSelectCompanyActivity select = startScreen(ECSelectCompanyActivity.class,
                new Intent().putExtra("extra_isfrom_setting", true));
        ListView companies = (ListView) select.findViewById(R.id.list_register_count_bind);
        // bob's account lists two companies, and position 1 is the one without topics.
        await("the companies", () -> companies.getChildCount() == 2);
        SignedIn.touch(companies.getChildAt(1), false);
        SignedIn.touch(select.findViewById(R.id.btn_complete), false);
        SwitchCompanyActivity switching = SignedIn.nextScreen(select, SwitchCompanyActivity.class);

        View fabrikam = discover(SignedIn.nextScreen(switching, HomeMainFragmentActivity.class));
        int[] rows = { R.id.discover_layout_hot_topic1, R.id.discover_layout_hot_topic2,
                R.id.discover_layout_hot_topic3, R.id.discover_layout_hot_topic4 };
        // Polls until none of the four popular topic rows is shown, so rows still showing the
        // first company's topics keep it waiting.
        await("no popular topic row", () -> {
            for (int row : rows) {
                if (fabrikam.findViewById(row).isShown()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Touches the home screen's Discover tab and waits for Discover. */
    private static View discover(HomeMainFragmentActivity home) throws InterruptedException {
        tab(home, R.string.footer_menu_discovery);
        View shown = home.getWindow().getDecorView();
        // Null-checked because the Discover layout may not be inflated yet right after the tab is
        // touched.
        await("Discover", () -> shown.findViewById(R.id.discover_layout_status) != null
                && shown.findViewById(R.id.discover_layout_status).isShown());
        return shown;
    }

    /** Touches the home screen's tab of the name. */
    private static void tab(HomeMainFragmentActivity home, int name) throws InterruptedException {
        GridView tabs = (GridView) home.findViewById(R.id.footer_grid_menu);
        // A one-element array, because the lambda can only capture effectively final locals, and
        // the found cell has to come out of it.
        View[] cell = new View[1];
        // a change of the tabs (an unread count, a new company's screen) lays them out with new cells
        await("the tab shown", () -> {
            ShadowLooper.idleMainLooper(); // first, as SignedIn.touch does: the cell found is the one it touches
            // Cleared on every poll so that a cell from an earlier layout is never kept.
            cell[0] = null;
            for (int i = 0; i < tabs.getChildCount(); i++) {
                // The tab is matched by its string resource id, and adapter position i is used as
                // child index i, which holds while every cell is laid out from position 0.
                if (((TabItem) tabs.getAdapter().getItem(i)).itemStrRid == name) {
                    cell[0] = tabs.getChildAt(i);
                }
            }
            // getGlobalVisibleRect returns true only if part of the cell is on screen, which is
            // where a touch can reach it.
            return cell[0] != null && cell[0].isShown() && cell[0].getGlobalVisibleRect(new Rect());
        });
        SignedIn.touch(cell[0], false);
    }

    /** Stores a colleague's post of a minute ago with the topic. */
    private void post(String trend, String text) {
        JsonObject post = new JsonObject();
        // A new id from the store keeps seeded posts from colliding with posts the app makes.
        post.addProperty("id", server.store.newId());
        post.addProperty("userId", "p2");
        post.addProperty("networkId", "net1");
        // Same "#topic# text" form that the editor produces, as the first test asserts.
        post.addProperty("text", "#" + trend + "# " + text);
        // A minute in the past, so the seeded post is already older than anything the test posts
        // afterwards.
        post.addProperty("createdAt", System.currentTimeMillis() - 60_000);
        JsonArray trends = new JsonArray();
        trends.add(trend);
        post.add("trends", trends);
        server.store.add("statuses", post);
    }
}
