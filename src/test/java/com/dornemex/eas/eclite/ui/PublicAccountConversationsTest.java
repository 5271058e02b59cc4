package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.android.ui.activity.NewMsgActivity;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A public account's manager opens the account from the subscriptions: its conversations
 * (public/groupList) list the one its messages went to, and that conversation opens with the
 * account's messages (public/msgList), the earlier one shown when the list is scrolled to the top.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountConversationsTest {

    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void sentAsTheAccount(String id, String content, String sendTime) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("pubaccId", "pub1");
        m.addProperty("groupId", "pub1");
        m.addProperty("msgType", 2);
        m.addProperty("content", content);
        m.add("param", new JsonObject());
        m.addProperty("sendTime", sendTime);
        server.store.add("publicMessages", m);
    }

    @Test
    public void theManagerSeesTheAccountsConversationAndItsMessages() throws Exception {
        sentAsTheAccount("pm1", "Welcome to Company News.", "2026-12-01 09:00:00");
        sentAsTheAccount("pm2", "Quarterly results are out.", "2026-12-01 10:00:00");
        SignedIn.as("13800000001", "alice123");

        PublicSubscriptionActivity subscriptions = LocalEmpServer.startScreen(PublicSubscriptionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicSubscriptionActivity.class));
        LocalEmpServer.await("the subscribed accounts", () -> subscriptions.adapter.getCount() == 1
                && "Company News".equals(((PersonDetail) subscriptions.adapter.getItem(0)).name));
        subscriptions.adapter.getView(0, null, null).findViewById(R.id.iv_app_layout).performClick();
        NewMsgActivity account = SignedIn.nextScreen(subscriptions, NewMsgActivity.class);

        ListView list = (ListView) account.findViewById(R.id.list_group);
        LocalEmpServer.await("the account's conversation", () -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Company News", ((TextView) row.findViewById(R.id.common_item_withavatar_tv_name)).getText()
                .toString());

        list.performItemClick(row, 0, 0);
        ChatActivity chat = SignedIn.nextScreen(account, ChatActivity.class);
        // the chat shows the conversation's last message and fetches its page of messages
        LocalEmpServer.await("the last message", () -> chat.messageAdapter.getCount() == 1);
        LocalEmpServer.await("the fetched page", () -> Cache.loadMsgFromCache("pub1", "0,20").size() == 2);
        // scrolled to the top, it shows the earlier ones
        shadowOf(chat.listView).getOnScrollListener().onScrollStateChanged(chat.listView,
                AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        LocalEmpServer.await("the earlier message", () -> chat.messageAdapter.getCount() == 2);
        List<String> shown = new ArrayList<String>();
        for (ChatMessage2 m : chat.messageAdapter.getMessages()) {
            shown.add(m.content);
        }
        assertEquals(List.of("Welcome to Company News.", "Quarterly results are out."), shown);
    }
}
