package com.dornemex.eas.eclite.ui.announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The announcement list of a group: the screen asks the server for the group's notices and lists
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementListTest {

    private static AnnouncementListActivity open(String groupId) {
        AnnouncementParams params = new AnnouncementParams();
        params.setGroupId(groupId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnouncementListActivity.class);
        intent.putExtra(AnnouncementParams.class.getName(), params);
        return LocalEmpServer.startScreen(AnnouncementListActivity.class, intent);
    }

    @Test
    public void groupNoticesAreFetchedAndListed() throws Exception {
        try (LocalEmpServer server = new LocalEmpServer()) {
            server.answer("ecLite/convers/notice/list.action", "[{\"noticeId\":\"n1\",\"title\":\"Outing\","
                    + "\"content\":\"Friday at five\",\"creator\":\"Ann\"},"
                    + "{\"noticeId\":\"n2\",\"title\":\"Rota\",\"content\":\"New rota\",\"creator\":\"Bob\"}]");
            AnnouncementListActivity screen = open("g-team");

            LocalEmpServer.await("the notices", () -> screen.adapter.getItemCount() == 2);
            String sent = server.request("ecLite/convers/notice/list.action");
            assertTrue(sent, sent.contains("\"groupId\":\"g-team\""));
            assertEquals("n2", screen.adapter.lastItemId());
            AnnouncementAdapter.AnnouncementViewHolder row = screen.adapter.createItemHolder(null, 0);
            screen.adapter.bindItem(row, 0);
            assertEquals("Outing", ((TextView) row.itemView.findViewById(R.id.announcement_title)).getText().toString());
            assertEquals("Friday at five",
                    ((TextView) row.itemView.findViewById(R.id.announcement_content)).getText().toString());
            assertEquals(View.GONE, screen.findViewById(R.id.no_data_view).getVisibility());
        }
    }
}
