/*
 * Drives one phone invite from start to finish through Robolectric screens, against a ServerMain
 * that is started before each test and stopped after it. Each screen change goes through next,
 * which waits for the previous activity to start another, checks the target class and builds that
 * screen from the recorded intent. The department picker's result is handed back by hand with
 * receiveResult. Once the invite is sent, the test reads the server's store directly. It then
 * registers the invited phone through the register, code and password screens and checks the
 * person the server created.
 */
package com.dornemex.eas.eclite.ui.invites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.login.ECRegisterActivity;
import com.dornemex.eas.eclite.ui.login.ECSetPwdActivity;
import com.dornemex.eas.eclite.ui.login.ECVerificationCodeActivity;
import com.google.gson.JsonObject;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.model.TabItem;
import com.melvenix.client.R;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Inviting by phone: from the colleagues tab's invite button, the phone way, a department picked
 * in the company's tree and a phone number and name typed; the server keeps the invite, the app
 * says it was sent, and the phone then registers into that company and department under that name.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitesPhoneNumberActivityTest {

    /**
     * The test reads this server's store to check what the app actually sent, rather than trusting
     * the screens alone.
     */
    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a later call sees the activity
     * started after it. The screen is built from that same intent, so its extras reach the new
     * activity.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        LocalEmpServer.await(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return LocalEmpServer.startScreen(type, intent);
    }

    @Test
    public void aPhoneIsInvitedIntoAPickedDepartment() throws Exception {
        HomeMainFragmentActivity home = SignedIn.as("13800000001", "alice123");
        GridView tabs = (GridView) home.findViewById(R.id.footer_grid_menu);
        // Finds the colleagues tab's position by its label instead of assuming an index, so the
        // test still holds if the tabs are reordered.
        int colleagues = 0;
        while (!home.getString(R.string.footer_menu_college).equals(((TabItem) tabs.getAdapter().getItem(colleagues)).itemStr)) {
            colleagues++;
        }
        // Passes the position found above as both the position and the id.
        tabs.performItemClick(tabs.getChildAt(colleagues), colleagues, colleagues);
        // Waits for the fragment tagged with the tab's label, so that the title bar's right button
        // tapped next belongs to the colleagues tab.
        LocalEmpServer.await("the colleagues tab", () -> home.getSupportFragmentManager()
                .findFragmentByTag(home.getString(R.string.footer_menu_college)) != null);
        home.getTitleBar().getTopRightBtn().performClick();

        InvitesColleaguesActivity ways = next(home, InvitesColleaguesActivity.class);
        ways.findViewById(R.id.input_phone).performClick();
        InvitesPhoneNumberActivity invite = next(ways, InvitesPhoneNumberActivity.class);
        // The invite screen fills inviteSource on its own after opening, so the test waits for it
        // before touching anything.
        LocalEmpServer.await("the invite's link", () -> invite.inviteSource != null);

        invite.findViewById(R.id.rl_department_select).performClick();
        // Taken directly and kept, because receiveResult below must be given this very request
        // intent.
        Intent pick = shadowOf(invite).getNextStartedActivity();
        DepartmentSelectActivity departments = LocalEmpServer.startScreen(DepartmentSelectActivity.class, pick);
        // The picker first lists one entry, the company. Tapping it opens the next level, and the
        // list then holds the company's two departments.
        LocalEmpServer.await("the company", () -> departments.departmentAdapter.getCount() == 1);
        departments.departmentAdapter.getView(0, null, null).performClick();
        LocalEmpServer.await("its departments", () -> departments.departmentAdapter.getCount() == 2);
        // Sales, the first department, is checked and confirmed
        departments.departmentAdapter.getView(0, null, null).findViewById(R.id.common_member_item_iv_check).performClick();
        // Waits because the confirm button becomes enabled only once the check has taken effect.
        LocalEmpServer.await("the confirm button", departments.bottomNewButton::isEnabled);
        departments.bottomNewButton.performClick();
        // Robolectric does not pass results between screens by itself, so the picker's result code
        // and intent are delivered to invite under the original request.
        shadowOf(invite).receiveResult(pick, shadowOf(departments).getResultCode(), shadowOf(departments).getResultIntent());
        assertEquals("Sales", ((TextView) invite.findViewById(R.id.tv_department_name)).getText().toString());

        ((EditText) invite.findViewById(R.id.input_phone)).setText("13900000010");
        ((EditText) invite.findViewById(R.id.input_name)).setText("Erin Zhao");
        invite.findViewById(R.id.btn_invites).performClick();
        LocalEmpServer.await("the success dialog", () -> SignedIn.shows(ShadowAlertDialog.getLatestAlertDialog(), "Invitation sent"));
        // The record's fields show what the request carried. The expected ids dep2 and p1 are the
        // server's seeded ids for the picked department and the inviter.
        JsonObject kept = server.store.find("invites", "phone", "13900000010");
        assertEquals("dep2", Store.str(kept, "departmentId"));
        assertEquals("Erin Zhao", Store.str(kept, "name"));
        assertEquals("p1", Store.str(kept, "invitedBy"));

        ECRegisterActivity register = LocalEmpServer.startScreen(ECRegisterActivity.class, new Intent());
        ((EditText) register.findViewById(R.id.reg_phone_number)).setText("13900000010");
        // Kept so that the wait below can tell a new dialog apart from the success dialog, which
        // is still the latest one.
        AlertDialog invited = ShadowAlertDialog.getLatestAlertDialog();
        register.findViewById(R.id.btn_login_next).performClick();
        LocalEmpServer.await("the offer to register", () -> ShadowAlertDialog.getLatestAlertDialog() != invited);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The code screen's input reuses the id reg_phone_number. The value typed into it is the
        // code the server stored for this phone.
        ECVerificationCodeActivity code = next(register, ECVerificationCodeActivity.class);
        ((EditText) code.findViewById(R.id.reg_phone_number)).setText(Store.str(server.store.find("codes", "phone",
                "13900000010"), "code"));
        code.findViewById(R.id.btn_next).performClick();
        ECSetPwdActivity password = next(code, ECSetPwdActivity.class);
        ((EditText) password.findViewById(R.id.inputPassword)).setText("erin123");
        ((EditText) password.findViewById(R.id.inputPassword2)).setText("erin123");
        password.findViewById(R.id.btn_next).performClick();
        // Polls the store rather than a screen, because the outcome to check is the server
        // creating the person.
        LocalEmpServer.await("the registered person", () -> server.store.find("people", "phone", "13900000010") != null);
        JsonObject registered = server.store.find("people", "phone", "13900000010");
        // net1, dep2 and the name all come from the invite; none of them was typed during
        // registering.
        assertEquals("net1", Store.str(registered, "networkId"));
        assertEquals("dep2", Store.str(registered, "departmentId"));
        assertEquals("Erin Zhao", Store.str(registered, "name"));
    }
}
