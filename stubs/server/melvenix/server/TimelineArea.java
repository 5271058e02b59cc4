/*
 * Answers the app's timeline, comment, favourite, like, vote, task, to-do, topic and file paths by
 * reading and writing JSON records in the shared Store that register takes from the server, so
 * register must run before any handler is called. Most handlers first check the signed-in person
 * and keep only records whose networkId matches theirs, then turn the stored records into reply
 * objects through status, commentJson, taskJson and voteJson. Deleting a post only marks it
 * deleted, so it drops out of the lists while timeline still reports its id under delData. A
 * failure sets the call's HTTP status and returns a code and message object built by error.
 */
package melvenix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the server replacement (see ServerMain): the microblog API's timeline. Posts are kept in
 * the collection "statuses" (id, userId, networkId, text, createdAt in ms, fileIds, groupId, lat,
 * long, address, retweetId, trends, favoritedBy, likedBy, deleted, voteId, taskId), comments in
 * "comments" (id, statusId, userId, text, createdAt, replyTo, fileIds) and uploads in "files" (id = the blob's id,
 * fileName, contentType, length, ownerId, uploadTime; other areas add their uploads too). Replies
 * are the API's JSON objects and arrays that the app's Status, Comment and StatusCounts read; an
 * error is HTTP 400 with {"code","message"}, which WeiboException reads.
 */
public final class TimelineArea implements ServerMain.Area {

    private static final Pattern TREND = Pattern.compile("#([^#]+)#");
    private Store store;

