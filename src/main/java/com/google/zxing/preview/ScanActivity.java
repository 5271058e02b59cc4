package com.google.zxing.preview;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.util.StringUtil;

/**
 * Confirms a scanned login or light app code. It is opened with the code's url ("result") and,
 * for a light app, "appId", "mid", "ticket", "token" and the app's "name"; confirming posts to the
 * url (ConfirmClickListener), closing leaves without posting.
 */
public class ScanActivity extends SwipeBackActivity {

    /**
     * The signed-in account whose number a bind confirmation sends.
     */
    static UserInfo userInfo;

    String callbackUrl;
    String appId;
    String mid;
    String ticket;
    String token;
    ProgressDialog loadingDialog;
    final Handler mHandler = new ScanHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_scan_confirm);
        userInfo = new UserInfo(HttpRemoter.customer3gNo);

        Intent intent = getIntent();
        callbackUrl = intent.getStringExtra("result");
        appId = intent.getStringExtra("appId");
        mid = intent.getStringExtra("mid");
        ticket = intent.getStringExtra("ticket");
        token = intent.getStringExtra("token");
        String name = intent.getStringExtra("name");

        TextView nameView = (TextView) findViewById(R.id.scan_confirm_name);
        nameView.setText(StringUtil.isBlank(name) ? callbackUrl : name);
        findViewById(R.id.scan_confirm_btn).setOnClickListener(new ConfirmClickListener(this));
        findViewById(R.id.scan_close_btn).setOnClickListener(new CloseClickListener(this));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTopTitle("扫描确认");
        getTitleBar().setTopLeftClickListener(new FinishClickListener(this));
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    static final class UserInfo {
        private final String threeGNo;

        UserInfo(String threeGNo) {
            this.threeGNo = threeGNo;
        }

        String getThreeGNo() {
            return threeGNo;
        }
    }
}
