/*
 * Manages a grid of custom emoticons as the passive view of an EmoticonManagePresenter: the
 * presenter pushes items, loading state, toasts and the bottom edit-bar state through the
 * EmoticonManageView methods, and receives the activity's lifecycle calls. Selection and title-bar
 * actions are delegated to separate listener classes that hold this activity. Adding an emoticon
 * starts an image picker. The picked file is then routed by type: small GIFs go to the presenter
 * as a path, while other images are decoded by Glide into EmotionImageSaveCallback. Removal asks
 * for confirmation before EmotionEditDiscardListener acts.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.EmotionEditAdapter;
import com.melvenix.android.ui.model2.SelectableItem;
import com.melvenix.android.ui.view.EmoticonManageView;
import com.melvenix.android.ui.viewmodel.EmoticonManageContract;
import com.melvenix.android.ui.viewmodel.EmoticonManagePresenter;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

import java.io.File;
import java.util.List;

public class EmotionEditActivity
        extends SwipeBackActivity
        implements View.OnClickListener, EmoticonManageView
{
    private View bottomBar;
    private RecyclerView galleryGrid;
    private TextView countText;
    private TextView removeText;
    private final String pickAction = "getPicture";
    /**
     * Request code for the picker; onActivityResult matches the returned code against this value.
     */
    private final int requestCode = 0;
    EmoticonManageContract viewModel;
    EmotionEditAdapter adapter;

    @Override
    public void hideLoading() {
        LoadingDialog.getInstance().dismiss();
    }

    @Override
    public void openEmotionPicker() {
        // When no pick intent is available nothing happens; any exception from starting the picker
        // is printed and swallowed.
        Intent pickImageIntent = CommonUtils.createPickImageIntent(this);
        if (pickImageIntent != null) {
            try {
                startActivityForResult(pickImageIntent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setItems(List<SelectableItem> emotions) {
        // The adapter takes the presenter's list and the whole grid is redrawn.
        adapter.setDatas(emotions);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateEditBar(String selCount, String removeText,
                                boolean enable, boolean visibility) {
        countText.setText(selCount);
        this.removeText.setText(removeText);
        this.removeText.setEnabled(enable);
        // GONE rather than INVISIBLE, so the hidden bar gives its space back to the grid.
        bottomBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading(String content) {
        LoadingDialog.getInstance().show(this, content);
    }

    @Override
    public void showAlert(String content) {
        ToastUtils.showToast(this, content);
    }

    @Override
    protected void initLayout() {
        countText = (TextView) findViewById(R.id.tv_count);
        removeText = (TextView) findViewById(R.id.tv_remove);
        removeText.setOnClickListener(this);
        bottomBar = findViewById(R.id.bottom_bar);
        galleryGrid = (RecyclerView) findViewById(R.id.gallery_grid);
        // Four columns, scrolling vertically.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4);
        linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        galleryGrid.setLayoutManager(linearLayoutManager);
        adapter = new EmotionEditAdapter(this);
        galleryGrid.setAdapter(adapter);
        adapter.setListener(new EmotionEditEventListener(this));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(R.string.emotion_edit_title);
        mTitleBar.setRightBtnText(R.string.emotion_edit_right_button_text);
        mTitleBar.setTopRightClickListener(new EmotionEditToggleListener(this));
        mTitleBar.setTopLeftClickListener(new EmotionEditBackListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored before the request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == this.requestCode) {
            Uri uri = data.getData();
            String realFilePath = ImageUtils.getRealFilePath(this, uri);
            File file = new File(realFilePath);
            if (!file.exists()) {
                return;
            }

            String fileName = file.getName();
            // The extension is taken from the last dot and lower-cased, so "smile.GIF" gives
            // ".gif" and a name without a dot gives an empty string.
            int dotIndex = fileName.lastIndexOf(".");
            String type = dotIndex < 0 ? "" : fileName.substring(dotIndex,
                    fileName.length()).toLowerCase();

            if (type.equals(".gif")) {
                // GIFs larger than 1024 * 500 = 512000 bytes are rejected with a toast; for
                // example, a 600000-byte GIF is refused.
                if (file.length() > 1024 * 500) {
                    ToastUtils
                            .showToast(this, "您上传的表情尺寸过大，无法添加");
                } else {
                    // An accepted GIF is passed on unchanged as its file path.
                    viewModel.onDeleteFile(realFilePath);
                }
            } else {
                // Non-GIF images are decoded as a bitmap scaled to 280 by 280, bypassing both
                // Glide caches, and delivered to EmotionImageSaveCallback.
                Glide.with(this).load(uri).asBitmap().skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.NONE).override(280, 280).
                        into(new EmotionImageSaveCallback(this));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_remove:
                // Only the remove text is handled. The cancel button has no listener, and
                // confirming goes to EmotionEditDiscardListener.
                DialogUtils.createTwoButtonDialog(this,
                        "是否删除选中表情", "", "取消", null, "确定",
                        new EmotionEditDiscardListener(this));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_emotion_edit_layout);
        // The layout and adapter exist before the presenter is created and given this view, so its
        // callbacks can reach the adapter and bar views.
        initLayout();
        viewModel = new EmoticonManagePresenter();
        viewModel.onCreate();
        viewModel.setView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle step is forwarded to the presenter after the framework call.
        viewModel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModel.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewModel.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.onDestroy();
    }
}
