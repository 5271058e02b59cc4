package com.dornemex.eas.eclite.ui.announcement;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.ChatMediaMessagesTest;
import com.melvenix.client.R;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * A group's announcements: its manager publishes one from the editor, the server keeps it, the
 * group's chat shows it in its drop-down, where a touch opens it, and the group's list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementListTest {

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

    private static <T extends Activity> T open(Class<T> screen, String groupId) {
        AnnouncementParams params = new AnnouncementParams();
        params.setGroupId(groupId);
        params.setManager(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra(AnnouncementParams.class.getName(), params);
        return LocalEmpServer.startScreen(screen, intent);
    }

    /** The window that the screen shows over itself holding the view of the id. */
    private static View popup(Activity screen, int id) {
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews()) {
            if (window.findViewById(id) != null) {
                return window;
            }
        }
        return null;
    }

    @Test
    public void aManagerPublishesAndTheGroupListsIt() throws Exception {
        ChatActivity chat = ChatMediaMessagesTest.openChat();
        AnnouncementEditActivity edit = open(AnnouncementEditActivity.class, "g1");
        ((EditText) edit.findViewById(R.id.announcement_title)).setText("Team outing");
        ((EditText) edit.findViewById(R.id.announcement_content)).setText("Friday at five, meet in the lobby.");
        edit.getTitleBar().getTopRightBtn().performClick();
        LocalEmpServer.await("the announcement published", edit::isFinishing);
        assertEquals("Alice Chen", Store.str(server.store.find("notices", "groupId", "g1"), "creator"));
        // the chat shows it in its drop-down, and a touch on it opens it
        LocalEmpServer.await("the chat's drop-down", () -> popup(chat, R.id.quick_create_announcement) != null
                && "Team outing".equals(((TextView) popup(chat, R.id.quick_create_announcement)
                        .findViewById(R.id.announcement_title)).getText().toString()));
        SignedIn.touch(popup(chat, R.id.quick_create_announcement).findViewById(R.id.announcement_title), false);
        SignedIn.nextScreen(chat, AnnouncementDetailActivity.class);

        AnnouncementListActivity screen = open(AnnouncementListActivity.class, "g1");
        LocalEmpServer.await("the notices", () -> screen.adapter.getItemCount() == 1);
        AnnouncementAdapter.AnnouncementViewHolder row = screen.adapter.createItemHolder(null, 0);
        screen.adapter.bindItem(row, 0);
        assertEquals("Team outing", ((TextView) row.itemView.findViewById(R.id.announcement_title)).getText().toString());
        assertEquals("Friday at five, meet in the lobby.",
                ((TextView) row.itemView.findViewById(R.id.announcement_content)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.no_data_view).getVisibility());
    }
}
