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
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.android.base2.AppConfig;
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

    private ServerMain server;

    @Before
    public void setUp() throws Exception {
        server = ServerMain.start();
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPickedLanguageIsKeptForTheAccount() throws Exception {
        FeatureSettingFragment settings = LocalEmpServer.startScreen(FeatureSettingFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), FeatureSettingFragment.class));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_language_switch).getVisibility());
        settings.findViewById(R.id.layout_language_switch).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        while (!SelectLanguageActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(settings).getNextStartedActivity(); // after the screens that signing in started
        }
        SelectLanguageActivity languages = LocalEmpServer.startScreen(SelectLanguageActivity.class, open);
        ListView list = (ListView) languages.findViewById(R.id.languageListView);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2); // English
        languages.getTitleBar().getTopRightBtn().performClick();

        LocalEmpServer.await("the switch", languages::isFinishing);
        assertEquals("en", Store.str(server.store.find("people", "id", "p1"), "langKey"));
        assertEquals("en", AppConfig.UserPrefs.getLanguageCode());
        assertNull(server.store.find("people", "id", "p2").get("langKey")); // another account
    }

    /** "Upload the address book index" touched and confirmed: "Last uploaded" shows the time of the server's list. */
    @Test
    public void theAddressBookIndexUploadShowsItsTime() throws Exception {
        FeatureSettingFragment settings = LocalEmpServer.startScreen(FeatureSettingFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), FeatureSettingFragment.class));
        TextView time = (TextView) settings.findViewById(R.id.tv_update_user_index_time);
        assertEquals("Last uploaded\nNone", time.getText().toString());
        SignedIn.touch(settings.findViewById(R.id.layout_update_user_index), false);
        SignedIn.touch(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE), false);
        LocalEmpServer.await("the upload's time", () -> time.getText().toString()
                .matches("Last uploaded\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    @Config(qualifiers = "w320dp-h533dp-hdpi") // a 480x800 phone
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the words take their true widths
    public void theIndexRowsWordsKeepClearOfItsValue() throws Exception {
        FeatureSettingFragment settings = LocalEmpServer.startScreen(FeatureSettingFragment.class,
                new Intent(RuntimeEnvironment.getApplication(), FeatureSettingFragment.class));
        ViewGroup row = (ViewGroup) settings.findViewById(R.id.layout_update_user_index);
        ShadowLooper.idleMainLooper();
        Rect words = new Rect();
        Rect value = new Rect();
        row.getChildAt(0).getGlobalVisibleRect(words);
        settings.findViewById(R.id.tv_update_user_index_time).getGlobalVisibleRect(value);

        assertFalse(words + " and " + value, Rect.intersects(words, value));
    }
}
