package com.zenleMex.checkin.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.xuntong.lightapp.runtime.view.NewsWebViewActivity;
import com.dornemex.xuntong.lightapp.runtime.webview.SystemWebView;
import com.google.gson.JsonObject;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.ui.activity.PhotoFilterActivity;
import com.melvenix.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.UUID;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Where no fix comes, the check-in screen offers a sign with a photo: the camera's picture goes
 * through the filter to the picture screen, where the user adds a remark; the picture is
 * uploaded and kept by the server, and the sign carries it and the remark into the day's list and
 * into the records, where it reads as a photo sign.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileSignPictureActivityTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        AppSession.setNetwork(UUID.randomUUID().toString()); // the device's sign store outlives a test here
        server = ServerMain.start();
        MobileCheckInActivityTest.signIn(server, "p1");
        AppSettings.setLastSignDate(System.currentTimeMillis());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.calypso), new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the screen that the intent names, as Android does for a started activity. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void photoSignUploadsThePictureAndListsTheSign() throws Exception {
        shadowOf(MobileCheckInActivityTest.noFix()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the camera writes to the device's storage
        MobileCheckInActivity screen = LocalEmpServer.startScreen(MobileCheckInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInActivity.class));
        screen.findViewById(R.id.ll_checkin).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btn_right).performClick(); // sign with a photo

        // the camera takes the picture into the file the screen gave it
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = new File(screen.getImagePath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult filter = shadowOf(screen).getNextStartedActivityForResult();
        PhotoFilterActivity filterScreen = open(PhotoFilterActivity.class, filter.intent);
        filterScreen.findViewById(R.id.img_save).performClick();
        shadowOf(screen).receiveResult(filter.intent, shadowOf(filterScreen).getResultCode(), shadowOf(filterScreen).getResultIntent());

        ShadowActivity.IntentForResult picture = shadowOf(screen).getNextStartedActivityForResult();
        MobileSignPictureActivity pictureScreen = open(MobileSignPictureActivity.class, picture.intent);
        // the screen takes office staff once the company's sign rule has answered (SignPictureTypeCallback)
        LocalEmpServer.await("the sign rule", () -> pictureScreen.inCompany == 1);
        ((EditText) pictureScreen.findViewById(R.id.et_mobilesign_takepicture)).setText("at the client's door");
        pictureScreen.findViewById(R.id.btn_right).performClick(); // the title bar's submit
        shadowOf(screen).receiveResult(picture.intent, shadowOf(pictureScreen).getResultCode(), shadowOf(pictureScreen).getResultIntent());

        LocalEmpServer.await("the stored sign", () -> server.store.list("signs").size() == 1);
        JsonObject sign = server.store.list("signs").get(0);
        assertEquals("P", Store.str(sign, "clockInType")); // a photo sign, as the day's list reads it
        assertEquals("at the client's door", Store.str(sign, "extraRemark"));
        assertEquals("1", Store.str(sign, "inCompany")); // the company has a check-in point
        String photoId = Store.str(sign, "photoIds").split(",")[0];
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.store.blob(photoId));

        ListView list = (ListView) screen.findViewById(R.id.listView);
        LocalEmpServer.await("the listed sign", () -> list.getAdapter().getItemViewType(0) == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(screen.getString(R.string.mobilesign_checkin_photo), ((TextView) row.findViewById(R.id.tv_signType)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.pic_sign_layout).getVisibility());

        shadowOf(screen).clearNextStartedActivities(); // the screens of the sign
        SignedIn.touch(screen.findViewById(R.id.tv_check_record), false);
        NewsWebViewActivity records = SignedIn.nextScreen(screen, NewsWebViewActivity.class);
        WebView page = (WebView) ((SystemWebView) records.webView).getWebView().getChildAt(0);
        String shown = new String(new URL(shadowOf(page).getLastLoadedUrl()).openStream().readAllBytes(), UTF_8);
        assertTrue(shown, shown.contains("<td>Photo</td><td>at the client's door</td>"));
    }

    /** A photo taken on the remark screen of a sign at a place comes back from the filter saved with its watermark. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is decoded and drawn as on a device
    public void remarkPhotoIsSavedWithThePlacesWatermark() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the camera writes to the device's storage
        MobileSignAddRemarkActivity remark = LocalEmpServer.startScreen(MobileSignAddRemarkActivity.class, new Intent(RuntimeEnvironment
                .getApplication(), MobileSignAddRemarkActivity.class).putExtra("mobile_sign_feature_name", "Client Site"));
        ViewGroup cells = (ViewGroup) remark.findViewById(R.id.capture_sign_layout);
        LocalEmpServer.await("the add cell", () -> cells.getChildCount() > 0);
        ((ViewGroup) cells.getChildAt(0)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(remark).getNextStartedActivityForResult();
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap white = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            white.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(remark).receiveResult(camera.intent, Activity.RESULT_OK, null);

        PhotoFilterActivity filterScreen = open(PhotoFilterActivity.class,
                shadowOf(remark).getNextStartedActivityForResult().intent);
        LocalEmpServer.await("the watermarked photo", () -> shadowOf(filterScreen).getResultIntent() != null);
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        assertTrue(Color.red(saved.getPixel(saved.getWidth() / 2, saved.getHeight() - 2)) < 200); // under the band
    }

    @Test
    public void pictureScreenOpenedWithoutPicturesShowsNone() throws Exception {
        MobileCheckInActivity screen = LocalEmpServer.startScreen(MobileCheckInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInActivity.class));
        MobileSignPictureActivity.start(screen, null, 48); // as the check-in screen does when the filter gives no list
        MobileSignPictureActivity pictureScreen = open(MobileSignPictureActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent);
        assertEquals(1, pictureScreen.attachmentAdapter.getCount()); // the add button alone
        assertEquals(View.GONE, pictureScreen.findViewById(R.id.layout_picsign_size).getVisibility());
    }
}
