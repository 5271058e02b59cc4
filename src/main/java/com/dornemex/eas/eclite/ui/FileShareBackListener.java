/*
 * Back navigation for the file browser. It cancels the pending page request. If a parent is left,
 * it returns to the parent directory by popping the id and title stacks; otherwise it closes the
 * screen.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.network.AsyncExecutor;

class FileShareBackListener implements View.OnClickListener {
    final FileShareActivity activity;

    FileShareBackListener(FileShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Cancels the worker-pool task tracked by requestId before the list is rebuilt for the
        // parent.
        AsyncExecutor.getInstance().getWorkerPool().cancel(activity.requestId, true);
        if (activity.dirIdStack.size() > 0) {
            // 返回上一级目录
            activity.dirOrFiles.clear();
            // The list has just been emptied. The loading footer is removed if present and then
            // added again, so it sits at the end of the empty list; setAdapter then rebinds the
            // list.
            if (activity.listView.getFooterViewsCount() > 0) {
                activity.listView.removeFooterView(activity.footerLoader.getView());
            }
            activity.listView.addFooterView(activity.footerLoader.getView(),
                    null, false);
            activity.listView.setAdapter(activity.fileListAdapter);
            // The parent's id and title are popped together and restored here, and its page 0 is
            // loaded; isRootLevel true keeps a result handler from popping them again.
            activity.isRootLevel = true;
            activity.currentParentId = activity.dirIdStack.remove(activity.dirIdStack.size() - 1);
            activity.currentTitle = activity.dirTitleStack.remove(activity.dirTitleStack.size() - 1);
            // The title follows the stack after the pop. From ids [root, A], back pops A and shows
            // A's title; a second back pops root, leaves the stack empty and shows titleName.
            activity.mTitleBar.setTopTitle(activity.dirIdStack.isEmpty() ? activity.titleName : activity.currentTitle);
            activity.loadPage(activity.currentParentId, 0);
        } else {
            activity.finish();// 未发现目录堆栈,退出当前页面
        }

    }
}
