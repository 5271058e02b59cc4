/*
 * Shows a recommendation screen with a QR code image fetched from the server, and makes the whole
 * layout a tap target handled by SmsRecommendClickListener. onCreate inflates the layout, finds
 * the views, loads the QR image and then attaches the listener, so the view lookups must come
 * before both later steps.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.client.R;

public class SmsRecommendFragmentActivity extends SwipeBackActivity {
    private ImageView qrImage;
    private ImageView logoImage;
    String extraText = "";
    private int qrWidth = 0;
    private int qrHeight = 0;
    private RelativeLayout recommendLayout;
    private final String homeUrl = "http://download.example/13EL";
    private final String placeholderText = "";
    private String titleText = "";
    /**
     * Built once per instance from the server base URL; it asks the server for a 160 by 160 image
     * of the download path.
     */
    private String qrCodeUrl = ServerConfig.getHttpBaseUrl() + "/public/qrcode?height=160&width=160&path=/public/download";

    private void generateQrCode() {
        this.qrWidth = CommonUtils.dip2px(this, 200.0F);
        this.qrHeight = CommonUtils.dip2px(this, 200.0F);
        // Loads the remote QR image into qrImage with rounded display, passing app_icon_qr as the
        // drawable resource argument.
        ImageLoaderUtils.displayRounded(getApplicationContext(), qrCodeUrl, this.qrImage, R.drawable.app_icon_qr, true, 0);
    }

    private void initViews() {
        this.qrImage = (ImageView) findViewById(R.id.QR_image);
        this.logoImage = (ImageView) findViewById(R.id.logo_image);
        this.recommendLayout = (RelativeLayout) findViewById(R.id.sms_recommend_layout);
    }

    private void bindListeners() {
        // The whole layout is one tap target, and its action lives in SmsRecommendClickListener.
        this.recommendLayout.setOnClickListener(new SmsRecommendClickListener(this));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTopTitle(getString(R.string.recommend));
        getTitleBar().setRightBtnStatus(4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fag_sms_recommend);
        initViews();
        generateQrCode();
        bindListeners();
    }
}
