package com.melvenix.android.util;

import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.melvenix.android.model.PageParams;

import oauth.signpost.http.HttpParameters;

/**
 * Writes the paging of a list request into its parameters.
 */
public class PagingParamsHelper {

	/**
	 * Paging by ids: count and page, and since_id / max_id when set (newer than since_id, not
	 * newer than max_id).
	 */
	public static void addIdPagingParams(PageParams page, HttpParameters params) {
		if (page == null) {
			return;
		}
		addRangePagingParams(page, params);
		if (!StringUtil.isBlank(page.getSinceId())) {
			params.put("since_id", page.getSinceId());
		}
		if (!StringUtil.isBlank(page.getMaxId())) {
			params.put("max_id", page.getMaxId());
		}
	}

	/** Paging by position: the page number (from 1) and the page size. */
	public static void addRangePagingParams(PageParams page, HttpParameters params) {
		if (page == null) {
			return;
		}
		params.put("page", String.valueOf(page.getPage()));
		params.put("count", String.valueOf(page.getCount()));
	}
}
