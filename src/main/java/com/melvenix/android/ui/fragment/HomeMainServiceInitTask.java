/*
 * Gives the thread that runs it a Looper, then initialises MessageServiceHub. Looper.prepare
 * throws if that thread already has a Looper, so this must run on a thread without one.
 */
package com.melvenix.android.ui.fragment;

import android.os.Looper;

import com.dornemex.eas.eclite.service.MessageServiceHub;

class HomeMainServiceInitTask implements Runnable {
    final HomeMainFragmentActivity activity;

    HomeMainServiceInitTask(HomeMainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 为当前线程准备 Looper，再初始化服务
        Looper.prepare();
        MessageServiceHub.init();
    }
}
