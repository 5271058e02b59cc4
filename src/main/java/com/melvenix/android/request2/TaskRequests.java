package com.melvenix.android.request2;

import com.melvenix.android.model.PageParams;
import com.melvenix.android.util.DateTimeUtils;
import com.melvenix.android.util.LogUtil;
import com.melvenix.android.util.PagingParamsHelper;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.HostedPostRequest;

public class TaskRequests {

	/**
	 * Puts the status and toOrFrom filters, then lets PagingParamsHelper add id-based paging
	 * fields from mp.
	 */
	public static JsonRequest createTodoListRequest(String status,PageParams mp, String toOrFrom) {
		JsonRequest jsonRequest = new JsonRequest();
		jsonRequest.params.put("status", status);
		jsonRequest.params.put("toOrFrom", toOrFrom);
		PagingParamsHelper.addIdPagingParams(mp, jsonRequest.params);
		jsonRequest.mInterfaceUrl = "/todo/list.json";
		return jsonRequest;
	}

	public static FormPostRequest createTaskCreateRequest(final int type, String sourceId, String taskNewId,
			String content, String needFinishDate, String visibility, String groupId, String attachmentIds, String executors,String defaultExecutors) {
		FormPostRequest request = new FormPostRequest(true);

		request.params.put("content", content);
		request.params.put("visibility", visibility);
		// Blank executors fall back to defaultExecutors, which is put as given even if it is blank
		// too.
		String executorsTmp = StringUtils2.hasText(executors) ? executors : defaultExecutors;
		request.params.put("executors", executorsTmp);
		groupId = StringUtils2.hasText(groupId) ? groupId : "";
		request.params.put("groupId", groupId);

		attachmentIds = StringUtils2.hasText(attachmentIds) ? attachmentIds : "";
		request.params.put("attachmentIds", attachmentIds);
		// A blank due date falls back to DateTimeUtils.getTodayEndDefault().
		String _needFinishDate = StringUtils2.hasText(needFinishDate) ? "" + needFinishDate : DateTimeUtils.getTodayEndDefault();
		request.params.put("needFinishDate", _needFinishDate);

		// type selects the source: 0 microblog via microblogId, 1 comment via commentId, 2 the dm
		// endpoint via messageId; any other value posts to /task/create.json with no source id,
		// taskNewId or isNew.
		switch (type) {
		case 2:
			request.mInterfaceUrl = "/task/create/dm.json";
			request.params.put("messageId", sourceId);
			taskNewId = StringUtils2.hasText(taskNewId) ? taskNewId : "";
			request.params.put("taskNewId", taskNewId);
			// isNew is the reverse of having an id: a non-empty taskNewId sends "no", an empty one
			// "yes"; cases 0 and 1 repeat this.
			boolean isNew = StringUtils2.hasText(taskNewId);
			request.params.put("isNew", isNew ? "no" : "yes");
			break;
		case 0:
			request.mInterfaceUrl = "/task/create/microblog.json";
			request.params.put("microblogId", sourceId);
			taskNewId = StringUtils2.hasText(taskNewId) ? taskNewId : "";
			request.params.put("taskNewId", taskNewId);
			boolean isNew1 = StringUtils2.hasText(taskNewId);
			request.params.put("isNew", isNew1 ? "no" : "yes");
			break;
		case 1:
			request.mInterfaceUrl = "/task/create/comment.json";
			request.params.put("commentId", sourceId);
			taskNewId = StringUtils2.hasText(taskNewId) ? taskNewId : "";
			request.params.put("taskNewId", taskNewId);
			boolean isNew2 = StringUtils2.hasText(taskNewId);
			request.params.put("isNew", isNew2 ? "no" : "yes");
			break;
		default:
			request.mInterfaceUrl = "/task/create.json";
			break;
		}
		return request;
	}

