/*
 * Builds request objects for attendance check-in, attendance-set, reminder, device, feedback,
 * invitation-link and file-upload endpoints. Each static method creates a new JsonRequest,
 * FormPostRequest or PhotoSaveRequest, sets its endpoint path, copies its arguments into params
 * (often as decimal strings or pipe-joined compound values) and returns it for the caller to send.
 * The class keeps no state of its own. The upload builders and getShareLink read the network id,
 * user id, open token or user name from UserPrefs, ShellPreferences and AppSession at call time.
 * getAttendanceShareUrl returns a plain URL string instead of a request.
 */
package com.melvenix.android.attendance;

import android.text.TextUtils;

import com.zenleMex.checkin.attendance.DeviceInfo;
import com.zenleMex.checkin.attendance.SignRecord;
import com.google.gson.Gson;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.model.CheckinRecord;
import com.melvenix.android.model.PushSettings;
import com.melvenix.android.request.PhotoSaveRequest;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.UrlEncodeUtil;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.config.ServerConfig;
import com.dornemex.eas.eclite.ui.util.DateUtils2;
import com.dornemex.emp.shell.prefs.ShellPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class AttendanceApi {

    public static JsonRequest getSignList() {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/attendance/list_sign.json";
        return request;
    }

    public static JsonRequest getNetworkTreeList() {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/network/tree_list.json";
        return request;
    }

    public static JsonRequest getGroupList() {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/attendance/list_group.json";
        return request;
    }

    public static JsonRequest getUserSelectedGroups() {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/attendance/user_selected_groups.json";
        return request;
    }

    public static FormPostRequest removeDevice() {
        FormPostRequest request = new FormPostRequest(true);
        request.mInterfaceUrl = "/client/remove_device.json";
        request.params.put("product", "true");
        return request;
    }

    public static JsonRequest isWiFiClockInAvailable() {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/attendance/isWiFiClockInAvaliable.json";
        return request;
    }

    public static JsonRequest getClockInRemind() {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/attendance/get/clockin_remind.json";
        return request;
    }

    public static JsonRequest bindDevice() {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/attendance/mobile/bindingDevice.json";
        return request;
    }

    /**
     * Unlike the other sign builders, the endpoint path comes from the caller's url argument
     * rather than a fixed path. Numbers are written with String.valueOf, so a clockTime of 1500 is
     * sent as clockInTime=1500. Only id is optional; the other strings are put even when null.
     */
    public static PhotoSaveRequest buildSignRequest(double latitude, double longitude, double org_latitude, double org_longitude, String featureName, String ssid, String bssid, String clockInType, long clockTime, String url, String featureNameDetail, String id) {
        PhotoSaveRequest request = new PhotoSaveRequest(true);
        request.params.put("latitude", String.valueOf(latitude));
        request.params.put("longitude", String.valueOf(longitude));
        request.params.put("org_latitude", String.valueOf(org_latitude));
        request.params.put("org_longitude", String.valueOf(org_longitude));
        request.params.put("featurename", featureName);
        request.params.put("ssid", ssid);
        request.params.put("bssid", bssid);
        request.params.put("clockInType", clockInType);
        request.params.put("clockInTime", String.valueOf(clockTime));
        request.params.put("featurenamedetail", featureNameDetail);
        if (id != null) {
            request.params.put("id", id);
        }
        request.mInterfaceUrl = url;
        return request;
    }

    /**
     * Passes its six arguments, in the order received, into the first six parameters of
     * createInviteShortLink and null as the seventh, so this path never adds dynamic_param.
     */
    public static JsonRequest buildInviteLink(String clockIn, String name,
                                              String organiser, String source, String organiser_phone, String define) {
        return createInviteShortLink(clockIn, name, organiser, source, organiser_phone, define, null);
    }

    /**
     * Each of bd and gd packs latitude, longitude and address into one pipe-separated value; for
     * example 31.2, 121.4 and Gate give 31.2|121.4|Gate. String concatenation turns a null address
     * into the text null.
     */
    public static FormPostRequest correctPosition(double bLatitude, double bLongitdue, String bAddress, double gLatitude, double gLongitdue, String gAddress, String bssid) {
        FormPostRequest request = new FormPostRequest(true);
        request.params.put("bd", String.valueOf(bLatitude) + "|" + String.valueOf(bLongitdue) + "|" + bAddress);
        request.params.put("gd", String.valueOf(gLatitude) + "|" + String.valueOf(gLongitdue) + "|" + gAddress);
        request.params.put("bssid", bssid);
        request.mInterfaceUrl = "/attendance/correctPosition.json";
        return request;
    }

    /**
     * recentlyAddress is sent under the key address, and positionName under its own name.
     */
    public static FormPostRequest notifyAdminNoAttendSet(double latitude, double longitude, String recentlyAddress, String positionName) {
        FormPostRequest request = new FormPostRequest(true);
        request.mInterfaceUrl = "/attendance/notifyAdminAsNoAttendSet.json";
        request.params.put("latitude", String.valueOf(latitude));
        request.params.put("longitude", String.valueOf(longitude));
        request.params.put("positionName", positionName);
        request.params.put("address", recentlyAddress);
        return request;
    }

    /**
     * The same latitude and longitude fill both the plain and the org_ coordinate fields.
     * signInWithWifi and updateSign take those as separate arguments instead.
     */
    public static FormPostRequest signIn(double latitude, double longitude, String clockInType, boolean isExpand, DeviceInfo info) {
        FormPostRequest request = new FormPostRequest(true);
        request.params.put("latitude", String.valueOf(latitude));
        request.params.put("longitude", String.valueOf(longitude));
        request.params.put("org_latitude", String.valueOf(latitude));
        request.params.put("org_longitude", String.valueOf(longitude));
        request.params.put("clockInType", clockInType);
        request.params.put("isExpand", String.valueOf(isExpand));
        // The DeviceInfo is serialized to JSON with Gson and sent as a single deviceInfo field;
        // when info is null, that field is left out.
        if (info != null) {
            Gson gson = new Gson();
            String json = gson.toJson(info);
            request.params.put("deviceInfo", json);
        }
        request.mInterfaceUrl = "/attendance/sign.json";
        return request;
    }

    /**
     * Every value is read from settings, so a null settings throws NullPointerException before a
     * request is returned. Alert, sound, badge and product are converted with String.valueOf.
     */
    public static FormPostRequest storeDevice(PushSettings settings) {
        FormPostRequest request = new FormPostRequest(true);
        request.mInterfaceUrl = "/client/store_device.json";

        request.params.put("alert", String.valueOf(settings.getAlert()));
        request.params.put("sound", String.valueOf(settings.getSound()));
        request.params.put("badge", String.valueOf(settings.getBadge()));
        request.params.put("device_token", settings.getAppDeviceToken());
        request.params.put("app_version", settings.getAppVersion());
        request.params.put("app_buildno", settings.getAppBuildno());
        request.params.put("product", String.valueOf(settings.getProduct()));

        return request;
    }

    /**
     * clockId is sent as id to select the record to update, and message is sent as remark.
     */
    public static FormPostRequest updateSign(String clockId, double latitude, double longitude, double org_latitude, double org_longitude, String featureName, String message, String featureNameDetail, String clockInType) {
        FormPostRequest request = new FormPostRequest(true);
        request.params.put("id", clockId);

        request.params.put("latitude", String.valueOf(latitude));
        request.params.put("longitude", String.valueOf(longitude));
        request.params.put("org_latitude", String.valueOf(org_latitude));
        request.params.put("org_longitude", String.valueOf(org_longitude));
        request.params.put("featurename", featureName);
        request.params.put("featurenamedetail", featureNameDetail);
        request.params.put("remark", message);
        request.params.put("clockInType", clockInType);

        request.mInterfaceUrl = "/attendance/update_sign.json";
        return request;
    }

    public static FormPostRequest saveAttendSet(String attendSetID, String positionName, String address, double latitude, double longitude, int distance, String start_am, String end_am, String start_pm, String end_pm, int clockInCount, String wifis, String alias) {
        FormPostRequest request = new FormPostRequest(true);
        // attendSetID, wifis and alias are sent only when StringUtils2.isBlank reports them
        // non-blank, so an empty attendSetID leaves the id out of the save request.
        if (!StringUtils2.isBlank(attendSetID)) {
            request.params.put("attendSetID", attendSetID);
        }
        if (!StringUtils2.isBlank(wifis)) {
            request.params.put("wifis", wifis);
        }

        if (!StringUtils2.isBlank(alias)) {
            request.params.put("alias", alias);
        }
        // In positions, longitude comes before latitude: address A, name B, longitude 120.5,
        // latitude 30.2 and distance 300 give A|B|120.5|30.2|300. attendanceTimes joins the four
        // times and clockInCount the same way, for example 09:00|12:00|13:00|18:00|2.
        request.params.put("positions", address + "|" + positionName + "|" + longitude + "|" + latitude + "|" + distance);
        request.params.put("attendanceTimes", start_am + "|" + end_am + "|" + start_pm + "|" + end_pm + "|" + clockInCount);
        request.mInterfaceUrl = "/attendance/saveOrUpdateAttendSet.json";
        return request;
    }

    /**
     * checks and params are parallel arrays: each checks[i] is sent as true or false under the key
     * params[i]. params must be at least as long as checks, or the loop throws
     * ArrayIndexOutOfBoundsException, and a null checks throws NullPointerException.
     */
    public static FormPostRequest setClockInRemind(boolean startIsRemind,
                                                   boolean endIsRemind, String startTime, String endTime,
                                                   boolean[] checks, String[] params) {
        FormPostRequest request = new FormPostRequest(true);
        if (startIsRemind) {
            request.params.put("startIsRemind", "true");
        } else {
            request.params.put("startIsRemind", "false");
        }
        if (endIsRemind) {
            request.params.put("endIsRemind", "true");
        } else {
            request.params.put("endIsRemind", "false");
        }

        for (int i = 0; i < checks.length; i++) {
            if (checks[i]) {
                request.params.put(params[i], "true");
            } else {
                request.params.put(params[i], "false");
            }
        }

        request.params.put("startWorkRemind", startTime);
        request.params.put("endWorkRemind", endTime);

        request.mInterfaceUrl = "/attendance/set/clockin_remind.json";
        return request;
    }

    public static FormPostRequest notifyNetworkAfterAddAttendSet(String positionName, String address) {
        FormPostRequest request = new FormPostRequest(true);
        request.params.put("positionName", positionName);
        request.params.put("address", address);
        request.mInterfaceUrl = "/attendance/notifyNetworkAfterAddAttendSet.json";
        return request;
    }

    public static FormPostRequest notifyNetworkAfterRelation(String ssid, String positionName) {
        FormPostRequest request = new FormPostRequest(true);
        request.params.put("ssid", ssid);
        request.params.put("attendName", positionName);
        request.mInterfaceUrl = "/attendance/notifyNetworkAfterRelation.json";
        return request;
    }

    public static JsonRequest listAttendanceSets(int pageIndex, int limit) {
        JsonRequest request = new JsonRequest();
        // The paging values are appended to the path as a query string rather than put into
        // params, so page 2 with limit 20 yields
        // /attendance/listAttendanceSets.json?page_index=2&limit=20.
        request.mInterfaceUrl = "/attendance/listAttendanceSets.json?page_index=" + pageIndex + "&limit=" + limit;
        return request;
    }

    /**
     * since_time goes through String.valueOf, so a null since_time is sent as the text null.
     * getMessagesBefore uses the same path with max_time in place of since_time.
     */
    public static JsonRequest getMessages(String type, Long since_time) {
        JsonRequest request = new JsonRequest();
        request.params.put("type", type);
        request.params.put("since_time", String.valueOf(since_time));
        request.mInterfaceUrl = "/inbox/messages.json";
        return request;
    }

    /**
     * Targets the same /attendance/sign.json path as signIn, but takes separate org_ coordinates
     * and adds featurename, ssid and bssid. It sends neither isExpand nor deviceInfo.
     */
    public static FormPostRequest signInWithWifi(double latitude, double longitude, double org_latitude, double org_longitude, String featureName, String ssid, String bssid, String clockInType) {
        FormPostRequest request = new FormPostRequest(true);
        request.params.put("latitude", String.valueOf(latitude));
        request.params.put("longitude", String.valueOf(longitude));
        request.params.put("org_latitude", String.valueOf(org_latitude));
        request.params.put("org_longitude", String.valueOf(org_longitude));
        request.params.put("featurename", featureName);
        request.params.put("ssid", ssid);
        request.params.put("bssid", bssid);
        request.params.put("clockInType", clockInType);

        request.mInterfaceUrl = "/attendance/sign.json";
        return request;
    }

    /**
     * Uses the same upload path and pic-numbered keys as uploadPictures. The only addition is
     * openFile=true when openFile is set; when it is false, no openFile parameter is sent.
     */
    public static FormPostRequest uploadPicturesOpenFile(ArrayList<String> paths, boolean openFile) {
        FormPostRequest request = new FormPostRequest(false, true);

        request.mInterfaceUrl = "/docrest/doc/file/uploadfile";

        // networkId and userId are added only when TextUtils.isEmpty reports a non-empty value, so
        // preferences that are unset leave them out.
        String nid = UserPrefs.getNetworkId();
        if (!TextUtils.isEmpty(nid)) {
            request.params.put("networkId", nid);
        }

        String uid = UserPrefs.getWbUserId();
        if (!TextUtils.isEmpty(uid)) {
            request.params.put("userId", uid);
        }

        if (openFile) {
            request.params.put("openFile", "true");
        }

        // Each path becomes one file part keyed by its index, so three paths give pic0, pic1 and
        // pic2, all labelled image/jpeg whatever the actual file type. An empty list adds no file
        // parts.
        for (int i = 0; i < paths.size(); i++) {
            oauth.signpost.c.RequestParameters.FilePart param = new oauth.signpost.c.RequestParameters.FilePart();
            param.path = paths.get(i);
            param.contentType = "image/jpeg";
            param.key = "pic" + i;

            request.params.putFile(param.key, param);
        }

        // The value stored under openToken in ShellPreferences is sent as the opentoken header,
        // not as a form field.
        HashMap<String, String> heads = new HashMap<String, String>();
        heads.put("opentoken", ShellPreferences.getInstance().getString("openToken"));
        request.setHeaders(heads);
        return request;
    }

    public static JsonRequest getShareLink(CheckinRecord record) {
        JsonRequest request = new JsonRequest();
        request.setAbsolute(true);
        request.setPathPrefix(null);
        String title = "云之家签到分享";
        // record.datetime is wrapped in a Date and formatted with DateUtils2.timeFormat.
        String time = DateUtils2.formatDateSafe(new Date(record.datetime), DateUtils2.timeFormat);
        String address = record.featureName;
        double longitude = record.longitude;
        double latitude = record.latitude;
        String username = AppSession.getUser().name;
        // Text values go through String.valueOf and then UrlEncodeUtil.encodeUtf8, so a null
        // address or user name is encoded as the text null. Longitude and latitude are inserted
        // through %s without encoding.
        request.mInterfaceUrl = String.format(
                "/lightapp/rest/att/getShareLink?title=%s&time=%s&address=%s&longitude=%s&latitude=%s&username=%s",
                UrlEncodeUtil.encodeUtf8(title), UrlEncodeUtil.encodeUtf8(String.valueOf(time)),
                UrlEncodeUtil.encodeUtf8(String.valueOf(address)), longitude, latitude,
                UrlEncodeUtil.encodeUtf8(String.valueOf(username)));
        request.setAbsolute(true);
        return request;
    }

    /**
     * Queries the same inbox endpoint as getMessages, but bounds the results by max_time.
     */
    public static JsonRequest getMessagesBefore(String type, Long maxTime) {
        JsonRequest request = new JsonRequest();
        request.params.put("type", type);
        request.params.put("max_time", String.valueOf(maxTime));
        request.mInterfaceUrl = "/inbox/messages.json";
        return request;
    }

    /**
     * The argument names differ from the query keys: source is sent as openid, organiser as eid,
     * define as type and organiser_phone as source_type. Unlike createInviteShortLink, every value
     * is sent, empty or not, and no platform field is added.
     */
    public static JsonRequest createShortLink(String source, String organiser, String define, String organiser_phone) {
        JsonRequest request = new JsonRequest();
        request.params.put("openid", source);
        request.params.put("eid", organiser);
        request.params.put("type", define);
        request.params.put("source_type", organiser_phone);
        request.mInterfaceUrl = "/invite/getShortLink.json";
        request.setAbsolute(true);
        return request;
    }

    /**
     * Uses the same endpoint and key mapping as createShortLink. define, invite_phone, invite_name
     * and param are added only when TextUtils.isEmpty is false for them, while openid, eid and
     * source_type are always put, and platform is always Android.
     */
    public static JsonRequest createInviteShortLink(String source, String organiser, String define, String organiser_phone, String invite_phone, String invite_name, String param) {
        JsonRequest request = new JsonRequest();
        request.params.put("openid", source);
        request.params.put("eid", organiser);
        if (!TextUtils.isEmpty(define)) {
            request.params.put("type", define);
        }
        request.params.put("source_type", organiser_phone);
        if (!TextUtils.isEmpty(invite_phone)) {
            request.params.put("invite_phone", invite_phone);
        }
        if (!TextUtils.isEmpty(invite_name)) {
            request.params.put("invite_name", invite_name);
        }
        if (!TextUtils.isEmpty(param)) {
            // param is URL-encoded here before being put into params as dynamic_param.
            request.params.put("dynamic_param", UrlEncodeUtil.encodeUtf8(param));
        }
        request.params.put("platform", "Android");
        request.mInterfaceUrl = "/invite/getShortLink.json";
        request.setAbsolute(true);
        return request;
    }

    /**
     * Builds a full URL string rather than a request: the base from ServerConfig.getHttpBaseUrl,
     * then the share path, then record.id inserted without encoding. An id of 77 therefore ends in
     * attendanceshare.json?clockid=77.
     */
    public static String getAttendanceShareUrl(SignRecord record) {
        String url = String.format(
                "%s/attendancelight/attendanceshare.json?clockid=%s", ServerConfig.getHttpBaseUrl() ,record.id);
        return url;
    }

    /**
     * photoId is optional and sent only when non-null; the other three fields are always put.
     */
    public static FormPostRequest submitFeedback(String feedbackType, String feedbackContent, String signId, String photoId) {
        FormPostRequest request = new FormPostRequest(true);
        request.params.put("feedbackType", feedbackType);
        request.params.put("feedbackContent", feedbackContent);
        request.params.put("signId", signId);
        if (photoId != null) {
            request.params.put("photoId", photoId);
        }
        request.mInterfaceUrl = "/attendance/attendance-feedback-form.json";
        return request;
    }

    public static FormPostRequest deleteSign(String clockId) {
        FormPostRequest request = new FormPostRequest(true);
        request.params.put("id", clockId);
        request.mInterfaceUrl = "/attendance/del_sign.json";
        return request;
    }

    public static FormPostRequest deleteAttendSet(String attendSetID) {
        FormPostRequest request = new FormPostRequest(true);
        request.params.put("attendSetID", attendSetID);
        request.mInterfaceUrl = "/attendance/delAttendanceSet.json";
        return request;
    }

    public static FormPostRequest findAttendSetForEdit(String attendSetID) {
        FormPostRequest request = new FormPostRequest(true);
        request.mInterfaceUrl = "/attendance/findAttendSet4Edit.json";
        request.params.put("attendSetId", attendSetID);
        return request;
    }

    /**
     * params is one pre-built string, sent unchanged as the groups field; this method does no
     * formatting of it.
     */
    public static FormPostRequest updateUserGroup(String params) {
        FormPostRequest request = new FormPostRequest(true);
        request.mInterfaceUrl = "/attendance/update/user_group.json";
        request.params.put("groups", params);
        return request;
    }

    public static FormPostRequest deleteUserGroup(String groupName) {
        FormPostRequest request = new FormPostRequest(true);
        request.mInterfaceUrl = "/attendance/delete/user_group.json";
        request.params.put("group", groupName);
        return request;
    }

    public static JsonRequest getUserApplications(String type) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/client/user_applications.json";
        request.params.put("mobileType", type);
        return request;
    }

    public static JsonRequest fireInvokeUrl(String url) {
        JsonRequest request = new JsonRequest();
        request.mInterfaceUrl = "/client/fire_invoke_url.json";
        request.params.put("target_key", url);
        return request;
    }

    public static FormPostRequest sendFeedback(String title, String content, String subType) {
        FormPostRequest request = new FormPostRequest(true);
        request.params.put("title", title);
        request.params.put("content", content);
        // subType is added only when StringUtils2.isNotEmpty accepts it.
        if (StringUtils2.isNotEmpty(subType)) {
            request.params.put("subType", subType);
        }
        request.mInterfaceUrl = "/users/feedback.json";
        return request;
    }

    /**
     * Follows the same flow as uploadPictures, but is constructed with FormPostRequest(true, true)
     * and keys its file parts file0, file1 and so on.
     */
    public static FormPostRequest uploadFiles(ArrayList<String> paths) {
        FormPostRequest request = new FormPostRequest(true, true);

        request.mInterfaceUrl = "/docrest/doc/file/uploadfile";

        String nid = UserPrefs.getNetworkId();
        if (!TextUtils.isEmpty(nid)) {
            request.params.put("networkId", nid);
        }

        String uid = UserPrefs.getWbUserId();
        if (!TextUtils.isEmpty(uid)) {
            request.params.put("userId", uid);
        }

        for (int i = 0; i < paths.size(); i++) {
            oauth.signpost.c.RequestParameters.FilePart param = new oauth.signpost.c.RequestParameters.FilePart();
            param.path = paths.get(i);
            param.contentType = "image/jpeg";
            param.key = "file" + i;

            request.params.putFile(param.key, param);
        }

        HashMap<String, String> heads = new HashMap<String, String>();
        heads.put("opentoken", ShellPreferences.getInstance().getString("openToken"));
        request.setHeaders(heads);
        return request;
    }

    public static FormPostRequest updateClockIn(String singinId, String content, String mbShare) {
        FormPostRequest request = new FormPostRequest(true);
        request.params.put("singinId", singinId);
        request.params.put("content", content);
        request.params.put("mbShare", mbShare);
        request.mInterfaceUrl = "/attendance/updateClockIn.json";
        return request;
    }

    /**
     * Builds a multipart upload to /docrest/doc/file/uploadfile with optional networkId and userId
     * fields, one image/jpeg part per path keyed pic0, pic1 and so on, and the opentoken header.
     * uploadPicturesOpenFile builds the same request plus the openFile flag.
     */
    public static FormPostRequest uploadPictures(ArrayList<String> paths) {
        FormPostRequest request = new FormPostRequest(false, true);

        request.mInterfaceUrl = "/docrest/doc/file/uploadfile";

        String nid = UserPrefs.getNetworkId();
        if (!TextUtils.isEmpty(nid)) {
            request.params.put("networkId", nid);
        }

        String uid = UserPrefs.getWbUserId();
        if (!TextUtils.isEmpty(uid)) {
            request.params.put("userId", uid);
        }

        for (int i = 0; i < paths.size(); i++) {
            oauth.signpost.c.RequestParameters.FilePart param = new oauth.signpost.c.RequestParameters.FilePart();
            param.path = paths.get(i);
            param.contentType = "image/jpeg";
            param.key = "pic" + i;

            request.params.putFile(param.key, param);
        }

        HashMap<String, String> heads = new HashMap<String, String>();
        heads.put("opentoken", ShellPreferences.getInstance().getString("openToken"));
        request.setHeaders(heads);
        return request;
    }

    /**
     * Links one Wi-Fi network, identified by its ssid and bssid, to the attendance set
     * attendSetId.
     */
    public static FormPostRequest bindWifiWithAttendSet(String ssid, String bssid, String attendSetId) {
        FormPostRequest request = new FormPostRequest(true);
        request.params.put("ssid", ssid);
        request.params.put("bssid", bssid);
        request.params.put("attendSetId", attendSetId);
        request.mInterfaceUrl = "/attendance/relationWifiWithAttendSet.json";
        return request;
    }
}
