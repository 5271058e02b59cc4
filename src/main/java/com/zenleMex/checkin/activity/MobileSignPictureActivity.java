/*
 * Collects on-site photos and a required remark for a mobile check-in and hands them back to the
 * caller as a SignPicResult. A caller launches it through start and may pass already chosen
 * attachments. The camera writes to imageFile (request 1), that photo goes to PhotoFilterActivity
 * (request 5), and the filtered images that come back are appended to mAttachments. Additions and
 * replacements pass through refreshAttachments, which drops entries whose files are gone, toggles
 * the add tile, restamps startTime and updates the size label. Submitting needs at least one
 * photo, a non-blank remark and a last refresh under ten minutes old.
 */
package com.zenleMex.checkin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.model.Attachment;
import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.image.ImageLoaderUtils;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.request.WifiClockInAvailableRequest;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.ui.activity.PhotoFilterActivity;
import com.melvenix.android.ui.adapter.MediaGridAdapter;
import com.melvenix.android.ui.view.AdapterGridLayout;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**移动打卡现场拍图功能*/
public class MobileSignPictureActivity extends SwipeBackActivity2{

    /**
     * Remark text; onSubmitClick rejects a blank value and submitResult copies it into the result.
     */
    private EditText remarkEdit;
    /**图片拍照界面的上一层布局*/
    private LinearLayout captureLayout;
	/**
	 * Grid hosted inside captureLayout with four columns; it is recycled and set to null in
	 * onDestroy, so it must not be touched after that.
	 */
	private AdapterGridLayout photoGrid;
	/**图片尺寸布局*/
	private LinearLayout sizeLayout;
	/**图片尺寸尺寸文本*/
	private TextView sizeText;
	/**已选图片数据适配器*/
	MediaGridAdapter attachmentAdapter;
	/**已选图片属性附件数组对象*/
	ArrayList<Attachment> mAttachments = new ArrayList<Attachment>();
	/**拍图图片返回文件对象*/
	private File imageFile;
	/**图片列表最近一次刷新的系统时间*/
	private long startTime;
	/**图片签到类别文本*/
	TextView typeText;
    /** 1为应在公司签到 2为应外出签到*/
	int inCompany = 2;

    /**
     * A non-null requestData goes under "pic_sign_listkey", which initData reads back. With a
     * requestCode the caller gets the SignPicResult under "pic_forresultkey"; without one it uses
     * plain startActivity, so no result is delivered.
     */
    public static void start(Activity context, @Nullable ArrayList requestData, @Nullable Integer requestCode) {
        Intent starter = new Intent(context, MobileSignPictureActivity.class);
        if (requestData != null) {
            starter.putExtra("pic_sign_listkey", requestData);
        }
        if (requestCode != null) {
            context.startActivityForResult(starter, requestCode);
        } else {
            context.startActivity(starter);
        }
    }
	
	/**签到图片结果对象类*/
    public static class SignPicResult implements Serializable {
		private static final long serialVersionUID = 3632897128560691587L;
        public ArrayList<Attachment> mAttachmentList;
        public String mRemark;
        /** 1为应在公司签到 2为应外出签到*/
        public int mInCompany;
        public String mManagerOId;

        /**
         * Stores the given references as they are; submitResult passes the live mAttachments list
         * and an empty manager id.
         */
        public SignPicResult(ArrayList<Attachment> mAttachmentList, String mRemark, int mInCompany,String mManagerOId) {
            this.mAttachmentList = mAttachmentList;
            this.mRemark = mRemark;
            this.mInCompany = mInCompany;
        	this.mManagerOId = mManagerOId;
        }
    }
	
