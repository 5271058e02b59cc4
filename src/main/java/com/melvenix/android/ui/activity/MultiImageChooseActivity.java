/*
 * Lets the user pick images from the device media store up to a limit, in a three-column grid that
 * has a camera tile at the front and a bottom popup listing image folders. onCreate reads the
 * intent extras and builds the views. loadSourceImages then seeds the static selectedImages list
 * from the "source" extra and runs MultiImageLoadRunnable on a background thread. scanFolders
 * groups media rows by bucket, queryImages supplies ImageAdapter with a cursor, and MediaObserver
 * swaps in a fresh cursor when the media store changes. Selection state lives in static fields,
 * and onActivityResult returns the chosen images to the caller as "result" and "result_original".
 */
package com.melvenix.android.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.image.CacheStrategy;
import com.melvenix.android.image.ImageLoaderUtils;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.LogUtil;
import com.melvenix.client.R;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import ru.truba.touchgallery.GalleryWidget.ImageCursorParser;
import ru.truba.touchgallery.model.GalleryImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 多图选择
 */
@SuppressLint("NewApi")
public class MultiImageChooseActivity extends SwipeBackActivity implements
		View.OnClickListener {

	/**
	 * Static, so it is shared by the whole class rather than one instance; onCreate resets it to
	 * false, and it is returned as "result_original".
	 */
	public static boolean isOriginal = false;

	/**
	 * Static list read by the grid, the preview intent builder and the edit button;
	 * loadSourceImages makes it non-null at startup, and onActivityResult may replace it.
	 */
	public static ArrayList<ImageMessage> selectedImages = null; // 已选中的图片

	TextView	scrollTipView;											   // 滚动提示
	private TextView previewText;

	GridView gridView;

	PopupWindow folderPopup;

	TextView folderButton;

	ImageAdapter imageAdapter;

	Context context;

	/**
	 * Selection cap from the "max" extra, default 9; here it only appears in the send label and is
	 * passed on to the preview screen.
	 */
	int max;	// 最大照片个数

	/**
	 * Read only in the request-code-39 branch of onActivityResult; when it is null, that branch
	 * does nothing.
	 */
	File cameraFile;
	ProgressDialog progressDialog;
	/**
	 * -1 means all images: queryImages then applies no bucket filter. MediaObserver re-queries
	 * with this value.
	 */
	long currentBucketId = -1;

	public TextView editButton;
	boolean showImageEdit = false; // 是否显示图片编辑按钮(图片库)
	boolean isQrCode = false; // 是否是二维码扫描

	/**
	 * Filled by scanFolders in media-store order, with a matching Camera folder moved to the
	 * front; FolderAdapter reads it directly, and onDestroy sets it to null.
	 */
	ArrayList<ImageFolder> folders = new ArrayList<ImageFolder>();
	
	/**
	 * MediaObserver passes this handler to ContentObserver, so onChange is delivered on this
	 * handler's thread.
	 */
	final Handler handler = new MultiImageChooseHandler(this);

	/**
	 * 初始化文件夹弹出框
	 */
	final void initFolderPopup() {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.multi_image_folder_popupwindow, null);
		folderPopup = new PopupWindow(contentView, -1, -2);

		// 设置窗口最外部可点击
		folderPopup.setFocusable(true);
		folderPopup.setTouchable(true);
		folderPopup.setOutsideTouchable(true);

		folderPopup.setAnimationStyle(R.style.folder_dialog_bottom);

		// The size set in the constructor is overridden to full screen width and two thirds of the
		// height, e.g. 1920 px tall gives 1280 px; onClick uses this height to place the popup
		// above the bottom bar.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		folderPopup.setWidth(dm.widthPixels);
		folderPopup.setHeight(dm.heightPixels * 2 / 3);

		// 设置背景色
		ColorDrawable cd = new ColorDrawable(0xfffafafa);
		folderPopup.setBackgroundDrawable(cd);
		folderPopup.update();

		ListView folderList = (ListView) contentView
				.findViewById(R.id.folder_list);
		FolderAdapter adapter = new FolderAdapter(this);
		folderList.setAdapter(adapter);
		// The listener receives both the activity and the adapter that backs this list.
		folderList
				.setOnItemClickListener(new MultiImageFolderItemClickListener(
						this, adapter));
	}

	/**
	 * 装载已加入的图片集合
	 */
	private void loadSourceImages() {
		// Unchecked cast of the extra; a missing extra yields null, which the next check replaces
		// with an empty list.
		selectedImages = (ArrayList<ImageMessage>) getIntent().getSerializableExtra(
				"source");
		// 如果不是添加图片过来的 selectedImages 为空 重新new一个集合
		if (selectedImages == null) {
			selectedImages = new ArrayList<ImageMessage>();
		}
		
		// Sets the preview and send labels for any preselected images before the grid loads.
		updateButtons(selectedImages.size());
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
		
		// 加载文件夹操作耗时, 在子线程中操作
		ExecutorService service = Executors.newSingleThreadExecutor();
		service.execute(new MultiImageLoadRunnable(this));
		service.shutdown();
	}
	
	/**
	 * 构建图片数据
	 */
	private ArrayList<GalleryImage> buildGalleryImages(){
		// Converts each non-null selected image into a GalleryImage with its thumbnail URL,
		// content type and size, keeping selection order; null entries are skipped, so later
		// positions shift down.
		ArrayList<GalleryImage> datas = new ArrayList<GalleryImage>();
		for (int i = 0; i < MultiImageChooseActivity.selectedImages.size(); i++) {
			ImageMessage im = MultiImageChooseActivity.selectedImages.get(i);
			if (im != null) {
				GalleryImage gi = new GalleryImage();
				gi.mUrl = im.getThumbUrl();
				gi.mContentType = im.mContentType;
				gi.mSize = im.getSize();
				datas.add(gi);
			}
		}
		return datas;
	}

	/**
	 * 扫描图片文件夹
	 */
	final void scanFolders() {
		// Maps a bucket id to the folder already added to folders, so later rows from the same
		// bucket only increase its count.
		Map<Long, ImageFolder> folderMap = new HashMap<Long, ImageFolder>();
		Cursor cursor = null;
		// 更新照片
		String[] projections = { Media.BUCKET_ID, Media._ID,
				Media.BUCKET_DISPLAY_NAME, Media.DATA, Media.ORIENTATION,
				Media.DATE_MODIFIED };

		final Uri imagesUri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		try {
			// Rows arrive newest first, so the first row seen for a bucket, whose path becomes
			// coverPath, is that bucket's most recently modified image.
			cursor = getContentResolver().query(imagesUri, projections, null,
					null, Media.DATE_MODIFIED + " DESC");

			if (cursor != null && cursor.moveToFirst()) {
				int dname = cursor.getColumnIndex(Media.BUCKET_DISPLAY_NAME);
				int image = cursor.getColumnIndex(Media.DATA);
				int bucketId = cursor.getColumnIndex(Media.BUCKET_ID);
				int orientation = cursor.getColumnIndex(Media.ORIENTATION);

				do {
					// 获取图片的名称
					String name = cursor.getString(dname);

					// 获取图片的路径
					String path = cursor.getString(image);

					// 获取图片bucketId名称
					Long id = cursor.getLong(bucketId);

					// 获取图片的方向
					int angle = cursor.getInt(orientation);

					ImageFolder folder = new ImageFolder(id);
					// contains relies on ImageFolder.equals, which compares only bucketId, so the
					// throwaway ImageFolder(id) works as a lookup key. Because count starts at 1,
					// three rows in bucket 42 give one folder with count 3.
					if (folders.contains(folder)) {
						folderMap.get(id).increaseCount();
						// Inside do-while, continue jumps to the loop condition, so moveToNext
						// still runs.
						continue;
					}
					folder = new ImageFolder();
					folder.bucketId = id;
					folder.bucketName = name;
					// Folder path is the image path minus its file name; a Camera bucket under
					// external storage DCIM is placed first, others are appended.
					folder.dirPath = getParentDir(path);
					folder.coverPath = path;
					folder.orientation = angle;
					// 显示相机文件夹在第1位
					if ("Camera".equals(name)
							&& folder.dirPath.startsWith(Environment
									.getExternalStorageDirectory().getPath()
									+ "/DCIM")) {
						// If several buckets match, the last one found ends up at index 0.
						folders.add(0, folder);
					} else {
						folders.add(folder);
					}

					folderMap.put(id, folder);
					Log.i("ListingImages", " bucket=" + name);

				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// Any failure is only logged; folders keeps whatever was added before the failure.
			LogUtil.debug("MultiImageChooseActivity", e.getMessage());
		} finally {
			// Errors while closing the cursor are swallowed so they cannot escape the method.
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 获取cursor
	 */
	final Cursor queryImages(long bucketId) {
		// -1 gives a null selection, so every image is returned; otherwise bucketId 42 yields the
		// filter BUCKET_ID = '42'. Rows are sorted newest first.
		String selection = (bucketId == -1 ? null : Media.BUCKET_ID + " = '"
				+ bucketId + "'");
		Cursor mCursor = getContentResolver()
				.query(Media.EXTERNAL_CONTENT_URI, new String[] {
						Media._ID,
						Media.DATA,
						Media.DATE_MODIFIED,
						Media.ORIENTATION,
						Media.MIME_TYPE, Media.DISPLAY_NAME, Media.SIZE }, selection,
						null, " date_modified desc");
		if (null != mCursor) {
			// A null cursor is returned as-is; otherwise it is left on its first row, though
			// getView repositions it before every read.
			mCursor.moveToFirst();
		}
		return mCursor;
	}



	private MediaObserver mediaObserver;
	/**
	 * 注册媒体库观察者
	 */
	final void registerObserver(Context context) {
		// Passing false means only notifications raised on this exact URI reach the observer, not
		// ones raised on a descendant item URI.
		mediaObserver = new MediaObserver();
		Uri uri = Media.EXTERNAL_CONTENT_URI;
		context.getContentResolver().registerContentObserver(uri, false, mediaObserver);
	}

	/**
	 * 反注册媒体库观察者
	 */
	private void unregisterObserver(Context context){
		// Unregisters the observer stored by registerObserver.
		context.getContentResolver().unregisterContentObserver(mediaObserver);
	}
	private class MediaObserver extends ContentObserver{

		public MediaObserver(){
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// 媒体库更新通知
			if (imageAdapter != null) {
				imageAdapter.setCursor(queryImages(currentBucketId));
				imageAdapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * 获取父目录
	 */
	private String getParentDir(String path) {
		// "/sdcard/DCIM/Camera/a.jpg" gives "/sdcard/DCIM/Camera"; a path with no slash, or only a
		// leading one, gives "".
		int pos = path.lastIndexOf("/");
		if (pos > 0) {
			return path.substring(0, pos);
		}
		return "";
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// The edit button appears only when SHOW_IAMGE_EDIT was passed; INVISIBLE keeps its layout
		// space, and updateEditButton(0) draws its inactive style.
		gridView = (GridView) findViewById(R.id.gallery_grid);

		scrollTipView = (TextView) findViewById(R.id.scroll_tip);
		View divideLine = findViewById(R.id.divide_line);
		previewText = (TextView) findViewById(R.id.preview_text);
		editButton = (TextView) findViewById(R.id.btIvEdit);

		// 是否显示图片编辑
		if (showImageEdit) {
			editButton.setVisibility(View.VISIBLE);
			updateEditButton(0);
			editButton.setOnClickListener(this);
		} else {
			editButton.setVisibility(View.INVISIBLE);
		}
		previewText.setOnClickListener(this);

		// 文件夹
		folderButton = (TextView) findViewById(R.id.show_folder);
		folderButton.setOnClickListener(this);

		// The dialog is created here, and loadSourceImages shows it, so onCreate must call
		// initView first.
		progressDialog = new ProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		gridView.setOnItemClickListener(new MultiImageItemClickListener(this));
		gridView.setOnScrollListener(new MultiImageScrollListener(this));
		
		// 二维码扫图片, 不显示预览
		if (isQrCode) {
			// In QR-code mode the preview entry and its divider are removed from the layout.
			divideLine.setVisibility(View.GONE);
			previewText.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新按钮文字信息
	 */
	final void updateButtons(int selectedSize) {
		// Zero disables preview and send. Otherwise three picks with max 9 show "预览(3)" and
		// "发送(3/9)"; the isEnabled checks skip redundant enable calls.
		if (selectedSize == 0) {
			previewText.setText("预览");
			previewText.setEnabled(false);
			mTitleBar.setRightBtnEnable(false);
			mTitleBar.setRightBtnText("发送");
		} else {
			previewText.setText("预览(" + selectedSize + ")");
			if(!previewText.isEnabled()) previewText.setEnabled(true);
			if(!mTitleBar.getTopRightBtn().isEnabled()) mTitleBar.setRightBtnEnable(true);
			mTitleBar.setRightBtnText("发送("
					+ selectedSize + "/" + max + ")");
		}
		updateEditButton(selectedSize);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// Reads is_qr_code from the intent itself instead of relying on the field assigned in
		// onCreate.
		isQrCode = getIntent().getBooleanExtra("is_qr_code", false);
		mTitleBar.setTopTitle(getResources().getString(R.string.picture));
		// QR mode hides the send button and installs no title-bar listeners. Otherwise send starts
		// disabled until updateButtons sees a selection.
		if(isQrCode){
			// 设置是否显示有按钮, 隐藏
			mTitleBar.setRightBtnStatus(View.INVISIBLE);
		}else{
			// 设置是否显示有按钮
			mTitleBar.setRightBtnStatus(View.VISIBLE);
			mTitleBar.setRightBtnText("发送");
			mTitleBar.setTitleClickListener(new MultiImageScrollTopListener(this));
			mTitleBar.setRightBtnEnable(false);// 默认没有选中图片时不能点击
			mTitleBar.setTopRightClickListener(new MultiImageChooseDoneListener(this));
			mTitleBar.getTopRightBtn().setOnLongClickListener(new MultiImageLongClickListener(this));
		}
	}

	/**
	 * 更新编辑按钮样式
	 */
	public void updateEditButton(int selectedSize) {
		Drawable drawable; // 图片背景
		// Only exactly one selected image gets the active icon and colour, matching onClick, which
		// opens the editor only for a single selection.
		if (selectedSize == 1) {
			drawable = getResources().getDrawable(R.drawable.mutil_img_edit);
			editButton.setTextColor(getResources().getColor(
					R.color.more_textcolor));
		} else {
			drawable = getResources()
					.getDrawable(R.drawable.mutil_img_edit_gray);
			editButton.setTextColor(getResources().getColor(
					R.color.chat_text_unread_gray));
		}
		editButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(R.dimen.common_font_fs3));
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set from
		// its minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		editButton.setCompoundDrawablePadding(20);
		editButton.setCompoundDrawables(drawable, null, null, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With RESULT_OK and a cameraFile, the file is broadcast to the media scanner, processed,
		// given its rotation, appended to the selection, and shown in the preview at the last
		// position under request code 2.
		if (requestCode == 39) {
			if (resultCode == Activity.RESULT_OK) {
				// 通知系统
				if(cameraFile != null){
					Intent in = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
					in.setData(Uri.fromFile(cameraFile));
					context.sendBroadcast(in);
					String absPath = cameraFile.getAbsolutePath();
					String path = ImageUtils.processCameraImage(this,new File(absPath));
					int rotateDegrees = ImageUtils.readRotateDegree(path);
					ImageMessage imageMessage = new ImageMessage(path);
					imageMessage.setRotateDegree(rotateDegrees);
					if(selectedImages != null)selectedImages.add(imageMessage);
					// Index 1 may not exist in folders; any exception is only printed, and the
					// preview still opens.
					try {
						// 当前视图是全部, 或者当前视图是相机视图
						if(currentBucketId==-1 ||
							currentBucketId==folders.get(1).bucketId){
							imageAdapter.notifyDataSetChanged();
						}
						// The new image becomes the cover of the first two folder entries.
						folders.get(0).coverPath = path;
						folders.get(1).coverPath = path;
					} catch (Exception e){
						e.printStackTrace();
					}
					Intent intent = new Intent(context,
							MultiImageChoosePreviewActivity.class);
					intent.putExtra("SHOW_IAMGE_EDIT", showImageEdit);
					intent.putExtra("datas", buildGalleryImages());
					if(selectedImages != null)
						intent.putExtra("position", selectedImages.size()-1);
					intent.putExtra("max", max);
					startActivityForResult(intent, 2);
				}
			}
		} else if (requestCode == 41
				&& resultCode == 2) {
			// Replaces the selection with the returned "choosedImagePaths" and finishes
			// immediately with it.
			selectedImages = (ArrayList<ImageMessage>) data.getSerializableExtra("choosedImagePaths");
			Intent intent = new Intent();
			intent.putExtra("result", selectedImages);
			intent.putExtra("result_original", isOriginal);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else if (requestCode == 2) {
			// OK finishes with the current selection; any other result returns to the grid and
			// redraws check states and labels from selectedImages.
			if (resultCode == Activity.RESULT_OK) {
				Intent intent = new Intent();
				intent.putExtra("result", selectedImages);
				intent.putExtra("result_original", isOriginal);
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {
				imageAdapter.notifyDataSetChanged();
				if (selectedImages != null)
					updateButtons(selectedImages.size());
			}
		} else if (requestCode == 8215) { // 图片编辑返回码
			// The editor's output path replaces the whole selection, and the original flag is
			// forced to false.
			if (resultCode == Activity.RESULT_OK) {
				Intent intent = new Intent();
				selectedImages.clear();
				ImageMessage imageMessage = new ImageMessage(data.getStringExtra("extra_output"));
				selectedImages.add(imageMessage);
				intent.putExtra("result", selectedImages);
				intent.putExtra("result_original", false);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.show_folder:
			// Toggles the popup. Gravity 0 with y equal to the bar's top minus the popup height
			// puts the popup's bottom edge on the bar, e.g. a bar at 1700 with a height of 1280
			// places it at 420.
			if (folderPopup != null) {
				if (folderPopup.isShowing()) {
					folderPopup.dismiss();
				} else {
					int[] location = new int[2];
					View bar = findViewById(R.id.bottom_bar);
					bar.getLocationOnScreen(location);
					folderPopup.showAtLocation(
							bar, 0,
							location[0],
							location[1]
									- folderPopup.getHeight());
				}
			}
			break;

		case R.id.btIvEdit: // 图片编辑按钮
			// Needs exactly one selection; an empty original URL shows a toast instead. Otherwise
			// the editor writes a timestamped .png under FileUtil.imageDir and reports back with
			// request code 8215.
			if (selectedImages == null || selectedImages.size() != 1) {
				break;
			}
			String path = selectedImages.get(0).getOriginalUrl();
			if (TextUtils.isEmpty(path)) {
				// 当前选择图片本地不存在，不能编辑
				Toast.makeText(this, getString(R.string.local_file_not_exist),
						Toast.LENGTH_SHORT).show();
			} else {
				EditImageActivity.start(this, path, FileUtil.imageDir
						+ System.currentTimeMillis() + ".png", 8215);
			}
			break;

		case R.id.preview_text:
			// Preview always opens at position 0 and, unlike the request-code-39 path, does not
			// pass SHOW_IAMGE_EDIT.
			Intent intent = new Intent(context,
					MultiImageChoosePreviewActivity.class);
			intent.putExtra("datas", buildGalleryImages());
			intent.putExtra("position", 0);
			intent.putExtra("max", max);
			startActivityForResult(intent, 2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fixed to portrait, so no rotation re-creates the activity.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.act_multi_image_choose);
		context = this;
		// Extras are read before initView because it depends on showImageEdit and isQrCode.
		max = getIntent().getIntExtra("max", 9);
		showImageEdit = getIntent().getBooleanExtra("SHOW_IAMGE_EDIT", false);
		isQrCode = getIntent().getBooleanExtra("is_qr_code", false);
		initView();
		loadSourceImages();

		isOriginal = false;
	}

	@Override
	protected void onDestroy() {
		// Nulling folders is handled by FolderAdapter.getCount, which returns 0 for null.
		if (folders != null && !folders.isEmpty()) {
			folders.clear();
			folders = null;
		}
		if (imageAdapter != null) {
			// Closes the adapter's cursor before the observer is removed.
			imageAdapter.clear();
		}
		unregisterObserver(this);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen; other keys return false and are not consumed here.
		boolean result = false;
		// 返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			result = true;
		}
		return result;
	}
	
	/**
	 * One media-store bucket. count starts at 1 for the row that created it, and equality depends
	 * only on bucketId.
	 */
	public class ImageFolder {

		public String dirPath;

		public String bucketName;

		public String coverPath;

		public int count = 1;

		public long bucketId;

		public int orientation;

		/**
		 * Key-only constructor used by scanFolders for its contains lookup.
		 */
		public ImageFolder(long bucketId) {
			this.bucketId = bucketId;
		}

		public ImageFolder() {

		}

		public void increaseCount() {
			count++;
		}

		@Override
		public boolean equals(Object o) {
			if (o == null) {
				return false;
			}
			if (this == o) {
				return true;
			}
			if ((o instanceof ImageFolder)
					&& ((ImageFolder) o).bucketId == this.bucketId) {
				return true;
			}
			return false;
		}

	}

	/**
	 * 图片文件夹列表适配器，显示数量，名称
	 */
	public class FolderAdapter extends BaseAdapter {

		private Context context;

		/**
		 * Index of the highlighted folder, starting at 0; only that row shows the selected mark.
		 */
		private int selection = 0;
		public FolderAdapter(Context context) {
			this.context = context;

		}

		public int getSelection() {
			return selection;
		}

		public void setSelection(int position) {
			this.selection = position;
		}

		@Override
		public int getCount() {
			return folders != null ? folders.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the bucket id as a Long, not the ImageFolder.
			return getBucketId(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses recycled rows through FolderHolder stored in the view tag, so each view is
			// inflated only once.
			FolderHolder holder = null;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.multi_image_list_item, parent,
						false);
				holder = new FolderHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_folder_image);
				holder.selectedView = (ImageView) convertView
						.findViewById(R.id.item_selected);
				holder.text = (TextView) convertView.findViewById(R.id.item_text);
				holder.countView = (TextView) convertView
						.findViewById(R.id.item_count);
				convertView.setTag(holder);
			} else {
				holder = (FolderHolder) convertView.getTag();
			}
			// The cover is loaded at a sized resolution with placeholders; the count label reads,
			// for example, "12张".
			ImageLoaderUtils.displaySized(context, folders.get(position).coverPath, holder.image, R.drawable.image_default_pic, R.drawable.dm_img_forpic_normal);
			holder.text.setText(folders.get(position).bucketName);
			holder.countView.setText(folders.get(position).count + "张");
			if (selection == position) {
				holder.selectedView.setVisibility(View.VISIBLE);
			} else {
				holder.selectedView.setVisibility(View.GONE);
			}
			return convertView;
		}

		public Long getBucketId(int position) {
			return folders.get(position).bucketId;
		}
	}

	class FolderHolder {
		ImageView image;
		ImageView selectedView;
		TextView text;
		TextView countView;
	}
	
	/**
	 * Image's data adapter
	 */
	public class ImageAdapter extends BaseAdapter {

		Context context;
		boolean[] checkedStates;
		private Cursor mCursor;
		private int width;
		
		public ImageAdapter(Context _context) {
			context = _context;
			// Three columns after 32 dp of margins; on a 1080 px screen where 32 dp is 96 px, each
			// cell is (1080 − 96) / 3 = 328 px square.
			width = (context.getResources().getDisplayMetrics().widthPixels - CommonUtils.dip2px(MultiImageChooseActivity.this, 32.0f))/3;
		}
		
		
		/**
		 * 关闭Cursor
		 */
		public void clear(){
			if(mCursor != null && !mCursor.isClosed()) mCursor.close();
		}
		
		@Override
		public int getCount() {
			// Outside QR mode there is one extra cell for the camera tile at position 0; with no
			// cursor, only that single cell is counted.
			return (mCursor != null ? (isQrCode ? mCursor.getCount() : mCursor.getCount()+1) : 1);
		}

		@Override
		public Object getItem(int position) {
			return getImage(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}



		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// pos maps a grid position to a cursor row past the camera tile.
			final int pos = position-1;
			ImageHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.multi_image_grid_layout, null);
				holder = new ImageHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_image);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_check);
				holder.selectLayout = convertView.findViewById(R.id.select_layout);
				convertView.setTag(holder);
			} else {
				holder = (ImageHolder) convertView.getTag();
			}

			if(isQrCode) holder.checkBox.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width);
			holder.image.setLayoutParams(params);
			// 拍照
			if ((!isQrCode && position == 0)) {
				// 设置图片背景色
				holder.image.setScaleType(ScaleType.CENTER_INSIDE);
				holder.checkBox.setVisibility(View.INVISIBLE);
				holder.image.setBackgroundColor(Color.WHITE);
				ImageLoaderUtils.newImageLoader(context)
						.load(R.drawable.dm_img_camera_normal)
						.dontAnimate()
						.diskCacheStrategy(CacheStrategy.SOURCE)
						.into(holder.image);

			//正常图片
			} else {
				// Guards against positions beyond the cursor.
				if (pos < mCursor.getCount()) {

					// Outside QR mode position 5 reads row 4; in QR mode pos + 1 makes the row
					// equal the position.
					mCursor.moveToPosition((isQrCode ? pos + 1 : pos));
					GalleryImage image = ImageCursorParser.parse(mCursor);
					String uriPath=image.getImagePath();
					int rotateDegrees = image.getRotateDegree();
					ImageMessage imageMessage = new ImageMessage(uriPath);
					imageMessage.setRotateDegree(rotateDegrees);
					imageMessage.mContentType=image.mContentType;
					imageMessage.setSize(image.mSize);
					// The built ImageMessage is stored as the image view's tag.
					holder.image.setTag(imageMessage);
					holder.image.setScaleType(ScaleType.CENTER_CROP);
					holder.checkBox.setVisibility(View.VISIBLE);

					if(isQrCode) {
						holder.checkBox.setVisibility(View.INVISIBLE);
					}

					//判断图片类型是否为gif, 1为gif格式文件
					if(image.isGifType==1){
						ImageLoaderUtils.displaySourceSized(context, false, uriPath, holder.image, R.drawable.image_default_pic);
					}else{
						ImageLoaderUtils.displaySized(context, uriPath, holder.image, R.drawable.image_default_pic, R.drawable.dm_img_forpic_normal);
					}

					// 选择框添加点击事件
					if (!isQrCode) {
						// Check state is recomputed from selectedImages on every bind through
						// ImageMessage.equals, so recycled cells never keep a stale tick.
						if (selectedImages != null &&  selectedImages.contains(imageMessage)) {
							checkedStates[pos] = true;
						} else {
							checkedStates[pos] = false;
						}

						holder.checkBox.setChecked(checkedStates[pos]);
						holder.selectLayout.setLayoutParams(params);

						// A new listener is attached on each bind, carrying this cell's message
						// and row.
						holder.checkBox
								.setOnClickListener(new MultiImageCheckListener(this,imageMessage, pos));
					}
				}
			}
			return convertView;
		}

		/**
		 * Position 0 returns null; any other position reads cursor row position − 1.
		 */
		public GalleryImage getImage(int position) {
			GalleryImage mImage = null;
			if (position != 0) {
				mCursor.moveToPosition(position - 1);
				mImage = ImageCursorParser.parse(mCursor);
			}
			return mImage;
		}

		@Override
		public void notifyDataSetChanged() {

			// Resizes checkedStates to the row count, cleared to false; getView refills the
			// entries as cells are bound.
			checkedStates = new boolean[mCursor.getCount()];
			super.notifyDataSetChanged();
		}

		public void setCursor(Cursor cursor) {
			// The adapter owns its cursor: the previous one is closed here, so callers must not
			// close or reuse it.
			if(this.mCursor != null && !this.mCursor.isClosed()){
		        this.mCursor.close();
		    }
			mCursor = cursor;
			checkedStates = new boolean[mCursor.getCount()];
		}

	}

	class ImageHolder {
		ImageView image;
		CheckBox checkBox;
		View selectLayout;
	}
	
}
