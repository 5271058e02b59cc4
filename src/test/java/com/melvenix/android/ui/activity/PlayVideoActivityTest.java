package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A post's video, tapped among its attachments, opens the player on its file; a clip whose file is
 * gone opens it too, with nothing to decrypt.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    @Test
    public void goneClipOpensThePlayer() {
        Activity post = Robolectric.setupActivity(Activity.class);
        StatusNewActivity.startPlayVideo(post, new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.mp4").getPath());
        PlayVideoActivity player = LocalEmpServer.startScreen(PlayVideoActivity.class, shadowOf(post).getNextStartedActivity());
        assertFalse(player.isFinishing());
    }
}
