/*
 * Serves a JavaScript bridge request to join a shared file. It reads a serverId and starts a
 * download through a new FileTransferManager that reports back to this handler. The request and
 * response are kept in fields so the asynchronous success or failure callback can answer them.
 * Success sends the downloaded localId, and failure sends the given message. The handler
 * unregisters itself after either outcome.
 */
package com.meltelin.media;

import android.content.Context;
import android.text.TextUtils;

import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;
import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;
import com.dornemex.xuntong.lightapp.runtime.base.AbstractWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js 接口，加入共享文件：按 serverId 下载文件并返回本地路径
 */
public class SharePlayJoinHandler implements FileTransferManager.DownloadListener2 {

    private AbstractWebView iWebView;
    JsRequest mReq;
    JsResponse mResp;
    /**
     * Replaced on each accepted request, so a callback unregisters from the client made for the
     * latest request.
     */
    private FileTransferManager sharePlayClient;


    public SharePlayJoinHandler(AbstractWebView iWebView) {
        this.iWebView = iWebView;
    }

    /**
     * Progress is received but not passed on to the web page.
     */
    @Override
    public void onDownloadProgress(String serverId, int progress) {

    }

    @Override
    public void onDownloadSuccess(String serverId, String localId) {
        // The data is set here and again by callBackByData, and both set the same object.
        mResp.setSuccess(true);
        JSONObject json = new JSONObject();
        try {
            json.put("localId", localId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mResp.setData(json);
        callBackByData(json, mReq, mResp, true);
        sharePlayClient.unregister(this);
    }

    /**
     * 加入共享文件，根据提供的 serverId 进行下载，返回本地路径
     *
     * @param req
     * @param resp
     */
    public void handleShareplayRequest(JsRequest req, JsResponse resp, Context context) {
        // Stored first because the download callbacks answer through these fields rather than
        // through the method's arguments.
        this.mReq = req;
        this.mResp = resp;
        JSONObject json = req.getParams();
        if (json == null) {
            resp.setSuccess(false);
            resp.setError(DeviceInfo.getAppString(R.string.js_bridge_2));
            resp.setErrorCode(-1);
            // With isFinish true and null json, callBackByData leaves the -1 error set here
            // unchanged instead of swapping in the cancel message.
            callBackByData(null, req, resp, true);
        } else {
            String serverId = json.optString("serverId", null);
            if (TextUtils.isEmpty(serverId)) {
                resp.setSuccess(false);
                resp.setError(DeviceInfo.getAppString(R.string.js_bridge_2));
                resp.setErrorCode(-1);
                callBackByData(null, req, resp, true);
            } else {
                // Registration comes before downloadFile so a result reported during that call
                // still reaches this handler, which the observable holds only weakly.
                sharePlayClient = MediaFactory.createShareplayClient();
                sharePlayClient.register(this);
                sharePlayClient.downloadFile(serverId, context);

            }

        }
    }

    @Override
    public void onDownloadFailure(String message) {
        mResp.setSuccess(false);
        mResp.setError(message);
        callBackByData(null, mReq, mResp, true);
        sharePlayClient.unregister(this);
    }


    /**
     * For null json, isFinish chooses the outcome: true keeps the caller's error fields, and false
     * marks the response failed with the cancel message. A null request or response sends nothing.
     */
    public void callBackByData(JSONObject json, JsRequest req, JsResponse resp, boolean isFinish) {
        if (resp == null || req == null) {
            return;
        }
        if (json != null) {
            resp.setData(json);
        } else {
            if (!isFinish) {

                resp.setSuccess(false);
                resp.setError("用户取消操作");
            }
        }
        // call h5
        this.iWebView.sendResponse(req, resp, true);
    }

}
