/*
 * Runs the profile-editing screen under Robolectric against a local server that is started fresh
 * for each test and signed in as the person whose record is p1. The first test renames her through
 * the name dialog and checks both the server record and the locally saved user. It then fakes a
 * gallery pick and a crop, saves, and compares the stored picture bytes and URL before opening the
 * screen again to see the new name. The second test confirms that a one-letter name only raises a
 * toast. setUp must have started the server and signed in before any screen is opened.
 */
package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.client.R;

import java.io.File;
import java.nio.file.Files;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * One's own profile: a new name and a new picture are stored by the server and show again.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserInfoFragmentTest {

    /**
     * Started before each test and stopped after it, so every test begins from the server's
     * starting data.
     */
    private ServerMain server;
    /**
     * The server's record for p1; the tests read its name and photoUrl fields after the screen
     * saves.
     */
    private JsonObject alice;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
        alice = server.store.find("people", "id", "p1");
        // Signs in with the credentials whose profile is p1, before any screen opens, so the
        // screen loads that person.
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so the next setUp starts its own server.
        server.stop();
    }

    /**
     * Builds an explicit Intent for the screen class and starts it through LocalEmpServer; the
     * first test calls it twice to show the saved name survives a fresh open.
     */
    private static UpdateUserInfoFragment open() {
        return LocalEmpServer.startScreen(UpdateUserInfoFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateUserInfoFragment.class));
    }

    @Test
    public void aNewNameAndPictureAreStoredAndShowAgain() throws Exception {
        UpdateUserInfoFragment screen = open();
        assertEquals("Alice Chen", screen.nameText.getText().toString());
        // Tapping the name row opens a dialog whose field is mEditText; its positive button
        // confirms the new name.
        screen.findViewById(R.id.layout_name).performClick();
        screen.mEditText.setText("Alice.C");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server record changes first; the second wait then checks that the locally saved user
        // was updated too.
        LocalEmpServer.await("the new name", () -> "Alice.C".equals(Store.str(alice, "name")));
        LocalEmpServer.await("the name shown", () -> "Alice.C".equals(UserPrefs.getUser().screenName));

        // a picture from the device's gallery, cropped, then saved
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
        // Robolectric's package manager resolves an intent only when told to, so this gallery
        // entry is registered for the pick intent to give the screen a picker to choose.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, gallery);
        screen.findViewById(R.id.layout_pic).performClick();
        // Item 1 of the picture dialog leads to the gallery pick that the screen then starts.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        File picked = File.createTempFile("picked", ".jpg");
        // Five arbitrary bytes; the same five bytes must later come back from the server's blob
        // store.
        Files.write(picked.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // Returns the pick as RESULT_OK with the temp file's URI; the screen answers by starting a
        // crop activity, read next.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        // The crop's output is expected in screen.file, so the test writes the picked bytes there
        // itself before returning an empty RESULT_OK.
        Files.copy(picked.toPath(), screen.file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The title bar's top-right button saves; the screen finishing is taken as the sign that
        // the upload is done.
        screen.getTitleBar().getTopRightBtn().performClick();
        LocalEmpServer.await("the picture stored", screen::isFinishing);
        String url = Store.str(alice, "photoUrl");
        // The photoUrl's id query parameter keys the blob in the server store, and that blob must
        // equal the bytes written above.
        assertArrayEquals(Files.readAllBytes(picked.toPath()),
                server.store.blob(Uri.parse(url).getQueryParameter("id")));
        assertEquals(url, UserPrefs.getUser().profileImageUrl);

        UpdateUserInfoFragment again = open();
        // The fresh screen shows the name in showName, which the server kept from the earlier
        // rename.
        assertEquals("Alice.C", ((TextView) again.findViewById(R.id.showName)).getText().toString());
    }

    /** Alice types a one-letter name and confirms: she is told it is too short and the server keeps her name. */
    @Test
    public void aTooShortNameIsRefused() throws Exception {
        UpdateUserInfoFragment screen = open();
        screen.findViewById(R.id.layout_name).performClick();
        screen.mEditText.setText("A");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // note9 is the too-short message; the test waits until it is the latest toast.
        LocalEmpServer.await("the too-short note",
                () -> screen.getString(R.string.note9).equals(ShadowToast.getTextOfLatestToast()));
        // This wait, labelled with HttpTask, runs before the name check so the check does not
        // follow the toast immediately.
        LocalEmpServer.awaitQuiet("any send of the name", "HttpTask");
        assertEquals("Alice Chen", Store.str(alice, "name"));
    }
}
