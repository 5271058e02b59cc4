/*
 * Shows a choice between two ways of adding a check-in group. The fixed button opens
 * CheckinGroupAddAndModifyActivity in add mode for a result, and the shift button opens a schedule
 * guidance web page under the server's base URL with an empty title.
 */
package com.zenleMex.checkin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

public class CheckinGroupAddActivity extends SwipeBackActivity2 implements View.OnClickListener {
    public static void launch(Context context) {
        Intent intent = new Intent(context, CheckinGroupAddActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(R.string.checkin_group_add);
        mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        mTitleBar.setSystemStatusBg(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fixed:
                // The value fromAdd puts the form into add mode; the form compares it ignoring
                // case.
                CheckinGroupAddAndModifyActivity.startForAdd(this, "fromAdd", 101);
                break;
            case R.id.btn_shift:
                UiHelper.openWebUrlWithTitle(this, ServerConfig.getHttpBaseUrl() + "/attendancelight/guidance/schedule-guidance.html", "");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_checkin_group_add);
        initActionBar(this);
        // Both buttons are looked up only after setContentView, since findViewById needs the
        // layout in place.
        findViewById(R.id.btn_fixed).setOnClickListener(this);
        findViewById(R.id.btn_shift).setOnClickListener(this);
    }
}
