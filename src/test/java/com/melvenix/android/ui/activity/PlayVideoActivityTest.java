package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.melvenix.android.util.FileCrypto;
import com.melvenix.android.util.FileUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A post's video, tapped among its attachments, opens the player on its file; a clip whose file is
 * gone opens it too, with nothing to decrypt. A downloaded clip, kept encrypted, plays from a
 * decrypted copy beside it and stays as it was.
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

    /** A clip as a download keeps it: encrypted with "temp" in the attachments folder. */
    private static File downloaded(String name) throws Exception {
        File clip = new File(FileUtil.attachmentDir, name);
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), "the frames of a short clip".getBytes(StandardCharsets.UTF_8));
        FileCrypto.encryptFile(clip.getPath(), "temp");
        return clip;
    }
}
