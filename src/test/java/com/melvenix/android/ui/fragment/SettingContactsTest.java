/*
 * Signs in without the login screens: the token that the store issues for p1 is given to
 * HttpRemoter, and the current user id and login flag are set. Each test opens the profile
 * settings with open(), which creates a new screen every time. It waits until the contacts held by
 * the server show, reading them through shown(). One test checks that no "Key" text is left on
 * screen. The other adds a phone and an email with add(), saves, and opens a second screen to read
 * them back.
 */
package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.util.LoginFlowUtil;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One's contact settings: the profile shows the contacts the server holds; in edit mode a phone
 * and an email are added, the title bar's button saves them to the server, and the profile opened
 * again reads them back.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingContactsTest {

    /**
     * The running server; its store supplies the sign-in token and is read to check saved
     * contacts.
     */
    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
        // The token comes from the store's own signIn for the p1 record, so requests from the
        // client act as that person.
        HttpRemoter.setOpenToken(server.store.signIn(server.store.find("people", "id", "p1")));
        CurrentUser.get().id = "p1";
        // Together with the token and id, the login flag is the client state that the screens read
        // to treat the user as signed in.
        LoginFlowUtil.getInstance().setLoginFlag(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A new screen each call, so the second call loads the contacts from the server again.
     */
    private static SettingFragment open() {
        return LocalEmpServer.startScreen(SettingFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingFragment.class));
    }

    /** The values of the contact rows that the container shows. */
    private static List<String> shown(LinearLayout container) {
        // Values are kept in the container's child order, so a list comparison also checks row
        // order.
        List<String> values = new ArrayList<String>();
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView value = (TextView) container.getChildAt(i).findViewById(R.id.tv_value);
            // Children without a value view are skipped, so only contact rows count.
            if (value != null) {
                values.add(value.getText().toString());
            }
        }
        return values;
    }

    private static void add(SettingFragment screen, int addButton, LinearLayout container, String value) {
        // The add button is expected to append its new row last, where the value is typed; on an
        // empty container getChildAt(-1) gives null and findViewById throws.
        screen.findViewById(addButton).performClick();
        View row = container.getChildAt(container.getChildCount() - 1);
        ((EditText) row.findViewById(R.id.et_value)).setText(value);
    }

    @Test
    public void theProfileEndsWithoutAStrayKey() throws Exception {
        SettingFragment screen = open();
        // Seeing the phone the server already holds shows that the profile has loaded.
        LocalEmpServer.await("the stored phone", () -> shown(screen.phoneContainer).contains("13800000001"));

        assertFalse(SignedIn.shows(screen.getWindow().getDecorView(), "Key"));
    }

    @Test
    public void addedPhoneAndEmailAreSavedAndReadBack() throws Exception {
        SettingFragment screen = open();
        LocalEmpServer.await("the stored phone", () -> shown(screen.phoneContainer).contains("13800000001"));
        // The same title-bar button enters edit mode on one click and saves on the next.
        TextView button = screen.getTitleBar().getTopRightBtn();

        button.performClick();
        // The add-phone row shows only in edit mode.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_add_phone).getVisibility());
        add(screen, R.id.layout_add_phone, screen.phoneContainer, "13900000009");
        add(screen, R.id.layout_add_email, screen.emailContainer, "alice.home@example.org");
        button.performClick();

        // Leaving edit mode hides the add row again, which marks the end of the save.
        LocalEmpServer.await("the edit mode left", () -> screen.findViewById(R.id.layout_add_phone).getVisibility() == View.GONE);
        assertEquals(screen.getString(R.string.edition), button.getText().toString());
        String stored = Store.str(server.store.find("people", "id", "p1"), "contacts");
        // The contacts are kept as one JSON string, so the check looks for the phone as a value
        // entry and for the email text.
        assertTrue(stored.contains("\"value\":\"13900000009\"") && stored.contains("alice.home@example.org"));

        SettingFragment again = open();
        // Two phone rows, the stored one and the added one, show that the reload finished; the
        // next lines fix their order as stored first, added second.
        LocalEmpServer.await("the saved contacts", () -> shown(again.phoneContainer).size() == 2);
        assertEquals(List.of("13800000001", "13900000009"), shown(again.phoneContainer));
        assertEquals(List.of("alice@northwind.example", "alice.home@example.org"), shown(again.emailContainer));
    }
}
