/*
 * Collects a remark for a mobile check-in (free text, photo attachments and a visit type) and
 * returns them as the activity result. The location name and address arrive as intent extras, and
 * the name is also passed to the photo filter as watermark text. Photos flow from the camera
 * (request 1) to the photo filter (request 5) and then to RemarkAttachmentLoadTask on a worker
 * pool, while request 2 resyncs the list after edits. The camera's target file survives process
 * recreation through the saved instance state.
 */
package com.zenleMex.checkin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.ClockInItem;
import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.ui.activity.PhotoFilterActivity;
import com.melvenix.android.ui.adapter.MediaGridAdapter;
import com.melvenix.android.ui.adapter.VisitAdapter;
import com.melvenix.android.ui.view.AdapterGridLayout;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MobileSignAddRemarkActivity extends SwipeBackActivity2 {

    private TextView locationText;
    private EditText remarkEdit;
    /**
     * Grid adapter that backs photoPanel, given mAttachments in bindData.
     */
    MediaGridAdapter photoPicker;
    private AdapterGridLayout photoPanel;
    private TextView sizeText;
    private TextView addressText;
    private LinearLayout captureLayout;
    private LinearLayout sizeLayout;
    private Button confirmButton;
    /**
     * Attachments returned under mobile_sign_statusment; cleared before a reload for request 2.
     */
    ArrayList<Attachment> mAttachments = new ArrayList<Attachment>();

    /**
     * Camera output file from takePhoto; saved across recreation so the request-1 result can still
     * locate the photo.
     */
    private File imageFile;

    private ListView visitList;
    /**
     * Two visit types built in initVisitTypes, with customer follow-up first and store tour
     * second.
     */
    List<ClockInItem> visitTypes;
    VisitAdapter visitAdapter;

    /**
     * Starts a new camera capture into a fresh file, then shows a tip naming the given path.
     */
    final void onPhotoCaptured(String filePath) {
        takePhoto();
        ToastUtils.showPhotoTip(filePath);
    }


    private void openPhotoFilter(String path) {
        ArrayList<ImageMessage> slist = new ArrayList<ImageMessage>();
        // Reads the photo's rotation degree and attaches it to the image message sent to the
        // filter.
        int rotate = ImageUtils.readRotateDegree(path);
        ImageMessage img = new ImageMessage(path);
        img.setThumbUrl(path);
        img.setRotateDegree(rotate);
        slist.add(img);
        Intent intent = new Intent();
        intent.setClass(this, PhotoFilterActivity.class);
        intent.putExtra("sl", slist);
        // The location label is passed as the watermark text, and the filtered result comes back
        // under request 5.
        intent.putExtra("fromwhere", "waterMark");
        intent.putExtra("waterMark_location", locationText.getText().toString());
        startActivityForResult(intent, 5);
    }

    private void uploadAttachments(ArrayList<Attachment> attachments) {
        // Loading runs on the shared worker pool rather than the UI thread; the task receives this
        // screen and the list.
        AsyncExecutor.getInstance().getWorkerPool().execute(
                new RemarkAttachmentLoadTask(this, null, attachments), getApplicationContext()
        );
    }

    private void bindData() {
        // Either extra may be absent, which leaves its label empty.
        String mobileLocationName = getIntent().getStringExtra("mobile_sign_feature_name");
        String mobileAddress = getIntent().getStringExtra("mobile_sign_address");

        locationText.setText(mobileLocationName);
        addressText.setText(mobileAddress);
        photoPicker = new MediaGridAdapter(
                getApplicationContext()
        );
        // visitTypes must already exist, which is why onCreate calls initVisitTypes before
        // bindData.
        visitAdapter = new VisitAdapter(getApplicationContext(), visitTypes);
        photoPicker.setAddIconId(R.drawable.login_btn_photo_normal);
        photoPicker.setLastIndex(ImageLoaderUtils.COMMON_CORNERS_RADIUS);
        photoPicker.setMediaItems(mAttachments);
        // Four photos per row, spaced horizontally by a dimension resource with no vertical
        // spacing.
        photoPanel.setColumnCount(4);
        photoPanel.setHorizontalSpacing((int) getResources().getDimension(R.dimen.common_margin_dz1));
        photoPanel.setVerticalSpacing(0);
        photoPanel.setAdapter(photoPicker);
        visitList.setAdapter(visitAdapter);
    }

    final void onFinishSelected() {
        returnResult();
    }

    private void takePhoto() {
        imageFile = new File(
                FileUtil.imageDirRef,
                CommonUtils.createImageFileName()
        );
        // Request code 1 brings the capture back to onActivityResult, which looks for the photo in
        // imageFile.
        CommonUtils.startCameraForResult(this, 1, imageFile);
    }


    private void initViews() {
        addressText = (TextView) findViewById(R.id.tv_add_remark_address);
        locationText = (TextView) findViewById(R.id.add_remark_tv_location);
        remarkEdit = (EditText) findViewById(R.id.add_remark_et_remark);
        sizeText = (TextView) findViewById(R.id.tv_add_remark_size);
        captureLayout = (LinearLayout) findViewById(R.id.capture_sign_layout);
        sizeLayout = (LinearLayout) findViewById(R.id.layout_addremark_size);
        // The grid is built inside the capture layout container rather than looked up by id.
        photoPanel = new AdapterGridLayout(captureLayout);
        visitList = (ListView) findViewById(R.id.lv_visit);
        confirmButton = (Button) findViewById(R.id.btn_remark_confirm);
    }

    private void returnResult() {
        Intent intent = new Intent();
        String remark = remarkEdit.getText().toString().trim();
        // A remark that is empty or only whitespace is returned as an empty string.
        if (!StringUtils2.isNotEmpty(remark))
            remark = "";
        intent.putExtra("mobile_sign_statusment", mAttachments);
        intent.putExtra("mobile_sign_remark", remark);
        // The visit type comes from whatever the adapter reports as checked.
        intent.putExtra("mobile_sign_visit", visitAdapter.getCheckedItem());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    final void updatePhotoSize() {
        // With no attachments, the size row is hidden entirely.
        if (mAttachments == null || mAttachments.isEmpty()) {
            sizeLayout.setVisibility(View.GONE);
            return;
        }
        long size = 0;
        for (int i = 0; i < mAttachments.size(); i++) {
            size += mAttachments.get(i).getSize();
        }
        // Shows 60% of the summed sizes: files of 1,000,000 and 500,000 bytes sum to 1,500,000 and
        // display as 900,000 bytes, formatted.
        String totalSize = StringUtils2.formatFileSize((long) (size * 0.6));
        sizeText.setText(getString(R.string.checkin_sign_add_remark_add_pic_size, totalSize));
        sizeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(R.string.checkin_sign_add_remark_title);
        mTitleBar.setRightBtnText(DeviceInfo.getAppString(R.string.btn_dialog_ok));
        mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        mTitleBar.setSystemStatusBg(this);
        mTitleBar.setTopRightClickListener(
                new AddRemarkClickListener(this)
        );
    }

    private void initVisitTypes() {
        visitTypes = new ArrayList<>();
        ClockInItem item1 = new ClockInItem();
        item1.setTitle(getString(R.string.checkin_sign_add_remark_shop_tour));
        item1.setType("LOOK_STORE");
        ClockInItem item2 = new ClockInItem();
        item2.setTitle(getString(R.string.checkin_sign_add_remark_customer_follow_up));
        item2.setType("CUSTOMER_VISIT");
        // Added in reverse creation order, so the customer follow-up entry is listed first.
        visitTypes.add(item2);
        visitTypes.add(item1);
    }

    private void bindListeners() {
        photoPanel.setOnClickListener(
                new RemarkAttachClickListener(this)
        );
        confirmButton.setOnClickListener(
                new RemarkSaveClickListener(this)
        );
        visitList.setOnItemClickListener(
                new RemarkItemClickListener(this)
        );
    }

    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent intent) {
        // Cancelled or failed results are ignored for every request code.
        if (resultcode == Activity.RESULT_OK) {
            switch (requestcode) {
                case 1:
                    // Without a target file the photo cannot be located, so a toast is shown
                    // instead of opening the filter.
                    if (imageFile != null) {
                        String imagePath = imageFile.getAbsolutePath();
                        // The prepared path, not the raw capture path, is what the filter screen
                        // opens.
                        String filePath = ImageUtils.prepareImagePath(getApplicationContext(), imagePath);
                        openPhotoFilter(filePath);
                    } else {
                        ToastUtils.showToast(this, getString(R.string.checkin_sign_add_remark_toast_1));
                    }
                    break;
                case 2: {
                    Serializable list = intent.getSerializableExtra("sl");
                    if (list != null) {
                        ArrayList<Attachment> listTemp = (ArrayList<Attachment>) list;
                        int deletedIndex = intent.getIntExtra("mdp", -1);
                        // Reloads only when an item was deleted (mdp of 0 or more) or the count
                        // changed, for example 3 attachments before and 2 returned; a list of
                        // unchanged size with no deletion is left as it is.
                        if (deletedIndex >= 0 || mAttachments.size() != listTemp.size()) {
                            mAttachments.clear();
                            uploadAttachments(listTemp);
                        }
                    }
                    break;
                }
                case 5: {
                    Serializable list = intent.getSerializableExtra("sl");
                    ArrayList<Attachment> listTemp = (ArrayList<Attachment>) list;
                    // Unlike request 2, nothing is cleared before this load.
                    uploadAttachments(listTemp);
                    break;
                }
                default:
                    break;
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // java.io.File is Serializable, so the camera target can be stored in the bundle.
        if (imageFile != null)
            outState.putSerializable("mobilecheckinaddremarkimgoutputkey", imageFile);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A missing key leaves imageFile unchanged.
        Serializable imgFile = savedInstanceState.getSerializable("mobilecheckinaddremarkimgoutputkey");
        if (imgFile != null) {
            imageFile = (File) imgFile;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mobile_sign_add_remark);
        initActionBar(this);
        initVisitTypes();
        initViews();
        bindData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Recycled and then nulled before super.onDestroy, releasing the grid together with the
        // screen.
        photoPanel.recycle();
        photoPanel = null;
        super.onDestroy();
    }
}
