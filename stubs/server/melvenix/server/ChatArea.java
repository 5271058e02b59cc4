package melvenix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the server replacement (see ServerMain): the chat core's conversations. A group holds
 * its members, managers and the members' own settings (top, muted, favourite); a message holds
 * its group, sender, type, text, param and who has read it. The group list, message pages and
 * searches answer from them; sends, uploads and the settings screens' changes are stored in them.
 */
public final class ChatArea implements ServerMain.Area {

    private Store store;

    @Override
    public void register(ServerMain server) {
        store = server.store;
        server.on("ecLite/convers/groupList.action", this::groupList);
        server.on("ecLite/convers/groupInfo.action", this::groupInfo);
        server.on("ecLite/convers/msgList.action", this::msgList);
        server.on("ecLite/convers/recordTimeline.action", this::recordTimeline);
        server.on("ecLite/convers/send.action", this::send);
        server.on("ecLite/convers/sendFile.action", this::send);
        server.on("ecLite/convers/forwardingMsg.action", this::forward);
        server.on("ecLite/convers/getFile.action", this::getFile);
    }

    // ---- conversations

    private Object groupList(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.fail(1, "not signed in");
        }
        String since = call.param("lastUpdateTime", "");
        String me = Store.str(user, "id");
        JsonArray list = new JsonArray();
        String updateTime = since;
        int unreadTotal = 0;
        for (JsonObject group : groupsOf(me)) {
            String changed = updateTime(group);
            if (changed.compareTo(since) > 0) {
                JsonObject g = groupJson(group, me);
                list.add(g);
                unreadTotal += g.get("unreadCount").getAsInt();
            }
            if (changed.compareTo(updateTime) > 0) {
                updateTime = changed;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.addProperty("updateTime", updateTime);
        data.addProperty("more", false);
        data.addProperty("unreadTotal", unreadTotal);
        data.add("list", list);
        return Call.ok(data);
    }

    private Object groupInfo(Call call) {
        JsonObject group = store.find("groups", "id", call.param("groupId"));
        JsonObject user = call.user();
        if (group == null || user == null || !has(group, "members", Store.str(user, "id"))) {
            return Call.fail(1, "no such group");
        }
        return Call.ok(groupJson(group, Store.str(user, "id")));
    }

    /** A page of a group's messages: the newest, those after msgId ("new") or before it ("old"). */
    private Object msgList(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.fail(1, "not signed in");
        }
        String me = Store.str(user, "id");
        JsonObject group = conversation(me, call.param("groupId"), call.param("userId"));
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        boolean more = false;
        if (group != null) {
            List<JsonObject> all = messagesOf(group, me);
            int count = call.intParam("count", 20);
            int at = indexOf(all, call.param("msgId"));
            int from;
            int to;
            if (at >= 0 && "old".equals(call.param("type"))) {
                to = at;
                from = Math.max(0, to - count);
                more = from > 0;
            } else if (at >= 0) {
                from = at + 1;
                to = Math.min(all.size(), from + count);
                more = to < all.size();
            } else {
                to = all.size();
                from = Math.max(0, to - count);
                more = from > 0;
            }
            for (JsonObject m : all.subList(from, to)) {
                read(m, me);
                list.add(messageJson(m, me));
            }
            data.addProperty("groupId", Store.str(group, "id"));
        }
        data.addProperty("count", list.size());
        data.addProperty("more", more);
        data.add("list", list);
        return Call.ok(data);
    }

