/*
 * Holds the outcome of one HTTP call and parses its body. parseResponse refuses to parse once
 * markError has been called. Otherwise parseJson decodes the bytes as UTF-8 JSON and reads
 * success, error and errorCode from the root, and the subclass's parseData runs only when a
 * non-null "data" key exists. The sender sets the status code, type and headers. isSuccessful
 * combines the server's success flag with the local error flag.
 */
package com.dornemex.eas.eclite.support.net;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.ui.util.DebugLog;

public abstract class BaseResponse2 {

    /**
     * 模块名称
     */
    protected final String TAG = this.getClass().getSimpleName();
    private int type;
    private Header[] headers;
    protected int statusCode;

    private boolean isOpen = false;

    protected String error = "";

    protected int errorCode;

    protected boolean errorFlag;
    public boolean success;
    protected String errorMessage;

    public String current3gol;

    protected JSONObject jsonData = null;

    /**
     * has and isNull are checked first, so a missing key or JSON null yields "" rather than
     * whatever optString returns for it.
     */
    public static String optString(JSONObject object, String name)
            throws Exception {
        if (object.has(name) && !object.isNull(name))
            return object.optString(name);
        return "";
    }

    /**
     * Same guard as optString, returning 0 for a missing or null key. A present non-numeric value
     * falls to optLong's own default.
     */
    public static long optLong(JSONObject object, String name) throws Exception {
        if (object.has(name) && !object.isNull(name))
            return object.optLong(name);
        return 0;
    }

    public static int optInt(JSONObject object, String name) throws Exception {
        if (object.has(name) && !object.isNull(name))
            return object.optInt(name);
        return 0;
    }

    public static String getString(JSONObject object, String name) throws Exception {
        return optString(object, name);
    }

    public static int getInt(JSONObject object, String name) throws Exception {
        return optInt(object, name);
    }

    public static boolean optBoolean(JSONObject object, String name)
            throws Exception {
        if (object.has(name) && !object.isNull(name))
            return object.optBoolean(name);
        return false;
    }

    /**
     * Returns null for an absent or null key, and also when the value is not an array, because
     * optJSONArray does that.
     */
    public static JSONArray optJsonArray(JSONObject object, String name)
            throws Exception {
        if (object.has(name) && !object.isNull(name)) {
            return object.optJSONArray(name);
        }
        return null;
    }

    protected abstract void parseData(JSONObject data) throws Exception;

    /**
     * -1 is the type that DefaultRequestPolicy refuses to send.
     */
    public boolean isUnknownType() {
        return getType() == -1;
    }

    public boolean isKnownType() {
        return getType() == 0 || getType() == 1;
    }

    public boolean isNotFound() {
        return this.statusCode == 404;
    }

    /**
     * 请求是否成功。
     */
    public boolean isSuccessful() {
        // Both conditions must hold. For example, server success true after markError still gives
        // false.
        return !errorFlag && success;
    }

    public boolean isOk() {
        return isSuccessful();
    }

    public boolean hasError() {
        return errorFlag;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getCurrent3gol() {
        return current3gol;
    }

    public String getError() {
        return error;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Sets errorCode to -1 and copies the message into both error and errorMessage. Once errorFlag
     * is set, parseResponse throws before reading any body.
     */
    public void markError(String error) {
        errorCode = -1;
        this.error = error;
        errorFlag = true;
        errorMessage = error;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setCurrent3gol(String current3gol) {
        this.current3gol = current3gol;
    }

    public void setHeaders(Header[] headers) {
        this.headers = headers;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void parseResponse(byte[] data) throws Exception {
        if (this.hasError()) {//如果已经有错误情况，则直接抛出异常，不进行下一步json解析。
            throw new RequestException("消息错误：" + error);
        }
        // jsonData is replaced even when parsing failed and returned null.
        JSONObject jObj = parseJson(data);
        jsonData = jObj;
        // parseData receives the whole root object, not the value under "data".
        if (jObj != null && !jObj.isNull("data"))
            parseData(jObj);
    }

    public JSONObject parseJson(byte[] data) throws Exception {
        JSONObject root = null;
        try {
            String _sb = new String(data, "UTF-8");
            DebugLog.info("HttpRemoter", "返回消息(" + this.getClass().getSimpleName() + "):" + _sb);
            root = new JSONObject(_sb);
            // getBoolean and getInt throw when a key is missing or mistyped. The catch then keeps
            // whatever was already read, so a body without errorCode still has success and error
            // set.
            success = root.getBoolean("success");
            error = optString(root, "error");
            errorCode = root.getInt("errorCode");

            // Only a missing or null error key triggers the generic message; an empty string is
            // kept as it is.
            if (!success && (!root.has("error") || root.isNull("error"))) {
                error = "服务器返回未知错误！";
            }
        } catch (Throwable e) {
            // 此处捕获异常，只记录日志
            DebugLog.info("HttpRemoter", "返回消息(" + this.getClass().getSimpleName() + "):" + e.getMessage());
        }
        // Returns root whenever the text parsed as JSON, even if a later field read threw. It is
        // null only when decoding or JSON parsing failed.
        return root;
    }
}
