package com.dornemex.xuntong.lightapp.runtime;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a JsRequest: success, an error text and code, and the data for the page.
 * A response is successful until something says otherwise.
 */
public class JsResponse {

    private boolean success = true;
    private String error;
    private int errorCode;
    private JSONObject data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void fail(String error) {
        this.success = false;
        this.error = error;
    }

    /**
     * Puts success, error, errorCode and data (when there is data) into json.
     */
    public void writeTo(JSONObject json) throws JSONException {
        json.put("success", success);
        json.put("error", error == null ? "" : error);
        json.put("errorCode", errorCode);
        if (data != null) {
            json.put("data", data);
        }
    }

    /**
     * The whole response as JSON text, as the page's bridge receives it.
     */
    public String getDataString() {
        JSONObject json = new JSONObject();
        try {
            writeTo(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
