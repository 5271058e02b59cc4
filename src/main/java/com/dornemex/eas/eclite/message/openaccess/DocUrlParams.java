/*
 * Gathers document parameters into a JSON object. Each setter stores its value in a field and also
 * puts it into params under a fixed key. getParamsJson serializes whatever has been set so far.
 * getFullUrl joins the server's base HTTP URL with the path given at construction.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvenix.android.config.ServerConfig;

public class DocUrlParams {

    private String docType;
    private String docId;
    private String networkId;
    private String fileID;
    private String docBoxId;
    private String userId;
    private String url;
    private String path;

    private JSONObject params;

    public DocUrlParams(String url, String path) {
        this.url = url;
        this.path = path;
        // params starts empty, so getParamsJson returns {} until a setter runs. Calling a setter
        // again overwrites its key. Passing null removes that key, as JSONObject.put does with a
        // null value.
        params = new JSONObject();
    }

    public String getFullUrl() {
        // The url argument plays no part here; only path is appended to the base URL.
        return ServerConfig.getHttpBaseUrl() + path;
    }

    public String getParamsJson() {
        return params.toString();
    }

    public void setDocBoxId(String docBoxId) throws JSONException {
        this.docBoxId = docBoxId;
        params.put("docBoxId", docBoxId);
    }

    public void setFileID(String fileID) throws JSONException {
        this.fileID = fileID;
        // The JSON key is fileId, which differs in case from the field name fileID.
        params.put("fileId", fileID);
    }

    public void setDocType(String type) throws JSONException {
        this.docType = type;
        params.put("docType", docType);
    }

    public void setDocId(String docId) throws JSONException {
        this.docId = docId;
        params.put("docId", docId);
    }

    public void setNetworkId(String networkId) throws JSONException {
        this.networkId = networkId;
        params.put("networkId", networkId);
    }

    public void setUserId(String userId) throws JSONException {
        this.userId = userId;
        params.put("userId", userId);
    }

}
