/*
 * Serves a JavaScript bridge request to pause audio. It checks that the params hold a non-empty
 * localId naming an existing file, then pauses the shared MediaPlayerManager singleton. Each
 * outcome sends exactly one response to the web view through respond. Bad params give error code
 * -1, a missing file gives code 1, and success comes back with empty data.
 */
package com.meltelin.media;

import android.app.Activity;
import android.text.TextUtils;

import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;
import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;
import com.dornemex.xuntong.lightapp.runtime.base.AbstractWebView;

import java.io.File;

import org.json.JSONObject;

public class AudioPauseHandler {
    private AbstractWebView iWebView;
    /**
     * This is the same singleton player that AudioPlayStateHandler starts, which is what lets a
     * pause here stop playback begun there.
     */
    private MediaPlayerManager playerManager = MediaFactory.getPlayer();

    public AudioPauseHandler(Activity activity, AbstractWebView iWebView) {
        this.iWebView = iWebView;
    }

    public void handlePauseRequest(JsRequest req, JsResponse resp) {
        JSONObject json = req.getParams();
        if (json == null) {
            resp.setSuccess(false);
            resp.setError(DeviceInfo.getAppString(R.string.js_bridge_2));
            resp.setErrorCode(-1);
            // A fresh empty object is sent rather than null, because respond would otherwise
            // overwrite the error text with the cancel message.
            respond(new JSONObject(), req, resp);
            return;
        }
        String localId = json.optString("localId", null);
        if (TextUtils.isEmpty(localId)) {
            resp.setSuccess(false);
            resp.setError(DeviceInfo.getAppString(R.string.js_bridge_2));
            resp.setErrorCode(-1);
            respond(json, req, resp);
            return;
        }

        // The existence check only guards the request; pause does not use localId, so it pauses
        // whatever the shared player is playing.
        if (!new File(localId).exists()) {
            resp.setSuccess(false);
            resp.setErrorCode(1);
            resp.setError(DeviceInfo.getAppString(R.string.local_file_not_exist));
            respond(json, req, resp);
            return;
        }

        playerManager.pause(localId);
        resp.setSuccess(true);
        respond(new JSONObject(), req, resp);
    }

    /**
     * A null json marks the response as failed with the fixed cancel message. A non-null json
     * becomes the data and keeps whatever success and error fields the caller already set.
     */
    public void respond(JSONObject json, JsRequest req, JsResponse resp) {
        if (resp == null || req == null) {
            return;
        }
        if (json != null) {
            resp.setData(json);
        } else {
            resp.setSuccess(false);
            resp.setError("用户取消操作");
        }
        // call h5
        this.iWebView.sendResponse(req, resp, true);
    }
}
