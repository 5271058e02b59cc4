/*
 * Checks that tapping the avatar on a post's author in the timeline leads to a card showing that
 * person's phone number from the address book. A post by another user is written straight into the
 * local server's store before the timeline opens. After the avatar is clicked, started intents are
 * drained until the card screen's intent turns up; that screen is then launched and polled for the
 * phone number.
 */
package com.melvenix.android.ui.activity;

import static com.dornemex.eas.eclite.support.net.LocalEmpServer.await;
import static com.dornemex.eas.eclite.support.net.LocalEmpServer.startScreen;
import static com.dornemex.eas.eclite.support.net.SignedIn.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.android.ui.fragment.XTUserInfoFragmentActivity;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A post's author opened from the timeline: the card finds the colleague behind the microblog user
 * (its open id) and shows their details from the company's address book.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineAuthorCardTest {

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
    public void theAuthorsCardShowsTheColleague() throws Exception {
        JsonObject post = new JsonObject();
        post.addProperty("id", server.store.newId());
        // p2 is the author whose card is checked below; the phone awaited at the end is that
        // person's.
        post.addProperty("userId", "p2");
        post.addProperty("networkId", "net1");
        post.addProperty("text", "Build 42 is out");
        post.addProperty("createdAt", System.currentTimeMillis());
        server.store.add("statuses", post);
        TimelineActivity timeline = startScreen(TimelineActivity.class,
                new Intent().putExtra("show_timeline", "friendsTimeline"));
        View[] avatar = new View[1];
        // The one-element array lets the lambda hand the found avatar out of the wait;
        // findViewById returns the first match, which is the only post here.
        await("Bob's post", () -> (avatar[0] = timeline.getWindow().getDecorView().findViewById(R.id.timeline_item_iv_avatar)) != null);
        avatar[0].performClick();
        Intent open = shadowOf(timeline).getNextStartedActivity();
        // Intents are drained in the order they were started; if the card's never comes,
        // getNextStartedActivity returns null and the loop fails with a NullPointerException
        // instead of spinning.
        while (!XTUserInfoFragmentActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(timeline).getNextStartedActivity(); // after the screens that signing in started
        }
        XTUserInfoFragmentActivity card = startScreen(XTUserInfoFragmentActivity.class, open);
        await("Bob's phone from the address book", () -> text(card.getWindow().getDecorView()).contains("13800000002"));
    }
}