    /**图片相机返回处理*/
    final void onImageCaptured(String imagePath) {
    	// Starts a fresh capture, which replaces imageFile with a new file before the tip is shown
    	// for the given path.
    	launchCamera();
        
        //弹出提示
        ToastUtils.showPhotoTip(imagePath);
    }	
	/**打开图片效果编辑界面*/
	private void openPhotoFilter(String photo){
		// Wraps the single photo in a one-element list, with the rotation read from the image
		// file, under the "sl" key that the filter screen expects.
		ArrayList<ImageMessage> slist=new ArrayList<ImageMessage>();
		//角度
		int roatedegree=ImageUtils.readPictureDegree(photo);
		
		//消息
		ImageMessage message=new ImageMessage(photo);
		message.setThumbUrl(photo);
		message.setRotateDegree(roatedegree);
		slist.add(message);
		Intent intent=new Intent();
		intent.setClass(this, PhotoFilterActivity.class);
		intent.putExtra("sl", slist);
		//添加水印标识
		intent.putExtra("fromwhere", "waterMark");
		// Request code 5 must match the case 5 branch of onActivityResult, which appends the
		// returned "sl" list.
		startActivityForResult(intent,5);
	}
	
	/**
	 * Must run after initViews, because refreshAttachments calls attachmentAdapter, which
	 * initViews creates.
	 */
	private void initData(){
		//从启动参数获取已选图片
		Bundle b = getIntent().getExtras();
		// Extras may be absent. A null list is fine and just means no preselected pictures.
		ArrayList<Attachment> signPics = b != null ? (ArrayList<Attachment>) b.getSerializable("pic_sign_listkey") : null;
		//加入本地的已选图片
		if(signPics != null) {
		    mAttachments.addAll(signPics);
		}
		refreshAttachments();
	}
	
	/**图片拍摄过程中文件的异常处理*/
    private void removeMissingFiles(List<Attachment> array) {
        if (array != null) {
            boolean needRemove = false;
            Iterator<Attachment> it = array.iterator();
            while (it.hasNext()) {
                Attachment s = it.next();
                if (!FileUtil.isFileExist(s.getOriginalUrl())) {
                    it.remove();
                    needRemove = true;
                }
            }
            if (needRemove) {
                ToastUtils.showToastRes(MobileSignPictureActivity.this, R.string.checkin_image_process_fail);
            }
        }
    }
	
	private void initViews(){
		remarkEdit = (EditText)findViewById(R.id.et_mobilesign_takepicture);
		captureLayout = (LinearLayout)findViewById(R.id.capture_sign_layout);
		
		sizeLayout = (LinearLayout) findViewById(R.id.layout_picsign_size);
		// The grid is built around captureLayout rather than looked up by id.
		photoGrid = new AdapterGridLayout(captureLayout);
        typeText = (TextView) findViewById(R.id.tv_type);
		sizeText =  (TextView)findViewById(R.id.tv_picsign_size);
		attachmentAdapter = new MediaGridAdapter(getApplicationContext());
        attachmentAdapter.setAddIconId(R.drawable.login_btn_photo_normal);
		attachmentAdapter.setLastIndex(ImageLoaderUtils.COMMON_CORNERS_RADIUS);
		// The adapter holds mAttachments itself, so later changes to the list only need
		// notifyDataSetChanged to show.
		attachmentAdapter.setMediaItems(mAttachments);
		photoGrid.setColumnCount(4);
		photoGrid.setHorizontalSpacing((int)getResources().getDimension(R.dimen.common_margin_dz1));
		photoGrid.setVerticalSpacing(0);
		photoGrid.setAdapter(attachmentAdapter);
		photoGrid.setOnClickListener(new SignPictureItemClickListener(this));
        findViewById(R.id.class_layout).setOnClickListener(new SignPictureFirstClickListener(this));
		typeText.setText(getString(R.string.checkin_sign_pic_dialog_item_2));
		// The default category matches the label set just above, so the dialog opens with the
		// second item checked.
		inCompany = 2;
	}
	
    /* 拍照 */
    private void launchCamera() {
        // Each capture gets a new file name; onActivityResult case 1 reads this field, which is
        // why it is also saved and restored with the instance state.
        imageFile = new File(FileUtil.IMAGE_DIR, CommonUtils.createImageFileName());
        // Request code 1 must match case 1 in onActivityResult.
        CommonUtils.startCameraForResult(this, 1, imageFile);
    }

