package melvenix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Part of the server replacement (see ServerMain): the check-in area. Signs (a fix inside a
 * check-in point's radius signs at that point, anywhere else the sign waits for the place the user
 * picks), the day's list, photos and feedback, check-in points with their times and Wi-Fi,
 * check-in groups, reminders, the share range of signs and the company's switches and rule. It
 * keeps them in the store's "signs", "checkinPoints", "checkinGroups", "feedbacks", "reminds",
 * "remindSettings", "shareRanges", "adminNotices", "deviceBindings" and on the company.
 * Replies are the microblog API's {"success","errorCode","errorMessage","data"}.
 */
public final class CheckinArea implements ServerMain.Area {

    /** The light app that the check-in screen's "Check record" opens (MobileCheckInActivity.RECORD_APP_ID). */
    static final String RECORDS_APP_ID = "10613";

    private Store store;

    @Override
    public void register(ServerMain server) {
        store = server.store;
        server.on("/attendance/sign.json", this::sign);
        server.on("/attendance/update_sign.json", this::updateSign);
        server.on("/attendance/list_sign.json", this::listSigns);
        server.on("/attendance/del_sign.json", this::deleteSign);
        server.on("/attendance/updateClockIn.json", this::shareSign);
        server.on("/attendance/getAttendAdminRole.json", call -> signedIn(call, user -> {
            JsonObject data = new JsonObject();
            data.addProperty("isCanSetAttPoint", user.has("admin") && user.get("admin").getAsBoolean());
            return ok(data);
        }));
        server.on("/attendance/attendance-set-info.json", call -> signedIn(call, user -> {
            JsonObject reply = ok(null);
            reply.addProperty("attendanceLabel", pointAt(user, Double.parseDouble(call.param("latitude", "0")),
                    Double.parseDouble(call.param("longitude", "0"))) == null ? 1 : 0);
            return reply;
        }));
        server.on("/attendance/attendance-feedback-form.json", this::feedback);
        server.on("/docrest/doc/file/uploadfile", this::upload);
        server.on("/attendance/saveOrUpdateAttendSet.json", this::savePoint);
        server.on("/attendance/listAttendanceSets.json", call -> signedIn(call, user -> {
            JsonArray points = new JsonArray();
            for (JsonObject point : store.where("checkinPoints", p -> Store.str(p, "networkId").equals(Store.str(user, "networkId")))) {
                points.add(pointJson(point));
            }
            return ok(points);
        }));
        server.on("/attendance/findAttendSet4Edit.json", call -> withPoint(call, call.param("attendSetId"),
                (user, point) -> ok(pointJson(point))));
        server.on("/attendance/delAttendanceSet.json", call -> withPoint(call, call.param("attendSetID"), (user, point) -> {
            store.remove("checkinPoints", point);
            return ok(pointJson(point));
        }));
        server.on("/attendance/relationWifiWithAttendSet.json", call -> withPoint(call, call.param("attendSetId"), (user, point) -> {
            JsonObject wifi = new JsonObject();
            wifi.addProperty("ssid", call.param("ssid", ""));
            wifi.addProperty("bssid", call.param("bssid", ""));
            wifi.addProperty("lastUsedDate", String.valueOf(System.currentTimeMillis()));
            wifi.addProperty("type", 0);
            synchronized (store) {
                if (!point.has("wifis")) {
                    point.add("wifis", new JsonArray());
                }
                point.getAsJsonArray("wifis").add(wifi);
            }
            return ok(pointJson(point));
        }));
        server.on("/attendance/isWiFiClockInAvaliable.json", call -> signedIn(call, user -> {
            // 0: the company has no check-in point, 1: none of its points has a Wi-Fi, 2: Wi-Fi sign is possible
            int type = 0;
            for (JsonObject point : store.where("checkinPoints", p -> Store.str(p, "networkId").equals(Store.str(user, "networkId")))) {
                type = Math.max(type, point.has("wifis") && point.getAsJsonArray("wifis").size() > 0 ? 2 : 1);
            }
            JsonObject data = new JsonObject();
            data.addProperty("type", type);
            return ok(data);
        }));
        server.on("/attendance/attendance-feedback-setting.json", call -> signedIn(call, user -> {
            // the company's switches: a form field sets one (admins only), a call without one reads them
            JsonObject network = store.find("networks", "id", Store.str(user, "networkId"));
            for (String key : new String[] {"isExceptionFeedbackOn", "isOutWorkFeedbackOn"}) {
                if (call.param(key) != null) {
                    if (!isAdmin(user)) {
                        return fail(403, "only an admin sets the check-in switches");
                    }
                    synchronized (store) {
                        network.addProperty(key, Boolean.parseBoolean(call.param(key)));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("isExceptionFeedbackOn", "true".equals(Store.str(network, "isExceptionFeedbackOn")));
            data.addProperty("isOutWorkFeedbackOn", "true".equals(Store.str(network, "isOutWorkFeedbackOn")));
            return ok(data);
        }));
        server.on("/attendance/get/clockin_new_remind.json", call -> signedIn(call, user -> {
            JsonArray reminds = new JsonArray();
            for (JsonObject remind : store.where("reminds", r -> Store.str(r, "userId").equals(Store.str(user, "id")))) {
                JsonObject json = remind.deepCopy();
                json.remove("userId");
                reminds.add(json);
            }
            return ok(reminds);
        }));
        server.on("/attendance/set/clockin_new_remind.json", this::setRemind);
        server.on("/attendance/get/clockin_remind.json", call -> signedIn(call, user -> {
            JsonObject setting = store.find("remindSettings", "userId", Store.str(user, "id"));
            JsonObject data = setting == null ? new JsonObject() : setting.deepCopy();
            data.remove("userId");
            return ok(data);
        }));
        server.on("/attendance/set/clockin_remind.json", call -> signedIn(call, user -> {
            // the start and end of work reminders and their days; a day's isRemindInX reads back as remindInX
            JsonObject setting = new JsonObject();
            setting.addProperty("userId", Store.str(user, "id"));
            setting.addProperty("startIsRemind", Boolean.parseBoolean(call.param("startIsRemind")));
            setting.addProperty("endIsRemind", Boolean.parseBoolean(call.param("endIsRemind")));
            setting.addProperty("startWorkRemind", call.param("startWorkRemind", ""));
            setting.addProperty("endWorkRemind", call.param("endWorkRemind", ""));
            for (String day : new String[] {"Mon", "Tues", "Wednes", "Thrus", "Fri", "Satur", "Sun"}) {
                setting.addProperty("remindIn" + day, Boolean.parseBoolean(call.param("isRemindIn" + day)));
            }
            synchronized (store) {
                JsonObject old = store.find("remindSettings", "userId", Store.str(user, "id"));
                if (old != null) {
                    store.remove("remindSettings", old);
                }
                store.add("remindSettings", setting);
            }
            return ok(null);
        }));
        server.on("/attendance/list_group.json", call -> signedIn(call, user -> ok(shareRange(user, true))));
        server.on("/attendance/user_selected_groups.json", call -> signedIn(call, user -> ok(shareRange(user, false))));
        server.on("/attendance/update/user_group.json", call -> signedIn(call, user -> {
            JsonArray ids = new JsonArray();
            for (String id : call.param("groups", "").split(",")) {
                if (!id.isEmpty()) {
                    ids.add(id);
                }
            }
            synchronized (store) {
                shareRangeOf(user).add("groupIds", ids);
            }
            return ok(null);
        }));
        server.on("/attendance/delete/user_group.json", call -> signedIn(call, user -> {
            synchronized (store) {
                if (!shareRangeOf(user).getAsJsonArray("groupIds").remove(new JsonPrimitive(call.param("group", "")))) {
                    return fail(404, "no such group in the share range");
                }
            }
            return ok(null);
        }));
        server.on("/attendance/saveAttSet.json", this::saveAttSet);
        server.on("/attendance/attSetGroup.json", this::attSetGroup);
        server.on("/attendance/checkHasAttSetGroup.json", call -> signedIn(call, user -> {
            // the departments asked about that another group of the company holds already
            JsonArray taken = new JsonArray();
            for (String deptId : call.param("deptIds", "").split(",")) {
                for (JsonObject group : groupsOf(user)) {
                    if (!Store.str(group, "id").equals(call.param("attSetGroupId")) && idsOf(group, "depts").contains(deptId)) {
                        taken.add(deptId);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("deptIds", taken);
            return ok(data);
        }));
        server.on("/attendance/attendanceSetAdvanced.json", call -> signedIn(call, user -> {
            // the company's rule: a jsonParam saves it (admins only), a call without one reads it
            JsonObject network = store.find("networks", "id", Store.str(user, "networkId"));
            if (call.param("jsonParam") != null) {
                if (!isAdmin(user)) {
                    return fail(403, "only an admin sets the check-in rule");
                }
                JsonObject rule = JsonParser.parseString(call.param("jsonParam")).getAsJsonObject();
                rule.addProperty("id", Store.str(network, "id"));
                synchronized (store) {
                    network.add("attendanceRule", rule);
                }
            }
            return ok(network.has("attendanceRule") ? network.get("attendanceRule") : new JsonObject());
        }));
        server.on("/attendance/notifyAdminAsNoAttendSet.json", call -> signedIn(call, user -> {
            // a request to the company's admins to set check-in up, kept for each of them
            for (JsonObject admin : store.where("people", p -> isAdmin(p)
                    && Store.str(p, "networkId").equals(Store.str(user, "networkId")))) {
                JsonObject notice = new JsonObject();
                notice.addProperty("adminId", Store.str(admin, "id"));
                notice.addProperty("fromUserId", Store.str(user, "id"));
                notice.addProperty("address", call.param("address", ""));
                notice.addProperty("positionName", call.param("positionName", ""));
                notice.addProperty("time", System.currentTimeMillis());
                store.add("adminNotices", notice);
            }
            return ok(null);
        }));
        server.on("/attendance/mobile/bindingDevice.json", call -> signedIn(call, user -> {
            // the account is bound to the device that asks first (its User-Agent); another device is refused
            synchronized (store) {
                JsonObject binding = store.find("deviceBindings", "userId", Store.str(user, "id"));
                if (binding == null) {
                    binding = new JsonObject();
                    binding.addProperty("userId", Store.str(user, "id"));
                    binding.addProperty("device", call.header("User-Agent"));
                    store.add("deviceBindings", binding);
                }
                return ok(new JsonPrimitive(Store.str(binding, "device").equals(String.valueOf(call.header("User-Agent")))));
            }
        }));
        server.on("/attendance/correctPosition.json", call -> signedIn(call, user -> {
            // the new fix ("gd": latitude|longitude|address) or the Wi-Fi at a check-in point corrects the sign to it
            String[] fix = call.param("gd", "").split("\\|");
            JsonObject point = fix.length < 2 ? null : pointAt(user, Double.parseDouble(fix[0]), Double.parseDouble(fix[1]));
            point = point == null ? pointOfWifi(user, call.param("bssid", "")) : point;
            JsonObject data = new JsonObject();
            data.addProperty("correct", point != null);
            if (point != null) {
                data.addProperty("outwork", 1);
                data.add("lat", point.get("latitude"));
                data.add("lng", point.get("longitude"));
            }
            return ok(data);
        }));
        server.on("/attendance/notifyNetworkAfterAddAttendSet.json", call -> signedIn(call, user -> ok(null)));
        server.on("/attendance/notifyNetworkAfterRelation.json", call -> signedIn(call, user -> ok(null)));
        // the web pages of check-in, which the app opens in its web screen
        server.on("/attendancelight/signin-ldy/index.html", call -> page(call, call.param("msg", "Check-in guide"),
                "<p>Open Check-in and touch the check-in button: a fix within a check-in point's radius signs you in at"
                + " that point.</p><p>Anywhere else the sign is outside: pick the place where you are and add a remark."
                + "</p><p>Without a fix, sign with a photo.</p><p>A Wi-Fi tied to a check-in point signs you in there,"
                + " by itself too when the Wi-Fi auto sign is on.</p>"));
        server.on("/attendancelight/guidance/schedule-guidance.html", call -> page(call, "Shifts guide",
                "<p>A check-in group holds departments and people and the check-in points, with their start and end of"
                + " work, at which they sign.</p><p>Add one under the check-in settings' groups: name it, pick its"
                + " departments and people and add its points. A department or person is in one group: saving a group"
                + " takes them out of any other.</p><p>A sign after a point's start of work is late, one before its end"
                + " early; the company's rule gives the minutes that do not count.</p>"));
        server.on("/attendancelight/guidance/statisticsl-permissions.html", call -> page(call,
                "Stand-in page: statistics permissions", "<p>The company server's page on who may see the check-in"
                + " statistics is not part of this server replacement.</p>"));
        server.on("/attendancelight/guidance/customized-attendance.html", call -> page(call,
                "Stand-in page: attendance dates", "<p>The company server's page on customized attendance dates is not"
                + " part of this server replacement.</p>"));
        server.on("/workreport/create/report/clockIn", call -> page(call, "Stand-in page: visit report",
                "<p>The company server's visit report form (" + html(call.param("type", ""))
                + ") for sign " + html(call.param("clockInId", "")) + " is not part of this server replacement.</p>"));
        server.on("/attendancelight/attendanceshare.json", call -> {
            // a shared sign's card link: the sign's person, place and time, for whoever has the link
            JsonObject sign = store.find("signs", "id", call.param("clockid"));
            if (sign == null) {
                call.status = 404;
                return page(call, "No such sign", "");
            }
            LocalDateTime time = LocalDateTime.ofInstant(Instant.ofEpochMilli(sign.get("datetime").getAsLong()),
                    ZoneId.systemDefault()).truncatedTo(ChronoUnit.MINUTES);
            return page(call, Store.str(store.find("people", "id", Store.str(sign, "userId")), "name") + "'s check-in",
                    "<p>" + html(Store.str(sign, "featurename")) + "</p><p>" + html(Store.str(sign, "featurenamedetail"))
                    + "</p><p>" + time.toLocalDate() + " " + time.toLocalTime() + "</p>");
        });
    }

    /** A plain HTML page of the title and body. */
    private static String page(Call call, String title, String body) {
        call.contentType = "text/html; charset=utf-8";
        return "<html><head><title>" + html(title) + "</title></head><body><h1>" + html(title) + "</h1>" + body
                + "</body></html>";
    }

    /** The groups the person's signs are shared to ("-1" the whole company), kept in "shareRanges". */
    private JsonObject shareRangeOf(JsonObject user) {
        JsonObject range = store.find("shareRanges", "userId", Store.str(user, "id"));
        if (range == null) {
            range = new JsonObject();
            range.addProperty("userId", Store.str(user, "id"));
            range.add("groupIds", new JsonArray());
            store.add("shareRanges", range);
        }
        return range;
    }

    /** The chosen groups, with the person's other groups as unGroups where asked. */
    private JsonObject shareRange(JsonObject user, boolean withOthers) {
        JsonArray chosen = shareRangeOf(user).getAsJsonArray("groupIds");
        JsonArray groups = new JsonArray();
        JsonArray unGroups = new JsonArray();
        if (chosen.contains(new JsonPrimitive("-1"))) {
            JsonObject all = new JsonObject();
            all.addProperty("id", "-1");
            all.addProperty("name", "Company hall");
            groups.add(all);
        }
        for (JsonObject group : store.where("groups", g -> g.has("members") && g.getAsJsonArray("members").contains(new JsonPrimitive(Store.str(user, "id"))))) {
            JsonObject json = new JsonObject();
            json.addProperty("id", Store.str(group, "id"));
            json.addProperty("name", Store.str(group, "name"));
            json.addProperty("memberCount", group.getAsJsonArray("members").size());
            (chosen.contains(new JsonPrimitive(Store.str(group, "id"))) ? groups : unGroups).add(json);
        }
        JsonObject data = new JsonObject();
        data.add("groups", groups);
        if (withOthers) {
            data.add("unGroups", unGroups);
        }
        return data;
    }

    static boolean isAdmin(JsonObject user) {
        return user.has("admin") && user.get("admin").getAsBoolean();
    }

    private List<JsonObject> groupsOf(JsonObject user) {
        return store.where("checkinGroups", g -> Store.str(g, "networkId").equals(Store.str(user, "networkId")));
    }

    /** The ids of a group's "depts" or "users". */
    private static List<String> idsOf(JsonObject group, String key) {
        return idsOf(group, key, "id");
    }

    /** The values of the field in each entry of a group's list (e.g. the points' "attendanceSetId" in "attendanceSets"). */
    private static List<String> idsOf(JsonObject group, String key, String field) {
        List<String> ids = new ArrayList<String>();
        JsonArray list = group.has(key) && group.get(key).isJsonArray() ? group.getAsJsonArray(key) : new JsonArray();
        for (JsonElement e : list) {
            ids.add(Store.str(e.getAsJsonObject(), field));
        }
        return ids;
    }

    /**
     * Removes the check-in points that a changed or deleted group held, and those that the person
     * saved in a group's editor, that no group of the company holds now (each save of a point in
     * the editor makes a new one, so a point changed twice leaves one in between), so no sign is
     * made at them any more.
     */
    private void dropUnheld(JsonObject user, List<String> held) {
        for (JsonObject point : store.where("checkinPoints", p -> Store.str(p, "savedBy").equals(Store.str(user, "id")))) {
            held.add(Store.str(point, "id"));
        }
        for (JsonObject group : groupsOf(user)) {
            held.removeAll(idsOf(group, "attendanceSets", "attendanceSetId"));
        }
        for (String id : held) {
            JsonObject point = store.find("checkinPoints", "id", id);
            if (point != null) {
                store.remove("checkinPoints", point);
            }
        }
    }

    /**
     * A check-in point of a group: "positions" is name|address|alias|longitude|latitude|distance,
     * "attendanceTimes" the four times; the new point's id comes back as attendanceSetId.
     */
    private Object saveAttSet(Call call) throws Exception {
        return signedIn(call, user -> {
            if (!isAdmin(user)) {
                return fail(403, "only an admin sets check-in points");
            }
            String[] position = call.param("positions", "").split("\\|", -1);
            String[] times = call.param("attendanceTimes", "").split("\\|", -1);
            if (position.length < 6 || times.length < 4) {
                return fail(400, "positions and attendanceTimes are required");
            }
            JsonObject point = new JsonObject();
            point.addProperty("id", store.newId());
            point.addProperty("networkId", Store.str(user, "networkId"));
            point.addProperty("savedBy", Store.str(user, "id"));
            point.addProperty("name", position[0]);
            point.addProperty("address", position[1]);
            point.addProperty("alias", position[2]);
            point.addProperty("longitude", Double.parseDouble(position[3]));
            point.addProperty("latitude", Double.parseDouble(position[4]));
            point.addProperty("radius", Integer.parseInt(position[5]));
            point.addProperty("startTime", times[0]);
            point.addProperty("amEndTime", times[1]);
            point.addProperty("pmStartTime", times[2]);
            point.addProperty("endTime", times[3]);
            point.addProperty("clockInSectionTimes", call.intParam("clockInSectionTimes", 2));
            store.add("checkinPoints", point);
            JsonObject data = new JsonObject();
            data.addProperty("attendanceSetId", Store.str(point, "id"));
            return ok(data);
        });
    }

    /**
     * The company's check-in groups: operateType 3 lists them (start, limit), 0 adds the group of
     * jsonParam, 1 changes it, 2 deletes it. A department or person that a saved group holds leaves
     * every other group of the company.
     */
    private Object attSetGroup(Call call) throws Exception {
        return signedIn(call, user -> {
            int operateType = call.intParam("operateType", 3);
            if (operateType == 3) {
                List<JsonObject> groups = groupsOf(user);
                int start = Math.min(call.intParam("start", 0), groups.size());
                JsonArray page = new JsonArray();
                groups.subList(start, Math.min(groups.size(), start + call.intParam("limit", 10))).forEach(page::add);
                return ok(page);
            }
            if (!isAdmin(user)) {
                return fail(403, "only an admin sets check-in groups");
            }
            JsonObject sent = JsonParser.parseString(call.param("jsonParam", "{}")).getAsJsonObject();
            JsonObject group = store.find("checkinGroups", "id", Store.str(sent, "id"));
            if (operateType != 0 && (group == null || !Store.str(group, "networkId").equals(Store.str(user, "networkId")))) {
                return fail(404, "no such check-in group");
            }
            List<String> held = group == null ? new ArrayList<String>() : idsOf(group, "attendanceSets", "attendanceSetId");
            if (operateType == 2) {
                store.remove("checkinGroups", group);
                dropUnheld(user, held);
                return ok(group);
            }
            sent.addProperty("id", operateType == 0 ? store.newId() : Store.str(group, "id"));
            sent.addProperty("networkId", Store.str(user, "networkId"));
            synchronized (store) {
                for (JsonObject other : groupsOf(user)) {
                    for (String key : new String[] {"depts", "users"}) {
                        List<String> taken = idsOf(sent, key);
                        if (other != group && other.has(key) && other.get(key).isJsonArray()) {
                            for (Iterator<JsonElement> it = other.getAsJsonArray(key).iterator(); it.hasNext(); ) {
                                if (taken.contains(Store.str(it.next().getAsJsonObject(), "id"))) {
                                    it.remove();
                                }
                            }
                        }
                    }
                }
                if (group == null) {
                    group = store.add("checkinGroups", new JsonObject());
                }
                for (String key : new ArrayList<String>(group.keySet())) {
                    group.remove(key);
                }
                for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
                    group.add(e.getKey(), e.getValue());
                }
            }
            dropUnheld(user, held);
            return ok(group);
        });
    }

    /** Adds (operateType 0, answering the new id), changes (1) or deletes (2) one of the person's reminders. */
    private Object setRemind(Call call) throws Exception {
        return signedIn(call, user -> {
            int operateType = call.intParam("operateType", 0);
            JsonObject remind = store.find("reminds", "id", call.param("id"));
            if (operateType == 0) {
                remind = new JsonObject();
                remind.addProperty("id", store.newId());
                remind.addProperty("userId", Store.str(user, "id"));
                store.add("reminds", remind);
            } else if (remind == null || !Store.str(remind, "userId").equals(Store.str(user, "id"))) {
                return fail(404, "no such reminder");
            } else if (operateType == 2) {
                store.remove("reminds", remind);
                return ok(new JsonPrimitive(Store.str(remind, "id")));
            }
            synchronized (store) {
                remind.addProperty("remindTime", call.param("remindTime", ""));
                remind.addProperty("isRemind", Boolean.parseBoolean(call.param("isRemind")));
                remind.addProperty("remindWeekDate", call.intParam("remindWeekDate", 0));
            }
            return ok(new JsonPrimitive(Store.str(remind, "id")));
        });
    }

    interface PointHandler {
        Object handle(JsonObject user, JsonObject point) throws Exception;
    }

    /** Runs the handler on a check-in point of the person's company; only an admin may change one. */
    private Object withPoint(Call call, String id, PointHandler handler) throws Exception {
        return signedIn(call, user -> {
            JsonObject point = store.find("checkinPoints", "id", id);
            if (point == null || !Store.str(point, "networkId").equals(Store.str(user, "networkId"))) {
                return fail(404, "no such check-in point");
            }
            return handler.handle(user, point);
        });
    }

    /**
     * Adds a check-in point or changes the one named by attendSetID: "positions" is
     * address|name|longitude|latitude|distance, "attendanceTimes" the four times and the count.
     */
    private Object savePoint(Call call) throws Exception {
        return signedIn(call, user -> {
            if (!(user.has("admin") && user.get("admin").getAsBoolean())) {
                return fail(403, "only an admin sets check-in points");
            }
            String[] position = call.param("positions", "").split("\\|");
            String[] times = call.param("attendanceTimes", "").split("\\|");
            if (position.length < 5 || times.length < 5) {
                return fail(400, "positions and attendanceTimes are required");
            }
            JsonObject point = store.find("checkinPoints", "id", call.param("attendSetID"));
            if (point == null) {
                point = new JsonObject();
                point.addProperty("id", store.newId());
                point.addProperty("networkId", Store.str(user, "networkId"));
                store.add("checkinPoints", point);
            }
            synchronized (store) {
                point.addProperty("address", position[0]);
                point.addProperty("name", position[1]);
                point.addProperty("longitude", Double.parseDouble(position[2]));
                point.addProperty("latitude", Double.parseDouble(position[3]));
                point.addProperty("radius", Integer.parseInt(position[4]));
                point.addProperty("startTime", times[0]);
                point.addProperty("amEndTime", times[1]);
                point.addProperty("pmStartTime", times[2]);
                point.addProperty("endTime", times[3]);
                point.addProperty("clockInSectionTimes", Integer.parseInt(times[4]));
                point.addProperty("alias", call.param("alias", ""));
                if (!call.param("wifis", "").isEmpty()) {
                    point.add("wifis", JsonParser.parseString(call.param("wifis")));
                }
            }
            JsonObject data = pointJson(point);
            data.addProperty("attendSetID", Store.str(point, "id"));
            return ok(data);
        });
    }

    /** A check-in point as SignLocationConfig reads it. */
    private static JsonObject pointJson(JsonObject point) {
        JsonObject json = new JsonObject();
        json.addProperty("id", Store.str(point, "id"));
        json.addProperty("positionName", Store.str(point, "name"));
        json.addProperty("alias", Store.str(point, "alias"));
        json.addProperty("address", Store.str(point, "address"));
        json.addProperty("lat", point.get("latitude").getAsDouble());
        json.addProperty("lng", point.get("longitude").getAsDouble());
        json.addProperty("offset", point.get("radius").getAsInt());
        json.addProperty("startWorkBegin", Store.str(point, "startTime"));
        json.addProperty("startWorkEnd", Store.str(point, "amEndTime"));
        json.addProperty("endWorkBegin", Store.str(point, "pmStartTime"));
        json.addProperty("endWorkEnd", Store.str(point, "endTime"));
        json.addProperty("clockInSectionTimes", point.has("clockInSectionTimes") ? point.get("clockInSectionTimes").getAsInt() : 2);
        json.add("wifis", point.has("wifis") ? point.get("wifis") : new JsonArray());
        return json;
    }

    interface UserHandler {
        Object handle(JsonObject user) throws Exception;
    }

    /** Runs the handler for the signed-in person; an unknown token gets the 401 error form. */
    static Object signedIn(Call call, UserHandler handler) throws Exception {
        JsonObject user = call.user();
        return user == null ? fail(401, "not signed in") : handler.handle(user);
    }

    static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("errorCode", 0);
        reply.addProperty("errorMessage", "");
        reply.add("data", data == null ? JsonNull.INSTANCE : data);
        return reply;
    }

    static JsonObject fail(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("errorCode", code);
        reply.addProperty("errorMessage", message);
        reply.add("data", JsonNull.INSTANCE);
        return reply;
    }

    /**
     * A new sign at the fix: status 1 at the nearest point whose radius holds it (or the point its
     * Wi-Fi is tied to), else 2 (outside); a Wi-Fi sign (one that sends its ssid) is not kept there.
     */
    private Object sign(Call call) throws Exception {
        return signedIn(call, user -> {
            JsonObject sign = new JsonObject();
            sign.addProperty("id", store.newId());
            sign.addProperty("userId", Store.str(user, "id"));
            sign.addProperty("networkId", Store.str(user, "networkId"));
            sign.addProperty("datetime", System.currentTimeMillis());
            write(sign, call);
            JsonObject point = pointAt(user, sign.get("latitude").getAsDouble(), sign.get("longitude").getAsDouble());
            if (point == null && !call.param("ssid", "").isEmpty()) {
                point = pointOfWifi(user, call.param("bssid", ""));
            }
            if (point != null) {
                markException(user, sign, point);
                sign.addProperty("status", 1);
                sign.addProperty("featurename", Store.str(point, "name"));
                sign.addProperty("featurenamedetail", Store.str(point, "address"));
                sign.addProperty("attendSetId", Store.str(point, "id"));
            } else if (call.param("ssid") != null) {
                // a Wi-Fi sign is kept at a point only: 3 the auto sign's Wi-Fi is tied to none (the
                // app signs again with its fix), 2 that fix is at none either
                sign.addProperty("status", "auto".equals(call.param("clockInType")) ? 3 : 2);
                return ok(sign);
            } else {
                sign.addProperty("status", "photo".equals(call.param("clockInType")) ? 1 : 2);
            }
            store.add("signs", sign);
            return ok(sign);
        });
    }

    /**
     * The person's first sign of the day at a point is the start sign, late by the minutes past the
     * point's start time; a later one leaves early by the minutes before its end time; the
     * company's rule lets lateTime and earlyLeaveTime minutes pass. Whether the person may explain
     * it is the company's exception feedback switch (hasLeader 0 may, 1 may not).
     */
    private void markException(JsonObject user, JsonObject sign, JsonObject point) {
        LocalDateTime time = LocalDateTime.ofInstant(Instant.ofEpochMilli(sign.get("datetime").getAsLong()), ZoneId.systemDefault());
        long dayStart = time.toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        boolean first = store.where("signs", s -> Store.str(s, "userId").equals(Store.str(user, "id"))
                && "1".equals(Store.str(s, "status")) && s.get("datetime").getAsLong() >= dayStart).isEmpty();
        String workTime = Store.str(point, first ? "startTime" : "endTime");
        if (workTime.isEmpty()) {
            return;
        }
        int minutes = (int) Duration.between(LocalTime.parse(workTime), time.toLocalTime()).toMinutes();
        JsonObject network = store.find("networks", "id", Store.str(user, "networkId"));
        JsonObject rule = network.has("attendanceRule") ? network.getAsJsonObject("attendanceRule") : new JsonObject();
        String grace = Store.str(rule, first ? "lateTime" : "earlyLeaveTime");
        if ((first ? minutes : -minutes) > (grace.isEmpty() ? 0 : Integer.parseInt(grace))) {
            sign.addProperty("exceptionType", first ? "LATE" : "EARLY");
            sign.addProperty("exceptionMinitues", Math.abs(minutes));
            sign.addProperty("workTime", workTime);
            sign.addProperty("hasLeader", "true".equals(Store.str(network, "isExceptionFeedbackOn")) ? 0 : 1);
        }
    }

    /** Fills a sign from the request: coordinates, the place the user named, remark, photos, type. */
    private static void write(JsonObject sign, Call call) {
        sign.addProperty("latitude", Double.parseDouble(call.param("latitude", "0")));
        sign.addProperty("longitude", Double.parseDouble(call.param("longitude", "0")));
        // the day's list reads a photo sign's type as "P"
        sign.addProperty("clockInType", "photo".equals(call.param("clockInType")) ? "P" : call.param("clockInType", "manual"));
        if (!call.param("clockInTime", "").isEmpty()) {
            sign.addProperty("datetime", Long.parseLong(call.param("clockInTime")));
        }
        for (String[] key : new String[][] {{"featurename", "featurename"}, {"featurenamedetail", "featurenamedetail"},
                {"remark", "extraRemark"}, {"photoId", "photoIds"}, {"ssid", "ssid"}, {"bssid", "bssid"},
                {"inCompany", "inCompany"}, {"managerOId", "managerOId"}}) {
            String value = call.param(key[0], "");
            if (!value.isEmpty() && !"null".equals(value)) {
                sign.addProperty(key[1], value);
            }
        }
    }

    /**
     * Completes a sign with the place, remark and photos the user gave; an unknown id (a sign kept
     * offline and sent later) makes a new one, placed as sign places a live one, at its own time.
     */
    private Object updateSign(Call call) throws Exception {
        return signedIn(call, user -> {
            JsonObject sign = store.find("signs", "id", call.param("id"));
            if (sign == null || !Store.str(sign, "userId").equals(Store.str(user, "id"))) {
                return sign(call);
            }
            synchronized (store) {
                write(sign, call);
            }
            return ok(sign);
        });
    }

    /** The person's signs of the day, newest first, with the time of the answer. */
    private Object listSigns(Call call) throws Exception {
        return signedIn(call, user -> {
            long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            JsonArray signs = new JsonArray();
            List<JsonObject> mine = store.where("signs", s -> Store.str(s, "userId").equals(Store.str(user, "id"))
                    && s.get("datetime").getAsLong() >= dayStart);
            mine.sort((a, b) -> Long.compare(b.get("datetime").getAsLong(), a.get("datetime").getAsLong()));
            mine.forEach(signs::add);
            JsonObject data = new JsonObject();
            data.addProperty("time", System.currentTimeMillis());
            data.add("signs", signs);
            return ok(data);
        });
    }

    /**
     * The person's signs, newest first, as the check-in records app's table (LightAppArea's page):
     * day, time, place, inside (at a check-in point, status 1) or outside, or photo for a photo sign (which has no
     * place to judge; the day's list marks it so), remark.
     */
    static String records(Store store, JsonObject person) {
        List<JsonObject> mine = store.where("signs", s -> Store.str(s, "userId").equals(Store.str(person, "id")));
        mine.sort((a, b) -> Long.compare(b.get("datetime").getAsLong(), a.get("datetime").getAsLong()));
        StringBuilder table = new StringBuilder("<table><tr><th>Day</th><th>Time</th><th>Place</th>"
                + "<th>Inside/outside</th><th>Remark</th></tr>");
        for (JsonObject sign : mine) {
            LocalDateTime time = LocalDateTime.ofInstant(Instant.ofEpochMilli(sign.get("datetime").getAsLong()),
                    ZoneId.systemDefault());
            table.append("<tr><td>").append(time.toLocalDate()).append("</td><td>")
                    .append(time.toLocalTime().truncatedTo(ChronoUnit.MINUTES)).append("</td><td>")
                    .append(html(Store.str(sign, "featurename"))).append("</td><td>")
                    .append("P".equals(Store.str(sign, "clockInType")) ? "Photo"
                            : "1".equals(Store.str(sign, "status")) ? "Inside" : "Outside").append("</td><td>")
                    .append(html(Store.str(sign, "extraRemark"))).append("</td></tr>");
        }
        return table.append("</table>").toString();
    }

    /** The text as HTML shows it. */
    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }

    private Object deleteSign(Call call) throws Exception {
        return signedIn(call, user -> {
            JsonObject sign = store.find("signs", "id", call.param("id"));
            if (sign == null || !Store.str(sign, "userId").equals(Store.str(user, "id"))) {
                return fail(404, "no such sign");
            }
            store.remove("signs", sign);
            return ok(sign);
        });
    }

    /** The share text of one of the person's signs (the Wi-Fi auto sign's first), kept with it. */
    private Object shareSign(Call call) throws Exception {
        return signedIn(call, user -> {
            JsonObject sign = store.find("signs", "id", call.param("singinId"));
            if (sign == null || !Store.str(sign, "userId").equals(Store.str(user, "id"))) {
                return fail(404, "no such sign");
            }
            sign.addProperty("content", call.param("content", ""));
            sign.addProperty("mbShare", call.param("mbShare", ""));
            return ok(sign);
        });
    }

        /** A feedback on one of the person's signs, kept with it. */
    private Object feedback(Call call) throws Exception {
        return signedIn(call, user -> {
            JsonObject sign = store.find("signs", "id", call.param("signId"));
            if (sign == null || !Store.str(sign, "userId").equals(Store.str(user, "id"))) {
                return fail(404, "no such sign");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", store.newId());
            feedback.addProperty("signId", Store.str(sign, "id"));
            feedback.addProperty("userId", Store.str(user, "id"));
            feedback.addProperty("feedbackType", call.param("feedbackType", ""));
            feedback.addProperty("feedbackContent", call.param("feedbackContent", ""));
            feedback.addProperty("photoId", call.param("photoId", ""));
            store.add("feedbacks", feedback);
            return ok(feedback);
        });
    }

    /** Keeps each uploaded file (parts pic0.., file0..) and answers their ids. */
    private Object upload(Call call) {
        JsonArray files = new JsonArray();
        for (int i = 0; i < call.files.size(); i++) {
            Call.Upload upload = call.files.containsKey("pic" + i) ? call.files.get("pic" + i) : call.files.get("file" + i);
            JsonObject file = new JsonObject();
            file.addProperty("fileId", store.putBlob(upload.bytes));
            file.addProperty("fileName", upload.fileName);
            file.addProperty("length", upload.bytes.length);
            file.addProperty("uploadDate", String.valueOf(System.currentTimeMillis()));
            files.add(file);
        }
        return ok(files);
    }

    /** The nearest check-in point of the person's company whose radius holds the fix, or null. */
    private JsonObject pointAt(JsonObject user, double latitude, double longitude) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject point : store.where("checkinPoints", p -> Store.str(p, "networkId").equals(Store.str(user, "networkId")))) {
            double d = meters(latitude, longitude, point.get("latitude").getAsDouble(), point.get("longitude").getAsDouble());
            if (d <= point.get("radius").getAsDouble() && d < best) {
                nearest = point;
                best = d;
            }
        }
        return nearest;
    }

    /** The check-in point of the person's company tied to the Wi-Fi (a Wi-Fi of type 0, checked), or null. */
    private JsonObject pointOfWifi(JsonObject user, String bssid) {
        for (JsonObject point : store.where("checkinPoints", p -> Store.str(p, "networkId").equals(Store.str(user, "networkId")))) {
            JsonArray wifis = point.getAsJsonArray("wifis");
            for (int i = 0; wifis != null && i < wifis.size(); i++) {
                JsonObject wifi = wifis.get(i).getAsJsonObject();
                if (Store.str(wifi, "bssid").equalsIgnoreCase(bssid) && Store.str(wifi, "type").matches("0?")) {
                    return point;
                }
            }
        }
        return null;
    }

    /** Great-circle distance in meters. */
    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
