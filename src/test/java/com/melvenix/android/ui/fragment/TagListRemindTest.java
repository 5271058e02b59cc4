/*
 * Writes one mark into the local tag cache before the list screen starts, then waits until the
 * list holds exactly one data row. It checks that the row shows the remind and delete words. A
 * touch on remind must start the reminder screen, and that screen is created from the intent to
 * check that it stays open and was given the mark.
 */
package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.dao.TagCacheDao;
import com.melvenix.android.model.TagItem;
import com.melvenix.android.ui.activity.SetCalendarActivity;
import com.melvenix.android.ui.activity.TagListActivity;
import com.melvenix.client.R;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The marks list: a kept mark shows as a row whose remind and delete actions read their words; a touch on
 * remind opens the reminder screen for that mark.
 */
@RunWith(RobolectricTestRunner.class)
public class TagListRemindTest {

    @Test
    public void remindButtonOpensTheReminderForTheMark() throws Exception {
        // The mark as the list's last sync with the server kept it.
        TagItem mark = new TagItem(new JSONObject("{\"id\":\"m1\",\"title\":\"Bob Li\",\"titleDesc\":\"Standup at ten\","
                + "\"createTime\":1765700000000,\"updateTime\":1765700000000}"));
        // The mark is stored before the screen starts, so it is already in the cache when the list
        // first loads.
        new TagCacheDao(RuntimeEnvironment.getApplication(), "").saveAll(Collections.singletonList(mark));
        TagListActivity screen = LocalEmpServer.startScreen(TagListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TagListActivity.class));
        ListView list = (ListView) screen.findViewById(R.id.common_listView);
        // Headers and footers are subtracted from the adapter's count, so the await needs exactly
        // one mark row.
        LocalEmpServer.await("the mark's row", () -> list.getAdapter() != null && list.getAdapter().getCount()
                - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);

        // Running pending work lays out the list's children so the row can be found.
        ShadowLooper.idleMainLooper();
        // Child views only cover visible positions, so the mark's position, the header count, is
        // offset by the first visible one; with one header and the top visible, that is child 1.
        View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertTrue(SignedIn.shows(row, screen.getString(R.string.mark_menu_set_calendar)));
        assertTrue(SignedIn.shows(row, screen.getString(R.string.delete)));
        SignedIn.touch(row.findViewById(R.id.tag_notice), false);
        // The touch only records the start; the intent is read here and then used to create the
        // screen.
        Intent remind = shadowOf(screen).getNextStartedActivity();
        assertEquals(SetCalendarActivity.class.getName(), remind.getComponent().getClassName());
        SetCalendarActivity reminder = LocalEmpServer.startScreen(SetCalendarActivity.class, remind);
        assertFalse(reminder.isFinishing());
        // The mark goes along as a serialized TagItem whose tagId is the id from the JSON, m1.
        assertEquals("m1", ((TagItem) remind.getExtras().getSerializable("bundle_key_markinfo")).tagId);
    }
}
