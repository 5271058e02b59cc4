/*
 * Hosts ForwardingSelectFragment as a screen for choosing where to forward or send content. It
 * reuses a group timeline layout, hides its timeline part and puts the fragment in the
 * group_timeline container. A receiver registered in onCreate and unregistered in onDestroy
 * listens for two actions. Any result for request code 1 finishes the activity.
 */
package com.melvenix.android.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.ForwardingSelectFragment;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.client.R;

/**
 * 转发/发送
 *
 */
public class ForwardingSelectActivity extends SwipeBackActivity {
    private BroadcastReceiver myBroadcastReceiver = new ForwardingSelectFinishReceiver(this);

    /**
     * Exposes the protected title bar publicly.
     */
    @Override
    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    /**
     * 注册广播
     */
    private void registerActions() {
        IntentFilter intentFilter = new IntentFilter();
        // Both actions are delivered to ForwardingSelectFinishReceiver, which holds this activity.
        intentFilter.addAction("light_app_share");
        intentFilter.addAction("please_finish_yourself");

        registerReceiver(myBroadcastReceiver, intentFilter);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getResources().getString(R.string.select));
        getTitleBar().setLeftBtnText(R.string.close);
        getTitleBar().setTopLeftClickListener(new ForwardingSelectCloseListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 finishes the activity whatever the result code; other codes are ignored.
        switch (requestCode) {
            case 1:
            	finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fag_group_timeline);
        // The layout's timeline part is hidden so only the fragment container shows.
        findViewById(R.id.timeline_layout).setVisibility(View.GONE);
        FragmentManager myFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = myFragmentManager.beginTransaction();
        transaction.replace(R.id.group_timeline, new ForwardingSelectFragment());
        // Commits even if state has already been saved, accepting that the transaction may be lost
        // then.
        transaction.commitAllowingStateLoss();
        registerActions();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(myBroadcastReceiver);
    }
}
