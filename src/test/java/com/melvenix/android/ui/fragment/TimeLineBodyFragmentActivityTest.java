/*
 * Each test starts a server and signs in as the first account, then adds posts and comments
 * straight to the store through post() and JSON objects. It opens the post's screen, the inbox or
 * the favourites with startScreen and drives them through tap(), write(), pick() and choose().
 * tap() clicks an action in the bar below the post's list. write() also sends text from the editor
 * that opens. pick() opens the post's menu, and choose() taps an entry of the latest dialog's
 * list. Results are awaited as changes in the store or in the shown text. The class-wide tall
 * screen lets more rows be laid out at once.
 */
package com.melvenix.android.ui.fragment;

import static com.dornemex.eas.eclite.support.net.LocalEmpServer.await;
import static com.dornemex.eas.eclite.support.net.LocalEmpServer.startScreen;
import static com.dornemex.eas.eclite.support.net.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.ChatSettingActivityTest;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;
import com.dornemex.eas.eclite.ui.announcement.AnnouncementListTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.ui.activity.ForwardingSelectActivity;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.android.ui.activity.TimelineTest;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A post's screen against the server replacement: a comment, a repost, a like and a favourite made
 * there are stored and show, and its author deletes it; the inbox shows the comments on one's posts
 * and the posts that mention one. One deletes one's own comment, sees the post's reposts and takes
 * back one's favourite. A comment's picture is sent, shows in its row and opens the viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TimeLineBodyFragmentActivityTest {

    /**
     * The running server; tests both seed its store and check what the client wrote there.
     */
    private ServerMain server;

    @Before
    public void start() throws Exception {
        server = ServerMain.start();
        // The signed-in account is p1, the id that the likes, favourites and comments are checked
        // against.
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stop() {
        // Teardown is shared with another test class that stops the same kind of server.
        TimelineTest.stop(server);
    }

    /**
     * Builds a post for the given author in network net1, stamped with the current time and a new
     * store id. It returns the store's add result, which tests read for its id or extend with more
     * fields.
     */
    private JsonObject post(String userId, String text) {
        JsonObject s = new JsonObject();
        s.addProperty("id", server.store.newId());
        s.addProperty("userId", userId);
        s.addProperty("networkId", "net1");
        s.addProperty("text", text);
        s.addProperty("createdAt", System.currentTimeMillis());
        return server.store.add("statuses", s);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the share question is drawn as on a device
    public void commentRepostLikeFavouriteThenDelete() throws Exception {
        // Posted by the signed-in account, so the final Delete acts on one's own post.
        String id = Store.str(post("p1", "Offsite agenda is ready"), "id");
        TimeLineBodyFragmentActivity body = startScreen(TimeLineBodyFragmentActivity.class,
                new Intent().putExtra("TimelineStatusId", id));
        // A non-null status shows that the post was loaded from the server.
        await("the post", () -> body.status != null);

        write(body, R.id.timeline_item_footer_rl_comment, "Rooms are booked");
        await("the comment on the server", () -> !server.store.list("comments").isEmpty());
        // The repost editor offers to reply to the author as well, which the checkbox text names.
        CheckBox reply = write(body, R.id.timeline_item_footer_rl_relay, "Please read before Friday")
                .findViewById(R.id.status_new_checkbox);
        assertEquals("Reply to Alice Chen", reply.getText().toString());
        // The repost is the second status, and its retweetId points back to the first.
        await("the repost on the server", () -> server.store.list("statuses").size() == 2);
        assertEquals(id, Store.str(server.store.list("statuses").get(1), "retweetId"));
        tap(body, R.id.timeline_item_footer_rl_like);
        // Store.str gives the liked list as text, so contains checks for the id inside it.
        await("the like on the server", () -> Store.str(server.store.list("statuses").get(0), "likedBy")
                .contains("p1"));
        pick(body, "Add to favorites");
        await("the favourite on the server", () -> Store.str(server.store.list("statuses").get(0), "favoritedBy")
                .contains("p1"));
        pick(body, "Share to a chat"); // to two colleagues ticked under "Contacts": one copy each
        ForwardingSelectActivity chats = SignedIn.nextScreen(body, ForwardingSelectActivity.class);
        SignedIn.touch(chats.findViewById(R.id.forwarding_contacts), false);
        PersonContactsSelectActivity picker = SignedIn.nextScreen(chats, PersonContactsSelectActivity.class);
        SignedIn.touch(picker.findViewById(R.id.search_open), false);
        EditText field = (EditText) picker.findViewById(R.id.idSearchInput);
        // A tick empties the search field, so each name is typed and entered again and its row is
        // awaited before it is ticked.
        for (String name : new String[] {"Bob Li", "Carol Wang"}) { // a tick empties the search field
            field.setText(name);
            SignedIn.enter(field);
            ListView found = (ListView) picker.findViewById(R.id.search_list_view);
            await(name + " found", () -> ChatSettingActivityTest.row(found, name) != null);
            SignedIn.touch(ChatSettingActivityTest.row(found, name).findViewById(R.id.TextName), false);
        }
        SignedIn.touch(picker.findViewById(R.id.confirm_btn), false);
        // The question names both people joined by the separator shown.
        Dialog question = SignedIn.dialog("Send to Bob Li、Carol Wang"); // on its panel, their avatars above its buttons
        assertEquals(0, AnnouncementListTest.seeThrough(question.getWindow().getDecorView()));
        // The avatar's bottom must not pass the left button's top, so the avatars stay above the
        // buttons.
        assertTrue(question.findViewById(R.id.message_item_iv_photo2).getBottom()
                <= question.findViewById(R.id.mydialog_btn_left).getTop());
        SignedIn.touch(question.findViewById(R.id.mydialog_btn_right), false);
        // Each person gets a chat whose members list is exactly the sender and that person, and
        // each such chat must hold exactly one message.
        for (String other : new String[] {"p2", "p3"}) { // their own single chats, one copy in each
            await("the chat with " + other, () -> server.store.find("groups", "members", "[\"p1\",\"" + other + "\"]") != null);
            String chat = Store.str(server.store.find("groups", "members", "[\"p1\",\"" + other + "\"]"), "id");
            await("its copy", () -> server.store.where("messages", m -> chat.equals(Store.str(m, "groupId"))).size() == 1);
        }

        // A refresh reloads the comments from the server so the new one shows.
        pick(body, "Refresh");
        await("the comment on the post's screen", () -> text(body.commentList).contains("Rooms are booked"));
        MyInfoFragment favourites = startScreen(MyInfoFragment.class, new Intent().putExtra("position", 4));
        await("the post among the favourites", () -> text(favourites.getWindow().getDecorView())
                .contains("Offsite agenda"));
        pick(body, "Delete");
        // Deleting leaves the status in the store and adds a deleted field, which is what the
        // await looks for.
        await("the post deleted on the server", () -> server.store.list("statuses").get(0).has("deleted"));
    }

    @Test
    public void commentsPictureIsSentAndOpensTheViewer() throws Exception {
        String id = Store.str(post("p2", "Offsite agenda is ready"), "id");
        TimeLineBodyFragmentActivity body = startScreen(TimeLineBodyFragmentActivity.class,
                new Intent().putExtra("TimelineStatusId", id));
        await("the post", () -> body.status != null);
        // The grandparent of the pull layout holds the list and, as its second child, the bar
        // below it.
        ViewGroup page = (ViewGroup) body.findViewById(R.id.ptr_layout).getParent().getParent();
        SignedIn.touch(page.getChildAt(1).findViewById(R.id.timeline_item_footer_rl_comment), false);
        StatusNewActivity editor = SignedIn.nextScreen(body, StatusNewActivity.class);
        SignedIn.touch(editor.findViewById(R.id.attach_layout), false); // "Attach", then its empty slot
        ViewGroup attachments = editor.findViewById(R.id.status_new_act_attachment_layout);
        // The first child of the first attachment slot is the empty slot that opens the source
        // menu.
        SignedIn.touch(((ViewGroup) attachments.getChildAt(0)).getChildAt(0), false);
        // External storage is marked mounted before the picture option is chosen, ahead of the
        // album start awaited next.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SignedIn.touch(ChatSettingActivityTest.row(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv),
                "Choose picture"), false);
        await("the album", () -> shadowOf(editor).peekNextStartedActivity() != null);
        // A real 40 by 30 JPEG in the cache folder gives the comment's image an existing file.
        File photo = new File(editor.getCacheDir(), "bay.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<ImageMessage> chosen = new ArrayList<ImageMessage>(); // the album's answer
        chosen.add(new ImageMessage(photo.getPath()));
        // The album's answer is passed back as RESULT_OK with the chosen images under "result".
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", chosen));
        EditText field = editor.findViewById(R.id.status_new_act_content);
        // Text committed through an input connection reaches the field the way a keyboard types
        // it.
        field.onCreateInputConnection(new EditorInfo()).commitText("Here is the far end of the bay", 1);
        SignedIn.touch(editor.findViewById(R.id.btn_right), false);
        await("the comment on the server", () -> !server.store.list("comments").isEmpty());

        SignedIn.touch(body.findViewById(R.id.btn_right), false);
        SignedIn.touch(ChatSettingActivityTest.row(SignedIn.dialog("Refresh").findViewById(R.id.dialog_lv),
                "Refresh"), false); // the menu, where a load's dialog may show above it
        // The row is matched by the end of its text and its picture count; the picture is touched
        // only once it is shown, and polling goes on until a screen start is recorded.
        await("the comment's picture opens the viewer", () -> {
            View row = ChatSettingActivityTest.row(body.commentList, "of the bay [1 pictures]");
            View picture = row == null ? null : row.findViewById(R.id.timeline_item_multi_image_0);
            if (picture != null && picture.isShown()) {
                SignedIn.touch(picture, false);
            }
            return shadowOf(body).peekNextStartedActivity() != null;
        });
        // The recorded start must be the image viewer.
        SignedIn.nextScreen(body, MultiImagesFrameActivity.class);
    }

    @Test
    public void inboxShowsCommentsAndMentions() throws Exception {
        // Seeds one's own post, a post by another that mentions one, and a third person's comment
        // on one's post.
        JsonObject mine = post("p1", "Offsite agenda is ready");
        post("p2", "@Alice Chen can you book the bus?");
        JsonObject comment = new JsonObject();
        comment.addProperty("id", server.store.newId());
        comment.addProperty("statusId", Store.str(mine, "id"));
        comment.addProperty("userId", "p3");
        comment.addProperty("text", "Add a vegetarian lunch");
        comment.addProperty("createdAt", System.currentTimeMillis());
        server.store.add("comments", comment);

        // The inbox must show both the mention and the comment.
        InboxFragmentActivity inbox = startScreen(InboxFragmentActivity.class, new Intent());
        await("the mention and the comment in the inbox", () -> text(inbox.getWindow().getDecorView())
                .contains("book the bus") && text(inbox.getWindow().getDecorView()).contains("vegetarian lunch"));
    }

    /** On a repost's screen the post it quotes, held: the repost's menu shows, and the quoted post does not open. */
    @Test
    public void holdingARepostsQuotedPostShowsItsMenuAlone() throws Exception {
        String id = Store.str(post("p2", "Offsite agenda is ready"), "id");
        JsonObject repost = post("p3", "Please read before Friday");
        repost.addProperty("retweetId", id);
        TimeLineBodyFragmentActivity body = startScreen(TimeLineBodyFragmentActivity.class,
                new Intent().putExtra("TimelineStatusId", Store.str(repost, "id")));
        // Waiting for retweeted_status makes sure the quoted post is part of what was loaded.
        await("the repost", () -> body.status != null && body.status.retweeted_status != null);
        ArrayList<View> found = new ArrayList<View>();
        body.getWindow().getDecorView().findViewsWithText(found, "Offsite agenda", View.FIND_VIEWS_WITH_TEXT);
        View quoted = found.get(0);
        // Climbs from the quoted text up to the view directly inside the item's child layout, so
        // the whole quoted block is held.
        while (((View) quoted.getParent()).getId() != R.id.timeline_item_ll_child) {
            quoted = (View) quoted.getParent();
        }
        SignedIn.touch(quoted, true);
        await("the repost's menu", () -> SignedIn.dialog("Convert to task") != null);
        // No start must be recorded, so holding the quote does not open the quoted post.
        assertEquals(null, shadowOf(body).getNextStartedActivity());
    }

    @Test
    public void ownCommentDeletedRepostsListedAndFavouriteTakenBack() throws Exception {
        JsonObject post = post("p2", "Offsite agenda is ready");
        String id = Store.str(post, "id");
        // The favourite and the comment are seeded for the signed-in account, so both can be taken
        // back.
        post.add("favoritedBy", JsonParser.parseString("['p1']"));
        post("p3", "Please read before Friday").addProperty("retweetId", id);
        JsonObject comment = new JsonObject();
        comment.addProperty("id", server.store.newId());
        comment.addProperty("statusId", id);
        comment.addProperty("userId", "p1");
        comment.addProperty("text", "Rooms are booked");
        comment.addProperty("createdAt", System.currentTimeMillis());
        server.store.add("comments", comment);

        TimeLineBodyFragmentActivity body = startScreen(TimeLineBodyFragmentActivity.class,
                new Intent().putExtra("TimelineStatusId", id));
        await("the comment", () -> text(body.commentList).contains("Rooms are booked"));
        // The first comment row sits right after the list's headers.
        int row = body.commentList.getHeaderViewsCount();
        for (int i = 0; i < body.commentList.getChildCount(); i++) {
            ViewGroup details = body.commentList.getChildAt(i).findViewById(R.id.timeline_body_bottom_list_item_ll_details);
            if (details != null && text(details).contains("Rooms are booked")) {
                // The comment's first child must span the details' full width.
                assertEquals(details.getWidth(), details.getChildAt(0).getWidth()); // the comment across the row
            }
        }
        // Clicking the row opens its menu, where Delete is chosen.
        body.commentList.performItemClick(null, row, row);
        choose("Delete");
        await("the comment deleted on the server", () -> server.store.list("comments").isEmpty());
        await("the comment gone from the post", () -> !text(body.commentList).contains("Rooms are booked"));

        // The header's repost tab swaps the list to the post's reposts.
        body.findViewById(R.id.timeline_body_header).findViewById(R.id.timeline_body_header_ll_relay).performClick();
        await("the repost among the post's reposts", () -> text(body.commentList)
                .contains("Please read before Friday"));

        pick(body, "Remove from favorites");
        // Store.str gives the favourite list as text, so the id must no longer be found in it.
        await("the favourite taken back on the server", () -> !Store.str(post, "favoritedBy").contains("p1"));
        await("the favourite taken back on the screen", () -> "Removed from favorites"
                .equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void likeTabListsTheLikers() throws Exception {
        JsonObject post = post("p2", "Offsite agenda is ready");
        // One liker is seeded so that the Like tab has one name to show.
        post.add("likedBy", JsonParser.parseString("['p3']"));
        TimeLineBodyFragmentActivity body = startScreen(TimeLineBodyFragmentActivity.class,
                new Intent().putExtra("TimelineStatusId", Store.str(post, "id")));
        View like = body.bodyHeaderView.findViewById(R.id.timeline_body_header_ll_like);
        // the Like tab is taken once the post and then its comments have loaded (switchToLikeList)
        await("the post's tabs and comments", () -> body.status != null && like.isShown()
                && like.getWidth() > 0 && body.loadingFooter.getState() == LoadingFooter.FooterState.Idle);

        // Touching the tab before that point could be overridden by the comment load, so the await
        // above comes first.
        SignedIn.touch(like, false);
        await("the liker on the Like tab", () -> text(body.commentList).contains("Carol Wang"));
    }

    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi") // a 480x800 phone
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the bar is drawn as on a device
    public void floatingBarHidesTheCommentsBelowIt() throws Exception {
        String id = Store.str(post("p2", "Offsite agenda is ready"), "id");
        // Gson's parseString is lenient, so the unquoted keys and single quotes are accepted.
        server.store.add("comments", JsonParser.parseString("{id: 'c1', statusId: '" + id + "', userId: 'p3',"
                + " text: 'Rooms are booked', createdAt: " + System.currentTimeMillis() + "}").getAsJsonObject());
        TimeLineBodyFragmentActivity body = startScreen(TimeLineBodyFragmentActivity.class,
                new Intent().putExtra("TimelineStatusId", id));
        await("the comment", () -> text(body.commentList).contains("Rooms are booked"));
        View bar = body.findViewById(R.id.timeline_body_header);
        // Up to 30 drags scroll until the floating bar shows; if it never does, the loop ends and
        // the check runs anyway.
        for (int i = 0; i < 30 && !bar.isShown(); i++) {
            PeopleLookupTest.drag(body.commentList);
        }
        assertEquals(0, AnnouncementListTest.seeThrough(bar));
    }

    /** Taps the action in the bar below the post (after the list, which holds the post's own row). */
    private static void tap(Activity screen, int action) {
        // The grandparent's second child is the bar below the list.
        ViewGroup page = (ViewGroup) screen.findViewById(R.id.ptr_layout).getParent().getParent();
        page.getChildAt(1).findViewById(action).performClick();
    }

    /** Taps the bar's action, sends the text from the editor that it opens and gives that editor. */
    private StatusNewActivity write(Activity screen, int action, String text) {
        tap(screen, action);
        // The editor is created from the start that the tap recorded, its text set and its send
        // button tapped.
        StatusNewActivity editor = startScreen(StatusNewActivity.class, shadowOf(screen).getNextStartedActivity());
        ((EditText) editor.findViewById(R.id.status_new_act_content)).setText(text);
        editor.findViewById(R.id.btn_right).performClick();
        return editor;
    }

    /** Opens the post's menu and taps the entry. */
    private void pick(TimeLineBodyFragmentActivity body, String entry) {
        // The title bar's right button opens the menu whose entries choose() taps.
        body.findViewById(R.id.btn_right).performClick();
        choose(entry);
    }

    /** Taps the entry of the menu shown. */
    private static void choose(String entry) {
        // Only the latest dialog's list is searched.
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv);
        for (int i = 0; i < menu.getCount(); i++) {
            // Entries match when their text contains the given words, and the first match is
            // clicked.
            if (text(menu.getAdapter().getView(i, null, menu)).contains(entry)) {
                menu.performItemClick(menu.getChildAt(i), i, i);
                return;
            }
        }
        // With no match, the error lists the menu's text.
        throw new AssertionError("no " + entry + " in " + text(menu));
    }

    /** The post's screen opened and closed: it no longer listens for replies and sends. */
    @Test
    public void aClosedPostNoLongerListens() throws Exception {
        String id = Store.str(post("p2", "Offsite agenda is ready"), "id");
        // A controller is used instead of a started screen so that the lifecycle can be driven to
        // destroy.
        ActivityController<TimeLineBodyFragmentActivity> body = LocalEmpServer.screen(TimeLineBodyFragmentActivity.class,
                new Intent().putExtra("TimelineStatusId", id));
        await("the post", () -> body.get().status != null);
        body.pause().stop().destroy();
        // After destroy, no receiver may be registered for the reply action.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(
                new Intent("melvenix.status.mode.reply")));
    }
}
