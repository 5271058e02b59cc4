/*
 * Drives the people search and a chat's content search against a freshly started local server,
 * signed in as the same user in every test. The colleague test types through the field's input
 * connection, presses enter, waits for Bob Li's row, and checks that both his name and his photo
 * start a screen with userId p2. It then opens chat g1, has it poll the server, and goes through
 * the settings screen, feeding that screen's result back to the chat by hand. It then starts the
 * content search that the chat asks for and checks that the result intent names m1.
 */
package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.service.GetUnreadService;
import com.melvenix.android.ui.activity.SearchConversationInputActivity;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The colleague search finds a colleague on the server, whose name or picture touched opens their
 * card; the chat's content search, asked for on the group settings, finds a message the chat
 * fetched and takes the chat to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSearchTest {

    /**
     * A new server for each test; the sign-in in startServer needs it running first.
     */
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

    /** Touches the people search's shown field and types the words into it, as the keyboard does. */
    private static EditText type(PersonAllSearchActivity people, String words) {
        EditText field = (EditText) people.findViewById(R.id.idSearchInput);
        SignedIn.touch(field, false);
        // commitText with a cursor position of 1 leaves the cursor after the inserted words, as
        // typed text would.
        field.onCreateInputConnection(new EditorInfo()).commitText(words, 1);
        return field;
    }

    @Test
    public void noColleagueFoundIsSaid() throws Exception {
        // An empty intent: the search screen is started without extras.
        PersonAllSearchActivity people = LocalEmpServer.startScreen(PersonAllSearchActivity.class, new Intent());
        EditText name = type(people, "Nobody");
        SignedIn.enter(name);
        // The wait needs the no-result view shown, not just filled, before its text is read.
        LocalEmpServer.await("the no-result text", () -> people.noResultText.isShown());
        assertEquals("No results", people.noResultText.getText().toString());
    }

    @Test
    public void colleagueAndMessageAreFound() throws Exception {
        PersonAllSearchActivity people = LocalEmpServer.startScreen(PersonAllSearchActivity.class, new Intent());
        EditText name = type(people, "Bob");
        SignedIn.enter(name);
        ListView found = (ListView) people.findViewById(R.id.person_all_list_view);
        // row searches only the list's laid-out children and returns null until Bob's row is
        // drawn, so it is called again after the wait.
        LocalEmpServer.await("the colleague shown", () -> ChatSettingActivityTest.row(found, "Bob Li") != null);
        View row = ChatSettingActivityTest.row(found, "Bob Li");
        for (int touched : new int[] {R.id.TextName, R.id.photo}) { // his name, then his picture, opens his card
            SignedIn.touch(row.findViewById(touched), false);
            // getNextStartedActivity takes each started intent off the queue, so each of the two
            // touches must start its own card screen; otherwise the second pass reads null.
            assertEquals("p2", shadowOf(people).getNextStartedActivity().getStringExtra("userId"));
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("groupId", "g1");
        intent.putExtra("title", "Project Team");
        ChatActivity chat = LocalEmpServer.startScreen(ChatActivity.class, intent);
        // Started with connected false; the wait below needs both message m2 and the group in the
        // chat's adapter before the settings open.
        Robolectric.buildService(GetUnreadService.class, new Intent().putExtra("connected", false)).create()
                .startCommand(0, 1);
        LocalEmpServer.await("the fetched messages and group", () -> chat.messageAdapter.findMessageById("m2") != null
                && chat.messageAdapter.group != null);
        chat.openChatSetting("g1", "", false); // the title bar's settings button
        // openChatSetting starts the settings for a result; the recorded intent is used to start
        // that screen by hand.
        ShadowActivity.IntentForResult opened = shadowOf(chat).getNextStartedActivityForResult();
        ChatSettingActivity settings = LocalEmpServer.startScreen(ChatSettingActivity.class, opened.intent);
        settings.findViewById(R.id.chat_search_content).performClick();
        // Robolectric does not pass a finished screen's result back to its caller, so the
        // settings' result code and intent go to the chat through receiveResult.
        shadowOf(chat).receiveResult(opened.intent, shadowOf(settings).getResultCode(),
                shadowOf(settings).getResultIntent());

        // The chat answers that result by starting the conversation search for a result, and that
        // intent opens the search screen.
        ShadowActivity.IntentForResult searching = shadowOf(chat).getNextStartedActivityForResult();
        SearchConversationInputActivity search = LocalEmpServer.startScreen(SearchConversationInputActivity.class,
                searching.intent);
        EditText words = (EditText) search.findViewById(R.id.txtSearchedit);
        // Here setText is enough; enter then submits the words.
        words.setText("project");
        SignedIn.enter(words);
        ListView messages = (ListView) search.findViewById(R.id.listview);
        // Footer views are subtracted so that only result rows count; exactly one must match
        // "project".
        LocalEmpServer.await("the message found",
                () -> messages.getAdapter().getCount() - messages.getFooterViewsCount() == 1);
        // A second wait, because the adapter can hold the result before the list has laid out a
        // row and shown its text.
        LocalEmpServer.await("the found message shown", () -> messages.getChildCount() > 0
                && messages.getChildAt(0).findViewById(R.id.chatcontent_text).isShown());
        SignedIn.touch(messages.getChildAt(0).findViewById(R.id.chatcontent_text), false);
        // The touched result ends the search with RESULT_OK, and the message id it returns is m1.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("m1", shadowOf(search).getResultIntent().getStringExtra("extra_messageid")); // the chat goes to it
    }
}
