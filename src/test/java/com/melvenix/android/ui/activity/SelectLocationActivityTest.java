package com.melvenix.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.dornemex.eas.eclite.support.net.SignedIn;
import com.melvenix.client.R;
import com.zenleMex.checkin.activity.MobileCheckInActivityTest;

import melvenix.server.ServerMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The place picker of a post on the host's small screen (320x470, below 480x800, where it makes no
 * map): the device's fix lists the nearby places, and a tapped place goes back to the post.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectLocationActivityTest {

    @Test
    public void smallScreenListsThePlacesAndGivesTheTappedOne() throws Exception {
        ServerMain server = ServerMain.start();
        try {
            SignedIn.as("13800000001", "alice123");
            MobileCheckInActivityTest.fixAt(31.2304, 121.4737);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLocationActivity.class);
            intent.putExtra("mLat", 31.2304);
            intent.putExtra("mLon", 121.4737);
            intent.putExtra("come_from", "fromstatus"); // as the post's place row opens it
            SelectLocationActivity picker = LocalEmpServer.startScreen(SelectLocationActivity.class, intent);
            ListView places = (ListView) picker.findViewById(R.id.list_address);
            LocalEmpServer.await("the nearby places", () -> places.getAdapter().getCount() > places.getFooterViewsCount());
            assertEquals("No more places\n", SignedIn.text(picker.loadingFooter.getView())); // the list's end, once loaded
            places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
            assertEquals("1 Harbour Road", shadowOf(picker).getResultIntent().getStringExtra("address_detail"));
        } finally {
            server.stop();
        }
    }
}
