package com.google.zxing.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.PublicInfoActivity;
import com.dornemex.xuntong.lightapp.runtime.view.NewsWebViewActivity;
import com.google.gson.JsonObject;
import com.melvenix.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A QR code picked from the album is read (native graphics, as the app runs) and acted on: a
 * public account's code opens the account that the server gives for its ticket; a light app's code
 * opens the app at the address the server gives, though the scanner has closed itself; a light
 * app's confirm code and a web sign-in's code open the confirm screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeCameraPreviewActivityTest {

    @Before
    public void answerTheBeep() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static QrCodeCameraPreviewActivity scanFromAlbum(String text) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            com.google.zxing.f.QrCodeHelper.getInstance().encode(text).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        QrCodeCameraPreviewActivity scanner = LocalEmpServer.startScreen(QrCodeCameraPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QrCodeCameraPreviewActivity.class));
        scanner.decodeImage(picture.getPath());
        return scanner;
    }

    @Test
    public void publicAccountCodeOpensTheAccountOfItsTicket() throws Exception {
        ServerMain server = ServerMain.start();
        try {
            SignedIn.as("13800000001", "alice123");
            QrCodeCameraPreviewActivity scanner = scanFromAlbum(server.address() + "/pubacc/qrcode?ticket=pub2");
            LocalEmpServer.await("the account", () -> shadowOf(scanner).peekNextStartedActivity() != null);
            Intent opened = shadowOf(scanner).getNextStartedActivity();
            assertEquals(PublicInfoActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("pub2", opened.getStringExtra("userId"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void lightAppConfirmCodeOpensTheConfirmScreenWithTheServersTicket() throws Exception {
        ServerMain server = ServerMain.start();
        try {
            SignedIn.as("13800000001", "alice123");
            QrCodeCameraPreviewActivity scanner = scanFromAlbum(server.address() + "/lightapp/reports.html?appid=103&mid=10001");
            ScanActivity confirm = SignedIn.nextScreen(scanner, ScanActivity.class);
            JsonObject ticket = server.store.find("tickets", "appId", "103");
            assertEquals(server.address() + "/lightapp/reports.html", confirm.callbackUrl);
            assertEquals(Store.str(ticket, "ticket"), confirm.ticket);
            assertEquals(Store.str(ticket, "token"), confirm.token);
            assertEquals("Reports", ((TextView) confirm.findViewById(R.id.scan_confirm_name)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void webSignInCodeIsTakenAndOpensTheConfirmScreen() throws Exception {
        ServerMain server = ServerMain.start();
        try {
            SignedIn.as("13800000001", "alice123");
            QrCodeCameraPreviewActivity scanner = scanFromAlbum(server.address() + "/qrlogin.do?code=W1");
            ScanActivity confirm = SignedIn.nextScreen(scanner, ScanActivity.class);
            assertEquals(server.address() + "/qrlogin.do?code=W1", confirm.callbackUrl);
            JsonObject login = server.store.find("qrLogins", "personId", "p1");
            assertEquals("W1", Store.str(login.getAsJsonObject("params"), "code"));
            assertEquals("1", Store.str(login.getAsJsonObject("params"), "type"));
        } finally {
            server.stop();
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
