package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Writing a task: the face button opens the emotion panel and then shows the keyboard icon; a
 * second tap closes the panel and the button shows the face again.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTaskEmotionTest {

    private static int icon(CreateTaskFragment screen) {
        return shadowOf(screen.smileButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void faceButtonOpensAndClosesTheEmotionPanel() throws Exception {
        CreateTaskFragment screen = LocalEmpServer.startScreen(CreateTaskFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateTaskFragment.class));
        View panel = screen.findViewById(R.id.status_new_expression_item_layout);

        screen.smileButton.performClick();
        // The keyboard that the tap hides gives the window a new layout pass on a device.
        screen.getWindow().getDecorView().requestLayout();
        LocalEmpServer.await("the emotion panel", () -> panel.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.status_btn_keyboard_normal, icon(screen));

        screen.smileButton.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(R.drawable.status_btn_face_normal, icon(screen));
    }
}
