/*
 * Full-screen paged preview for a multi-image chooser that reads and updates the shared static
 * selection in MultiImageChooseActivity. onCreate reads intent flags first, then setupViews builds
 * either a MediaStore cursor adapter or a list adapter and hands listener objects a reference to
 * this activity. The package-private update methods redraw the send count, the total size and the
 * edit button from that shared selection. Camera mode replaces the selection with the passed
 * "source" list before any view is built.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.model.ImageMessage;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.GalleryImageAdapter;
import ru.truba.touchgallery.GalleryWidget.CursorPagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryPagerAdapter;
import ru.truba.touchgallery.model.GalleryImage;

public class MultiImageChoosePreviewActivity extends SwipeBackActivity implements OnClickListener {
	
	/**
	 * Picks the adapter in setupViews: CURSOR when the "extra_all_images" extra is true, NORMAL
	 * otherwise.
	 */
	private static enum SourceType {
		NORMAL,
		CURSOR
	}
	
	TextView sizeText;
	CheckBox checkBox;
	private TextView originalText;
	private TextView checkText;
	public TextView editButton;
	private RelativeLayout bottomBar;
	
	/**
	 * Replaced by the "max" extra in onCreate; here it only serves as the denominator of the send
	 * button count.
	 */
	int max = 9;	// 最多可选9张
	private GalleryViewPager galleryPager;
	private boolean bottomBarHidden;
	private boolean titleBarHidden;
	private boolean showAllImages = false;
	
	GalleryImageAdapter adapter;
	/**
	 * Replaced by the "position" extra in onCreate.
	 */
	int position = 0; // 第一张
	private CheckBox originalCheckBox;
	private boolean fromCamera = false;
	private boolean showEdit = false;
	
	/**
	 * Editing needs the edit flag or camera mode, exactly one selected image, and the current page
	 * checked; INVISIBLE keeps the button's layout space.
	 */
	final void updateEditButton() {
		if ((showEdit || fromCamera) && MultiImageChooseActivity.selectedImages != null && MultiImageChooseActivity.selectedImages.size() == 1 && checkBox.isChecked()) {
			editButton.setVisibility(View.VISIBLE);
		} else {
			editButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * The image on the current page, as the chooser's selection holds it.
	 */
	final ImageMessage currentImage() {
		// Builds a new ImageMessage from the current page's url, content type and size, so the
		// gallery object itself is never placed in the selection.
		GalleryImage current = adapter.getCurrentImage();
		ImageMessage image = new ImageMessage(current.mUrl);
		image.mContentType = current.mContentType;
		image.setSize(current.mSize);
		return image;
	}
	
	final void updateSizeText() {
		long size = 0;
		if (MultiImageChooseActivity.selectedImages != null && !MultiImageChooseActivity.selectedImages.isEmpty()) {
			for (ImageMessage image : MultiImageChooseActivity.selectedImages) {
				// Negative sizes add nothing, so an entry of -1 leaves the total unchanged.
				if (image.getSize() >= 0)
					size += image.getSize();
			}
		}
		// A zero total, from an empty selection or only unknown sizes, hides the label.
		if (size > 0) {
			sizeText.setVisibility(View.VISIBLE);
			sizeText.setText("(" + StringUtils3.formatSize(size) + ")");
		} else {
			sizeText.setVisibility(View.GONE);
		}
	}
	
	final void updateSendButton() {
		if (MultiImageChooseActivity.selectedImages != null) {
			int selectCount = MultiImageChooseActivity.selectedImages.size(); 
			// With 3 of max 9 selected the label reads "发送(3/9)"; a null selection leaves the text
			// unchanged.
			if (selectCount == 0) {
				mTitleBar.setRightBtnText("发送");
			} else {
				mTitleBar.setRightBtnText("发送(" + selectCount + "/" + max + ")");
			}
		}
	}
	
	private Cursor queryImages(long folderId) {
		String selectClause = null;
		// -1 means no folder filter; folder 123 gives the clause bucket_id = '123'.
		if (folderId != -1) {
			selectClause = Media.BUCKET_ID
					+ " = '" + folderId + "'";
		}
        // Returns id, path, date, orientation, MIME type, name and size, newest modification
        // first.
        Cursor cursor = getContentResolver().query(
        		MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
        		new String[] { Media._ID, Media.DATA, Media.DATE_MODIFIED, Media.ORIENTATION, Media.MIME_TYPE, Media.DISPLAY_NAME, Media.SIZE }, 
        		selectClause, 
        		null,
        		" " + Media.DATE_MODIFIED + " desc");
        if (cursor != null) {
        	// Puts the cursor on its first row before the adapter gets it; an empty result leaves
        	// it before the first row.
        	cursor.moveToFirst();
        }
        return cursor;
	}
	
	private void setupViews(SourceType sourceType, List<GalleryImage> source, int position, long folderId) {
		galleryPager = (GalleryViewPager) findViewById(R.id.gallery);
		editButton = (TextView) findViewById(R.id.btIvEdit);
		
		editButton.setTextColor(getResources().getColor(R.color.more_textcolor));
		checkBox = (CheckBox) findViewById(R.id.bottom_check);
		
		if (sourceType == SourceType.CURSOR) {
			adapter = new CursorPagerAdapter(this, queryImages(folderId));
		} else {
			adapter = new GalleryPagerAdapter(this, source);
		}
		// A start position of 0 in 12 images gives the title "预览(1/12)".
		adapter.setPosition(position);
		
		galleryPager.setAdapter((PagerAdapter) adapter);
		galleryPager.setCurrentItem(position);
		
		mTitleBar.setTopTitle("预览(" + (position+1) + "/" + adapter.getCount() + ")");
		updateSendButton();
		
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        
		// INVISIBLE hides the bar but keeps its space in the layout.
		if (bottomBarHidden) {
			bottomBar.setVisibility(View.INVISIBLE);
		}
		
		checkBox.setOnClickListener(new PreviewSelectClickListener(this));
		originalCheckBox = (CheckBox) findViewById(R.id.bottom_original_pic);
		originalCheckBox.setChecked(MultiImageChooseActivity.isOriginal);
		originalCheckBox.setOnCheckedChangeListener(new PreviewOriginalCheckListener(this));
		// Attaches the edit listener under the same flags that updateEditButton checks.
		if (showEdit || fromCamera) {
			editButton.setOnClickListener(new PreviewEditClickListener(this));
		}
        
        sizeText = (TextView) findViewById(R.id.bottom_img_size_tv);
        
        // The box starts checked only if the selection contains an ImageMessage equal to one built
        // from the current url alone.
        ImageMessage origin = new ImageMessage(adapter.getCurrentImage().mUrl);
        if (MultiImageChooseActivity.selectedImages != null && MultiImageChooseActivity.selectedImages.contains(origin)) {
        	checkBox.setChecked(true);
        } else {
        	checkBox.setChecked(false);
        }
        
        galleryPager.setOnPageChangeListener(new PreviewPageChangeListener(this));
        
        updateSizeText();
        
        originalText = (TextView) findViewById(R.id.bottom_original_text);
        checkText = (TextView) findViewById(R.id.bottom_check_text);
        
        originalText.setOnClickListener(this);
        checkText.setOnClickListener(this);
        
        // Runs last because it reads the check box state set above.
        updateEditButton();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		
		mTitleBar.setRightBtnStatus(View.VISIBLE);
		mTitleBar.setRightBtnText("发送");
		mTitleBar.setRightBtnEnable(true);
		// Tap and long-press handlers on the right button both get this activity.
		mTitleBar.setTopRightClickListener(new PreviewDoneClickListener(this));
		mTitleBar.getTopRightBtn().setOnLongClickListener(new PreviewLongClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On a successful result for request 8215, the selection becomes the single image at the
		// "extra_output" path and this preview finishes with RESULT_OK.
		if (requestCode == 8215
				&& resultCode == RESULT_OK) {
			if (MultiImageChooseActivity.selectedImages != null) {
				MultiImageChooseActivity.selectedImages.clear();
				ImageMessage image = new ImageMessage(data.getStringExtra("extra_output"));
				MultiImageChooseActivity.selectedImages.add(image);
			}
			setResult(RESULT_OK);
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		// Tapping a label acts on its box: the original label flips the check, which fires its
		// change listener, and the check label uses performClick so the click listener runs.
		switch (v.getId()) {
		case R.id.bottom_original_text:
			boolean checked = originalCheckBox.isChecked();
			originalCheckBox.setChecked(!checked);
			break;
		case R.id.bottom_check_text:
			checkBox.performClick();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_multi_image_choose_preview);
		
		// These flags must be read before setupViews, which uses them.
		bottomBarHidden = getIntent().getBooleanExtra("bottombarhide", false);
		titleBarHidden = getIntent().getBooleanExtra("titlebarhide", false);
		fromCamera = getIntent().getBooleanExtra("FROM_PIC_CAMERA", false);
		showEdit = getIntent().getBooleanExtra("SHOW_IAMGE_EDIT", false);
		
		if (titleBarHidden) {
			mTitleBar.setRightBtnStatus(View.INVISIBLE);
		}
		
		setSwipeGestureEnabled(false);
		
		// Clearing the old list first also empties it for anything else that still holds it,
		// before the static field points at the "source" list.
		if (fromCamera) {
			if (MultiImageChooseActivity.selectedImages != null) {
				MultiImageChooseActivity.selectedImages.clear();
			}
			MultiImageChooseActivity.selectedImages = (ArrayList) getIntent().getSerializableExtra("source");
		} 
		
		int position = getIntent().getIntExtra("position", 0);
		this.position = position;
		
		max = getIntent().getIntExtra("max", 9);
		
		showAllImages = getIntent().getBooleanExtra("extra_all_images", false);
		// All-images mode queries MediaStore, with -1 meaning every folder; otherwise the "datas"
		// list is shown.
		if (showAllImages) {
			long folderId = getIntent().getLongExtra("extra_folder_id", -1);
			setupViews(SourceType.CURSOR, null, position, folderId);
		} else {
			ArrayList source = (ArrayList) getIntent().getSerializableExtra("datas");
			setupViews(SourceType.NORMAL, source, position, -1);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers destruction before setupViews has created the adapter.
		if (adapter != null) {
			adapter.clear();
		}
	}

}
