package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.model.FileAttachment;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.io.Serializable;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * An office document downloaded in the protected ("WPS open") mode is kept as it is, for the
 * office suite or the viewer the download screen opens: the viewer gets the document, not
 * ciphertext, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadAttachmentActivityTest {

    @Test
    public void protectedDocumentIsHandedToTheViewerAsItIs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShellPreferences2.getInstance().setWpsOpenMode("1");
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, DownloadAttachmentActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "quarterly report for the second quarter".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String host = ServerConfig.ipAddress;
        int port = ServerConfig.port;
        ServerConfig.ipAddress = "127.0.0.1";
        ServerConfig.port = server.getAddress().getPort();
        try {
            FileAttachment attachment = new FileAttachment();
            attachment.setFileId("f" + System.nanoTime());
            attachment.setFileName("report.docx");
            attachment.setUrl("/docs/report");
            Intent intent = new Intent(app, DownloadAttachmentActivity.class).putExtra("comefrom", "")
                    .putExtra("attachment", (Serializable) attachment).putExtra("timeline_id", "t1");
            DownloadAttachmentActivity screen = Robolectric.buildActivity(DownloadAttachmentActivity.class, intent)
                    .setup().get();

            ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
            long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
            while (!screen.isFinishing()) {
                assertTrue("download screen still open", System.nanoTime() < deadline);
                main.poll(50);
                main.idle();
            }
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(screen.localPath, view.getData().getPath());
            assertEquals("quarterly report for the second quarter", new String(Files.readAllBytes(Paths.get(screen.localPath)), "UTF-8"));
        } finally {
            ServerConfig.ipAddress = host;
            ServerConfig.port = port;
            server.stop(0);
        }
    }
}
