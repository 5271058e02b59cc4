/*
 * Base for operations answering a JS request from the host web view. process stores the request
 * and response and calls handleProcess. Replies, even later ones from onActivityResult, go out
 * through callBackByData, and a main-looper Handler moves work to the UI thread.
 */
package com.dornemex.xuntong.lightapp.runtime.operation;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;
import com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost;

import org.json.JSONObject;

public abstract class BaseOperation {

    protected JsRequest mReq;
    protected JsResponse mResp;
    protected JsViewHost jsUtils;

    private Handler mUiHandler;
    protected Gson mGson = new Gson();

    protected BaseOperation(JsViewHost jsUtils) {
        mUiHandler = new Handler(Looper.getMainLooper());
        this.jsUtils=jsUtils;
    }

    /**
     * A later call replaces mReq and mResp, so replies sent afterwards from those fields go to the
     * newer request.
     */
    public void process(JsRequest req, JsResponse resp) {
        jsUtils.getHostWebView().setReloading(true);
        mReq = req;
        mResp = resp;
        handleProcess(req, resp);
    }

    abstract void handleProcess(JsRequest req, JsResponse resp);

    protected void callBackByData(JSONObject retVal, JsRequest req,
                                  JsResponse resp, boolean isAlert) {
        // Without both objects there is nothing to reply to, so no response is sent.
        if (resp == null || req == null) {
            return;
        }
        if (retVal != null) {
            resp.setData(retVal);
        } else {
            // With no data, isAlert false turns the reply into a failure with a fixed message,
            // while isAlert true keeps whatever error the caller set.
            if (!isAlert) {
                resp.setSuccess(false);
                resp.setError("\u7528\u6237\u53d6\u6d88\u64cd\u4f5c");
            }
        }
        jsUtils.getHostWebView().sendResponse(req, resp, true);
    }

    protected void runOnMainThread(Runnable r) {
        mUiHandler.post(r);
    }

    protected void runOnMainThreadDelay(Runnable r, long delayMillis) {
        mUiHandler.postDelayed(r, delayMillis);
    }

    public abstract void onActivityResult(int requestCode, int resultCode,
                                          Intent data);

    /**
     * Returns null instead of throwing on malformed JSON, since data is still null when the catch
     * returns it.
     */
    public <T> T fromJson(String json, Class<T> classOfT)
            throws JsonSyntaxException {
        T data = null;
        try {
            data = mGson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            return data;
        }
        return data;
    }
}
