package com.google.zxing.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.xuntong.lightapp.runtime.view.NewsWebViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A QR code picked from the album is read (native graphics, as the app runs) and acted on: a
 * public account's code posts its ticket to the open server; a light app's code opens the app
 * at the address the server gives, though the scanner has closed itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeCameraPreviewActivityTest {

    @Before
    public void answerTheBeep() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static void scanFromAlbum(String text) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            com.google.zxing.f.a_2.BM().bU(text).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        QrCodeCameraPreviewActivity scanner = LocalEmpServer.startScreen(QrCodeCameraPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QrCodeCameraPreviewActivity.class));
        scanner.decodeImage(picture.getPath());
    }

    @Test
    public void publicAccountCodePostsItsTicket() throws Exception {
        String endpoint = ShellSession.getInstance().getOpenEndpoint();
        try (LocalEmpServer server = new LocalEmpServer()) {
            ShellSession.getInstance().setOpenEndpoint(HttpRemoter.getUrl(3));
            scanFromAlbum(HttpRemoter.getUrl(3) + "/pubacc/qrcode?ticket=T-42");
            LocalEmpServer.await("the ticket", () -> server.request("/pubacc/pubqrcode") != null);
            assertEquals("/pubacc/pubqrcode ticket=T-42", server.request("/pubacc/pubqrcode"));
        } finally {
            ShellSession.getInstance().setOpenEndpoint(endpoint);
        }
    }

    @Test
    public void lightAppCodeOpensTheAppAfterTheScannerCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String cloud = HttpRemoter.getUrl(2);
        try (LocalEmpServer server = new LocalEmpServer()) {
            HttpRemoter.setCloudUrl(HttpRemoter.getUrl(3));
            server.answer("getLightAppURL.action", "{\"url\":\"http://127.0.0.1/app/101\",\"name\":\"Leave\",\"ticket\":\"tk\"}");
            scanFromAlbum("http://127.0.0.1/qr?yzjfuntion=lightapp&lightappid=101");
            LocalEmpServer.await("the light app", () -> shadowOf(app).peekNextStartedActivity() != null);
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(NewsWebViewActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("http://127.0.0.1/app/101?ticket=tk", opened.getStringExtra("webviewUrl"));
            assertEquals("Leave", opened.getStringExtra("titleName"));
            String asked = URLDecoder.decode(server.request("getLightAppURL.action"), "UTF-8");
            assertTrue(asked, asked.contains("101"));
        } finally {
            HttpRemoter.setCloudUrl(cloud);
        }
    }
}
