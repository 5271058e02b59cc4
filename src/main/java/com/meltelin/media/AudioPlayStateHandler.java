/*
 * Serves a JavaScript bridge request that starts playing a local audio file, and later reports
 * when playback ends. The constructor registers the handler with the shared MediaPlayerManager,
 * and that player's PLAY_END dispatch reaches onPlayEnded. The last request and response are kept
 * in fields so the end event can answer them with playStatus 1. A newer request replaces them, so
 * only the latest request gets the end report.
 */
package com.meltelin.media;

import android.app.Activity;

import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;
import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;
import com.dornemex.xuntong.lightapp.runtime.base.AbstractWebView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioPlayStateHandler implements PlaybackEvents.PlayStateListener {
    private AbstractWebView iWebView;
    JsRequest mReq;
    JsResponse mResp;
    private MediaPlayerManager playerManager;

    public AudioPlayStateHandler(Activity activity, AbstractWebView iWebView) {
        this.iWebView = iWebView;
        playerManager = MediaFactory.getPlayer();
        // The observable holds only a weak reference, so end events arrive only while something
        // else keeps this handler alive.
        playerManager.register(this);
    }

    public void handleIsPlaying(JsRequest req, JsResponse resp) {
        // Stored before validation so callBack, which reads only these fields, can answer the
        // error paths too.
        this.mReq = req;
        this.mResp = resp;
        JSONObject json = req.getParams();
        // The null test works because optString with a null fallback returns null for a missing
        // key, while an empty string still passes on to the file check.
        if (json == null || json.optString("localId", null) == null) {
            resp.setSuccess(false);
            resp.setError(DeviceInfo.getAppString(R.string.js_bridge_2));
            resp.setErrorCode(-1);
            callBack(new JSONObject());
            return;
        }
        String localId = json.optString("localId", null);

        File file = new File(localId);
        if (!file.exists()) {
            resp.setSuccess(false);
            resp.setErrorCode(1);
            resp.setError(DeviceInfo.getAppString(R.string.local_file_not_exist));
            callBack(json);
            return;
        }

        // play turns only an IOException into false, and the false branch answers at once through
        // callBack(null) with the cancel message.
        boolean success = playerManager.play(localId);
        if (success) {
            resp.setSuccess(true);
            JSONObject j = new JSONObject();
            try {
                j.put("playStatus", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // On success the data carries playStatus 0 on the stored response, and the end of
            // playback later fills it with playStatus 1.
            mResp.setData(j);
        } else {
            resp.setSuccess(false);
            callBack(null);
        }
    }

    public void callBack(JSONObject json) {
        if (mResp == null || mReq == null) {
            return;
        }
        if (json != null) {
            mResp.setData(json);
        } else {
            mResp.setSuccess(false);
            mResp.setError("用户取消操作");
        }
        // call h5
        this.iWebView.sendResponse(mReq, mResp, true);
    }

    /**
     * mResp and mReq must already be set by handleIsPlaying, and each completion of the shared
     * player, whoever started it, sends a response for the stored request.
     */
    @Override
    public void onPlayEnded() {
        mResp.setSuccess(true);
        JSONObject j = new JSONObject();
        try {
            j.put("playStatus", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mResp.setData(j);
        callBack(j);
    }
}
