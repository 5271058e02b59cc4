package melvenix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the server replacement (see ServerMain): the people area. Colleagues and departments,
 * one's own profile, invites, public accounts, group announcements. It answers from the store's
 * "networks", "departments" and "people", and keeps what the app sends there.
 */
public final class PeopleArea implements ServerMain.Area {

    private Store store;

    @Override
    public void register(ServerMain server) {
        store = server.store;
        server.on("ecLite/convers/networkOrgTreeInfo.action", this::orgTree);
        server.on("ecLite/personInfo.action", this::personInfo);
    }

    /** One level of the company's tree: the department, its sub-departments and its people. */
    private Object orgTree(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.fail(401, "not signed in");
        }
        String networkId = Store.str(user, "networkId");
        JsonObject dept = call.param("orgId", "").isEmpty()
                ? first(store.where("departments", d -> Store.str(d, "networkId").equals(networkId)
                        && Store.str(d, "parentId").isEmpty()))
                : store.find("departments", "id", call.param("orgId"));
        if (dept == null || !Store.str(dept, "networkId").equals(networkId)) {
            return Call.fail(404, "no such department");
        }
        String id = Store.str(dept, "id");
        JsonObject parent = store.find("departments", "id", Store.str(dept, "parentId"));
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("name", Store.str(dept, "name"));
        data.addProperty("parentId", Store.str(dept, "parentId"));
        data.addProperty("parentName", Store.str(parent, "name"));
        JsonArray children = new JsonArray();
        for (JsonObject child : store.where("departments", d -> Store.str(d, "parentId").equals(id))) {
            JsonObject node = new JsonObject();
            node.addProperty("id", Store.str(child, "id"));
            node.addProperty("name", Store.str(child, "name"));
            node.addProperty("personCount", String.valueOf(store.where("people",
                    p -> Store.str(p, "departmentId").equals(Store.str(child, "id"))).size()));
            children.add(node);
        }
        data.add("children", children);
        JsonArray persons = new JsonArray();
        for (JsonObject p : store.where("people", p -> Store.str(p, "departmentId").equals(id))) {
            persons.add(person(p));
        }
        data.add("personInfos", persons);
        return Call.ok(data);
    }

    /** A person's card (PersonInfoResponse2 reads these keys). */
    private Object personInfo(Call call) {
        JsonObject p = store.find("people", "id", call.param("id"));
        return p == null ? Call.fail(404, "no such person") : Call.ok(person(p));
    }

    /** A person as the app's person parsers read one. */
    JsonObject person(JsonObject p) {
        JsonObject dept = store.find("departments", "id", Store.str(p, "departmentId"));
        JsonObject o = new JsonObject();
        for (String key : new String[] {"id", "name", "jobTitle", "photoUrl", "email"}) {
            o.addProperty(key, Store.str(p, key));
        }
        o.addProperty("petName", Store.str(p, "petName"));
        o.addProperty("photoId", Store.str(p, "id"));
        o.addProperty("oid", Store.str(p, "id"));
        o.addProperty("wbUserId", Store.str(p, "id"));
        o.addProperty("personId", Store.str(p, "id"));
        o.addProperty("department", Store.str(dept, "name"));
        o.addProperty("orgId", Store.str(p, "departmentId"));
        o.addProperty("defaultPhone", Store.str(p, "phone"));
        o.addProperty("fullPinyin", Store.str(p, "name").toLowerCase().replace(" ", ""));
        o.addProperty("hasOpened", true);
        o.addProperty("status", 3);
        o.addProperty("isAdmin", p.has("admin") && p.get("admin").getAsBoolean() ? 1 : 0);
        JsonArray contacts = new JsonArray();
        contacts.add(contact("phone", Store.str(p, "phone"), 1));
        contacts.add(contact("email", Store.str(p, "email"), 3));
        o.add("contact", contacts);
        return o;
    }

    private static JsonObject contact(String text, String value, int type) {
        JsonObject c = new JsonObject();
        c.addProperty("text", text);
        c.addProperty("value", value);
        c.addProperty("type", type);
        return c;
    }

    private static JsonObject first(java.util.List<JsonObject> list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
