package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.model.ChatSearchResult;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's search: a word typed and searched finds the colleagues (search.action) and
 * the stored messages (text/search) that hold it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCommonActivityTest {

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

    @Test
    public void aWordFindsColleaguesAndStoredMessages() throws Exception {
        SearchCommonActivity search = LocalEmpServer.startScreen(SearchCommonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchCommonActivity.class)
                        .putExtra("BUNDLE_SEARCH_LIMITCOUNT", 3));
        EditText input = (EditText) search.findViewById(R.id.txtSearchedit);
        input.setText("an");
        SignedIn.enter(input);

        ListView list = (ListView) search.findViewById(R.id.search_listview);
        List<String> found = new ArrayList<String>();
        LocalEmpServer.await("the people and messages found", () -> {
            found.clear();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                ChatSearchResult result = (ChatSearchResult) list.getAdapter().getItem(i);
                found.add(result.message != null ? "message " + result.message.content
                        : result.person != null ? "person " + result.person.name : "other");
            }
            return found.contains("message Thanks, glad to be here.") && found.contains("person Carol Wang");
        });
        assertTrue(found.toString(), !found.contains("message Welcome to the project team."));
        assertEquals(found.toString(), -1, found.indexOf("person Bob Li"));
        assertEquals(found.toString(), found.indexOf("person Carol Wang"), found.lastIndexOf("person Carol Wang"));
    }
}
