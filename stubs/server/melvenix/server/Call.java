/*
 * Reads one HTTP exchange into the form its handlers use. The constructor reads the whole body
 * once, fills params from the raw query, then adds parameters by Content-Type: multipart parts
 * (file parts go to files, the others to params), a JSON object body (primitives as their string,
 * other values as JSON text, with the object kept in json) or a form body. A body parameter
 * overwrites a query parameter of the same name. token() looks in turn at the openToken header,
 * the openToken and oauth_token parameters and an OAuth Authorization header, and user() passes
 * the token to the store. ok and fail build the reply envelopes, and a handler may change status
 * and contentType.
 */
package melvenix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the server replacement (see ServerMain): one request as the handlers read it. Query,
 * form and JSON-body parameters are merged into one map; multipart parts are kept as files; the
 * signed-in person is found from the token that the app sends (openToken header or parameter, or
 * the OAuth token of a signed request).
 */
public final class Call {

    public final String method;
    public final String path;
    public final Map<String, String> params = new HashMap<String, String>();
    /** The JSON body, or an empty object when the body is a form or empty. */
    public JsonObject json = new JsonObject();
    public final Map<String, Upload> files = new HashMap<String, Upload>();
    public final byte[] body;
    private final HttpExchange exchange;
    private final Store store;
    /** The HTTP status of the reply (200 unless the handler sets another). */
    public int status = 200;
    /** The reply's content type; JSON unless the handler sets another. */
    public String contentType;

    /** A file part of a multipart request. */
    public static final class Upload {
        public final String fileName;
        public final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    Call(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        body = exchange.getRequestBody().readAllBytes();
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""));
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                json = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else {
                parseForm(text);
            }
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        String value = params.get(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The token that the request carries, or null. */
    public String token() {
        String token = header("openToken");
        if (token == null || token.isEmpty() || "null".equals(token)) {
            token = params.get("openToken");
        }
        if (token == null || token.isEmpty()) {
            token = params.get("oauth_token");
        }
        String auth = header("Authorization");
        if ((token == null || token.isEmpty()) && auth != null && auth.contains("oauth_token=\"")) {
            int start = auth.indexOf("oauth_token=\"") + 13;
            token = URLDecoder.decode(auth.substring(start, auth.indexOf('"', start)), StandardCharsets.UTF_8);
        }
        return token == null || token.isEmpty() ? null : token;
    }

    /** The signed-in person that the request's token names, or null. */
    public JsonObject user() {
        return store.personByToken(token());
    }

    /** The chat core's reply envelope: {"success":true,"error":"","errorCode":0,"data":data}. */
    public static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("error", "");
        reply.addProperty("errorCode", 0);
        reply.add("data", data == null ? JsonNull.INSTANCE : data);
        return reply;
    }

    /** The chat core's error envelope, which BaseResponse2 reads. */
    public static JsonObject fail(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("error", message);
        reply.addProperty("errorCode", code);
        reply.add("data", JsonNull.INSTANCE);
        return reply;
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(name, value);
        }
    }

    private void parseMultipart(String boundary) {
        byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> starts = new java.util.ArrayList<Integer>();
        for (int i = indexOf(body, marker, 0); i >= 0; i = indexOf(body, marker, i + marker.length)) {
            starts.add(i);
        }
        for (int k = 0; k + 1 < starts.size(); k++) {
            int from = starts.get(k) + marker.length + 2;
            int to = starts.get(k + 1) - 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (headerEnd < 0 || headerEnd > to) {
                continue;
            }
            String headers = new String(body, from, headerEnd - from, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, to));
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                files.put(name, new Upload(fileName, content));
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int start = headers.indexOf(key);
        if (start < 0) {
            key = ";" + name + "=\"";
            start = headers.indexOf(key);
        }
        return start < 0 ? null : headers.substring(start + key.length(), headers.indexOf('"', start + key.length()));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
