/*
 * Shows a background image with two text buttons whose clicks go to like and unlike listeners.
 * onCreate finds the views first, then decodes the image into a bitmap the activity owns, then
 * attaches the listeners. onDestroy recycles that bitmap.
 */
package com.melvenix.android.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.client.R;

/**
 *
 * 类描述：智慧雷达
 *
 */
public class SmartRadarActivity extends SwipeBackActivity {

    //背景图片
    private ImageView bgImage;

    /**
     * Decoded once in initData and recycled in onDestroy.
     */
    private Bitmap bitmap;

    private TextView needView;

    private TextView unneedView;

    private final String radarName = "smartRadar";
    private final String likeValue = "like";
    private final String unlikeValue = "unlike";

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        mTitleBar.setTopTitle(getResources().getString(R.string.smart_radar));
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_radar);

        // Order matters: initData and initEvent both use the views that initView looks up.
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        // The bitmap is recycled before super.onDestroy, and the null check covers a destroy that
        // happens before initData has run.
        if (bitmap != null) {
            bitmap.recycle();
        }
        super.onDestroy();
    }

    private void initData() {
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.discover_img_app_zhihui_normal);
        bgImage.setImageBitmap(bitmap);
    }

    private void initView() {
        bgImage = (ImageView)findViewById(R.id.common_bg_smart_radar);
        needView = (TextView)findViewById(R.id.tv_need);
        unneedView = (TextView)findViewById(R.id.tv_unneed);
    }

    private void initEvent() {
        needView.setOnClickListener(new LikeClickListener(this));
        unneedView.setOnClickListener(new UnlikeClickListener(this));
    }

}
