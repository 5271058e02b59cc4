package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.melvenix.client.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A group's manager on the group settings screen renames the group, turns its push off, clears
 * its records and opens the manager settings: each reply is kept in the app's store and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingActivityTest {

    @Test
    public void managerRenamesMutesClearsAndOpensManagerSettings() throws Exception {
        CurrentUser.get().id = "u-me";
        PersonDetail me = new PersonDetail();
        me.id = "u-me";
        me.name = "Me";
        GroupInfo group = new GroupInfo();
        group.groupId = "g-set";
        group.groupName = "Team";
        group.groupType = 2;
        group.managerIds = "u-me";
        group.paticipant.add(me);
        Cache.saveGroups(Arrays.asList(group), true);
        assertTrue(Cache.loadGroup("g-set").isEnablePush());

        try (LocalEmpServer server = new LocalEmpServer()) {
            server.answer("ecLite/convers/updateGroupName.action", "{}");
            server.answer("ecLite/convers/togglePush.action", "{}");
            server.answer("ecLite/convers/delGroupRecord.action", "{}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatSettingActivity.class);
            intent.putExtra("groupId", "g-set");
            ChatSettingActivity screen = LocalEmpServer.startScreen(ChatSettingActivity.class, intent);

            // The name screen returns the new name.
            screen.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("groupname", "Team B"));
            LocalEmpServer.await("the new name", () -> "Team B".equals(Cache.loadGroup("g-set").groupName));
            assertEquals("Team B", ((TextView) screen.findViewById(R.id.group_name)).getText().toString());

            // Do not disturb: status 1 asks the server to turn push off.
            screen.findViewById(R.id.enable_push).performClick();
            LocalEmpServer.await("push off", () -> !Cache.loadGroup("g-set").isEnablePush());
            String toggle = server.request("togglePush.action");
            assertTrue(toggle, toggle.contains("status=1"));
            assertEquals(screen.getString(R.string.push_disenable), ShadowToast.getTextOfLatestToast());

            screen.findViewById(R.id.ll_clear_record).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            LocalEmpServer.await("records cleared", () -> screen.deleteAllFlag);
            assertEquals(screen.getString(R.string.clear_success), ShadowToast.getTextOfLatestToast());

            screen.findViewById(R.id.chat_setting).performClick();
            assertEquals(ChatManagerSettingActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            screen.finish();
            assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("DeleteAll", false));
            assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra("QuitGroup", true));
        }
    }
}
