package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.melvenix.android.util.FileCrypto;
import com.melvenix.android.util.FileUtil;
import com.melvenix.client.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A post's video, tapped among its attachments, opens the player on its file; a clip whose file is
 * gone opens it too, with nothing to decrypt. A downloaded clip, kept encrypted, plays from a
 * decrypted copy beside it and stays as it was; the copy serves the surface made again when the app
 * comes back, whose time left counts down a second a second, and goes with the screen.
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

    @Test
    public void downloadedClipWithoutExtensionStaysAfterPlaying() throws Exception {
        File clip = downloaded("f1");
        byte[] kept = Files.readAllBytes(clip.toPath());
        Activity post = Robolectric.setupActivity(Activity.class);
        StatusNewActivity.startPlayVideo(post, clip.getPath());
        LocalEmpServer.screen(PlayVideoActivity.class, shadowOf(post).getNextStartedActivity()).pause().stop().destroy();
        assertArrayEquals(kept, Files.readAllBytes(clip.toPath()));
    }

    @Test
    public void downloadedClipPlaysAgainWhenTheAppComesBack() throws Exception {
        File copy = new File(FileUtil.attachmentDir, "f2copy.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(copy.getPath()), new ShadowMediaPlayer.MediaInfo(35000, 0));
        Activity post = Robolectric.setupActivity(Activity.class);
        StatusNewActivity.startPlayVideo(post, downloaded("f2.mp4").getPath());
        ActivityController<PlayVideoActivity> screen = LocalEmpServer.screen(PlayVideoActivity.class,
                shadowOf(post).getNextStartedActivity());
        PlayVideoActivity player = screen.get();
        SurfaceHolder surface = ((SurfaceView) player.findViewById(R.id.play_surfaceView)).getHolder();
        player.surfaceCreated(surface); // the window's surface, as the system hands it over and takes it back
        screen.pause().stop();
        player.surfaceDestroyed(surface);
        screen.restart().start().resume();
        player.surfaceCreated(surface);
        assertTrue("the copy the new player loads", copy.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0:32", ((TextView) player.findViewById(R.id.time_text)).getText().toString());

        screen.pause().stop();
        player.surfaceDestroyed(surface);
        screen.destroy();
        assertFalse("no decrypted copy left", copy.exists());
    }

    /** A clip as a download keeps it: encrypted with "temp" in the attachments folder. */
    private static File downloaded(String name) throws Exception {
        File clip = new File(FileUtil.attachmentDir, name);
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), "the frames of a short clip".getBytes(StandardCharsets.UTF_8));
        FileCrypto.encryptFile(clip.getPath(), "temp");
        return clip;
    }
}
