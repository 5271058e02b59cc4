package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An open chat fetches the read list once it has settled: the unread counts of sent messages go
 * to the cache behind the "N unread" label and the chat reloads them; the list's time is kept for
 * the next fetch.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatUnreadCountTest {

    @Test
    public void openChatLoadsUnreadCountsOfSentMessages() throws Exception {
        try (LocalEmpServer server = new LocalEmpServer()) {
            server.answer("ecLite/convers/messageReadList.action", "{\"count\":1,\"msgLastReadUpdateTime\":"
                    + "\"2026-12-14 20:05:00\",\"list\":[{\"groupId\":\"g-read\",\"messageId\":\"m-sent\",\"unreadUserCount\":3}]}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
            intent.putExtra("groupId", "g-read");
            intent.putExtra("userId", "u-peer");
            ChatActivity chat = LocalEmpServer.startScreen(ChatActivity.class, intent);

            LocalEmpServer.await("the unread count", () -> chat.messageAdapter.unreadCounts.containsKey("m-sent"));
            assertEquals(3, chat.messageAdapter.unreadCounts.get("m-sent").intValue());
            assertEquals("2026-12-14 20:05:00", ShellPreferences2.getInstance().getMsgUnreadLastUpdateTime());
        }
    }
}
