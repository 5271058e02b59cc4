/*
 * Each test starts a local server, signs in and fetches the group list, then stores the groups in
 * both the cache and the database so the screens find group g1 with three members. The tests drive
 * real screens under Robolectric and use LocalEmpServer.await to wait on work that finishes later.
 * They check either a screen's text or g1's record in the server's store. A screen started for a
 * result is only recorded, so opened starts it from the recorded intent and the test passes its
 * result back with receiveResult.
 */
package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.message.GroupListRequest;
import com.dornemex.eas.eclite.message.GroupListResult;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.ui.activity.SelectReplyContactActivity;
import com.melvenix.client.R;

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
import org.robolectric.shadows.ShadowActivity;

/**
 * The group's manager on the settings screen removes a member (the member grid's delete tile),
 * adds them again (its add tile and the person picker) and hands the manager role to another
 * member (the manager settings): the server stores each change.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMembersTest {

    /**
     * Each test gets its own server: it is started in startServer and stopped in stopServer, and
     * members() reads its store.
     */
    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        // Started before the group list request below, which needs the server to answer.
        server = ServerMain.start();
        SignedIn.as("13800000001", "alice123");
        GroupListResult groups = new GroupListResult();
        // send fills groups with the server's reply.
        HttpRemoter.send(new GroupListRequest(), groups);
        // stored as the home screen's conversation list stores them: groups, members and their people
        Cache.saveGroups(groups.getGroups(), true);
        // The same list is also written through GroupDao, so the group is present in both stores.
        new GroupDao(RuntimeEnvironment.getApplication()).saveGroups(groups.getGroups(), true);
    }

    @After
    public void stopServer() {
        // Each test starts its own server, so this one is stopped here.
        server.stop();
    }

    /**
     * Returns g1's stored members array as JSON text, for example ["p1","p2"] after the removal;
     * callers compare exact strings, so member order matters.
     */
    private String members() {
        return server.store.find("groups", "id", "g1").get("members").toString();
    }

    /** The member grid's tile of the participant id ("+add", "-del" or a member), tapped or not. */
    private static View tile(ChatSettingActivity settings, String id, boolean tap) {
        GridView grid = (GridView) settings.findViewById(R.id.groupParticipantView);
        // The "+add" and "-del" tiles are items in the same adapter as the members, told apart
        // only by their PersonDetail id.
        for (int i = 0; i < settings.participantAdapter.getCount(); i++) {
            if (id.equals(((PersonDetail) settings.participantAdapter.getItem(i)).id)) {
                // A fresh view from the adapter for position i, so callers can click a child, such
                // as the delete button on a member's tile.
                View tile = grid.getAdapter().getView(i, null, grid);
                if (tap) {
                    // Position and row id are both passed as i.
                    grid.performItemClick(tile, i, i);
                }
                return tile;
            }
        }
        // Any id with no tile fails the test here.
        throw new AssertionError("no tile " + id);
    }

    /** Opens the screen that the settings started for a result, as Android does. */
    private static <T extends Activity> T opened(Class<T> type, ShadowActivity.IntentForResult started) {
        // Fails with both class names if the screen started for a result is not the expected one.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Started with the recorded intent itself, so its extras reach the new screen.
        return LocalEmpServer.startScreen(type, started.intent);
    }

    /** Taps the member list's row of the person. */
    private static void tapMember(SelectReplyContactActivity picker, String name) throws Exception {
        ListView list = (ListView) picker.findViewById(R.id.nearest_listview);
        // The adapter may still be null, and header views count as rows, so this waits until there
        // is at least one row after the headers.
        LocalEmpServer.await("the members", () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Starts after the header views; the first person whose name matches is tapped.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            if (name.equals(((PersonDetail) list.getAdapter().getItem(i)).name)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no member " + name);
    }

    @Test
    public void memberCountAndMentionButtonReadAsWords() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSettingActivity.class);
        intent.putExtra("groupId", "g1");
        // Group g1 from the fetched list has three members, hence "3 member(s)".
        ChatSettingActivity settings = LocalEmpServer.startScreen(ChatSettingActivity.class, intent);
        assertEquals("3 member(s)", settings.participantNumText.getText().toString());

        ChatActivity chat = ChatMediaMessagesTest.openChat();
        // Typing "@" makes the chat start the member picker for a result, which is picked up just
        // below.
        chat.inputEditText.setText("@");
        SelectReplyContactActivity mention = opened(SelectReplyContactActivity.class,
                shadowOf(chat).getNextStartedActivityForResult());
        tapMember(mention, "Bob Li");
        // After one tap the finish button shows the number of picked members, here 1.
        assertEquals("Done(1)", ((TextView) mention.findViewById(R.id.finish)).getText().toString());
    }

    /** "@" typed, the member picker left with Back, a draft typed and the chat left: the chat opened again shows it. */
    @Test
    public void aDraftIsKeptAfterTheMentionPickerWasLeftWithBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("groupId", "g1")
                .putExtra("title", "Project Team");
        // A controller is kept so the test can pause and stop the chat itself.
        ActivityController<ChatActivity> screen = LocalEmpServer.screen(ChatActivity.class, intent);
        ChatActivity chat = screen.get();
        // The "@" is typed only after the chat has its group.
        LocalEmpServer.await("the group", () -> chat.messageAdapter.group != null);
        chat.inputEditText.setText("@");
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        SelectReplyContactActivity mention = opened(SelectReplyContactActivity.class, started);
        mention.onBackPressed();
        // Passes back whatever result Back left, as Android would on return.
        shadowOf(chat).receiveResult(started.intent, shadowOf(mention).getResultCode(), shadowOf(mention).getResultIntent());
        chat.inputEditText.setText("See you at three");
        screen.pause().stop(); // the chat left
        // Waits for background work to settle before a new chat screen reads the draft.
        LocalEmpServer.awaitQuiet("the draft's save", "GroupNameSyncTask");
        // A second chat screen from the same intent must show the text typed before the first one
        // stopped.
        assertEquals("See you at three", LocalEmpServer.startScreen(ChatActivity.class, intent).inputEditText.getText().toString());
    }

    @Test
    public void removeAddAndTransferManagerAreStored() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSettingActivity.class);
        intent.putExtra("groupId", "g1");
        ChatSettingActivity settings = LocalEmpServer.startScreen(ChatSettingActivity.class, intent);

        // The "-del" tile turns on delete mode, which puts a delete button on each member tile.
        tile(settings, "-del", true);
        tile(settings, "p3", false).findViewById(R.id.deleteBtn).performClick();
        // p3 is gone from the server's record, leaving ["p1","p2"].
        LocalEmpServer.await("the removed member", () -> members().equals("[\"p1\",\"p2\"]"));
        LocalEmpServer.await("the count after the removal", () -> "2 member(s)".equals(settings.participantNumText.getText().toString()));

        // Carol from the address book, as its sync leaves her in the person cache.
        PersonDetail carol = new PersonDetail();
        carol.id = "p3";
        carol.name = "Carol Wang";
        carol.hasOpened = 3;
        // Stored under p3, the id just removed, so the picker can offer this person again.
        PersonCacheItem.insertOrUpdate(carol);
        tile(settings, "p2", true); // a tap on a tile ends the delete mode
        tile(settings, "+add", true);
        // The add tile started the person picker for a result.
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        PersonContactsSelectActivity picker = opened(PersonContactsSelectActivity.class, started);
        ListView people = (ListView) picker.findViewById(R.id.person_list_view);
        LocalEmpServer.await("the colleagues", () -> people.getAdapter().getCount() > people.getHeaderViewsCount());
        // Clicks widget41 on the first row after the headers to select that person.
        people.getAdapter().getView(people.getHeaderViewsCount(), null, people).findViewById(R.id.widget41).performClick();
        picker.findViewById(R.id.confirm_btn).performClick();
        // The picker's result goes to the settings screen, which then asks the server to add the
        // member.
        shadowOf(settings).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // p3 is back, appended after p1 and p2.
        LocalEmpServer.await("the added member", () -> members().equals("[\"p1\",\"p2\",\"p3\"]"));

        settings.findViewById(R.id.chat_setting).performClick();
        started = shadowOf(settings).getNextStartedActivityForResult();
        ChatManagerSettingActivity manager = opened(ChatManagerSettingActivity.class, started);
        // The change-manager row starts the member picker for a result.
        manager.findViewById(R.id.ll_change_manager).performClick();
        ShadowActivity.IntentForResult transfer = shadowOf(manager).getNextStartedActivityForResult();
        SelectReplyContactActivity choose = opened(SelectReplyContactActivity.class, transfer);
        tapMember(choose, "Bob Li");
        choose.findViewById(R.id.finish).performClick();
        // Results go back innermost first: the picker's to the manager screen, then the manager
        // screen's to the settings screen, because the manager screen's result is read only after
        // it has handled the picker's.
        shadowOf(manager).receiveResult(transfer.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        shadowOf(settings).receiveResult(started.intent, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        // Store.str reads the managers field as text; ["p2"] means the role moved to p2 alone.
        LocalEmpServer.await("the new manager", () -> Store.str(server.store.find("groups", "id", "g1"), "managers")
                .equals("[\"p2\"]"));
    }
}
