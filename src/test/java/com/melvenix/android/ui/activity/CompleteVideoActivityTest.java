/*
 * Checks that the screen for a just-recorded video, started with a real file path plus time and
 * size extras, lays out its video view and its done button with nonzero height, and that the
 * button's bottom lies within the window. The test writes the file, builds the intent, starts the
 * screen, and runs the main looper before it measures anything.
 */
package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.melvenix.client.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The screen of a video just recorded, opened as the recorder opens it: the video sits above its
 * time, size and buttons, which all show on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CompleteVideoActivityTest {

    @Test
    public void recordedVideoShowsItsButtons() throws Exception {
        // The cache directory gives a path the app can read, so the path extra names a file that
        // really exists.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Writes 64 zero bytes, which matches the "64B" size extra below.
            out.write(new byte[64]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteVideoActivity.class);
        intent.putExtra("THE_PATH_OF_VIDEO", video.getPath());
        intent.putExtra("THE_TIME_OF_VIDEO", "0:02");
        intent.putExtra("THE_SIZE_OF_VIDEO", "64B");
        CompleteVideoActivity screen = LocalEmpServer.startScreen(CompleteVideoActivity.class, intent);
        // Runs the tasks posted to the main thread, including layout, so the heights read below
        // are not still zero.
        shadowOf(Looper.getMainLooper()).idle();
        View done = screen.findViewById(R.id.complete_video_done);
        View root = screen.getWindow().getDecorView();
        // The bottom can be at most the decor view's height, so the button cannot be laid out
        // below the visible window.
        assertTrue(done.getHeight() > 0 && done.getBottom() <= root.getHeight());
        assertTrue(screen.findViewById(R.id.complete_video_view).getHeight() > 0);
    }
}
