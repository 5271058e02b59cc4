package melvenix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Part of the server replacement (see ServerMain): the push area, the socket that the app's
 * WebSocketPushClient opens at /xuntong/websocket, on the Java-WebSocket library. The JDK's HTTP
 * server can't take a socket over, so it listens on a port of its own: the setting
 * melvenix.push.port (default 8090), which the app reads too. A connection is the person whose
 * openToken header it carries; one without a signed-in person is closed. It answers "ping" with
 * "pong" and the query "message" with the time of the latest change in the person's groups (the
 * group list's updateTime); messagesChanged() tells that time to every connected person, as the
 * chat area does when a member sends a message (the app then fetches its group list).
 */
public final class PushSocket extends WebSocketServer {

    public static final int PORT = Integer.parseInt(System.getProperty("melvenix.push.port", "8090"));

    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);

    PushSocket(Store store, String host, int port) {
        super(new InetSocketAddress(host, port));
        this.store = store;
        setReuseAddr(true);
    }

    /** Starts listening and waits until the port is bound. */
    void open() throws InterruptedException {
        start();
        started.await(10, TimeUnit.SECONDS);
    }

    /** Tells every connected person the time of the newest message in their groups. */
    public void messagesChanged() {
        for (WebSocket conn : getConnections()) {
            if (conn.getAttachment() != null) {
                tellMessageTime(conn);
            }
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        JsonObject person = store.personByToken(handshake.getFieldValue("openToken"));
        if (person == null || !handshake.getResourceDescriptor().startsWith("/xuntong/websocket")) {
            conn.close(CloseFrame.POLICY_VALIDATION, "not signed in");
            return;
        }
        conn.setAttachment(Store.str(person, "id"));
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        String cmd = Store.str(JsonParser.parseString(text).getAsJsonObject(), "cmd");
        if ("ping".equals(cmd)) {
            conn.send("{\"cmd\":\"pong\"}");
        } else if ("message".equals(cmd)) {
            tellMessageTime(conn);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        conn.setAttachment(null);
    }

    @Override
    public void onError(WebSocket conn, Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    /** The person's group list time (see ChatArea): the latest change of a group or its messages. */
    private void tellMessageTime(WebSocket conn) {
        JsonPrimitive personId = new JsonPrimitive(conn.<String>getAttachment());
        String newest = "";
        for (JsonObject group : store.list("groups")) {
            JsonArray members = group.getAsJsonArray("members");
            if (members == null || !members.contains(personId)) {
                continue;
            }
            newest = Store.str(group, "updateTime").compareTo(newest) > 0 ? Store.str(group, "updateTime") : newest;
            for (JsonObject message : store.where("messages", m -> Store.str(m, "groupId").equals(Store.str(group, "id")))) {
                String changed = message.has("updateTime") ? Store.str(message, "updateTime") : Store.str(message, "sendTime");
                newest = changed.compareTo(newest) > 0 ? changed : newest;
            }
        }
        JsonObject push = new JsonObject();
        push.addProperty("cmd", "message");
        push.addProperty("lastUpdateTime", newest);
        conn.send(push.toString());
    }
}
