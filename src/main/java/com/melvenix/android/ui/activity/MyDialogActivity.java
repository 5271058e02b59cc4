/*
 * Shows a confirmation dialog for sending content either to a group or to selected people, and
 * lets the user edit the pictured image before sending. onCreate binds the views, initData reads
 * every setting from the launching intent, and updateViews fills in the labels and the picture.
 * The right button opens the known group chat, or without a group sends to the selected people.
 * Tapping the picture opens the image editor, downloading the original first when it is not
 * cached. onActivityResult, on request code 8215, routes the edited image to a one-to-one chat, a
 * new group or the existing group.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtil;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.CreateGroupRequest;
import com.dornemex.eas.eclite.message.GroupInfoResponse;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.util.ToastUtil;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyDialogActivity extends Activity implements View.OnClickListener {

    private TextView leftButton = null;
    private TextView rightButton = null;
    private ImageView picView = null;
    private TextView titleView = null;
    private View coverView = null;
    /**
     * A null group means no existing group was passed; onClick and onActivityResult then go down
     * the person path instead of the group path.
     */
    GroupInfo group = null;
    /**
     * Shown in picView by updateViews; editing works from originPath instead.
     */
    private String imagePath = null;
    private String title = null;
    private String leftText = null;
    private String rightText = null;
    private String originPath = null;
    /**
     * Set from the editor's "extra_output" result and passed to the chat screen as
     * "ImageUrl_share".
     */
    String editedImagePath;
    PersonDetail personDetail;
    /**
     * Replaced in initData by the "SELECTED_PERSON_IDS" intent extra.
     */
    private List<String> selectedPersonIds = new ArrayList<>();
    /**
     * Keeps the editor from being opened twice. It is set on entry to editImage and cleared when
     * the editor is launched, when the cached path or the origin path is empty, or when the editor
     * result arrives.
     */
    boolean imageEditing = false;

    /**
     * The title falls back to a fixed literal when empty, the buttons keep their layout text
     * unless an override was passed, and the picture is loaded with a placeholder only when
     * imagePath is non-empty.
     */
    private void updateViews() {

        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
        else
            titleView.setText("\u53d1\u9001\u5230\u672a\u77e5\u7fa4\u7ec4");

        if (!TextUtils.isEmpty(leftText))
            leftButton.setText(leftText);

        if (!TextUtils.isEmpty(rightText))
            rightButton.setText(rightText);

        if (!TextUtils.isEmpty(imagePath)) {
            ImageLoaderUtils.displayFaded(this, imagePath, picView,
                    R.drawable.common_img_place_pic, false);
        }
    }

    /**
     * Hands the launching intent, unchanged, to ActivityNavigator together with the group and its
     * public-account flag; with no group it only shows a toast.
     */
    final void shareToGroup() {
        if (group != null) {
            ActivityNavigator.handleShareIntent(this, getIntent(), group, group.isPublicAccount());
        } else {
            ToastUtil.showShortToast(this, "\u672a\u77e5\u7fa4\u7ec4");
        }
    }

    /**
     * 打开图片编辑页，本地没有原图时先下载
     */
    final void editImage() {
        imageEditing = true;
        // The cache is keyed on originPath. If no cached file exists, the original is downloaded
        // and the callback receives this activity.
        File file = ImageLoaderUtils.getCachedImageFile(originPath);
        if (file != null && file.exists()) {
            String path = file.getAbsolutePath();
            if (TextUtils.isEmpty(path)) {
                imageEditing = false;
                Toast.makeText(this, getString(R.string.local_file_not_exist), Toast.LENGTH_SHORT).show();
            } else {
                String topActivityName = CommonUtils.getTopActivityName(this);
                // The editor is started only when it is not already the top activity, so a second
                // launch is skipped.
                if (!topActivityName.contains("EditImageActivity")) {
                    // Request code 8215 must match the check in onActivityResult. Each edit writes
                    // to a new timestamped .png under FileUtil.imageDir.
                    EditImageActivity.start(this, path, FileUtil.imageDir + System.currentTimeMillis() + ".png", 8215);
                    imageEditing = false;
                }
            }

        } else {
            if (!TextUtils.isEmpty(originPath)) {
                downloadImage(originPath);
            } else {
                imageEditing = false;
                ToastUtil.showShortToastRes(MyDialogActivity.this, R.string.unkonwn_iamge_path);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the left button and the cover dismiss the dialog without sending.
            case R.id.mydialog_btn_left:
                finish();
                break;
            case R.id.cover:
                finish();
                break;
            case R.id.pic:
                // Taps on the picture are ignored while an edit is in progress.
                if (!imageEditing)
                    editImage();
                break;
            case R.id.mydialog_btn_right:// 群组分享

                if (group == null) {// 需要先拉群组
                    createGroupAndSend();
                } else {
                    // openGroupChat starts the chat with no shared image and finishes, and
                    // shareToGroup then forwards the launching intent.
                    openGroupChat(group, null);
                    shareToGroup();
                    finish();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Read from the intent; for a single recipient it is wrapped in sharedMessages, which is
     * cleared first so that repeated sends carry one item.
     */
    MessageItem sharedMessage;
    private ArrayList<MessageItem> sharedMessages = new ArrayList<MessageItem>();

    /**
     * 发送给选中的人：单人直接发送，多人先创建群组
     */
    private void createGroupAndSend() {

        List<String> plist = selectedPersonIds;
        int pSize = plist.size();

        // One id sends the message directly to that user, more than one requests a new group, and
        // zero does nothing, so the dialog stays open.
        if (pSize == 1) {
            sharedMessages.clear();
            sharedMessages.add(sharedMessage);
            ActivityNavigator.sendMessagesToUser(this, sharedMessages, selectedPersonIds.get(0));
        }
        else if (pSize > 1) {
            // For example, ids ["a","b","c"] become a three-element array for remoteCreateGroup.
            remoteCreateGroup(plist.toArray(new String[plist.size()]));
        }
    }

    /**
     * Finishes any running MultiImagesFrameActivity, then opens ChatActivity for the group. It
     * passes the group as header, the group name as title, the createVoice flag copied from the
     * launching intent, and imgUrl as the shared image, which is null when called from the right
     * button.
     */
    final void openGroupChat(GroupInfo g, String imgUrl) {

        if (MultiImagesFrameActivity.getInstance() != null) {
            MultiImagesFrameActivity.getInstance().finish();
        }
        Intent msi = new Intent();
        msi.setClass(this, ChatActivity.class);
        msi.putExtra("isCreate", true);
        msi.putExtra("groupId", g.groupId);
        msi.putExtra("header", g);
        msi.putExtra("title", g.groupName);
        boolean isVoice = getIntent().getBooleanExtra("createVoice", false);
        msi.putExtra("createVoice", isVoice);
        msi.putExtra("ImageUrl_share", imgUrl);
        // A group with exactly one participant also passes that participant's id as userId.
        if (g.paticipant.size() == 1) {
            msi.putExtra("userId", g.paticipant.get(0).id);
        }
        startActivity(msi);
        finish();
    }

    private void downloadImage(String url) {

        ImageLoaderUtils.loadBitmapWithCallback(this, url, new SaveBitmapCallback(this));
    }

    /**
     * Opens a one-to-one chat with the person and carries the edited image path as the shared
     * image.
     */
    private void gotoChatActivity(PersonDetail person) {

        Intent msi = new Intent();
        msi.putExtra("userId", person.id);
        msi.putExtra("header", person);
        msi.putExtra("title", person.name);
        msi.putExtra("hasOpened", person.hasOpened());
        msi.putExtra("defaultPhone", person.defaultPhone);
        msi.putExtra("ImageUrl_share", editedImagePath);
        msi.setClass(this, ChatActivity.class);
        startActivity(msi);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dialog);
        // The views must exist first, because initData ends in updateViews, which writes into
        // them.
        initViews();
        initData();
    }

    private void initData() {

        group = (GroupInfo) getIntent().getSerializableExtra("GROUP_TRANS");
        imagePath = getIntent().getStringExtra("IMAGE_PATH");
        title = getIntent().getStringExtra("TITLE");
        leftText = getIntent().getStringExtra("LEFT_STR");
        rightText = getIntent().getStringExtra("RIGHT_STR");
        // 图片原地址
        originPath = getIntent().getStringExtra("ORIGN_PATH");

        selectedPersonIds = (List<String>) getIntent().getSerializableExtra("SELECTED_PERSON_IDS");

        sharedMessage = (MessageItem) getIntent().getSerializableExtra("SHARED_MESSAGE_ITEM");

        updateViews();
    }

    private void initViews() {

        leftButton = (TextView) findViewById(R.id.mydialog_btn_left);
        rightButton = (TextView) findViewById(R.id.mydialog_btn_right);
        picView = (ImageView) findViewById(R.id.pic);
        titleView = (TextView) findViewById(R.id.title);
        coverView = findViewById(R.id.cover);

        picView.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        coverView.setOnClickListener(this);
    }

    // 远程获取建群
    private void remoteCreateGroup(String[] pIds) {

        CreateGroupRequest createGroup = new CreateGroupRequest();
        GroupInfoResponse response = new GroupInfoResponse();

        // Each id is added to both the request and the response object, in array order.
        for (int i = 0; i < pIds.length; i++) {
            createGroup.addUserId(pIds[i]);
            response.addUserId(pIds[i]);
        }

        // The request is sent with an error dialog, and the result is handled by a
        // CreateGroupCallback bound to this activity.
        RequestHelper.sendWithErrorDialog(MyDialogActivity.this, createGroup, response,
                new CreateGroupCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8215) {
            // The flag is cleared for any result code, so the picture can be tapped again after a
            // cancelled edit.
            imageEditing = false;
            if (resultCode == Activity.RESULT_OK) {
                // On success the cover is hidden before navigation starts.
                coverView.setVisibility(View.INVISIBLE);
                editedImagePath = data.getStringExtra("extra_output");
                if (group == null) {//个人
                    // Exactly one id looks up the person in Cache, and nothing happens if that
                    // person is not cached; any other count goes through createGroupAndSend.
                    if (selectedPersonIds.size() == 1) {//单聊
                        personDetail = Cache.getPersonDetail(selectedPersonIds
                                .get(0));
                        if (personDetail != null) {
                            gotoChatActivity(personDetail);
                        }
                    } else {//群聊
                        createGroupAndSend();
                    }

                } else {
                    openGroupChat(group, editedImagePath);
                }
            }
        }
    }
}
