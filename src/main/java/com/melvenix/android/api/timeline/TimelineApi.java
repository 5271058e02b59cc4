/*
 * Builds request objects for timelines, statuses, comments, favorites, likes, trends, votes and
 * groups without sending them. Each static method makes a JsonRequest for reads or a
 * FormPostRequest for changes, sets mInterfaceUrl and fills params. Paging is handed to
 * PagingParamsHelper, which writes from a PageParams into the same params map. No state is shared,
 * so calls may come in any order. Trend names in hasFollowedTrend and getTrendStatuses, and the
 * vote id in getVoteResult, are URL-encoded with UTF-8 before use.
 */
package com.melvenix.android.api.timeline;

import com.melvenix.android.model.PageParams;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.util.PagingParamsHelper;
import com.melvenix.android.util.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TimelineApi {
	public static JsonRequest getDefaultTrends() {
		JsonRequest req = new JsonRequest();
		req.mInterfaceUrl = "/trends/default.json";
		return req;
	}

	public static JsonRequest getFriendsTimeline(PageParams pageParams) {
		JsonRequest req = new JsonRequest();
		req.mInterfaceUrl = "/statuses/friends_timeline.json";
		// The list methods in this class page through the id helper, except getGroupTimeline,
		// which uses the range helper.
		PagingParamsHelper.addIdPagingParams(pageParams, req.params);
		return req;
	}

	public static JsonRequest getNoticeTimeline(PageParams pageParams) {
		JsonRequest req = new JsonRequest();
		req.mInterfaceUrl = "/statuses/notice_timeline.json";
		PagingParamsHelper.addIdPagingParams(pageParams, req.params);
		return req;
	}

	public static JsonRequest getGroupTimeline(String groupId, PageParams pageParams) {
		JsonRequest req = new JsonRequest();
		req.mInterfaceUrl = "/group/statuses/period_timeline.json";
		req.params.put("group_id", groupId);
		// Range paging instead of id paging, so the group feed receives whatever keys
		// addRangePagingParams writes.
		PagingParamsHelper.addRangePagingParams(pageParams, req.params);
		return req;
	}

	public static JsonRequest getFavorites(int page) {
		JsonRequest req = new JsonRequest();

		// Pages below 1 are dropped rather than sent. For example, page 0 gives a request with no
		// page key at all.
		if (page >= 1) {
			req.params.put("page", String.valueOf(page));
		}
		req.mInterfaceUrl = "/favorites.json";
		return req;
	}

	public static FormPostRequest deleteStatus(String id) {
		FormPostRequest req = new FormPostRequest(true);
		// Only the path carries the id, and no params are set. destroyLike and deleteComment
		// follow the same pattern.
		req.mInterfaceUrl = String.format("/statuses/destroy/%s.json", id);
		return req;
	}

	public static JsonRequest getStatus(String id, String inboxId) {
		JsonRequest req = new JsonRequest();
		req.mInterfaceUrl = String.format("/statuses/show/%s.json", id);
		// inboxid is optional and left out only when it is null, so an empty string is still sent.
		if (inboxId != null) {
			req.params.put("inboxid", inboxId);
		}
		return req;
	}

	public static JsonRequest getUserTimeline(String userId, PageParams pageParams) {
		JsonRequest req = new JsonRequest();
		req.mInterfaceUrl = "/statuses/user_timeline.json";
		req.params.put("user_id", userId);
		PagingParamsHelper.addIdPagingParams(pageParams, req.params);
		return req;
	}

	public static JsonRequest getComments(String statusId, PageParams pageParams) {
		JsonRequest req = new JsonRequest();
		req.mInterfaceUrl = "/statuses/comments.json";
		req.params.put("id", statusId);
		PagingParamsHelper.addIdPagingParams(pageParams, req.params);
		return req;
	}

	public static JsonRequest getForwards(String statusId, PageParams pageParams) {
		JsonRequest req = new JsonRequest();
		// The id is sent twice, once in the path and once as the id param, as destroyFavorite also
		// does.
		req.mInterfaceUrl = String.format("/statuses/forwards/%s.json", statusId);
		req.params.put("id", statusId);
		PagingParamsHelper.addIdPagingParams(pageParams, req.params);
		return req;
	}

	public static FormPostRequest createFavorite(String id) {
		FormPostRequest req = new FormPostRequest(true);
		req.mInterfaceUrl = "/favorites/create.json";
		req.params.put("id", id);
		return req;
	}

	public static FormPostRequest destroyFavorite(String id) {
		FormPostRequest req = new FormPostRequest(true);
		req.mInterfaceUrl = String.format("/favorites/destroy/%s.json", id);
		req.params.put("id", id);
		return req;
	}

	public static FormPostRequest createLike(String id) {
		FormPostRequest req = new FormPostRequest(true);
		req.mInterfaceUrl = "/like/create.json";
		req.params.put("id", id);
		return req;
	}

	public static FormPostRequest destroyLike(String id) {
		FormPostRequest req = new FormPostRequest(true);
		// Unlike createLike, no id param is set, so the id reaches the server only through the
		// path.
		req.mInterfaceUrl = String.format("/like/destory/%s.json", id);
		return req;
	}

	public static FormPostRequest deleteComment(String id) {
		FormPostRequest req = new FormPostRequest(true);
		req.mInterfaceUrl = String.format("/statuses/comments/destory/%s.json", id);
		return req;
	}

	public static JsonRequest getRecentTrends(PageParams pageParams) {
		JsonRequest req = new JsonRequest();
		req.mInterfaceUrl = "/trends/recently.json";
		PagingParamsHelper.addIdPagingParams(pageParams, req.params);
		return req;
	}

	public static FormPostRequest followTrend(String trendName) {
		FormPostRequest req = new FormPostRequest(true);
		req.mInterfaceUrl = "/trends/follow.json";
		req.params.put("trend_name", trendName);
		return req;
	}

	public static FormPostRequest unfollowTrend(String trendId) {
		FormPostRequest req = new FormPostRequest(true);
		// Following is keyed by trend name but unfollowing by trend id, so a caller that wants to
		// undo followTrend must hold both values.
		req.mInterfaceUrl = "/trends/destroy.json";
		req.params.put("trend_id", trendId);
		return req;
	}

	public static JsonRequest hasFollowedTrend(String trendName) {
		JsonRequest req = new JsonRequest();
		req.mInterfaceUrl = "/trends/has_followed.json";
		// If encoding throws, trend_name is never put and the request is returned without it.
		try {
			// Encoded as getTrendStatuses does, so that a '%' or '+' of the name reaches the server.
			req.params.put("trend_name", URLEncoder.encode(trendName, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is supported, may not happen
			e.printStackTrace();
		}
		return req;
	}

	/**
	 * 获取话题列表
	 * 
	 * @param trendName
	 *            话题名称
	 * @param groupId
	 *            通讯录id，此值不为null时，获取通讯录下的，否则是公共话题
	 * @param pageParams
	 * @return
	 */
	public static JsonRequest getTrendStatuses(String trendName, String groupId, PageParams pageParams) {
		JsonRequest req = new JsonRequest();
		// A null or empty name is left out, and groupId is handled the same way, so with neither
		// only the paging params are sent. URLEncoder uses form encoding, so a name "a b" is sent
		// as "a+b".
		if (trendName != null && StringUtils2.isNotEmpty(trendName)) {
			try {
				req.params.put("trend_name", URLEncoder.encode(trendName, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is supported, may not happen
				e.printStackTrace();
			}
		}
		if (groupId != null && StringUtils2.isNotEmpty(groupId)) {
			req.params.put("group_id", groupId);
		}
		PagingParamsHelper.addIdPagingParams(pageParams, req.params);
		req.mInterfaceUrl = "/trends/statuses.json";
		return req;
	}

	/**
	 * 搜索话题
	 * 
	 * @param keyword
	 *            关键字
	 * @param sort
	 *            排序方式
	 * @param page
	 *            页码
	 * @param count
	 *            每页个数
	 * @return
	 */
	public static JsonRequest searchTrends(String keyword, int sort, int page, int count) {
		JsonRequest req = new JsonRequest();
		req.mInterfaceUrl = "/trends/search.json";
		// The keyword is put unencoded, unlike the trend names elsewhere in this class. sort, page
		// and count are passed through as decimal strings.
		req.params.put("q", keyword);
		req.params.put("sort", String.valueOf(sort));
		req.params.put("page", String.valueOf(page));
		req.params.put("count", String.valueOf(count));
		return req;
	}

	/**
	 * 获取用户已参与的话题
	 * 
	 * @param participantId
	 *            参与人id号
	 * @param pageParams
	 * @return
	 */
	public static JsonRequest getUserTrends(String participantId, PageParams pageParams) {
		JsonRequest req = new JsonRequest();
		req.mInterfaceUrl = "/trends.json";
		req.params.put("user_id", participantId);
		PagingParamsHelper.addIdPagingParams(pageParams, req.params);
		return req;
	}

	public static JsonRequest getUnreadCount(boolean includeGroup, boolean includeDm, String reqTime, String source) {
		JsonRequest req = new JsonRequest();
		req.mInterfaceUrl = "/statuses/v4/unread.json";
		// Both booleans go out as "true" or "false" through String.valueOf. reqTime and source are
		// put as given, with no null check.
		req.params.put("includ_group", String.valueOf(includeGroup));
		req.params.put("include_dm", String.valueOf(includeDm));
		req.params.put("req_time", reqTime);
		req.params.put("source", source);
		return req;
	}

	public static JsonRequest getJoinedGroups(PageParams pageParams) {
		JsonRequest req = new JsonRequest();
		PagingParamsHelper.addIdPagingParams(pageParams, req.params);
		req.mInterfaceUrl = "/group/joined.json";
		return req;
	}

	public static JsonRequest getLikers(String statusId, PageParams pageParams) {
		JsonRequest req = new JsonRequest();
		req.mInterfaceUrl = "/like/likers.json";
		req.params.put("ref_id", statusId);
		PagingParamsHelper.addIdPagingParams(pageParams, req.params);
		return req;
	}

	public static JsonRequest getHotComments(PageParams pageParams) {
		JsonRequest req = new JsonRequest();
		req.mInterfaceUrl = "/statuses/hotcmt.json";
		PagingParamsHelper.addIdPagingParams(pageParams, req.params);
		return req;
	}

	public static JsonRequest getStatusCounts(String ids) {
		JsonRequest req = new JsonRequest();
		req.mInterfaceUrl = "/statuses/counts.json";
		req.params.put("ids", ids);
		return req;
	}

	public static FormPostRequest voteOption(String eid, String voteOptionId) {
		FormPostRequest req = new FormPostRequest(true);
		req.mInterfaceUrl = "/vote/vote.json";
		req.params.put("id", eid);
		// A single voteOptionId string is sent under the optionIds key, and the vote id goes under
		// id.
		req.params.put("optionIds", voteOptionId);
		return req;
	}

	public static JsonRequest getVoteResult(String statusId) {
		JsonRequest req = new JsonRequest();
		try {
			// The id is encoded into the path, so "a b" becomes /vote/result/a+b.json. If encoding
			// throws, mInterfaceUrl is left as the JsonRequest constructor set it.
			req.mInterfaceUrl = String.format("/vote/result/%s.json", URLEncoder.encode(statusId, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return req;
	}

	public static FormPostRequest shareVote(String eid, String groupId) {
		FormPostRequest req = new FormPostRequest(true);
		req.mInterfaceUrl = "/vote/share.json";
		req.params.put("id", eid);
		// groupId is sent under the content key, not under group_id.
		req.params.put("content", groupId);
		return req;
	}

	public static JsonRequest searchStatuses(String query, int type, int start, int count) {
		JsonRequest request = new JsonRequest();
		request.mInterfaceUrl = "/statuses/search.json";
		request.params.put("q", query);
		// type is sent as sort and start as page, the same keys that searchTrends uses.
		request.params.put("sort", String.valueOf(type));
		request.params.put("page", String.valueOf(start));
		request.params.put("count", String.valueOf(count));
		return request;
	}

	public static JsonRequest getPublicTimeline(PageParams pageParams) {
		JsonRequest req = new JsonRequest();
		req.mInterfaceUrl = "/statuses/public_timeline.json";
		PagingParamsHelper.addIdPagingParams(pageParams, req.params);
		return req;
	}

	public static JsonRequest getGroupMembers(String groupId, int start, int count) {
		JsonRequest req = new JsonRequest();
		req.mInterfaceUrl = "/group/members.json";
		req.params.put("group_id", groupId);
		// start is sent as cursor. For example, start 20 with count 10 sends cursor "20" and count
		// "10".
		req.params.put("cursor", String.valueOf(start));
		req.params.put("count", String.valueOf(count));
		return req;
	}
}
