package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Writing a post, opened as the home screen's post button opens it: the smile button shows the
 * emotion panel with its pages and dots, and a tapped emotion goes into the post's text.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusNewActivityTest {

    @Test
    public void smileButtonShowsTheEmotionPanel() throws Exception {
        AppSettings.setLogin(true);
        UserPrefs.saveToken("token", "secret");
        StatusNewActivity post = LocalEmpServer.startScreen(StatusNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StatusNewActivity.class));
        assertFalse(post.isFinishing());
        View panel = post.findViewById(R.id.status_new_expression_item_layout);
        assertFalse(panel.isShown());

        post.findViewById(R.id.status_new_act_smile).performClick();
        // on a device the keyboard going away lays the window out again; the panel shows after it
        post.findViewById(R.id.status_new_act_root).requestLayout();
        LocalEmpServer.await("the emotion panel", panel::isShown);

        ViewPager pages = (ViewPager) post.findViewById(R.id.status_new_expression_item_vPager);
        LinearLayout dots = (LinearLayout) post.findViewById(R.id.status_new_expression_item_imageDot);
        assertTrue(pages.getAdapter().getCount() > 0);
        assertEquals(pages.getAdapter().getCount(), dots.getChildCount());

        LocalEmpServer.await("the first page", () -> pages.getChildCount() > 0);
        GridView firstPage = (GridView) pages.getChildAt(0);
        firstPage.performItemClick(null, 0, 0);
        EditText content = (EditText) post.findViewById(R.id.status_new_act_content);
        assertTrue(content.getText().toString(), content.getText().toString().matches("\\[\\S+\\]"));
    }

    /** Another app asks to post with a subject but no text: the new-post screen opens with an empty text box. */
    @Test
    public void sendToWithoutTextOpensAnEmptyPost() throws Exception {
        AppSettings.setLogin(true);
        UserPrefs.saveToken("token", "secret");
        StatusNewActivity post = LocalEmpServer.startScreen(StatusNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StatusNewActivity.class)
                        .setAction(Intent.ACTION_SENDTO).putExtra(Intent.EXTRA_SUBJECT, "Lunch"));
        assertFalse(post.isFinishing());
        assertEquals("", ((EditText) post.findViewById(R.id.status_new_act_content)).getText().toString());
    }
}
