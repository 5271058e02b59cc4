package com.dornemex.eas.eclite.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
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
 * The company's tree: the screen shows the company's departments; tapping one lists its people.
 */
@RunWith(RobolectricTestRunner.class)
public class NavOrgActivityTest {

    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
        HttpRemoter.setOpenToken(server.store.signIn(server.store.find("people", "id", "p1")));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The names of the people listed in the list's header. */
    private static List<String> people(ListView list) {
        ViewGroup members = list.getAdapter().getView(0, null, list).findViewById(R.id.person_select_header_layout);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < members.getChildCount(); i++) {
            TextView name = members.getChildAt(i).findViewById(R.id.common_member_item_tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void departmentsAndTheirPeopleAreWalked() throws Exception {
        NavOrgActivity screen = LocalEmpServer.startScreen(NavOrgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NavOrgActivity.class));
        LocalEmpServer.await("the departments", () -> screen.orgAdapter.getCount() == 2);
        ListView list = (ListView) screen.findViewById(R.id.org_list);
        View engineering = screen.orgAdapter.getView(1, null, list);
        assertEquals("Engineering", ((TextView) engineering.findViewById(R.id.org_name)).getText().toString());

        engineering.performClick();
        LocalEmpServer.await("the department's people", () -> people(list).size() == 2);
        assertEquals(List.of("Bob Li", "Carol Wang"), people(list));
    }
}
