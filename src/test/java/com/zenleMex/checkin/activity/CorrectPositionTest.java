package com.zenleMex.checkin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.google.gson.JsonObject;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.client.R;
import com.zenleMex.checkin.attendance.LocationInfo;
import com.zenleMex.checkin.attendance.SignRecord;

import java.util.UUID;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * A sign away from every point corrected on the place picker: after the person walks into the
 * Head Office, the position correction locates again, the server finds the new fix at the point,
 * and the picker returns a sign made there.
 */
@RunWith(RobolectricTestRunner.class)
public class CorrectPositionTest {

    private ServerMain server;

    @Before
    public void startServer() throws Exception {
        AppSession.setNetwork(UUID.randomUUID().toString());
        server = ServerMain.start();
        MobileCheckInActivityTest.signIn(server, "p1");
        AppSettings.setLastSignDate(System.currentTimeMillis());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theCorrectedPositionSignsAtThePoint() throws Exception {
        SelectLocationActivity picker = openPicker(30.5, 120.25);

        MobileCheckInActivityTest.fixAt(31.2305, 121.4738); // now beside the Head Office
        picker.findViewById(R.id.tv_selection_check).performClick();
        LocalEmpServer.await("the corrected sign", picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        SignRecord sign = (SignRecord) shadowOf(picker).getResultIntent().getSerializableExtra("sign");
        assertEquals("Head Office", sign.featureName);
        JsonObject stored = server.store.find("signs", "id", sign.id);
        assertEquals(1, stored.get("status").getAsInt());
        assertEquals("cp1", Store.str(stored, "attendSetId"));
    }

    /** Searching the place picker for "Head Office", two words, lists the Head Office nearby. */
    @Test
    public void aKeywordOfTwoWordsFindsThePlace() throws Exception {
        SelectLocationActivity picker = openPicker(31.2340, 121.4737); // 400 m north of the Head Office, outside its 300 m
        picker.findViewById(R.id.txtSearchedit).performClick();
        SearchLocationActivity search = LocalEmpServer.startScreen(SearchLocationActivity.class,
                shadowOf(picker).getNextStartedActivityForResult().intent);
        search.searchInput.setText("Head Office");
        // the keyboard's Enter key (the field offers no search action of its own)
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        LocalEmpServer.await("the search's answer", () -> search.footerView.getState() != LoadingFooter.FooterState.Loading);
        assertEquals("places found", 1, search.adapter.getCount());
        assertEquals("Head Office", ((LocationInfo) search.adapter.getItem(0)).getFeatureName());
    }

    /** Check-in at a fix outside every check-point opens the place picker, shown once its nearby places loaded. */
    private static SelectLocationActivity openPicker(double latitude, double longitude) throws Exception {
        MobileCheckInActivityTest.fixAt(latitude, longitude);
        MobileCheckInActivity screen = LocalEmpServer.startScreen(MobileCheckInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInActivity.class));
        screen.findViewById(R.id.ll_checkin).performClick();
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        LocalEmpServer.await("the place picker", () -> (next[0] = shadowOf(screen).peekNextStartedActivityForResult()) != null);
        SelectLocationActivity picker = LocalEmpServer.startScreen(SelectLocationActivity.class, next[0].intent);
        LocalEmpServer.await("the nearby places", () -> picker.loadingLayout.getVisibility() == View.GONE);
        return picker;
    }
}
