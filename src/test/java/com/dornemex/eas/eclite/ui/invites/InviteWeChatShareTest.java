/*
 * Robolectric test of the invite link screen's WeChat share on a device without WeChat. Once
 * signed in, it opens the link screen and waits for the server's link. It opens the share dialog
 * and checks that the grid's backing is opaque. It then finds the WeChat target by its label and
 * clicks it. It expects the exact failure toast and no activity started after the queue was
 * cleared.
 */
package com.dornemex.eas.eclite.ui.invites;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing an invite link to WeChat on a device without WeChat: the share ends with the message
 * that WeChat is not installed, and nothing is handed to WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteWeChatShareTest {

    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aWeChatShareEndsInWeChatsAbsence() throws Exception {
        SignedIn.as("13800000001", "alice123");
        InvitesLinkActivity link = LocalEmpServer.startScreen(InvitesLinkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvitesLinkActivity.class)
                        .putExtra("key_isinvitation_approve", "0"));
        TextView shown = (TextView) link.findViewById(R.id.tv_link);
        LocalEmpServer.await("the link", () -> shown.getText().length() > 0);
        // Clears activities recorded so far, so the final assertNull sees only what the share
        // itself started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        SignedIn.touch(link.findViewById(R.id.tv_share), false);
        GridView targets = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_other_grid);
        // The grid's parent must have an opaque background; the drawable's string form is the
        // failure message.
        Drawable under = ((View) targets.getParent()).getBackground(); // its targets read apart from the screen
        assertTrue(String.valueOf(under), under != null && under.getOpacity() == PixelFormat.OPAQUE);
        // The WeChat target's index is found by its label rather than a fixed position: each
        // adapter view is built until its tv_name matches invite_link_share_wx.
        int wechat = 0;
        while (!link.getString(R.string.invite_link_share_wx).equals(((TextView) targets.getAdapter()
                .getView(wechat, null, targets).findViewById(R.id.tv_name)).getText().toString())) {
            wechat++;
        }
        // The found index serves as both position and id of the click.
        targets.performItemClick(targets.getChildAt(wechat), wechat, wechat);
        // The toast arrives after the click, so the test waits for its exact text.
        LocalEmpServer.await("the message", () -> "分享失败，你未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
