package melvenix.server;

import com.google.gson.JsonObject;

/**
 * Part of the server replacement (see ServerMain): the push area's settings, beside its socket
 * (PushSocket). A person's do-not-disturb hours, which the new-message settings screen reads with
 * getDoNotDisturb and saves with updateDoNotDisturb (enable 1 on, from and to as "HH:mm"), are
 * kept on the person as "doNotDisturb"; a person who never saved any has them off.
 */
public final class PushArea implements ServerMain.Area {

    private Store store;

    @Override
    public void register(ServerMain server) {
        store = server.store;
        server.on("ecLite/convers/getDoNotDisturb", this::doNotDisturb);
        server.on("ecLite/convers/updateDoNotDisturb", this::updateDoNotDisturb);
    }

    private Object doNotDisturb(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.fail(1, "not signed in");
        }
        synchronized (store) {
            JsonObject saved = user.getAsJsonObject("doNotDisturb");
            if (saved == null) {
                saved = new JsonObject();
                saved.addProperty("enable", 0);
            }
            return Call.ok(saved.deepCopy());
        }
    }

    private Object updateDoNotDisturb(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.fail(1, "not signed in");
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("enable", call.intParam("enable", 0));
        saved.addProperty("from", call.param("from", ""));
        saved.addProperty("to", call.param("to", ""));
        synchronized (store) {
            user.add("doNotDisturb", saved);
        }
        return Call.ok(null);
    }
}