    /** The messages of a group that changed after lastUpdateTime. */
    private Object recordTimeline(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.fail(1, "not signed in");
        }
        String me = Store.str(user, "id");
        JsonObject group = conversation(me, call.param("groupId"), call.param("userId"));
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        String since = call.param("lastUpdateTime", "");
        String updateTime = since;
        int unread = 0;
        if (group != null) {
            for (JsonObject m : messagesOf(group, me)) {
                String changed = stamp(m);
                if (changed.compareTo(since) > 0) {
                    if (!has(m, "readBy", me) && !me.equals(Store.str(m, "fromUserId"))) {
                        unread++;
                    }
                    read(m, me);
                    list.add(messageJson(m, me));
                    updateTime = changed.compareTo(updateTime) > 0 ? changed : updateTime;
                }
            }
            data.addProperty("groupId", Store.str(group, "id"));
        }
        data.addProperty("count", list.size());
        data.addProperty("unreadCount", unread);
        data.addProperty("updateTime", updateTime);
        data.add("list", list);
        return Call.ok(data);
    }

    // ---- messages

    /** A message to a group, or to a person (their single chat is made on the first one). */
    private Object send(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.fail(1, "not signed in");
        }
        String me = Store.str(user, "id");
        JsonObject group = conversation(me, call.param("groupId"), call.param("toUserId"));
        if (group == null && store.find("people", "id", call.param("toUserId")) != null) {
            group = newGroup(1, "", me, call.param("toUserId"));
        }
        if (group == null || !has(group, "members", me)) {
            return Call.fail(1, "no such group");
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", store.newId());
        message.addProperty("groupId", Store.str(group, "id"));
        message.addProperty("fromUserId", me);
        message.addProperty("msgType", call.intParam("msgType", 2));
        message.addProperty("content", call.param("content", ""));
        message.addProperty("msgLen", call.intParam("msgLen", 0));
        String param = call.param("param", "");
        JsonObject paramJson = param.startsWith("{") ? JsonParser.parseString(param).getAsJsonObject()
                : new JsonObject();
        Call.Upload upload = call.files.get("upload");
        if (upload != null) {
            String fileId = store.putBlob(upload.bytes);
            paramJson.addProperty("fileId", fileId);
            if (!paramJson.has("name")) {
                paramJson.addProperty("name", upload.fileName);
            }
            if (!paramJson.has("size")) {
                paramJson.addProperty("size", upload.bytes.length);
            }
            message.addProperty("fileId", fileId);
        }
        message.add("param", paramJson);
        return Call.ok(stored(group, message, me));
    }

    /** Forwards stored messages (mgsIds) to a group or person, as copies sent by the forwarder. */
    private Object forward(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.fail(1, "not signed in");
        }
        String me = Store.str(user, "id");
        JsonObject group = conversation(me, call.param("groupId"), call.param("toUserId"));
        if (group == null && store.find("people", "id", call.param("toUserId")) != null) {
            group = newGroup(1, "", me, call.param("toUserId"));
        }
        if (group == null) {
            return Call.fail(1, "no such group");
        }
        JsonObject reply = null;
        for (String id : call.param("mgsIds", "").split(",")) {
            JsonObject source = store.find("messages", "id", id.trim());
            if (source == null) {
                return Call.fail(1, "no such message");
            }
            JsonObject copy = source.deepCopy();
            copy.addProperty("id", store.newId());
            copy.addProperty("groupId", Store.str(group, "id"));
            copy.addProperty("fromUserId", me);
            copy.remove("readBy");
            copy.remove("deletedFor");
            reply = stored(group, copy, me);
        }
        return Call.ok(reply);
    }

    /** The bytes uploaded with a message. */
    private Object getFile(Call call) {
        JsonObject message = store.find("messages", "id", call.param("msgId"));
        byte[] bytes = message == null ? null : store.blob(Store.str(message, "fileId"));
        if (bytes == null) {
            call.status = 404;
            return Call.fail(404, "no such file");
        }
        call.contentType = "application/octet-stream";
        return bytes;
    }

    // ---- the store

    private JsonObject stored(JsonObject group, JsonObject message, String me) {
        String now = now();
        message.addProperty("sendTime", now.substring(0, 19));
        message.addProperty("updateTime", now);
        JsonArray readBy = new JsonArray();
        readBy.add(me);
        message.add("readBy", readBy);
        store.add("messages", message);
        group.addProperty("updateTime", now);
        JsonObject data = new JsonObject();
        data.addProperty("groupId", Store.str(group, "id"));
        data.addProperty("msgId", Store.str(message, "id"));
        data.addProperty("sendTime", now.substring(0, 19));
        data.addProperty("fileId", Store.str(message, "fileId"));
        data.addProperty("unreadUserCount", unreadUsers(group, message).size());
        return data;
    }

    private JsonObject newGroup(int type, String name, String... members) {
        JsonObject group = new JsonObject();
        group.addProperty("id", store.newId());
        JsonObject first = store.find("people", "id", members[0]);
        group.addProperty("networkId", Store.str(first, "networkId"));
        group.addProperty("name", name);
        group.addProperty("type", type);
        JsonArray ids = new JsonArray();
        for (String id : members) {
            if (!ids.contains(new com.google.gson.JsonPrimitive(id))) {
                ids.add(id);
            }
        }
        group.add("members", ids);
        JsonArray managers = new JsonArray();
        if (type == 2) {
            managers.add(members[0]);
        }
        group.add("managers", managers);
        group.addProperty("updateTime", now());
        return store.add("groups", group);
    }

    /** The group by id, or the single chat of me and the person. */
    private JsonObject conversation(String me, String groupId, String personId) {
        if (groupId != null && !groupId.isEmpty()) {
            return store.find("groups", "id", groupId);
        }
        for (JsonObject group : groupsOf(me)) {
            if (group.get("type").getAsInt() == 1 && has(group, "members", personId)) {
                return group;
            }
        }
        return null;
    }

    private List<JsonObject> groupsOf(String person) {
        return store.where("groups", g -> has(g, "members", person));
    }

    /** The group's messages that the person has not deleted, oldest first. */
    private List<JsonObject> messagesOf(JsonObject group, String person) {
        return store.where("messages", m -> Store.str(m, "groupId").equals(Store.str(group, "id"))
                && !has(m, "deletedFor", person));
    }

    private String updateTime(JsonObject group) {
        String time = Store.str(group, "updateTime");
        for (JsonObject m : store.where("messages", m -> Store.str(m, "groupId").equals(Store.str(group, "id")))) {
            time = stamp(m).compareTo(time) > 0 ? stamp(m) : time;
        }
        return time;
    }

    private JsonObject groupJson(JsonObject group, String me) {
        JsonObject g = new JsonObject();
        g.addProperty("groupId", Store.str(group, "id"));
        g.addProperty("groupType", group.get("type").getAsInt());
        g.addProperty("groupName", Store.str(group, "name"));
        g.addProperty("headerUrl", "");
        int status = 1;
        status |= has(group, "muted", me) ? 0 : 2;
        status |= has(group, "tops", me) ? 4 : 0;
        status |= has(group, "favorites", me) ? 8 : 0;
        status |= group.has("onlyManagerAdd") && group.get("onlyManagerAdd").getAsBoolean() ? 64 : 0;
        status |= group.has("qrCode") && !group.get("qrCode").getAsBoolean() ? 0 : 128;
        status |= group.has("banned") && group.get("banned").getAsBoolean() ? 256 : 0;
        g.addProperty("status", status);
        int unread = 0;
        JsonObject last = null;
        for (JsonObject m : messagesOf(group, me)) {
            if (!has(m, "readBy", me) && !me.equals(Store.str(m, "fromUserId"))) {
                unread++;
            }
            last = m;
        }
        g.addProperty("unreadCount", unread);
        g.addProperty("lastMsgSendTime", updateTime(group));
        if (last != null) {
            g.add("lastMsg", messageJson(last, me));
        }
        g.add("managerIds", group.getAsJsonArray("managers").deepCopy());
        g.addProperty("manager", has(group, "managers", me) ? 1 : 0);
        JsonArray participants = new JsonArray();
        for (JsonElement id : group.getAsJsonArray("members")) {
            if (!id.getAsString().equals(me)) {
                participants.add(personJson(store.find("people", "id", id.getAsString())));
            }
        }
        g.add("participant", participants);
        return g;
    }

    private JsonObject messageJson(JsonObject m, String me) {
        JsonObject json = new JsonObject();
        String from = Store.str(m, "fromUserId");
        json.addProperty("msgId", Store.str(m, "id"));
        json.addProperty("groupId", Store.str(m, "groupId"));
        json.addProperty("fromUserId", from);
        json.addProperty("nickname", Store.str(store.find("people", "id", from), "name"));
        json.addProperty("sendTime", Store.str(m, "sendTime"));
        json.addProperty("content", Store.str(m, "content"));
        json.addProperty("msgLen", m.has("msgLen") ? m.get("msgLen").getAsInt() : 0);
        json.addProperty("msgType", m.get("msgType").getAsInt());
        json.addProperty("status", 1);
        json.addProperty("direction", from.equals(me) ? 1 : 0);
        if (m.has("param")) {
            json.add("param", m.get("param").deepCopy());
        }
        return json;
    }

    private static JsonObject personJson(JsonObject person) {
        JsonObject p = new JsonObject();
        p.addProperty("id", Store.str(person, "id"));
        p.addProperty("name", Store.str(person, "name"));
        p.addProperty("defaultPhone", Store.str(person, "phone"));
        p.addProperty("email", Store.str(person, "email"));
        p.addProperty("jobTitle", Store.str(person, "jobTitle"));
        p.addProperty("photoUrl", "");
        p.addProperty("hasOpened", true);
        return p;
    }

    private List<String> unreadUsers(JsonObject group, JsonObject message) {
        List<String> unread = new ArrayList<String>();
        for (JsonElement id : group.getAsJsonArray("members")) {
            if (!has(message, "readBy", id.getAsString())) {
                unread.add(id.getAsString());
            }
        }
        return unread;
    }

    private void read(JsonObject message, String person) {
        synchronized (store) {
            if (!has(message, "readBy", person)) {
                if (!message.has("readBy")) {
                    message.add("readBy", new JsonArray());
                }
                message.getAsJsonArray("readBy").add(person);
            }
        }
    }

    private static int indexOf(List<JsonObject> messages, String id) {
        for (int i = 0; i < messages.size(); i++) {
            if (Store.str(messages.get(i), "id").equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** Whether the object's array under the key holds the id. */
    static boolean has(JsonObject o, String key, String id) {
        if (o == null || !o.has(key) || id == null) {
            return false;
        }
        for (JsonElement e : o.getAsJsonArray(key)) {
            if (id.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** When the message was sent or last changed. */
    private static String stamp(JsonObject message) {
        return message.has("updateTime") ? Store.str(message, "updateTime") : Store.str(message, "sendTime");
    }

    /** A time to the millisecond; its first 19 characters are the app's send time form. */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
