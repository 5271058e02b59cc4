/*
 * Robolectric tests that follow a public account from the subscription list or its chat to the
 * account's info page, against a local server that each test starts in setUp and stops in
 * tearDown. Each test edits the server's store first, then signs in. It then drives the screens by
 * clicks, waits for server-fed content, and starts every next screen by hand from the intent the
 * previous one recorded. The first test checks the page's name, description and Unsubscribe label.
 * The second stores a public message and checks that the page's history row lists it.
 */
package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A public account's page opened from the account's chat (its title bar's button) shows the
 * account that the chat hands it.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicInfoFromChatTest {

    /**
     * Started fresh per test; the tests write to its store before any screen asks it for data.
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
    public void theAccountsPageOpenedFromItsChatShowsTheAccount() throws Exception {
        // a subscriber (not a manager) of the account
        server.store.find("publicAccounts", "id", "pub1").getAsJsonArray("subscribers").add("p3");
        SignedIn.as("13800000003", "carol123");

        PublicSubscriptionActivity list = LocalEmpServer.startScreen(PublicSubscriptionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicSubscriptionActivity.class));
        // The list fills only after the server answers, so the test waits for exactly one row
        // named Company News before touching it.
        LocalEmpServer.await("the subscribed accounts", () -> list.adapter.getCount() == 1
                && "Company News".equals(((PersonDetail) list.adapter.getItem(0)).name));
        // The row view is built straight from the adapter, not found on screen, and its
        // iv_app_layout view takes the click that opens the chat.
        list.adapter.getView(0, null, null).findViewById(R.id.iv_app_layout).performClick();
        // peek leaves the intent queued so the next line can take it; the wait covers the chat
        // being started later than the click.
        LocalEmpServer.await("the account's chat", () -> shadowOf(list).peekNextStartedActivity() != null);
        // Robolectric records started intents without launching them, so each next screen is
        // started by hand from the recorded intent.
        ChatActivity chat = LocalEmpServer.startScreen(ChatActivity.class, shadowOf(list).getNextStartedActivity());

        chat.findViewById(R.id.btn_right).performClick();
        // Taken without waiting, so the title bar's right button must start the page within the
        // click itself.
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(PublicInfoActivity.class.getName(), opened.getComponent().getClassName());
        PublicInfoActivity info = LocalEmpServer.startScreen(PublicInfoActivity.class, opened);
        TextView name = (TextView) info.findViewById(R.id.public_info_name);
        // Only the name is awaited; the layout, description and button label below are checked at
        // once, so they must be filled by then too.
        LocalEmpServer.await("the account's name", () -> "Company News".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, info.findViewById(R.id.ly_publicinfo).getVisibility());
        assertEquals("News from the company", ((TextView) info.findViewById(R.id.portal_app_detail_con)).getText()
                .toString());
        assertEquals("Unsubscribe", ((Button) info.findViewById(R.id.public_attention_unfollow_btn)).getText()
                .toString());
    }

    /** A subscribed reader opens the account's page from its chat, and its history from the page's row. */
    @Test
    public void aSubscribedReaderOpensTheAccountsHistoryFromItsPage() throws Exception {
        server.store.find("publicAccounts", "id", "pub1").getAsJsonArray("subscribers").add("p3");
        // A message of pub1 stored before the chat opens, so the history screen's load has one
        // message to list.
        JsonObject sent = new JsonObject();
        sent.addProperty("id", "pm1");
        sent.addProperty("pubaccId", "pub1");
        sent.addProperty("groupId", "pub1");
        sent.addProperty("msgType", 2);
        sent.addProperty("content", "Quarterly results are out.");
        sent.add("param", new JsonObject());
        sent.addProperty("sendTime", "2026-12-01 10:00:00");
        server.store.add("publicMessages", sent);
        // The helper takes the home screen that signing in returns and the account's name, and
        // hands back the account's chat.
        ChatActivity chat = PublicAccountConversationsTest.subscribed(SignedIn.as("13800000003", "carol123"),
                "Company News", ChatActivity.class);

        SignedIn.touch(chat.findViewById(R.id.btn_right), false);
        PublicInfoActivity info = SignedIn.nextScreen(chat, PublicInfoActivity.class);
        View history = info.findViewById(R.id.view_news_lay);
        // The history row may show only after the page loads, so the test waits for it before
        // touching it.
        LocalEmpServer.await("the history row", history::isShown);
        SignedIn.touch(history, false);
        PublicAccountHistoryActivity messages = SignedIn.nextScreen(info, PublicAccountHistoryActivity.class);
        LocalEmpServer.await("the account's message", () -> messages.adapter.getCount() == 1
                && "Quarterly results are out.".equals(messages.adapter.getMessages().get(0).content));
    }
}
