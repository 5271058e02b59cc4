/*
 * Checks that the place located in the editor reaches the server and reappears on the map screen.
 * A shadowed geocoder answers every lookup with one fixed address line, and the device position is
 * set through another test's helper. The test taps the editor's location row, waits for the
 * address, and sends the post. It then compares the stored address and latitude, opens the
 * timeline, taps the post's location area and launches the map with the intent that tap produced.
 */
package com.melvenix.android.ui.activity;

import static com.dornemex.eas.eclite.support.net.LocalEmpServer.await;
import static com.dornemex.eas.eclite.support.net.LocalEmpServer.startScreen;
import static com.dornemex.eas.eclite.support.net.SignedIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.SignedIn;
import com.google.gson.JsonObject;
import com.melvenix.client.R;
import com.zenleMex.checkin.activity.MobileCheckInActivityTest;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A post's place against the server replacement: the place the editor locates is posted with the
 * text, and the map screen opened from the post in the timeline shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp", shadows = StatusMapActivityTest.NamingGeocoder.class)
public class StatusMapActivityTest {

    private ServerMain server;

    @Before
    public void start() throws Exception {
        server = ServerMain.start();
        SignedIn.as("13800000001", "alice123");
    }

    @After
    public void stop() {
        TimelineTest.stop(server);
    }

    /** The device's geocoder, which names the place of a fix. */
    @Implements(Geocoder.class)
    public static class NamingGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address place = new Address(Locale.CHINA);
            place.setAddressLine(0, "88 Century Avenue");
            return Collections.singletonList(place);
        }
    }

    @Test
    public void postedPlaceIsShownOnTheMap() throws Exception {
        // The position is set before the editor opens; its latitude, 31.2304, is the value
        // compared on the stored post below.
        MobileCheckInActivityTest.fixAt(31.2304, 121.4737);

        StatusNewActivity post = startScreen(StatusNewActivity.class, new Intent());
        ((EditText) post.findViewById(R.id.status_new_act_content)).setText("Visiting the customer");
        // Tapping the location row starts the lookup, whose result lands asynchronously in the
        // address view; hence the wait that follows.
        post.findViewById(R.id.status_new_act_locationInfo_layout).performClick();
        await("the place located", () -> text(post.findViewById(R.id.status_new_act_locationAddress))
                .contains("88 Century Avenue"));
        post.findViewById(R.id.btn_right).performClick();
        await("the post on the server", () -> !server.store.list("statuses").isEmpty());
        JsonObject stored = server.store.list("statuses").get(0);
        assertEquals("88 Century Avenue", Store.str(stored, "address"));
        // Compared within 1e-6, since the latitude passes through double values and JSON.
        assertEquals(31.2304, stored.get("lat").getAsDouble(), 1e-6);

        TimelineActivity timeline = startScreen(TimelineActivity.class,
                new Intent().putExtra("show_timeline", "friendsTimeline"));
        await("the post in the timeline", () -> text(timeline.getWindow().getDecorView()).contains("Visiting"));
        // Tapping the post's location area starts the map screen; the intent is taken from the
        // timeline's started activities and launched by hand.
        timeline.findViewById(R.id.layout_lo).performClick();
        StatusMapActivity map = startScreen(StatusMapActivity.class, shadowOf(timeline).getNextStartedActivity());
        // If the map screen finished itself while starting, isFinishing would be true here.
        assertFalse("the map failed", map.isFinishing());
        assertEquals("88 Century Avenue",
                ((TextView) map.findViewById(R.id.accurate_location_information_txt)).getText().toString());
    }
}
