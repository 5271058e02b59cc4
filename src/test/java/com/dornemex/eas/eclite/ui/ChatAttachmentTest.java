/*
 * Exercises the chat's picture and file paths through the screens themselves, each test against a
 * fresh server replacement with the first person already signed in. The static helpers chain
 * Android's steps by hand: a tap starts a screen for a result, the test builds that screen from
 * the captured intent and acts on it, then hands its result code and intent back to the screen
 * that started it. So receiveResult calls run from the innermost screen outward. Server state is
 * seeded and read through server.store, and other tests reuse sendPicture, choosePicture and
 * downloaded.
 */
package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.AppMenuNode;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.util.DateUtils2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.ui.activity.MultiImageChooseActivity;
import com.melvenix.android.ui.activity.MultiImageChoosePreviewActivity;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A picture chosen on the picture chooser is uploaded and sent from the chat, the server keeps
 * its bytes and serves them again; the picture's long-press menu keeps it among the favourites,
 * and the conversation's files screen lists it among the pictures, naming its sender, day and time,
 * where a touch on it opens its preview and a touch on a sender's name his files of the conversation,
 * and among the recent files. A colleague's file shows its sender in its preview, also after Reload.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAttachmentTest {

    /**
     * Replaced before each test and stopped after it, so no message or blob carries over between
     * tests.
     */
    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        // Every test starts signed in as the first person; tests that need another reader sign in
        // again later.
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Chooses a picture in the chat's picker and sends it; gives the message the server stored. */
    static JsonObject sendPicture(ChatActivity chat, ServerMain server) throws Exception {
        // Waits for the first stored message whose msgType is "4" and returns it, so it assumes no
        // such message exists before the picture is sent.
        choosePicture(chat);
        LocalEmpServer.await("the stored picture", () -> server.store.find("messages", "msgType", "4") != null);
        return server.store.find("messages", "msgType", "4");
    }

    /** Chooses a picture in the chat's picker and sends it. */
    static void choosePicture(ChatActivity chat) throws Exception {
        // A real 40 by 30 PNG in the cache dir, so the upload sends actual bytes that can be
        // compared with what the server serves.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "harbour.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatMediaMessagesTest.panelItem(chat, R.string.multexpression_item_image).performClick();
        // The panel tap starts the chooser for a result; the captured intent is what the chooser
        // screen is built from.
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        MultiImageChooseActivity chooser = LocalEmpServer.startScreen(MultiImageChooseActivity.class, started.intent);
        // The device's gallery (MediaStore) is empty here: the picture is checked as its grid's box checks it.
        MultiImageChooseActivity.selectedImages.add(new ImageMessage(picture.getAbsolutePath()));
        // The title bar's right button confirms the checked pictures and sets the chooser's
        // result.
        chooser.mTitleBar.getTopRightBtn().performClick();
        // Hands the chooser's result back to the chat as Android would when the chooser finishes;
        // this is what starts the upload and send.
        shadowOf(chat).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @Test
    @Config(qualifiers = "h1600dp") // both file rows shown whole
    public void choosePictureSendFavouriteAndListIt() throws Exception {
        ChatActivity chat = ChatMediaMessagesTest.openChat();

        JsonObject stored = sendPicture(chat, server);
        String msgId = Store.str(stored, "id");
        // The uploaded bytes as the server keeps them, under the fileId of the stored message.
        byte[] uploaded = server.store.blob(Store.str(stored, "fileId"));
        // The stored name is the file name without its extension.
        assertEquals("harbour", Store.str(stored.getAsJsonObject("param"), "name"));
        // Fetches the file over HTTP by message id; the served bytes must equal the stored blob
        // exactly.
        HttpURLConnection get = (HttpURLConnection) new URL(server.address()
                + "/ecLite/convers/getFile.action?msgId=" + msgId).openConnection();
        try (InputStream in = get.getInputStream()) {
            assertArrayEquals(uploaded, in.readAllBytes());
        }

        // Held past the long-press timeout, so the picture's long-press menu opens instead of a
        // preview.
        SignedIn.touch(ChatMediaMessagesTest.shownRow(chat, msgId).findViewById(R.id.chatcontent_image), true);
        boolean tapped = false;
        // Taps the favourite item of the menu that the adapter built. The flag checks that such an
        // item was offered at all.
        for (ShareOtherDialog.ShareItem item : chat.messageAdapter.menuItems) {
            if (item.textRes == R.string.LONGCLICK_MENU_COLLECTION) {
                item.clickListener.onClick(null);
                tapped = true;
            }
        }
        assertEquals(true, tapped);
        // Waits on the very object taken from the store, so this holds once the server adds a
        // stowedBy field to that message.
        LocalEmpServer.await("the favourite", () -> stored.has("stowedBy"));
        LocalEmpServer.await("the favourite toast", () -> chat.getString(R.string.favorite_success)
                .equals(ShadowToast.getTextOfLatestToast()));

        // A second file message in group g1 from p2, dated earlier than the sent picture. The
        // lenient JSON parser accepts the single quotes and bare keys.
        server.store.add("messages", JsonParser.parseString("{id: 'm10', groupId: 'g1', fromUserId: 'p2', msgType: 8,"
                + " content: 'quay.png', fileId: 'f-quay', param: {name: 'quay', ext: 'png', size: '5'},"
                + " sendTime: '2026-11-02 09:30:00'}").getAsJsonObject()); // Bob's older picture in the group
        // Called directly, as the settings button would call it; the settings screen is then built
        // from the started intent.
        chat.openChatSetting("g1", "", false); // the title bar's settings button
        ChatSettingActivity settings = LocalEmpServer.startScreen(ChatSettingActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent);
        settings.findViewById(R.id.chat_search_pic).performClick(); // "Pictures"
        ChatFilesActivity screen = LocalEmpServer.startScreen(ChatFilesActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent);
        assertEquals(2, screen.currentIndex); // the pictures tab
        ListView list = (ListView) screen.findViewById(R.id.fileListView);
        // Two files are expected: the picture just sent and the seeded older one.
        LocalEmpServer.await("the listed pictures", () -> screen.displayFiles.size() == 2);
        assertEquals("Picture", ((TextView) screen.findViewById(R.id.search_img)).getText().toString());
        // The seeded older message is listed first, so header count plus 1 is the row of the
        // picture sent here. getView builds a detached row that is only read and never touched.
        View fileRow = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list); // Bob's older one first
        assertEquals("harbour.png", ((TextView) fileRow.findViewById(R.id.fileName)).getText().toString());
        assertEquals("Alice Chen", ((TextView) fileRow.findViewById(R.id.tv_fileowner)).getText().toString());
        // The stored sendTime is parsed with the same pattern and run through the app's day and
        // time formatters, so the check does not depend on the device's time zone.
        long sent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(Store.str(stored, "sendTime")).getTime();
        assertEquals(DateUtils2.formatDay(sent), ((TextView) fileRow.findViewById(R.id.createTime)).getText().toString());
        assertEquals(DateUtils2.formatHourMinute(sent),
                ((TextView) fileRow.findViewById(R.id.createTimeMin)).getText().toString());
        // The touches below need rows that are laid out on screen, so this waits until both file
        // rows exist as children of the list.
        LocalEmpServer.await("the shown rows", () -> list.getChildCount() > list.getHeaderViewsCount() + 1);
        // the screen of a person's files reads him from the person cache, which the poll's group list fills
        LocalEmpServer.await("Bob in the person cache", () -> Cache.getPersonByWbUserId("p2") != null);
        // The first shown row is the seeded message from p2, so touching its owner name opens that
        // person's files.
        SignedIn.touch(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tv_fileowner), false);
        FileShareActivity bobs = SignedIn.nextScreen(screen, FileShareActivity.class);
        LocalEmpServer.await("Bob's files", () -> !bobs.dirOrFiles.isEmpty());
        assertEquals("Bob Li", bobs.mTitleBar.getTopTitle());
        // Only the message from p2 counts, which shows that the list is filtered by sender.
        assertEquals(1, bobs.dirOrFiles.size()); // his picture, not Alice's
        assertEquals("m10", bobs.dirOrFiles.get(0).fileInfo.messageId);
        assertEquals("quay.png", bobs.dirOrFiles.get(0).fileInfo.fileName); // named and typed as in the chat
        assertEquals(true, bobs.dirOrFiles.get(0).fileInfo.image);
        assertEquals(false, bobs.findViewById(R.id.search_layout).isShown()); // no tabs of its own
        // The second shown row is the picture sent here; touching its name opens its preview.
        SignedIn.touch(list.getChildAt(list.getHeaderViewsCount() + 1).findViewById(R.id.fileName), false);
        FilePreviewActivity preview = SignedIn.nextScreen(screen, FilePreviewActivity.class);
        assertEquals(msgId, ((DocInfo) preview.getIntent().getSerializableExtra("previewfile")).messageId);
        TextView sender = (TextView) preview.findViewById(R.id.file_owner_name);
        LocalEmpServer.await("the sender", () -> "Alice Chen".equals(sender.getText().toString()));
        // The recent tab is expected to hold exactly one file, the picture sent in this test.
        screen.findViewById(R.id.search_recent).performClick();
        LocalEmpServer.await("the recent files", () -> screen.displayFiles.size() == 1);
        assertEquals(msgId, screen.displayFiles.get(0).messageId);
        // The documents tab has nothing to list, so the empty view must show its text.
        screen.findViewById(R.id.search_doc).performClick(); // the group has no documents
        LocalEmpServer.await("the word for no files", () -> SignedIn.shows(screen.findViewById(R.id.fag_nofile_view),
                screen.getString(R.string.file_system_can_shar_one)));
    }

    /** Takes a photo from the chat's panel; gives the preview that the chat opens on it. */
    private static MultiImageChoosePreviewActivity photoPreview(ChatActivity chat) throws Exception {
        // Marks external storage as mounted and grants the camera permission, so the camera panel
        // item leads on to the capture request.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ChatMediaMessagesTest.panelItem(chat, R.string.multexpression_item_camera).performClick();
        ShadowActivity.IntentForResult shooting = shadowOf(chat).getNextStartedActivityForResult();
        // The capture intent's output extra names the file the camera would write. The test writes
        // a PNG there, creating the parent directory first, before returning RESULT_OK.
        File photo = new File(((Uri) shooting.intent.getParcelableExtra("output")).getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) { // the camera writes the photo
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An empty result intent is enough, since the photo sits at the output path and not in the
        // result.
        shadowOf(chat).receiveResult(shooting.intent, Activity.RESULT_OK, new Intent());
        // After the shot, the chat starts the preview for a result, and the returned screen is
        // built from that intent.
        return LocalEmpServer.startScreen(MultiImageChoosePreviewActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent);
    }

    /** The camera's photo written and the shot returned: the path of the picture that the chat's preview shows. */
    private static String shot(ChatActivity chat, View camera) throws Exception {
        // Touched rather than clicked, so the assertion in touch fails if the menu button is not
        // actually on screen.
        SignedIn.touch(camera, false);
        ShadowActivity.IntentForResult shooting = shadowOf(chat).getNextStartedActivityForResult();
        File photo = new File(((Uri) shooting.intent.getParcelableExtra("output")).getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(shooting.intent, Activity.RESULT_OK, new Intent());
        Intent preview = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The preview's source list must start with this shot's own path. Because each shot has a
        // fresh capture intent, a second call catches a preview that repeats the earlier photo.
        assertEquals(photo.getAbsolutePath(), ((List<ImageMessage>) preview.getSerializableExtra("source")).get(0).getThumbUrl());
        return photo.getAbsolutePath();
    }

    /** A public account whose menu has a camera entry, as its subscription opens its chat: each photo taken there is previewed. */
    @Test
    public void eachPhotoFromTheMenusCameraIsTheOnePreviewed() throws Exception {
        PersonDetail news = new PersonDetail();
        news.id = "pub1";
        news.name = "Company News";
        // The menu entry is parsed from JSON. Its android link is what the chat turns into a
        // camera button in the bottom menu.
        news.menu.add(AppMenuNode.parse(new JSONObject("{id: 'c1', type: 'app', name: 'Camera', android: 'cloudhub://local?func=camera'}")));
        ChatActivity chat = LocalEmpServer.startScreen(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatActivity.class).putExtra("userId", "pub1").putExtra("personDetail", news).putExtra("title", "Company News"));
        View camera = null;
        // Keeps the last button labelled Camera among the main menu's buttons; camera stays null
        // if none is found.
        for (Button button : ChatMediaMessagesTest.views(chat.findViewById(R.id.chat_bottom_ll_mainMenu), Button.class)) {
            camera = "Camera".equals(button.getText().toString()) ? button : camera;
        }
        shot(chat, camera);
        shot(chat, camera); // the second photo, not the first again
    }

    @Test
    public void aPhotosPreviewNamesEachBoxOnceBesideIt() throws Exception {
        MultiImageChoosePreviewActivity preview = photoPreview(ChatMediaMessagesTest.openChat());
        int select = 0;
        int original = 0;
        // Counts shown texts that contain each word, so a label repeated beside its box would
        // count twice and fail.
        for (TextView text : ChatMediaMessagesTest.views(preview.getWindow().getDecorView(), TextView.class)) {
            select += text.isShown() && text.getText().toString().contains("Select") ? 1 : 0;
            original += text.isShown() && text.getText().toString().contains("Original") ? 1 : 0;
        }
        assertEquals(1, select);
        assertEquals(1, original);
        // Touching the label alone must tick the box, so the label acts for the box.
        SignedIn.touch(preview.findViewById(R.id.bottom_original_text), false); // the word stands for its box
        assertEquals(true, ((CheckBox) preview.findViewById(R.id.bottom_original_pic)).isChecked());
    }

    @Test
    public void aPictureSentAsOriginalOffersItsOriginalInTheViewer() throws Exception {
        ChatActivity chat = ChatMediaMessagesTest.openChat();
        MultiImageChoosePreviewActivity preview = photoPreview(chat);
        SignedIn.touch(preview.findViewById(R.id.bottom_original_text), false); // "Original picture" ticked
        SignedIn.touch(preview.mTitleBar.getTopRightBtn(), false); // and sent
        // The preview's result goes back to the chat, which then uploads and sends the picture.
        shadowOf(chat).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        LocalEmpServer.await("the stored picture", () -> server.store.find("messages", "msgType", "4") != null);
        String msgId = Store.str(server.store.find("messages", "msgType", "4"), "id");

        // Signing in as the second person opens the same group from the receiving side.
        SignedIn.as("13800000002", "bob123");
        ChatActivity bobs = ChatMediaMessagesTest.openChat();
        // A short touch on the image opens the picture viewer, not the long-press menu.
        SignedIn.touch(ChatMediaMessagesTest.shownRow(bobs, msgId).findViewById(R.id.chatcontent_image), false);
        MultiImagesFrameActivity viewer = SignedIn.nextScreen(bobs, MultiImagesFrameActivity.class);
        TextView original = (TextView) viewer.findViewById(R.id.tv_original);
        // The viewer must show an entry whose text begins with View original, offered because the
        // picture was sent as original.
        assertEquals(true, original.isShown() && original.getText().toString().startsWith("View original("));
    }

    /** The file's row touched and Download touched in its preview, which then offers to open the file. */
    static void downloaded(ChatActivity chat, String msgId) throws Exception {
        // Touches the file row to open its preview, then touches Download. The wait holds until
        // the button's text turns into the open-file text.
        SignedIn.touch(ChatMediaMessagesTest.shownRow(chat, msgId).findViewById(R.id.layout_sharefile), false);
        FilePreviewActivity preview = SignedIn.nextScreen(chat, FilePreviewActivity.class);
        SignedIn.touch(preview.findViewById(R.id.btn_download), false);
        TextView download = (TextView) preview.findViewById(R.id.btn_download);
        LocalEmpServer.await("the file on the device", () -> chat.getString(R.string.open_file).equals(download.getText()
                .toString()));
    }

    /**
     * Alice's PDF of a chat that Carol is not in, sent to Project Team from the My files that its files list's
     * "Upload file" opens, is downloaded by Carol.
     */
    @Test
    public void aFileSentFromMyFilesIsDownloadedByItsReaders() throws Exception {
        // The static helper from PublicAccountConversationsTest prepares the server before the
        // chat opens.
        PublicAccountConversationsTest.uploadedInAChat(server);
        ChatActivity chat = ChatMediaMessagesTest.openChat();
        // openChatSetting is given g1, so the group must be in the cache first.
        LocalEmpServer.await("the group in the cache", () -> Cache.loadGroup("g1") != null);
        chat.openChatSetting("g1", "", false);
        ShadowActivity.IntentForResult setting = shadowOf(chat).getNextStartedActivityForResult();
        ChatSettingActivity settings = LocalEmpServer.startScreen(ChatSettingActivity.class, setting.intent);
        settings.findViewById(R.id.chat_search_file).performClick(); // "Files"
        ShadowActivity.IntentForResult listing = shadowOf(settings).getNextStartedActivityForResult();
        ChatFilesActivity files = LocalEmpServer.startScreen(ChatFilesActivity.class, listing.intent);
        SignedIn.touch(files.findViewById(R.id.tv_uploadfile), false);
        PublicAccountConversationsTest.chosenInMyFiles(files, "plan.pdf");
        // Results go back innermost first: files to settings, then settings to chat. Each screen
        // passes the chosen file outward, and the chat sends it only when the last result arrives.
        shadowOf(settings).receiveResult(listing.intent, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        shadowOf(chat).receiveResult(setting.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        // Matches a message in g1 whose msgType is 8, the type the helper above waits for before
        // downloading.
        Predicate<JsonObject> sent = m -> "g1".equals(Store.str(m, "groupId")) && m.get("msgType").getAsInt() == 8;
        LocalEmpServer.await("the file sent", () -> !server.store.where("messages", sent).isEmpty());
        // The third person signs in and downloads the first matching message from the same group.
        SignedIn.as("13800000003", "carol123");
        downloaded(ChatMediaMessagesTest.openChat(), Store.str(server.store.where("messages", sent).get(0), "id"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aColleaguesFileShowsItsSenderInThePreviewAndAfterReload() throws Exception {
        // putBlob returns the id under which the bytes are kept; the message refers to it both as
        // fileId and as param file_id.
        String notes = server.store.putBlob("Notes".getBytes(StandardCharsets.UTF_8));
        server.store.add("messages", JsonParser.parseString("{id: 'm10', groupId: 'g1', fromUserId: 'p2', msgType: 8,"
                + " content: 'notes.txt', fileId: '" + notes + "', param: {name: 'notes', ext: 'txt', size: '5',"
                + " file_id: '" + notes + "'}, sendTime: '2026-12-02 11:00:00'}").getAsJsonObject());
        ChatActivity chat = ChatMediaMessagesTest.openChat();
        SignedIn.touch(ChatMediaMessagesTest.shownRow(chat, "m10").findViewById(R.id.layout_sharefile), false);

        FilePreviewActivity preview = SignedIn.nextScreen(chat, FilePreviewActivity.class);
        TextView sender = (TextView) preview.findViewById(R.id.file_owner_name);
        // The sender name is filled in after the preview opens, so it is awaited rather than read
        // at once.
        LocalEmpServer.await("the sender", () -> "Bob Li".equals(sender.getText().toString()));
        SignedIn.touch(preview.findViewById(R.id.btn_reload), false);
        // Reload shows the loading dialog until its answer arrives, so the checks below wait for
        // the dialog to close.
        LocalEmpServer.await("the reload's answer", () -> !LoadingDialog.getInstance().isShowing());
        // After Reload, the error view must stay gone and the sender name must still be shown.
        assertEquals(View.GONE, preview.findViewById(R.id.file_preview_error).getVisibility());
        assertEquals("Bob Li", sender.getText().toString());
    }
}
