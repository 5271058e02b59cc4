package com.melvenix.android.ui.activity;

import static com.dornemex.eas.eclite.support.net.LocalEmpServer.await;
import static com.dornemex.eas.eclite.support.net.LocalEmpServer.startScreen;
import static com.dornemex.eas.eclite.support.net.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvenix.android.model.TabItem;
import com.melvenix.android.settings.UserPrefs;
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


/**
 * Topics against the server replacement: a colleague's #topic# is offered by the editor's topic
 * picker, a post with it is stored under the topic, and the recent topics lead to the topic's posts;
 * Discover's popular topic rows open the company's recent topics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GetTopicsTimelineActivityTest {

    private ServerMain server;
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
        post("launch", "Kickoff on Monday");

        StatusNewActivity post = startScreen(StatusNewActivity.class, new Intent());
        post.findViewById(R.id.status_new_act_topic).performClick();
        Intent pick = shadowOf(post).getNextStartedActivity();
        GetTopicsTimelineActivity topics = startScreen(GetTopicsTimelineActivity.class, pick);
        ListView list = (ListView) topics.findViewById(R.id.listView);
        await("the topic offered", () -> text(list).contains("launch"));
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, shadowOf(topics).getResultIntent());
        EditText content = post.findViewById(R.id.status_new_act_content);
        content.append(" Slides are ready");
        post.findViewById(R.id.btn_right).performClick();
        await("the post on the server", () -> server.store.list("statuses").size() == 2);
        JsonObject stored = server.store.list("statuses").get(1);
        assertEquals("#launch# Slides are ready", Store.str(stored, "text").trim());
        assertEquals("[\"launch\"]", Store.str(stored, "trends"));

        TopicRecentlyActivity recent = startScreen(TopicRecentlyActivity.class, new Intent());
        ListView recentList = (ListView) recent.findViewById(R.id.topicListView);
        await("the topic among the recent ones", () -> text(recentList).contains("launch"));
        recentList.performItemClick(null, 0, 0);
        TopicTimelineFragmentActivity topic = startScreen(TopicTimelineFragmentActivity.class,
                shadowOf(recent).getNextStartedActivity());
        await("both posts under the topic", () -> text(topic.getWindow().getDecorView()).contains("Slides are ready")
                && text(topic.getWindow().getDecorView()).contains("Kickoff on Monday"));
    }

    @Test
    public void popularTopicOpensItsPosts() throws Exception {
        post("New office", "Keys on Monday");
        post("Quarterly results", "Figures are in");

        GridView tabs = (GridView) home.findViewById(R.id.footer_grid_menu);
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            if (((TabItem) tabs.getAdapter().getItem(i)).itemStrRid == R.string.footer_menu_discovery) {
                SignedIn.touch(tabs.getChildAt(i), false);
            }
        }
        View discover = home.getWindow().getDecorView();
        await("Discover's popular topics", () -> discover.findViewById(R.id.discover_layout_hot_topic1) != null
                && discover.findViewById(R.id.discover_layout_hot_topic1).isShown()
                && UserPrefs.getHotTopic4() != null);
        SignedIn.touch(discover.findViewById(R.id.discover_layout_hot_topic1), false);

        TopicTimelineFragmentActivity topic = SignedIn.nextScreen(home, TopicTimelineFragmentActivity.class);
        await("the topic's posts", () -> text(topic.getWindow().getDecorView()).contains("Figures are in"));
        String shown = text(topic.getWindow().getDecorView());
        assertTrue(shown, shown.contains("#Quarterly results#") && !shown.contains("Keys on Monday"));
    }

    /** Stores a colleague's post of a minute ago with the topic. */
    private void post(String trend, String text) {
        JsonObject post = new JsonObject();
        post.addProperty("id", server.store.newId());
        post.addProperty("userId", "p2");
        post.addProperty("networkId", "net1");
        post.addProperty("text", "#" + trend + "# " + text);
        post.addProperty("createdAt", System.currentTimeMillis() - 60_000);
        JsonArray trends = new JsonArray();
        trends.add(trend);
        post.add("trends", trends);
        server.store.add("statuses", post);
    }
}
