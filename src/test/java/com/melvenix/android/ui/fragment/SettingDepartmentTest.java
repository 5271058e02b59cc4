/*
 * Signs in as a third account, opens the profile settings and taps the department row. The picker
 * intent that the row starts for a result is found, then the picker screen is created from it.
 * There the company is expanded and its first department ticked and confirmed. The picker's result
 * is passed back to the settings by hand. The test then checks the success toast, the shown
 * department name and the person's departmentId in the server store.
 */
package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.dornemex.eas.eclite.ui.invites.DepartmentSelectActivity;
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
 * One's department: in the profile settings the person picks another department of the company,
 * which the server moves them to and the settings show.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingDepartmentTest {

    /**
     * The running server; its store is read to confirm the person's new department.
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

    @Test
    public void aPickedDepartmentIsWhereTheServerPutsThePerson() throws Exception {
        // This account is the p3 record that the last assertion reads.
        SignedIn.as("13800000003", "carol123"); // Carol Wang, of Engineering
        SettingFragment settings = LocalEmpServer.startScreen(SettingFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingFragment.class));
        // Waiting for contact rows ensures the profile has loaded before the department row is
        // tapped.
        LocalEmpServer.await("the profile's contacts", () -> settings.phoneContainer.getChildCount() > 0);
        settings.findViewById(R.id.layout_set_department).performClick();
        Intent pick;
        // The loop skips the screens that signing in started; the ForResult queue is used because
        // the department row asks for an answer.
        do { // after the screens that signing in started
            pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        } while (!DepartmentSelectActivity.class.getName().equals(pick.getComponent().getClassName()));
        DepartmentSelectActivity departments = LocalEmpServer.startScreen(DepartmentSelectActivity.class, pick);
        ListAdapter list = ((ListView) departments.findViewById(R.id.department_list_view)).getAdapter();
        // The first level lists only the company; tapping it replaces that with its two
        // departments.
        LocalEmpServer.await("the company", () -> list.getCount() == 1);
        list.getView(0, null, null).performClick();
        LocalEmpServer.await("its departments", () -> list.getCount() == 2);
        // Sales, the first department
        list.getView(0, null, null).findViewById(R.id.common_member_item_iv_check).performClick();
        View confirm = departments.findViewById(R.id.tv_department_bottom_btn_new);
        // The confirm button becomes enabled once a department is ticked, so the await holds off
        // the tap until then.
        LocalEmpServer.await("the confirm button", confirm::isEnabled);
        confirm.performClick();
        // The two screens are not linked under Robolectric, so the picker's result code and intent
        // are given to the settings screen directly.
        shadowOf(settings).receiveResult(pick, shadowOf(departments).getResultCode(), shadowOf(departments).getResultIntent());

        // The toast is set from the server's answer, so it shows the move completed before the
        // label and the store are checked.
        LocalEmpServer.await("the move", () -> settings.getString(R.string.modify_sector_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Sales", ((TextView) settings.findViewById(R.id.tv_department)).getText().toString());
        assertEquals("dep2", Store.str(server.store.find("people", "id", "p3"), "departmentId"));
    }
}
