/*
 * Drives company switching for an account that belongs to two companies, against a local server
 * that is started and stopped around each test. One test goes through the company selection
 * screen, opened as it is from settings, and then back through the team-account switcher. The
 * other test switches twice from the home screen's drawer. Each switch passes through a switching
 * screen that in turn starts the home screen, and every step takes the screen its predecessor
 * started. The shows helper counts a switch as done only when home displays the user's name
 * together with the target company.
 */
package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.ChatSettingActivityTest;
import com.dornemex.eas.eclite.ui.login.ECSelectCompanyActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.client.R;

import melvenix.server.ServerMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A person in two companies switches between them: from the settings' company list (the server's)
 * to the other company, then back through the team accounts that the sign-in handed over.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchCompanyActivityTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void stopServer() {
        // Only stops the server, unlike the teardown in the timeline tests, which also cancels the
        // request engines first.
        server.stop();
    }

    @Test
    public void switchToTheOtherCompanyAndBack() throws Exception {
        SignedIn.as("13800000002", "bob123");
        ECSelectCompanyActivity select = LocalEmpServer.startScreen(ECSelectCompanyActivity.class,
                new Intent().putExtra("extra_isfrom_setting", true));
        ListView companies = (ListView) select.findViewById(R.id.list_register_count_bind);
        // Exactly two rows, one per company of the account; row 1 is the one switched to, so its
        // name is checked first.
        LocalEmpServer.await("the companies", () -> companies.getChildCount() == 2);
        assertEquals("Fabrikam Studio", text(companies, 1, R.id.TextCompany));
        // Touching a row only selects it; the complete button is what starts the switch.
        companies.getChildAt(1).performClick();
        select.findViewById(R.id.btn_complete).performClick();

        SwitchCompanyActivity switching = SignedIn.nextScreen(select, SwitchCompanyActivity.class);
        assertTrue(shows(SignedIn.nextScreen(switching, HomeMainFragmentActivity.class), "Fabrikam Studio"));

        SwitchTeamAccountActivity team = LocalEmpServer.startScreen(SwitchTeamAccountActivity.class, new Intent());
        ListView accounts = (ListView) team.findViewById(R.id.lv_teamswitch_content);
        LocalEmpServer.await("the accounts", () -> accounts.getChildCount() == 2);
        assertEquals("Northwind Trading", SignedIn.text(accounts.getChildAt(1)).trim());
        // Passes the row's own view with position 1 and id 1, so the item listener receives the
        // same view a tap would give.
        accounts.performItemClick(accounts.getChildAt(1), 1, 1);

        switching = SignedIn.nextScreen(team, SwitchCompanyActivity.class);
        assertTrue(shows(SignedIn.nextScreen(switching, HomeMainFragmentActivity.class), "Northwind Trading"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720x1280 phone, whose drawer shows both companies
    public void switchFromTheDrawerAndBack() throws Exception {
        // SignedIn.as hands back the home screen reached after sign-in, and the first drawer
        // switch starts from it.
        HomeMainFragmentActivity home = fromTheDrawer(SignedIn.as("13800000002", "bob123"), "Fabrikam Studio");
        assertTrue(shows(home, "Fabrikam Studio"));
        // the drawer of the company switched to lists the companies once the server has answered too
        assertTrue(shows(fromTheDrawer(home, "Northwind Trading"), "Northwind Trading"));
    }

    /** Opens the drawer by the title bar's button, touches the company's row and opens the home screen switched to. */
    private static HomeMainFragmentActivity fromTheDrawer(HomeMainFragmentActivity home, String company)
            throws InterruptedException {
        // Opens the drawer through the title bar's left button, as a user does, instead of calling
        // the drawer directly.
        SignedIn.touch(home.getTitleBar().getTopLeftBtn(), false);
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // Created once and reused by every poll below; this needs the drawer already laid out,
        // since a zero width or height makes createBitmap throw.
        Canvas frame = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        LocalEmpServer.await("the drawer", () -> { // it slides open as the device draws its frames
            drawer.getRootView().draw(frame);
            return drawer.isDrawerOpen(Gravity.LEFT);
        });
        // Waits until the named background work for the company list has gone quiet, so the list
        // is filled before it is inspected.
        LocalEmpServer.awaitQuiet("the company list", "AsyncExecutor", "CompanyList");
        ListView companies = (ListView) home.findViewById(R.id.drawer_company_list);
        View folding = home.findViewById(R.id.drawer_company_sliding);
        assertFalse(companies.isShown()); // folded until "Switch company" is touched
        // Three touches: the first unfolds, the second folds, the third unfolds again, so both
        // directions are checked and the list ends up shown.
        for (boolean shown : new boolean[] {true, false, true}) { // which unfolds, folds and unfolds it
            SignedIn.touch(home.findViewById(R.id.drawer_company_switch), false);
            // A translationY of 0 means the folding panel's slide has settled; isShown alone could
            // pass in the middle of the slide.
            LocalEmpServer.await("the company list " + (shown ? "shown" : "hidden"),
                    () -> folding.getTranslationY() == 0 && companies.isShown() == shown);
        }
        // The target row can appear after the list itself, once the server answers, so it is
        // polled for by its text.
        LocalEmpServer.await("the drawer's " + company, () -> ChatSettingActivityTest.row(companies, company) != null);
        SignedIn.touch(ChatSettingActivityTest.row(companies, company), false);
        // Two hops: the touched row starts the switching screen, which then starts the new home
        // screen that is returned.
        SwitchCompanyActivity switching = SignedIn.nextScreen(home, SwitchCompanyActivity.class);
        return SignedIn.nextScreen(switching, HomeMainFragmentActivity.class);
    }

    private static String text(ListView list, int row, int id) {
        // Reads the TextView with the given id inside the laid-out child at that index; child
        // indexes count only the rows currently on screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static boolean shows(HomeMainFragmentActivity home, String company) {
        String shown = SignedIn.text(home.getWindow().getDecorView());
        // Both the user's display name and the company must appear in the home window's text for
        // the switch to count.
        return shown.contains("Bob Li") && shown.contains(company);
    }
}