	public static FormPostRequest toggleTaskFinish(String taskId, String status) {
		FormPostRequest request = new FormPostRequest(true);
		// status must be non-null; "50" posts to the cancel path with no parameters, anything else
		// finishes, e.g. taskId t1 with status 10 gives /task/finish/t1.json with id=t1.
		if (status.equals("50")) {
			request.mInterfaceUrl = String.format("/task/cancelfinishtasknew/%s.json", taskId);
		} else {
			request.params.put("id", taskId);
			request.mInterfaceUrl = String.format("/task/finish/%s.json", taskId);
		}
		return request;
	}

	public static FormPostRequest cancelTaskFinish(String taskId, String reason) {
		// Uses the same cancel path as toggleTaskFinish with status "50", but adds a reason.
		FormPostRequest request = new FormPostRequest(true);
		request.params.put("reason", reason);
		request.mInterfaceUrl = String.format("/task/cancelfinishtasknew/%s.json", taskId);
		return request;
	}

	public static FormPostRequest updateTaskRequest(String taskId, String content, String needFinishDatem,
			String attachmentIds, String executors,String defaultExecutors) {
		// Applies the creation fallbacks for due date, attachments and executors; content is put
		// unchanged.
		FormPostRequest request = new FormPostRequest(true);
		request.params.put("content", content);
		String _needFinishDatem = StringUtils2.hasText(needFinishDatem) ? "" + needFinishDatem : DateTimeUtils.getTodayEndDefault();
		request.params.put("needFinishDate", _needFinishDatem);
		attachmentIds = StringUtils2.hasText(attachmentIds) ? attachmentIds : "";
		request.params.put("attachmentIds", attachmentIds);
		String executorsTmp = StringUtils2.hasText(executors) ? executors : defaultExecutors;
		request.params.put("executors", executorsTmp);
		request.mInterfaceUrl = String.format("/task/update/%s.json", taskId);
		return request;
	}

	// 轻应用的创建
	public static HostedPostRequest createLightAppRequest(String host, String groupId, String eId, String openId,
			String content) {
		HostedPostRequest ret = new HostedPostRequest(true);
		ret.setHost(host);
		ret.params.put("groupId", groupId);
		ret.params.put("eId", eId);
		ret.params.put("openId", openId);
		ret.params.put("content", content);

		// No mInterfaceUrl is set; the target comes from the given host with a null path prefix,
		// and all four fields, content included, are written to the debug log.
		ret.setPathPrefix(null);
		LogUtil.debug("XTLightAPP", "params:[groupId:" + groupId + ";eId" + eId + ";openId" + openId + ";content:"
				+ content);
		return ret;
	}

	// 删除task
	public static FormPostRequest deleteTaskRequest(String taskId) {
		FormPostRequest request = new FormPostRequest(true);
		// The task id goes both into the path and into the taskNewId field.
		request.params.put("taskNewId", taskId);
		request.mInterfaceUrl = String.format("/task/removeTask/%s.json", taskId);
		return request;
	}

	public static JsonRequest showTaskRequest(String taskNewId) {
		JsonRequest jsonRequest = new JsonRequest();
		// The id travels only in the path; no parameters are added.
		jsonRequest.mInterfaceUrl = String.format("/task/show/%s.json", taskNewId);
		return jsonRequest;
	}

	public static FormPostRequest finishTaskRequest(String taskNewId) {
		FormPostRequest request = new FormPostRequest(true);
		// Same finish path as toggleTaskFinish, but without the id parameter.
		request.mInterfaceUrl = String.format("/task/finish/%s.json", taskNewId);
		return request;
	}

	public static FormPostRequest updateTodoStatusRequest(String taskId, String taskStatus, String actId) {
		FormPostRequest request = new FormPostRequest(true);
		request.params.put("status", taskStatus);
		request.params.put("actId", actId);
		request.mInterfaceUrl = String.format("/todo/update-status/%s.json", taskId);
		return request;
	}
}
