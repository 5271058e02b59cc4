package melvenix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Part of the server replacement (see ServerMain): its whole state, in memory. The seed file
 * (stubs/server/seed.json, or the file named by the system property melvenix.server.seed) holds
 * one JSON object whose arrays are the collections: "people", "departments", "groups",
 * "messages", and so on. Handlers read and change them through this class; every method is
 * synchronized on the store, so a handler may also synchronize on it for a read-modify-write.
 */
public final class Store {

    private final JsonObject data;
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, byte[]> blobs = new HashMap<String, byte[]>();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    public Store(JsonObject data) {
        this.data = data;
    }

    public static Store seeded() throws IOException {
        Path seed = Paths.get(System.getProperty("melvenix.server.seed", "stubs/server/seed.json"));
        return new Store(JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8))
                .getAsJsonObject());
    }

    /** The top-level object of the seed, for single values such as "network". */
    public synchronized JsonObject root() {
        return data;
    }

    /** The live objects of a collection, created empty when absent. */
    public synchronized List<JsonObject> list(String collection) {
        List<JsonObject> result = new ArrayList<JsonObject>();
        for (JsonElement e : array(collection)) {
            result.add(e.getAsJsonObject());
        }
        return result;
    }

    public synchronized JsonArray array(String collection) {
        if (!data.has(collection)) {
            data.add(collection, new JsonArray());
        }
        return data.getAsJsonArray(collection);
    }

    public synchronized List<JsonObject> where(String collection, Predicate<JsonObject> test) {
        List<JsonObject> result = new ArrayList<JsonObject>();
        for (JsonObject o : list(collection)) {
            if (test.test(o)) {
                result.add(o);
            }
        }
        return result;
    }

    /** The first object of the collection whose key holds the value, or null. */
    public synchronized JsonObject find(String collection, String key, String value) {
        for (JsonObject o : list(collection)) {
            if (value != null && value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    public synchronized JsonObject add(String collection, JsonObject object) {
        array(collection).add(object);
        return object;
    }

    public synchronized boolean remove(String collection, JsonObject object) {
        return array(collection).remove(object);
    }

    /** A new id, unique in this run. */
    public String newId() {
        return Long.toString(ids.incrementAndGet(), 36);
    }

    /** Hands out a new token for the person and remembers it. */
    public synchronized String signIn(JsonObject person) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(person, "id"));
        return token;
    }

    public synchronized void signOut(String token) {
        tokens.remove(token);
    }

    public synchronized JsonObject personByToken(String token) {
        return token == null ? null : find("people", "id", tokens.get(token));
    }

    /** Keeps uploaded bytes under a new id. */
    public synchronized String putBlob(byte[] bytes) {
        String id = newId();
        blobs.put(id, bytes);
        return id;
    }

    public synchronized byte[] blob(String id) {
        return blobs.get(id);
    }

    /** The string value of the key, or "" when absent or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
