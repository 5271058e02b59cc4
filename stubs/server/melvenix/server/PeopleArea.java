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
    private ServerMain server;

    @Override
    public void register(ServerMain server) {
        this.server = server;
        store = server.store;
        server.on("ecLite/convers/networkOrgTreeInfo.action", this::orgTree);
        server.on("ecLite/personInfo.action", this::personInfo);
        server.on("ecLite/personsByWbUserIds.action", this::personsByWbUserIds);
        server.on("ecLite/convers/favorite.action", this::favorite);
        server.on("/addressbook/member_list_simple.json", call -> addressBook(call, p -> true));
        server.on("/addressbook/favorite_list_simple.json",
                call -> addressBook(call, p -> isFavorite(call.user(), Store.str(p, "id"))));
        server.on("/addressbook/search_simple.json", call -> addressBook(call, p -> Store.str(p, "name").toLowerCase()
                .contains(call.param("q", "").toLowerCase()) || Store.str(p, "phone").contains(call.param("q", ""))));
        server.on("/addressbook/favorite.json", call -> setFavorite(call, call.param("addressBookId"), true));
        server.on("/addressbook/*.json", call -> { // a card's address book: the colleague of the path's id
            JsonObject p = store.find("people", "id", call.path.substring(call.path.lastIndexOf('/') + 1,
                    call.path.length() - 5));
            if (call.user() == null || p == null
                    || !Store.str(p, "networkId").equals(Store.str(call.user(), "networkId"))) {
                call.status = call.user() == null ? 401 : 404;
                return Call.fail(call.status, call.user() == null ? "not signed in" : "no such person");
            }
            JsonObject reply = new JsonObject();
            reply.add("addressbook", addressBookEntry(p, call.user()));
            return reply;
        });
        server.on("ecLite/convers/pubacct/publicAccountList.action", this::publicAccounts);
        server.on("openaccess/getAppConfig", call -> { // the app's settings; the drawer's "Assistant" opens the account
            if (call.user() == null) {
                return Call.fail(401, "not signed in");
            }
            JsonObject data = new JsonObject();
            String assistant = Store.str(store.find("networks", "id", Store.str(call.user(), "networkId")),
                    "assistantPubAccId");
            if (!assistant.isEmpty()) {
                data.addProperty("assistantPubAccID", assistant);
            }
            return Call.ok(data);
        });
        server.on("ecLite/update2.action", this::personIndex);
        server.on("ecLite/convers/pubacct/subscribePublicAccount.action", this::subscribe);
        server.on("/pubacc/pubqrcode", this::publicAccountOfTicket);
        server.on("ecLite/convers/public/send.action", this::publish);
        server.on("ecLite/convers/public/sendFile.action", this::publish);
        server.on("ecLite/convers/public/getFile.action", this::publicFile);
        server.on("ecLite/convers/recordHistoryTimeline.action", this::publicHistory);
        server.on("ecLite/convers/public/groupList.action", this::publicGroups);
        server.on("ecLite/convers/public/msgList.action", this::publicMessageList);
        server.on("ecLite/convers/public/delMessage.action", this::deletePublicMessages);
        server.on("/msgassist/message/mark/create.json", this::createMark);
        server.on("/msgassist/message/mark/list.json", this::marks);
        // a marked picture by its message's id, the url without a query: the app adds "?original" to it; it is the
        // chat's picture, served plain as the chat's own picture route serves it
        server.on("/msgassist/message/mark/picture/*", call -> TimelineArea.messagePicture(store, call, Store.str(
                store.find("messages", "id", call.path.substring(call.path.lastIndexOf('/') + 1)), "fileId")));
        server.on("/msgassist/message/mark/delete.json", call -> {
            JsonObject mark = store.find("marks", "id", call.param("id"));
            if (call.user() == null || mark == null || !Store.str(mark, "ownerId").equals(Store.str(call.user(), "id"))) {
                return Call.fail(call.user() == null ? 401 : 404, call.user() == null ? "not signed in" : "no such mark");
            }
            store.remove("marks", mark);
            return Call.ok(null);
        });
        server.on("ecLite/convers/notice/list.action", this::notices);
        server.on("ecLite/convers/notice/newest.action", this::newestNotice);
        server.on("ecLite/convers/notice/create.action", this::createNotice);
        server.on("ecLite/convers/notice/delete.action", this::deleteNotice);
        server.on("openaccess/person/mobileinvite", this::mobileInvite);
        server.on("openaccess/getAdminValue", this::adminValue);
        server.on("openaccess/person/moveorg", this::moveOrg);
        server.on("openaccess/org/getorgbyorgid", this::departments);
        server.on("/invite/getShortLink.json", this::shortLink);
        server.on("/account/update_profile.json", this::updateProfile);
        server.on("/account/update_profile_image.json", this::updateProfileImage);
        server.on("/people/photo", call -> {
            call.contentType = "image/jpeg";
            byte[] bytes = store.blob(call.param("id"));
            call.status = bytes == null ? 404 : 200;
            return bytes == null ? new byte[0] : bytes;
        });
        server.on("/users/show/*.json", call -> { // by id, or by the name that a mention's link gives
            String key = call.path.substring(call.path.lastIndexOf('/') + 1, call.path.length() - 5);
            JsonObject p = store.find("people", "id", key) != null ? store.find("people", "id", key)
                    : store.find("people", "name", key);
            call.status = p == null ? 404 : 200;
            return p == null ? AccountArea.microblogError(20003, "user does not exist") : microblogUser(p);
        });
        server.on("/users/search.json", call -> {
            JsonObject me = call.user();
            if (me == null) {
                call.status = 401;
                return AccountArea.microblogError(21301, "auth faild!");
            }
            String q = call.param("q", "").toLowerCase();
            java.util.List<JsonObject> found = store.where("people", p -> Store.str(p, "networkId")
                    .equals(Store.str(me, "networkId")) && (Store.str(p, "name").toLowerCase().contains(q)
                    || Store.str(p, "phone").contains(q) || Store.str(p, "email").toLowerCase().contains(q)));
            int count = call.intParam("count", 20);
            int from = Math.min((Math.max(1, call.intParam("page", 1)) - 1) * count, found.size());
            JsonArray users = new JsonArray();
            for (JsonObject p : found.subList(from, Math.min(from + count, found.size()))) {
                users.add(microblogUser(p));
            }
            return users;
        });
        server.on("/group/members.json", call -> {
            JsonObject group = store.find("groups", "id", call.param("group_id"));
            if (call.user() == null || group == null
                    || !TimelineArea.has(group, "members", Store.str(call.user(), "id"))) {
                call.status = call.user() == null ? 401 : 404;
                return AccountArea.microblogError(call.user() == null ? 21301 : 20101, "no such group");
            }
            JsonArray members = TimelineArea.array(group, "members");
            int from = Math.min(call.intParam("cursor", 0), members.size());
            int to = Math.min(from + call.intParam("count", 20), members.size());
            JsonArray users = new JsonArray();
            for (int i = from; i < to; i++) {
                users.add(microblogUser(store.find("people", "id", members.get(i).getAsString())));
            }
            JsonObject reply = new JsonObject();
            reply.add("users", users);
            reply.addProperty("next_cursor", to < members.size() ? to : 0);
            return reply;
        });
        server.on("/friendships/exists.json", call -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("friends", follows(call.param("user_a"), call.param("user_b")));
            return reply;
        });
        server.on("/friendships/create.json", call -> follow(call, true));
        server.on("/friendships/destroy.json", call -> follow(call, false));
        server.on("/statuses/friends.json", call -> followList(call, "followerId", "followeeId"));
        server.on("/statuses/followers.json", call -> followList(call, "followeeId", "followerId"));
        server.on("/addressbook/unfavorite.json", call -> setFavorite(call, call.param("addressBookId"), false));
        server.on("openaccess/contacts/savemycontacts", this::saveContacts);
        server.on("openaccess/contacts/getPersonsCasvirByIds", this::personsByIds);
        server.on("openaccess/user/getPersonByEidAndOpenIdForMobile", call -> {
            // the chat core's person of an openId (the microblog user's xtOpenId) in the company of eid
            JsonObject network = store.find("networks", "eid", call.param("eid"));
            JsonObject p = store.find("people", "id", call.param("openId"));
            if (store.personByToken(call.param("token")) == null && call.user() == null) {
                return Call.fail(401, "not signed in");
            }
            if (p == null || network == null || !Store.str(p, "networkId").equals(Store.str(network, "id"))) {
                return Call.fail(404, "no such person");
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", Store.str(p, "id"));
            return Call.ok(data);
        });
        server.on("openaccess/contacts/savePersonProperties", call -> {
            // one's office phones, email and birthday, each kept where the body carries it
            JsonObject user = call.user() != null ? call.user() : store.personByToken(call.param("token"));
            if (user == null) {
                return Call.fail(401, "not signed in");
            }
            String[][] keys = {{"phone1", "officePhone1"}, {"phone2", "officePhone2"}, {"email", "emails"}, {"birthday", "birthday"}};
            synchronized (store) {
                for (String[] key : keys) {
                    if (call.param(key[0]) != null) {
                        user.addProperty(key[1], call.param(key[0]));
                    }
                }
                changed(user);
            }
            return Call.ok(null);
        });
    }

    /**
     * Keeps the signed-in person's contacts as sent (each entry name, type E/P/O and value, as JSON
     * text); the open-access requests carry the token in the body's "token".
     */
    private Object saveContacts(Call call) {
        JsonObject user = store.personByToken(call.param("token"));
        if (user == null) {
            return Call.fail(401, "not signed in");
        }
        JsonArray contacts = new JsonArray();
        if (call.json.has("contact")) {
            for (com.google.gson.JsonElement e : call.json.getAsJsonArray("contact")) {
                contacts.add(e.isJsonPrimitive() ? com.google.gson.JsonParser.parseString(e.getAsString()) : e);
            }
        }
        synchronized (store) {
            user.add("contacts", contacts);
        }
        return Call.ok(null);
    }

    /** The people of the ids (a JSON array as text), each with their contacts as one's profile reads them. */
    private Object personsByIds(Call call) {
        JsonArray data = new JsonArray();
        for (com.google.gson.JsonElement id : com.google.gson.JsonParser.parseString(call.param("ids", "[]")).getAsJsonArray()) {
            JsonObject p = store.find("people", "id", id.getAsString());
            if (p != null) {
                JsonObject o = person(p, call.user());
                JsonArray contacts = p.has("contacts") ? p.getAsJsonArray("contacts") : new JsonArray();
                if (!p.has("contacts")) {
                    contacts.add(myContact("P", Store.str(p, "phone")));
                    contacts.add(myContact("E", Store.str(p, "email")));
                }
                o.add("contact", contacts);
                for (String key : new String[] {"officePhone1", "officePhone2", "emails", "birthday"}) {
                    o.addProperty(key, Store.str(p, key));
                }
                o.addProperty("eName", Store.str(store.find("networks", "id", Store.str(p, "networkId")), "name"));
                data.add(o);
            }
        }
        return Call.ok(data);
    }

    private static JsonObject myContact(String type, String value) {
        JsonObject c = new JsonObject();
        c.addProperty("name", type.equals("P") ? "phone" : "email");
        c.addProperty("type", type);
        c.addProperty("value", value);
        return c;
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
            persons.add(person(p, user));
        }
        data.add("personInfos", persons);
        return Call.ok(data);
    }

    /**
     * A person's card (PersonInfoResponse2 reads these keys); a public account's, as its code opens it, alike, with
     * the viewer's subscription and its history as the account's list gives them.
     */
    private Object personInfo(Call call) {
        JsonObject p = store.find("people", "id", call.param("id"));
        JsonObject account = p == null ? store.find("publicAccounts", "id", call.param("id")) : null;
        p = p == null ? account : p;
        if (p == null) {
            return Call.fail(404, "no such person");
        }
        JsonObject o = person(p, call.user());
        if (account != null && call.user() != null) {
            JsonObject listed = publicAccount(store, account, call.user());
            o.add("subscribe", listed.get("subscribe"));
            o.add("hisNews", listed.get("hisNews"));
        }
        return Call.ok(o);
    }

    /**
     * The address book index (PersonInfoUpdater): plain text, a JSON object a line, the time of this answer as
     * {"updateTime"}, then each person of the company changed in or after the second of lastUpdateTime (a change made
     * after an answer in its second is sent with the next; their updateTime, set by changed(); the first index, asked
     * without a time, holds them all) in the person form.
     */
    private Object personIndex(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            call.status = 401;
            return Call.fail(401, "not signed in");
        }
        String since = call.param("lastUpdateTime", "");
        JsonObject time = new JsonObject();
        time.addProperty("updateTime", now());
        StringBuilder text = new StringBuilder(time + "\n");
        for (JsonObject p : store.where("people", p -> Store.str(p, "networkId").equals(Store.str(user, "networkId"))
                && (since.isEmpty() || Store.str(p, "updateTime").compareTo(since) >= 0))) {
            text.append(person(p, user)).append('\n');
        }
        call.contentType = "text/plain; charset=utf-8";
        return text.toString();
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** Marks the person changed for the address book index. */
    static void changed(JsonObject person) {
        person.addProperty("updateTime", now());
    }

    /** The people of the microblog user ids asked for (wbUserIds, a JSON array; a person's is their id). */
    private Object personsByWbUserIds(Call call) {
        if (call.user() == null) {
            return Call.fail(401, "not signed in");
        }
        JsonArray list = new JsonArray();
        for (com.google.gson.JsonElement id : com.google.gson.JsonParser.parseString(call.param("wbUserIds", "[]"))
                .getAsJsonArray()) {
            JsonObject p = store.find("people", "id", id.getAsString());
            if (p == null) {
                return Call.fail(404, "no such person: " + id.getAsString());
            }
            list.add(person(p, call.user()));
        }
        return Call.ok(list);
    }

    /**
     * Invites phones into the company that eid names: each entry of the invite array is kept in
     * "invites" (phone, networkId, departmentId, name, invitedBy), where registering finds it.
     */
    private Object mobileInvite(Call call) {
        JsonObject network = store.find("networks", "eid", call.param("eid"));
        if (network == null) {
            return Call.fail(404, "no such company");
        }
        JsonObject user = call.user();
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(call.param("invite", "[]")).getAsJsonArray()) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject invite = new JsonObject();
            invite.addProperty("phone", Store.str(entry, "phone"));
            invite.addProperty("networkId", Store.str(network, "id"));
            invite.addProperty("departmentId", Store.str(entry, "orgId"));
            invite.addProperty("name", Store.str(entry, "name"));
            invite.addProperty("invitedBy", Store.str(user, "id"));
            store.add("invites", invite);
        }
        return Call.ok(null);
    }

    /**
     * Moves the people of the body's "data" (a JSON text: eid, longName, array of {openId}) to the
     * department of that company named longName.
     */
    private Object moveOrg(Call call) {
        JsonObject data = com.google.gson.JsonParser.parseString(call.param("data", "{}")).getAsJsonObject();
        JsonObject network = store.find("networks", "eid", Store.str(data, "eid"));
        JsonObject department = null;
        for (JsonObject d : store.where("departments", d -> network != null
                && Store.str(d, "networkId").equals(Store.str(network, "id")))) {
            department = Store.str(d, "name").equals(Store.str(data, "longName")) ? d : department;
        }
        if (call.user() == null || department == null) {
            return Call.fail(call.user() == null ? 401 : 404, call.user() == null ? "not signed in" : "no such department");
        }
        synchronized (store) {
            for (com.google.gson.JsonElement e : data.getAsJsonArray("array")) {
                JsonObject person = store.find("people", "id", Store.str(e.getAsJsonObject(), "openId"));
                if (person != null && Store.str(person, "networkId").equals(Store.str(network, "id"))) {
                    person.addProperty("departmentId", Store.str(department, "id"));
                    changed(person);
                }
            }
        }
        return Call.ok(null);
    }

    /**
     * The company's admin values for the person: "isadmin" whether they are an admin, "getParam"
     * the invite settings (the network's "invitation", "1" when members may invite, and
     * "inviteApprove", "1" when an invite needs an admin's approval).
     */
    private Object adminValue(Call call) {
        JsonObject user = call.user() != null ? call.user() : store.personByToken(call.param("token"));
        JsonObject network = store.find("networks", "eid", call.param("eid"));
        if (user == null || network == null || !Store.str(network, "id").equals(Store.str(user, "networkId"))) {
            return Call.fail(user == null ? 401 : 404, user == null ? "not signed in" : "no such company");
        }
        if ("isadmin".equals(call.param("method"))) {
            return Call.ok(new com.google.gson.JsonPrimitive(user.has("admin") && user.get("admin").getAsBoolean()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("invitation", Store.str(network, "invitation").isEmpty() ? "1"
                : Store.str(network, "invitation"));
        data.addProperty("isInviteApprove", Store.str(network, "inviteApprove").isEmpty() ? "1"
                : Store.str(network, "inviteApprove"));
        return Call.ok(data);
    }

    /** The departments under orgId (OrgListResponse reads them); without one, the company's top department. */
    private Object departments(Call call) {
        JsonObject network = store.find("networks", "eid", call.param("eid"));
        if (network == null) {
            return Call.fail(404, "no such company");
        }
        String parentId = call.param("orgId", "");
        JsonArray list = new JsonArray();
        for (JsonObject d : store.where("departments", d -> Store.str(d, "networkId").equals(Store.str(network, "id"))
                && Store.str(d, "parentId").equals(parentId))) {
            JsonObject node = new JsonObject();
            node.addProperty("id", Store.str(d, "id"));
            node.addProperty("orgName", Store.str(d, "name"));
            node.addProperty("parentId", Store.str(d, "parentId"));
            node.addProperty("isLeaf", store.find("departments", "parentId", Store.str(d, "id")) == null);
            node.addProperty("personCount", String.valueOf(store.where("people",
                    p -> Store.str(p, "departmentId").equals(Store.str(d, "id"))).size()));
            list.add(node);
        }
        return Call.ok(list);
    }

    /**
     * A new invite link into the signed-in person's company, kept in "inviteLinks" (code, networkId,
     * invitedBy, approve, sourceType, phone, name, expires) and valid for seven days.
     */
    private Object shortLink(Call call) {
        JsonObject user = call.user();
        JsonObject network = store.find("networks", "eid", call.param("eid"));
        if (user == null || network == null || !Store.str(network, "id").equals(Store.str(user, "networkId"))) {
            return Call.fail(user == null ? 401 : 404, user == null ? "not signed in" : "no such company");
        }
        String expires = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new java.util.Date(System.currentTimeMillis() + 7 * 24 * 3600 * 1000L));
        JsonObject link = new JsonObject();
        link.addProperty("code", store.newId());
        link.addProperty("networkId", Store.str(network, "id"));
        link.addProperty("invitedBy", Store.str(user, "id"));
        link.addProperty("approve", call.param("type", "1"));
        link.addProperty("sourceType", call.param("source_type", ""));
        link.addProperty("phone", call.param("invite_phone", ""));
        link.addProperty("name", call.param("invite_name", ""));
        link.addProperty("expires", expires);
        store.add("inviteLinks", link);
        JsonObject data = new JsonObject();
        data.addProperty("url", "http://" + ServerMain.HOST + ":" + ServerMain.PORT + "/invite/c/" + Store.str(link, "code"));
        data.addProperty("timeline", expires);
        return Call.ok(data);
    }

    /**
     * Marks a chat message (params messageId, groupId, fileId) or a content (params title, text,
     * uri, icon) for the signed-in person; kept in "marks" as the list shows it (TagItem): the
     * message's sender as title, its group's name as titleDesc, its text (media type 1) or
     * picture (type 2), a content with a uri as media type 3, and a link back to the message.
     */
    private Object createMark(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.fail(401, "not signed in");
        }
        JsonObject params = call.json.has("params") ? call.json.getAsJsonObject("params") : new JsonObject();
        JsonObject message = store.find("messages", "id", Store.str(params, "messageId"));
        JsonObject media = new JsonObject();
        JsonObject mark = new JsonObject();
        if (message != null) {
            JsonObject sender = store.find("people", "id", Store.str(message, "fromUserId"));
            mark.addProperty("title", Store.str(sender, "name"));
            mark.addProperty("titleDesc", Store.str(store.find("groups", "id", Store.str(message, "groupId")), "name"));
            mark.addProperty("headUrl", Store.str(sender, "photoUrl"));
            boolean picture = message.get("msgType").getAsInt() == 4;
            media.addProperty("type", picture ? 2 : 1);
            media.addProperty("text", Store.str(message, "content"));
            if (picture) {
                media.addProperty("imgUrl", "http://" + ServerMain.HOST + ":" + ServerMain.PORT
                        + "/msgassist/message/mark/picture/" + Store.str(message, "id"));
            }
            media.addProperty("uri", "cloudhub://chat?groupId=" + Store.str(message, "groupId") + "&msgId="
                    + Store.str(message, "id"));
            media.addProperty("sendTime", Store.str(message, "sendTime"));
        } else if (params.has("title") || params.has("text")) {
            mark.addProperty("title", Store.str(params, "title"));
            mark.addProperty("titleDesc", "");
            media.addProperty("type", Store.str(params, "uri").isEmpty() ? 1 : 3);
            media.addProperty("text", Store.str(params, "text"));
            media.addProperty("icon", Store.str(params, "icon"));
            media.addProperty("uri", Store.str(params, "uri"));
        } else {
            return Call.fail(404, "no such message");
        }
        long now = System.currentTimeMillis();
        mark.addProperty("id", store.newId());
        mark.addProperty("ownerId", Store.str(user, "id"));
        mark.addProperty("markType", Store.str(call.json, "markType"));
        mark.add("media", media);
        mark.addProperty("createTime", now);
        mark.addProperty("updateTime", now);
        store.add("marks", mark);
        return Call.ok(mark);
    }

    /** A page of the signed-in person's marks, newest first; direction 0 with an id: those older than it. */
    private Object marks(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.fail(401, "not signed in");
        }
        java.util.List<JsonObject> found = store.where("marks", m -> Store.str(m, "ownerId").equals(Store.str(user, "id")));
        java.util.Collections.reverse(found);
        JsonObject last = "0".equals(call.param("direction")) ? store.find("marks", "id", call.param("id")) : null;
        int from = last == null ? 0 : found.indexOf(last) + 1;
        int to = Math.min(found.size(), from + call.intParam("pagesize", 10));
        JsonArray list = new JsonArray();
        for (JsonObject m : found.subList(from, to)) {
            list.add(m);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("more", to < found.size() ? 1 : 0);
        return Call.ok(data);
    }

    /** A group's announcements, newest first; with lastId, those older than that one. */
    private Object notices(Call call) {
        if (call.user() == null) {
            return Call.fail(401, "not signed in");
        }
        java.util.List<JsonObject> found = store.where("notices", n -> Store.str(n, "groupId").equals(call.param("groupId")));
        java.util.Collections.reverse(found);
        JsonObject last = store.find("notices", "noticeId", call.param("lastId"));
        JsonArray list = new JsonArray();
        for (JsonObject n : found.subList(last == null ? 0 : found.indexOf(last) + 1, found.size())) {
            list.add(n);
        }
        return Call.ok(list);
    }

    private Object newestNotice(Call call) {
        if (call.user() == null) {
            return Call.fail(401, "not signed in");
        }
        java.util.List<JsonObject> found = store.where("notices", n -> Store.str(n, "groupId").equals(call.param("groupId")));
        return Call.ok(found.isEmpty() ? null : found.get(found.size() - 1));
    }

    /** Publishes an announcement in a group; only the group's managers may. */
    private Object createNotice(Call call) {
        JsonObject user = call.user();
        JsonObject group = store.find("groups", "id", call.param("groupId"));
        if (user == null || group == null) {
            return Call.fail(user == null ? 401 : 404, user == null ? "not signed in" : "no such group");
        }
        if (!group.has("managers") || !group.getAsJsonArray("managers").contains(user.get("id"))) {
            return Call.fail(403, "only a manager may publish announcements");
        }
        JsonObject n = new JsonObject();
        n.addProperty("noticeId", store.newId());
        n.addProperty("groupId", Store.str(group, "id"));
        n.addProperty("creator", Store.str(user, "name"));
        n.addProperty("title", call.param("title", ""));
        n.addProperty("content", call.param("content", ""));
        n.addProperty("createTime", System.currentTimeMillis());
        store.add("notices", n);
        return Call.ok(n);
    }

    private Object deleteNotice(Call call) {
        JsonObject user = call.user();
        JsonObject n = store.find("notices", "noticeId", call.param("noticeId"));
        JsonObject group = n == null ? null : store.find("groups", "id", Store.str(n, "groupId"));
        if (user == null || group == null) {
            return Call.fail(user == null ? 401 : 404, user == null ? "not signed in" : "no such announcement");
        }
        if (!group.getAsJsonArray("managers").contains(user.get("id"))) {
            return Call.fail(403, "only a manager may delete announcements");
        }
        store.remove("notices", n);
        return Call.ok(null);
    }

    /** The company's public accounts, each marked subscribed or not for the signed-in person. */
    private Object publicAccounts(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            return Call.fail(401, "not signed in");
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : store.where("publicAccounts", a -> Store.str(a, "networkId").equals(Store.str(user, "networkId")))) {
            list.add(publicAccount(store, a, user));
        }
        return Call.ok(list);
    }

    /**
     * A public account as the viewer sees it: subscribed or not, managed by them or not, with
     * history once it has sent messages; status 11 marks an opened public account (the app reads
     * bit 2 of status >> 1); also the participant of a reader's single chat with it.
     */
    static JsonObject publicAccount(Store store, JsonObject a, JsonObject viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.str(a, "id"));
        o.addProperty("name", Store.str(a, "name"));
        o.addProperty("note", Store.str(a, "note"));
        o.addProperty("photoUrl", Store.str(a, "photoUrl"));
        o.addProperty("subscribe", a.getAsJsonArray("subscribers").contains(viewer.get("id")));
        o.addProperty("canUnsubscribe", true);
        o.addProperty("manager", a.has("managers") && a.getAsJsonArray("managers").contains(viewer.get("id")));
        o.addProperty("hisNews", store.find("publicMessages", "pubaccId", Store.str(a, "id")) != null);
        o.addProperty("reply", true);
        o.addProperty("status", 11);
        return o;
    }

    /**
     * The public account of a scanned code's ticket (ScanResultHandler.fetchPubAccResponse): a public
     * account's code carries its id as the ticket; answered {"success","pid"} or {"success","msg"}.
     */
    private Object publicAccountOfTicket(Call call) {
        JsonObject account = store.find("publicAccounts", "id", call.param("ticket"));
        JsonObject reply = new JsonObject();
        reply.addProperty("success", account != null);
        reply.addProperty(account != null ? "pid" : "msg", account != null ? Store.str(account, "id") : "no such public account");
        return reply;
    }

    /** Subscribes (data 1) or unsubscribes (data 0) the signed-in person to a public account. */
    private Object subscribe(Call call) {
        JsonObject user = call.user();
        JsonObject account = store.find("publicAccounts", "id", call.param("id"));
        if (user == null || account == null) {
            return Call.fail(user == null ? 401 : 404, user == null ? "not signed in" : "no such public account");
        }
        synchronized (store) {
            JsonArray subscribers = account.getAsJsonArray("subscribers");
            subscribers.remove(user.get("id"));
            if (call.intParam("data", 1) == 1) {
                subscribers.add(user.get("id"));
            }
        }
        return Call.ok(null);
    }

    /**
     * A message sent as the public account (publicId) by one of its "managers": kept in
     * "publicMessages" (id, pubaccId, groupId, msgType, content, param, sendTime) as the account's
     * message; into a reader's conversation with the account (groupId), among that chat's messages, from the
     * account, which the reader's chat fetches; in the account's own conversation, also into each subscribed reader's
     * chat with it (made, named after him, as his first message to it makes it).
     */
    private Object publish(Call call) {
        JsonObject user = call.user();
        JsonObject account = store.find("publicAccounts", "id", call.param("publicId"));
        if (user == null || account == null) {
            return Call.fail(user == null ? 401 : 404, user == null ? "not signed in" : "no such public account");
        }
        if (!account.has("managers") || !account.getAsJsonArray("managers").contains(user.get("id"))) {
            return Call.fail(403, "only a manager may send as the public account");
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", store.newId());
        m.addProperty("pubaccId", Store.str(account, "id"));
        m.addProperty("groupId", call.param("groupId", ""));
        m.addProperty("msgType", call.intParam("msgType", 2));
        m.addProperty("content", call.param("content", ""));
        String param = call.param("param", "");
        m.add("param", param.startsWith("{") ? com.google.gson.JsonParser.parseString(param) : new JsonObject());
        m.addProperty("msgLen", call.intParam("msgLen", 0));
        Call.Upload upload = call.files.get("upload");
        if (upload != null) {
            // a file sent as the account (public/sendFile): its bytes kept, named in its param
            m.addProperty("fileId", store.putBlob(upload.bytes));
            m.getAsJsonObject("param").addProperty("fileId", Store.str(m, "fileId"));
            m.getAsJsonObject("param").addProperty("size", upload.bytes.length);
            m.addProperty("content", ChatArea.fileContent(m, m.getAsJsonObject("param"))); // as a chat's sendFile gives it
        } else if (ChatArea.held(store, Store.str(user, "id"), Store.str(m.getAsJsonObject("param"), "file_id"))) {
            // a file of the manager's files (My files), sent by its id: its readers download it
            m.addProperty("fileId", Store.str(m.getAsJsonObject("param"), "file_id"));
        }
        java.util.Date now = new java.util.Date();
        m.addProperty("sendTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        JsonObject conversation = store.find("groups", "id", Store.str(m, "groupId"));
        if (ChatArea.has(conversation, "members", Store.str(account, "id"))) {
            m.addProperty("fromUserId", Store.str(account, "id"));
            m.addProperty("updateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(now));
            store.add("messages", m);
            conversation.addProperty("updateTime", Store.str(m, "updateTime"));
            server.push.messagesChanged();
        } else {
            store.add("publicMessages", m);
            if (Store.str(m, "groupId").equals(Store.str(account, "id"))) {
                // its own conversation reaches each subscribed reader's chat with it, as an answer does
                String id = Store.str(account, "id");
                for (com.google.gson.JsonElement reader : account.getAsJsonArray("subscribers")) {
                    java.util.List<JsonObject> chats = store.where("groups", g -> g.get("type").getAsInt() == 1
                            && ChatArea.has(g, "members", reader.getAsString()) && ChatArea.has(g, "members", id));
                    JsonObject chat = !chats.isEmpty() ? chats.get(0) : ChatArea.newGroup(store, 1,
                            Store.str(store.find("people", "id", reader.getAsString()), "name"), reader.getAsString(), id);
                    JsonObject copy = m.deepCopy();
                    copy.addProperty("id", store.newId());
                    copy.addProperty("groupId", Store.str(chat, "id"));
                    copy.addProperty("fromUserId", id);
                    copy.addProperty("updateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(now));
                    store.add("messages", copy);
                    chat.addProperty("updateTime", Store.str(copy, "updateTime"));
                }
                server.push.messagesChanged();
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("groupId", Store.str(m, "groupId"));
        data.addProperty("msgId", Store.str(m, "id"));
        data.addProperty("sendTime", Store.str(m, "sendTime"));
        return Call.ok(data);
    }

    /**
     * The bytes of a file that the public account (publicId) sent, or a reader in his conversation with it, for its
     * managers.
     */
    private Object publicFile(Call call) {
        JsonObject account = managedAccount(call);
        JsonObject m = store.find("publicMessages", "id", call.param("msgId"));
        if (m == null) {
            // a reader's conversation with the account keeps its messages among the chat's
            m = store.find("messages", "id", call.param("msgId"));
            m = ChatArea.has(store.find("groups", "id", Store.str(m, "groupId")), "members", Store.str(account, "id"))
                    ? m : null;
        } else if (!Store.str(m, "pubaccId").equals(Store.str(account, "id"))) {
            m = null;
        }
        byte[] bytes = account == null || m == null ? null : store.blob(Store.str(m, "fileId"));
        if (bytes == null) {
            call.status = 404;
            return Call.fail(404, "no such file");
        }
        call.contentType = "application/octet-stream";
        return bytes;
    }

    /** A page of the public account's messages, newest first, sent before lastUpdateTime when given. */
    private Object publicHistory(Call call) {
        if (call.user() == null) {
            return Call.fail(401, "not signed in");
        }
        JsonObject account = store.find("publicAccounts", "id", call.param("pubaccId"));
        String before = call.param("lastUpdateTime", "");
        java.util.List<JsonObject> found = store.where("publicMessages", m -> Store.str(m, "pubaccId").equals(call.param("pubaccId"))
                && (before.isEmpty() || Store.str(m, "sendTime").compareTo(before) < 0));
        java.util.Collections.reverse(found);
        JsonArray list = new JsonArray();
        for (JsonObject m : found.subList(0, Math.min(found.size(), call.intParam("pageSize", 10)))) {
            list.add(publicMessage(m, account));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.add("list", list);
        return Call.ok(data);
    }

    /**
     * A message of the public account (or of a reader, in his conversation with it) as the chat's message parsers
     * read one.
     */
    private JsonObject publicMessage(JsonObject m, JsonObject account) {
        JsonObject reader = store.find("people", "id", Store.str(m, "fromUserId"));
        JsonObject o = new JsonObject();
        o.addProperty("msgId", Store.str(m, "id"));
        o.addProperty("groupId", Store.str(m, "groupId"));
        o.addProperty("fromUserId", Store.str(reader == null ? account : reader, "id"));
        o.addProperty("nickname", Store.str(reader == null ? account : reader, "name"));
        o.addProperty("sendTime", Store.str(m, "sendTime"));
        o.addProperty("content", Store.str(m, "content"));
        o.addProperty("msgType", m.get("msgType").getAsInt());
        o.addProperty("msgLen", m.has("msgLen") ? m.get("msgLen").getAsInt() : 0);
        o.addProperty("status", 1);
        o.addProperty("direction", 0);
        o.add("param", m.get("param"));
        return o;
    }

    /** The public account of publicId when the signed-in person manages it, else null. */
    private JsonObject managedAccount(Call call) {
        JsonObject account = store.find("publicAccounts", "id", call.param("publicId"));
        return call.user() == null || account == null || !account.has("managers")
                || !account.getAsJsonArray("managers").contains(call.user().get("id")) ? null : account;
    }

    /**
     * The public account's conversations, for its managers: its own (its id the group's; each list holds it until its
     * first message, without a last message), each group that its messages went to, and each
     * reader's conversation with it (groupType 3, a public account's), changed in or after the second of
     * lastUpdateTime (a message sent after an answer in its second is sent with the next), with its last message and
     * the account as participant.
     */
    private Object publicGroups(Call call) {
        JsonObject account = managedAccount(call);
        if (account == null) {
            return Call.fail(403, "not a manager of the public account");
        }
        java.util.Map<String, JsonObject> last = new java.util.LinkedHashMap<String, JsonObject>();
        last.put(Store.str(account, "id"), null); // its own conversation, listed before its first message too
        for (JsonObject m : store.where("publicMessages", m -> Store.str(m, "pubaccId").equals(Store.str(account, "id")))) {
            last.put(Store.str(m, "groupId"), m);
        }
        for (JsonObject m : store.where("messages", m -> ChatArea.has(store.find("groups", "id", Store.str(m, "groupId")),
                "members", Store.str(account, "id")))) {
            last.put(Store.str(m, "groupId"), m);
        }
        String since = call.param("lastUpdateTime", "");
        String updateTime = since;
        JsonArray list = new JsonArray();
        for (java.util.Map.Entry<String, JsonObject> e : last.entrySet()) {
            JsonObject m = e.getValue();
            String sent = m == null ? "" : Store.str(m, "sendTime");
            if (m == null || sent.compareTo(since) >= 0) {
                JsonObject group = store.find("groups", "id", e.getKey());
                JsonObject g = new JsonObject();
                g.addProperty("groupId", e.getKey());
                g.addProperty("groupType", 3);
                g.addProperty("groupName", Store.str(group == null ? account : group, "name"));
                g.addProperty("headerUrl", Store.str(account, "photoUrl"));
                g.addProperty("unreadCount", 0);
                g.addProperty("status", 3);
                g.addProperty("manager", 1);
                if (m != null) {
                    g.add("lastMsg", publicMessage(m, account));
                }
                JsonArray participant = new JsonArray();
                participant.add(publicAccount(store, account, call.user()));
                g.add("participant", participant);
                list.add(g);
                updateTime = sent.compareTo(updateTime) > 0 ? sent : updateTime;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", list.size());
        data.addProperty("updateTime", updateTime);
        data.add("list", list);
        return Call.ok(data);
    }

    /**
     * A page of one of the public account's conversations (groupId), for its managers: the newest
     * count messages, or those after msgId ("new") or before it ("old").
     */
    private Object publicMessageList(Call call) {
        JsonObject account = managedAccount(call);
        if (account == null) {
            return Call.fail(403, "not a manager of the public account");
        }
        // a reader's conversation with the account keeps its messages among the chat's
        String kept = ChatArea.has(store.find("groups", "id", call.param("groupId")), "members",
                Store.str(account, "id")) ? "messages" : "publicMessages";
        java.util.List<JsonObject> all = store.where(kept, m -> (kept.equals("messages") || Store.str(m, "pubaccId")
                .equals(Store.str(account, "id"))) && Store.str(m, "groupId").equals(call.param("groupId"))
                && !ChatArea.has(m, "deletedFor", Store.str(call.user(), "id")));
        int at = all.indexOf(store.find(kept, "id", call.param("msgId")));
        boolean older = "old".equals(call.param("type"));
        int count = call.intParam("count", 20);
        int from = at < 0 || older ? Math.max(0, (at < 0 ? all.size() : at) - count) : at + 1;
        int to = at < 0 ? all.size() : older ? at : Math.min(all.size(), from + count);
        JsonArray list = new JsonArray();
        for (JsonObject m : all.subList(from, to)) {
            if (kept.equals("messages") && !ChatArea.has(m, "readBy", Store.str(account, "id"))) {
                // a manager's opening reads a reader's message for the account, as a colleague's reading does in a chat
                synchronized (store) {
                    if (!m.has("readBy")) { // the account's own answer has none
                        m.add("readBy", new JsonArray());
                    }
                    m.getAsJsonArray("readBy").add(account.get("id"));
                    m.addProperty("readTime", ChatArea.now());
                }
            }
            list.add(publicMessage(m, account));
        }
        JsonObject data = new JsonObject();
        data.addProperty("groupId", call.param("groupId", ""));
        data.addProperty("count", list.size());
        data.addProperty("more", at >= 0 && !older ? to < all.size() : from > 0);
        data.add("list", list);
        return Call.ok(data);
    }

    /**
     * A manager deletes the public account's messages (msgId, comma-separated) from his own view of the
     * conversation (his msgList): the account's history keeps them for its readers.
     */
    private Object deletePublicMessages(Call call) {
        JsonObject account = managedAccount(call);
        if (account == null) {
            return Call.fail(403, "not a manager of the public account");
        }
        synchronized (store) {
            for (String id : call.param("msgId", "").split(",")) {
                JsonObject m = store.find("publicMessages", "id", id.trim());
                if (m != null && Store.str(m, "pubaccId").equals(Store.str(account, "id"))) {
                    if (!m.has("deletedFor")) {
                        m.add("deletedFor", new JsonArray());
                    }
                    m.getAsJsonArray("deletedFor").add(call.user().get("id"));
                }
            }
        }
        return Call.ok(null);
    }

    /** The signed-in person's new name (the microblog API's user form, which UserInfo reads). */
    private Object updateProfile(Call call) {
        JsonObject user = call.user();
        if (user == null) {
            call.status = 401;
            return Call.fail(401, "not signed in");
        }
        String name = call.param("name", "").trim();
        if (name.isEmpty() || store.where("people", p -> p != user && Store.str(p, "name").equals(name)).size() > 0) {
            call.status = 400;
            return Call.fail(400, "name already exist or illegal");
        }
        user.addProperty("name", name);
        changed(user);
        return microblogUser(user);
    }

    /** The signed-in person's new picture: its bytes are kept and served at the returned URL. */
    private Object updateProfileImage(Call call) {
        JsonObject user = call.user();
        Call.Upload image = call.files.get("image");
        if (user == null || image == null) {
            call.status = user == null ? 401 : 400;
            return Call.fail(call.status, user == null ? "not signed in" : "no image");
        }
        user.addProperty("photoUrl", "http://" + ServerMain.HOST + ":" + ServerMain.PORT + "/people/photo?id="
                + store.putBlob(image.bytes));
        changed(user);
        return microblogUser(user);
    }

    private boolean follows(String followerId, String followeeId) {
        return !store.where("follows", f -> Store.str(f, "followerId").equals(followerId)
                && Store.str(f, "followeeId").equals(followeeId)).isEmpty();
    }

    /** The signed-in person follows (or no longer follows) user_id, kept in "follows" (followerId, followeeId). */
    private Object follow(Call call, boolean on) {
        JsonObject user = call.user();
        JsonObject other = store.find("people", "id", call.param("user_id"));
        if (user == null || other == null) {
            call.status = user == null ? 401 : 404;
            return AccountArea.microblogError(user == null ? 21301 : 20003, user == null ? "auth faild!" : "user does not exist");
        }
        synchronized (store) {
            for (JsonObject f : store.where("follows", f -> Store.str(f, "followerId").equals(Store.str(user, "id"))
                    && Store.str(f, "followeeId").equals(Store.str(other, "id")))) {
                store.remove("follows", f);
            }
            if (on) {
                JsonObject f = new JsonObject();
                f.addProperty("followerId", Store.str(user, "id"));
                f.addProperty("followeeId", Store.str(other, "id"));
                store.add("follows", f);
            }
        }
        return microblogUser(other);
    }

    /** The people user_id follows (friends) or who follow them (followers), a page from cursor on. */
    private Object followList(Call call, String by, String listed) {
        java.util.List<JsonObject> found = store.where("follows", f -> Store.str(f, by).equals(call.param("user_id")));
        int from = Math.min(call.intParam("cursor", 0), found.size());
        int to = Math.min(from + call.intParam("count", 20), found.size());
        JsonArray users = new JsonArray();
        for (JsonObject f : found.subList(from, to)) {
            users.add(microblogUser(store.find("people", "id", Store.str(f, listed))));
        }
        JsonObject reply = new JsonObject();
        reply.add("users", users);
        reply.addProperty("next_cursor", to < found.size() ? to : 0);
        return reply;
    }

    private JsonObject microblogUser(JsonObject p) {
        JsonObject dept = store.find("departments", "id", Store.str(p, "departmentId"));
        JsonObject network = store.find("networks", "id", Store.str(p, "networkId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.str(p, "id"));
        o.addProperty("screen_name", Store.str(p, "name"));
        o.addProperty("name", Store.str(p, "name"));
        o.addProperty("profile_image_url", Store.str(p, "photoUrl"));
        o.addProperty("email", Store.str(p, "email"));
        o.addProperty("department", Store.str(dept, "name"));
        o.addProperty("job_title", Store.str(p, "jobTitle"));
        o.addProperty("companyName", Store.str(network, "name"));
        o.addProperty("domain_name", Store.str(network, "subDomainName"));
        o.addProperty("xtOpenId", Store.str(p, "id"));
        o.addProperty("friends_count", store.where("follows", f -> Store.str(f, "followerId").equals(Store.str(p, "id"))).size());
        o.addProperty("followers_count", store.where("follows", f -> Store.str(f, "followeeId").equals(Store.str(p, "id"))).size());
        return o;
    }

    /** Adds (action 1) or removes (action 0) a favourite colleague of the signed-in person. */
    private Object favorite(Call call) {
        Object reply = setFavorite(call, call.param("userId"), call.intParam("action", 1) == 1);
        call.status = 200;
        return ((JsonObject) reply).has("success") ? reply : Call.ok(null);
    }

    private Object setFavorite(Call call, String personId, boolean on) {
        JsonObject user = call.user();
        if (user == null || store.find("people", "id", personId) == null) {
            call.status = user == null ? 401 : 404;
            return Call.fail(call.status, user == null ? "not signed in" : "no such person");
        }
        synchronized (store) {
            for (JsonObject f : store.where("favoritePeople", f -> Store.str(f, "ownerId").equals(Store.str(user, "id"))
                    && Store.str(f, "personId").equals(personId))) {
                store.remove("favoritePeople", f);
            }
            if (on) {
                JsonObject f = new JsonObject();
                f.addProperty("ownerId", Store.str(user, "id"));
                f.addProperty("personId", personId);
                store.add("favoritePeople", f);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("result", true);
        return result;
    }

    private boolean isFavorite(JsonObject user, String personId) {
        return user != null && !store.where("favoritePeople", f -> Store.str(f, "ownerId").equals(Store.str(user, "id"))
                && Store.str(f, "personId").equals(personId)).isEmpty();
    }

    /** The address book's page of the signed-in person's colleagues that pass the test (ContactList reads it). */
    private Object addressBook(Call call, java.util.function.Predicate<JsonObject> test) {
        JsonObject user = call.user();
        if (user == null) {
            call.status = 401;
            return Call.fail(401, "not signed in");
        }
        java.util.List<JsonObject> found = store.where("people",
                p -> Store.str(p, "networkId").equals(Store.str(user, "networkId")) && test.test(p));
        int count = call.intParam("count", 20);
        int from = Math.max(0, call.intParam("page", 1) - 1) * count;
        JsonArray list = new JsonArray();
        for (JsonObject p : found.subList(Math.min(from, found.size()), Math.min(from + count, found.size()))) {
            list.add(addressBookEntry(p, user));
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        reply.addProperty("sumCount", found.size());
        return reply;
    }

    /** A colleague as the address book's Contact reads one, as the viewer sees them. */
    private JsonObject addressBookEntry(JsonObject p, JsonObject user) {
        JsonObject dept = store.find("departments", "id", Store.str(p, "departmentId"));
        JsonObject c = new JsonObject();
        c.addProperty("id", Store.str(p, "id"));
        c.addProperty("userId", Store.str(p, "id"));
        c.addProperty("name", Store.str(p, "name"));
        c.addProperty("department", Store.str(dept, "name"));
        c.addProperty("jobTitle", Store.str(p, "jobTitle"));
        c.addProperty("headUrl", Store.str(p, "photoUrl"));
        c.addProperty("collect", isFavorite(user, Store.str(p, "id")));
        JsonArray mobiles = new JsonArray();
        mobiles.add(Store.str(p, "phone"));
        c.add("mobiles", mobiles);
        JsonArray emails = new JsonArray();
        emails.add(Store.str(p, "email"));
        c.add("emails", emails);
        for (com.google.gson.JsonElement e : p.has("contacts") ? p.getAsJsonArray("contacts") : new JsonArray()) {
            // the mobiles and emails one keeps in one's settings (saveContacts), each listed once
            String type = Store.str(e.getAsJsonObject(), "type");
            JsonArray to = type.equals("P") ? mobiles : type.equals("E") ? emails : null;
            if (to != null && !to.contains(e.getAsJsonObject().get("value"))) {
                to.add(e.getAsJsonObject().get("value"));
            }
        }
        JsonArray phones = new JsonArray();
        for (String key : new String[] {"officePhone1", "officePhone2"}) {
            if (!Store.str(p, key).isEmpty()) {
                phones.add(Store.str(p, key));
            }
        }
        c.add("phones", phones);
        return c;
    }

    /** A person as the app's person parsers read one, as the viewer sees them. */
    JsonObject person(JsonObject p, JsonObject viewer) {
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
        // status bit 2 is the viewer's favourite mark (hasOpened = status >> 1, bit 1 of it)
        o.addProperty("status", isFavorite(viewer, Store.str(p, "id")) ? 7 : 3);
        o.addProperty("isAdmin", p.has("admin") && p.get("admin").getAsBoolean() ? 1 : 0);
        JsonArray contacts = new JsonArray();
        contacts.add(contact("phone", Store.str(p, "phone"), 1));
        for (String key : new String[] {"officePhone1", "officePhone2"}) {
            if (!Store.str(p, key).isEmpty()) {
                contacts.add(contact("office phone", Store.str(p, key), 2));
            }
        }
        contacts.add(contact("email", Store.str(p, "email"), 3));
        for (com.google.gson.JsonElement e : p.has("contacts") ? p.getAsJsonArray("contacts") : new JsonArray()) {
            // the mobiles and emails one keeps in one's settings (saveContacts), each listed once
            String type = Store.str(e.getAsJsonObject(), "type");
            JsonObject c = contact(type.equals("P") ? "phone" : "email", Store.str(e.getAsJsonObject(), "value"), type.equals("P") ? 1 : 3);
            if ((type.equals("P") || type.equals("E")) && !contacts.contains(c)) {
                contacts.add(c);
            }
        }
        o.add("contact", contacts);
        // the card's department and job rows (DepartmentInfo): the person's one position, with its company
        JsonObject job = new JsonObject();
        job.addProperty("orgId", Store.str(p, "departmentId"));
        job.addProperty("department", Store.str(dept, "name"));
        job.addProperty("jobTitle", Store.str(p, "jobTitle"));
        job.addProperty("jobType", 0);
        job.addProperty("eName", Store.str(store.find("networks", "id", Store.str(p, "networkId")), "name"));
        JsonArray jobs = new JsonArray();
        jobs.add(job);
        o.add("parttimejob", jobs);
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
