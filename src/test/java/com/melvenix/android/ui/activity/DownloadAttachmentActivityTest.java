package com.melvenix.android.ui.activity;

import static com.dornemex.eas.eclite.support.net.LocalEmpServer.await;
import static com.dornemex.eas.eclite.support.net.LocalEmpServer.startScreen;
import static com.dornemex.eas.eclite.support.net.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonParser;
import com.melvenix.client.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A post's attachment against the server replacement: tapped in the timeline, it is downloaded to
 * the device as the bytes that were uploaded, handed to a viewer (the office suite being absent),
 * and listed among the downloaded files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DownloadAttachmentActivityTest {

    private ServerMain server;

    @Before
    public void start() throws Exception {
        server = ServerMain.start();
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stop() {
        TimelineTest.stop(server);
    }

    @Test
    public void attachmentIsDownloadedOpenedAndListed() throws Exception {
        String report = "Minutes of the weekly meeting";
        String fileId = server.store.putBlob(report.getBytes(StandardCharsets.UTF_8));
        server.store.add("files", JsonParser.parseString("{id: '" + fileId + "', fileName: 'minutes.docx', contentType:"
                + " 'application/octet-stream', length: " + report.length() + ", ownerId: 'p2', networkId: 'net1',"
                + " uploadTime: " + System.currentTimeMillis() + "}").getAsJsonObject());
        server.store.add("statuses", JsonParser.parseString("{id: 's1', userId: 'p2', networkId: 'net1', text: 'Minutes"
                + " attached', createdAt: " + System.currentTimeMillis() + ", fileIds: ['" + fileId + "']}")
                .getAsJsonObject());

        TimelineActivity timeline = startScreen(TimelineActivity.class,
                new Intent().putExtra("show_timeline", "friendsTimeline"));
        await("the post with its attachment", () -> text(timeline.getWindow().getDecorView()).contains("minutes.docx"));
        timeline.findViewById(R.id.attach_layout1).performClick();
        DownloadAttachmentActivity download = startScreen(DownloadAttachmentActivity.class,
                shadowOf(timeline).getNextStartedActivity());
        await("the download handed to a viewer", download::isFinishing);
        Intent view = shadowOf(download).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(report, new String(Files.readAllBytes(Paths.get(view.getData().getPath())), StandardCharsets.UTF_8));

        DownloadedAnnexActivity downloaded = startScreen(DownloadedAnnexActivity.class, new Intent());
        await("the file among the downloaded ones", () -> text(downloaded.getWindow().getDecorView())
                .contains("minutes.docx"));
    }
}
