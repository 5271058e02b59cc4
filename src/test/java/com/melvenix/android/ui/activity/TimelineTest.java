/*
 * Runs the timeline screens against a local server whose store each test seeds directly with JSON
 * posts, people and files before opening a screen. The tests drive the UI with clicks and
 * synthesized touches, and poll with await until asynchronous loads land. Setup starts the server
 * and signs in as the first user. Teardown goes through the static stop, which the other
 * timeline-related tests reuse so that pending requests are cancelled before the server goes away.
 * Two helpers support the touches: one repeats a touch until a screen starts, and one touches the
 * on-screen position of given words, which the link test needs. Assertions read both the server's
 * stored records and the rendered view text.
 */
package com.melvenix.android.ui.activity;

import static com.dornemex.eas.eclite.support.net.LocalEmpServer.await;
import static com.dornemex.eas.eclite.support.net.LocalEmpServer.startScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dornemex.eas.eclite.support.net.SignedIn.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.ChatSettingActivityTest;
import com.dornemex.eas.eclite.ui.FileShareActivity;
import com.dornemex.eas.eclite.ui.MessageMarkTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.model.Status;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.ui.fragment.GroupTimelineActivity;
import com.melvenix.android.ui.fragment.MyInfoFragment;
import com.melvenix.android.ui.fragment.TimeLineBodyFragmentActivity;
import com.melvenix.android.ui.fragment.TopicTimelineFragmentActivity;
import com.melvenix.android.ui.fragment.UserInfoFragmentActivity;
import com.melvenix.android.ui.view.SingleImageView;
import com.melvenix.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Supplier;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The timeline against the server replacement: a post written on the new-post screen is stored by
 * the server and leads the company's timeline, and a pull brings a post added since; a group's post
 * is in the group's timeline and the author's; a post's topic link opens the topic's posts, its mention the person's card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TimelineTest {

    private ServerMain server;

    @Before
    public void start() throws Exception {
        server = ServerMain.start();
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stop() {
        stop(server);
    }

    /** Stops the server and drops the requests still under way, as the app's engines outlive a test. */
    public static void stop(ServerMain server) {
        // Both the limited and the default engine are cancelled before the server stops, so
        // nothing queued by one test is sent to, or answered by, the next test's server.
        NetworkManager.getInstance().getLimitedEngine().cancelAll();
        NetworkManager.getInstance().getDefaultEngine().cancelAll();
        server.stop();
    }

    @Test
    public void postLeadsTheTimeline() throws Exception {
        JsonObject earlier = new JsonObject();
        earlier.addProperty("id", server.store.newId());
        earlier.addProperty("userId", "p2");
        earlier.addProperty("networkId", "net1");
        earlier.addProperty("text", "Build 42 is out");
        // Dated 60 seconds back, so the post written below is the newer one and should lead the
        // list.
        earlier.addProperty("createdAt", System.currentTimeMillis() - 60_000);
        server.store.add("statuses", earlier);
        TimelineActivity timeline = startScreen(TimelineActivity.class,
                new Intent().putExtra("show_timeline", "friendsTimeline"));
        timeline.findViewById(R.id.btn_right).performClick();
        // The title bar's right button starts the editor; its intent is captured and launched by
        // hand, since the test runtime does not start activities itself.
        Intent write = shadowOf(timeline).getNextStartedActivity();
        StatusNewActivity post = startScreen(StatusNewActivity.class, write);
        ((EditText) post.findViewById(R.id.status_new_act_content)).setText("Quarterly numbers are in");
        post.findViewById(R.id.btn_right).performClick();

        // Two statuses: the seeded one plus the new one, which is appended and so sits at index 1.
        await("the post on the server", () -> server.store.list("statuses").size() == 2);
        JsonObject stored = server.store.list("statuses").get(1);
        assertEquals("Quarterly numbers are in", Store.str(stored, "text"));
        // p1 is the signed-in user, so the server attributed the post to its sender.
        assertEquals("p1", Store.str(stored, "userId"));
        // A fresh timeline screen is opened, so the order comes from a new load rather than from
        // the first screen's rows.
        TimelineActivity again = startScreen(TimelineActivity.class,
                new Intent().putExtra("show_timeline", "friendsTimeline"));
        await("both posts in the timeline", () -> text(again.getWindow().getDecorView()).contains("Quarterly numbers"));
        String shown = text(again.getWindow().getDecorView());
        // The >= 0 check rules out both indexes being -1; a newer post first means its text comes
        // before the older one's.
        assertTrue(shown, shown.indexOf("Quarterly numbers") >= 0
                && shown.indexOf("Quarterly numbers") < shown.indexOf("Build 42"));
    }

    @Test
    public void aPullOnTheTimelineBringsANewPost() throws Exception {
        TimelineActivity timeline = startScreen(TimelineActivity.class,
                new Intent().putExtra("show_timeline", "publicTimeline"));
        // Both conditions are polled together: no load task is left running and the refresh
        // indicator is idle.
        await("the timeline loaded", () -> !LocalEmpServer.running("TimeLineFragment", "StatusTimelineDao")
                && !((PullToRefreshLayout) timeline.findViewById(R.id.ptr_layout)).isRefreshing()); // a pull waits for it
        // Added only after the first load, so the post can reach the screen only through the pull.
        server.store.add("statuses", JsonParser.parseString("{id: 'new', userId: 'p2', networkId: 'net1',"
                + " text: 'Lunch moved', createdAt: " + System.currentTimeMillis() + "}").getAsJsonObject());
        MessageMarkTest.pull(timeline.findViewById(R.id.listView));
        await("the new post", () -> text(timeline.getWindow().getDecorView()).contains("Lunch moved"));
    }

    @Test
    public void ownNewPostOpensBeforeTheTimelineIsReloaded() throws Exception {
        TimelineActivity timeline = startScreen(TimelineActivity.class,
                new Intent().putExtra("show_timeline", "publicTimeline"));
        // The store starts empty here, so this waits only for the initial load's work to end.
        await("the timeline loaded", () -> !LocalEmpServer.running("TimeLineFragment", "StatusTimelineDao"));
        timeline.findViewById(R.id.btn_right).performClick();
        StatusNewActivity post = startScreen(StatusNewActivity.class, shadowOf(timeline).getNextStartedActivity());
        ((EditText) post.findViewById(R.id.status_new_act_content)).setText("Quarterly numbers are in");
        post.findViewById(R.id.btn_right).performClick();
        // The store was empty, so one record means the sent post.
        await("the post on the server", () -> server.store.list("statuses").size() == 1);

        ListView list = (ListView) timeline.findViewById(R.id.listView);
        // Clicks the first data row on every poll, so the just-sent post must be openable from its
        // row before any reload; the wait ends once a screen has been started.
        await("the sent post opened from its row", () -> {
            // Positions below getHeaderViewsCount() are headers, so this position is the first
            // data row.
            list.performItemClick(null, list.getHeaderViewsCount(), 0);
            return shadowOf(timeline).peekNextStartedActivity() != null;
        });
        // The started screen must be the post's detail screen, not some other screen opened from
        // the row.
        assertEquals(TimeLineBodyFragmentActivity.class.getName(),
                shadowOf(timeline).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void touchOnAPostsTextOrRowOpensItAndOnItsArrowItsMenu() throws Exception {
        // The post carries groupId g1, the group whose timeline opens below.
        server.store.add("statuses", JsonParser.parseString("{id: 'build', userId: 'p2', networkId: 'net1',"
                + " groupId: 'g1', text: 'Build 42 is out', createdAt: " + System.currentTimeMillis() + "}")
                .getAsJsonObject());
        // A group's timeline, which reloads on opening: a company timeline's posts, kept in the app's store, would
        // stand in for the next test's.
        GroupTimelineActivity timeline = startScreen(GroupTimelineActivity.class, new Intent()
                .putExtra("GroupId", "g1").putExtra("GroupName", "Project Team").putExtra("IfNeedRefresh", true));
        ListView list = (ListView) timeline.findViewById(R.id.listView);
        // Also waits for the save task to finish, so the list stops changing before a row is taken
        // from it.
        await("the post", () -> text(list).contains("Build 42")
                && !LocalEmpServer.running("TimeLineFragment", "StatusSaveTask"));
        // The row view is taken once and reused by every touch below, which relies on the list not
        // rebinding it in the meantime.
        View row = list.getChildAt(list.getHeaderViewsCount());

        // The content text and the time are each touched; each must open the detail screen, and
        // getNextStartedActivity consumes that intent so the next iteration's peek starts empty.
        for (int part : new int[] { R.id.timeline_item_tv_content, R.id.timeline_item_tv_time }) {
            SignedIn.touch(row.findViewById(part), false);
            await("the post opened", () -> shadowOf(timeline).peekNextStartedActivity() != null);
            assertEquals(TimeLineBodyFragmentActivity.class.getName(),
                    shadowOf(timeline).getNextStartedActivity().getComponent().getClassName());
        }
        ImageView arrow = (ImageView) row.findViewById(R.id.timeline_item_iv_down);
        // The arrow must have an image, or a user would have nothing to tap.
        assertTrue("the menu arrow drawn", arrow.getDrawable() != null);
        SignedIn.touch(arrow, false);
        // The menu is recognised by one of its entries.
        await("the post's menu", () -> SignedIn.dialog("Convert to task") != null);
    }

    @Test
    public void aRepostShowsItsPostAcrossTheRowAndOpens() throws Exception {
        // The loop below adds two picture ids to fileIds through the object that add returned.
        JsonObject bay = server.store.add("statuses", JsonParser.parseString("{id: 'bay', userId: 'p1', networkId:"
                + " 'net1', text: 'The bay at dawn', fileIds: [], createdAt: " + System.currentTimeMillis() + "}")
                .getAsJsonObject());
        for (int i = 0; i < 2; i++) { // Alice's post of two pictures
            // Each picture is a four-byte blob, matching the length 4 recorded in its file entry.
            String id = server.store.putBlob("JPEG".getBytes(StandardCharsets.UTF_8));
            server.store.add("files", JsonParser.parseString("{id: '" + id + "', fileName: 'bay.jpg', contentType:"
                    + " 'image/jpeg', length: 4, ownerId: 'p1', networkId: 'net1'}").getAsJsonObject());
            bay.getAsJsonArray("fileIds").add(id);
        }
        // A repost in group g1 by p3 that points at the original through retweetId; its own text
        // differs, so its row can be found by it.
        server.store.add("statuses", JsonParser.parseString("{id: 'again', userId: 'p3', networkId: 'net1', groupId:"
                + " 'g1', retweetId: 'bay', text: 'Worth a look', createdAt: " + System.currentTimeMillis() + "}")
                .getAsJsonObject());
        // The group's own screen reloads from the server when it opens, so the seeded posts are
        // fetched rather than read from the app's store.
        GroupTimelineActivity timeline = startScreen(GroupTimelineActivity.class, new Intent() // reloads on opening
                .putExtra("GroupId", "g1").putExtra("GroupName", "Project Team").putExtra("IfNeedRefresh", true));
        ListView posts = (ListView) timeline.findViewById(R.id.listView);
        await("the repost", () -> text(posts).contains("Worth a look"));
        // Waits for the loaders as well as the save task, so the row measured next is in its final
        // layout.
        LocalEmpServer.awaitQuiet("the timeline's loads", "TimeLineFragment", "StatusSaveTask", "CursorLoader");
        // A supplier rather than a stored view, because the repost's row is looked up again after
        // each relayout.
        Supplier<View> row = () -> ChatSettingActivityTest.row(posts, "Worth a look");
        ViewGroup reposted = row.get().findViewById(R.id.timeline_item_ll_child);
        // The reposted block's first child must be exactly as wide as the block itself.
        assertEquals(reposted.getWidth(), reposted.getChildAt(0).getWidth()); // the reposted post across the row

        // Touching the first picture inside the reposted block must open the multi-image viewer.
        assertEquals(MultiImagesFrameActivity.class.getName(), touchUntilOpened(timeline, () -> row.get()
                .findViewById(R.id.timeline_item_ll_child).findViewById(R.id.timeline_item_multi_image_0))
                .getComponent().getClassName());
        TimeLineBodyFragmentActivity repost = startScreen(TimeLineBodyFragmentActivity.class,
                touchUntilOpened(timeline, () -> row.get().findViewById(R.id.timeline_item_tv_content)));
        assertTrue(text(repost.getWindow().getDecorView()).contains("The bay at dawn"));
        // In the detail screen, the reposted block's first child opens the original post, whose
        // serialized Status carries id bay.
        Intent original = touchUntilOpened(repost,
                () -> ((ViewGroup) repost.findViewById(R.id.timeline_item_ll_child)).getChildAt(0));
        assertEquals("bay", ((Status) original.getSerializableExtra("TimelineStatus")).id);
    }

    /** Touches the view until its screen starts another, as a user taps again where a late load lays it out anew. */
    private static Intent touchUntilOpened(Activity screen, Supplier<View> view) throws InterruptedException {
        // Touches only while nothing has started, so one touch never opens two screens; peek
        // leaves the intent queued for getNextStartedActivity below.
        await("a screen opened by the touch", () -> {
            if (shadowOf(screen).peekNextStartedActivity() == null) {
                SignedIn.touch(view.get(), false);
            }
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        return shadowOf(screen).getNextStartedActivity();
    }

    /** A finger on the words where the list's shown post text shows them (a link in it): down and up there. */
    private static void touchWords(ListView list, String words) {
        ShadowLooper.idleMainLooper(); // the rows bound anew by a waiting change of the list
        TextView view = null;
        // The last child whose text contains the words is kept; if none does, view stays null and
        // the offset line throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.timeline_item_tv_content);
            view = text != null && text.getText().toString().contains(words) ? text : view;
        }
        // Aims at the middle of the words: for 16 characters starting at index 5, offset is 5 + 16
        // / 2 = 13.
        int offset = view.getText().toString().indexOf(words) + words.length() / 2;
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // x is the window position plus left padding plus the character's horizontal place in the
        // layout; y is the middle of that character's line, between its top and bottom.
        float x = at[0] + view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = at[1] + view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        // Checked before dispatching, since a hidden view would take no touch and the later link
        // intent would be missing.
        assertTrue("the touched text is shown", view.isShown());
        long down = SystemClock.uptimeMillis();
        // Down and up share the same downTime, so they form one gesture; the 50 ms pause between
        // them keeps it well short of a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the up event posted, such as the click that starts the linked screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the words take their true widths, so a touch finds its link
    public void aPostsTopicOpensItsPostsAndAMentionThePersonsCard() throws Exception {
        // Adds the mentioned person, so the card opened from the mention can load her profile from
        // the server.
        server.store.add("people", JsonParser.parseString("{id: 'p9', networkId: 'net1', departmentId: 'dep3',"
                + " name: 'Dana.Wu', phone: '13800000009', email: 'dana@northwind.example', password: 'dana123',"
                + " jobTitle: 'Designer', admin: false}").getAsJsonObject());
        // trends lists the topic exactly as written between the hashes, slash and question mark
        // included.
        server.store.add("statuses", JsonParser.parseString("{id: 'ship', userId: 'p2', networkId: 'net1', text: 'Ship"
                + " it #Q3/Q4 release?# with @Dana.Wu.', trends: ['Q3/Q4 release?'], createdAt: "
                + System.currentTimeMillis() + "}")
                .getAsJsonObject());
        TimelineActivity timeline = startScreen(TimelineActivity.class,
                new Intent().putExtra("show_timeline", "publicTimeline"));
        ListView list = (ListView) timeline.findViewById(R.id.listView);
        await("the post", () -> text(list).contains("Ship it"));
        // The link touches need the rows in their final layout, so every named load must be quiet
        // first.
        LocalEmpServer.awaitQuiet("the timeline's loads", "TimeLineFragment", "StatusSaveTask", "CursorLoader");

        touchWords(list, "#Q3/Q4 release?#"); // its '/' and '?' are the topic's, not the link's
        Intent link = shadowOf(timeline).getNextStartedActivity();
        // The link is resolved through the package manager, so the check holds whether the intent
        // names the screen directly or only an action.
        assertEquals(TopicTimelineFragmentActivity.class.getName(),
                timeline.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        TopicTimelineFragmentActivity topic = startScreen(TopicTimelineFragmentActivity.class, link);
        await("the topic's posts", () -> text(topic.getWindow().getDecorView()).contains("Ship it"));
        assertTrue(SignedIn.shows(topic.getWindow().getDecorView(), "#Q3/Q4 release?#")); // its title

        touchWords(list, "@Dana.Wu"); // its first '.' is the name's, not a web address's; the last, the sentence's
        // The topic screen was started from the same timeline, so the mention's intent is the next
        // one queued there.
        link = shadowOf(timeline).getNextStartedActivity();
        assertEquals(UserInfoFragmentActivity.class.getName(),
                timeline.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        UserInfoFragmentActivity card = startScreen(UserInfoFragmentActivity.class, link);
        // her profile loaded from the server: the private message button shows and works
        await("Dana's card", () -> card.findViewById(R.id.privateMessageBtn).isShown()
                && card.findViewById(R.id.privateMessageBtn).isEnabled());
        assertTrue(SignedIn.shows(card.getWindow().getDecorView(), "Dana.Wu"));
        // its contact tab, named so, shows her mobile and email and no word of a row she lacks
        assertTrue(SignedIn.shows(card.findViewById(R.id.layout_theme), "Contact"));
        // Touching the tab switches the card to the contact list that is checked next.
        SignedIn.touch(card.findViewById(R.id.layout_theme), false);
        View contacts = card.findViewById(R.id.LinearList);
        await("her contacts", () -> SignedIn.shows(contacts, "13800000009") && SignedIn.shows(contacts, "dana@northwind.example"));
        // None of the labels for phone rows the person lacks may appear.
        for (String word : new String[] {"Tel", "Tel two", "Mobile phone 1", "Mobile phone 2"}) {
            assertFalse(word, SignedIn.shows(contacts, word));
        }
        assertFalse(card.findViewById(R.id.message_text2).isShown()); // one mobile: one "Send SMS" and "Call"
    }

    @Test
    public void postDeletedByItsAuthorLeavesTheTimelineOnRefresh() throws Exception {
        server.store.add("statuses", JsonParser.parseString("{id: 'kept', userId: 'p2', networkId: 'net1',"
                + " text: 'Build 42 is out', createdAt: " + (System.currentTimeMillis() - 60_000) + "}").getAsJsonObject());
        JsonObject gone = server.store.add("statuses", JsonParser.parseString("{id: 'gone', userId: 'p2',"
                + " networkId: 'net1', text: 'Lunch moved', createdAt: " + System.currentTimeMillis() + "}")
                .getAsJsonObject());
        TimelineActivity timeline = startScreen(TimelineActivity.class,
                new Intent().putExtra("show_timeline", "publicTimeline"));
        await("both posts", () -> text(timeline.getWindow().getDecorView()).contains("Lunch moved")
                && !LocalEmpServer.running("TimeLineFragment", "StatusSaveTask"));
        // Changes what the server returns on its next load; the screen keeps showing the post
        // until it refreshes.
        gone.addProperty("deleted", true); // its author deleted it

        timeline.findViewById(R.id.tv_timeline_dongtai).performClick(); // the tab tapped again refreshes it
        await("the deleted post gone", () -> !text(timeline.getWindow().getDecorView()).contains("Lunch moved"));
        // The older post must survive the refresh, so only the deleted post left the list, not the
        // whole list.
        assertTrue(text(timeline.getWindow().getDecorView()).contains("Build 42"));
    }

    /** Of one's twelve posts, the first, scrolled to and deleted from its row's menu: it alone leaves the list. */
    @Test
    public void ownPostDeletedFromAScrolledListLeavesIt() throws Exception {
        // Post i is dated (13 - i) minutes back: post 1 is twelve minutes old and post 12 one
        // minute old, so post 1 sorts last.
        for (int i = 1; i <= 12; i++) {
            server.store.add("statuses", JsonParser.parseString("{id: 's" + i + "', userId: 'p1', networkId: 'net1',"
                    + " text: 'Post " + i + " of twelve', createdAt: " + (System.currentTimeMillis() - 60_000 * (13 - i))
                    + "}").getAsJsonObject());
        }
        MyInfoFragment mine = startScreen(MyInfoFragment.class, new Intent().putExtra("position", 2));
        ListView list = (ListView) mine.findViewById(R.id.userinfo_timeline_lv);
        // Collects the text of every Status item across the adapter, not only the visible rows,
        // separated by '|'; headers and footers are not Status items and are skipped.
        Supplier<String> posts = () -> {
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof Status) {
                    shown.append(((Status) list.getItemAtPosition(i)).getText()).append('|');
                }
            }
            return shown.toString();
        };
        // split drops the trailing empty piece after the last '|', so twelve texts give twelve
        // pieces.
        await("the twelve posts", () -> posts.get().split("\\|").length == 12);
        // Scrolls 300 pixels on each poll until the last item is visible.
        await("the list scrolled to its end, its rows reused", () -> {
            list.scrollListBy(300);
            return list.getLastVisiblePosition() == list.getCount() - 1;
        });
        // The last data position excludes footers; newest first, it holds post 1.
        int last = list.getCount() - list.getFooterViewsCount() - 1;
        assertEquals("Post 1 of twelve", ((Status) list.getItemAtPosition(last)).getText());
        // Child indexes count from the first visible position, so the adapter position is shifted
        // into the list's child coordinates.
        View row = list.getChildAt(last - list.getFirstVisiblePosition());
        SignedIn.touch(row.findViewById(R.id.timeline_item_iv_down), false);
        // The row's menu is found by its Delete entry, and that entry's row is then touched in its
        // list.
        SignedIn.touch(ChatSettingActivityTest.row(SignedIn.dialog("Delete").findViewById(R.id.dialog_lv), "Delete"),
                false);
        await("the post off the list", () -> !posts.get().contains("Post 1 of twelve"));
        // One of twelve gone leaves 11 pieces, so no other post left with it.
        assertEquals(11, posts.get().split("\\|").length);
    }

    @Test
    public void pictureIsUploadedThenPosted() throws Exception {
        StatusNewActivity post = startScreen(StatusNewActivity.class, new Intent());
        // A real 40x30 JPEG in the cache directory, so the upload sends an actual picture.
        File photo = new File(post.getCacheDir(), "whiteboard.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The album choice of the attachment panel's menu, and the album's answer.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Opens the album chooser with a limit of 3 and the editor's attachments; the intent it
        // starts is answered on the next line with the chosen file.
        StatusNewActivity.startMultiImageChooser(post, 3, post.mAttachments);
        ArrayList<ImageMessage> chosen = new ArrayList<ImageMessage>();
        chosen.add(new ImageMessage(photo.getPath()));
        // The extra named result carries the list of chosen images.
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", chosen));
        ((EditText) post.findViewById(R.id.status_new_act_content)).setText("Whiteboard from today");
        post.findViewById(R.id.btn_right).performClick();

        await("the post on the server", () -> !server.store.list("statuses").isEmpty());
        JsonObject stored = server.store.list("statuses").get(0);
        assertEquals("Whiteboard from today", Store.str(stored, "text"));
        // The stored post refers to the uploaded file by its id in fileIds; that file's record
        // must name the sender, p1, as its owner.
        JsonObject file = server.store.find("files", "id", stored.getAsJsonArray("fileIds").get(0).getAsString());
        assertEquals("p1", Store.str(file, "ownerId"));
        assertEquals("image/jpeg", Store.str(file, "contentType"));
        // The server holds a non-empty blob under the file's id.
        assertTrue(server.store.blob(Store.str(file, "id")).length > 0);

        SignedIn.as("13800000002", "bob123"); // a colleague's timeline draws the picture
        TimelineActivity timeline = startScreen(TimelineActivity.class,
                new Intent().putExtra("show_timeline", "publicTimeline"));
        ListView posts = (ListView) timeline.findViewById(R.id.listView);
        await("the post's picture", () -> { // Glide's, or its cross-fade from the placeholder to it
            View row = ChatSettingActivityTest.row(posts, "Whiteboard");
            Drawable drawn = row == null ? null
                    : ((SingleImageView) row.findViewById(R.id.timeline_item_multi_image_0)).getImageView().getDrawable();
            return drawn instanceof GlideDrawable
                    || drawn instanceof TransitionDrawable && ((TransitionDrawable) drawn).getDrawable(1) instanceof GlideDrawable;
        });
        // touched again, as a user does, where the list's late load lays its rows out anew under the finger
        await("the viewer opened by a touch on the picture", () -> {
            // Touches only while nothing has started, for the same reason as in touchUntilOpened.
            if (shadowOf(timeline).peekNextStartedActivity() == null) {
                SignedIn.touch(ChatSettingActivityTest.row(posts, "Whiteboard")
                        .findViewById(R.id.timeline_item_multi_image_0), false);
            }
            return shadowOf(timeline).peekNextStartedActivity() != null;
        });
        MultiImagesFrameActivity viewer = SignedIn.nextScreen(timeline, MultiImagesFrameActivity.class);
        SignedIn.touch(viewer.galleryView.saveButton, false); // "More": the picture's menu
        // The menu counts as shown only once the dialog exists and is showing.
        await("the picture's menu", () -> viewer.actionDialog != null && viewer.actionDialog.isShowing());
        ListView menu = viewer.actionDialog.findViewById(R.id.dialog_lv);
        // The parent of the dialog's list must have a fully opaque background.
        Drawable under = ((View) menu.getParent()).getBackground(); // its rows read apart from the picture
        assertTrue(String.valueOf(under), under != null && under.getOpacity() == PixelFormat.OPAQUE);
        SignedIn.touch(ChatSettingActivityTest.row(menu, "Cancel"), false); // a finger closes the menu first
        await("the menu closed", () -> !viewer.actionDialog.isShowing());
        // Checks the original-size button's label, byte count included, before touching it.
        assertTrue(SignedIn.shows(viewer.galleryView, "View original(651 B)")); // and where a finger finds it:
        SignedIn.touch(viewer.galleryView.originalButton, false);
        // The button hides itself once the original has loaded.
        await("the original loaded from the server", () -> !viewer.galleryView.originalButton.isShown());
        SignedIn.touch(viewer.galleryView.saveButton, false); // "More" again, on the original
        await("the picture's menu again", () -> viewer.actionDialog.isShowing());
        SignedIn.touch(ChatSettingActivityTest.row(viewer.actionDialog.findViewById(R.id.dialog_lv),
                "Add to favorites"), false);
        // Waits until the latest toast carries the expected text.
        await("the favourite kept", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        MyFileActivity files = startScreen(MyFileActivity.class, new Intent().putExtra("titleName", "My files"));
        SignedIn.touch(files.findViewById(R.id.myfile_collection), false);
        // The favourites are reached from the file screen's collection entry, and the picture is
        // listed there by its file name.
        FileShareActivity favourites = SignedIn.nextScreen(files, FileShareActivity.class);
        await("the picture among Bob's favourites", () -> text(favourites.getWindow().getDecorView())
                .contains("whiteboard.jpg"));
    }

    @Test
    public void groupPostIsInTheGroupsTimelineAndTheAuthors() throws Exception {
        // Two posts by p2, one in group g1 and one company-wide, so the group timeline's filtering
        // can be checked both ways.
        server.store.add("statuses", JsonParser.parseString("{id: 'g1s', userId: 'p2', networkId: 'net1',"
                + " groupId: 'g1', text: 'Sprint review at three', createdAt: " + System.currentTimeMillis() + "}")
                .getAsJsonObject());
        server.store.add("statuses", JsonParser.parseString("{id: 'all', userId: 'p2', networkId: 'net1',"
                + " text: 'Company picnic', createdAt: " + System.currentTimeMillis() + "}").getAsJsonObject());
        // As the group list opens it.
        GroupTimelineActivity group = startScreen(GroupTimelineActivity.class, new Intent().putExtra("GroupId", "g1")
                .putExtra("GroupName", "Project Team").putExtra("IfNeedRefresh", true));
        await("the group's post", () -> text(group.getWindow().getDecorView()).contains("Sprint review"));
        // The company-wide post must stay out of the group's timeline.
        assertFalse(text(group.getWindow().getDecorView()).contains("Company picnic"));
        group.findViewById(R.id.btn_right).performClick();
        // The editor is opened from the group screen, and the new post must be stored with groupId
        // g1, as checked below.
        StatusNewActivity post = startScreen(StatusNewActivity.class, shadowOf(group).getNextStartedActivity());
        ((EditText) post.findViewById(R.id.status_new_act_content)).setText("Team lunch on Friday");
        post.findViewById(R.id.btn_right).performClick();
        // Three records: the two seeded posts plus the new one, appended last at index 2.
        await("the post on the server", () -> server.store.list("statuses").size() == 3);
        assertEquals("g1", Store.str(server.store.list("statuses").get(2), "groupId"));

        MyInfoFragment mine = startScreen(MyInfoFragment.class, new Intent().putExtra("position", 2));
        // The author's own timeline, opened with the same position extra as in the deletion test,
        // must list the group post as well.
        await("the post among the author's", () -> text(mine.getWindow().getDecorView()).contains("Team lunch"));
    }
}
