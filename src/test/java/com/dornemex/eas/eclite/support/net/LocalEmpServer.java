package com.dornemex.eas.eclite.support.net;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: a server on 127.0.0.1 that HttpRemoter's endpoints point at while it runs. It
 * answers each request whose path ends with a registered action with that JSON body (HTTP 500 for
 * any other path) and records "path body" of every request.
 */
public final class LocalEmpServer implements AutoCloseable {

    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, String> answers = new ConcurrentHashMap<String, String>();
    private final HttpServer server;
    private final String oldOpenUrl = HttpRemoter.getUrl(3);

    public LocalEmpServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            received.add(path + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String answer = null;
            for (Map.Entry<String, String> e : answers.entrySet()) {
                if (path.endsWith(e.getKey())) {
                    answer = e.getValue();
                }
            }
            byte[] body = (answer == null ? "no such action" : answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        HttpRemoter.setOpenUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Answers requests to the action with {"success":true,...,"data":data}. */
    public void answer(String action, String data) {
        answers.put(action, "{\"success\":true,\"error\":\"\",\"errorCode\":0,\"data\":" + data + "}");
    }

    /** The first recorded request to the action, or null. */
    public String request(String action) {
        synchronized (received) {
            for (String r : received) {
                if (r.split(" ", 2)[0].endsWith(action)) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Starts a screen as Android does, with the device reporting a running task that has it on top
     * (KDBaseFragmentActivity.onResume reads the top task).
     */
    public static <T extends Activity> T startScreen(Class<T> type, Intent intent) {
        return screen(type, intent).get();
    }

    /** Starts a screen as startScreen does; its controller leaves and returns to it as a user does. */
    public static <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), type);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setTasks(Collections.singletonList(task));
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, met);
    }

    /**
     * Runs the main looper until no thread has run code of these classes for a second: a thread that
     * the app has started may not have begun yet.
     */
    public static void awaitQuiet(String what, String... classes) throws InterruptedException {
        long[] quietSince = {System.currentTimeMillis()};
        await(what, () -> {
            if (running(classes)) {
                quietSince[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - quietSince[0] >= 1000;
        });
    }

    /**
     * Whether a thread other than the test's runs code of a class whose name contains one of these:
     * the app's own background loads, whose late answer would overwrite what a tap does.
     */
    public static boolean running(String... classes) {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getKey() == Thread.currentThread()
                    ? new StackTraceElement[0] : thread.getValue()) {
                for (String name : classes) {
                    if (frame.getClassName().contains(name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void close() {
        HttpRemoter.setOpenUrl(oldOpenUrl);
        server.stop(0);
    }
}
