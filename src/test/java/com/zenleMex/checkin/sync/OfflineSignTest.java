package com.zenleMex.checkin.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.request.UpdateSignRequest;
import com.sun.net.httpserver.HttpServer;
import com.zenleMex.checkin.attendance.SignRecord;
import com.zenleMex.checkin.share2.OfflineSignSync;
import com.zenleMex.checkin.storage.OfflineSignDao;
import com.zenleMex.checkin.storage.SignDao;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * A sign-in the server could not take waits in the offline store (shown as an offline record);
 * the offline sync sends it to update_sign again until the server takes it, then swaps the
 * offline record for the server's.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineSignTest {

    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private volatile String answer = "{\"success\":false,\"errorCode\":500,\"errorMessage\":\"busy\"}";

    @Test
    public void offlineSignWaitsThenSyncs() throws Exception {
        AppSession.setNetwork(UUID.randomUUID().toString()); // weibo.db outlives a test here
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String host = ServerConfig.ipAddress;
        int port = ServerConfig.port;
        ServerConfig.ipAddress = "127.0.0.1";
        ServerConfig.port = server.getAddress().getPort();
        try {
            CheckInManager manager = new CheckInManager(RuntimeEnvironment.getApplication());
            manager.saveOfflineRecord(new UpdateSignRequest.SignInData("r1", 30.5, 120.25, 30.5, 120.25,
                    "Office A", "Main St 5", "late", "manual"));
            OfflineSignDao offline = new OfflineSignDao("");
            SignDao records = new SignDao("");
            String id = offline.getByDate(new Date()).get(0).id;
            assertEquals(id, records.getTodaySigns().get(0).id);
            assertTrue(records.getTodaySigns().get(0).isOffLine);

            // the server refuses: the sign keeps waiting
            new OfflineSignSync(RuntimeEnvironment.getApplication()).startSync();
            await(() -> received.size() == 1);
            String sent = received.get(0);
            assertTrue(sent, sent.contains("/attendance/update_sign.json ") && sent.contains("featurename=Office+A")
                    && sent.contains("clockInType=manual") && sent.contains("latitude=30.5"));
            assertEquals(id, offline.getByDate(new Date()).get(0).id);

            answer = "{\"success\":true,\"data\":{\"id\":\"srv9\",\"datetime\":" + System.currentTimeMillis()
                    + ",\"featurename\":\"Office A\",\"latitude\":30.5,\"longitude\":120.25}}";
            new OfflineSignSync(RuntimeEnvironment.getApplication()).startSync();
            await(() -> offline.getByDate(new Date()).isEmpty());
            List<SignRecord> today = records.getTodaySigns();
            assertEquals(1, today.size());
            assertEquals("srv9", today.get(0).id);
            assertFalse(today.get(0).isOffLine);
        } finally {
            ServerConfig.ipAddress = host;
            ServerConfig.port = port;
            server.stop(0);
        }
    }

    /** Runs the main looper until the condition holds (at most 10 s), then once more. */
    private static void await(java.util.function.BooleanSupplier condition) {
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        do {
            assertTrue("not done in 10 s", System.nanoTime() < deadline);
            main.poll(50);
            main.idle();
        } while (!condition.getAsBoolean());
        main.idleFor(java.time.Duration.ofMillis(500));
    }
}
