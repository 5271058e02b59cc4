/*
 * Title-bar screen titled for Wi-Fi auto check-in, with the right button hidden; tapping its
 * single settings text opens the Wi-Fi auto-sign settings screen.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenleMex.checkin.activity.WifiAutoSignSettingActivity;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.client.R;

public class MoBileWifiSignRecommandActivity extends SwipeBackActivity implements View.OnClickListener {
    private TextView wifiSettingText;

    private void initViews() {
        wifiSettingText = (TextView) findViewById(R.id.tv_wifisetting);
    }

    private void initListeners() {
        wifiSettingText.setOnClickListener(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The right button is made invisible, so this screen offers no title-bar action.
        mTitleBar.setTopTitle(this.getResources().getString(R.string.wifi_auto_checkin));
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the settings text has a listener, so every other id falls through to the default
        // branch and does nothing.
        switch (v.getId()) {
            case R.id.tv_wifisetting:
                ActivityNavigator.startActivitySimple(this, WifiAutoSignSettingActivity.class);
                break;
            default:
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wifisign_recommand);
        initViews();
        initListeners();
    }

}
