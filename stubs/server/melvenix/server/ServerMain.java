package melvenix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's company server, which can't be had here: a small working replacement on
 * the JDK's HTTP server, with its state in memory (Store), seeded from stubs/server/seed.json.
 * It follows the app: paths, parameters and reply keys come from the app's request and response
 * classes. Each area of the app (accounts, chat, people, timeline, check-in, light apps, push)
 * registers its paths here from a handler class of its own.
 * <p>
 * Its address is the setting that the app reads too: the system properties melvenix.server.host
 * (default localhost) and melvenix.server.port (default 8089). Run it alone with the README's
 * command; the app's start command and the tests start it in the same run.
 */
public final class ServerMain {

    public static final String HOST = System.getProperty("melvenix.server.host", "localhost");
    public static final int PORT = Integer.parseInt(System.getProperty("melvenix.server.port", "8089"));

    /** Answers one call: a String or JsonElement is sent as JSON text, a byte[] as it is. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An area of the server registers its paths. */
    public interface Area {
        void register(ServerMain server);
    }

    /** The areas, each one handler class over the shared store. */
    private static final Area[] AREAS = {
            new ChatArea(),
            new PeopleArea(),
            new AccountArea(),
            new CheckinArea(),
            new LightAppArea(),
            new TimelineArea(),
            new FileArea(),
            new PushArea(),
    };

    private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
    private final List<String> suffixes = new ArrayList<String>();
    public final Store store;
    /** The push area's socket, started with the HTTP server. */
    public PushSocket push;
    private HttpServer http;
    private ServerSocket front;
    private ServerSocket plain;
    private ExecutorService executor;

    public ServerMain(Store store) {
        this.store = store;
        for (Area area : AREAS) {
            area.register(this);
        }
    }

    /**
     * Registers a handler for every request path that ends with the suffix (the app's remoters put
     * different prefixes in front of the same action); the longest matching suffix wins. A "*" in
     * the suffix stands for one path segment's text, such as the id in "/statuses/show/*.json".
     */
    public void on(String pathSuffix, Handler handler) {
        String key = pathSuffix.startsWith("/") ? pathSuffix : "/" + pathSuffix;
        routes.put(key, handler);
        suffixes.add(key);
        suffixes.sort(Comparator.comparingInt(String::length).reversed());
    }

    /** Starts a server seeded afresh from the data file, on the configured address. */
    public static ServerMain start() throws IOException {
        ServerMain server = new ServerMain(Store.seeded());
        server.listen(HOST, PORT);
        return server;
    }

    public void listen(String host, int port) throws IOException {
        // A server stopped just before (the previous test's) may hold the port for a moment.
        for (int tries = 0; front == null; tries++) {
            try {
                front = new ServerSocket();
                front.bind(new InetSocketAddress(host, port));
            } catch (java.net.BindException e) {
                front = null;
                if (tries == 30) {
                    throw e;
                }
                java.util.concurrent.locks.LockSupport.parkNanos(100_000_000L);
            }
        }
        // The check-in's visit report address (ClockInItem) is the host alone, at the scheme's default port: the
        // replacement answers there too where this machine lets it have that port (root may; another run may hold it).
        if (port != 80) {
            plain = new ServerSocket();
            try {
                plain.bind(new InetSocketAddress(host, 80));
            } catch (IOException e) {
                plain.close();
                plain = null;
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool();
        for (ServerSocket socket : plain == null ? new ServerSocket[] {front} : new ServerSocket[] {front, plain}) {
            executor.execute(() -> {
                while (!socket.isClosed()) {
                    try {
                        Socket client = socket.accept();
                        executor.execute(() -> relay(client));
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            });
        }
        http.setExecutor(executor);
        http.createContext("/", exchange -> {
            byte[] body;
            int status = 200;
            String type = "application/json; charset=utf-8";
            try {
                Call call = new Call(exchange, store);
                Handler handler = find(call.path);
                Object reply;
                if (handler == null) {
                    status = 404;
                    reply = Call.fail(404, "no such path: " + call.path);
                } else {
                    reply = handler.handle(call);
                    JsonObject user = call.user();
                    if (user != null) {
                        // the company the reply is for, which the chat core stamps the groups it caches with
                        exchange.getResponseHeaders().set("__CURRENT_EID__", Store.str(store.find("networks", "id",
                                Store.str(user, "networkId")), "eid"));
                    }
                    status = call.status;
                    if (call.contentType != null) {
                        type = call.contentType;
                    }
                }
                body = reply instanceof byte[] ? (byte[]) reply
                        : String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                body = Call.fail(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            // No kept-alive connections: a test's next server on the same port would find them stale.
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        // an ephemeral HTTP port (tests) gets an ephemeral push port too
        push = new PushSocket(store, host, port == 0 ? 0 : PushSocket.PORT);
        try {
            push.open();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    /**
     * Hands one connection on to the HTTP server. The app joins some paths with a doubled slash
     * ("//queryUserAppList.action"), which a web server reads as the path; the JDK's server would
     * take it for a host name, so the request line gets a single slash first.
     */
    private void relay(Socket client) {
        try (Socket c = client; Socket back = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
                line.write(b);
            }
            back.getOutputStream().write((line.toString(StandardCharsets.ISO_8859_1).replaceFirst(" //+", " /") + "\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            executor.execute(() -> {
                try {
                    in.transferTo(back.getOutputStream());
                } catch (IOException e) {
                    // the reply has ended the connection
                }
            });
            back.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException e) {
            // the client has gone
        }
    }

    Handler find(String path) {
        for (String suffix : suffixes) {
            if (suffix.contains("*") ? path.matches(".*" + Pattern.quote(suffix).replace("*", "\\E[^/]+\\Q"))
                    : path.endsWith(suffix)) {
                return routes.get(suffix);
            }
        }
        return null;
    }

    public String address() {
        return "http://" + HOST + ":" + front.getLocalPort();
    }

    public void stop() {
        try {
            front.close();
            if (plain != null) {
                plain.close();
            }
        } catch (IOException e) {
            // already closed
        }
        http.stop(0);
        try {
            push.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ServerMain server = start();
        System.out.println("Server replacement listening at " + server.address());
        System.out.println("Seeded accounts (phone / email / password):");
        for (JsonObject person : server.store.list("people")) {
            System.out.println("  " + Store.str(person, "name") + ": " + Store.str(person, "phone") + " / "
                    + Store.str(person, "email") + " / " + Store.str(person, "password"));
        }
    }

    static String json(JsonElement element) {
        return element.toString();
    }
}
