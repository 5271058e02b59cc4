/*
 * Shows a group's QR card by handing the incoming intent to a presenter and drawing whatever it
 * reports back. onCreate makes sure the intent carries "intent_groupId", reads the cached group,
 * then wires the presenter with this activity as its callback and starts it. The presenter's
 * reports arrive through onResult, onImage, onMessage, onProgress and onError, and each one
 * updates a single view. The share and save buttons do not act inside their click handler. They
 * post a runnable to mHandler, so the work runs on the main thread after the click has returned.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.ui.util.StringUtil;

/**
 * The QR code of a group chat ("intent_groupId" or "groupId"): avatar, name and member count,
 * the code with its description, and buttons to share the card, save it to the album or scan a
 * code. QrCodePresenter loads the data and renders the card (saveLayout).
 */
public class GroupQRCodeActivity extends SwipeBackActivity implements ShareResultCallback {

    /**
     * Holds the QrCodePresenter, typed by the interface it is used through.
     */
    SharePickerView qrcodeTask;
    View saveLayout;
    /**
     * True only when a non-blank id finds a cached group whose QR code is enabled.
     */
    boolean groupInvite;
    /**
     * The click listeners post their work through this handler.
     */
    Handler mHandler = new GroupQRCodeHandler(this);

    private ImageView avatarView;
    private TextView nameView;
    private ImageView qrcodeView;
    private TextView descView;
    private TextView saveButton;
    private ProgressBar progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_qrcode_activity);
        saveLayout = findViewById(R.id.qrcode_save_layout);
        avatarView = (ImageView) findViewById(R.id.qrcode_group_avatar);
        nameView = (TextView) findViewById(R.id.qrcode_group_name);
        qrcodeView = (ImageView) findViewById(R.id.qrcode_image);
        descView = (TextView) findViewById(R.id.qrcode_desc);
        progressView = (ProgressBar) findViewById(R.id.qrcode_progress);
        saveButton = (TextView) findViewById(R.id.qrcode_save_btn);
        findViewById(R.id.qrcode_share_btn).setOnClickListener(new ShareClick(this));
        saveButton.setOnClickListener(new SaveClick(this));
        findViewById(R.id.qrcode_scan_btn).setOnClickListener(new GroupQRCodeScanListener(this));

        // A copy, so the putExtra below leaves getIntent() untouched. For example, if the intent
        // arrives with only "groupId"="g1", the copy gains "intent_groupId"="g1" and the presenter
        // reads that key.
        Intent intent = new Intent(getIntent());
        String groupId = intent.getStringExtra("intent_groupId");
        if (StringUtil.isBlank(groupId)) {
            groupId = intent.getStringExtra("groupId");
            intent.putExtra("intent_groupId", groupId);
        }
        // A blank id skips the cache lookup, which leaves group null and groupInvite false.
        GroupInfo group = StringUtil.isBlank(groupId) ? null : Cache.loadGroup(groupId);
        groupInvite = group != null && group.isEnableQr();

        // The callback and the intent are set before start, so the presenter has both when it
        // begins.
        qrcodeTask = new QrCodePresenter(this);
        qrcodeTask.setCallback(this);
        qrcodeTask.setIntent(intent);
        qrcodeTask.start();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTopTitle(R.string.group_qrcode);
    }

    @Override
    public void onResult(String avatarUrl, String title, String extra) {
        nameView.setText(title);
        // The extra argument is not used here.
        ImageLoaderUtils.displayRounded(this, avatarUrl, avatarView, R.drawable.common_img_userpic_normal, false, 90);
    }

    /**
     * Code 3 is the label of the save button; anything else is an error to show.
     */
    @Override
    public void onError(String message, int code) {
        if (code == 3) {
            saveButton.setText(message);
        } else {
            ToastUtils.showToast(this, message);
        }
    }

    @Override
    public void onImage(Bitmap bitmap) {
        qrcodeView.setImageBitmap(bitmap);
        // The arriving image hides the spinner whatever onProgress reported last.
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onMessage(String message) {
        descView.setText(message);
    }

    /**
     * 1 while the code loads.
     */
    @Override
    public void onProgress(int progress) {
        // Any value other than 1, such as 0 or 2, hides the spinner.
        progressView.setVisibility(progress == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shares the rendered card once the current layout pass is done.
     */
    static class ShareClick implements View.OnClickListener {
        final GroupQRCodeActivity activity;

        ShareClick(GroupQRCodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.mHandler.post(new GroupQRCodeShowRunnable(activity));
        }
    }

    /**
     * Saves the rendered card to the album.
     */
    static class SaveClick implements View.OnClickListener {
        final GroupQRCodeActivity activity;

        SaveClick(GroupQRCodeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // As with sharing, the work is deferred until after the click returns rather than run
            // inline.
            activity.mHandler.post(new GroupQRCodeHideRunnable(activity));
        }
    }
}
