/*
 * Shows a fixed background image under a sports-channel title. The bitmap decoded in onCreate is
 * recycled in onDestroy, before super.onDestroy, so its pixel memory is released when the screen
 * closes rather than waiting for garbage collection.
 */
package com.melvenix.android.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.client.R;

public class IRunErrorActivity extends SwipeBackActivity {

    private ImageView backgroundImage;

    private Bitmap backgroundBitmap;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getString(R.string.sports_channel));
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.irun_error);

        backgroundImage = (ImageView) findViewById(R.id.common_bg_irun);
        backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.discover_img_app_irun_normal);
        backgroundImage.setImageBitmap(backgroundBitmap);
    }

    @Override
    protected void onDestroy() {
        if (null != backgroundBitmap) {
            backgroundBitmap.recycle();
        }
        super.onDestroy();
    }

}
