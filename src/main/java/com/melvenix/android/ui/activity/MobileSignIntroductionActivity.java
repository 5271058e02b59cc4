/*
 * Shows six fixed introduction images in a scrolling list and offers a share dialog from the title
 * bar's right button. IntroImageAdapter is backed directly by drawable resource ids, so each item
 * and item id is the resource id itself. showShareDialog creates the dialog once on first use,
 * then builds a fresh ShareInfo and loads it on every call.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.ShareInfo;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.client.R;

/**
 * 移动考勤介绍页面
 */
public class MobileSignIntroductionActivity extends SwipeBackActivity {

    private ListView mListView;
    /**
     * The share link is used twice: as the share target and inside the recommendation text.
     */
    private String shareUrl = "http://app.example/home/download/";
    private int[] introImages = new int[] {
            R.drawable.sign_introduce_1, R.drawable.sign_introduce_2, R.drawable.sign_introduce_3,
            R.drawable.sign_introduce_4, R.drawable.sign_introduce_5, R.drawable.sign_introduce_6
    };
    private ShareOtherDialog mShareOtherDialog = null;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(R.string.mobile_introduce);
        mTitleBar.setTopTitle(getString(R.string.timeline_body_title));
        mTitleBar.setTopRightClickListener(new IntroductionClickListener(this));
    }

    /**
     * The dialog is created lazily and reused, but its share items are reloaded each time, so
     * resource strings are read again on every call.
     */
    final void showShareDialog() {
        if (mShareOtherDialog == null) {
            mShareOtherDialog = new ShareOtherDialog(this);
        }
        ShareInfo info = new ShareInfo();
        info.shareIconUrl = "http://app.example/images/app/share-icon.png";
        info.shareTitle = this.getResources().getString(R.string.from_yunzhijia);
        // The content text is the recommendation string followed by the link in full-width
        // parentheses and a full-width full stop.
        info.shareContent = this.getResources().getString(R.string.yunzhijia_sign_recommend)+"（" + shareUrl + "）。";
        info.shareUrl = shareUrl;
        mShareOtherDialog.loadShareItems(info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_checkin_introduction);
        mListView = (ListView) findViewById(R.id.intro_listview);
        IntroImageAdapter adapter = new IntroImageAdapter();
        adapter.setImages(introImages);
        mListView.setAdapter(adapter);
    }

    /**
     * setImages must be called before the adapter is attached, since getCount reads
     * imageIds.length directly.
     */
    class IntroImageAdapter extends BaseAdapter {
        private int[] imageIds;
        @Override
        public int getCount() {
            return imageIds.length;
        }
        @Override
        public Object getItem(int position) {
            return imageIds[position];
        }
        @Override
        public long getItemId(int position) {
            return imageIds[position];
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // A recycled ImageView is reused as is. New ones keep their aspect ratio through
            // adjustViewBounds.
            if (convertView == null) {
                imageView = new ImageView(MobileSignIntroductionActivity.this);
                imageView.setAdjustViewBounds(true);
            } else {
                imageView = (ImageView) convertView;
            }
            // The image is loaded by resource id, with an empty string passed as the URL argument.
            ImageLoaderUtils.display(getApplicationContext(), "", imageView, imageIds[position]);
            return imageView;
        }
        public void setImages(int[] imageIds) {
            this.imageIds = imageIds;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
