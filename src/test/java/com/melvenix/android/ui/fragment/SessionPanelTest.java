package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A direct-message session: the screen shows its title and message list; the attachment button
 * opens the function panel with the addition bar over the input, and Back closes both while the
 * message list stays.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionPanelTest {

    @Test
    public void attachmentPanelOpensWithTheAdditionBarAndCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SessionFragmentActivity.class)
                .putExtra("tid", "t1").putExtra("tne", "Bob Li");
        SessionFragmentActivity screen = LocalEmpServer.startScreen(SessionFragmentActivity.class, intent);
        View list = screen.findViewById(R.id.session_fagact_lv_messages);
        View panel = screen.findViewById(R.id.session_function_item_layout);
        assertEquals("Bob Li", screen.getTitleBar().getTopTitleView().getText().toString());
        assertTrue(list.isShown());

        screen.findViewById(R.id.session_fagact_attachment).performClick();
        // The keyboard that the tap hides gives the window a new layout pass on a device.
        screen.getWindow().getDecorView().requestLayout();
        LocalEmpServer.await("the function panel", () -> panel.isShown());
        assertEquals(View.VISIBLE, screen.additionLayout.getVisibility());
        assertTrue(list.isShown());

        screen.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, screen.additionLayout.getVisibility());
        assertTrue(list.isShown());
        assertTrue(!screen.isFinishing());
    }
}
