package com.melvenix.android.ui.agvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.melvenix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The organizer opens the voice meeting screen as the group chat does once the server has started
 * the call: the voice service (its stand-in) signs in and joins, the organizer alone is counted in
 * the meeting, mute and speaker switch, and closing the meeting leaves the channel and the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AgoraVoiceActivityTest {

    @Test
    public void organizerJoinsMutesAndClosesTheMeeting() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a1c0e2f9b7d4c31"); // the device's id, which sign-in sends
        ShellPreferences.getInstance().putString("xt_me_id", "p1");
        ShellPreferences.getInstance().putString("xt_me_name", "Alice Chen");
        GroupInfo group = new GroupInfo();
        group.groupId = "g1";
        group.groupName = "Project Team";
        group.channelId = "ch1";
        group.mCallOrganizer = "p1";
        group.mCallStatus = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgoraVoiceActivity.class)
                .putExtra("group", group).putExtra("userId", "");
        AgoraVoiceActivity screen = LocalEmpServer.startScreen(AgoraVoiceActivity.class, intent);

        LocalEmpServer.await("the meeting joined", () -> Agora.getInstance().isJoin());
        assertEquals("Voice meeting: Project Team (1)", screen.getTitleBar().getTopTitle());
        assertFalse("the organizer starts unmuted", Agora.getInstance().isMuteOn());

        screen.findViewById(R.id.agora_muteIm).performClick();
        assertTrue(Agora.getInstance().isMuteOn());
        TextView localTip = screen.findViewById(R.id.agora_local_tipTv);
        assertEquals(View.VISIBLE, localTip.getVisibility());
        assertEquals(screen.getString(R.string.voicemeeting_click_to_open_mic), localTip.getText().toString());

        screen.findViewById(R.id.agora_speakIm).performClick();
        assertTrue(screen.getSystemService(AudioManager.class).isSpeakerphoneOn());

        screen.findViewById(R.id.btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_btn_right).performClick();
        LocalEmpServer.await("the screen closed", screen::isFinishing);
        assertFalse(Agora.getInstance().isJoin());
    }
}
