package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.MessageFileHelper;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.android.ui.activity.MyFileActivity;
import com.melvenix.android.ui.activity.SelectLocationActivity;
import com.melvenix.android.ui.activity.StatusMapActivity;
import com.melvenix.android.ui.vedio.playvedio.PlayVedioActivity;
import com.melvenix.android.ui.vedio.recordvedio.MakevideoBasicActivity;
import com.melvenix.client.R;
import com.zenleMex.checkin.activity.MobileCheckInActivityTest;

import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/**
 * A voice note, a video, a place and a file from "My files" sent from the chat: each is uploaded
 * (or, the file, named) and stored on the server, and when the chat is opened again its row plays
 * the voice note or the video, shows the place on the map or downloads the file. The "+" and emoji
 * buttons open their panel under the messages. A row shows its sender's name above its bubble beside
 * their picture, and a file's name on the card's width. A colleague's rows show the picture (also
 * when sent again from "My files", as a file), the place's map and the video's cover.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp", shadows = ChatMediaMessagesTest.RecordingMediaRecorder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures are decoded from their true bytes
public class ChatMediaMessagesTest {

    /** The recorded sound, as the device's recorder writes it to its output file. */
    static final byte[] VOICE = "#!AMR\n voice of two seconds".getBytes();

    /**
     * The device's recorder: it writes its recording to the output file once started, and one that has been
     * released can't be set up again.
     */
    @Implements(MediaRecorder.class)
    public static class RecordingMediaRecorder extends ShadowMediaRecorder {
        private String output;

        @Override
        @Implementation
        protected void setAudioSource(int source) {
            if (getState() == STATE_RELEASED) {
                throw new IllegalStateException("the recorder was released");
            }
            super.setAudioSource(source);
        }

        @Override
        @Implementation
        protected void setOutputFile(String path) {
            super.setOutputFile(path);
            output = path;
        }

        @Override
        @Implementation
        protected void start() {
            super.start();
            try (FileOutputStream out = new FileOutputStream(output)) {
                out.write(output.endsWith(".mp4") ? film() : VOICE);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A film as the recorder writes it: an MP4 of half a second of AAC sound (8 kHz mono, empty frames). */
    static byte[] film() throws IOException {
        ByteArrayOutputStream adts = new ByteArrayOutputStream();
        for (int i = 0; i < 4; i++) {
            int length = 17; // a 7-byte ADTS header and 10 bytes of frame
            adts.write(new byte[] {(byte) 0xFF, (byte) 0xF1, 0x6C, (byte) (0x40 | length >> 11), (byte) (length >> 3),
                    (byte) ((length & 7) << 5 | 0x1F), (byte) 0xFC});
            adts.write(new byte[10]);
        }
        Movie movie = new Movie();
        movie.addTrack(new AACTrackImpl(new MemoryDataSourceImpl(adts.toByteArray())));
        ByteArrayOutputStream mp4 = new ByteArrayOutputStream();
        new DefaultMp4Builder().build(movie).writeContainer(Channels.newChannel(mp4));
        return mp4.toByteArray();
    }

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** "+" tapped: the cell of the shown panel whose tap area shows the word. */
    static View panelItem(ChatActivity chat, int word) throws InterruptedException {
        chat.findViewById(R.id.chat_bottom_btn_more).performClick();
        LocalEmpServer.await("the panel's cells", () -> chat.findViewById(R.id.session_function_item_padlayout).isShown()
                && !views(chat.findViewById(R.id.session_function_item_vPager), TextView.class).isEmpty());
        for (TextView name : views(chat.findViewById(R.id.session_function_item_vPager), TextView.class)) {
            View cell = (View) name.getParent();
            if (chat.getString(word).equals(name.getText().toString()) && cell.getId() == R.id.ll_btn_item) {
                return cell;
            }
        }
        throw new AssertionError("no panel item " + chat.getString(word));
    }

    static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** Lays the screen out and draws it once. */
    private static void draw(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 320, 480);
        decor.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
    }

    /** The next screen of the type that the app started (the screens started before it passed by). */
    static Intent started(Class<?> type) throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<Intent>();
        LocalEmpServer.await("the " + type.getSimpleName(), () -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            for (; intent != null && next.get() == null; intent = shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity()) {
                next.set(type.getName().equals(intent.getComponent().getClassName()) ? intent : null);
            }
            return next.get() != null;
        });
        return next.get();
    }

    /** The row of the stored message, once the chat shows the server's copy. */
    private static View row(ChatActivity chat, String msgId) throws InterruptedException {
        LocalEmpServer.await("the row of " + msgId, () -> chat.messageAdapter.findMessageById(msgId) != null);
        ChatMessage2 shown = chat.messageAdapter.findMessageById(msgId);
        return chat.messageAdapter.getView(chat.messageAdapter.getMessages().indexOf(shown), null, chat.listView);
    }

    /**
     * The row of the message as the chat's list shows it, whole or from its top where it is taller (scrolled to it),
     * once the chat's loads are done: none running and its rows unchanged for two seconds.
     */
    static View shownRow(ChatActivity chat, String msgId) throws InterruptedException {
        AtomicReference<View> row = new AtomicReference<View>();
        AtomicLong changed = new AtomicLong(SystemClock.uptimeMillis());
        DataSetObserver loads = new DataSetObserver() {
            @Override
            public void onChanged() {
                changed.set(SystemClock.uptimeMillis());
            }
        };
        chat.messageAdapter.registerDataSetObserver(loads);
        LocalEmpServer.await("the shown row of " + msgId, () -> {
            ChatMessage2 message = chat.messageAdapter.findMessageById(msgId);
            int position = chat.messageAdapter.getMessages().indexOf(message) + chat.listView.getHeaderViewsCount();
            View shown = chat.listView.getChildAt(position - chat.listView.getFirstVisiblePosition());
            row.set(message != null && shown != null && !shown.isLayoutRequested() && shown.getTop() >= 0
                    && (shown.getBottom() <= chat.listView.getHeight() || shown.getTop() == 0) ? shown : null);
            if (message != null && row.get() == null) {
                chat.listView.setSelection(position);
            }
            return row.get() != null && !LocalEmpServer.running("TaskManager")
                    && SystemClock.uptimeMillis() - changed.get() > 2000;
        });
        chat.messageAdapter.unregisterDataSetObserver(loads);
        return row.get();
    }

    /** Opens the team's chat as the conversation list does, once its messages show and its input has focus. */
    public static ChatActivity openChat() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("groupId", "g1");
        intent.putExtra("title", "Project Team");
        ChatActivity chat = LocalEmpServer.startScreen(ChatActivity.class, intent);
        // With the push socket down, the app polls the server for changed conversations.
        Robolectric.buildService(GetUnreadService.class, new Intent().putExtra("connected", false)).create()
                .startCommand(0, 1);
        LocalEmpServer.await("the stored messages and the input focused", () -> chat.messageAdapter.findMessageById("m2") != null
                && chat.inputEditText.hasFocus());
        return chat;
    }

    /** A voice note: the hold-to-talk button held down for two seconds; the stored message. */
    private JsonObject sendVoice(ChatActivity chat) throws InterruptedException {
        chat.findViewById(R.id.chat_bottom_btn_keyboard).performClick();
        View talk = chat.findViewById(R.id.chat_bottom_btn_voice_send);
        touch(talk, MotionEvent.ACTION_DOWN);
        long end = System.currentTimeMillis() + 2000;
        LocalEmpServer.await("two seconds of recording", () -> System.currentTimeMillis() > end);
        touch(talk, MotionEvent.ACTION_UP);
        LocalEmpServer.await("the stored voice note", () -> server.store.find("messages", "msgType", "3") != null);
        return server.store.find("messages", "msgType", "3");
    }

    /** A video: filmed for two seconds on the video screen of the "+" panel; the stored message. */
    private JsonObject sendVideo(ChatActivity chat) throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(10, 1, 2, 600000, 30, 640, 480, 3, 12200, 8000, 1, 1));
        panelItem(chat, R.string.multexpression_item_camera_video).performClick();
        ShadowActivity.IntentForResult filming = shadowOf(chat).getNextStartedActivityForResult();
        MakevideoBasicActivity camera = LocalEmpServer.startScreen(MakevideoBasicActivity.class, filming.intent);
        shadowOf((SurfaceView) camera.findViewById(R.id.texture)).getFakeSurfaceHolder()
                .emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 640); // the preview's surface is ready
        LocalEmpServer.await("the camera's picture",
                () -> camera.findViewById(R.id.mengceng).getVisibility() == View.INVISIBLE);
        View shoot = camera.findViewById(R.id.button_startrecode);
        touch(shoot, MotionEvent.ACTION_DOWN);
        long filmed = System.currentTimeMillis() + 2500;
        LocalEmpServer.await("two seconds of film", () -> System.currentTimeMillis() > filmed);
        touch(shoot, MotionEvent.ACTION_UP);
        camera.findViewById(R.id.vedio_send).performClick();
        LocalEmpServer.await("the film", () -> shadowOf(camera).getResultIntent() != null);
        Intent video = shadowOf(camera).getResultIntent();
        ShadowMediaMetadataRetriever.addFrame(video.getStringExtra("VEDIO_PATH"), 1,
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)); // its first frame, as the device decodes it
        shadowOf(chat).receiveResult(filming.intent, shadowOf(camera).getResultCode(), video);
        LocalEmpServer.await("the stored video", () -> server.store.find("messages", "msgType", "20") != null);
        JsonObject film = server.store.find("messages", "msgType", "20");
        assertArrayEquals(Files.readAllBytes(new File(video.getStringExtra("VEDIO_PATH")).toPath()),
                server.store.blob(Store.str(film, "fileId")));
        return film;
    }

    /** A place: the device's fix at the head office, picked on the location screen of the "+" panel. */
    private JsonObject sendPlace(ChatActivity chat) throws Exception {
        MobileCheckInActivityTest.fixAt(31.2304, 121.4737);
        panelItem(chat, R.string.multexpression_item_location).performClick();
        ShadowActivity.IntentForResult picking = shadowOf(chat).getNextStartedActivityForResult();
        SelectLocationActivity picker = LocalEmpServer.startScreen(SelectLocationActivity.class, picking.intent);
        ListView places = (ListView) picker.findViewById(R.id.list_address);
        LocalEmpServer.await("the nearby places", () -> places.getAdapter().getCount() > places.getFooterViewsCount());
        picker.findViewById(R.id.btn_right).performClick();
        draw(picker); // the map's picture is taken as the screen draws
        LocalEmpServer.await("the picked place", () -> shadowOf(picker).getResultIntent() != null);
        shadowOf(chat).receiveResult(picking.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        LocalEmpServer.await("the stored place", () -> server.store.find("messages", "msgType", "11") != null);
        return server.store.find("messages", "msgType", "11");
    }

    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi") // a 480x800 phone
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the words take their true widths
    public void recordVideosNameKeepsClearOfTheNextRow() throws Exception {
        ChatActivity chat = openChat();
        TextView name = (TextView) panelItem(chat, R.string.multexpression_item_camera_video)
                .findViewById(R.id.session_func_item_text);
        LocalEmpServer.await("the panel laid out", () -> name.getHeight() > 0);
        Rect words = new Rect();
        name.getGlobalVisibleRect(words);
        for (ImageView icon : views(chat.findViewById(R.id.session_function_item_vPager), ImageView.class)) {
            Rect shown = new Rect();
            if (icon.getGlobalVisibleRect(shown) && shown.top > words.top) { // the next row's
                assertTrue(words + " over " + shown, shown.top >= words.bottom);
            }
        }
    }

    @Test
    public void plusAndEmojiButtonsOpenThePanelUnderTheMessages() throws Exception {
        ChatActivity chat = openChat();
        View panel = chat.findViewById(R.id.session_function_item_layout);
        View cell = panelItem(chat, R.string.multexpression_item_location);
        assertEquals(1, views(cell, TextView.class).size()); // the cell reads its name alone
        LocalEmpServer.await("the messages above the panel", () -> panel.getHeight() > 0
                && chat.listView.getHeight() > panel.getHeight());
        chat.findViewById(R.id.chat_bottom_btn_face).performClick();
        LocalEmpServer.await("the emotions", () -> chat.findViewById(R.id.epp_emotion).isShown());
        chat.findViewById(R.id.chat_bottom_btn_face).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void voiceVideoPlaceAndFileAreSentStoredAndOpenedAgain() throws Exception {
        ChatActivity chat = openChat();

        JsonObject voice = sendVoice(chat);
        assertEquals(true, voice.get("msgLen").getAsInt() >= 1); // whole seconds held

        JsonObject place = sendPlace(chat);
        assertEquals("1 Harbour Road", Store.str(place.getAsJsonObject("param"), "addressName"));
        String placeId = Store.str(place, "id");
        LocalEmpServer.await("the sent place", () -> chat.messageAdapter.findMessageById(placeId) != null);

        JsonObject film = sendVideo(chat);

        // A file: the person's upload chosen from "My files" on the docs server.
        String planId = server.store.putBlob("Launch plan".getBytes(StandardCharsets.UTF_8));
        server.store.add("files", JsonParser.parseString("{id: '" + planId + "', fileName: 'plan.PDF', length: 11,"
                + " ownerId: 'p1', networkId: 'net1', uploadTime: " + System.currentTimeMillis() + "}")
                .getAsJsonObject());
        panelItem(chat, R.string.multexpression_item_file).performClick();
        ShadowActivity.IntentForResult choosing = shadowOf(chat).getNextStartedActivityForResult();
        MyFileActivity myFiles = LocalEmpServer.startScreen(MyFileActivity.class, choosing.intent);
        myFiles.findViewById(R.id.myfile_upload).performClick();
        ShadowActivity.IntentForResult browsing = shadowOf(myFiles).getNextStartedActivityForResult();
        FileShareActivity uploads = LocalEmpServer.startScreen(FileShareActivity.class, browsing.intent);
        ListView uploaded = (ListView) uploads.findViewById(R.id.fileListView);
        LocalEmpServer.await("the uploads", () -> uploaded.getAdapter().getCount() > uploaded.getFooterViewsCount());
        int films = 0; // the video, uploaded for its message, is listed once
        for (int i = 0; i < uploaded.getAdapter().getCount(); i++) {
            films += SignedIn.text(uploaded.getAdapter().getView(i, null, uploaded))
                    .contains(Store.str(film.getAsJsonObject("param"), "name")) ? 1 : 0;
        }
        assertEquals(1, films);
        uploaded.performItemClick(uploaded.getAdapter().getView(0, null, uploaded), 0, 0);
        uploads.findViewById(R.id.sendFileBtn).performClick();
        shadowOf(myFiles).receiveResult(browsing.intent, shadowOf(uploads).getResultCode(),
                shadowOf(uploads).getResultIntent());
        shadowOf(chat).receiveResult(choosing.intent, shadowOf(myFiles).getResultCode(),
                shadowOf(myFiles).getResultIntent());
        LocalEmpServer.await("the sent file", () -> server.store.find("messages", "msgType", "8") != null);
        JsonObject file = server.store.find("messages", "msgType", "8");
        assertEquals(planId, Store.str(file.getAsJsonObject("param"), "file_id"));
        // the docs server ties the document to the message that carries it (markdocmessgae)
        LocalEmpServer.await("the tied document", () -> server.store.find("docMessages", "fileId", planId) != null);
        assertEquals(Store.str(file, "id"), Store.str(server.store.find("docMessages", "fileId", planId), "messageId"));
        // kept among the favourites from its row's long-press menu, and listed among the chat's documents
        row(chat, Store.str(file, "id")).findViewById(R.id.layout_sharefile).performLongClick();
        for (ShareOtherDialog.ShareItem item : chat.messageAdapter.menuItems) {
            if (item.textRes == R.string.LONGCLICK_MENU_COLLECTION) {
                item.clickListener.onClick(null);
            }
        }
        LocalEmpServer.await("the favourite toast", () -> chat.getString(R.string.favorite_success)
                .equals(ShadowToast.getTextOfLatestToast()));
        ChatFilesActivity documents = LocalEmpServer.startScreen(ChatFilesActivity.class, new Intent(RuntimeEnvironment
                .getApplication(), ChatFilesActivity.class).putExtra("extra_groupid", "g1").putExtra("tab_position", 1));
        LocalEmpServer.await("the listed document", () -> documents.displayFiles.size() == 1);
        assertEquals(Store.str(file, "id"), documents.displayFiles.get(0).messageId);
        assertEquals("plan.PDF", documents.displayFiles.get(0).fileName); // its extension named once

        // The chat opened again: each row opens what was sent.
        ChatActivity again = openChat();
        // the device's player plays what it is given
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        String voiceId = Store.str(voice, "id");
        SignedIn.touch(shownRow(again, voiceId).findViewById(R.id.chatcontent_voice), false);
        LocalEmpServer.await("the voice note playing", () -> again.messageAdapter.findMessageById(voiceId).status == 4);
        assertArrayEquals(server.store.blob(Store.str(voice, "fileId")),
                Files.readAllBytes(new File(MessageFileHelper.getFilePath(voiceId)).toPath()));

        SignedIn.touch(shownRow(again, placeId).findViewById(R.id.address_lable), false);
        StatusMapActivity map = LocalEmpServer.startScreen(StatusMapActivity.class, started(StatusMapActivity.class));
        assertEquals("1 Harbour Road",
                ((TextView) map.findViewById(R.id.accurate_location_information_txt)).getText().toString());
        assertEquals(31.2304, map.getIntent().getDoubleExtra("mLat", 0), 1e-3);

        row(again, Store.str(file, "id")).findViewById(R.id.layout_sharefile).performClick();
        FilePreviewActivity preview = LocalEmpServer.startScreen(FilePreviewActivity.class,
                started(FilePreviewActivity.class));
        preview.findViewById(R.id.btn_download).performClick();
        LocalEmpServer.await("the file on the device", () -> preview.getString(R.string.open_file)
                .equals(((TextView) preview.findViewById(R.id.btn_download)).getText().toString()));
        assertEquals(View.GONE, preview.findViewById(R.id.file_preview_error).getVisibility());

        SignedIn.touch(shownRow(again, Store.str(film, "id")).findViewById(R.id.video_image), false);
        Intent playing = started(PlayVedioActivity.class);
        assertArrayEquals(server.store.blob(Store.str(film, "fileId")),
                Files.readAllBytes(new File(playing.getStringExtra("vedioPath")).toPath()));
    }

    /** A voice note, the chat opened again from a new intent (as a notification does), then another voice note. */
    @Test
    public void aVoiceNoteIsRecordedAfterTheChatIsOpenedAgainFromANewIntent() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("groupId", "g1").putExtra("title", "Project Team");
        ActivityController<ChatActivity> screen = LocalEmpServer.screen(ChatActivity.class, open);
        sendVoice(screen.get());
        screen.newIntent(new Intent(open));
        sendVoice(screen.get());
        LocalEmpServer.await("the second voice note stored",
                () -> server.store.where("messages", m -> "3".equals(Store.str(m, "msgType"))).size() == 2);
    }

    @Test
    public void backOnTheVideoScreenAsksBeforeLeavingTheFilm() throws Exception {
        ChatActivity chat = openChat();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(10, 1, 2, 600000, 30, 640, 480, 3, 12200, 8000, 1, 1));
        panelItem(chat, R.string.multexpression_item_camera_video).performClick();
        MakevideoBasicActivity camera = LocalEmpServer.startScreen(MakevideoBasicActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent);
        shadowOf((SurfaceView) camera.findViewById(R.id.texture)).getFakeSurfaceHolder()
                .emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 640);
        LocalEmpServer.await("the camera's picture",
                () -> camera.findViewById(R.id.mengceng).getVisibility() == View.INVISIBLE);
        touch(camera.findViewById(R.id.button_startrecode), MotionEvent.ACTION_DOWN); // a bit of film
        touch(camera.findViewById(R.id.button_startrecode), MotionEvent.ACTION_UP);
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse("the screen closed without asking", camera.isFinishing());
        assertTrue(SignedIn.shows(ShadowDialog.getLatestDialog(), camera.getString(R.string.exit_record_video)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFileRowShowsTheFileNameOnTheCardsWidth() throws Exception {
        server.store.add("messages", JsonParser.parseString("{id: 'f1', groupId: 'g1', fromUserId: 'p2', msgType: 8,"
                + " content: '[File] Budget review.xlsx', param: {name: 'Budget review.xlsx', ext: 'xlsx', size: '2048'},"
                + " sendTime: '2026-12-01 09:10:00'}").getAsJsonObject());
        ChatActivity chat = openChat();
        TextView name = (TextView) shownRow(chat, "f1").findViewById(R.id.fileName);
        assertEquals("Budget review.xlsx", name.getText().toString());
        assertEquals(1, name.getLineCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theSendersNameAndPictureStandBesideTheirMessage() throws Exception {
        ChatActivity chat = openChat();
        LocalEmpServer.await("the group and Bob's details", () -> chat.messageAdapter.group != null
                && Cache.getPersonDetail("p2") != null);
        chat.inputEditText.setText("Noted"); // the rows shown again, with the group's names
        SignedIn.touch(chat.sendButton, false);
        View bobs = shownRow(chat, "m2");
        // his name's line (a row whose sender wasn't kept asks for his picture alone, SenderPhotoCallback, whose
        // answer may keep him without his name)
        assertEquals(true, bobs.findViewById(R.id.tv_username).isShown());
        Rect name = onScreen(bobs.findViewById(R.id.tv_username));
        Rect photo = onScreen(bobs.findViewById(R.id.photo));
        Rect bubble = onScreen(bobs.findViewById(R.id.layout_chatcontent));
        assertEquals(true, name.bottom <= bubble.top && name.left >= photo.right); // above the bubble, beside the picture
        assertEquals(true, photo.right <= bubble.left && photo.top == name.top); // the picture left of both
        View alices = shownRow(chat, "m1");
        Rect own = onScreen(alices.findViewById(R.id.layout_chatcontent));
        assertEquals(true, onScreen(alices.findViewById(R.id.photo)).left >= own.right); // one's own on the right
    }

    /** Where the view stands on the screen. */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void aColleagueOnAnotherDeviceSeesThePictureVoicePlaceAndVideo() throws Exception {
        ChatActivity chat = openChat();
        String[] sent = {Store.str(ChatAttachmentTest.sendPicture(chat, server), "id"),
                Store.str(sendVoice(chat), "id"), Store.str(sendPlace(chat), "id"), Store.str(sendVideo(chat), "id"), ""};
        PublicAccountConversationsTest.sentFromMyFiles(chat, "harbour.png"); // the picture sent again, as a file
        LocalEmpServer.await("the file", () -> server.store.find("messages", "msgType", "8") != null);
        sent[4] = Store.str(server.store.find("messages", "msgType", "8"), "id");

        SignedIn.as("13800000003", "carol123"); // Carol's own store on her device
        ChatActivity carols = openChat();
        for (String msgId : sent) {
            row(carols, msgId);
        }
        // the picture, the place's map and the picture as a file, loaded from the server's copy into their rows (the
        // placeholders are shapes)
        for (String msgId : new String[] {sent[0], sent[2], sent[4]}) {
            ImageView image = (ImageView) row(carols, msgId).findViewById(R.id.chatcontent_image);
            LocalEmpServer.await("the picture of " + msgId, () -> image.getDrawable() instanceof BitmapDrawable);
        }
        // the video's cover, sent with it (its placeholder is a shape)
        ImageView cover = (ImageView) row(carols, sent[3]).findViewById(R.id.video_image);
        LocalEmpServer.await("the video's cover", () -> cover.getDrawable() instanceof BitmapDrawable);
    }
}
