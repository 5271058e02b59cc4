package com.melvenix.android.ui.activity;

import static com.dornemex.eas.eclite.support.net.LocalEmpServer.await;
import static com.dornemex.eas.eclite.support.net.LocalEmpServer.startScreen;
import static com.dornemex.eas.eclite.support.net.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonParser;
import com.melvenix.client.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A post's attachment against the server replacement: tapped in the timeline, it is downloaded to
 * the device as the bytes that were uploaded and, the office suite being absent, a document is
 * handed to a viewer and listed among the downloaded files, a text shown by the app's reader; with
 * the suite (OfficeSuite) and the company's read-only mode, a document opens in the suite, which
 * reads it through the app's client service. A file the server no longer has fails to download.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DownloadAttachmentActivityTest {

    private ServerMain server;

    @Before
    public void start() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void stop() {
        TimelineTest.stop(server);
    }

    /** Opens the download screen from the timeline, where a colleague's post carries the file. */
    private DownloadAttachmentActivity tapAttachment(String fileName, String content) throws Exception {
        DownloadAttachmentActivity download = openAttachment(fileName, content);
        await("the download opened", download::isFinishing);
        return download;
    }

    /** Signs in and opens the download screen of the post's file (null content: one the server no longer has). */
    private DownloadAttachmentActivity openAttachment(String fileName, String content) throws Exception {
        SignedIn.as("13800000001", "alice123");
        String fileId = content == null ? server.store.newId() : server.store.putBlob(content.getBytes(StandardCharsets.UTF_8));
        server.store.add("files", JsonParser.parseString("{id: '" + fileId + "', fileName: '" + fileName + "',"
                + " contentType: 'application/octet-stream', length: " + (content == null ? 20 : content.length()) + ", ownerId: 'p2',"
                + " networkId: 'net1', uploadTime: " + System.currentTimeMillis() + "}").getAsJsonObject());
        server.store.add("statuses", JsonParser.parseString("{id: '" + server.store.newId() + "', userId: 'p2',"
                + " networkId: 'net1', text: 'See"
                + " attached', createdAt: " + System.currentTimeMillis() + ", fileIds: ['" + fileId + "']}")
                .getAsJsonObject());
        TimelineActivity timeline = startScreen(TimelineActivity.class,
                new Intent().putExtra("show_timeline", "friendsTimeline"));
        ArrayList<View> names = new ArrayList<>(); // the name's view, in the attachment slot of the post's row
        await("the post with its attachment", () -> {
            timeline.getWindow().getDecorView().findViewsWithText(names, fileName, View.FIND_VIEWS_WITH_TEXT);
            return !names.isEmpty();
        });
        ((View) names.get(0).getParent()).performClick();
        return startScreen(DownloadAttachmentActivity.class, shadowOf(timeline).getNextStartedActivity());
    }

    @Test
    public void documentIsDownloadedHandedToAViewerAndListed() throws Exception {
        DownloadAttachmentActivity download = tapAttachment("minutes.docx", "Minutes of the weekly meeting");
        Intent view = shadowOf(download).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("Minutes of the weekly meeting", new String(Files.readAllBytes(Paths.get(view.getData()
                .getPath())), StandardCharsets.UTF_8));

        DownloadedAnnexActivity downloaded = startScreen(DownloadedAnnexActivity.class, new Intent());
        await("the file among the downloaded ones", () -> text(downloaded.getWindow().getDecorView())
                .contains("minutes.docx"));
    }

    @Test
    public void documentOpensReadOnlyInTheOfficeSuiteWhichReadsItThroughTheClientService() throws Exception {
        server.store.find("networks", "id", "net1").addProperty("wpsOpenMode", "1"); // the company's setting
        OfficeSuite.install();
        tapAttachment("minutes.doc", "Minutes of the weekly meeting");
        await("the document read by the suite", () -> OfficeSuite.read.size() == 1);
        assertEquals("Minutes of the weekly meeting", new String(OfficeSuite.read.values().iterator().next(),
                StandardCharsets.UTF_8));
        assertEquals("ReadOnly", OfficeSuite.openMode);
    }

    @Test
    public void textIsShownByTheReader() throws Exception {
        DownloadAttachmentActivity download = tapAttachment("agenda.txt", "1. Budget 2. Hiring");
        assertFalse(download.findViewById(R.id.back_video_btn).isShown()); // the video's button
        ReadTxtFileActivity reader = startScreen(ReadTxtFileActivity.class, shadowOf(download).getNextStartedActivity());
        await("the text", () -> text(reader.getWindow().getDecorView()).contains("1. Budget 2. Hiring"));
    }

    @Test
    public void aFileTheServerNoLongerHasSaysTheDownloadFailed() throws Exception {
        DownloadAttachmentActivity download = openAttachment("notes.txt", null);
        TextView progress = (TextView) download.findViewById(R.id.progresstext);
        await("the failure", () -> progress.getText().toString().equals(download.getString(R.string
                .download_fail_retry_load)));
    }
}
