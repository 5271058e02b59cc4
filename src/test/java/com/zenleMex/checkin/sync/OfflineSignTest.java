package com.zenleMex.checkin.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dornemex.eas.eclite.support.net.LocalEmpServer;
import com.google.gson.JsonObject;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.client.R;
import com.zenleMex.checkin.activity.MobileCheckInActivity;
import com.zenleMex.checkin.activity.MobileCheckInActivityTest;
import com.zenleMex.checkin.attendance.SignRecord;
import com.zenleMex.checkin.receiver.WifiSignReceiverTest;
import com.zenleMex.checkin.share2.OfflineSignSync;
import com.zenleMex.checkin.storage.OfflineSignDao;
import com.zenleMex.checkin.storage.SignDao;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import melvenix.server.ServerMain;
import melvenix.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * A sign made on the check-in screen while the server is unreachable waits in the offline store
 * (shown as an offline record); once the server answers again, the offline sync that the network's
 * connecting starts sends it to update_sign, which keeps it placed at the point it was made at, as a
 * live sign is placed, and the offline record is swapped for the server's.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineSignTest {

    @Test
    public void offlineSignWaitsThenSyncs() throws Exception {
        AppSession.setNetwork(UUID.randomUUID().toString()); // weibo.db outlives a test here
        ServerMain server = ServerMain.start();
        MobileCheckInActivityTest.signIn(server, "p1");
        AppSettings.setLastSignDate(System.currentTimeMillis()); // opening the screen does not sign by itself
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.calypso), new ShadowMediaPlayer.MediaInfo());
        server.stop();

        // a sign on the check-in screen while the server can't be reached is kept on the device
        MobileCheckInActivityTest.fixAt(31.2304, 121.4737); // at the Head Office point
        MobileCheckInActivity screen = LocalEmpServer.startScreen(MobileCheckInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileCheckInActivity.class));
        screen.findViewById(R.id.ll_checkin).performClick();
        OfflineSignDao offline = new OfflineSignDao("");
        SignDao records = new SignDao("");
        LocalEmpServer.await("the kept sign", () -> !offline.getByDate(new Date()).isEmpty());
        assertTrue(screen.findViewById(R.id.ll_checkin).isEnabled());
        String id = offline.getByDate(new Date()).get(0).id;
        assertEquals(id, records.getTodaySigns().get(0).id);
        assertTrue(records.getTodaySigns().get(0).isOffLine);

        // the server is down: the sign keeps waiting
        new OfflineSignSync(RuntimeEnvironment.getApplication()).startSync();
        for (int turn = 0; turn < 20; turn++) { // connection refused comes at once
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(id, offline.getByDate(new Date()).get(0).id);

        // it answers again, under the same sign-in, and the device's network comes back
        server = new ServerMain(server.store);
        server.listen(ServerMain.HOST, ServerMain.PORT);
        try {
            WifiSignReceiverTest.connect(null, null);
            LocalEmpServer.await("the synced sign", () -> offline.getByDate(new Date()).isEmpty());
            JsonObject stored = server.store.list("signs").get(0);
            assertEquals(31.2304, stored.get("latitude").getAsDouble(), 0);
            assertEquals(121.4737, stored.get("longitude").getAsDouble(), 0);
            assertEquals("p1 1 cp1 Head Office", Store.str(stored, "userId") + " " + Store.str(stored, "status") + " "
                    + Store.str(stored, "attendSetId") + " " + Store.str(stored, "featurename"));
            List<SignRecord> today = records.getTodaySigns();
            assertEquals(1, today.size());
            assertEquals(Store.str(stored, "id"), today.get(0).id);
            assertFalse(today.get(0).isOffLine);
        } finally {
            server.stop();
        }
    }
}
