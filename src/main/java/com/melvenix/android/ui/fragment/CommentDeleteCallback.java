/*
 * Runs after the server deletes a comment. It removes the comment the menu was opened for and
 * redraws the list. It lowers the comment count by one and rebinds both header presenters. It then
 * writes the new counts into the status and, when a store exists, into the stored row.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.model.Status;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.TimelineActions;

class CommentDeleteCallback implements TimelineActions.DeleteCallback {

    final CommentMenuListener menu;

    CommentDeleteCallback(CommentMenuListener menu) {
        this.menu = menu;
    }

    @Override
    public void onDeleteSuccess(Status status) {
        menu.activity.comments.remove(menu.status);
        menu.activity.refreshList(menu.activity.comments, true);

        // Counts are kept as strings, so the count is parsed, decreased and clamped at zero: "0"
        // stays "0" instead of becoming "-1".
        int replyCount = Integer.parseInt(menu.activity.statusCounts.getCommentCount()) - 1;
        if (replyCount < 0) {
            replyCount = 0;
        }
        menu.activity.statusCounts.setCommentCount(String.valueOf(replyCount));
        menu.activity.headerPresenter.bindData(menu.activity.statusCounts);
        menu.activity.bodyHeaderPresenter.bindData(menu.activity.statusCounts);

        // Copies the counts into the status first, so the stored row matches. With a null dao only
        // the in-memory status changes.
        menu.activity.status.updateCounts(menu.activity.statusCounts);
        if (menu.activity.dao != null) {
            menu.activity.dao.updateItem(menu.activity.status);
        }
    }

    @Override
    public void onDeleteFailed(Status s) {
        Logger.logInfoWithTag("TimeLineBody", "删除失败");
    }
}
