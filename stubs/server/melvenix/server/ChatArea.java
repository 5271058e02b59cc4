/*
 * Serves the chat endpoints that register maps onto the server, so register must run before any
 * handler, since it sets the server and store they use. Groups and messages live in the store as
 * JSON objects whose per-person state is kept in id arrays (members, managers, readBy, deletedFor,
 * tops, muted and others), which read, mark and deleteFor change while holding the store's lock.
 * Each new group message goes through stored, which stamps it with now(), counts the sender as a
 * reader, moves the group's updateTime and calls the server's push. These times are "yyyy-MM-dd
 * HH:mm:ss.SSS" strings, so the lastUpdateTime queries compare them as text. The direct-message
 * threads (dmThreads, dmMessages) keep millisecond times instead and report errors in the
 * microblog form built by apiError.
 */
package melvenix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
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
    private ServerMain server;

    @Override
    public void register(ServerMain server) {
        this.server = server;
        store = server.store;
        server.on("ecLite/convers/groupList.action", this::groupList);
        server.on("ecLite/convers/groupInfo.action", this::groupInfo);
        server.on("ecLite/convers/msgList.action", this::msgList);
        server.on("ecLite/convers/recordTimeline.action", this::recordTimeline);
        server.on("ecLite/convers/send.action", this::send);
        server.on("ecLite/convers/sendFile.action", this::send);
        server.on("ecLite/convers/forwardingMsg.action", this::forward);
        server.on("ecLite/convers/getFile.action", this::getFile);
        server.on("/multipart/upload/xtfile.json", this::uploadAttachment);
        server.on("ecLite/convers/unreadCount.action", this::unreadCount);
        server.on("ecLite/convers/changeMsgReadStatus.action", this::changeRead);
        server.on("ecLite/convers/messageReadList.action", this::readList);
        server.on("ecLite/convers/messageReadDetail.action", this::readDetail);
        server.on("ecLite/convers/updateState.action", this::markGroupRead);
        server.on("ecLite/convers/delMessage.action", this::delMessage);
        server.on("ecLite/convers/cancelMessage.action", this::cancelMessage);
        server.on("ecLite/convers/notrace/msgInfo", this::tracelessInfo);
        server.on("ecLite/convers/notrace/delMsg", this::burn);
        server.on("ecLite/convers/createGroup.action", this::createGroup);
        server.on("ecLite/convers/addGroupUser.action", call -> members(call, true));
        server.on("ecLite/convers/delGroupUser.action", call -> members(call, false));
        server.on("ecLite/convers/updateGroupName.action", this::rename);
        server.on("ecLite/convers/transferManager.action", this::transferManager);
        server.on("ecLite/convers/toggleTop.action", call -> toggle(call, "tops"));
        server.on("ecLite/convers/togglePush.action", call -> toggle(call, "muted"));
        server.on("ecLite/convers/toggleFavorite.action", call -> toggle(call, "favorites"));
        server.on("ecLite/convers/toggleQrCode.action", this::toggleQrCode);
        server.on("/invite/c/innerGroupQrcode/shareInfo.json", this::groupQrCode);
        server.on("ecLite/convers/setGroupStatus", this::setGroupStatus);
        server.on("ecLite/convers/delGroupRecord.action", this::clearRecords);
        server.on("ecLite/convers/delGroup.action", this::leave);
        server.on("ecLite/convers/dissolveGroup", this::dissolve);
        server.on("ecLite/convers/getPersonAuthority.action", this::personAuthority);
        server.on("ecLite/convers/mCall.action", this::voiceMeeting);
        server.on("ecLite/convers/text/search.action", call -> search(call, false));
        server.on("ecLite/convers/file/search.action", call -> search(call, true));
        server.on("ecLite/convers/todo/msgList.action", this::todoList);
        server.on("ecLite/convers/todo/search.action", this::todoList);
        server.on("ecLite/convers/ignoreUndoMessage.action", this::ignoreTodo);
        server.on("ecLite/convers/markedNotifyMsgRead.action", this::noticesRead);
        server.on("ecLite/search.action", this::searchPeople);
        server.on("docrest/doc/user/listmessagefile", this::messageFiles);
        server.on("docrest/doc/user/servendayfile", this::recentFiles);
        server.on("docrest/doc/user/stowfile", this::stowFile);
        server.on("docrest/doc/user/markdocmessgae", this::docMessage);
        server.on("maprest/c/map/place-search", this::placeSearch);
        server.on("msgassist/message/merge/create.json", this::createMerge);
        server.on("msgassist/message/merge/get.json", this::getMerge);
        server.on("/direct_messages/new_multi.json", this::newThread);
        server.on("/direct_messages/thread/*/new_msg.json", call -> directMessage(call, thread(call)));
        server.on("/direct_messages/thread/*/messages.json", this::threadMessages);
        server.on("/direct_messages/thread/*/add_participant.json", this::addParticipants);
        server.on("/direct_messages/thread/*.json", call -> thread(call) == null ? apiError(call)
                : threadJson(thread(call), Store.str(call.user(), "id")));
        server.on("/direct_messages/top_thread/*.json", call -> topThread(call, true));
        server.on("/direct_messages/cancel_top_thread/*.json", call -> topThread(call, false));
        server.on("/direct_messages/update_subject.json", this::updateSubject);
        server.on("/direct_messages/kick_participant/*.json", call -> dropParticipant(call, call.param("userId", "")));
        server.on("/direct_messages/quit_thread/*.json", call -> dropParticipant(call, Store.str(call.user(), "id")));
        server.on("/privatemessage/recentContacts.json", call -> recentContacts(call, "contacts"));
        server.on("/privatemessage/recentContacts4mention.json", call -> recentContacts(call, "results"));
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
                if ("new".equals(call.param("type"))) {
                    // the newest page: the chat takes what lies before it as read too (ChatActivity.finish clears its row)
                    for (JsonObject m : all.subList(0, from)) {
                        read(m, me);
                    }
                }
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

    /**
     * A message to a group, or to a person or public account (their single chat is made on the first one; a
     * reader's with an account is named after the reader, as the account's managers list it). One at a time, so
     * that two first messages sent at once (a share of several files) make one single chat.
     */
    private synchronized Object send(Call call) throws Exception {
        JsonObject user = call.user();
        if (user == null) {
            return Call.fail(1, "not signed in");
        }
        String me = Store.str(user, "id");
        JsonObject group = conversation(me, call.param("groupId"), call.param("toUserId"));
        if (group == null && store.find("publicAccounts", "id", call.param("groupId")) != null) {
            // a file of My files sent in a public account's own conversation comes without its publicId (FileShareTask):
            // the account's message, as public/send keeps one
            call.params.put("publicId", call.param("groupId"));
            return server.find("/ecLite/convers/public/send.action").handle(call);
        }
        if (group == null && store.find("people", "id", call.param("toUserId")) != null) {
            group = newGroup(store, 1, "", me, call.param("toUserId"));
        } else if (group == null && store.find("publicAccounts", "id", call.param("toUserId")) != null) {
            group = newGroup(store, 1, Store.str(user, "name"), me, call.param("toUserId"));
        }
        if (group == null || !has(group, "members", me) || group.has("dissolved")) {
            return Call.fail(1, "no such group");
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", store.newId());
        message.addProperty("groupId", Store.str(group, "id"));
        message.addProperty("fromUserId", me);
        message.addProperty("msgType", call.intParam("msgType", 2));
        message.addProperty("content", call.param("content", ""));
        message.addProperty("msgLen", call.intParam("msgLen", 0));
        message.addProperty("isOriginalPic", call.param("isOriginalPic", ""));
        String param = call.param("param", "");
        JsonObject paramJson = param.startsWith("{") ? JsonParser.parseString(param).getAsJsonObject()
                : new JsonObject();
        Call.Upload upload = call.files.get("upload");
        JsonObject uploaded = store.find("files", "id", Store.str(paramJson, "file_id"));
        if (upload != null) {
            // a video, uploaded ahead of its message as the sender's file_id: that file is the message's
            String fileId = uploaded != null && me.equals(Store.str(uploaded, "ownerId")) ? Store.str(uploaded, "id")
                    : store.putBlob(upload.bytes);
            paramJson.addProperty("fileId", fileId);
            if (!paramJson.has("name")) {
                paramJson.addProperty("name", upload.fileName);
            }
            if (!paramJson.has("size")) {
                paramJson.addProperty("size", upload.bytes.length);
            }
            message.addProperty("fileId", fileId);
            message.addProperty("content", fileContent(message, paramJson));
        } else if (held(store, me, Store.str(paramJson, "file_id"))) {
            // a file of one's files (My files), sent by its id
            message.addProperty("fileId", Store.str(paramJson, "file_id"));
        }
        // a video's cover, uploaded ahead of it: served as its row's picture, not listed among the sender's files
        store.remove("files", store.find("files", "id", Store.str(paramJson, "videoThumbnail")));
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
            group = newGroup(store, 1, "", me, call.param("toUserId"));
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

    /** An attachment (a video) uploaded before its message: kept among the files, answered {"data":[{"fileId"}]}. */
    private Object uploadAttachment(Call call) {
        JsonObject user = call.user();
        if (user == null || call.files.isEmpty()) {
            return Call.fail(1, user == null ? "not signed in" : "no file");
        }
        Call.Upload upload = call.files.values().iterator().next();
        JsonObject file = new JsonObject();
        file.addProperty("fileId", Store.str(TimelineArea.addFile(store, user, upload.fileName, upload.bytes), "id"));
        JsonArray data = new JsonArray();
        data.add(file);
        return Call.ok(data);
    }

    /** The bytes uploaded with a message. */
    private Object getFile(Call call) {
        JsonObject message = store.find("messages", "id", call.param("msgId"));
        byte[] bytes = message == null ? null : store.blob(Store.str(message, "fileId"));
        if (bytes == null) {
            call.status = 404;
            return Call.fail(404, "no such file");
        }
        if (call.user() != null) {
            mark(message, "openedBy", Store.str(call.user(), "id"));
        }
        call.contentType = "application/octet-stream";
        return bytes;
    }

    // ---- read states

    /** Per person asked for (and the signed-in one): unread messages, and whether groups changed. */
    private Object unreadCount(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.fail(1, "not signed in");
        }
        JsonObject data = new JsonObject();
        List<String> ids = new ArrayList<String>();
        ids.add(Store.str(user, "id"));
        for (JsonElement id : JsonParser.parseString(call.param("userIds", "[]")).getAsJsonArray()) {
            ids.add(id.getAsString());
        }
        String since = call.param("updateTime", "");
        for (String id : ids) {
            int unread = 0;
            boolean changed = false;
            for (JsonObject group : groupsOf(id)) {
                unread += groupJson(group, id).get("unreadCount").getAsInt();
                changed |= updateTime(group).compareTo(since) > 0;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("unreadCount", unread);
            entry.addProperty("flag", changed);
            data.add(id, entry);
        }
        return Call.ok(data);
    }

    private Object changeRead(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.fail(1, "not signed in");
        }
        for (String id : call.param("readMsgIds", "").split(",")) {
            JsonObject message = store.find("messages", "id", id.trim());
            if (message != null) {
                read(message, Store.str(user, "id"));
                message.addProperty("readTime", now());
            }
        }
        return Call.ok(new JsonObject());
    }

    /** Marks every message of the conversation read for the signed-in member (the home list's "mark read"). */
    private Object markGroupRead(Call call) {
        JsonObject group = memberGroup(call);
        if (group == null) {
            return Call.fail(1, "no such group");
        }
        String me = Store.str(call.user(), "id");
        for (JsonObject m : messagesOf(group, me)) {
            if (!has(m, "readBy", me)) {
                read(m, me);
                m.addProperty("readTime", now());
            }
        }
        return Call.ok(new JsonObject());
    }

    /** How many have not read each of my messages, for those read since lastUpdateTime. */
    private Object readList(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.fail(1, "not signed in");
        }
        String me = Store.str(user, "id");
        String since = call.param("lastUpdateTime", "");
        String last = since;
        JsonArray list = new JsonArray();
        for (JsonObject m : store.where("messages", m -> me.equals(Store.str(m, "fromUserId")))) {
            JsonObject group = store.find("groups", "id", Store.str(m, "groupId"));
            String readTime = Store.str(m, "readTime");
            if (group != null && (since.isEmpty() || readTime.compareTo(since) > 0)) {
                JsonObject item = new JsonObject();
                item.addProperty("groupId", Store.str(group, "id"));
                item.addProperty("messageId", Store.str(m, "id"));
                item.addProperty("unreadUserCount", unreadUsers(group, m).size());
                list.add(item);
                last = readTime.compareTo(last) > 0 ? readTime : last;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.addProperty("msgLastReadUpdateTime", last);
        data.add("list", list);
        return Call.ok(data);
    }

    private Object readDetail(Call call) {
        JsonObject message = store.find("messages", "id", call.param("messageId"));
        JsonObject group = message == null ? null : store.find("groups", "id", Store.str(message, "groupId"));
        if (group == null) {
            return Call.fail(1, "no such message");
        }
        JsonArray unread = new JsonArray();
        JsonArray read = new JsonArray();
        List<String> unreadIds = unreadUsers(group, message);
        for (JsonElement id : group.getAsJsonArray("members")) {
            if (!id.getAsString().equals(Store.str(message, "fromUserId"))) {
                (unreadIds.contains(id.getAsString()) ? unread : read).add(id);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("unreadUserCount", unread.size());
        data.addProperty("smsNotify", false);
        data.add("unreadUsers", unread);
        data.add("readUsers", read);
        return Call.ok(data);
    }

    // ---- actions on a message

    /** Deletes the messages (msgId, comma-separated) from the signed-in person's view of the conversation. */
    private Object delMessage(Call call) {
        JsonObject user = call.user();
        List<JsonObject> messages = new ArrayList<JsonObject>();
        for (String id : call.param("msgId", "").split(",")) {
            JsonObject message = store.find("messages", "id", id.trim());
            if (message == null) {
                return Call.fail(1, "no such message");
            }
            messages.add(message);
        }
        if (user == null) {
            return Call.fail(1, "not signed in");
        }
        deleteFor(messages, Store.str(user, "id"));
        return Call.ok(new JsonObject());
    }

    /**
     * One message of the reader's conversation, whole: a traceless one (type 14) with its text in its param, which
     * the lists leave out, and the seconds it shows (effectiveDuration).
     */
    private Object tracelessInfo(Call call) {
        JsonObject group = memberGroup(call);
        String me = group == null ? null : Store.str(call.user(), "id");
        JsonObject message = store.find("messages", "id", call.param("msgId"));
        if (group == null || message == null || !Store.str(message, "groupId").equals(Store.str(group, "id"))
                || has(message, "deletedFor", me)) {
            return Call.fail(1, "no such message");
        }
        JsonObject data = messageJson(message, me);
        data.add("param", message.get("param").deepCopy());
        data.getAsJsonObject("param").addProperty("effectiveDuration", TRACELESS_SECONDS);
        read(message, me);
        return Call.ok(data);
    }

    private static final int TRACELESS_SECONDS = 10;

    /** A read traceless message goes from the reader's conversation. */
    private Object burn(Call call) {
        JsonObject group = memberGroup(call);
        JsonObject message = store.find("messages", "id", call.param("msgId"));
        if (group == null || message == null || !Store.str(message, "groupId").equals(Store.str(group, "id"))) {
            return Call.fail(1, "no such message");
        }
        deleteFor(Collections.singletonList(message), Store.str(call.user(), "id"));
        return Call.ok(new JsonObject());
    }

    /** The sender recalls the message: it goes, and a recall notice (type 13) takes its place. */
    private Object cancelMessage(Call call) {
        JsonObject user = call.user();
        JsonObject message = store.find("messages", "id", call.param("msgId"));
        if (user == null || message == null || !Store.str(user, "id").equals(Store.str(message, "fromUserId"))) {
            return Call.fail(1, "no such message");
        }
        int minutes = call.intParam("canCancelMsgMin", 0);
        String sent = Store.str(message, "sendTime");
        if (minutes > 0 && sent.compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - minutes * 60_000L))) < 0) {
            return Call.fail(2, "too late to recall");
        }
        JsonObject group = store.find("groups", "id", Store.str(message, "groupId"));
        store.remove("messages", message);
        JsonObject notice = new JsonObject();
        notice.addProperty("id", store.newId());
        notice.addProperty("groupId", Store.str(group, "id"));
        notice.addProperty("fromUserId", Store.str(user, "id"));
        notice.addProperty("msgType", 13);
        notice.addProperty("content", Store.str(user, "name") + " recalled a message");
        notice.addProperty("sourceMsgId", Store.str(message, "id"));
        stored(group, notice, Store.str(user, "id"));
        JsonObject reply = messageJson(notice, Store.str(user, "id"));
        reply.addProperty("sourceMsgId", Store.str(message, "id"));
        return Call.ok(reply);
    }

    // ---- groups

    private Object createGroup(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.fail(1, "not signed in");
        }
        List<String> members = new ArrayList<String>();
        members.add(Store.str(user, "id"));
        for (JsonElement id : call.json.getAsJsonArray("userIds")) {
            if (store.find("people", "id", id.getAsString()) == null) {
                return Call.fail(1, "no such person: " + id.getAsString());
            }
            members.add(id.getAsString());
        }
        JsonObject group = members.size() == 2 ? conversation(members.get(0), null, members.get(1)) : null;
        if (group == null) {
            // a group made without a name is named after its members, as the app joins people's names ("A、B、C")
            StringBuilder names = new StringBuilder();
            for (String id : members) {
                names.append(names.length() == 0 ? "" : "、").append(Store.str(store.find("people", "id", id), "name"));
            }
            String name = call.param("groupName", "").isEmpty() && members.size() > 2 ? names.toString()
                    : call.param("groupName", "");
            group = newGroup(store, members.size() == 2 ? 1 : 2, name, members.toArray(new String[0]));
        }
        return Call.ok(groupJson(group, Store.str(user, "id")));
    }

    /** The group that the signed-in member changes, or null. */
    private JsonObject memberGroup(Call call) {
        JsonObject user = call.user();
        JsonObject group = store.find("groups", "id", call.param("groupId"));
        return user != null && has(group, "members", Store.str(user, "id")) ? group : null;
    }

    private boolean manages(Call call, JsonObject group) {
        return group.getAsJsonArray("managers").size() == 0 || has(group, "managers", Store.str(call.user(), "id"));
    }

    private Object members(Call call, boolean add) {
        JsonObject group = memberGroup(call);
        if (group == null || group.get("type").getAsInt() != 2) {
            return Call.fail(1, "no such group");
        }
        JsonArray ids = call.json.getAsJsonArray(add ? "userIds" : "userId");
        // a member who is no manager may take only themselves out (leaving the group)
        if (!add && !manages(call, group) && !(ids.size() == 1 && ids.get(0).getAsString()
                .equals(Store.str(call.user(), "id")))) {
            return Call.fail(2, "only a manager can remove members");
        }
        synchronized (store) {
            for (JsonElement id : ids) {
                if (add && store.find("people", "id", id.getAsString()) != null && !has(group, "members", id.getAsString())) {
                    group.getAsJsonArray("members").add(id);
                } else if (!add) {
                    group.getAsJsonArray("members").remove(id);
                    group.getAsJsonArray("managers").remove(id);
                }
            }
        }
        group.addProperty("updateTime", now());
        return Call.ok(groupJson(group, Store.str(call.user(), "id")));
    }

    private Object rename(Call call) {
        JsonObject group = memberGroup(call);
        if (group == null) {
            return Call.fail(1, "no such group");
        }
        group.addProperty("name", call.param("groupName", ""));
        group.addProperty("updateTime", now());
        return Call.ok(groupJson(group, Store.str(call.user(), "id")));
    }

    /** Sets the managers (a JSON array or comma-separated ids), who must be members. */
    private Object transferManager(Call call) {
        JsonObject group = memberGroup(call);
        if (group == null || !manages(call, group)) {
            return Call.fail(1, "only a manager can hand on the group");
        }
        String text = call.param("managerIds", "");
        JsonArray managers = new JsonArray();
        for (String id : text.replaceAll("[\\[\\]\"]", "").split(",")) {
            if (has(group, "members", id.trim())) {
                managers.add(id.trim());
            }
        }
        if (managers.size() == 0) {
            return Call.fail(2, "the new managers are not members");
        }
        group.add("managers", managers);
        group.addProperty("updateTime", now());
        JsonObject data = new JsonObject();
        data.add("managerIds", managers.deepCopy());
        return Call.ok(data);
    }

    /** A member's own setting: in the list while status is 1 (for "muted", while push is 0). */
    private Object toggle(Call call, String list) {
        JsonObject group = memberGroup(call);
        if (group == null) {
            return Call.fail(1, "no such group");
        }
        String me = Store.str(call.user(), "id");
        boolean on = call.intParam("status", 0) == ("muted".equals(list) ? 0 : 1);
        synchronized (store) {
            if (!group.has(list)) {
                group.add(list, new JsonArray());
            }
            group.getAsJsonArray(list).remove(new JsonPrimitive(me));
            if (on) {
                group.getAsJsonArray(list).add(me);
            }
        }
        group.addProperty("updateTime", now());
        return Call.ok(groupJson(group, me));
    }

    private Object toggleQrCode(Call call) {
        JsonObject group = memberGroup(call);
        if (group == null || !manages(call, group)) {
            return Call.fail(1, "only a manager can change the QR code");
        }
        group.addProperty("qrCode", call.intParam("status", 0) == 1);
        group.addProperty("updateTime", now());
        return Call.ok(groupJson(group, Store.str(call.user(), "id")));
    }

    /**
     * The url that a group's QR code holds, for a member while the code is not switched off: a new
     * code kept in "groupQrCodes" (code, groupId, invitedBy, expires), valid for seven days, with the
     * words that QrCodePresenter.splitArray reads ("二维码7天内(12月22日前)有效").
     */
    private Object groupQrCode(Call call) {
        JsonObject group = memberGroup(call);
        if (group == null || group.has("qrCode") && !group.get("qrCode").getAsBoolean()) {
            return Call.fail(1, group == null ? "no such group" : "the group's QR code is off");
        }
        java.util.Date expires = new java.util.Date(System.currentTimeMillis() + 7 * 24 * 3600 * 1000L);
        JsonObject code = new JsonObject();
        code.addProperty("code", store.newId());
        code.addProperty("groupId", Store.str(group, "id"));
        code.addProperty("invitedBy", Store.str(call.user(), "id"));
        code.addProperty("expires", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(expires));
        store.add("groupQrCodes", code);
        JsonObject data = new JsonObject();
        data.addProperty("url", server.address() + "/invite/c/innerGroupQrcode/" + Store.str(code, "code"));
        data.addProperty("desc", "该二维码7天内(" + new java.text.SimpleDateFormat("M月d日").format(expires) + "前)有效");
        return Call.ok(data);
    }

    /** A manager's switch on the group (onlyManagerAdd, banned, ...), kept under its key. */
    private Object setGroupStatus(Call call) {
        JsonObject group = memberGroup(call);
        if (group == null || !manages(call, group)) {
            return Call.fail(1, "only a manager can change the group");
        }
        group.addProperty(call.param("key", "status"), call.intParam("value", 0) == 1);
        group.addProperty("updateTime", now());
        JsonObject data = groupJson(group, Store.str(call.user(), "id"));
        return Call.ok(data);
    }

    /** Clears the conversation's records for the signed-in member. */
    private Object clearRecords(Call call) {
        JsonObject group = memberGroup(call);
        if (group == null) {
            return Call.fail(1, "no such group");
        }
        deleteFor(messagesOf(group, Store.str(call.user(), "id")), Store.str(call.user(), "id"));
        return Call.ok(new JsonObject());
    }

    /** The signed-in member leaves the group (a single chat is only hidden until its next message). */
    private Object leave(Call call) {
        JsonObject group = memberGroup(call);
        if (group == null) {
            return Call.fail(1, "no such group");
        }
        String me = Store.str(call.user(), "id");
        if (group.get("type").getAsInt() == 2) {
            synchronized (store) {
                group.getAsJsonArray("members").remove(new JsonPrimitive(me));
                group.getAsJsonArray("managers").remove(new JsonPrimitive(me));
            }
        } else {
            deleteFor(messagesOf(group, me), me);
        }
        group.addProperty("updateTime", now());
        return Call.ok(new JsonObject());
    }

    private Object dissolve(Call call) {
        JsonObject group = memberGroup(call);
        if (group == null || !has(group, "managers", Store.str(call.user(), "id"))) {
            return Call.fail(1, "only a manager can dissolve the group");
        }
        // kept for its members' lists, no longer enabled: the app then shows it without an input bar
        group.addProperty("dissolved", true);
        group.addProperty("updateTime", now());
        return Call.ok(new JsonObject());
    }

    /**
     * A group's voice meeting (kept on the group as "mCall": channelId, mcallStartTime, mcallCreator, micDisable):
     * status 1 starts one, or with micDisable 1 or 2 sets its organizer's mic mode; status 0 ends it when its
     * organizer leaves. A person organizes one meeting at a time: another answers 101 with that meeting.
     */
    private Object voiceMeeting(Call call) {
        JsonObject group = memberGroup(call);
        if (group == null || group.has("dissolved")) {
            return Call.fail(1, "no such group");
        }
        String me = Store.str(call.user(), "id");
        JsonObject meeting = group.getAsJsonObject("mCall");
        if (call.intParam("status", 0) == 1 && meeting == null) {
            for (JsonObject other : groupsOf(me)) {
                if (other.has("mCall") && me.equals(Store.str(other.getAsJsonObject("mCall"), "mcallCreator"))) {
                    JsonObject reply = Call.fail(101, "you have a voice meeting open");
                    reply.add("data", meetingJson(other));
                    return reply;
                }
            }
            meeting = new JsonObject();
            meeting.addProperty("channelId", store.newId());
            meeting.addProperty("mcallStartTime", System.currentTimeMillis());
            meeting.addProperty("mcallCreator", me);
            meeting.addProperty("micDisable", 0);
            group.add("mCall", meeting);
        } else if (meeting != null && me.equals(Store.str(meeting, "mcallCreator"))) {
            if (call.intParam("status", 0) == 0) {
                group.remove("mCall");
            } else if (call.intParam("micDisable", 0) != 0) {
                meeting.addProperty("micDisable", call.intParam("micDisable", 0));
            }
        }
        group.addProperty("updateTime", now());
        return Call.ok(meetingJson(group));
    }

    /** A group's voice meeting as MCallInfoResponse reads it: status 1 while it runs. */
    private static JsonObject meetingJson(JsonObject group) {
        JsonObject data = group.has("mCall") ? group.getAsJsonObject("mCall").deepCopy() : new JsonObject();
        data.addProperty("groupId", Store.str(group, "id"));
        data.addProperty("status", group.has("mCall") ? 1 : 0);
        data.addProperty("mcallCreator", Store.str(data, "mcallCreator"));
        return data;
    }

    /** Of the people asked about (or the group's members), those the server knows. */
    private Object personAuthority(Call call) {
        JsonArray ids = new JsonArray();
        JsonArray asked = call.json.has("userIds") ? call.json.getAsJsonArray("userIds") : null;
        JsonObject group = store.find("groups", "id", call.param("groupId"));
        for (JsonElement id : asked != null ? asked : group != null ? group.getAsJsonArray("members") : new JsonArray()) {
            if (store.find("people", "id", id.getAsString()) != null) {
                ids.add(id);
            }
        }
        JsonObject data = new JsonObject();
        data.add("personIds", ids);
        return Call.ok(data);
    }

    // ---- searches and to-dos

    /** The signed-in person's stored messages (or files, by name) that hold the word, a page. */
    private Object search(Call call, boolean files) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.fail(1, "not signed in");
        }
        String me = Store.str(user, "id");
        String word = call.param("word", "").toLowerCase(Locale.ROOT);
        List<JsonObject[]> found = new ArrayList<JsonObject[]>();
        for (JsonObject group : groupsOf(me)) {
            for (JsonObject m : messagesOf(group, me)) {
                String text = files ? Store.str(m.getAsJsonObject("param"), "name") : Store.str(m, "content");
                if ((!files || m.get("msgType").getAsInt() == 8) && !word.isEmpty()
                        && text.toLowerCase(Locale.ROOT).contains(word)) {
                    found.add(new JsonObject[] {group, m});
                }
            }
        }
        int count = call.intParam("count", 10);
        int from = Math.max(0, call.intParam("page", 1) - 1) * count;
        JsonArray list = new JsonArray();
        for (JsonObject[] hit : found.subList(Math.min(from, found.size()), Math.min(from + count, found.size()))) {
            JsonObject item = new JsonObject();
            item.add("group", groupJson(hit[0], me));
            item.add("message", messageJson(hit[1], me));
            JsonArray highlight = new JsonArray();
            highlight.add(call.param("word"));
            item.add("highlight", highlight);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", found.size());
        data.addProperty("hasMore", from + count < found.size());
        data.add("list", list);
        return Call.ok(data);
    }

    /**
     * The to-dos of a conversation: its messages with a to-do state, filtered by status ("notify": those
     * without one, the notices), paged as msgList; todo/search keeps those whose text or to-do holds the keyword.
     */
    private Object todoList(Call call) {
        JsonObject reply = (JsonObject) msgList(call);
        if (!reply.get("success").getAsBoolean()) {
            return reply;
        }
        JsonObject data = reply.getAsJsonObject("data");
        JsonArray list = new JsonArray();
        int undo = 0;
        String me = Store.str(call.user(), "id");
        String status = call.param("status", "");
        String keyword = call.param("keyword", "");
        for (JsonElement e : data.getAsJsonArray("list")) {
            JsonObject m = store.find("messages", "id", Store.str(e.getAsJsonObject(), "msgId"));
            String todo = Store.str(m, "todoStatus");
            undo += "undo".equals(todo) ? 1 : 0;
            if (("notify".equals(status) ? todo.isEmpty()
                    : !todo.isEmpty() && (status.isEmpty() || status.equals(todo)))
                    && (Store.str(m, "content") + Store.str(m, "param")).contains(keyword)) {
                e.getAsJsonObject().addProperty("todoStatus", todo);
                if (todo.isEmpty()) {
                    e.getAsJsonObject().addProperty("status", has(m, "noticeReadBy", me) ? 1 : 0);
                }
                list.add(e);
            }
        }
        data.add("list", list);
        data.addProperty("count", list.size());
        data.addProperty("undoCount", undo);
        data.addProperty("notifyUnreadCount", unreadNotices(call).size());
        return reply;
    }

    /** Takes an open to-do (todoStatus "undo") of the person's conversation out of the open ones: "ignore". */
    private Object ignoreTodo(Call call) {
        JsonObject user = call.user();
        JsonObject m = store.find("messages", "id", call.param("msgId"));
        JsonObject group = store.find("groups", "id", Store.str(m, "groupId"));
        if (user == null || group == null || !has(group, "members", Store.str(user, "id"))
                || !"undo".equals(Store.str(m, "todoStatus"))) {
            return Call.fail(1, "no such open to-do");
        }
        m.addProperty("todoStatus", "ignore");
        return Call.ok(null);
    }

    /** The conversation's notices (its messages without a to-do state) that the signed-in member has not marked read. */
    private List<JsonObject> unreadNotices(Call call) {
        JsonObject group = memberGroup(call);
        String me = Store.str(call.user(), "id");
        List<JsonObject> unread = new ArrayList<JsonObject>();
        for (JsonObject m : group == null ? new ArrayList<JsonObject>() : messagesOf(group, me)) {
            if (Store.str(m, "todoStatus").isEmpty() && !has(m, "noticeReadBy", me)) {
                unread.add(m);
            }
        }
        return unread;
    }

    /** Marks the conversation's notices (todoType "notify") read for the signed-in member. */
    private Object noticesRead(Call call) {
        if (memberGroup(call) == null || !"notify".equals(call.param("todoType"))) {
            return Call.fail(1, "no such group");
        }
        for (JsonObject m : unreadNotices(call)) {
            mark(m, "noticeReadBy", Store.str(call.user(), "id"));
        }
        return Call.ok(new JsonObject());
    }

    // ---- a conversation's files (the chat files screen and favourites)

    /** A page (pageIndex from 1) of the conversation's files of a kind: 1 pictures, 0 documents, 4 the others. */
    private Object messageFiles(Call call) {
        JsonObject user = call.user();
        JsonObject group = store.find("groups", "id", call.param("threadId"));
        if (user == null || group == null || !has(group, "members", Store.str(user, "id"))) {
            return Call.fail(1, "no such group");
        }
        int kind = call.intParam("qryType", 0);
        List<JsonObject> files = new ArrayList<JsonObject>();
        for (JsonObject m : fileMessages(group, Store.str(user, "id"))) {
            String ext = fileExt(m);
            int k = m.get("msgType").getAsInt() == 4 || IMAGE_EXTS.contains(ext) ? 1 : DOC_EXTS.contains(ext) ? 0 : 4;
            if (k == kind) {
                files.add(m);
            }
        }
        if (call.param("desc", "true").equals("true")) {
            Collections.reverse(files);
        }
        int size = call.intParam("pageSize", 20);
        int from = Math.max(0, call.intParam("pageIndex", 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (JsonObject m : files.subList(Math.min(from, files.size()), Math.min(from + size, files.size()))) {
            page.add(docJson(m));
        }
        return Call.ok(page);
    }

    /** The conversation's files of the last seven days, split into those the reader has not opened and the others. */
    private Object recentFiles(Call call) {
        JsonObject user = call.user();
        JsonObject group = store.find("groups", "id", call.param("threadId"));
        if (user == null || group == null || !has(group, "members", Store.str(user, "id"))) {
            return Call.fail(1, "no such group");
        }
        String me = Store.str(user, "id");
        String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - 7 * 24 * 3600_000L));
        List<JsonObject> files = fileMessages(group, me);
        if (call.param("desc", "true").equals("true")) {
            Collections.reverse(files);
        }
        JsonArray unread = new JsonArray();
        JsonArray read = new JsonArray();
        for (JsonObject m : files) {
            if (Store.str(m, "sendTime").compareTo(since) >= 0) {
                boolean opened = has(m, "openedBy", me) || me.equals(Store.str(m, "fromUserId"));
                (opened ? read : unread).add(docJson(m));
            }
        }
        JsonObject data = new JsonObject();
        data.add("noReadFile", unread);
        data.add("readFile", read);
        return Call.ok(data);
    }

    /**
     * Keeps an uploaded file among the signed-in person's favourites (on each message that carries it, and on the
     * stored file of that id, a post's picture say).
     */
    private Object stowFile(Call call) {
        JsonObject user = call.user();
        List<JsonObject> messages = store.where("messages", m -> !call.param("fileId", "").isEmpty()
                && call.param("fileId").equals(Store.str(m, "fileId")));
        JsonObject file = store.find("files", "id", call.param("fileId", ""));
        if (user == null || messages.isEmpty() && file == null) {
            return Call.fail(1, "no such file");
        }
        JsonArray docs = new JsonArray();
        for (JsonObject m : messages) {
            mark(m, "stowedBy", Store.str(user, "id"));
            docs.add(docJson(m));
        }
        if (file != null) {
            mark(file, "stowedBy", Store.str(user, "id"));
        }
        return Call.ok(docs);
    }

    /**
     * A document of the files (fileId) that the person sent as a chat message (messageId, in threadId): the link
     * is kept in "docMessages" (fileId, messageId, threadId, personId).
     */
    private Object docMessage(Call call) {
        JsonObject user = call.user();
        JsonObject message = store.find("messages", "id", call.param("messageId"));
        if (user == null || message == null || store.find("files", "id", call.param("fileId")) == null
                || !Store.str(message, "groupId").equals(call.param("threadId"))
                || !Store.str(message, "fromUserId").equals(Store.str(user, "id"))) {
            return Call.fail(1, "no such file or message");
        }
        JsonObject link = new JsonObject();
        link.addProperty("fileId", call.param("fileId"));
        link.addProperty("messageId", Store.str(message, "id"));
        link.addProperty("threadId", Store.str(message, "groupId"));
        link.addProperty("personId", Store.str(user, "id"));
        store.add("docMessages", link);
        return Call.ok(new JsonObject());
    }

    private static final List<String> IMAGE_EXTS = java.util.Arrays.asList("jpg", "jpeg", "png", "gif", "bmp");
    private static final List<String> DOC_EXTS = java.util.Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx",
            "pdf", "txt");

    /** The group's messages that carry an uploaded file, oldest first. */
    private List<JsonObject> fileMessages(JsonObject group, String me) {
        List<JsonObject> files = new ArrayList<JsonObject>();
        for (JsonObject m : messagesOf(group, me)) {
            if (!Store.str(m, "fileId").isEmpty()) {
                files.add(m);
            }
        }
        return files;
    }

    private static String fileExt(JsonObject m) {
        JsonObject param = m.getAsJsonObject("param");
        String ext = Store.str(param, "ext");
        String name = Store.str(param, "name");
        return (ext.isEmpty() && name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : ext)
                .toLowerCase(Locale.ROOT);
    }

    /** The name of a file message's file, with its extension (a picture keeps it apart, in param.ext). */
    static String fileName(JsonObject m) {
        String ext = fileExt(m);
        String name = Store.str(m.getAsJsonObject("param"), "name");
        return name.toLowerCase(Locale.ROOT).endsWith("." + ext) || ext.isEmpty() ? name : name + "." + ext;
    }

    /** A file message as the files screens' DocInfo reads it (time in ms; the sender as owner and as user). */
    private JsonObject docJson(JsonObject m) {
        JsonObject param = m.getAsJsonObject("param");
        String ext = fileExt(m);
        JsonObject doc = new JsonObject();
        doc.addProperty("id", Store.str(m, "fileId"));
        doc.addProperty("fileId", Store.str(m, "fileId"));
        doc.addProperty("fileName", fileName(m));
        doc.addProperty("fileExt", ext);
        doc.addProperty("length", param.has("size") ? param.get("size").getAsLong() : 0);
        doc.addProperty("uploadDate", Store.str(m, "sendTime"));
        doc.addProperty("time", java.sql.Timestamp.valueOf(Store.str(m, "sendTime")).getTime());
        doc.addProperty("ownerId", Store.str(m, "fromUserId"));
        doc.addProperty("personId", Store.str(m, "fromUserId"));
        doc.addProperty("userId", Store.str(m, "fromUserId"));
        doc.addProperty("ownerName", Store.str(store.find("people", "id", Store.str(m, "fromUserId")), "name"));
        doc.addProperty("userName", Store.str(store.find("people", "id", Store.str(m, "fromUserId")), "name"));
        doc.addProperty("messageId", Store.str(m, "id"));
        doc.addProperty("threadId", Store.str(m, "groupId"));
        doc.addProperty("image", IMAGE_EXTS.contains(ext));
        return doc;
    }

    /** Colleagues whose name, phone or email holds the word, from begin on. */
    private Object searchPeople(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.fail(1, "not signed in");
        }
        String word = call.param("word", "").toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonObject person : store.where("people", p -> Store.str(p, "networkId").equals(Store.str(user, "networkId")))) {
            String text = (Store.str(person, "name") + " " + Store.str(person, "phone") + " "
                    + Store.str(person, "email")).toLowerCase(Locale.ROOT);
            if (!word.isEmpty() && text.contains(word)) {
                JsonObject p = personJson(person);
                p.addProperty("phone", Store.str(person, "phone"));
                p.addProperty("department", Store.str(store.find("departments", "id",
                        Store.str(person, "departmentId")), "name"));
                list.add(p);
            }
        }
        int begin = Math.min(call.intParam("begin", 0), list.size());
        JsonArray page = new JsonArray();
        for (int i = begin; i < list.size(); i++) {
            page.add(list.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", page.size());
        data.add("list", page);
        return Call.ok(data);
    }

    /**
     * The places within radius (meters) of location ("lat,lng") whose name or address holds the keyword: the
     * signed-in person's company's check-in points and the places its signs were given (one a name), nearest
     * first, then the fix's own spot (named by its "lat,lng"); a page (page_index from 1).
     */
    private Object placeSearch(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            call.status = 401;
            return Call.fail(401, "not signed in");
        }
        String[] at = call.param("location", "0,0").split(",");
        double lat = Double.parseDouble(at[0]);
        double lng = Double.parseDouble(at[1]);
        String networkId = Store.str(user, "networkId");
        List<JsonObject> near = store.where("checkinPoints", p -> Store.str(p, "networkId").equals(networkId));
        for (JsonObject s : store.where("signs", x -> x.has("featurename") && Store.str(x, "networkId").equals(networkId))) {
            near.add(place(Store.str(s, "featurename"), Store.str(s, "featurenamedetail"), s.get("latitude"),
                    s.get("longitude")));
        }
        near.sort(java.util.Comparator.comparingDouble(p -> meters(p, lat, lng)));
        near.add(place(call.param("location"), call.param("location"), new JsonPrimitive(lat), new JsonPrimitive(lng)));
        java.util.Set<String> names = new java.util.HashSet<String>();
        near.removeIf(p -> !(Store.str(p, "name") + " " + Store.str(p, "address")).contains(call.param("keyword", ""))
                || meters(p, lat, lng) > call.intParam("radius", 500) || !names.add(Store.str(p, "name")));
        int size = call.intParam("page_size", 20);
        int from = Math.max(0, call.intParam("page_index", 1) - 1) * size;
        JsonArray list = new JsonArray();
        for (JsonObject p : near.subList(Math.min(from, near.size()), Math.min(from + size, near.size()))) {
            JsonObject place = new JsonObject();
            JsonObject location = new JsonObject();
            location.add("lat", p.get("latitude"));
            location.add("lng", p.get("longitude"));
            place.add("location", location);
            place.addProperty("title", Store.str(p, "name"));
            place.addProperty("address", Store.str(p, "address"));
            list.add(place);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        reply.addProperty("count", near.size());
        return reply;
    }

    /** A place as the check-in points hold one. */
    private static JsonObject place(String name, String address, JsonElement latitude, JsonElement longitude) {
        JsonObject place = new JsonObject();
        place.addProperty("name", name);
        place.addProperty("address", address);
        place.add("latitude", latitude);
        place.add("longitude", longitude);
        return place;
    }

    private static double meters(JsonObject point, double lat, double lng) {
        return CheckinArea.meters(lat, lng, point.get("latitude").getAsDouble(), point.get("longitude").getAsDouble());
    }

    // ---- merged chat records

    /** Keeps a merged record of stored messages (mergeMsgIds) that the signed-in person can read: its id. */
    private Object createMerge(Call call) {
        JsonObject user = call.user();
        JsonArray ids = call.json.getAsJsonArray("mergeMsgIds");
        if (user == null || ids == null || ids.size() == 0) {
            return Call.fail(1, user == null ? "not signed in" : "no messages");
        }
        for (JsonElement id : ids) {
            JsonObject m = store.find("messages", "id", id.getAsString());
            JsonObject group = m == null ? null : store.find("groups", "id", Store.str(m, "groupId"));
            if (!has(group, "members", Store.str(user, "id"))) {
                return Call.fail(1, "no such message: " + id.getAsString());
            }
        }
        JsonObject merge = new JsonObject();
        merge.addProperty("id", store.newId());
        merge.add("msgIds", ids.deepCopy());
        merge.addProperty("creator", Store.str(user, "id"));
        store.add("merges", merge);
        JsonObject data = new JsonObject();
        data.addProperty("mergeId", Store.str(merge, "id"));
        return Call.ok(data);
    }

    /**
     * A merged record's messages as the record screen's ChatRecord reads them: the sender's name as title and the
     * message as media (type 1 text, 2 picture, 3 file, 4 voice, 5 video, 6 place; the last two carry their param).
     */
    private Object getMerge(Call call) throws java.text.ParseException {
        JsonObject merge = store.find("merges", "id", call.param("mergeId"));
        if (call.user() == null || merge == null) {
            return Call.fail(1, "no such record");
        }
        JsonArray list = new JsonArray();
        for (JsonElement id : merge.getAsJsonArray("msgIds")) {
            JsonObject m = store.find("messages", "id", id.getAsString());
            if (m == null) {
                continue;
            }
            int type = m.get("msgType").getAsInt();
            JsonObject param = m.has("param") ? m.getAsJsonObject("param") : new JsonObject();
            JsonObject media = new JsonObject();
            media.addProperty("type",
                    type == 4 ? 2 : type == 8 ? 3 : type == 3 ? 4 : type == 20 ? 5 : type == 11 ? 6 : 1);
            media.addProperty("text", type == 20 || type == 11 ? param.toString()
                    : type == 8 ? Store.str(param, "size") : Store.str(m, "content"));
            media.addProperty("header", Store.str(param, "name"));
            media.addProperty("icon", type == 8 ? fileExt(m) : "");
            media.addProperty("imgUrl", type == 4 || type == 11
                    ? server.address() + "/ecLite/convers/getFile.action?msgId=" + Store.str(m, "id") : "");
            media.addProperty("sendTime", Store.str(m, "sendTime"));
            JsonObject record = new JsonObject();
            record.addProperty("id", Store.str(m, "id"));
            record.addProperty("title", Store.str(store.find("people", "id", Store.str(m, "fromUserId")), "name"));
            record.addProperty("headUrl", "");
            record.add("media", media);
            long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(Store.str(m, "sendTime"))
                    .getTime();
            record.addProperty("createTime", time);
            record.addProperty("updateTime", time);
            list.add(record);
        }
        return Call.ok(list);
    }

    // ---- direct messages (the microblog API's threads: dmThreads, dmMessages)

    /** A new thread of the signed-in person and the participants (comma-separated ids) with its first message. */
    private Object newThread(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return apiError(call);
        }
        JsonArray members = new JsonArray();
        members.add(Store.str(user, "id"));
        for (String id : call.param("participants", "").split(",")) {
            if (store.find("people", "id", id.trim()) == null) {
                call.status = 400;
                return error(400, "no such person: " + id);
            }
            if (!members.contains(new JsonPrimitive(id.trim()))) {
                members.add(id.trim());
            }
        }
        JsonObject thread = new JsonObject();
        thread.addProperty("id", store.newId());
        thread.add("participants", members);
        thread.addProperty("subject", "");
        thread.addProperty("creatorId", Store.str(user, "id"));
        store.add("dmThreads", thread);
        JsonObject reply = (JsonObject) directMessage(call, thread);
        reply.add("thread", threadJson(thread, Store.str(user, "id")));
        return reply;
    }

    /** A message (text) to the thread from the signed-in participant, as the app's DirectMessage reads it. */
    private Object directMessage(Call call, JsonObject thread) {
        if (thread == null) {
            return apiError(call);
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", store.newId());
        m.addProperty("threadId", Store.str(thread, "id"));
        m.addProperty("senderId", Store.str(call.user(), "id"));
        m.addProperty("text", call.param("text", ""));
        m.addProperty("createdAt", System.currentTimeMillis());
        store.add("dmMessages", m);
        thread.addProperty("updateAt", m.get("createdAt").getAsLong());
        return dmJson(m);
    }

    /** Adds the participants (comma-separated ids) to the thread of the signed-in participant; answers the thread. */
    private Object addParticipants(Call call) {
        JsonObject thread = thread(call);
        if (thread == null) {
            return apiError(call);
        }
        for (String id : call.param("participants", "").split(",")) {
            if (store.find("people", "id", id.trim()) == null) {
                call.status = 400;
                return error(400, "no such person: " + id);
            }
            synchronized (store) {
                if (!has(thread, "participants", id.trim())) {
                    thread.getAsJsonArray("participants").add(id.trim());
                }
            }
        }
        return threadJson(thread, Store.str(call.user(), "id"));
    }

    /** Keeps the thread's new subject (threadId, subject); answers the thread. */
    private Object updateSubject(Call call) {
        JsonObject thread = thread(call);
        if (thread == null) {
            return apiError(call);
        }
        thread.addProperty("subject", call.param("subject", ""));
        return threadJson(thread, Store.str(call.user(), "id"));
    }

    /** Takes the person out of the thread (a member removed, or the caller leaving); answers the thread. */
    private Object dropParticipant(Call call, String id) {
        JsonObject thread = thread(call);
        if (thread == null) {
            return apiError(call);
        }
        synchronized (store) {
            thread.getAsJsonArray("participants").remove(new JsonPrimitive(id));
        }
        return threadJson(thread, Store.str(call.user(), "id"));
    }

    /**
     * The pickers' recent contacts: the people of the caller's company in the caller's threads and chats, those of
     * the latest changed conversation first, as {"success":true,key:[users]}.
     */
    private Object recentContacts(Call call, String key) {
        JsonObject user = call.user();
        if (user == null) {
            return apiError(call);
        }
        String me = Store.str(user, "id");
        List<Object[]> talks = new ArrayList<Object[]>(); // a conversation's last change and its people
        for (JsonObject t : store.where("dmThreads", t -> has(t, "participants", me))) {
            talks.add(new Object[] {new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(
                    new Date(t.has("updateAt") ? t.get("updateAt").getAsLong() : 0)), t.getAsJsonArray("participants")});
        }
        for (JsonObject g : groupsOf(me)) {
            talks.add(new Object[] {updateTime(g), g.getAsJsonArray("members")});
        }
        talks.sort((a, b) -> ((String) b[0]).compareTo((String) a[0]));
        List<String> seen = new ArrayList<String>(Collections.singletonList(me));
        JsonArray users = new JsonArray();
        for (Object[] talk : talks) {
            for (JsonElement id : (JsonArray) talk[1]) {
                JsonObject p = store.find("people", "id", id.getAsString());
                if (!seen.contains(id.getAsString()) && Store.str(p, "networkId").equals(Store.str(user, "networkId"))) {
                    seen.add(id.getAsString());
                    users.add(TimelineArea.user(p));
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add(key, users);
        return reply;
    }

    /** The thread's messages after since_id or before max_id (or the newest), count of them, newest first. */
    private Object threadMessages(Call call) {
        JsonObject thread = thread(call);
        if (thread == null) {
            return apiError(call);
        }
        List<JsonObject> all = store.where("dmMessages", m -> Store.str(m, "threadId").equals(Store.str(thread, "id")));
        int since = indexOf(all, call.param("since_id"));
        int before = indexOf(all, call.param("max_id"));
        int to = before >= 0 ? before : all.size();
        int from = Math.max(since + 1, to - call.intParam("count", 20));
        JsonArray list = new JsonArray();
        for (int i = to - 1; i >= from; i--) {
            list.add(dmJson(all.get(i)));
        }
        return list;
    }

    /** Puts the thread at the top of the signed-in participant's list (tops), or takes it off. */
    private Object topThread(Call call, boolean top) {
        JsonObject thread = thread(call);
        if (thread == null) {
            return apiError(call);
        }
        String me = Store.str(call.user(), "id");
        synchronized (store) {
            if (!thread.has("tops")) {
                thread.add("tops", new JsonArray());
            }
            thread.getAsJsonArray("tops").remove(new JsonPrimitive(me));
            if (top) {
                thread.getAsJsonArray("tops").add(me);
            }
        }
        return threadJson(thread, me);
    }

    /** The thread (threadId or id, else the path's id) that the signed-in person takes part in, or null. */
    private JsonObject thread(Call call) {
        String[] parts = call.path.split("/");
        String id = call.param("threadId", call.param("id", call.path.endsWith("/new_msg.json")
                ? parts[parts.length - 2] : parts[parts.length - 1].replace(".json", "")));
        JsonObject thread = store.find("dmThreads", "id", id);
        return call.user() != null && has(thread, "participants", Store.str(call.user(), "id")) ? thread : null;
    }

    private JsonObject threadJson(JsonObject thread, String me) {
        JsonObject json = new JsonObject();
        json.addProperty("id", Store.str(thread, "id"));
        json.addProperty("subject", Store.str(thread, "subject"));
        JsonArray people = new JsonArray();
        for (JsonElement id : thread.getAsJsonArray("participants")) {
            people.add(TimelineArea.user(store.find("people", "id", id.getAsString())));
        }
        json.add("participants", people);
        json.addProperty("participantCount", people.size());
        json.addProperty("multi", people.size() > 2);
        json.addProperty("isMyThread", me.equals(Store.str(thread, "creatorId")));
        List<JsonObject> messages = store.where("dmMessages", m -> Store.str(m, "threadId").equals(Store.str(thread, "id")));
        json.addProperty("total", messages.size());
        json.addProperty("unread", 0);
        if (!messages.isEmpty()) {
            json.add("last", dmJson(messages.get(messages.size() - 1)));
        }
        json.addProperty("update_at", new SimpleDateFormat("EEE MMM dd HH:mm:ss.SSS z yyyy", Locale.ENGLISH)
                .format(new Date(thread.has("updateAt") ? thread.get("updateAt").getAsLong() : System.currentTimeMillis())));
        return json;
    }

    private JsonObject dmJson(JsonObject m) {
        JsonObject sender = store.find("people", "id", Store.str(m, "senderId"));
        JsonObject json = new JsonObject();
        json.addProperty("id", Store.str(m, "id"));
        json.addProperty("thread_id", Store.str(m, "threadId"));
        json.addProperty("text", Store.str(m, "text"));
        json.addProperty("sender_id", Store.str(sender, "id"));
        json.addProperty("sender_screen_name", Store.str(sender, "name"));
        json.add("sender", TimelineArea.user(sender));
        JsonObject thread = store.find("dmThreads", "id", Store.str(m, "threadId"));
        if (thread.getAsJsonArray("participants").size() == 2) {
            // the other of a thread of two
            for (JsonElement id : thread.getAsJsonArray("participants")) {
                if (!id.getAsString().equals(Store.str(sender, "id"))) {
                    JsonObject recipient = store.find("people", "id", id.getAsString());
                    json.addProperty("recipient_id", Store.str(recipient, "id"));
                    json.addProperty("recipient_screen_name", Store.str(recipient, "name"));
                    json.add("recipient", TimelineArea.user(recipient));
                }
            }
        }
        json.addProperty("created_at", TimelineArea.date(Store.str(m, "createdAt")));
        json.addProperty("unread", false);
        json.addProperty("system", false);
        return json;
    }

    /** The microblog API's error: 401 without a signed-in person, else 404. */
    private static JsonObject apiError(Call call) {
        call.status = call.user() == null ? 401 : 404;
        return error(call.status, call.user() == null ? "not signed in" : "no such thread");
    }

    private static JsonObject error(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        return json;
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
        server.push.messagesChanged();
        JsonObject data = new JsonObject();
        data.addProperty("groupId", Store.str(group, "id"));
        data.addProperty("msgId", Store.str(message, "id"));
        data.addProperty("sendTime", now.substring(0, 19));
        data.addProperty("fileId", Store.str(message, "fileId"));
        data.addProperty("unreadUserCount", unreadUsers(group, message).size());
        return data;
    }

    /**
     * sendFile carries no content: the text the sender's row gives its kind (ChatActivity's strings
     * location_flag, multexpression_item_traceless_f, share_file_flag; a voice note its own id).
     */
    static String fileContent(JsonObject message, JsonObject param) {
        int type = message.get("msgType").getAsInt();
        return type == 3 ? Store.str(message, "id") : type == 11 ? "[Location]"
                : type == 14 ? "[Traceless message]" : "[File] " + Store.str(param, "name");
    }

    static JsonObject newGroup(Store store, int type, String name, String... members) {
        JsonObject group = new JsonObject();
        group.addProperty("id", store.newId());
        JsonObject first = store.find("people", "id", members[0]);
        group.addProperty("networkId", Store.str(first, "networkId"));
        group.addProperty("name", name);
        group.addProperty("type", type);
        JsonArray ids = new JsonArray();
        for (String id : members) {
            if (!ids.contains(new JsonPrimitive(id))) {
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

    /** The person of the id, or the public account of a reader's single chat with it. */
    private JsonObject member(String id) {
        JsonObject person = store.find("people", "id", id);
        return person != null ? person : store.find("publicAccounts", "id", id);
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
        String name = Store.str(group, "name");
        if (group.get("type").getAsInt() == 1) {
            // a single chat is named for each reader after the other person
            for (JsonElement id : group.getAsJsonArray("members")) {
                name = id.getAsString().equals(me) ? name : Store.str(member(id.getAsString()), "name");
            }
        }
        g.addProperty("groupName", name);
        g.addProperty("headerUrl", "");
        int status = group.has("dissolved") ? 0 : 1;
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
                JsonObject account = store.find("publicAccounts", "id", id.getAsString());
                if (account != null) { // a reader's single chat with a public account: the account as its list gives it
                    participants.add(PeopleArea.publicAccount(store, account, store.find("people", "id", me)));
                    g.addProperty("groupType", 3); // an account's conversation, as public/groupList gives it
                    continue;
                }
                JsonObject p = personJson(store.find("people", "id", id.getAsString()));
                // status bit 2 is the reader's favourite mark, as PeopleArea's person gives it
                p.addProperty("status", store.where("favoritePeople", f -> Store.str(f, "ownerId").equals(me)
                        && Store.str(f, "personId").equals(id.getAsString())).isEmpty() ? 3 : 7);
                participants.add(p);
            }
        }
        g.add("participant", participants);
        if (group.has("mCall")) {
            JsonObject meeting = group.getAsJsonObject("mCall");
            g.addProperty("mcallStatus", 1);
            g.add("mcallStartTime", meeting.get("mcallStartTime"));
            g.add("mcallOrganizer", meeting.get("mcallCreator"));
            JsonObject param = new JsonObject();
            param.add("channelId", meeting.get("channelId"));
            param.add("mcallCreator", meeting.get("mcallCreator"));
            param.add("micDisable", meeting.get("micDisable"));
            g.add("param", param);
        }
        return g;
    }

    private JsonObject messageJson(JsonObject m, String me) {
        JsonObject json = new JsonObject();
        String from = Store.str(m, "fromUserId");
        json.addProperty("msgId", Store.str(m, "id"));
        json.addProperty("groupId", Store.str(m, "groupId"));
        json.addProperty("fromUserId", from);
        json.addProperty("nickname", Store.str(member(from), "name"));
        json.addProperty("sendTime", Store.str(m, "sendTime"));
        json.addProperty("content", Store.str(m, "content"));
        json.addProperty("msgLen", m.has("msgLen") ? m.get("msgLen").getAsInt() : 0);
        json.addProperty("msgType", m.get("msgType").getAsInt());
        json.addProperty("isOriginalPic", Store.str(m, "isOriginalPic"));
        json.addProperty("status", 1);
        json.addProperty("direction", from.equals(me) ? 1 : 0);
        // the search results' message parser reads both keys; no source is "" (the chat core's
        // parser would read a null as the text "null")
        json.add("sourceMsgId", m.has("sourceMsgId") ? m.get("sourceMsgId") : new JsonPrimitive(""));
        json.add("fromClientId", JsonNull.INSTANCE);
        if (m.has("param")) {
            json.add("param", m.get("param").deepCopy());
            if (m.get("msgType").getAsInt() == 14 && !from.equals(me)) {
                // a traceless message's text is given by notrace/msgInfo alone
                json.getAsJsonObject("param").remove("content");
            }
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
        p.addProperty("wbUserId", Store.str(person, "id"));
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

    private void deleteFor(List<JsonObject> messages, String person) {
        synchronized (store) {
            for (JsonObject message : messages) {
                if (!message.has("deletedFor")) {
                    message.add("deletedFor", new JsonArray());
                }
                message.getAsJsonArray("deletedFor").add(person);
            }
        }
    }

    private void read(JsonObject message, String person) {
        mark(message, "readBy", person);
    }

    /** Adds the person to the object's array under the key, once. */
    private void mark(JsonObject o, String key, String person) {
        synchronized (store) {
            if (!has(o, key, person)) {
                if (!o.has(key)) {
                    o.add(key, new JsonArray());
                }
                o.getAsJsonArray(key).add(person);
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

    /** Whether the fileId is a stored file that the person has: an upload (of the files) or a file of a chat of his. */
    static boolean held(Store store, String me, String fileId) {
        return store.find("files", "id", fileId) != null || !fileId.isEmpty() && !store.where("messages", m -> fileId
                .equals(Store.str(m, "fileId")) && has(store.find("groups", "id", Store.str(m, "groupId")), "members", me))
                .isEmpty();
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
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
