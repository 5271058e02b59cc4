/*
 * Keeps NewMsgFragment in step with connectivity broadcasts. On the net-state action it checks the
 * current connection: when connected it hides the failure banner and restarts fetching, and when
 * disconnected it shows the banner and pauses fetching. The connect-success action only hides the
 * banner.
 */
package com.melvenix.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.push.PushHelper;
import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;

class NetStateReceiver extends BroadcastReceiver {
    final NewMsgFragment fragment;

    NetStateReceiver(NewMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.dornemex.xt.net_state")) {
            boolean isConnect = NetworkStateReceiver.isNetworkConnected();

            if (isConnect) {
                // A null banner is skipped, and visibility is set only when the view does not
                // already have the wanted value.
                if (fragment.networkFailedView != null
                        && fragment.networkFailedView.getVisibility() != View.GONE) {
                    fragment.networkFailedView.setVisibility(View.GONE);
                }
                // On reconnect: hide the banner, leave the paused state, and reinitialise the remoters
                // and start fetching again on a new thread.
                new Thread(new NetRetryRunnable(this)).start();
                // resume() runs on this thread while the new thread is starting, so the two steps
                // have no fixed order relative to each other.
                fragment.fetchController.resume();
                // Push is resumed only when the activity is reported as not alive.
                if (!UiHelper.isActivityAlive(fragment.mActivity)) {
                    PushHelper.resumePush(fragment.mActivity);
                }
            } else {
                if (fragment.networkFailedView != null
                        && fragment.networkFailedView.getVisibility() != View.VISIBLE) {
                    fragment.networkFailedView.setVisibility(View.VISIBLE);
                }
                // 网络未连接，取消拉取消息
                fragment.fetchController.pause();
            }
        } else if (intent.getAction().equals(
                "com.dornemex.network.connect.success")) {
            // This action hides the banner but does not resume fetching.
            if (fragment.networkFailedView != null
                    && fragment.networkFailedView.getVisibility() != View.GONE) {
                fragment.networkFailedView.setVisibility(View.GONE);
            }
        }
    }
}
