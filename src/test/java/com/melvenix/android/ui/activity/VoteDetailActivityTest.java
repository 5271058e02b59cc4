/*
 * Robolectric tests that open a vote from a colleague's post on the timeline, then check what
 * voting does: the ballot stored on the server, the count shown, the sharing post, the toast
 * asking for a choice and the notification's intent. Each test gets a fresh server and signs in
 * before it starts. openVote seeds a vote and its post under ids of its own and follows the
 * timeline to the vote's detail screen.
 */
package com.melvenix.android.ui.activity;

import static com.dornemex.eas.eclite.support.net.LocalEmpServer.await;
import static com.dornemex.eas.eclite.support.net.LocalEmpServer.startScreen;
import static com.dornemex.eas.eclite.support.net.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.util.NotificationHelper;
import com.melvenix.android.util.UiLabels;
import com.melvenix.client.R;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Votes against the server replacement: the vote a colleague's post carries opens from the
 * timeline, the choice made there is counted by the server and shown, and the vote is shared as a
 * post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class VoteDetailActivityTest {

    private ServerMain server;

    @Before
    public void start() throws Exception {
        server = ServerMain.start();
        // Signing in in start means each test opens its screens as this account.
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stop() {
        TimelineTest.stop(server);
    }

    @Test
    public void choiceIsCountedAndShared() throws Exception {
        long now = System.currentTimeMillis();
        // A single-choice vote (at least one and at most one item, no revote) with a deadline
        // 86,400,000 ms, one day, away; the object add returns is kept so its ballots can be read
        // later.
        JsonObject vote = server.store.add("votes", JsonParser.parseString("{id: 'v1', name: 'Where shall the offsite"
                + " be?', creatorId: 'p2', networkId: 'net1', createTime: " + now + ", deadline: " + (now + 86_400_000)
                + ", minVoteItemCount: 1, maxVoteItemCount: 1, canRevote: false, items: [{id: 'o1', name: 'Lakeside'},"
                + " {id: 'o2', name: 'Old town'}]}").getAsJsonObject());
        // The post carries the vote through voteId, which is what lets the timeline open the vote.
        server.store.add("statuses", JsonParser.parseString("{id: 's1', userId: 'p2', networkId: 'net1', text: 'Please"
                + " vote on the offsite', createdAt: " + now + ", voteId: 'v1'}").getAsJsonObject());

        TimelineActivity timeline = startScreen(TimelineActivity.class,
                new Intent().putExtra("show_timeline", "friendsTimeline"));
        await("the post with its vote", () -> text(timeline.getWindow().getDecorView()).contains("on the offsite"));
        timeline.findViewById(R.id.timeline_item_about_icon).performClick();
        // The icon's click only starts the detail activity; its intent is taken from the shadow
        // and started here.
        VoteDetailActivity detail = startScreen(VoteDetailActivity.class, shadowOf(timeline).getNextStartedActivity());
        ListView options = (ListView) detail.findViewById(R.id.vote_listView);
        await("the options", () -> text(options).contains("Old town"));
        // Header count plus one is the second option, o2 ("Old town"); the click is made with no
        // view.
        options.performItemClick(null, options.getHeaderViewsCount() + 1, 0);
        detail.findViewById(R.id.btnVote).performClick();

        await("the offer to share", () -> SignedIn.dialog("No thanks") != null);
        // Ballots map a voter's id to the ids they chose, so one vote for o2 reads {"p1":["o2"]}.
        assertEquals("{\"p1\":[\"o2\"]}", Store.str(vote, "ballots"));
        ((AlertDialog) SignedIn.dialog("No thanks")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the choice counted", () -> "1".equals(((TextView) detail.findViewById(R.id.txtCount)).getText()
                .toString()));
        // One post was seeded, so a second one in the store is the share; index 1 is that new
        // post.
        await("the vote shared as a post", () -> server.store.list("statuses").size() == 2);
        JsonObject shared = server.store.list("statuses").get(1);
        assertEquals("p1", Store.str(shared, "userId"));
        assertEquals("v1", Store.str(shared, "voteId"));
    }

    /** A vote without options opens from its post; tapping Vote asks the user to choose an option. */
    @Test
    public void voteWithoutOptionsAsksForAChoice() throws Exception {
        // An empty items array gives a vote with nothing to choose.
        VoteDetailActivity detail = openVote("v2", "Which lunch spot?", "[]");
        // The button is enabled once the vote has loaded, so the click is not lost on an empty
        // screen.
        await("the vote loaded", () -> detail.findViewById(R.id.btnVote).isEnabled());
        detail.findViewById(R.id.btnVote).performClick();

        await("the request to choose", () -> detail.getString(R.string.choose_vote)
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    /** After voting, the notification that tells of it opens this vote again when tapped. */
    @Test
    public void voteNotificationOpensTheVote() throws Exception {
        VoteDetailActivity detail = openVote("v3", "Where shall the bus stop?",
                "[{id: 'o1', name: 'Lakeside'}, {id: 'o2', name: 'Old town'}]");
        ListView options = (ListView) detail.findViewById(R.id.vote_listView);
        await("the options", () -> text(options).contains("Old town"));
        options.performItemClick(null, options.getHeaderViewsCount() + 1, 0);
        detail.findViewById(R.id.btnVote).performClick();

        await("the offer to share", () -> SignedIn.dialog("No thanks") != null);
        // The notification posted under NotificationHelper.DEFAULT_ID is the one about the vote;
        // its content intent's saved intent carries the vote id.
        Notification told = shadowOf((NotificationManager) detail.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotificationHelper.DEFAULT_ID);
        assertEquals("v3", shadowOf(told.contentIntent).getSavedIntent().getStringExtra(UiLabels.VOTE_ID_KEY));
    }

    /**
     * Seeds Bob's vote of the question and items and his post of it, and opens it from the timeline. Each test has
     * its own vote and post, as the device caches those it has shown.
     */
    private VoteDetailActivity openVote(String id, String question, String items) throws Exception {
        long now = System.currentTimeMillis();
        // Same shape as the vote in choiceIsCountedAndShared; items is spliced in as raw JSON and
        // the question inside single quotes, so the question must not contain a quote.
        server.store.add("votes", JsonParser.parseString("{id: '" + id + "', name: '" + question + "', creatorId: 'p2',"
                + " networkId: 'net1', createTime: " + now + ", deadline: " + (now + 86_400_000)
                + ", minVoteItemCount: 1, maxVoteItemCount: 1, canRevote: false, items: " + items + "}")
                .getAsJsonObject());
        // The post id is derived from the vote id, so each vote gets its own post.
        server.store.add("statuses", JsonParser.parseString("{id: 'post-" + id + "', userId: 'p2', networkId: 'net1',"
                + " text: '" + question + "', createdAt: " + now + ", voteId: '" + id + "'}").getAsJsonObject());
        TimelineActivity timeline = startScreen(TimelineActivity.class,
                new Intent().putExtra("show_timeline", "friendsTimeline"));
        // The post is found by its text, which is the question itself.
        await("the post with its vote", () -> text(timeline.getWindow().getDecorView()).contains(question));
        timeline.findViewById(R.id.timeline_item_about_icon).performClick();
        return startScreen(VoteDetailActivity.class, shadowOf(timeline).getNextStartedActivity());
    }
}
