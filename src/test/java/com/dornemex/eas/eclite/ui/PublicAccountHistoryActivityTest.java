package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.client.R;

import java.time.Duration;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A public account's messages: its manager sends one as the account from the account's own
 * conversation, the server keeps it as the account's message, and the account's history shows it, also
 * after the manager deleted it from his conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountHistoryActivityTest {

    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The shown view that reads the words, or null. */
    private static View shown(View view, String words) {
        if (view instanceof TextView && view.isShown() && words.contentEquals(((TextView) view).getText())) {
            return view;
        }
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = shown(((ViewGroup) view).getChildAt(i), words);
        }
        return found;
    }

    @Test
    public void theManagersMessageShowsInTheAccountsHistory() throws Exception {
        ChatActivity chat = LocalEmpServer.startScreen(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                        .putExtra("publicId", "pub1").putExtra("groupId", "pub1").putExtra("title", "Company News"));
        chat.inputEditText.setText("Quarterly results are out.");
        chat.sendButton.performClick();
        LocalEmpServer.await("the account's message", () -> server.store.find("publicMessages", "content",
                "Quarterly results are out.") != null);
        JsonObject kept = server.store.find("publicMessages", "content", "Quarterly results are out.");
        assertEquals("pub1", Store.str(kept, "pubaccId"));

        // the manager deletes it from his conversation (long press, Delete, the bar's delete): the account keeps it
        SignedIn.touch(ChatMediaMessagesTest.shownRow(chat, Store.str(kept, "id")).findViewById(R.id.chatcontent_text), true);
        SignedIn.touch(shown(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                chat.getString(R.string.LONGCLICK_MENU_DELETE)), false); // the menu's Delete
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the grid's tap
        SignedIn.touch(chat.findViewById(R.id.rl_forwarding_delete), false);
        LocalEmpServer.await("the message deleted for the manager", () -> kept.has("deletedFor"));
        assertEquals("[\"p1\"]", kept.get("deletedFor").toString());
        assertNull(chat.messageAdapter.findMessageById(Store.str(kept, "id")));

        // the account's history, as the account's page opens it
        PublicAccountHistoryActivity history = LocalEmpServer.startScreen(PublicAccountHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublicAccountHistoryActivity.class)
                        .putExtra("pubaccId", "pub1").putExtra("pubaccName", "Company News"));
        LocalEmpServer.await("the history", () -> history.adapter.getCount() == 1);
        assertEquals("Quarterly results are out.", history.adapter.getMessages().get(0).content);
        assertEquals(Store.str(kept, "id"), history.adapter.getMessages().get(0).msgId);
    }
}
