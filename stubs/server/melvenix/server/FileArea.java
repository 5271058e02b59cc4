package melvenix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Part of the server replacement (see ServerMain): the person's files, as the files screens ask
 * for them under /docrest/doc/user/ with a JSON body (DocQueryParams). A file is either an upload
 * of the timeline (collection "files") or a file sent in a chat (a message of the chat area that
 * carries a fileId, read as it is, a picture message's picture plain). Downloads through
 * downloadfile and the timeline's attachment path are kept in "downloads" (fileId, personId,
 * time); a chat file counts as downloaded once its reader fetched it (the message's openedBy)
 * and as a favourite once stowed (stowedBy; an upload too, on its own stowedBy), which
 * isstow tells, cancelStow undoes and showallreadusers counts with the chat's members; finddetailinfo
 * gives the file's own rows (the preview's Reload). Replies are the chat core's envelope (lists: an
 * array of DocInfo).
 */
public final class FileArea implements ServerMain.Area {

    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp");
    private static final List<String> DOCUMENTS = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf",
            "txt");
    private Store store;

    @Override
    public void register(ServerMain server) {
        store = server.store;
        server.on("/docrest/doc/user/myDocs", call -> list(call, (me, f) -> me.equals(Store.str(f, "ownerId"))
                && !f.has("docDeleted")));
        server.on("/docrest/doc/user/checkDelMyDoc", this::deleteUpload);
        server.on("/docrest/doc/user/deldownload", this::removeDownload);
        server.on("/docrest/doc/user/showmydoc", call -> list(call, (me, f) -> "stow".equals(call.param("type"))
                ? TimelineArea.has(f, "stowedBy", me) : downloaded(me, f)));
        server.on("/docrest/doc/user/showalluploadfile", call -> list(call, (me, f) ->
                Store.str(f, "ownerId").equals(call.param("dedicatorId", Store.str(f, "ownerId")))
                && Store.str(f, "threadId").equals(call.param("threadId", Store.str(f, "threadId")))));
        server.on("/docrest/doc/user/finddetailinfo", call -> list(call, (me, f) ->
                Store.str(f, "fileId").equals(call.param("fileId"))));
        server.on("/docrest/doc/user/downloadfile", this::download);
        server.on("/docrest/doc/user/isstow", call -> withChatFile(call, (me, messages) -> {
            JsonObject data = new JsonObject();
            data.addProperty("isStow", messages.stream().anyMatch(m -> TimelineArea.has(m, "stowedBy", me)));
            return Call.ok(data);
        }));
        server.on("/docrest/doc/user/cancelStow", call -> withChatFile(call, (me, messages) -> {
            synchronized (store) {
                messages.forEach(m -> TimelineArea.array(m, "stowedBy").remove(new JsonPrimitive(me)));
            }
            return Call.ok(null);
        }));
        server.on("/docrest/doc/user/showallreadusers", call -> withChatFile(call, (me, messages) -> {
            JsonObject first = messages.get(0);
            JsonArray users = new JsonArray();
            for (JsonElement id : TimelineArea.array(store.find("groups", "id", Store.str(first, "groupId")),
                    "members")) {
                JsonObject person = store.find("people", "id", id.getAsString());
                if (!id.getAsString().equals(Store.str(first, "fromUserId"))) {
                    JsonObject user = new JsonObject();
                    user.addProperty("name", Store.str(person, "name"));
                    user.addProperty("userId", Store.str(person, "id"));
                    user.addProperty("personId", Store.str(person, "id"));
                    user.addProperty("hasOpened", TimelineArea.has(first, "openedBy", id.getAsString()));
                    users.add(user);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("ownerId", Store.str(first, "fromUserId"));
            data.addProperty("uploadCount", messages.size());
            data.addProperty("readCount", TimelineArea.array(first, "openedBy").size());
            data.add("users", users);
            return Call.ok(data);
        }));
    }

    /** An answer on the chat messages that carry a file. */
    private interface ChatFileAnswer {
        Object apply(String me, List<JsonObject> messages);
    }

    /**
     * The chat messages that carry the fileId in chats the person is in (stowed, read and shared
     * per message, as the chat area keeps them), or the error form.
     */
    private Object withChatFile(Call call, ChatFileAnswer answer) {
        JsonObject user = call.user();
        String me = Store.str(user, "id");
        List<JsonObject> messages = store.where("messages", m -> !call.param("fileId", "").isEmpty()
                && call.param("fileId").equals(Store.str(m, "fileId"))
                && TimelineArea.has(store.find("groups", "id", Store.str(m, "groupId")), "members", me));
        if (user == null || messages.isEmpty()) {
            return Call.fail(1, user == null ? "not signed in" : "no such file");
        }
        return answer.apply(me, messages);
    }

    /** A rule on the signed-in person's id and a file of theirs to see. */
    private interface Rule {
        boolean test(String me, JsonObject file);
    }

    /** The files the person may see that keep the rule, newest first, as a page of DocInfo. */
    private Object list(Call call, Rule rule) throws java.text.ParseException {
        JsonObject user = call.user();
        if (user == null) {
            return Call.fail(1, "not signed in");
        }
        String me = Store.str(user, "id");
        int type = call.intParam("qryType", -1);
        String exts = "," + call.param("fileExt", "").toLowerCase(Locale.ROOT) + ",";
        Predicate<JsonObject> keep = f -> rule.test(me, f) && (exts.length() == 2
                || exts.contains("," + Store.str(f, "fileExt") + ",")) && (type == -1 || type == kind(f));
        List<JsonObject> files = new ArrayList<JsonObject>();
        for (JsonObject f : files(user)) {
            if (keep.test(f)) {
                files.add(f);
            }
        }
        files.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        Set<String> listed = new HashSet<String>(); // an upload sent in chats is one file: listed once, the newest
        files.removeIf(f -> !listed.add(Store.str(f, "fileId")));
        int size = call.intParam("pageSize", 20);
        int from = Math.max(0, call.intParam("pageIndex", 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (JsonObject f : files.subList(Math.min(from, files.size()), Math.min(from + size, files.size()))) {
            f.remove("stowedBy");
            f.remove("openedBy");
            f.remove("docDeleted");
            page.add(f);
        }
        return Call.ok(page);
    }

    /** The qryType of a file: 0 document, 1 picture, 4 other. */
    private static int kind(JsonObject file) {
        String ext = Store.str(file, "fileExt");
        return DOCUMENTS.contains(ext) ? 0 : IMAGES.contains(ext) ? 1 : 4;
    }

    private boolean downloaded(String me, JsonObject file) {
        return TimelineArea.has(file, "openedBy", me) || !store.where("downloads", d -> me.equals(Store.str(d,
                "personId")) && Store.str(d, "fileId").equals(Store.str(file, "fileId"))).isEmpty();
    }

    /**
     * The uploads of the person's company and the files of the chats the person is in, as DocInfo
     * (uploadDate "yyyy-MM-dd HH:mm:ss", time in ms).
     */
    private List<JsonObject> files(JsonObject user) throws java.text.ParseException {
        List<JsonObject> files = new ArrayList<JsonObject>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        for (JsonObject f : store.where("files", f -> Store.str(f, "networkId").equals(Store.str(user, "networkId")))) {
            JsonObject doc = doc(Store.str(f, "id"), Store.str(f, "fileName"), f.get("length").getAsLong(),
                    new Date(f.get("uploadTime").getAsLong()), Store.str(f, "ownerId"), "", "");
            doc.add("stowedBy", TimelineArea.array(f, "stowedBy"));
            if (f.has("docDeleted")) {
                doc.add("docDeleted", f.get("docDeleted"));
            }
            files.add(doc);
        }
        for (JsonObject m : store.where("messages", m -> !Store.str(m, "fileId").isEmpty())) {
            JsonObject group = store.find("groups", "id", Store.str(m, "groupId"));
            JsonObject param = m.getAsJsonObject("param");
            if (TimelineArea.has(group, "members", Store.str(user, "id"))) {
                JsonObject doc = doc(Store.str(m, "fileId"), ChatArea.fileName(m), param.has("size")
                        ? param.get("size").getAsLong() : 0, format.parse(Store.str(m, "sendTime")),
                        Store.str(m, "fromUserId"), Store.str(m, "groupId"), Store.str(m, "id"));
                doc.add("stowedBy", TimelineArea.array(m, "stowedBy"));
                doc.add("openedBy", TimelineArea.array(m, "openedBy"));
                if (m.has("docDeleted")) {
                    doc.add("docDeleted", m.get("docDeleted"));
                }
                files.add(doc);
            }
        }
        return files;
    }

    private JsonObject doc(String fileId, String name, long length, Date time, String ownerId, String threadId,
            String messageId) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        JsonObject doc = new JsonObject();
        doc.addProperty("id", fileId);
        doc.addProperty("fileId", fileId);
        doc.addProperty("fileName", name);
        doc.addProperty("fileExt", ext);
        doc.addProperty("length", length);
        doc.addProperty("uploadDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(time));
        doc.addProperty("time", time.getTime());
        doc.addProperty("ownerId", ownerId);
        doc.addProperty("ownerName", Store.str(store.find("people", "id", ownerId), "name"));
        doc.addProperty("threadId", threadId);
        doc.addProperty("groupId", threadId);
        doc.addProperty("messageId", messageId);
        doc.addProperty("image", IMAGES.contains(ext));
        return doc;
    }

    /** The bytes of the fileId that the person may see; the download is noted. */
    private Object download(Call call) throws java.text.ParseException {
        JsonObject user = call.user();
        String fileId = call.param("fileId", "");
        if (user == null || files(user).stream().noneMatch(f -> fileId.equals(Store.str(f, "fileId")))) {
            call.status = user == null ? 401 : 404;
            return Call.fail(call.status, user == null ? "not signed in" : "no such file");
        }
        noteDownload(store, fileId, user);
        if (TimelineArea.pictureUpload(store, fileId)) {
            return TimelineArea.messagePicture(store, call, fileId);
        }
        call.contentType = "application/octet-stream";
        return store.blob(fileId);
    }

    /**
     * Deletes the person's upload docId from their uploads: a timeline upload stays for the posts and chat messages
     * that carry it, a file the person sent in a chat stays in the chat, each marked docDeleted.
     */
    private Object deleteUpload(Call call) {
        String me = Store.str(call.user(), "id");
        String docId = call.param("docId", "");
        synchronized (store) {
            List<JsonObject> files = store.where("files", f -> docId.equals(Store.str(f, "id"))
                    && me.equals(Store.str(f, "ownerId")));
            List<JsonObject> messages = store.where("messages", m -> docId.equals(Store.str(m, "fileId"))
                    && me.equals(Store.str(m, "fromUserId")));
            if (call.user() == null || files.isEmpty() && messages.isEmpty()) {
                return Call.fail(1, call.user() == null ? "not signed in" : "no such file");
            }
            files.forEach(f -> f.addProperty("docDeleted", true));
            messages.forEach(m -> m.addProperty("docDeleted", true));
        }
        return Call.ok(null);
    }

    /** Takes the fileId out of the person's downloads: their downloads of it and their opening of a chat's file. */
    private Object removeDownload(Call call) throws java.text.ParseException {
        JsonObject user = call.user();
        String me = Store.str(user, "id");
        String fileId = call.param("fileId", "");
        if (user == null || files(user).stream().noneMatch(f -> fileId.equals(Store.str(f, "fileId"))
                && downloaded(me, f))) {
            return Call.fail(1, user == null ? "not signed in" : "no such download");
        }
        synchronized (store) {
            store.where("downloads", d -> me.equals(Store.str(d, "personId")) && fileId.equals(Store.str(d, "fileId")))
                    .forEach(d -> store.remove("downloads", d));
            store.where("messages", m -> fileId.equals(Store.str(m, "fileId")))
                    .forEach(m -> TimelineArea.array(m, "openedBy").remove(new JsonPrimitive(me)));
        }
        return Call.ok(null);
    }

    /** Notes that the person downloaded the file (for "my downloads"). */
    static void noteDownload(Store store, String fileId, JsonObject user) {
        JsonObject d = new JsonObject();
        d.addProperty("fileId", fileId);
        d.addProperty("personId", Store.str(user, "id"));
        d.addProperty("time", System.currentTimeMillis());
        store.add("downloads", d);
    }
}
