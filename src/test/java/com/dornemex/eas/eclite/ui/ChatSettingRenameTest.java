/*
 * Checks that renaming a group reaches the server and comes back on the settings screen. A fresh
 * local server is started and signed into before each test and stopped after it. The test fetches
 * the group list into the cache and opens settings for g1. It clicks the name row and builds the
 * name editor from the intent that settings started for a result, types a name and taps the title
 * bar's right button. It then hands the editor's result back to settings and waits until the
 * server's stored group has the name. A second fetch and a fresh settings screen must then show
 * it.
 */
package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.GroupListRequest;
import com.dornemex.eas.eclite.message.GroupListResult;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * Renaming a group from its settings: the name typed on the name screen is stored by the server,
 * and the settings screen shows it when it opens again from the fetched group list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingRenameTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
        // Signing in takes the running server, so it can only follow the start above.
        ChatSendTest.signIn(server, "p1");
    }

    @After
    public void stopServer() {
        // Each test starts its own server in the @Before method, so this one is stopped after
        // every test.
        server.stop();
    }

    /** The conversation list's fetch: the signed-in person's groups into the app's cache. */
    private static void fetchGroups() {
        // HttpRemoter.send fills this result object from the server's reply, and only then are its
        // groups put in the cache.
        GroupListResult groups = new GroupListResult();
        HttpRemoter.send(new GroupListRequest(), groups);
        // The settings screen shows the name from this cache, which is why each openSettings call
        // in the test follows a fetch.
        Cache.saveGroups(groups.getGroups(), true);
    }

    private static ChatSettingActivity openSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSettingActivity.class);
        // g1 is the group the test expects to be named "Project Team" before the rename.
        intent.putExtra("groupId", "g1");
        // startScreen hands back the started activity, so its views can be read right away.
        return LocalEmpServer.startScreen(ChatSettingActivity.class, intent);
    }

    @Test
    public void newNameIsStoredAndShownAgain() throws Exception {
        fetchGroups();
        ChatSettingActivity settings = openSettings();
        // Before any rename, the name shown comes from the first fetch.
        assertEquals("Project Team", ((TextView) settings.findViewById(R.id.group_name)).getText().toString());

        settings.findViewById(R.id.rl_group_editname).performClick();
        // The click starts the editor for a result; the test takes that recorded intent and builds
        // the editor itself from the same extras.
        ShadowActivity.IntentForResult opened = shadowOf(settings).getNextStartedActivityForResult();
        ChatSettingGroupNameModifyActivity editor = Robolectric.buildActivity(ChatSettingGroupNameModifyActivity.class,
                opened.intent).setup().get();
        // The field and the button are reached directly on the editor, as a user would type and
        // then tap save.
        editor.groupNameEditor.setText("Launch Team");
        editor.mTitleBar.getTopRightBtn().performClick();
        // Robolectric does not carry a result between activities on its own, so the editor's
        // result code and intent are passed to settings here, as onActivityResult would get them.
        shadowOf(settings).receiveResult(opened.intent, shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());

        // The save reaches the server asynchronously, so the test polls the stored g1 record until
        // its name matches rather than checking once.
        LocalEmpServer.await("the stored name",
                () -> "Launch Team".equals(Store.str(server.store.find("groups", "id", "g1"), "name")));
        // The editor must have ended with RESULT_OK, or settings would not treat the edit as done.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // The second fetch brings the server's name into the cache, so the new settings screen
        // proves the name came back from the server and not from the open screen's state.
        fetchGroups();
        assertEquals("Launch Team", ((TextView) openSettings().findViewById(R.id.group_name)).getText().toString());
    }
}
