/*
 * Builds the request objects the app sends to its servers. Each static factory creates a
 * JsonRequest or FormPostRequest, sets the endpoint path in mInterfaceUrl, fills form params or a
 * JSON body, and returns it unsent for the caller to execute. Many factories mark the request
 * absolute, clear its path prefix, and attach an opentoken header read from ShellPreferences, plus
 * the person id from CurrentUser. A second group of helpers maps attachment records to paths under
 * FileUtil.attachmentDir; getTempFilePath and getFilePath derive the same MD5 base name, so
 * moveAttachmentFile can rename one file to the other. The class keeps no fields, so every call
 * builds a new object.
 */
package com.melvenix.android.api.request;

import com.zenleMex.checkin.attendance.FileItem;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.model.DocInfo;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.util.FileCrypto;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.util.Md5;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequests {

    // contacts

    /**
     * 最近联系人
     *
     * @return
     */
    public static JsonRequest getRecentContacts() {
        // A JsonRequest with only an endpoint and no params; the server works out whose recent
        // contacts to return, since no user is named here.
        JsonRequest req = new JsonRequest();
        req.mInterfaceUrl = "/privatemessage/recentContacts.json";
        return req;
    }

    public static JsonRequest getRecentContactsForMention() {
        JsonRequest jreq = new JsonRequest();
        jreq.mInterfaceUrl = "/privatemessage/recentContacts4mention.json";
        return jreq;
    }

    /**
     * Every numeric argument becomes a decimal string parameter, for example sort 1, page 2, count
     * 20 become "1", "2" and "20".
     */
    public static JsonRequest searchUsers(String q, int sort, int page, int count) {
        JsonRequest req = new JsonRequest();
        req.mInterfaceUrl = "/users/search.json";
        req.params.put("q", q);
        req.params.put("sort", String.valueOf(sort));
        req.params.put("page", String.valueOf(page));
        req.params.put("count", String.valueOf(count));
        return req;
    }

    /**
     * The page argument is sent under the key cursor, not page, so callers pass whatever paging
     * value the server expects as its cursor.
     */
    public static JsonRequest getFriends(String user_id, int count, int page) {
        JsonRequest req = new JsonRequest();
        req.mInterfaceUrl = "/statuses/friends.json";
        req.params.put("user_id", user_id);
        req.params.put("cursor", String.valueOf(page));
        req.params.put("count", String.valueOf(count));
        return req;
    }

    /**
     * Mirrors getFriends: the same parameters and the same page-to-cursor mapping, but against the
     * followers endpoint.
     */
    public static JsonRequest getFollowers(String user_id, int count, int page) {
        JsonRequest req = new JsonRequest();
        req.mInterfaceUrl = "/statuses/followers.json";
        req.params.put("user_id", user_id);
        req.params.put("cursor", String.valueOf(page));
        req.params.put("count", String.valueOf(count));
        return req;
    }

    /**
     * Sends the two user ids as user_a and user_b; the argument order decides which id fills which
     * slot.
     */
    public static JsonRequest checkFriendshipExists(String a, String b) {
        JsonRequest req = new JsonRequest();
        req.mInterfaceUrl = "/friendships/exists.json";
        req.params.put("user_a", a);
        req.params.put("user_b", b);
        return req;
    }

    /**
     * 添加好友
     *
     * @param user_id
     * @return
     */
    public static FormPostRequest createFriendship(String user_id) {
        // Uses the single-argument FormPostRequest constructor with true, as the other plain form
        // posts here do; the upload factories use a two-argument constructor instead.
        FormPostRequest req = new FormPostRequest(true);
        req.mInterfaceUrl = "/friendships/create.json";
        req.params.put("user_id", user_id);
        return req;
    }

    /**
     * 删除好友
     *
     * @param user_id
     * @return
     */
    public static FormPostRequest destroyFriendship(String user_id) {
        FormPostRequest req = new FormPostRequest(true);
        req.mInterfaceUrl = "/friendships/destroy.json";
        req.params.put("user_id", user_id);
        return req;
    }

    /**
     * The id is part of the URL path, not a parameter, so it is URL-encoded first. For example "a
     * b/c" becomes "a+b%2Fc", giving /users/show/a+b%2Fc.json.
     */
    public static JsonRequest getUserProfile(String user_id) {
        JsonRequest req = new JsonRequest();

        try {
            // UTF-8 is a charset every Java platform must support, so the catch branch is not
            // expected to run; if it did, mInterfaceUrl would stay unset.
            req.mInterfaceUrl = String.format("/users/show/%s.json",
                    URLEncoder.encode(user_id, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return req;
    }

    public static FormPostRequest signOutTeam() {
        FormPostRequest req = new FormPostRequest(true);
        req.mInterfaceUrl = "/team/sign-out.json";
        return req;
    }


    /**
     * Hits the same endpoint as signOutTeam but adds adminUserIds, so the server receives the ids
     * of the users who take over as admin.
     */
    public static FormPostRequest signOutTeamAsAdmin(String adminIds) {
        FormPostRequest req = new FormPostRequest(true);
        req.params.put("adminUserIds", adminIds);
        req.mInterfaceUrl = "/team/sign-out.json";
        return req;
    }

    public static JsonRequest isNeedNextAdmin() {
        JsonRequest req = new JsonRequest();
        req.mInterfaceUrl = "/team/isNeedNextAdmin.json";
        return req;
    }

    // 获取邀请人信息
    public static JsonRequest getUserByInviteToken(String token) {
        // The invite endpoint has no .json suffix, and the request is made absolute with no path
        // prefix, unlike the contact requests above.
        JsonRequest req = new JsonRequest();
        req.mInterfaceUrl = "/invite/c/getUserByToken";
        req.params.put("token", token);
        req.setPathPrefix(null);
        req.setAbsolute(true);
        return req;
    }

    /**
     * Same as getUserByInviteToken.
     */
    public static JsonRequest createInviterInfoRequest(String token) {
        // Delegates so that both names build an identical request; any change to
        // getUserByInviteToken applies to both.
        return getUserByInviteToken(token);
    }

    /**
     * Reads openId and open_eid from CurrentUser.get() when the request is built, so a current
     * user must already be set up at that point.
     */
    public static FormPostRequest getAds(String location) {
        FormPostRequest req = new FormPostRequest(true);
        req.mInterfaceUrl = "/adware/rest/ad/ads.json";
        req.params.put("openid", CurrentUser.get().openId);
        req.params.put("eid", CurrentUser.get().open_eid);
        req.params.put("location", location);
        req.setAbsolute(true);
        req.setPathPrefix(null);
        return req;
    }

    // account

    public static FormPostRequest updateProfile(String name, String email, String blog, String addr,
            String about) {
        FormPostRequest req = new FormPostRequest(true);
        req.mInterfaceUrl = "/account/update_profile.json";
        req.params.put("name", name);
        req.params.put("email", email);
        req.params.put("url", blog);
        req.params.put("location", addr);
        req.params.put("description", about);
        return req;
    }

    public static FormPostRequest uploadProfileImage(oauth.signpost.c.RequestParameters.FilePart item) {
        // Uploads use the two-argument constructor, unlike the text forms in this class.
        FormPostRequest req = new FormPostRequest(false, true);

        req.mInterfaceUrl = "/account/update_profile_image.json";

        // Overwrites the key on the caller's FilePart before storing it, so the same object
        // reports "image" as its key after this call.
        item.key = "image";
        req.params.putFile(item.key, item);

        return req;
    }

    public static FormPostRequest findPasswordByEmail(String email) {
        // The source parameter is ServerConfig.oauthKey, sent together with the email address.
        FormPostRequest req = new FormPostRequest(true);
        req.params.put("email", email);
        req.params.put("source", ServerConfig.oauthKey);
        req.mInterfaceUrl = "/public/email-find-passwd.json";
        return req;
    }

    public static FormPostRequest getInnerGroupQrcodeShareInfo(String groupId) {

        // Sends groupId as a form parameter with no JSON body; identity travels in the headers
        // instead.
        FormPostRequest req = new FormPostRequest(true);

        req.setPathPrefix("");
        req.mInterfaceUrl = "/invite/c/innerGroupQrcode/shareInfo.json";

        req.params.put("groupId", groupId);

        HashMap<String, String> headers = new HashMap<String, String>();
        // The token comes from ShellPreferences when the request is built, so a token saved later
        // is not picked up by a request that already exists.
        headers.put("opentoken",
                ShellPreferences.getInstance()
                        .getStringOrEmpty("openToken"));
        headers.put("X-Requested-personId", CurrentUser.get().id);
        headers.put("X-Requested-eid", CurrentUser.get().open_eid);
        req.setHeaders(headers);

        req.setAbsolute(true);

        return req;
    }

    /**
     * 请求网络获取消息附件列表
     *
     * @param networkId
     * @param threadId
     * @param pageIndex
     * @param pageSize
     * @param desc
     * @param qryType
     * @return
     */
    public static FormPostRequest listMessageFiles(String networkId, String threadId,
            int pageIndex, int pageSize, boolean desc, int qryType) {
        // Posts a JSON body rather than form fields; the Content-Type header set below declares it
        // as JSON.
        FormPostRequest req = new FormPostRequest(true);
        req.mInterfaceUrl = "/docrest/doc/user/listmessagefile";

        JSONObject obj = new JSONObject();
        try {
            obj.put("networkId", networkId);
            obj.put("threadId", threadId);
            obj.put("desc", desc);
            // The paging numbers and qryType are sent as JSON strings, for example pageIndex 2
            // becomes "2". findDocDetailInfo sends its paging fields as JSON numbers instead.
            obj.put("pageIndex", pageIndex + "");
            obj.put("pageSize", pageSize + "");
            obj.put("qryType", qryType + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is serialized at this point, so later changes to obj would not reach the
        // request.
        req.setBody(obj.toString());

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("opentoken",
                ShellPreferences.getInstance().getStringOrEmpty("openToken"));
        req.setHeaders(headers);

        // The JSON docrest requests in this class all share this absolute, prefix-free setup.
        req.setPathPrefix(null);
        req.setAbsolute(true);

        return req;
    }

    public static FormPostRequest uploadPicture(oauth.signpost.c.RequestParameters.FilePart item) {
        FormPostRequest req = new FormPostRequest(false, true);

        req.mInterfaceUrl = "/multipart/upload/xtfile.json";
        // Like uploadProfileImage, this overwrites the caller's FilePart key, here to "pic".
        item.key = "pic";
        req.params.putFile(item.key, item);
        return req;
    }

    /**
     * Returns null for a null item. The base name is fileName + fileDownloadUrl when isQing is
     * set, otherwise fileID; it is MD5-hashed and given a .tmp suffix. For example, fileID "f1"
     * gives attachmentDir + md5("f1") + ".tmp".
     */
    public static String getTempFilePath(DocInfo item) {
        if (item == null)
            return null;
        String name;
        if (item.isQing) {
            name = item.fileName + item.fileDownloadUrl;
        } else {
            name = item.fileID;
        }
        return FileUtil.attachmentDir + Md5.md5(name) + ".tmp";

    }

    /**
     * Renames the temporary file to its final path; both paths come from the same base name, so
     * only the suffix differs.
     */
    public static void moveAttachmentFile(DocInfo item) {
        if (item == null)
            return;
        String tmpPath = getTempFilePath(item);
        String filePath = getFilePath(item);

        moveFile(tmpPath, filePath);
    }

    /**
     * The name is fileName + "_" + the key from resolveFileKey, for example "report_f1" for fileId
     * "f1". That name is not hashed; only path separators and NUL characters are replaced before
     * the extension is appended.
     */
    public static String getFileSavePath(FileItem item) {
        if (item == null)
            return null;
        String name = item.getFileName() + "_" + resolveFileKey(item);
        if (name == null) {
            name = item.getFileId();
        }
        // A null extension passes through toFileNameComponent as null, and string concatenation
        // then writes it as the text "null".
        return FileUtil.attachmentDir + toFileNameComponent(name) + "."
                + toFileNameComponent(item.getFileExt());
    }

    /**
     * Uses the same base-name rule as getTempFilePath, which moveAttachmentFile depends on. The
     * extension is cleaned, so for fileID "f1" and fileExt "pdf" the result is attachmentDir +
     * md5("f1") + ".pdf".
     */
    public static String getFilePath(DocInfo item) {
        if (item == null)
            return null;
        String name;
        if (item.isQing) {
            name = item.fileName + item.fileDownloadUrl;
        } else {
            name = item.fileID;
        }
        return FileUtil.attachmentDir + Md5.md5(name) + "." + toFileNameComponent(item.fileExt);
    }

    /**
     * Replaces '/', '\\' and NUL with '_', so "a/b\\c" becomes "a_b_c". This keeps a value from
     * adding directory levels to the path it is joined into.
     */
    private static String toFileNameComponent(String value) {
        if (value == null) {
            return null;
        }
        return value.replace('/', '_').replace('\\', '_').replace('\0', '_');
    }

    /**
     * Does nothing if either path is null.
     */
    public static void moveFile(String src, String dest) {
        if (src == null || dest == null)
            return;
        File srcFile = new File(src);
        File destFile = new File(dest);
        // The boolean from renameTo is not read; the existence check below decides whether the
        // follow-up step runs.
        srcFile.renameTo(destFile);

        if (destFile.exists()) {
            // When isWpsOpenMode is set, the app package name is appended to the moved file
            // through FileCrypto; otherwise the file is left as renamed.
            if (ShellPreferences2.getInstance().isWpsOpenMode()) {
                FileCrypto.appendToFile(dest, EContactApplication.getContext().getPackageName());
            }
        }
    }

    public static FormPostRequest markPubMsgRead(String pubId, String msgId) {
        // Marks one message of a public account as read; both ids go as form parameters.
        FormPostRequest jreq = new FormPostRequest(true);
        jreq.mInterfaceUrl = "/infocollect/pub_msg_read.json";
        jreq.params.put("pub_id", pubId);
        jreq.params.put("msg_id", msgId);
        return jreq;
    }

    public static FormPostRequest openPubMsg(String pubId) {
        FormPostRequest jreq = new FormPostRequest(true);
        jreq.mInterfaceUrl = "/infocollect/pub_open.json";
        jreq.params.put("pub_id", pubId);
        return jreq;
    }

    public static FormPostRequest wakeUser() {
        FormPostRequest pr = new FormPostRequest(true);
        pr.mInterfaceUrl = "/users/wake.json";
        return pr;
    }

    public static FormPostRequest listServenDayFiles(String networkId, String threadId,
                                                     boolean desc) {
        // Same JSON body and header setup as listMessageFiles, but with no paging fields and no
        // qryType.
        FormPostRequest req = new FormPostRequest(true);
        req.mInterfaceUrl = "/docrest/doc/user/servendayfile";

        JSONObject obj = new JSONObject();
        try {
            obj.put("networkId", networkId);
            obj.put("threadId", threadId);
            obj.put("desc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        req.setBody(obj.toString());

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("opentoken",
                ShellPreferences.getInstance().getStringOrEmpty("openToken"));
        req.setHeaders(headers);

        req.setPathPrefix(null);
        req.setAbsolute(true);

        return req;
    }

    public static FormPostRequest deleteMessageMark(String id) {
        FormPostRequest pr = new FormPostRequest(true);
        // This prefix is set to null again before the method returns.
        pr.setPathPrefix("");
        pr.mInterfaceUrl = "/msgassist/message/mark/delete.json";

        JSONObject data = new JSONObject();
        try {
            // String.valueOf on a null id gives the text "null", so the body holds "null" as a
            // string rather than leaving out the key.
            data.put("id", String.valueOf(id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pr.setBody(data.toString());

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("opentoken",
                ShellPreferences.getInstance().getStringOrEmpty("openToken"));
        // The message-assist requests add the current person id header, which the docrest requests
        // in this class do not send.
        headers.put("X-Requested-personId", CurrentUser.get().id);
        pr.setHeaders(headers);

        pr.setPathPrefix(null);
        pr.setAbsolute(true);
        return pr;
    }

    /**
     * 创建消息标注 (包含标注内容)
     *
     * @param title
     * @param text
     * @param uri
     * @param messageId
     * @param groupId
     * @param todoId
     * @param appId
     * @param markType
     * @param icon
     * @return
     */
    public static FormPostRequest createMarkWithContent(String title, String text, String uri,
            String messageId, String groupId, String todoId, String appId, int markType,
            String icon) {
        FormPostRequest pr = new FormPostRequest(true);
        pr.setPathPrefix("");
        pr.mInterfaceUrl = "/msgassist/message/mark/create.json";

        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            // putOpt skips null values, so any null argument is left out of the nested params
            // object instead of being sent as a JSON null.
            params.putOpt("messageId", messageId);
            params.putOpt("groupId", groupId);
            params.putOpt("todoId", todoId);
            params.putOpt("appId", appId);
            params.putOpt("title", title);
            params.putOpt("text", text);
            params.putOpt("uri", uri);
            params.putOpt("icon", icon);
            data.putOpt("params", params);

            // A markType of -1 means the key is not sent at all; any other value, including 0, is
            // sent as a number.
            if (markType != -1) {
                data.putOpt("markType", markType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Resulting shape, for example: {"params":{"messageId":"m1","title":"t"},"markType":2},
        // with only the non-null params present.
        pr.setBody(data.toString());

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("opentoken",
                ShellPreferences.getInstance().getStringOrEmpty("openToken"));
        headers.put("X-Requested-personId", CurrentUser.get().id);
        pr.setHeaders(headers);

        pr.setPathPrefix(null);
        pr.setAbsolute(true);
        return pr;
    }

    /**
     * 创建消息标注 (不包含标注内容)
     *
     * @param messageId
     * @param groupId
     * @param todoId
     * @param appId
     * @param markType
     * @param fileId
     * @return
     */
    public static FormPostRequest createMessageMark(String messageId, String groupId,
            String todoId, String appId, int markType, String fileId) {
        // Same endpoint and body layout as createMarkWithContent, but params carries fileId in
        // place of title, text, uri and icon.
        FormPostRequest pr = new FormPostRequest(true);
        pr.setPathPrefix("");
        pr.mInterfaceUrl = "/msgassist/message/mark/create.json";

        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.putOpt("messageId", messageId);
            params.putOpt("groupId", groupId);
            params.putOpt("todoId", todoId);
            params.putOpt("appId", appId);
            params.putOpt("fileId", fileId);
            data.putOpt("params", params);

            // The same -1 rule as createMarkWithContent decides whether markType is sent.
            if (markType != -1) {
                data.putOpt("markType", markType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pr.setBody(data.toString());

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("opentoken",
                ShellPreferences.getInstance().getStringOrEmpty("openToken"));
        headers.put("X-Requested-personId", CurrentUser.get().id);
        pr.setHeaders(headers);

        pr.setPathPrefix(null);
        pr.setAbsolute(true);
        return pr;
    }

    /**
     * 获取消息标注列表
     *
     * @param pagesize
     * @param direction
     * @param id
     * @return
     */
    public static FormPostRequest listMessageMarks(int pagesize, int direction, String id) {
        FormPostRequest pr = new FormPostRequest(true);
        pr.setPathPrefix("");
        pr.mInterfaceUrl = "/msgassist/message/mark/list.json";

        JSONObject data = new JSONObject();
        try {
            // All three values are sent as strings; pagesize 20 and direction 1 become "20" and
            // "1", and a null id becomes "null".
            data.put("pagesize", String.valueOf(pagesize));
            data.put("direction", String.valueOf(direction));
            data.put("id", String.valueOf(id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pr.setBody(data.toString());

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("opentoken",
                ShellPreferences.getInstance().getStringOrEmpty("openToken"));
        headers.put("X-Requested-personId", CurrentUser.get().id);
        pr.setHeaders(headers);

        pr.setPathPrefix(null);
        pr.setAbsolute(true);
        return pr;
    }

    /**
     * 获取合并消息
     *
     * @param mergeId
     * @return
     */
    public static FormPostRequest getMergeMessage(String mergeId) {
        FormPostRequest pr = new FormPostRequest(true);
        pr.setPathPrefix("");
        pr.mInterfaceUrl = "/msgassist/message/merge/get.json";

        JSONObject data = new JSONObject();
        try {
            // The mergeId goes into the body as given; a null mergeId makes JSONObject.put remove
            // the key, so the body would be {}.
            data.put("mergeId", mergeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pr.setBody(data.toString());

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("opentoken",
                ShellPreferences.getInstance().getStringOrEmpty("openToken"));
        headers.put("X-Requested-personId", CurrentUser.get().id);
        pr.setHeaders(headers);

        pr.setPathPrefix(null);
        pr.setAbsolute(true);
        return pr;
    }

    /**
     * 创建合并消息
     *
     * @param groupId
     * @param mergeMsgIds
     * @return
     */
    public static FormPostRequest createMergeMessages(String groupId, List<String> mergeMsgIds) {
        FormPostRequest pr = new FormPostRequest(true);
        pr.setPathPrefix("");
        pr.mInterfaceUrl = "/msgassist/message/merge/create.json";

        JSONObject data = new JSONObject();
        try {
            // An empty mergeId is sent with every create. For example, groupId "g" with ids
            // ["m1","m2"] gives {"mergeId":"","mergeMsgIds":["m1","m2"],"groupId":"g"}.
            data.put("mergeId", "");
            // The list is copied into a JSONArray here, so later changes to mergeMsgIds do not
            // change the body.
            data.put("mergeMsgIds", new JSONArray(mergeMsgIds));
            data.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pr.setBody(data.toString());

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("opentoken",
                ShellPreferences.getInstance().getStringOrEmpty("openToken"));
        headers.put("X-Requested-personId", CurrentUser.get().id);
        pr.setHeaders(headers);

        pr.setPathPrefix(null);
        pr.setAbsolute(true);
        return pr;
    }

    public static FormPostRequest forwardDocument(String networkId, String threadId,
            String messageId, String fileId, String fThreadIds) {
        FormPostRequest req = new FormPostRequest(true);
        req.mInterfaceUrl = "/docrest/doc/user/forwardoc";

        JSONObject obj = new JSONObject();
        try {
            obj.put("networkId", networkId);
            obj.put("threadId", threadId);
            obj.put("fileId", fileId);
            // fThreadIds is passed through as one string under fthreadIds; this method does not
            // split it or check its format.
            obj.put("fthreadIds", fThreadIds);
            obj.put("messageId", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        req.setBody(obj.toString());

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("opentoken",
                ShellPreferences.getInstance().getStringOrEmpty("openToken"));
        req.setHeaders(headers);

        req.setPathPrefix(null);
        req.setAbsolute(true);

        return req;
    }

    /**
     * 获取文档详细信息
     *
     * @param networkId
     * @param threadId
     * @param messageId
     * @param fileId
     * @param operator
     * @param pageIndex
     * @param pageSize
     * @param desc
     * @return
     */
    public static FormPostRequest findDocDetailInfo(String networkId, String threadId,
                                                    String messageId, String fileId, String operator, int pageIndex, int pageSize, boolean desc) {
        FormPostRequest req = new FormPostRequest(true);
        req.mInterfaceUrl = "/docrest/doc/user/finddetailinfo";

        JSONObject obj = new JSONObject();
        try {
            obj.put("networkId", networkId);
            // The operator argument is sent under the key dedicatorId.
            obj.put("dedicatorId", operator);
            obj.put("threadId", threadId);
            obj.put("messageId", messageId);
            obj.put("fileId", fileId);
            // pageIndex and pageSize are JSON numbers here, unlike the string values in
            // listMessageFiles.
            obj.put("pageIndex", pageIndex);
            obj.put("pageSize", pageSize);
            obj.put("desc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        req.setBody(obj.toString());

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("opentoken",
                ShellPreferences.getInstance().getStringOrEmpty("openToken"));
        req.setHeaders(headers);

        req.setPathPrefix(null);
        req.setAbsolute(true);

        return req;
    }

    public static FormPostRequest showAllReadUsers(String networkId, String threadId,
            String fileId, String messageId, boolean withDetail, int pageIndex, int pageSize) {
        FormPostRequest req = new FormPostRequest(true);
        req.mInterfaceUrl = "/docrest/doc/user/showallreadusers";

        JSONObject obj = new JSONObject();
        try {
            obj.put("networkId", networkId);
            obj.put("threadId", threadId);
            obj.put("messageId", messageId);
            obj.put("fileId", fileId);
            obj.put("pageIndex", pageIndex);
            obj.put("pageSize", pageSize);
            // withDetail is sent under the key desc.
            obj.put("desc", withDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        req.setBody(obj.toString());

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("opentoken",
                ShellPreferences.getInstance().getStringOrEmpty("openToken"));
        req.setHeaders(headers);

        req.setPathPrefix(null);
        req.setAbsolute(true);

        return req;
    }

    /**
     * 文档操作/标记文档
     *
     * @param networkId
     * @param threadId
     * @param messageId
     * @param fileId
     * @param dedicatorId
     * @param operateType
     * @return
     */
    public static FormPostRequest markDocMessage(String networkId, String threadId,
                                                 String messageId, String fileId, String dedicatorId, int operateType) {
        FormPostRequest req = new FormPostRequest(true);
        req.mInterfaceUrl = "/docrest/doc/user/markdocmessgae";

        JSONObject obj = new JSONObject();
        try {
            obj.put("networkId", networkId);
            obj.put("threadId", threadId);
            obj.put("messageId", messageId);
            obj.put("fileId", fileId);
            // dedicatorId is sent under the key userId, and operateType is sent as a JSON number.
            obj.put("userId", dedicatorId);
            obj.put("operateType", operateType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        req.setBody(obj.toString());

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("opentoken",
                ShellPreferences.getInstance().getStringOrEmpty("openToken"));
        req.setHeaders(headers);

        req.setPathPrefix(null);
        req.setAbsolute(true);

        return req;
    }

    /**
     * Returns "" for a null item, the fileId when it is not blank, and otherwise the MD5 of the
     * download URL, so a file with no id still gets a key tied to where it came from.
     */
    private static String resolveFileKey(FileItem item) {
        if (item == null) {
            return "";
        }
        if (!StringUtils2.isBlank(item.getFileId())) {
            return item.getFileId();
        }
        return Md5.md5(item.getDownloadUrl());
    }

}
