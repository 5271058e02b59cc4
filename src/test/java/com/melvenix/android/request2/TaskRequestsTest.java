package com.melvenix.android.request2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.model.PageParams;
import com.melvenix.android.model.TaskMessage;
import com.melvenix.android.model.TaskMessageList;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.request.ChainedRequest;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Tasks: the create-task screen's request and the to-do list's request reach the server set by
 * ServerConfig, and the to-do page it answers is read into task messages.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskRequestsTest {

    /**
     * One to-do item in the shape TaskMessageList reads; the test expects its updateDate, which
     * carries a +0000 offset, to come back as the millisecond value it asserts.
     */
    private static final String TODO_PAGE = "{\"items\":[{\"id\":\"t1\",\"title\":\"写周报\",\"taskStatus\":\"undo\","
            + "\"updateDate\":\"Mon Dec 14 08:30:00 +0000 2026\",\"from_user\":{\"id\":\"u1\",\"name\":\"张三\"}}]}";

    private HttpServer server;
    /**
     * Synchronized because the handler adds from the server's thread while the test reads from its
     * own; run waits for each answer, so index 0 is the create request and index 1 the list
     * request.
     */
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    /**
     * ServerConfig's values from before the test, put back in stopServer so later tests are not
     * left pointing at this closed server.
     */
    private String savedHost;
    private int savedPort;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, read back below through getAddress; a backlog
        // of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // For the GET request the body is empty, so its fields are seen only in the URI part
            // of the recorded line.
            String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + URLDecoder.decode(sent, "UTF-8"));
            byte[] body = (exchange.getRequestURI().getPath().endsWith("/todo/list.json") ? TODO_PAGE : "{\"id\":\"t9\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The exact body length is sent, so the answer has a fixed length rather than chunked
            // encoding.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        savedHost = ServerConfig.ipAddress;
        savedPort = ServerConfig.port;
        ServerConfig.ipAddress = "127.0.0.1";
        ServerConfig.port = server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        ServerConfig.ipAddress = savedHost;
        ServerConfig.port = savedPort;
        // A delay of 0 stops the server at once without waiting on open exchanges.
        server.stop(0);
    }

    @Test
    public void taskIsCreatedAndTheToDoListIsRead() throws Exception {
        // As CreateTaskFragment sends it: from a post, no executors picked, no due date.
        ChainedRequest create = TaskRequests.createTaskCreateRequest(0, "mb1", null, "写周报", "", "1", null, "", "", "me");
        run(create);
        String post = received.get(0);
        assertTrue(post, post.startsWith("POST /snsapi/task/create/microblog.json"));
        // "groupId=&" only matches when groupId is sent with an empty value and another field
        // follows it.
        for (String field : new String[] {"content=写周报", "microblogId=mb1", "executors=me", "isNew=yes", "groupId=&"}) {
            assertTrue(field + " missing in " + post, post.contains(field));
        }
        // This passes when needFinishDate is sent with a value, or when it is the body's last
        // field.
        assertTrue(post, !post.contains("needFinishDate=&") && post.contains("needFinishDate="));

        // As WorkFragment loads the undone tasks.
        JsonRequest list = TaskRequests.createTodoListRequest("undo", new PageParams(), "0");
        run(list);
        String get = received.get(1);
        assertTrue(get, get.startsWith("GET /snsapi/todo/list.json?"));
        assertTrue(get, get.contains("status=undo") && get.contains("toOrFrom=0"));
        // After run returns, list.jsonObject holds the parsed to-do page.
        List<TaskMessage> items = new TaskMessageList(list.jsonObject).getItems();
        assertEquals(1, items.size());
        assertEquals("写周报", items.get(0).getTitle());
        assertEquals("undo", items.get(0).getTaskStatus());
        assertEquals(1797237000000L, items.get(0).getUpdateDate().getTime());
    }

    /**
     * Executes the request and blocks until its onSuccess has run once; only onSuccess is
     * overridden, so a failure leaves the count at 0 and the loop fails after 10 seconds. The
     * count lives in a one-element array because the anonymous callback can only capture
     * effectively final locals.
     */
    private void run(ChainedRequest request) {
        int[] answers = new int[1];
        NetworkManager.getInstance().getLimitedEngine().execute(request, RuntimeEnvironment.getApplication(),
                new ResponseCallback<ChainedRequest>() {
                    @Override
                    public void onSuccess(int id, ChainedRequest r) {
                        answers[0]++;
                    }
                });
        // The callback reaches the test through the main looper, which in paused mode does not run
        // by itself.
        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (answers[0] == 0) {
            assertTrue("no success", System.nanoTime() < deadline);
            // Waits up to 100 ms for a posted task, then idle runs whatever is queued, so the
            // callback gets its chance each round.
            main.poll(100);
            main.idle();
        }
    }
}
