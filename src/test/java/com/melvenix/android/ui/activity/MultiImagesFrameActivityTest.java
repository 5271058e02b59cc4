/*
 * Starts the picture screen from the intent that openPicture fires with one path, then checks its
 * first image entry and that its save button shows the action dialog.
 */
package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * One picture opened by its path shows that picture, and "More" on it offers the picture's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiImagesFrameActivityTest {

    @Test
    public void singlePictureIsShownAndItsMenuOpens() {
        // A plain activity is enough to start from; Robolectric records the started intent rather
        // than opening it.
        Activity caller = Robolectric.setupActivity(Activity.class);
        MultiImagesFrameActivity.openPicture(caller, "/sdcard/photos/beach.jpg");
        Intent opened = shadowOf(caller).getNextStartedActivity();
        MultiImagesFrameActivity screen = LocalEmpServer.startScreen(MultiImagesFrameActivity.class, opened);

        // The path passes unchanged into the first image entry's mUrl.
        assertEquals("/sdcard/photos/beach.jpg", screen.imageList.get(0).mUrl);
        screen.galleryView.saveButton.performClick();
        assertTrue(screen.actionDialog.isShowing());
    }
}
