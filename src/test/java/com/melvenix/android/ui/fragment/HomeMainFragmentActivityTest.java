/*
 * Starts the home screen in a signed-in state and checks what it shows on opening. It then
 * switches to the colleagues tab and checks the content area again. A login flag and a saved token
 * are set before the screen starts, so it opens as it would after sign-in. Each tab's fragment is
 * looked up by a tag equal to that tab's title string, and the test waits on those lookups because
 * the fragments appear after the screen has started. The grid's titles are read once and reused to
 * find the colleagues tab's position.
 */
package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.model.TabItem;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen, opened after sign-in as the login flow opens it, shows its bottom tabs and the
 * messages tab in its content area; tapping the colleagues tab shows that tab in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMainFragmentActivityTest {

    @Test
    public void homeShowsItsTabsAndTheMessagesTab() throws Exception {
        // Both values are set before startScreen so the home screen opens in the signed-in state
        // that the login flow leaves behind.
        AppSettings.setLogin(true);
        UserPrefs.saveToken("token", "secret");
        HomeMainFragmentActivity home = LocalEmpServer.startScreen(HomeMainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeMainFragmentActivity.class));
        // The messages fragment is added after the activity starts, so the test polls the fragment
        // manager by the tab's title tag until it is there.
        LocalEmpServer.await("the messages tab", () -> home.getSupportFragmentManager()
                .findFragmentByTag(home.getString(R.string.footer_menu_message)) != null);

        GridView tabs = (GridView) home.findViewById(R.id.footer_grid_menu);
        assertTrue(tabs.isShown());
        List<String> titles = new ArrayList<String>();
        // The titles are collected in adapter order, so an index in titles is also the tab's
        // position in the grid.
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            titles.add(((TabItem) tabs.getAdapter().getItem(i)).itemStr);
        }
        // Messages must be the first tab. Colleagues only has to appear somewhere, and a failure
        // message prints the whole title list.
        assertEquals(home.getString(R.string.footer_menu_message), titles.get(0));
        assertTrue(titles.toString(), titles.contains(home.getString(R.string.footer_menu_college)));

        Fragment messages = home.getSupportFragmentManager()
                .findFragmentByTag(home.getString(R.string.footer_menu_message));
        assertTrue(messages instanceof NewMsgFragment);
        View content = home.findViewById(R.id.homemain_content_ly_layout);
        assertNotNull(messages.getView());
        // Comparing by identity checks that the fragment's view sits directly in the content
        // layout, not in some deeper container.
        assertTrue(messages.getView().getParent() == content);
        assertTrue(messages.getView().isShown());
        assertFalse(home.isFinishing());

        // The colleagues tab's list index is passed as its child view, its position and its id.
        int colleagues = titles.indexOf(home.getString(R.string.footer_menu_college));
        tabs.performItemClick(tabs.getChildAt(colleagues), colleagues, colleagues);
        // The switch happens asynchronously, so the wait requires the fragment to exist, to have a
        // view and to be shown.
        LocalEmpServer.await("the colleagues tab", () -> {
            Fragment shown = home.getSupportFragmentManager()
                    .findFragmentByTag(home.getString(R.string.footer_menu_college));
            return shown != null && shown.getView() != null && shown.getView().isShown();
        });
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(
                home.getString(R.string.footer_menu_college)) instanceof XTColleagueFragment);
        // This only checks that the messages view is hidden; it may still be attached.
        assertFalse(messages.getView().isShown());
    }
}