    @Override
    public void register(ServerMain server) {
        store = server.store;
        server.on("/statuses/friends_timeline.json", call -> timeline(call, s -> sameNetwork(call, s)));
        server.on("/statuses/public_timeline.json", call -> timeline(call, s -> sameNetwork(call, s)));
        server.on("/statuses/notice_timeline.json", call -> timeline(call, s -> false));
        server.on("/statuses/hotcmt.json", call -> timeline(call, s -> sameNetwork(call, s)
                && !comments(Store.str(s, "id")).isEmpty()));
        server.on("/statuses/user_timeline.json", call -> page(call, s -> sameNetwork(call, s)
                && Store.str(s, "userId").equals(call.param("user_id", Store.str(call.user(), "id")))));
        server.on("/group/statuses/period_timeline.json", call -> page(call, s -> sameNetwork(call, s)
                && Store.str(s, "groupId").equals(call.param("group_id", ""))));
        server.on("/statuses/update.json", this::update);
        server.on("/group/statuses/update.json", this::update);
        server.on("/attendance/share_sign.json", this::update); // a check-in shared as a post
        server.on("/multipart/upload.json", this::upload);
        server.on("/microblog/filesvr/*", this::download);
        server.on("/file/download/*", this::download);
        server.on("/statuses/show/*.json", call -> withStatus(call, s -> status(s, call.user())));
        server.on("/statuses/destroy/*.json", this::destroy);
        server.on("/statuses/counts.json", this::counts);
        server.on("/statuses/comment.json", this::comment);
        server.on("/statuses/comments.json", call -> withStatus(call, s -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : comments(Store.str(s, "id"))) {
                list.add(commentJson(c));
            }
            return list;
        }));
        server.on("/statuses/comments/destory/*.json", this::destroyComment);
        server.on("/statuses/repost.json", this::repost);
        server.on("/statuses/forwards/*.json", call -> withStatus(call, s -> list(call, r -> sameNetwork(call, r)
                && Store.str(r, "retweetId").equals(Store.str(s, "id")))));
        server.on("/favorites/create.json", call -> mark(call, "favoritedBy", true));
        server.on("/favorites/destroy/*.json", call -> mark(call, "favoritedBy", false));
        server.on("/like/create.json", call -> mark(call, "likedBy", true));
        server.on("/like/destory/*.json", call -> mark(call, "likedBy", false));
        server.on("/favorites.json", call -> list(call, s -> sameNetwork(call, s)
                && has(s, "favoritedBy", Store.str(call.user(), "id"))));
        server.on("/like/likers.json", call -> withStatus(call, s -> {
            JsonArray list = new JsonArray();
            for (JsonElement id : array(s, "likedBy")) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.str(s, "id") + "-" + id.getAsString());
                row.addProperty("created_at", date(Store.str(s, "createdAt")));
                row.add("user", user(store.find("people", "id", id.getAsString())));
                list.add(row);
            }
            return list;
        }));
        server.on("/statuses/search.json", call -> list(call, s -> sameNetwork(call, s)
                && Store.str(s, "text").contains(call.param("q", ""))));
        server.on("/inbox/messages.json", this::inbox);
        server.on("/task/create.json", this::createTask);
        server.on("/task/create/microblog.json", this::createTask);
        server.on("/task/create/comment.json", this::createTask);
        server.on("/task/create/dm.json", this::createTask);
        server.on("/task/show/*.json", call -> withTask(call, t -> taskJson(t)));
        server.on("/task/update/*.json", call -> withTask(call, t -> {
            t.addProperty("content", call.param("content", Store.str(t, "content")));
            t.addProperty("needFinishDate", millis(call.param("needFinishDate", "")));
            JsonArray executors = executors(call);
            for (JsonElement e : executors) {
                JsonObject before = executor(t, Store.str(e.getAsJsonObject(), "id"));
                e.getAsJsonObject().addProperty("finish", before.has("finish") && before.get("finish").getAsBoolean());
            }
            t.add("executors", executors);
            return taskJson(t);
        }));
        server.on("/task/finish/*.json", call -> withTask(call, t -> finish(call, t, true)));
        server.on("/task/cancelfinishtasknew/*.json", call -> withTask(call, t -> finish(call, t, false)));
        server.on("/task/removeTask/*.json", call -> withTask(call, t -> {
            if (!Store.str(t, "createUserId").equals(Store.str(call.user(), "id"))) {
                return error(call, 403, 20003, "not your task");
            }
            store.remove("tasks", t);
            return taskJson(t);
        }));
        server.on("/todo/list.json", this::todoList);
        server.on("/todo/update-status/*.json", call -> withTask(call, t -> "done".equals(call.param("actId"))
                ? finish(call, t, true) : error(call, 400, 400, "no such action: " + call.param("actId"))));
        server.on("/trends/default.json", call -> trends(call, null));
        server.on("/trends/recently.json", call -> trends(call, null));
        server.on("/trends/search.json", call -> trends(call, t -> t.contains(call.param("q", ""))));
        server.on("/trends.json", call -> trends(call, null));
        server.on("/trends/statuses.json", call -> page(call, s -> sameNetwork(call, s)
                && has(s, "trends", call.param("trend_name", ""))
                && Store.str(s, "groupId").equals(call.param("group_id", ""))));
        server.on("/trends/has_followed.json", call -> follow(call, call.param("trend_name", ""), null));
        server.on("/trends/follow.json", call -> follow(call, call.param("trend_name", ""), true));
        server.on("/trends/destroy.json", call -> follow(call, Store.str(store.find("trends", "id",
                call.param("trend_id")), "name"), false));
        server.on("/group/joined.json", this::joinedGroups);
        server.on("/group/photo", call -> {
            byte[] bytes = store.blob(Store.str(store.find("groups", "id", call.param("id")), "photoId"));
            call.status = bytes == null ? 404 : 200;
            return bytes == null ? new byte[0] : bytes;
        });
        server.on("/users/feedback.json", this::feedback);
        server.on("/vote/result/*.json", call -> withVote(call, v -> voteJson(v, call.user())));
        server.on("/vote/vote.json", call -> withVote(call, v -> vote(call, v)));
        server.on("/vote/share.json", call -> withVote(call, v -> {
            JsonObject s = newStatus(call.user(), Store.str(v, "name"));
            s.addProperty("voteId", Store.str(v, "id"));
            s.addProperty("groupId", call.param("content", ""));
            store.add("statuses", s);
            return status(s, call.user());
        }));
    }

    /** Keeps feedback on the app in "userFeedback" (id, userId, networkId, title, content, subType, createdAt). */
    private Object feedback(Call call) {
        JsonObject me = me(call);
        if (me == null || call.param("content", "").isEmpty()) {
            return me == null ? error(call, 401, 401, "not signed in") : error(call, 400, 400, "empty feedback");
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", store.newId());
        f.addProperty("userId", Store.str(me, "id"));
        f.addProperty("networkId", Store.str(me, "networkId"));
        f.addProperty("title", call.param("title", ""));
        f.addProperty("content", call.param("content"));
        f.addProperty("subType", call.param("subType", ""));
        f.addProperty("createdAt", System.currentTimeMillis());
        return store.add("userFeedback", f);
    }

    /** The group conversations (the chat area's "groups" of type 2) that the person is in, as Group reads them. */
    private Object joinedGroups(Call call) {
        JsonObject me = me(call);
        if (me == null) {
            return error(call, 401, 401, "not signed in");
        }
        JsonArray reply = new JsonArray();
        for (JsonObject g : store.where("groups", g -> g.get("type").getAsInt() == 2
                && has(g, "members", Store.str(me, "id")))) {
            JsonObject group = new JsonObject();
            group.addProperty("id", Store.str(g, "id"));
            group.addProperty("name", Store.str(g, "name"));
            group.addProperty("memberCount", array(g, "members").size());
            // its latest announcement (PeopleArea's "notices"), which the group's details show
            List<JsonObject> notices = store.where("notices", n -> Store.str(n, "groupId").equals(Store.str(g, "id")));
            group.addProperty("bulletin", notices.isEmpty() ? "" : Store.str(notices.get(notices.size() - 1), "content"));
            // its picture (a kept "photoId"; none: 404, and the app shows its own)
            group.addProperty("profile_image_url", "http://" + ServerMain.HOST + ":" + ServerMain.PORT
                    + "/group/photo?id=" + Store.str(g, "id"));
            reply.add(group);
        }
        return reply;
    }

    /**
     * A vote (collection "votes": id, name, creatorId, networkId, createTime and deadline in ms,
     * minVoteItemCount, maxVoteItemCount, canRevote, items [{id, name}], ballots {personId: [item
     * ids]}), which a post carries as its msgExtra of type "vote" (the post's voteId).
     */
    private Object withVote(Call call, java.util.function.Function<JsonObject, Object> answer) {
        if (me(call) == null) {
            return error(call, 401, 401, "not signed in");
        }
        String id = call.path.contains("/vote/result/")
                ? call.path.substring(call.path.lastIndexOf('/') + 1).replace(".json", "") : call.param("id", "");
        JsonObject v = store.find("votes", "id", id);
        if (v == null || !Store.str(v, "networkId").equals(Store.str(call.user(), "networkId"))) {
            return error(call, 404, 404, "no such vote: " + id);
        }
        return answer.apply(v);
    }

    /** Keeps the person's choice of optionIds; an ended vote answers "Finished", the word the app looks for. */
    private Object vote(Call call, JsonObject v) {
        String me = Store.str(call.user(), "id");
        JsonObject ballots = v.has("ballots") ? v.getAsJsonObject("ballots") : new JsonObject();
        if (ended(v)) {
            return error(call, 400, 400, "Finished");
        }
        if (ballots.has(me) && !v.get("canRevote").getAsBoolean()) {
            return error(call, 403, 20003, "already voted");
        }
        JsonArray picked = new JsonArray();
        String chosen = "," + call.param("optionIds", "") + ",";
        for (JsonElement item : array(v, "items")) {
            if (chosen.contains("," + Store.str(item.getAsJsonObject(), "id") + ",")) {
                picked.add(item.getAsJsonObject().get("id"));
            }
        }
        if (picked.size() < v.get("minVoteItemCount").getAsInt()
                || picked.size() > v.get("maxVoteItemCount").getAsInt()) {
            return error(call, 400, 400, "choose " + Store.str(v, "minVoteItemCount") + " to "
                    + Store.str(v, "maxVoteItemCount") + " options");
        }
        synchronized (store) {
            ballots.add(me, picked);
            v.add("ballots", ballots);
        }
        return voteJson(v, call.user());
    }

    private static boolean ended(JsonObject v) {
        return v.get("deadline").getAsLong() < System.currentTimeMillis();
    }

    /** The vote as the app's Vote reads it, each item with its count, myVote the viewer's picks. */
    private JsonObject voteJson(JsonObject v, JsonObject viewer) {
        JsonObject ballots = v.has("ballots") ? v.getAsJsonObject("ballots") : new JsonObject();
        JsonArray mine = ballots.has(Store.str(viewer, "id")) ? ballots.getAsJsonArray(Store.str(viewer, "id"))
                : new JsonArray();
        JsonObject json = new JsonObject();
        for (String key : new String[] {"id", "name", "createTime", "deadline", "minVoteItemCount",
                "maxVoteItemCount", "canRevote"}) {
            json.add(key, v.get(key));
        }
        json.addProperty("end", ended(v));
        json.addProperty("participantCount", ballots.size());
        json.add("creater", user(store.find("people", "id", Store.str(v, "creatorId"))));
        JsonArray items = new JsonArray();
        JsonArray myVote = new JsonArray();
        for (JsonElement e : array(v, "items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            int count = 0;
            for (java.util.Map.Entry<String, JsonElement> ballot : ballots.entrySet()) {
                count += ballot.getValue().getAsJsonArray().contains(item.get("id")) ? 1 : 0;
            }
            item.addProperty("count", count);
            items.add(item);
            if (mine.contains(item.get("id"))) {
                myVote.add(item);
            }
        }
        json.add("items", items);
        json.add("myVote", myVote);
        return json;
    }

    /**
     * A task (collection "tasks": id, content, statusId, createUserId, createdAt, needFinishDate in
     * ms, visibility, groupId, executors [{id, finish}]). Its discussion is the comments of its
     * post: the microblog it was made from, or else a post made for it, which the timelines show
     * only when the visibility is "network".
     */
    private Object createTask(Call call) {
        JsonObject me = me(call);
        if (me == null) {
            return error(call, 401, 401, "not signed in");
        }
        String content = call.param("content", "");
        JsonArray executors = executors(call);
        if (content.isEmpty() || executors.size() == 0) {
            return error(call, 400, 400, content.isEmpty() ? "no content" : "no executors");
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", store.newId());
        JsonObject source = store.find("statuses", "id", call.param("microblogId"));
        if (source == null) {
            source = newStatus(me, content);
            source.addProperty("groupId", call.param("groupId", ""));
            source.addProperty("visibility", call.param("visibility", "private"));
            source.addProperty("taskId", Store.str(t, "id"));
            store.add("statuses", source);
        }
        t.addProperty("content", content);
        t.addProperty("statusId", Store.str(source, "id"));
        t.addProperty("createUserId", Store.str(me, "id"));
        t.addProperty("createdAt", System.currentTimeMillis());
        t.addProperty("needFinishDate", millis(call.param("needFinishDate", "")));
        t.addProperty("visibility", call.param("visibility", "private"));
        t.addProperty("groupId", call.param("groupId", ""));
        t.add("executors", executors);
        store.add("tasks", t);
        return taskJson(t);
    }

    private JsonArray executors(Call call) {
        JsonArray executors = new JsonArray();
        for (String id : call.param("executors", "").split(",")) {
            if (store.find("people", "id", id.trim()) != null) {
                JsonObject e = new JsonObject();
                e.addProperty("id", id.trim());
                e.addProperty("finish", false);
                executors.add(e);
            }
        }
        return executors;
    }

    /** The date the app sends (Date.toString or its default form), in ms; now when blank. */
    private static long millis(String date) {
        for (String pattern : new String[] {"EEE MMM dd HH:mm:ss.SSS z yyyy", "EEE MMM dd HH:mm:ss z yyyy",
                "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date).getTime();
            } catch (java.text.ParseException e) {
                // the next form
            }
        }
        return System.currentTimeMillis();
    }

    private Object withTask(Call call, java.util.function.Function<JsonObject, Object> answer) {
        if (me(call) == null) {
            return error(call, 401, 401, "not signed in");
        }
        String id = call.path.substring(call.path.lastIndexOf('/') + 1).replace(".json", "");
        JsonObject t = store.find("tasks", "id", id);
        String me = Store.str(call.user(), "id");
        if (t == null || !("network".equals(Store.str(t, "visibility")) || Store.str(t, "createUserId").equals(me)
                || Store.str(t, "executors").contains("\"" + me + "\""))) {
            return error(call, 404, 20101, "no such task: " + id);
        }
        return answer.apply(t);
    }

    /**
     * An executor finishes (or reopens) their own part, the task's maker the whole task: every
     * executor's part. The time of a finish is kept as the executor's finishedAt.
     */
    private Object finish(Call call, JsonObject t, boolean done) {
        String me = Store.str(call.user(), "id");
        boolean maker = Store.str(t, "createUserId").equals(me);
        boolean found = false;
        for (JsonElement e : array(t, "executors")) {
            if (maker || Store.str(e.getAsJsonObject(), "id").equals(me)) {
                e.getAsJsonObject().addProperty("finish", done);
                e.getAsJsonObject().addProperty("finishedAt", System.currentTimeMillis());
                found = true;
            }
        }
        return found ? taskJson(t) : error(call, 403, 20003, "not an executor of the task");
    }

    /** The task as TaskInfo reads it. */
    private JsonObject taskJson(JsonObject t) {
        JsonObject json = new JsonObject();
        json.addProperty("id", Store.str(t, "id"));
        json.addProperty("content", Store.str(t, "content"));
        json.addProperty("statusId", Store.str(t, "statusId"));
        json.addProperty("createDate", date(Store.str(t, "createdAt")));
        json.addProperty("needFinishDate", date(Store.str(t, "needFinishDate")));
        json.addProperty("visibility", Store.str(t, "visibility"));
        json.add("createUser", user(store.find("people", "id", Store.str(t, "createUserId"))));
        JsonArray executors = new JsonArray();
        for (JsonElement e : array(t, "executors")) {
            JsonObject executor = new JsonObject();
            executor.add("user", user(store.find("people", "id", Store.str(e.getAsJsonObject(), "id"))));
            executor.add("isFinish", e.getAsJsonObject().get("finish"));
            executors.add(executor);
        }
        json.add("executors", executors);
        JsonObject source = store.find("statuses", "id", Store.str(t, "statusId"));
        if (source != null && !source.has("visibility")) {
            json.addProperty("origUserName", Store.str(store.find("people", "id", Store.str(source, "userId")), "name"));
            json.addProperty("origContent", Store.str(source, "text"));
        }
        return json;
    }

    /**
     * The person's to-dos, newest first and made before max_id (ms), as TaskMessage reads them:
     * toOrFrom "1" the tasks they made (taskStatus "50" once every executor has finished), else
     * the tasks they carry out whose state is status ("undo" or "done", their own finish): an open
     * one offers the action "done" (titled "Done"), which /todo/update-status takes, a finished one names it
     * (actName) with its time.
     */
    private Object todoList(Call call) {
        JsonObject me = me(call);
        if (me == null) {
            return error(call, 401, 401, "not signed in");
        }
        String id = Store.str(me, "id");
        boolean made = "1".equals(call.param("toOrFrom"));
        long before = Long.parseLong(call.param("max_id", String.valueOf(Long.MAX_VALUE)));
        List<JsonObject> found = store.where("tasks", t -> t.get("createdAt").getAsLong() < before
                && (made ? Store.str(t, "createUserId").equals(id) : call.param("status", "").equals(state(t, id))));
        found.sort((a, b) -> Long.compare(b.get("createdAt").getAsLong(), a.get("createdAt").getAsLong()));
        JsonArray items = new JsonArray();
        for (JsonObject t : found.subList(0, Math.min(found.size(), call.intParam("count", 20)))) {
            JsonObject creator = store.find("people", "id", Store.str(t, "createUserId"));
            JsonObject todo = new JsonObject();
            todo.addProperty("id", Store.str(t, "id"));
            todo.addProperty("title", Store.str(t, "content"));
            todo.addProperty("contentHead", Store.str(creator, "name"));
            todo.addProperty("content", Store.str(t, "content"));
            todo.addProperty("fromId", Store.str(t, "id"));
            todo.addProperty("fromType", "task");
            todo.add("from_user", user(creator));
            todo.addProperty("taskCommentCount", store.where("comments", c -> Store.str(c, "statusId")
                    .equals(Store.str(t, "statusId"))).size());
            todo.addProperty("taskStatus", "done".equals(made ? state(t, null) : state(t, id)) ? "50" : "30");
            todo.addProperty("updateDate", date(Store.str(t, "createdAt")));
            JsonObject mine = executor(t, id);
            if (!made && mine.get("finish").getAsBoolean()) {
                todo.addProperty("actName", "Done");
                todo.addProperty("actDate", date(Store.str(mine, "finishedAt")));
            } else if (!made) {
                JsonObject action = new JsonObject();
                action.addProperty("actId", "done");
                action.addProperty("title", "Done");
                JsonArray actions = new JsonArray();
                actions.add(action);
                todo.add("actions", actions);
            }
            items.add(todo);
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        return reply;
    }

    /** The person's entry among the task's executors, or an empty one. */
    private static JsonObject executor(JsonObject t, String personId) {
        for (JsonElement e : array(t, "executors")) {
            if (Store.str(e.getAsJsonObject(), "id").equals(personId)) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /**
     * "done" when the executor (or, for null, every executor) has finished the task, "undo" when
     * not, null when the person is none of its executors.
     */
    private static String state(JsonObject t, String executorId) {
        String state = executorId == null ? "done" : null;
        for (JsonElement e : array(t, "executors")) {
            boolean finish = e.getAsJsonObject().get("finish").getAsBoolean();
            if (executorId == null ? !finish : Store.str(e.getAsJsonObject(), "id").equals(executorId)) {
                state = finish ? "done" : "undo";
            }
        }
        return state;
    }

    /** The msgExtra of a task's own post ("TaskNew"), as the timeline's task row reads it. */
    private JsonObject taskExtra(JsonObject t) {
        List<String> names = new ArrayList<String>();
        List<String> ids = new ArrayList<String>();
        for (JsonElement e : array(t, "executors")) {
            ids.add(Store.str(e.getAsJsonObject(), "id"));
            names.add(Store.str(store.find("people", "id", Store.str(e.getAsJsonObject(), "id")), "name"));
        }
        JsonObject properties = new JsonObject();
        properties.addProperty("content", Store.str(t, "content"));
        properties.addProperty("userName", String.join(",", names));
        properties.addProperty("userId", String.join(",", ids));
        properties.addProperty("visibility", Store.str(t, "visibility"));
        properties.addProperty("needFinishDate", new SimpleDateFormat("EEE MMM dd HH:mm:ss.SSS z yyyy", Locale.ENGLISH)
                .format(new Date(t.get("needFinishDate").getAsLong())));
        JsonObject extra = new JsonObject();
        extra.addProperty("type", "TaskNew");
        extra.addProperty("refId", Store.str(t, "id"));
        extra.add("properties", properties);
        return extra;
    }

    /**
     * The topics (#name#) of the company's posts, newest first, then its other topics (the seed's),
     * as Topic reads them; trends.json gives those of the user_id's posts.
     */
    private Object trends(Call call, Predicate<String> test) {
        if (me(call) == null) {
            return error(call, 401, 401, "not signed in");
        }
        String author = call.path.endsWith("/trends.json") ? call.param("user_id", "") : null;
        List<String> names = new ArrayList<String>();
        List<JsonObject> statuses = store.where("statuses", s -> sameNetwork(call, s)
                && (author == null || Store.str(s, "userId").equals(author)));
        Collections.reverse(statuses);
        for (JsonObject s : statuses) {
            for (JsonElement name : array(s, "trends")) {
                if (!names.contains(name.getAsString()) && (test == null || test.test(name.getAsString()))) {
                    names.add(name.getAsString());
                }
            }
        }
        for (JsonObject t : store.where("trends", o -> author == null && sameNetwork(call, o))) {
            String name = Store.str(t, "name");
            if (!names.contains(name) && (test == null || test.test(name))) {
                names.add(name);
            }
        }
        JsonArray reply = new JsonArray();
        for (String name : names) {
            JsonObject topic = new JsonObject();
            topic.addProperty("id", Store.str(trend(name), "id"));
            topic.addProperty("name", name);
            reply.add(topic);
        }
        return reply;
    }

    /**
     * The topic of the name in the collection "trends" (id, name, followers; the seed's also networkId), made on
     * first use.
     */
    private JsonObject trend(String name) {
        synchronized (store) {
            JsonObject t = store.find("trends", "name", name);
            if (t == null) {
                t = new JsonObject();
                t.addProperty("id", store.newId());
                t.addProperty("name", name);
                t.add("followers", new JsonArray());
                store.add("trends", t);
            }
            return t;
        }
    }

    /** Follows (true), unfollows (false) or tells (null): {"result": following, "topicid"}. */
    private Object follow(Call call, String name, Boolean follow) {
        if (me(call) == null || name.isEmpty()) {
            return me(call) == null ? error(call, 401, 401, "not signed in") : error(call, 404, 404, "no such topic");
        }
        JsonObject t = trend(name);
        String me = Store.str(call.user(), "id");
        synchronized (store) {
            JsonArray followers = t.getAsJsonArray("followers");
            if (follow != null) {
                followers.remove(new com.google.gson.JsonPrimitive(me));
                if (follow) {
                    followers.add(me);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", follow == null ? has(t, "followers", me) : true);
        reply.addProperty("topicid", Store.str(t, "id"));
        return reply;
    }

    /** The signed-in person, or null after answering the error form. */
    private JsonObject me(Call call) {
        JsonObject me = call.user();
        if (me == null) {
            call.status = 401;
        }
        return me;
    }

    static JsonObject error(Call call, int status, int code, String message) {
        call.status = status;
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    private boolean sameNetwork(Call call, JsonObject status) {
        return !status.has("deleted") && Store.str(status, "networkId").equals(Store.str(call.user(), "networkId"));
    }

    /** The matching posts, newest first, as a page after since_id / before max_id of count. */
    private Object page(Call call, Predicate<JsonObject> test) {
        if (me(call) == null) {
            return error(call, 401, 401, "not signed in");
        }
        return list(call, test);
    }

    /** A timeline tab's page: the posts as "data", the ids of the network's deleted posts as "delData". */
    private Object timeline(Call call, Predicate<JsonObject> test) {
        Object page = page(call, test);
        if (!(page instanceof JsonArray)) {
            return page;
        }
        JsonObject reply = new JsonObject();
        reply.add("data", (JsonArray) page);
        JsonArray deleted = new JsonArray();
        for (JsonObject s : store.where("statuses", s -> s.has("deleted")
                && Store.str(s, "networkId").equals(Store.str(call.user(), "networkId")))) {
            deleted.add(Store.str(s, "id"));
        }
        reply.add("delData", deleted);
        return reply;
    }

    private JsonArray list(Call call, Predicate<JsonObject> test) {
        List<JsonObject> all = store.where("statuses", s -> test.test(s)
                && Store.str(s, "visibility").matches("|network"));
        Collections.reverse(all);
        int from = 0;
        int to = all.size();
        for (int i = 0; i < all.size(); i++) {
            String id = Store.str(all.get(i), "id");
            if (id.equals(call.param("since_id"))) {
                to = i;
            }
            if (id.equals(call.param("max_id"))) {
                from = i + 1;
            }
        }
        int count = call.intParam("count", 20);
        int page = call.param("max_id") == null ? Math.max(1, call.intParam("page", 1)) : 1;
        from = Math.min(to, from + (page - 1) * count);
        JsonArray reply = new JsonArray();
        for (JsonObject s : all.subList(from, Math.min(to, from + count))) {
            reply.add(status(s, call.user()));
        }
        return reply;
    }

    private Object update(Call call) {
        JsonObject me = me(call);
        if (me == null) {
            return error(call, 401, 401, "not signed in");
        }
        String text = call.param("status", "");
        JsonArray fileIds = fileIds(call);
        if (text.isEmpty() && fileIds.size() == 0) {
            return error(call, 400, 400, "empty status");
        }
        JsonObject s = newStatus(me, text);
        s.add("fileIds", fileIds);
        s.addProperty("groupId", call.param("group_id", ""));
        s.addProperty("address", call.param("address", ""));
        if (call.param("lat") != null) {
            s.addProperty("lat", Double.parseDouble(call.param("lat")));
            s.addProperty("long", Double.parseDouble(call.param("long")));
        }
        store.add("statuses", s);
        return status(s, me);
    }

    /** The uploaded files' ids that the request names in "fileids" (each followed by a comma). */
    private static JsonArray fileIds(Call call) {
        JsonArray fileIds = new JsonArray();
        for (String id : call.param("fileids", "").split(",")) {
            if (!id.isEmpty()) {
                fileIds.add(id);
            }
        }
        return fileIds;
    }

    private JsonObject newStatus(JsonObject me, String text) {
        JsonObject s = new JsonObject();
        s.addProperty("id", store.newId());
        s.addProperty("userId", Store.str(me, "id"));
        s.addProperty("networkId", Store.str(me, "networkId"));
        s.addProperty("text", text);
        s.addProperty("createdAt", System.currentTimeMillis());
        JsonArray trends = new JsonArray();
        Matcher m = TREND.matcher(text);
        while (m.find()) {
            trends.add(m.group(1));
        }
        s.add("trends", trends);
        return s;
    }

    /** Keeps each uploaded part as a file of the person's; answers {"result": the file's id}. */
    private Object upload(Call call) {
        JsonObject me = me(call);
        if (me == null || call.files.isEmpty()) {
            return me == null ? error(call, 401, 401, "not signed in") : error(call, 400, 400, "no file");
        }
        Call.Upload upload = call.files.values().iterator().next();
        JsonObject file = addFile(store, me, upload.fileName, upload.bytes);
        JsonObject reply = new JsonObject();
        reply.addProperty("result", Store.str(file, "id"));
        return reply;
    }

    /** Stores the bytes as a file that the person uploaded, in the collection "files". */
    static JsonObject addFile(Store store, JsonObject owner, String fileName, byte[] bytes) {
        JsonObject file = new JsonObject();
        file.addProperty("id", store.putBlob(bytes));
        file.addProperty("fileName", fileName);
        String lower = fileName.toLowerCase(Locale.ROOT);
        file.addProperty("contentType", lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".png") ? "image/png" : "application/octet-stream");
        file.addProperty("length", bytes.length);
        file.addProperty("ownerId", Store.str(owner, "id"));
        file.addProperty("networkId", Store.str(owner, "networkId"));
        file.addProperty("uploadTime", System.currentTimeMillis());
        return store.add("files", file);
    }

    /**
     * The bytes of the file whose id ends the path; with type=msg, the picture of the chat message of that id (or of
     * the message sent as a public account); a chat message's own upload (not one of the files) plain, as with
     * type=msg, when it is a thumbnail's or a picture message's.
     */
    private Object download(Call call) {
        String id = call.path.substring(call.path.lastIndexOf('/') + 1);
        if ("msg".equals(call.param("type"))) {
            JsonObject message = store.find("messages", "id", id);
            message = message != null ? message : store.find("publicMessages", "id", id);
            return messagePicture(store, call, Store.str(message, "fileId"));
        }
        if (call.param("thumbnail") != null && store.find("files", "id", id) == null
                && store.find("messages", "fileId", id) != null) {
            return messagePicture(store, call, id);
        }
        byte[] bytes = store.blob(id);
        if (bytes == null) {
            return error(call, 404, 404, "no such file");
        }
        if (call.user() != null && call.path.contains("/file/download/")) {
            FileArea.noteDownload(store, id, call.user());
        }
        if (pictureUpload(store, id)) {
            return messagePicture(store, call, id);
        }
        String type = Store.str(store.find("files", "id", id), "contentType");
        call.contentType = type.isEmpty() ? "application/octet-stream" : type;
        return bytes;
    }

    /** Whether the id is a picture message's own upload (not one of the files), stored as the app sends it. */
    static boolean pictureUpload(Store store, String id) {
        return store.find("files", "id", id) == null && !store.where("messages",
                m -> id.equals(Store.str(m, "fileId")) && "4".equals(Store.str(m, "msgType"))).isEmpty();
    }

    /**
     * A chat message's picture (or a place's map): the app uploads it in its stored form, each byte's high bit
     * flipped (MessageFileHelper.copyWithXor), and its image loader reads it plain.
     */
    static Object messagePicture(Store store, Call call, String fileId) {
        byte[] stored = store.blob(fileId);
        if (stored == null) {
            return error(call, 404, 404, "no such picture");
        }
        byte[] plain = new byte[stored.length];
        for (int i = 0; i < stored.length; i++) {
            plain[i] = (byte) (stored[i] ^ 0x80);
        }
        call.contentType = "application/octet-stream";
        return plain;
    }

    private Object withStatus(Call call, java.util.function.Function<JsonObject, Object> answer) {
        if (me(call) == null) {
            return error(call, 401, 401, "not signed in");
        }
        String id = idIn(call);
        JsonObject s = store.find("statuses", "id", id);
        if (s == null || !sameNetwork(call, s)) {
            return error(call, 404, 20101, "no such status: " + id);
        }
        return answer.apply(s);
    }

    /** The id in the path (".../ID.json") or else the id parameter (ref_id where the app names it so). */
    private static String idIn(Call call) {
        String last = call.path.substring(call.path.lastIndexOf('/') + 1).replace(".json", "");
        return call.path.matches(".*/(show|destroy|destory|forwards)/[^/]+\\.json") ? last
                : call.param("id", call.param("ref_id", ""));
    }

    private Object destroy(Call call) {
        return withStatus(call, s -> {
            if (!Store.str(s, "userId").equals(Store.str(call.user(), "id"))) {
                return error(call, 403, 20003, "not your status");
            }
            s.addProperty("deleted", true);
            return status(s, call.user());
        });
    }

    private Object counts(Call call) {
        JsonArray reply = new JsonArray();
        for (String id : call.param("ids", "").split(",")) {
            JsonObject s = store.find("statuses", "id", id);
            if (s != null) {
                JsonObject c = new JsonObject();
                c.addProperty("id", id);
                c.addProperty("rt", forwards(s));
                c.addProperty("comments", comments(id).size());
                c.addProperty("likes", array(s, "likedBy").size());
                reply.add(c);
            }
        }
        return reply;
    }

    private Object comment(Call call) {
        return withStatus(call, s -> {
            String text = call.param("comment", "");
            if (text.isEmpty()) {
                return error(call, 400, 400, "empty comment");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", store.newId());
            c.addProperty("statusId", Store.str(s, "id"));
            c.addProperty("userId", Store.str(call.user(), "id"));
            c.addProperty("text", text);
            c.addProperty("createdAt", System.currentTimeMillis());
            c.addProperty("replyTo", call.param("cid", ""));
            c.add("fileIds", fileIds(call));
            store.add("comments", c);
            if ("true".equals(call.param("foward"))) {
                JsonObject repost = newStatus(call.user(), text);
                repost.addProperty("retweetId", Store.str(s, "id"));
                store.add("statuses", repost);
            }
            return commentJson(c);
        });
    }

    private Object destroyComment(Call call) {
        JsonObject c = store.find("comments", "id", idIn(call));
        if (c == null || me(call) == null || !Store.str(c, "userId").equals(Store.str(call.user(), "id"))) {
            return error(call, 404, 20101, "no such comment");
        }
        store.remove("comments", c);
        return commentJson(c);
    }

    private Object repost(Call call) {
        return withStatus(call, s -> {
            JsonObject repost = newStatus(call.user(), call.param("status", ""));
            String original = Store.str(s, "retweetId").isEmpty() ? Store.str(s, "id") : Store.str(s, "retweetId");
            repost.addProperty("retweetId", original);
            store.add("statuses", repost);
            if (!"0".equals(call.param("is_comment", "0"))) {
                JsonObject c = new JsonObject();
                c.addProperty("id", store.newId());
                c.addProperty("statusId", Store.str(s, "id"));
                c.addProperty("userId", Store.str(call.user(), "id"));
                c.addProperty("text", Store.str(repost, "text"));
                c.addProperty("createdAt", System.currentTimeMillis());
                store.add("comments", c);
            }
            return status(repost, call.user());
        });
    }

    /** Adds or takes the signed-in person to or from the post's list (favourites, likes). */
    private Object mark(Call call, String key, boolean add) {
        return withStatus(call, s -> {
            String me = Store.str(call.user(), "id");
            JsonArray people = array(s, key);
            synchronized (store) {
                people.remove(new com.google.gson.JsonPrimitive(me));
                if (add) {
                    people.add(me);
                }
                s.add(key, people);
            }
            return status(s, call.user());
        });
    }

    /**
     * The inbox (PagedResult of ChatSession): comments on the person's posts ("Comment") and posts
     * that name the person as @name ("Metion", the app's word), newest first.
     */
    private Object inbox(Call call) {
        JsonObject me = me(call);
        if (me == null) {
            return error(call, 401, 401, "not signed in");
        }
        String myId = Store.str(me, "id");
        String type = call.param("type", "");
        List<JsonObject> items = new ArrayList<JsonObject>();
        if (type.contains("Comment")) {
            for (JsonObject c : store.list("comments")) {
                JsonObject s = store.find("statuses", "id", Store.str(c, "statusId"));
                if (s != null && Store.str(s, "userId").equals(myId) && !Store.str(c, "userId").equals(myId)) {
                    items.add(inboxItem(me, "Comment", c, s));
                }
            }
        }
        if (type.contains("Metion")) {
            for (JsonObject s : store.where("statuses", s -> sameNetwork(call, s)
                    && Store.str(s, "text").contains("@" + Store.str(me, "name")))) {
                items.add(inboxItem(me, "Metion", s, s));
            }
        }
        items.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            item.remove("time");
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("total", list.size());
        reply.add("items", list);
        return reply;
    }

    private JsonObject inboxItem(JsonObject me, String type, JsonObject item, JsonObject status) {
        JsonObject from = store.find("people", "id", Store.str(item, "userId"));
        JsonObject row = new JsonObject();
        row.addProperty("id", type + Store.str(item, "id"));
        row.addProperty("networkId", Store.str(me, "networkId"));
        row.addProperty("userId", Store.str(me, "id"));
        row.addProperty("type", type);
        row.addProperty("refId", Store.str(status, "id"));
        row.addProperty("content", Store.str(item, "text"));
        row.addProperty("refUserId", Store.str(from, "id"));
        row.addProperty("refUserName", Store.str(from, "name"));
        row.addProperty("updateTime", date(Store.str(item, "createdAt")));
        row.addProperty("time", item.get("createdAt").getAsLong());
        JsonObject feed = new JsonObject();
        feed.addProperty("type", type);
        feed.addProperty("refId", Store.str(status, "id"));
        feed.addProperty("content", Store.str(item, "text"));
        feed.addProperty("repliederId", Store.str(from, "id"));
        feed.addProperty("repliederName", Store.str(from, "name"));
        feed.add("senderUser", user(from));
        row.add("latestFeed", feed);
        return row;
    }

    /** The post as the app's Status reads it. */
    JsonObject status(JsonObject s, JsonObject viewer) {
        String me = Store.str(viewer, "id");
        JsonObject json = new JsonObject();
        json.addProperty("id", Store.str(s, "id"));
        json.addProperty("text", Store.str(s, "text"));
        json.addProperty("source", "Android");
        json.addProperty("created_at", date(Store.str(s, "createdAt")));
        json.add("user", user(store.find("people", "id", Store.str(s, "userId"))));
        json.addProperty("favorited", has(s, "favoritedBy", me));
        json.addProperty("liked", has(s, "likedBy", me));
        json.addProperty("comments_count", comments(Store.str(s, "id")).size());
        json.addProperty("forwards_count", forwards(s));
        json.addProperty("like_count", array(s, "likedBy").size());
        json.addProperty("group_id", Store.str(s, "groupId"));
        if (s.has("voteId")) {
            JsonObject extra = new JsonObject();
            extra.addProperty("type", "vote");
            extra.addProperty("refId", Store.str(s, "voteId"));
            json.add("msgExtra", extra);
        }
        JsonObject task = store.find("tasks", "id", Store.str(s, "taskId"));
        if (task != null) {
            json.add("msgExtra", taskExtra(task));
        }
        if (s.has("lat")) {
            json.add("latitude", s.get("lat"));
            json.add("longitude", s.get("long"));
            json.addProperty("featureName", Store.str(s, "address"));
        }
        files(json, s);
        JsonObject original = store.find("statuses", "id", Store.str(s, "retweetId"));
        if (original != null) {
            json.add("retweeted_status", status(original, viewer));
        }
        return json;
    }

    /** A post's or comment's files (its fileIds) as Status and Comment read them: its pictures and attachment. */
    private void files(JsonObject json, JsonObject s) {
        JsonArray pictures = new JsonArray();
        JsonArray attachment = new JsonArray();
        for (JsonElement id : array(s, "fileIds")) {
            JsonObject file = store.find("files", "id", id.getAsString());
            if (file == null) {
                continue;
            }
            if (Store.str(file, "contentType").startsWith("image/")) {
                String url = "http://" + ServerMain.HOST + ":" + ServerMain.PORT + "/microblog/filesvr/"
                        + Store.str(file, "id");
                JsonObject p = new JsonObject();
                p.addProperty("fileId", Store.str(file, "id"));
                p.addProperty("fileName", Store.str(file, "fileName"));
                p.addProperty("contentType", Store.str(file, "contentType"));
                p.addProperty("thumbnail_pic", url + "?thumbnail");
                p.addProperty("bmiddle_pic", url + "?big");
                p.addProperty("original_pic", url);
                p.add("size_pic", file.get("length"));
                pictures.add(p);
            } else {
                attachment.add(fileJson(file));
            }
        }
        json.add("pictures", pictures);
        json.add("attachment", attachment);
    }

    /** A file as FileAttachment reads it; its url is the download path under /snsapi/TOKEN. */
    static JsonObject fileJson(JsonObject file) {
        JsonObject a = new JsonObject();
        a.addProperty("fileId", Store.str(file, "id"));
        a.addProperty("fileName", Store.str(file, "fileName"));
        a.addProperty("contentType", Store.str(file, "contentType"));
        a.addProperty("url", "/file/download/" + Store.str(file, "id"));
        a.add("fileSize", file.get("length"));
        a.add("uploadTime", file.get("uploadTime"));
        return a;
    }

    private JsonObject commentJson(JsonObject c) {
        JsonObject json = new JsonObject();
        json.addProperty("id", Store.str(c, "id"));
        json.addProperty("text", Store.str(c, "text"));
        json.addProperty("source", "Android");
        json.addProperty("created_at", date(Store.str(c, "createdAt")));
        json.addProperty("in_reply_to_status_id", Store.str(c, "statusId"));
        json.add("user", user(store.find("people", "id", Store.str(c, "userId"))));
        files(json, c);
        JsonObject s = store.find("statuses", "id", Store.str(c, "statusId"));
        if (s != null) {
            json.addProperty("in_reply_to_status_text", Store.str(s, "text"));
        }
        return json;
    }

    /** A person as the app's UserInfo reads it. */
    static JsonObject user(JsonObject person) {
        JsonObject json = new JsonObject();
        json.addProperty("id", Store.str(person, "id"));
        json.addProperty("name", Store.str(person, "name"));
        json.addProperty("screen_name", Store.str(person, "name"));
        json.addProperty("email", Store.str(person, "email"));
        json.addProperty("job_title", Store.str(person, "jobTitle"));
        json.addProperty("profile_image_url", "");
        return json;
    }

    private List<JsonObject> comments(String statusId) {
        return store.where("comments", c -> Store.str(c, "statusId").equals(statusId));
    }

    private int forwards(JsonObject s) {
        return store.where("statuses", r -> !r.has("deleted") && Store.str(r, "retweetId").equals(Store.str(s, "id")))
                .size();
    }

    static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    static boolean has(JsonObject o, String key, String value) {
        for (JsonElement e : array(o, key)) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The API's date form, "EEE MMM dd HH:mm:ss z yyyy". */
    static String date(String millis) {
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        return format.format(new Date(millis.isEmpty() ? System.currentTimeMillis() : Long.parseLong(millis)));
    }
}