	/**图片尺寸大小显示处理*/
	private void updatePicSizeLabel(){
		//更新图片大小信息
			if (mAttachments != null && !mAttachments.isEmpty()) {
				long pictureSize = 0;
				for (int i = 0; i < mAttachments.size(); i++) {
					final Attachment item = mAttachments.get(i);
					pictureSize += item.getSize();
				}
				// Example: photos of 400,000 and 600,000 bytes sum to 1,000,000, and 0.7 of that
				// is 700,000 before formatting; the cast drops any fraction.
				String sizeString = StringUtils2.formatFileSize((long) (pictureSize * 0.7));
				sizeText.setText(AppUtils.getFormattedString(R.string.checkin_sign_add_remark_add_pic_size, sizeString));
				sizeLayout.setVisibility(View.VISIBLE);
			}else{
				sizeLayout.setVisibility(View.GONE);
			}
	}
	
	//刷新图片列表并处理图片拍摄文件时的异常	
	private void refreshAttachments() {
	    // Missing files are dropped first, so the add-tile check and the size label count only
	    // existing files.
	    removeMissingFiles(mAttachments);
	    if (!mAttachments.isEmpty()) {
	        // Example: four attachments hide the add tile to match the four grid columns; three
	        // keep it visible.
	        if (mAttachments.size() >= 4) {
	            attachmentAdapter.setHideAddButton(true);
	        } else {
	            attachmentAdapter.setHideAddButton(false);
	        }
	    } else {
	        attachmentAdapter.setHideAddButton(false);
	    }
	    attachmentAdapter.notifyDataSetChanged();
	    /*记录刷新时的系统时间，提交时用于判断是否超时*/
        startTime = System.currentTimeMillis();
	    updatePicSizeLabel();
	}
	
	/**取移动签到图片设置的应用（内网签到图片外网签到图片）*/
	private void fetchSignRule(){
		//获取签到规定的wifi信息
        WifiClockInAvailableRequest request = new WifiClockInAvailableRequest();
        // The response goes to SignPictureTypeCallback, built with this activity.
        NetworkManager.getInstance().getLimitedEngine().execute(request, this, new SignPictureTypeCallback(this));
	}

    /**显示选择签到类别对话框 */
    final void showTypeDialog() {

        // Item order matters: index 0 stands for inCompany 1 and index 1 for inCompany 2.
        String items[] = new String[] { getString(R.string.checkin_sign_pic_dialog_item_1),
                getString(R.string.checkin_sign_pic_dialog_item_2) };
        // Example: inCompany 1 checks index 0; inCompany 2, or any other value, checks index 1.
        int checkItem = inCompany != 1 ? 1 : 0;
        new AlertDialog.Builder(this).setTitle(R.string.checkin_sign_pic_dialog_title_type)
                .setSingleChoiceItems(items, checkItem, new SignPictureTypeDialogListener(this))
                .setNegativeButton(AppUtils.getAppString(R.string.btn_dialog_cancel), new DialogDismissListener(this))
                .create().show();
    }
		
	/**标题区右侧按钮处理方法*/
    final void onSubmitClick() {
        // At least one photo is required before anything else is checked.
        if (mAttachments == null || mAttachments.isEmpty()) {
            ToastUtils.showToast(this, getString(R.string.checkin_sign_pic_toast_least_one_photo));
            return;
        }
        // 10 * 60 * 1000 is 600,000 ms, measured from the last refreshAttachments. A photo added
        // at 10:00 and submitted at 10:11 clears the list, and the user must take it again.
        if (System.currentTimeMillis() - startTime >= 10 * 60 * 1000L) {
            mAttachments.clear();
            attachmentAdapter.setHideAddButton(false);
            attachmentAdapter.notifyDataSetChanged();
            ToastUtil.showLongToast(this, getString(R.string.checkin_sign_pic_toast_timeout));
            return;
        }

        String remark = remarkEdit.getText().toString();
        if (StringUtils2.isBlank(remark)) {
            ToastUtils.showToast(this, getString(R.string.checkin_sign_pic_toast_remark_location));
            return;
        }

        submitResult();
    }
    
