package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.melvenix.android.dailog.ColleagueInviteDialog;
import com.melvenix.android.model.TabItem;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen's colleagues tab opens after sign-in: once the company's people are loaded, a
 * small company that lets its people invite gets the invite prompt with its count of contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeColleaguesTabTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void colleaguesTabOpensWithTheInvitePrompt() throws Exception {
        HomeMainFragmentActivity home = SignedIn.as("13800000001", "alice123");
        // the company lets its people invite colleagues (what the invite setting's answer stores)
        ShellPreferences2.getInstance().setInvitation("1");
        GridView tabs = (GridView) home.findViewById(R.id.footer_grid_menu);
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            if (((TabItem) tabs.getAdapter().getItem(i)).itemStrRid == R.string.footer_menu_college) {
                tabs.performItemClick(tabs.getChildAt(i), i, i);
            }
        }
        LocalEmpServer.await("the invite prompt", () -> ShadowDialog.getLatestDialog() instanceof ColleagueInviteDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // the device's address book holds no one new to invite yet
        assertEquals("0" + home.getString(R.string.contacts),
                ((TextView) prompt.findViewById(R.id.tv_colleague_invite)).getText().toString());
    }
}
