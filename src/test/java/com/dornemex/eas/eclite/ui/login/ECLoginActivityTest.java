package com.dornemex.eas.eclite.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.melvenix.client.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * The login screen sends the typed name and the enciphered password to the login endpoint of the
 * server the app is set to, and shows the server's refusal to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class ECLoginActivityTest {

    private HttpServer server;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{\"success\":false,\"error\":\"用户名或密码错误\",\"errorCode\":1001,\"data\":null}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        HttpRemoter.setOpenUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        HttpRemoter.setOpenUrl(ShellSession.getInstance().getOpenEndpoint());
        server.stop(0);
    }

    @Test
    public void refusedLoginIsShownToTheUser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, ECLoginActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        ECLoginActivity login = Robolectric.buildActivity(ECLoginActivity.class).setup().get();

        ((EditText) login.findViewById(R.id.inputName)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.inputPassword)).setText("secret");
        login.findViewById(R.id.loginSubmitBtn).performClick();

        ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!shows(ShadowDialog.getLatestDialog(), "用户名或密码错误")) {
            assertTrue("the refusal is not shown", System.nanoTime() < deadline);
            main.poll(100);
            main.idle();
        }
        assertEquals(1, received.size());
        String sent = received.get(0);
        assertTrue(sent, sent.startsWith("POST /openaccess/user/login "));
        JSONObject form = new JSONObject(sent.substring(sent.indexOf('{')));
        assertEquals("zhangsan", form.getString("userName"));
        assertFalse("password sent in clear", form.getString("password").contains("secret"));
    }

    private static boolean shows(Dialog dialog, String text) {
        return dialog != null && dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text);
    }

    private static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
