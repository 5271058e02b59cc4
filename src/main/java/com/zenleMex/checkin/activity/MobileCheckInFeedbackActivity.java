/*
 * Lets the user write a reason for a check-in, pick tags and attach up to three photos, then sends
 * it all as check-in feedback. The launch methods put the check-in type, id and optional tag list
 * into the intent, and later steps read them back from there. Photos come from the camera (request
 * 1), pass through PhotoFilterActivity (request 5), and land in mAttachments, which the grid
 * adapter shows. On submit, submitWithAttachments either sends the feedback at once or first
 * uploads the photos and hands the reply to FeedbackUploadCallback. requestId keeps the latest
 * request so that onDestroy can cancel it.
 */
package com.zenleMex.checkin.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenleMex.checkin.attendance.FileItem;
import com.zenleMex.checkin.exception.NetworkException;
import com.zenleMex.checkin.widget.CheckinFeedbackTagsView;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.image.ImageLoaderUtils;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.model.Attachment;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.ui.activity.PhotoFilterActivity;
import com.melvenix.android.ui.adapter.MediaGridAdapter;
import com.melvenix.android.ui.view.AdapterGridLayout;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileCheckInFeedbackActivity extends SwipeBackActivity2 {

    /**
     * Shared with attachmentAdapter through setMediaItems in setupViews, so changes to this list
     * appear in the grid only after notifyDataSetChanged.
     */
    ArrayList<Attachment> mAttachments = new ArrayList<>();
    MediaGridAdapter attachmentAdapter;
    private AdapterGridLayout captureSignView;
    EditText feedbackInput;
    private CheckinFeedbackTagsView tagsView;

    /**
     * Set just before the camera opens and read back when request 1 returns. No instance-state
     * code restores it, so if the activity is recreated while the camera is open, the null branch
     * in onActivityResult shows a toast instead.
     */
    private File photoFile;
    /**
     * Each sendRequest overwrites this, so only the most recent upload or submit can be cancelled.
     * It stays 0 if nothing was sent.
     */
    private int requestId = 0;

    /**
     * Reads the type and check-in id from the launch intent, so the activity must have been
     * started through launch or launchForResult. tagsString may be null, which is what
     * submitWithAttachments passes when there are no attachments.
     */
    final void submitFeedback(@NonNull String feedback, @Nullable String tagsString) {
        String type = getIntent().getStringExtra("type");
        String checkinId = getIntent().getStringExtra("checkin_id");

        FormPostRequest feedbackRequest = AttendanceApi.submitFeedback(type, feedback, checkinId, tagsString);
        requestId = NetworkManager.getInstance().getLimitedEngine().sendRequest(feedbackRequest, this,
                new FeedbackSubmitCallback(this));
    }

    /**
     * The first-dot test only decides whether an extension exists; the suffix is taken after the
     * last dot and lowercased. "Trip.Photo.JPG" gives "jpg", "name." gives "" and ".x.png" gives
     * "" because its first dot is at index 0.
     */
    private String getFileExtension(String fileName) {
        String result = "";
        String lowerName = fileName.toLowerCase();
        int lastIndex = lowerName.indexOf(".");
        if (lastIndex > 0) {
            result = lowerName.substring(lowerName.lastIndexOf('.') + 1, lowerName.length());
        }

        return result;
    }

    /**
     * Turns a JSON array string of upload results into FileItems, one per element in order. A null
     * or empty string gives an empty list. Any failure, including malformed JSON, is wrapped in
     * NetworkException so the caller handles a single exception type.
     */
    final List<FileItem> parseFileList(String selected) throws NetworkException {
        List<FileItem> fileList = new ArrayList<>();
        if (selected != null && !selected.isEmpty()) {
            try {
                JSONArray files = new JSONArray(selected);
                int length = files.length();

                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        // optJSONObject returns null for an element that is not an object;
                        // parseAttachment then throws NullPointerException, which the catch below
                        // wraps.
                        JSONObject attachmentJson = files.optJSONObject(i);
                        FileItem fileItem = parseAttachment(attachmentJson);
                        fileList.add(fileItem);
                    }
                }
            } catch (Exception e) {
                throw new NetworkException(e);
            }
        }

        return fileList;
    }

    /**
     * 提交反馈原因
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    final void submitWithAttachments(String content) {
        // A blank reason is rejected before the loading dialog appears, so no dialog is left open
        // on this path.
        if (content == null || content.isEmpty()) {
            ToastUtils.showToastRes(this, R.string.checkin_feedback_toast_reason_empty);
            return;
        }

        // Shown before either branch sends a request. Nothing in this class dismisses it except
        // onDestroy.
        LoadingDialog.getInstance().showByResId(this, R.string.checkin_feedback_submitting);

        if (mAttachments.isEmpty()) {
            submitFeedback(content, null);
            return;
        }

        // The upload form gets each attachment's getThumbUrl value, in list order, as its file
        // entry.
        ArrayList<String> formFiles = new ArrayList<>();
        for (Attachment attachment : mAttachments) {
            formFiles.add(attachment.getThumbUrl());
        }

        FormPostRequest uploadRequest = AttendanceApi.uploadFiles(formFiles);
        uploadRequest.setPathPrefix("");
        uploadRequest.setAbsolute(true);
        requestId = NetworkManager.getInstance().getLimitedEngine().sendRequest(uploadRequest, this,
                new FeedbackUploadCallback(this));
    }

    /**
     * Missing keys fall back to the org.json opt defaults: "" for strings and 0 for length, so the
     * extension is "" when fileName is absent.
     */
    private FileItem parseAttachment(JSONObject attachmentJson) {
        String id = attachmentJson.optString("fileId");
        int length = attachmentJson.optInt("length");
        String name = attachmentJson.optString("fileName");
        String ext = getFileExtension(name);
        String date = attachmentJson.optString("uploadDate");
        return new FileItem(id, name, ext, length, date);
    }

    public static void launch(Activity activity, String type, String checkinId) {
        Intent intent = new Intent(activity, MobileCheckInFeedbackActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("checkin_id", checkinId);
        activity.startActivity(intent);
    }

    /**
     * Note the argument order is checkinId before type, the reverse of launch. tags travels as a
     * Serializable extra and setupViews reads it into tagsView; launch sets no tags, so there
     * setTags gets null.
     */
    public static void launchForResult(Activity activity, String checkinId, String type,
                                       ArrayList<String> tags, int requestCode) {
        Intent intent = new Intent(activity, MobileCheckInFeedbackActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("checkin_id", checkinId);
        intent.putExtra("tags", tags);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Appends rather than replaces, so callers that want a replacement must clear first. The add
     * button is hidden once there are three or more items. A null list makes addAll throw, and the
     * catch turns that into an image-processing toast.
     */
    private void addAttachments(ArrayList<Attachment> attachments) {
        try {
            mAttachments.addAll(attachments);
            if (mAttachments.isEmpty()) {
                attachmentAdapter.setHideAddButton(false);
            } else {
                if (mAttachments.size() >= 3) {
                    attachmentAdapter.setHideAddButton(true);
                } else {
                    attachmentAdapter.setHideAddButton(false);
                }
            }
            attachmentAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            ToastUtils.showToastById(EContactApplication.getContext(), R.string.image_processing_failed,
                    Toast.LENGTH_LONG);
        }
    }

    /**
     * Every tag is followed by a comma, so a trailing comma is always present: ["late","traffic"]
     * gives "late,traffic,". A null list and an empty list both give "".
     */
    final String joinTags(ArrayList<String> tags) {
        String tagsString;

        if (tags == null) {
            tagsString = "";
        } else {
            StringBuilder sb = new StringBuilder();

            for (String tag : tags) {
                sb.append(tag).append(",");
            }

            tagsString = sb.toString();
        }

        return tagsString;
    }

    /**
     * The file name is generated before the camera starts so that onActivityResult case 1 can find
     * the same path.
     */
    final void takePhoto() {
        photoFile = new File(FileUtil.IMAGE_DIR, CommonUtils.createImageFileName());
        CommonUtils.startCameraForResult(this, 1, photoFile);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        mTitleBar.setTopTitle(R.string.checkin_feedback_title);

        mTitleBar.setRightBtnText(R.string.sign_feedback_commit);
        mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        mTitleBar.setSystemStatusBg(this);
    }

    /**
     * Any result other than RESULT_OK is ignored for every request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                if (photoFile != null) {
                    // The captured file goes to the filter screen, whose result comes back as
                    // request 5 and is appended in that branch.
                    PhotoFilterActivity.startForResult(MobileCheckInFeedbackActivity.this,
                            ImageUtils.buildImageList(EContactApplication.getContext(), photoFile.getAbsolutePath()), 5);
                } else {
                    ToastUtils.showToast(EContactApplication.getContext(), getString(R.string.toast_87));
                }
                break;
            case 2:
                // "sl" carries the edited attachment list and "mdp" carries a deleted index, -1 if
                // there is none.
                Serializable serialization = data.getSerializableExtra("sl");
                if (null != serialization) {
                    ArrayList<Attachment> attachments = (ArrayList<Attachment>) serialization;
                    int delIndex = data.getIntExtra("mdp", -1);
                    // Replaces the list only when a deletion index came back or the count changed.
                    // For example, 3 held and 2 returned causes a reload; the same count with mdp
                    // -1 leaves the list untouched.
                    if (delIndex >= 0 || mAttachments.size() != attachments.size()) {
                        // Cleared first because addAttachments appends.
                        mAttachments.clear();
                        addAttachments(attachments);
                    }
                }
                break;
            case 5:
                // No null check here: a missing "sl" extra ends in addAttachments' catch and its
                // toast.
                ArrayList<Attachment> attachments = (ArrayList<Attachment>) data
                        .getSerializableExtra("sl");
                addAttachments(attachments);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mobile_check_in_feedback);

        initActionBar(this);
        setupViews();

        // The submit handler is attached after setupViews, so the views it may read already exist.
        getTitleBar().setTopRightClickListener(new FeedbackSubmitClickListener(this));
    }

    private void setupViews() {
        attachmentAdapter = new MediaGridAdapter(this);
        attachmentAdapter.setAddIconId(R.drawable.login_btn_photo_normal);
        attachmentAdapter.setLastIndex(ImageLoaderUtils.COMMON_CORNERS_RADIUS);
        // The adapter holds this same list instance; that is why later changes need only
        // notifyDataSetChanged.
        attachmentAdapter.setMediaItems(mAttachments);

        feedbackInput = (EditText) findViewById(R.id.et_feedback);

        tagsView = (CheckinFeedbackTagsView) findViewById(R.id.tags_view);
        // Takes the raw tag list from the intent; it is null when the screen was opened with
        // launch.
        tagsView.setTags((List) getIntent().getSerializableExtra("tags"));
        tagsView.setOnTagChangeListener(new FeedbackTagSelectListener(this));

        captureSignView = new AdapterGridLayout((LinearLayout) findViewById(R.id.capture_sign_layout));
        // Attachments are laid out four per row with no vertical spacing.
        captureSignView.setColumnCount(4);
        captureSignView.setHorizontalSpacing((int) getResources().getDimension(
                R.dimen.common_margin_dz1));
        captureSignView.setVerticalSpacing(0);
        captureSignView.setAdapter(attachmentAdapter);
        captureSignView.setOnClickListener(new FeedbackAttachClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // The grid is recycled and set to null before the pending request is cancelled and the
        // loading dialog closed, so a dialog shown by either submit path does not outlive the
        // screen.
        captureSignView.recycle();
        captureSignView = null;
        NetworkManager.getInstance().getLimitedEngine().cancelRequest(requestId, true);
        LoadingDialog.getInstance().dismiss();
        super.onDestroy();
    }
}
