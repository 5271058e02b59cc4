package com.melvenix.android.ui.activity;

import static com.dornemex.eas.eclite.support.net.LocalEmpServer.await;
import static com.dornemex.eas.eclite.support.net.LocalEmpServer.startScreen;
import static com.dornemex.eas.eclite.support.net.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
 * picker, a post with it is stored under the topic, and the recent topics lead to the topic's posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GetTopicsTimelineActivityTest {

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
    public void topicIsPickedPostedAndFound() throws Exception {
        JsonObject earlier = new JsonObject();
        earlier.addProperty("id", server.store.newId());
        earlier.addProperty("userId", "p2");
        earlier.addProperty("networkId", "net1");
        earlier.addProperty("text", "#launch# Kickoff on Monday");
        earlier.addProperty("createdAt", System.currentTimeMillis() - 60_000);
        JsonArray trends = new JsonArray();
        trends.add("launch");
        earlier.add("trends", trends);
        server.store.add("statuses", earlier);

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
}
