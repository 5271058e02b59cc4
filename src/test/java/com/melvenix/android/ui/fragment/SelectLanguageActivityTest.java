/*
 * Each test starts its own local server and signs in, then drives the settings screens under
 * Robolectric and checks the server's stored records and the shown text. The language test follows
 * the intent that the language row starts, picks a row on that screen, and checks the stored
 * language key for the signed-in account, the device preference, and a second account that must
 * stay untouched. The upload test runs the address book index upload twice. Between the two
 * uploads a second account binds a new mobile number through the replace, input and code screens.
 * The layout test measures one row on a small phone.
 */
package com.melvenix.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.ui.activity.MobileBindInputActivity;
import com.melvenix.android.ui.activity.MobileBindReplacePhoneActivity;
import com.melvenix.android.ui.activity.MobileBindVCodeActivity;
import com.melvenix.client.R;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Switching the language from the settings' language row (which the login enables): the picked
 * language is kept for the account on the server and on the device, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectLanguageActivityTest {

    /**
     * The running server for the current test; assertions read its store to see what the client
     * sent.
     */
    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        // Started before signing in, and stopped in tearDown, so each test gets its own server
        // instance.
        server = ServerMain.start();
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, whether it passed or failed, so a failing test still
        // stops its server.
        server.stop();
    }

    @Test
    public void aPickedLanguageIsKeptForTheAccount() throws Exception {
        // The language row is only visible once logged in, which the next line checks before
        // tapping it.
        FeatureSettingFragment settings = LocalEmpServer.startScreen(FeatureSettingFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), FeatureSettingFragment.class));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_language_switch).getVisibility());
        settings.findViewById(R.id.layout_language_switch).performClick();
        // Signing in can start other screens first, so the recorded starts are drained until the
        // language screen's intent comes up; if none matches, getNextStartedActivity returns null
        // and the loop fails with a NullPointerException.
        Intent open = shadowOf(settings).getNextStartedActivity();
        while (!SelectLanguageActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(settings).getNextStartedActivity(); // after the screens that signing in started
        }
        // Robolectric only records the start, so the recorded intent is used here to actually
        // create the language screen.
        SelectLanguageActivity languages = LocalEmpServer.startScreen(SelectLanguageActivity.class, open);
        ListView list = (ListView) languages.findViewById(R.id.languageListView);
        // The item view comes fresh from the adapter and is not attached to the list;
        // performItemClick only needs the position and id, both 2.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2); // English
        languages.getTitleBar().getTopRightBtn().performClick();

        // Finishing the screen is the sign that the switch round trip completed; the await polls
        // until then.
        LocalEmpServer.await("the switch", languages::isFinishing);
        // Store.str reads the langKey field of the record for the signed-in account, p1.
        assertEquals("en", Store.str(server.store.find("people", "id", "p1"), "langKey"));
        assertEquals("en", AppConfig.UserPrefs.getLanguageCode());
        // A second account must have no langKey at all, so the change was applied only to the
        // signed-in person.
        assertNull(server.store.find("people", "id", "p2").get("langKey")); // another account
    }

    /**
     * "Upload the address book index" touched and confirmed: "Last uploaded" shows the time of the server's list; after
     * Bob binds a new mobile number with its code, the next upload carries it into the address book.
     */
    @Test
    @Config(qualifiers = "h800dp") // Bob's settings show his mobile row without a scroll
    public void theAddressBookIndexUploadShowsItsTime() throws Exception {
        FeatureSettingFragment settings = LocalEmpServer.startScreen(FeatureSettingFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), FeatureSettingFragment.class));
        TextView time = (TextView) settings.findViewById(R.id.tv_update_user_index_time);
        // Before any upload the value reads "None", under the label on its own line.
        assertEquals("Last uploaded\nNone", time.getText().toString());
        SignedIn.touch(settings.findViewById(R.id.layout_update_user_index), false);
        // The upload runs only after the confirm dialog's positive button is tapped.
        SignedIn.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE), false);
        // The pattern accepts four digits, dash, two, dash, two, a space, then three two-digit
        // groups split by colons; any other value keeps the await polling.
        LocalEmpServer.await("the upload's time", () -> time.getText().toString()
                .matches("Last uploaded\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // The second account now binds a new number, so the next upload has a change to carry.
        SignedIn.as("13800000002", "bob123");
        SettingFragment bobs = LocalEmpServer.startScreen(SettingFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingFragment.class));
        SignedIn.touch(bobs.findViewById(R.id.layout_bind_mobile), false);
        MobileBindReplacePhoneActivity replace = SignedIn.nextScreen(bobs, MobileBindReplacePhoneActivity.class);
        SignedIn.touch(replace.findViewById(R.id.replace_mobile_phone_btn), false);
        MobileBindInputActivity input = SignedIn.nextScreen(replace, MobileBindInputActivity.class);
        ((EditText) input.findViewById(R.id.mobile_bind_edit_number)).setText("13900000002");
        SignedIn.touch(input.findViewById(R.id.mobile_bind_btn_next), false);
        SignedIn.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE), false);
        // Tapping the dialog's positive button sends the code request and opens the code screen.
        MobileBindVCodeActivity code = SignedIn.nextScreen(input, MobileBindVCodeActivity.class);
        ((EditText) code.findViewById(R.id.reg_phone_number)).setText(
                Store.str(server.store.find("codes", "phone", "13900000002"), "code"));
        SignedIn.touch(code.findViewById(R.id.btn_next), false);
        // The await ends once a dialog with the success string is showing.
        LocalEmpServer.await("the number bound", () -> SignedIn.dialog(code.getString(R.string.mobilephone_update_success)) != null);

        // Signing back in as the first account runs the second upload from that account's
        // settings.
        SignedIn.as("13800000001", "alice123");
        FeatureSettingFragment again = LocalEmpServer.startScreen(FeatureSettingFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), FeatureSettingFragment.class));
        SignedIn.touch(again.findViewById(R.id.layout_update_user_index), false);
        SignedIn.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE), false);
        // Both conditions are needed: the progress dialog gone shows the upload finished, and the
        // cached detail of p2 shows that the new number came back with it.
        LocalEmpServer.await("Bob's new number in the address book", () -> again.mProgressDialog == null
                && "13900000002".equals(Cache.getPersonDetail("p2").defaultPhone));
    }

    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi") // a 480x800 phone
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the words take their true widths
    public void theIndexRowsWordsKeepClearOfItsValue() throws Exception {
        // The small-phone qualifier and native graphics make the text widths real, so the overlap
        // check is meaningful.
        FeatureSettingFragment settings = LocalEmpServer.startScreen(FeatureSettingFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), FeatureSettingFragment.class));
        ViewGroup row = (ViewGroup) settings.findViewById(R.id.layout_update_user_index);
        // Running pending main-thread work lets the row be laid out before its rectangles are
        // read.
        ShadowLooper.idleMainLooper();
        Rect words = new Rect();
        Rect value = new Rect();
        // The row's first child is taken as its words, and the time view as its value.
        row.getChildAt(0).getGlobalVisibleRect(words);
        settings.findViewById(R.id.tv_update_user_index_time).getGlobalVisibleRect(value);

        // Rect.intersects needs a shared area, so rectangles that only touch at an edge pass; the
        // message prints both rectangles when they overlap.
        assertFalse(words + " and " + value, Rect.intersects(words, value));
    }
}
