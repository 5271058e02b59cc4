package com.dornemex.eas.eclite.ui.invites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.google.zxing.f.QrCodeHelper;
import com.melvenix.client.R;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Inviting by link and by QR code, as a colleague who is no admin: the server's invite settings
 * let him invite; the link screen shows the link the server made, which copies with its text; the
 * QR code screen draws the code of its link; the QQ row hands a link the server made to QQ.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitesLinkActivityTest {

    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return LocalEmpServer.startScreen(type, intent);
    }

    /** The address of the invite link the server keeps for the way (source type). */
    private String kept(String sourceType) {
        JsonObject link = server.store.where("inviteLinks", l -> Store.str(l, "sourceType").equals(sourceType)).get(0);
        assertEquals("p2", Store.str(link, "invitedBy"));
        return "/invite/c/" + Store.str(link, "code");
    }

    /** Bob, who is no admin, signed in and on the invite ways screen once the server's invite settings let him invite. */
    private static InvitesColleaguesActivity waysAsBob() throws Exception {
        SignedIn.as("13800000002", "bob123");
        InvitesColleaguesActivity ways = LocalEmpServer.startScreen(InvitesColleaguesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvitesColleaguesActivity.class)
                        .putExtra("IsAdmin", false).putExtra("fromwhere", "address book"));
        LocalEmpServer.await("the invite settings", () -> "1".equals(ways.approveStatusNo));
        return ways;
    }

    @Test
    public void theLinkAndTheQrCodeComeFromTheServer() throws Exception {
        InvitesColleaguesActivity ways = waysAsBob();

        ways.findViewById(R.id.link_invite).performClick();
        InvitesLinkActivity link = next(ways, InvitesLinkActivity.class);
        TextView shown = (TextView) link.findViewById(R.id.tv_link);
        LocalEmpServer.await("the link", () -> shown.getText().length() > 0);
        assertTrue(shown.getText().toString().endsWith(kept("3")));
        link.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(shown.getText()));

        ways.findViewById(R.id.qrcode_invite).performClick();
        InvitesQrcodeActivity qrcode = next(ways, InvitesQrcodeActivity.class);
        ImageView code = (ImageView) qrcode.findViewById(R.id.iv_qr_code);
        LocalEmpServer.await("the QR code", () -> code.getDrawable() instanceof BitmapDrawable);
        String read = QrCodeHelper.decode(((BitmapDrawable) code.getDrawable()).getBitmap()).getText();
        assertTrue(read, read.endsWith(kept("4")));
        assertEquals("需要管理员审核", ((TextView) qrcode.findViewById(R.id.tv_qrcode_type)).getText().toString());
    }

    @Test
    public void theQqRowSharesALinkFromTheServerToQq() throws Exception {
        InvitesColleaguesActivity ways = waysAsBob();

        SignedIn.touch(ways.findViewById(R.id.qq_invite), false);
        LocalEmpServer.await("the link", () -> !server.store.where("inviteLinks", l -> true).isEmpty());
        kept("5");
        LocalEmpServer.await("the share", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享失败，你未安装QQ客户端", ShadowToast.getTextOfLatestToast()); // the device has no QQ
    }
}
