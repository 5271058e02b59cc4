/*
 * Reports blank input to a listener: checkInput calls onResult with the text and a required length
 * of 0 only when the text is blank and a listener is set.
 */
package com.zenleMex.checkin.sync;

import com.zenleMex.checkin.attendance.FileItem;
import com.melvenix.android.util.StringUtils2;

import java.util.List;

public class NonEmptyChecker {

	/**
	 * 根据非空返回控制回调方法 监听结果回调
	 */
	public interface Listener {
		public void onResult(String modifyAfterTxt, int requireLength);
	}

	private Listener listener;

	public NonEmptyChecker(Listener listener) {
		this.listener = listener;
	}

	public void checkInput(String textModify, int start, int count) {
		// start and count do not affect the result; only the blankness of textModify does.
		if (StringUtils2.isBlank(textModify) && listener != null) {
			listener.onResult(textModify, 0);
		}
	}

	public void onCounted(int start, int end, int count) {

	}

	public void onListLoaded(List<FileItem> dataList) {
		if (dataList != null && dataList.isEmpty()) {
		}
	}
}
