/*
 * Presenter for the group QR code screen. start reads the group id from the intent, shows cached
 * group info on the view and requests the QR share info. That request's callback fills qrCodeUrl
 * and produces the image. showTopView shares a snapshot of a view and showBottomView saves one to
 * the album. Both snapshot tasks build the same file name from qrCodeUrl. setCallback and
 * setIntent have to be called before start.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.ui.util.StringUtil;

public class QrCodePresenter implements SharePickerView {

    Context context;
    /**
     * The save task and the share task both use this to turn qrCodeUrl into the same file name, so
     * each can find a file the other wrote.
     */
    StringTransformer fileNameProvider = new Md5FileNameGenerator();
    GroupInfo group;
    ShareResultCallback view;
    private String groupId;
    private Intent intent;
    /**
     * Filled by QrCodeFetchCallback; the save path stays disabled while this is blank.
     */
    String qrCodeUrl;

    public QrCodePresenter(Context context) {
        this.context = context;
    }

    private void initData() {
        // Without an intent, nothing is loaded and no request is sent.
        if (intent != null) {
            groupId = this.intent.getStringExtra("intent_groupId");
            loadGroupInfo(groupId);
        }
    }

    private void loadGroupInfo(String groupId) {
        if (!StringUtil.isNullOrBlank(groupId)) {
            this.group = Cache.loadGroup(groupId);
            // A group missing from the cache skips the header and name update, but the QR code is
            // still fetched.
            if (this.group != null) {
                String appendSpecParam = ImageLoaderUtils.appendSpecParam(this.group.headerUrl, 180);
                // Example: a participant list of 4 shows the name followed by (5); a null list
                // shows (1).
                int size = this.group.paticipant != null ? this.group.paticipant.size() + 1 : 1;
                this.view.onResult(appendSpecParam, this.group.groupName + "(" + size + ")", null);
            }
            // The view must already be set, because it is dereferenced here for every non-blank
            // group id.
            this.view.onError(this.context.getResources().getString(R.string.qrcode_save), 3);
            this.view.onProgress(1);
            fetchQrCode(groupId);
        }
    }

    @Override
    public void showTopView(View view) {
        if (view != null) {
            // Sharing does not check qrCodeUrl, unlike saving, which requires it to be non-blank.
            AsyncExecutor.executeDefault(null, new QrCodeShareTask(this, view));
        }
    }

    @Override
    public void showBottomView(View view) {
        if (view != null && !StringUtil.isNullOrBlank(this.qrCodeUrl)) {
            // The loading dialog stays up until the save task dismisses it on completion or error.
            LoadingDialog.getInstance().show(this.context, "正在保存图片,请稍后");
            AsyncExecutor.executeDefault(null, new QrCodeSaveTask(this, view));
        }
    }

    @Override
    public void setCallback(ShareResultCallback shareResultCallback) {
        this.view = shareResultCallback;
    }

    public void fetchQrCode(String groupId) {
        if (!StringUtil.isNullOrBlank(groupId)) {
            NetworkManager.getInstance().getLimitedEngine().execute(ApiRequests.getInnerGroupQrcodeShareInfo(groupId), this.context, new QrCodeFetchCallback(this));
        }
    }

    // Extracts the text after the QR-code label and the text between the parentheses
    @Override
    public String[] splitArray(String message) {
        if (StringUtil.isNullOrBlank(message)) {
            return null;
        }
        String[] arr = new String[2];
        try {
            int index = message.indexOf("二维码");
            // The end index points at the character with code 22825, and the + 1 keeps that
            // character in the result. index + 3 skips past the three-character label.
            int index2 = message.indexOf(22825);
            if (index != -1 && index2 != -1) {
                String substring = message.substring(index + 3, index2 + 1);
                if (!StringUtil.isNullOrBlank(substring)) {
                    arr[0] = substring;
                }
            }
            index = message.indexOf("(");
            index2 = message.indexOf(")");
            // If the closing parenthesis comes too soon, as in "()", substring throws. The catch
            // then leaves this slot null while keeping arr[0].
            if (index2 != -1 && index != -1) {
                String substring2 = message.substring(index + 1, index2 - 1);
                if (!StringUtil.isNullOrBlank(substring2)) {
                    arr[1] = substring2;
                }
            }
        } catch (Exception e) {
        }
        // A blank message gives null; otherwise the result always has two slots, and either slot
        // can be null.
        return arr;
    }

    @Override
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void start() {
        initData();
    }
}
