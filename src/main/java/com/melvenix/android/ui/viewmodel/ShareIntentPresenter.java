/*
 * Turns an incoming share intent into a list of shared items and reports readiness to the view. It
 * first normalizes the intent and requires both a type and extras. It also requires the user to be
 * logged in. A multiple send allows at most nine items, and each URI must resolve to a png, jpg or
 * gif path. A single send takes the stream, else the text, else the data URI. Each rejection shows
 * a toast and finishes the activity.
 */
package com.melvenix.android.ui.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.ui.view.ForwardCallback;
import com.melvenix.android.util.LoginHelper;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.model.MessageItem;

import java.util.ArrayList;
import java.util.List;

public class ShareIntentPresenter implements ShareIntentContract {

    ForwardCallback view;
    private ArrayList<Object> sharedItems;
    private Activity activity;
    private final int maxShareCount = 9;
    private boolean hasNonImage = false;
    private Intent intent;
    private Context context;

    private MessageItem currentFile = null;
    private List<MessageItem> fileList = new ArrayList<MessageItem>();
    private long fileSizeLimit = 1;

    public ShareIntentPresenter(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void setView(ForwardCallback view) {
        this.view = view;
    }

    @Override
    public void onShareIntent() {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // A typed intent with data but no extras gets the data copied into EXTRA_STREAM. It then
        // passes the extras check below, and the single-send path finds it.
        if (intent.getType() != null && intent.getExtras() == null && intent.getData() != null) {
            intent.putExtra(Intent.EXTRA_STREAM, intent.getData());
        }
        //当接收到intent没有分享内容则不进行处理
        if (intent.getType() == null || intent.getExtras() == null) {
            return;
        }
        if (LoginHelper.isLoggedIn()) {
            // The list is reused across calls, so a repeated onShareIntent starts from empty.
            if (sharedItems != null) {
                sharedItems.clear();
            } else {
                sharedItems = new ArrayList<Object>();
            }
            if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
                ArrayList<Parcelable> imageUris = intent.getExtras().getParcelableArrayList(Intent.EXTRA_STREAM);
                if (imageUris != null && !imageUris.isEmpty()) {
                    // Ten or more URIs are rejected outright; exactly nine are accepted.
                    if (imageUris.size() > maxShareCount) {
                        ToastUtils.showToast(activity, "一次最多只能分享" + maxShareCount + "个文件");
                        activity.finish();
                        return;
                    }
                    for (int index = 0; index < imageUris.size(); index++) {
                        sharedItems.add(imageUris.get(index));
                    }
                }
                // This check also runs when no URIs came in. allAttachmentsSupported returns false
                // for an empty list, so such a send is rejected as unsupported.
                if (!allAttachmentsSupported()) {
                    ToastUtils.showToast(activity, "不支持的附件格式");
                    activity.finish();
                    return;
                }
            } else {
                // Fallback order: stream, then text extra, then data URI. If all three are null, a
                // null item is still added.
                Object sharedObject = intent.getExtras().getParcelable(Intent.EXTRA_STREAM);
                if (sharedObject == null) {
                    sharedObject = intent.getExtras().getString(Intent.EXTRA_TEXT);
                }
                if (sharedObject == null) {
                    sharedObject = intent.getData();
                }
                sharedItems.add(sharedObject);
                this.checkNonImage(intent.getType());
            }
            // The view must be set before onShareIntent, since it is called here without a null
            // check.
            view.onShareDataReady(true);
        } else {
            ToastUtils.showToast(context, "请先登录");
            activity.finish();
        }
    }

    /**
     * Non-Uri items such as text always pass. Each Uri is resolved to a path and its lowercased
     * suffix checked: IMG.JPG passes, while photo.jpeg and doc.pdf fail.
     */
    private boolean allAttachmentsSupported() {
        if (sharedItems == null || sharedItems.isEmpty()) {
            return false;
        }
        for (int i = 0; i < sharedItems.size(); i++) {
            Object object = sharedItems.get(i);//object可能是文本（String）,也可能是图片（Uri）
            if (object instanceof Uri) {
                Uri uri = (Uri) object;
                String fileName = ImageUtils.getPathFromUri(context, uri.toString());
                if (!(fileName.toLowerCase().endsWith("png") || fileName.toLowerCase().endsWith("jpg") ||
                        fileName.toLowerCase().endsWith("gif"))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only the first item is inspected. A Uri counts as an image by png, jpg or gif suffix, or by
     * a type containing image/. hasNonImage is only ever set to true, so once set it stays true
     * for this presenter.
     */
    private void checkNonImage(String type) {
        Object object = sharedItems.get(0);
        if (object instanceof Uri) {
            Uri uri = (Uri) object;
            String fileName = ImageUtils.getPathFromUri(context, uri.toString());
            if (!(fileName.toLowerCase().endsWith("png") ||
                    fileName.toLowerCase().endsWith("jpg") ||
                    fileName.toLowerCase().endsWith("gif") ||
                    (type != null && type.contains("image/")))) {
                hasNonImage = true;
            }
        }
    }
}
