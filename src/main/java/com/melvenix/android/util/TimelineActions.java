/*
 * Entry points for acting on a timeline Status: delete with a list update, delete through a plain
 * callback, toggle favorite, and share text as a new status. Each one builds a request, runs it on
 * the limited network engine and leaves the result to one of the package's callback classes. The
 * two delete paths show a loading dialog that those callbacks dismiss. notifyDeleted and
 * notifyDeleteFailed are the shared endings that TimelineDeleteRequest calls.
 */
package com.melvenix.android.util;

import android.content.Context;

import com.melvenix.android.request.PostStatusRequest;
import com.melvenix.android.api.timeline.TimelineApi;
import com.melvenix.android.base2.TimelineType;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.CategoryDao;
import com.melvenix.android.dao.StatusTimelineDao;
import com.melvenix.android.model.Status;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.client.R;

public class TimelineActions {

	public static interface TimelineCallback {
		public void onDeleted(Status timeline);

		public void onDeleteFailed(Status timeline);
	}

	/**
	 * 删除动态并处理回调
	 * 
	 * @param timeline
	 * @param callback
	 */
    public static void deleteTimelineAndNotify(final Context context, Status timeline,
                                         TimelineCallback callback,
                                         CategoryDao<Status> dao) {
        //提示正在删除
        LoadingDialog.getInstance().showByResId(context, R.string.handling);
        // 发起网络请求
        FormPostRequest req = TimelineApi.deleteStatus(timeline.id);
        NetworkManager.getInstance().getLimitedEngine().execute(req, context, new TimelineDeleteRequest(context, timeline, callback, dao));
    }

    public static interface DeleteCallback {
        public void onDeleteSuccess(Status timeline);
        public void onDeleteFailed(Status timeline);
    }

    public static void deleteTimeline(Context context, final Status status, DeleteCallback callback) {
        LoadingDialog.getInstance().showByResId(context, R.string.handling);
        // Uses the comment deletion endpoint with the status id. The reply goes to
        // TimelineDeleteCallback, which only dismisses the dialog and forwards to the
        // DeleteCallback, with no DAO update or toast.
        FormPostRequest req = TimelineApi.deleteComment(status.id);
        NetworkManager.getInstance().getLimitedEngine().execute(req, context, new TimelineDeleteCallback(callback, status));
    }

	/**
	 * 收藏和取消收藏，并处理回调
	 * 
	 * @param ctx
	 * @param timeline
	 * @param callback
	 */
    public static void toggleFavorite(Context ctx, Status timeline, FavoriteCallback callback, CategoryDao<Status> dao) {
        // 发起网络请求
        FormPostRequest req;
        int successRsId, errorRsId;
        // The current flag picks both the endpoint and the toast texts: an unfavorited status gets
        // favorited, and a favorited one gets unfavorited. The flag itself changes only after the
        // server accepts, in FavoriteTask.
        if (!timeline.isFavorited) {
            // 收藏该动态
            req = TimelineApi.createFavorite(timeline.id);
            successRsId = R.string.toast_timeline_favortited;
            errorRsId = R.string.toast_timeline_favortited_failed;

        } else {
            // 取消收藏
            req = TimelineApi.destroyFavorite(timeline.id);
            successRsId = R.string.toast_timeline_unfavortited;
            errorRsId = R.string.toast_timeline_unfavortited_failed;
        }
        NetworkManager.getInstance().getLimitedEngine().execute(req, ctx, new FavoriteRequestCallback(ctx, errorRsId, timeline, dao, successRsId, callback));
    }
	
	public static interface FavoriteCallback {
		public void onFavoriteResult(boolean favorited);
	}
	
	public static void shareToWeibo(Context context, String title, String content) {
		// Title and content are trimmed and joined with a newline to form the status text.
		String contentText = StringUtils3.trim(title) + '\n'
				+ StringUtils3.trim(content);
		PostStatusRequest request = new PostStatusRequest();
		request.mText = contentText;
		NetworkManager.getInstance().getLimitedEngine().execute(request, context, new ShareResultCallback(context));
	}

    static void notifyDeleted(Context mContext, Status timeline, TimelineCallback callback, CategoryDao<Status> dao) {
        // Without a callback, only a given DAO is updated. With a callback, a DAO is always
        // written before onDeleted, falling back to a public-timeline StatusTimelineDao when none
        // was given. The deleted toast shows in every case.
        if (callback == null) {
            if (dao != null) {
                dao.updateItem(timeline);
            }
        } else {
            if (dao == null) {
                dao = new StatusTimelineDao(EContactApplication.getContext(), TimelineType.publicTimeline);
            }
            dao.updateItem(timeline);
            callback.onDeleted(timeline);
        }
        ToastUtils.showToastRes(mContext, R.string.toast_timeline_deleted);
    }

    static void notifyDeleteFailed(Context mContext, Status timeline, TimelineCallback callback, CategoryDao<Status> dao) {
        // On failure, a present callback takes over entirely and the DAO is not touched; without
        // one, a given DAO still gets the unchanged status written back.
        if (callback == null) {
            if (dao != null) {
                dao.updateItem(timeline);
            }
        } else {
            callback.onDeleteFailed(timeline);
        }
        ToastUtils.showToastRes(mContext, R.string.toast_timeline_deleted_failed);
    }
}
