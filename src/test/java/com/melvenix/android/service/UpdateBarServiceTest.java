/*
 * Starts ServerMain, adds a newer client version record to its store, opens AboutFragment and
 * clicks its check row until an alert with the update title appears. Accepting the offer starts
 * UpdateBarService with the package address; the test builds that service and calls onStartCommand
 * itself. It then checks that the progress notification uses the custom layout, waits for the
 * installer activity, compares the downloaded file with the record's package text, and checks that
 * no notification remains while the service's last content view reads 100 %.
 */
package com.melvenix.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.ui.fragment.AboutFragment;
import com.melvenix.client.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Checking for a new version from the about screen: the server's newest build (one put there after
 * it started) is offered in the update dialog, and downloading it fetches the server's package with
 * the progress notification (up to 100 %), then hands it to the package installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateBarServiceTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newerBuildIsOfferedAndDownloaded() throws Exception {
        // a build put on the server after it started
        JsonObject build = server.store.add("clientVersions", JsonParser.parseString("{\"buildNo\":\"3\","
                + "\"version\":\"1.2\",\"versionCode\":\"3\",\"desc\":\"Check-in signs offline.\",\"fileName\":\"melvenix-1.2.apk\","
                + "\"package\":\"Melvenix 1.2 package\"}").getAsJsonObject());
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's card
        AboutFragment about = LocalEmpServer.startScreen(AboutFragment.class, new Intent(app, AboutFragment.class));
        about.findViewById(R.id.layoutCheck).performClick();
        LocalEmpServer.await("the update dialog", () -> SignedIn.shows(ShadowAlertDialog.getLatestDialog(),
                about.getString(R.string.UMUpdateTitle)));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(SignedIn.text(offer.getWindow().getDecorView()).contains("Check-in signs offline."));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting posts its work to the main looper; idling runs it, so the service start is
        // recorded before the next line reads it.
        shadowOf(Looper.getMainLooper()).idle();

        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(UpdateBarService.class.getName(), download.getComponent().getClassName());
        assertEquals(server.address() + "/res/client/android/melvenix-1.2.apk", download.getStringExtra("address"));
        // Robolectric records started services without running them, so the test creates the
        // service from the recorded intent and calls onStartCommand with start id 1.
        UpdateBarService service = Robolectric.buildService(UpdateBarService.class, download).create().get();
        service.onStartCommand(download, 0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals(R.layout.updata_notification, shadowOf(notifications).getNotification(UpdateBarService.NOTIFICATION_ID)
                .contentView.getLayoutId());

        // The download finishes off the main thread, so the test polls until the installer
        // activity has been started.
        LocalEmpServer.await("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data path is the downloaded file itself, read back to compare its
        // bytes.
        File apk = new File(install.getData().getPath());
        assertEquals(Store.str(build, "package"),
                new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // By now the progress notification is cancelled, yet service.notification still holds its
        // last RemoteViews; applying them to a throwaway FrameLayout inflates a view whose text
        // and bar can be read.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        View progress = service.notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("100%", ((TextView) progress.findViewById(R.id.update_notification_progresstext)).getText().toString());
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.update_notification_progressbar)).getProgress());
    }
}