    /**图片签到结果提交并返回拍摄界面*/
    private void submitResult() {
        // The result carries the live mAttachments list and an empty manager id; the remark is
        // read again from the field.
        SignPicResult result = new SignPicResult(mAttachments, remarkEdit.getText().toString(), inCompany, "");
        Intent intent = new Intent();
        intent.putExtra("pic_forresultkey", result);
        setResult(Activity.RESULT_OK, intent);
        MobileSignPictureActivity.this.finish();
    }
    
    //	标题区域初始化
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setSystemStatusBg(this);
		mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, false);
		mTitleBar.setLeftBtnText(getString(R.string.checkin_sign_pic_title_left));
		mTitleBar.setRightBtnText(getString(R.string.checkin_sign_pic_title_right));
		mTitleBar.setTopTitle(R.string.checkin_sign_pic_title);
		// The right title button ("submit" text) is wired to SignPictureSecondClickListener, built
		// with this activity.
		mTitleBar.setTopRightClickListener(new SignPictureSecondClickListener(this));
	}
    
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored for every request code, so nothing changes on
		// cancel.
		if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // imageFile can be null only if no capture was started or restored; the user
                    // then sees a toast instead of the filter screen.
                    if (imageFile != null) {
                        final String imagePath = ImageUtils.getProcessedImagePath(getApplicationContext(), imageFile.getAbsolutePath());
                        openPhotoFilter(imagePath);
                    } else {
                        ToastUtils.showToast(this, AppUtils.getAppString(R.string.checkin_sign_add_remark_toast_1));
                    }
                    break;
                // Handles a returned list under "sl" plus an index under "mdp"; a missing intent
                // is ignored.
                case 2:
                    if (data == null) {
                    	break;
					}
                    Serializable serializableExtra = data.getSerializableExtra("sl");
                    if (serializableExtra != null) {
                        ArrayList<Attachment> list = (ArrayList<Attachment>) serializableExtra;
                        int modifyIndex = data.getIntExtra("mdp", -1);
                        // Example: with three held, a returned list of two and mdp -1 replaces the
                        // list; three returned with mdp -1 leaves it unchanged; any mdp of 0 or
                        // more always replaces it.
                        if (modifyIndex >= 0 || mAttachments.size() != list.size()) {
                            mAttachments.clear();
                            mAttachments.addAll(list);
                            refreshAttachments();
                        }
                    }
                    break;
                case 5:
                    ArrayList<Attachment> slist = (ArrayList<Attachment>) data.getSerializableExtra("sl");
                    // Filtered images are appended to the existing ones, and the refresh drops any
                    // whose file is missing.
                    mAttachments.addAll(slist);
                    refreshAttachments();
                    break;
                default:
                    break;
            }
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
    /**应用启动初始化方法*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: views and adapter first, then the data that refreshes them, then the
		// network request.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mobilesign_tackpicture_checkin);
		initActionBar(this);
		initViews();
		initData();
		fetchSignRule();
	}
	
	@Override
	protected void onDestroy() {
		// The grid is released before super.onDestroy; onDestroy sets it to null afterwards.
		photoGrid.recycle();
		photoGrid=null;
		super.onDestroy();
	}

	@Override
	 protected void onRestoreInstanceState(Bundle savedInstanceState) {
	     // Restores the pending camera file so that case 1 still works after the activity is
	     // recreated while the camera is open.
	     Serializable savefile=savedInstanceState.getSerializable("mobilecheckinpicimgoutputkey");
	     if(savefile!=null){
	    	 this.imageFile=(File) savefile;
	     }
	     super.onRestoreInstanceState(savedInstanceState);
	 }

	 @Override
	 protected void onSaveInstanceState(Bundle outState) {
		 // Saved only when a capture was started; the key must match the one read in
		 // onRestoreInstanceState.
		 if(this.imageFile!=null){
			 outState.putSerializable("mobilecheckinpicimgoutputkey", this.imageFile);
		 }
		 super.onSaveInstanceState(outState);
	 }
}
