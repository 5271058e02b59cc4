/*
 * Tests My files and the file list screens it opens against a fresh server, signed in as the owner
 * of the p1 records. uploads() seeds two uploads in files records and two chat files in messages,
 * one sent by p2. The helpers opened, dropped and downloaded walk a list screen, a long-press
 * removal and a preview download. Each next screen is built with startScreen from the intent the
 * previous one recorded, and checks poll with await until the expected text appears.
 * OfficeSuite.read, once OfficeSuite.install is called, holds the bytes the suite was given.
 */
package com.melvenix.android.ui.activity;

import static com.dornemex.eas.eclite.support.net.LocalEmpServer.await;
import static com.dornemex.eas.eclite.support.net.LocalEmpServer.startScreen;
import static com.dornemex.eas.eclite.support.net.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.ChatSendTest;
import com.dornemex.eas.eclite.ui.ChatSettingActivityTest;
import com.dornemex.eas.eclite.ui.FilePreviewActivity;
import com.dornemex.eas.eclite.ui.FileShareActivity;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.google.gson.JsonParser;
import com.melvenix.client.R;
import com.zenleMex.checkin.activity.KdMyFileListActivity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * My files against the server replacement: the files the person uploaded in a post and in a chat
 * are listed among their uploads (and by kind), one is previewed, kept as a favourite and
 * downloaded, and then listed among their downloads and favourites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MyFileActivityTest {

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

    /** Alice's uploads in posts (budget.xlsx, whiteboard.jpg) and a chat (plan.pdf); Bob's notes.txt in the chat. */
    private void uploads() {
        // putBlob returns the content's id, used as the files record's id so the record leads to
        // the bytes; length 9 is the byte count of the content.
        String budget = server.store.putBlob("Q3 budget".getBytes(StandardCharsets.UTF_8));
        // JsonParser is lenient, so single quotes and unquoted names are accepted; uploadTime now
        // makes this the newest upload.
        server.store.add("files", JsonParser.parseString("{id: '" + budget + "', fileName: 'budget.xlsx', contentType:"
                + " 'application/octet-stream', length: 9, ownerId: 'p1', networkId: 'net1', uploadTime: "
                + System.currentTimeMillis() + "}").getAsJsonObject());
        String plan = server.store.putBlob("Launch plan".getBytes(StandardCharsets.UTF_8));
        // A chat message of type 8 carrying a file: its fileId points at the blob, fromUserId p1
        // makes it the signed-in person's, and size 11 is the content's byte count.
        server.store.add("messages", JsonParser.parseString("{id: 'm9', groupId: 'g1', fromUserId: 'p1', msgType: 8,"
                + " content: 'plan.pdf', fileId: '" + plan + "', param: {name: 'plan.pdf', size: 11}, sendTime:"
                + " '2026-12-02 10:00:00'}").getAsJsonObject());
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // A real 40 by 30 PNG, so the row can decode a thumbnail from it; the record's length is
        // that PNG's byte count.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        String board = server.store.putBlob(picture.toByteArray());
        server.store.add("files", JsonParser.parseString("{id: '" + board + "', fileName: 'whiteboard.jpg',"
                + " contentType: 'image/png', length: " + picture.size() + ", ownerId: 'p1', networkId: 'net1',"
                + " uploadTime: 1796115600000}").getAsJsonObject()); // 2026-12-01, the oldest, listed last
        String notes = server.store.putBlob("Notes".getBytes(StandardCharsets.UTF_8));
        // The same kind of chat file sent by p2, which the uploads list must leave out.
        server.store.add("messages", JsonParser.parseString("{id: 'm10', groupId: 'g1', fromUserId: 'p2', msgType: 8,"
                + " content: 'notes.txt', fileId: '" + notes + "', param: {name: 'notes.txt', size: 5}, sendTime:"
                + " '2026-12-02 11:00:00'}").getAsJsonObject());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, where the list hands its row views on
    public void uploadsAreListedPreviewedAndDownloaded() throws Exception {
        uploads();
        // titleName is the screen's title text, here the My files string resource.
        MyFileActivity files = startScreen(MyFileActivity.class, new Intent().putExtra("titleName",
                RuntimeEnvironment.getApplication().getString(R.string.wodewenjian)));
        // The upload row starts a FileShareActivity, built here from the intent My files recorded.
        files.findViewById(R.id.myfile_upload).performClick();
        FileShareActivity uploads = startScreen(FileShareActivity.class, shadowOf(files).getNextStartedActivity());
        await("the uploads of the post and the chat", () -> text(uploads.getWindow().getDecorView())
                .contains("budget.xlsx") && text(uploads.getWindow().getDecorView()).contains("plan.pdf"));
        // p2's notes.txt is in the same chat but not among p1's uploads.
        assertFalse(text(uploads.getWindow().getDecorView()).contains("notes.txt"));
        ListView list = (ListView) uploads.findViewById(R.id.fileListView);
        // each row shows its own file's icon, the picture its thumbnail, though the list hands row views on
        await("the picture's thumbnail", () -> icon(list, "whiteboard.jpg") != R.drawable.file_img_jpg_big_normal);
        // Rows checked after the thumbnail has loaded still show their own type icons.
        assertEquals(R.drawable.file_icon_pdf_big, icon(list, "plan.pdf"));
        assertEquals(R.drawable.file_icon_xls_big, icon(list, "budget.xlsx"));
        // a picture's row bound before it is laid out loads a thumbnail as wide as an icon, not as the screen
        ImageView fresh = (ImageView) list.getAdapter().getView(position(list, "whiteboard.jpg"), null, list)
                .findViewById(R.id.filType);
        // getCreatedFromResId is -1 once the drawable no longer comes from a resource, that is,
        // once the decoded thumbnail is set.
        await("the thumbnail", () -> shadowOf(fresh.getDrawable()).getCreatedFromResId() == -1);
        // The thumbnail's width is compared with the laid-out icon view of the shown plan.pdf row.
        assertEquals(true, fresh.getDrawable().getIntrinsicWidth()
                <= ChatSettingActivityTest.row(list, "plan.pdf").findViewById(R.id.filType).getWidth());
        // No view is passed; the row's position serves as both position and id.
        list.performItemClick(null, position(list, "plan.pdf"), position(list, "plan.pdf"));

        FilePreviewActivity preview = startScreen(FilePreviewActivity.class,
                shadowOf(uploads).getNextStartedActivity());
        // The preview shows the uploader's name and the sharing counts, one upload and no views.
        await("the uploader and the sharing", () -> text(preview.getWindow().getDecorView()).contains("Alice Chen")
                && text(preview.getWindow().getDecorView()).contains("Uploads: 1, views: 0"));
        preview.findViewById(R.id.btn_collect).performClick();
        // The favourite button's label turns to cancel_collect once the file is kept.
        await("the file kept as a favourite", () -> preview.getString(R.string.cancel_collect)
                .equals(((TextView) preview.findViewById(R.id.btn_collect)).getText().toString()));
        preview.findViewById(R.id.btn_download).performClick();
        // The download button's label turns to open_file once the file is on the device; a later
        // click then opens the file, which the tests using downloaded rely on.
        await("the file on the device", () -> preview.getString(R.string.open_file)
                .equals(((TextView) preview.findViewById(R.id.btn_download)).getText().toString()));

        // My files' download and favourites rows each open their own list screen, both expected to
        // show plan.pdf now.
        files.findViewById(R.id.myfile_download).performClick();
        FileShareActivity downloads = startScreen(FileShareActivity.class, shadowOf(files).getNextStartedActivity());
        await("the file among the downloads", () -> text(downloads.getWindow().getDecorView()).contains("plan.pdf"));
        files.findViewById(R.id.myfile_collection).performClick();
        FileShareActivity favourites = startScreen(FileShareActivity.class, shadowOf(files).getNextStartedActivity());
        await("the file among the favourites", () -> text(favourites.getWindow().getDecorView()).contains("plan.pdf"));
    }

    /** The list's position of the file's row. */
    private static int position(ListView list, String file) {
        // Builds a fresh row view for each position until its text contains the file; the loop has
        // no other end, so callers pass a file the list holds.
        int i = 0;
        while (!text(list.getAdapter().getView(i, null, list)).contains(file)) {
            i++;
        }
        return i;
    }

    /** The drawable resource that the shown row of the file shows as its icon. */
    private static int icon(ListView list, String file) {
        // Unlike position, this reads the row on screen as ChatSettingActivityTest.row finds it,
        // so the icon is the one the list actually shows; -1 means the drawable was not made from
        // a resource.
        return shadowOf(((ImageView) ChatSettingActivityTest.row(list, file).findViewById(R.id.filType)).getDrawable())
                .getCreatedFromResId();
    }

    /**
     * An upload of Alice's deleted from My upload and a download removed from My download, each by a long press: her
     * post's picture, also sent into the chat from My upload, is listed once and leaves her uploads only, so that Bob
     * still sees the post with its picture.
     */
    @Test
    public void anUploadIsDeletedAndADownloadRemoved() throws Exception {
        uploads();
        // Download records for the two chat files, keyed by each message's fileId and personId p1.
        for (String m : new String[] {"m9", "m10"}) { // Alice downloaded plan.pdf and notes.txt
            server.store.add("downloads", JsonParser.parseString("{fileId: '" + Store.str(server.store.find("messages",
                    "id", m), "fileId") + "', personId: 'p1', time: 1}").getAsJsonObject());
        }
        String board = Store.str(server.store.find("files", "fileName", "whiteboard.jpg"), "id");
        // A post by p1 whose fileIds hold the whiteboard picture; the chat message below carries
        // the same file id, so one file is reachable as a post upload and as a chat upload.
        server.store.add("statuses", JsonParser.parseString("{id: 'board', userId: 'p1', networkId: 'net1', text:"
                + " 'Whiteboard from today', fileIds: ['" + board + "'], createdAt: " + System.currentTimeMillis()
                + "}").getAsJsonObject());
        server.store.add("messages", JsonParser.parseString("{id: 'm11', groupId: 'g1', fromUserId: 'p1', msgType: 8,"
                + " content: '[File] whiteboard.jpg', fileId: '" + board + "', param: {file_id: '" + board + "', name:"
                + " 'whiteboard.jpg', size: 4}, sendTime: '2026-12-02 12:00:00'}").getAsJsonObject());
        MyFileActivity files = startScreen(MyFileActivity.class, new Intent().putExtra("titleName", "My files"));
        // Each dropped call names a file that must stay listed, plan.pdf, which also serves as the
        // sign that the list has loaded.
        dropped(files, R.id.myfile_upload, "whiteboard.jpg", "Delete", "plan.pdf");
        dropped(files, R.id.myfile_download, "notes.txt", "Remove", "plan.pdf");

        // Signs in as the other account to view the public timeline.
        SignedIn.as("13800000002", "bob123");
        TimelineActivity timeline = startScreen(TimelineActivity.class,
                new Intent().putExtra("show_timeline", "publicTimeline"));
        ListView posts = (ListView) timeline.findViewById(R.id.listView);
        // row returns null until the post appears, hence the null check before its picture view is
        // asked whether it is shown.
        await("the post with its picture", () -> ChatSettingActivityTest.row(posts, "Whiteboard from today") != null
                && ChatSettingActivityTest.row(posts, "Whiteboard from today")
                        .findViewById(R.id.timeline_item_multi_images).isShown());
    }

    /** Long-presses the file's row in the list that the button opens and touches the menu's action (and OK). */
    private void dropped(MyFileActivity files, int button, String file, String action, String kept) throws Exception {
        // Opening the list waits for the kept file, so the long press lands on a loaded list.
        FileShareActivity list = opened(files, button, kept);
        // touch with true gives the long press that opens the row's popup menu; the menu items are
        // touched with false.
        SignedIn.touch(ChatSettingActivityTest.row((ListView) list.findViewById(R.id.fileListView), file), true);
        ArrayList<View> item = new ArrayList<View>();
        // Finds the menu entry by its text in the latest popup's content; the first match is
        // touched.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewsWithText(item, action, View.FIND_VIEWS_WITH_TEXT);
        SignedIn.touch(item.get(0), false);
        if (action.equals("Delete")) { // the grid's click comes once the press has shown
            // Waits for the confirm dialog by its text, then presses its positive button by touch.
            await("the confirm", () -> SignedIn.dialog("Delete this file?") != null);
            SignedIn.touch(((AlertDialog) SignedIn.dialog("Delete this file?")).getButton(DialogInterface.BUTTON_POSITIVE),
                    false);
            // the row leaves the list on the UI thread, so until then the list and its adapter agree
            ChatSendTest.hold("the deletion", () -> server.store.find("files", "fileName", file).has("docDeleted")
                    && !LocalEmpServer.running("DeleteFileRunnable"));
            // With the record marked docDeleted and no DeleteFileRunnable left running, the list's
            // count and its adapter's count must match.
            ListView rows = (ListView) list.findViewById(R.id.fileListView);
            assertEquals(rows.getCount(), rows.getAdapter().getCount());
        }
        // Gone from the open list first, then from a freshly opened list, so the removal came from
        // the server and not only from the screen.
        await(file + " gone", () -> !text(list.getWindow().getDecorView()).contains(file));
        assertFalse(text(opened(files, button, kept).getWindow().getDecorView()).contains(file));
    }

    private FileShareActivity opened(MyFileActivity files, int button, String kept) throws Exception {
        // Touches My files' button, builds the list screen from the intent it recorded and waits
        // until the kept file shows.
        SignedIn.touch(files.findViewById(button), false);
        FileShareActivity list = startScreen(FileShareActivity.class, shadowOf(files).getNextStartedActivity());
        await(kept, () -> text(list.getWindow().getDecorView()).contains(kept));
        return list;
    }

    /** Alice's upload of the file, previewed from her uploads in My files and downloaded. */
    private FilePreviewActivity downloaded(String fileName, String content) throws Exception {
        // Seeds one upload owned by p1, its length being the content's length, which equals its
        // byte count for these ASCII strings.
        String id = server.store.putBlob(content.getBytes(StandardCharsets.UTF_8));
        server.store.add("files", JsonParser.parseString("{id: '" + id + "', fileName: '" + fileName + "', contentType:"
                + " 'application/octet-stream', length: " + content.length() + ", ownerId: 'p1', networkId: 'net1',"
                + " uploadTime: " + System.currentTimeMillis() + "}").getAsJsonObject());
        MyFileActivity files = startScreen(MyFileActivity.class, new Intent().putExtra("titleName", "My files"));
        files.findViewById(R.id.myfile_upload).performClick();
        FileShareActivity uploads = startScreen(FileShareActivity.class, shadowOf(files).getNextStartedActivity());
        await("the upload", () -> text(uploads.getWindow().getDecorView()).contains(fileName));
        ((ListView) uploads.findViewById(R.id.fileListView)).performItemClick(null, 0, 0);
        // The first row was clicked; its preview is built from the intent the uploads list
        // recorded.
        FilePreviewActivity preview = startScreen(FilePreviewActivity.class, shadowOf(uploads).getNextStartedActivity());
        preview.findViewById(R.id.btn_download).performClick();
        await("the file on the device", () -> preview.getString(R.string.open_file)
                .equals(((TextView) preview.findViewById(R.id.btn_download)).getText().toString()));
        return preview;
    }

    @Test
    public void downloadedTextOpensPlainInTheReader() throws Exception {
        // The returned preview's button already reads open_file, so this second click opens the
        // text reader.
        FilePreviewActivity preview = downloaded("agenda.txt", "1. Budget 2. Hiring");
        preview.findViewById(R.id.btn_download).performClick();
        ReadTxtFileActivity reader = startScreen(ReadTxtFileActivity.class, shadowOf(preview).getNextStartedActivity());
        await("the text", () -> text(reader.getWindow().getDecorView()).contains("1. Budget 2. Hiring"));
    }

    @Test
    public void downloadedDocumentOpensPlainInTheOfficeSuite() throws Exception {
        ShellPreferences2.getInstance().setWpsOpenMode("1"); // the company's read-only mode, as the login keeps it
        // With the suite installed, OfficeSuite.read collects each document it is given to read.
        OfficeSuite.install();
        downloaded("minutes.doc", "Minutes of the weekly meeting").findViewById(R.id.btn_download).performClick();
        // Exactly one document is read, and its bytes decode to the seeded content.
        await("the document read by the suite", () -> OfficeSuite.read.size() == 1);
        assertEquals("Minutes of the weekly meeting", new String(OfficeSuite.read.values().iterator().next(),
                StandardCharsets.UTF_8));
    }

    @Test
    public void downloadedPictureOpensInAViewerThoughTheOfficeSuiteIsInstalled() throws Exception {
        // The suite is installed, yet the picture is expected to go to a chooser wrapping a VIEW
        // intent and not to the suite.
        OfficeSuite.install();
        FilePreviewActivity preview = downloaded("whiteboard.jpg", "Whiteboard of the weekly meeting");
        preview.findViewById(R.id.btn_download).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        // getNextStartedActivity gives null when nothing was started, hence the message.
        assertNotNull("no viewer or chooser started", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_VIEW, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        assertFalse(OfficeSuite.read.keySet().toString().contains("whiteboard"));
    }

    @Test
    public void uploadsAreListedByKind() throws Exception {
        uploads();
        // The by-me list, opened directly with its title string, shows the documents and leaves
        // the picture out.
        KdMyFileListActivity mine = startScreen(KdMyFileListActivity.class, new Intent().putExtra("titleName",
                RuntimeEnvironment.getApplication().getString(R.string.myfile_upload_byme)));
        await("the documents", () -> text(mine.findViewById(R.id.fileListRv)).contains("budget.xlsx")
                && text(mine.findViewById(R.id.fileListRv)).contains("plan.pdf"));
        assertFalse(text(mine.findViewById(R.id.fileListRv)).contains("whiteboard.jpg"));
        // Clicking search_img changes what the recycler lists, awaited through its adapter's
        // count.
        mine.findViewById(R.id.search_img).performClick();
        RecyclerView grid = (RecyclerView) mine.findViewById(R.id.fileListRv);
        await("the one picture between the list's header and footer", () -> grid.getAdapter().getItemCount() == 3);
    }

    /** A light app asks for My files, which it opens with no title: the screen opens and stays. */
    @Test
    public void opensWithoutATitleAsALightAppOpensIt() throws Exception {
        // An explicit intent with no extras, so titleName is absent.
        MyFileActivity files = startScreen(MyFileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFileActivity.class));
        // The screen must not finish itself for want of a title.
        assertFalse(files.isFinishing());
    }
}
