/*
 * Answers a JS request for a handwritten signature. handleProcess parses the request params with
 * Gson and, on the main thread, starts SignActivity for result with request code 14, passing each
 * parameter as an extra. onActivityResult then copies the returned string and size into
 * mResponseParams, serializes it and replies through callBackByData, or replies with failure on
 * cancel or any other result. The reply uses the mReq and mResp stored by process, so a later
 * request replaces the one being answered. getBase64 and listener form a second reply route for a
 * bitmap: it is saved to a file, reloaded by Glide within the requested maximum size, turned into
 * a string and reported to the listener.
 */
package com.dornemex.xuntong.lightapp.runtime.operation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenleMex.checkin.activity.SignActivity;
import com.melvenix.android.dailog.pen.GridSignDialog;
import com.melvenix.android.dailog.pen.RevisionSignDialog;
import com.melvenix.android.dailog.pen.SignDialogCallback;
import com.melvenix.android.dailog.pen.SignDialogHelper;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.xuntong.lightapp.runtime.JsRequest;
import com.dornemex.xuntong.lightapp.runtime.JsResponse;
import com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsViewHost;
import com.almetix.iapprevision.iAppRevisionUtil;
import com.almetix.iapprevision.iAppRevisionView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SignOperation extends BaseOperation {

    private final int REQUEST_CODE = 1;
    /**
     * Set by handleProcess and read later by the launch Runnable and by getBase64, so it must be
     * parsed before either runs.
     */
    SignParams.RequestParams mRequestParams;
    /**
     * Fallback bounds used by getBase64 when the request's maxWidth or maxHeight is 0.
     */
    final int DEFAULT_MAX_WIDTH = 1080;
    final int DEFAULT_MAX_HEIGHT = 1080;
    private String mFieldName = "Consult";
    /**
     * One instance is reused across replies, so fields a reply does not set keep their earlier
     * values.
     */
    SignParams.ResponseParams mResponseParams = new SignParams.ResponseParams();
    /**
     * Turns sign results into replies to the stored mReq and mResp. Success serializes the string
     * and size, while cancel and fail reply with failure, and fail keeps its message because it
     * passes isAlert true.
     */
    SignDialogHelper.SignResultListener listener = new SignDialogHelper.SignResultListener() {
        @Override
        public void onSuccess(String base64, int width, int height) {
            mResponseParams.setBitmap(base64);
            mResponseParams.setWidth(width);
            mResponseParams.setHeight(height);
            JSONObject response = null;
            // If parsing failed, response would stay null and callBackByData would override
            // setSuccess(true) with a failure and its fixed message.
            try {
                response = new JSONObject(mGson.toJson(mResponseParams));

            }catch (JSONException e){

            }
            mResp.setSuccess(true);
            callBackByData(response, mReq, mResp, false);
        }

        @Override
        public void onCancle() {
            mResp.setSuccess(false);
            mResp.setErrorCode(-1);
            // isAlert false makes callBackByData replace the error with its fixed message.
            callBackByData(null, mReq, mResp, false);
        }

        @Override
        public void onFail(String msg) {
            mResp.setSuccess(false);
            mResp.setError(msg);
            mResp.setErrorCode(-1);
            // isAlert true keeps msg as the reply's error.
            callBackByData(null, mReq, mResp, true);
        }
    };


    /**
     * The two steps share state on the callback object: run saves the bitmap to a file named from
     * the literal IMG and the current time and stores its path in filePath, and success reads that
     * path back. A failure in the save step reaches the listener's onFail with the exception's
     * message.
     */
    final void getBase64(final Bitmap bitmap, final SignDialogHelper.SignResultListener resultListener) {
        AsyncExecutor.executeAsync(bitmap, new AsyncExecutor.Callback<Bitmap>() {
            String filePath;
            String base64;

            @Override
            public void run(Bitmap bitmap) throws AbsException {
                Date date = new Date(System.currentTimeMillis());
                //保存图片
                filePath = ImageUtils.saveBitmap(new SimpleDateFormat(
                        "'IMG'_yyyyMMdd_HHmmss").format(date), 100, bitmap);


            }
            // Loads the saved file as a bitmap with Glide's memory and disk caches off, so the
            // file just written is decoded rather than a cached earlier image. Requested bounds of
            // 0 fall back to 1080, so maxWidth 0 and maxHeight 600 give override(1080, 600).
            @Override
            public void success(Bitmap oriBitmap) {
                //需要保存base64的string
                Glide.with(jsUtils.getHostActivity()).load(filePath).asBitmap().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(mRequestParams.getMaxWidth() == 0 ? DEFAULT_MAX_WIDTH : mRequestParams.getMaxWidth(), mRequestParams.getMaxHeight() == 0 ? DEFAULT_MAX_HEIGHT : mRequestParams.getMaxHeight())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                // The reported width and height are those of the loaded bitmap,
                                // not of the bitmap handed to getBase64.
                                base64 = iAppRevisionUtil.getBitmapString(resource);
                                resultListener.onSuccess(base64, resource.getWidth(), resource.getHeight());
                                // The file only served as Glide's input, so it is removed once the
                                // string is made.
                                File f = new File(filePath);
                                if (f.exists()) {
                                    f.delete();
                                }
                            }
                        });
            }

            @Override
            public void fail(Bitmap bitmap, AbsException e) {
                resultListener.onFail(e.getMsg());
            }


        });
    }


    // 签批文类型:1表示简签模式; 2表示文档修订模式; 3表示网格模式的
    private void handleSignType(SignParams.RequestParams params) {
        switch (params.getSignType()) {
            case SignParams.SIGN_MODE_GRID://网格模式的
                showGridSignDialog(params.getStampString(), mFieldName, listener);
                break;
            case SignParams.SIGN_MODE_WORD://修订模式
                showRevisionDialog(2, params.getStampString(), mFieldName, listener);
                break;
            case SignParams.SIGN_MODE_SIGN://简签模式
                showRevisionDialog(1, params.getStampString(), mFieldName, listener);
                break;
            case SignParams.SIGN_MODE_MIX://混合模式
                showRevisionDialog(3, params.getStampString(), mFieldName, listener);
                break;
        }
    }

    private void showGridSignDialog(String sufString, String fieldName, final SignDialogHelper.SignResultListener resultListener) {
        GridSignDialog gridSignDialog = new GridSignDialog(jsUtils.getHostActivity(), ShellPreferences2.getInstance().getCopyright(), sufString, fieldName);
        gridSignDialog.showGrid();
        gridSignDialog.setSignCallback(new SignDialogCallback() {
            @Override
            public void setOnFinish(iAppRevisionView iAppRevisionView, Bitmap bitmap, String recordId) {
                if (bitmap != null) {
                    getBase64(bitmap,resultListener);
               } else {
                    resultListener.onFail("\u83b7\u53d6bitmap\u5931\u8d25");
                }
            }

            @Override
            public void close() {
                resultListener.onCancle();
            }
        });
    }

    private void showRevisionDialog(int mode, String sufString, String fieldName, final SignDialogHelper.SignResultListener resultListener) {
        RevisionSignDialog revisionSignDialog = new RevisionSignDialog(jsUtils.getHostActivity(), ShellPreferences2.getInstance().getCopyright(), sufString, fieldName);
        revisionSignDialog.setMode(mode);
        revisionSignDialog.setSignCallback(new SignDialogCallback() {
            @Override
            public void setOnFinish(iAppRevisionView iAppRevisionView, Bitmap bitmap, String recordId) {
                if (bitmap != null) {
                    getBase64(bitmap, resultListener);
                } else {
                    resultListener.onFail("\u83b7\u53d6bitmap\u5931\u8d25");
                }
            }

            @Override
            public void close() {
                resultListener.onCancle();
            }
        });
    }

    public SignOperation(JsViewHost jsViewHost) {
        super(jsViewHost);
    }

    @Override
    public void handleProcess(final JsRequest req, JsResponse resp) {
        // Missing params and params Gson cannot parse get the same failure reply, and isAlert true
        // keeps the error set here.
        JSONObject params = req.getParams();
        if (params == null) {
            resp.setSuccess(false);
            resp.setError("\u89e3\u6790\u53c2\u6570\u5f02\u5e38");
            resp.setErrorCode(-1);
            callBackByData(null, req, resp, true);
            return;
        }
        mRequestParams = fromJson(params.toString(), SignParams.RequestParams.class);
        if (mRequestParams == null) {
            resp.setSuccess(false);
            resp.setError("\u89e3\u6790\u53c2\u6570\u5f02\u5e38");
            resp.setErrorCode(-1);
            callBackByData(null, req, resp, true);
            return;
        }
        // The activity is started from a posted Runnable so the launch happens on the main thread.
        // The reply comes later through onActivityResult, not from this method.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                //build intent
                Intent intent = new Intent();
                intent.setClass(jsUtils.getHostActivity(), SignActivity.class);
                // A 0 size is passed through as is, because the 1080 fallback is only applied in
                // getBase64.
                intent.putExtra("extra_max_width", mRequestParams.getMaxWidth());
                intent.putExtra("extra_max_height", mRequestParams.getMaxHeight());
                intent.putExtra("extra_pen_type", mRequestParams.getPenType());
                intent.putExtra("extra_pen_color", mRequestParams.getPenColor());
                intent.putExtra("extra_pen_width", mRequestParams.getPenWidth());
                intent.putExtra("extra_add_stamp", mRequestParams.isAddStamp());
                intent.putExtra("extra_stamp_string", mRequestParams.getStampString());
                intent.putExtra("extra_web_width", mRequestParams.getWebWidth());
                intent.putExtra("extra_web_height", mRequestParams.getWebHeight());
                intent.putExtra("extra_orientation", mRequestParams.getOrientation());
                intent.putExtra("extra_url", mRequestParams.getUrl());
                intent.putExtra("extra_user_name", mRequestParams.getUserName());
                intent.putExtra("extra_record_id", mRequestParams.getRecordId());
                intent.putExtra("extra_field_name", mRequestParams.getFieldName());
                // Request code 14 must match the checks in onActivityResult, which ignores results
                // with any other code.
                jsUtils.getHostActivity().startActivityForResult(intent, 14);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 14 is handled: RESULT_OK replies with data, RESULT_CANCELED with failure and
        // the fixed message, and any other result code with failure that keeps the response's
        // existing error.
        if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            // With null data the reply uses what mResponseParams already holds. On first use that
            // is a null bitmap, which Gson leaves out by default, and 0 sizes, giving
            // {"width":0,"height":0}.
            if (data != null) {
                String base64 = data.getStringExtra("extra_base64");
                // Missing size extras read as 0 and a missing string as null.
                int width = data.getIntExtra("extra_width",0);
                int height = data.getIntExtra("extra_height",0);
                mResponseParams.setBitmap(base64);
                mResponseParams.setHeight(height);
                mResponseParams.setWidth(width);
            }
            JSONObject response = null;
            try {
                response = new JSONObject(mGson.toJson(mResponseParams));

            }catch (JSONException e){

            }
            mResp.setSuccess(true);
            callBackByData(response, mReq, mResp, false);
        } else if (requestCode == 14 && resultCode == Activity.RESULT_CANCELED) {
            mResp.setSuccess(false);
            mResp.setErrorCode(-1);
            callBackByData(null, mReq, mResp, false);
        } else if (requestCode == 14) {
            mResp.setSuccess(false);
            mResp.setErrorCode(-1);
            callBackByData(null, mReq, mResp, true);
        }
    }
}
