/*
 * Groups favourite persons by the first pinyin letter of their name in two phases. run adds each
 * person to the activity's sectionMap. success then calls buildSortedList, shows the alphabet bar
 * only when displayList has more than one entry, refreshes the adapter and shows the no-more
 * footer. A failed run changes nothing on screen.
 */
package com.melvenix.android.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.PinyinUtils;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.Scanner;

class FavContactGroupLoader extends
		AsyncExecutor.Callback<Object> {
	final XTColleagueFavFragmentActivity activity;

	FavContactGroupLoader(XTColleagueFavFragmentActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void run(Object param) throws AbsException {
		for (PersonDetail pd : activity.favorites) {
			String firstSpell = PinyinUtils.getPinyin(
					pd.name.substring(0, 1)).toUpperCase();
			Scanner sc = new Scanner(firstSpell); // 扫描字符串
			// Only a leading letter A–Z counts as a key and anything else becomes "#". A person
			// whose key has no section is left out.
			String spell = sc.nextLine().trim();
			if (spell.matches("[A-Z].*")) {
				// For example, pinyin "LI" gives the key "L".
				pd.stort = spell.substring(0, 1);
			} else {
				pd.stort = "#";
			}
			if (activity.sectionMap.containsKey(pd.stort)) {
				activity.sectionMap.get(pd.stort).add(pd);
			}
			sc.close(); // 将扫描的内容关闭
		}
	}

	@Override
	public void success(Object result) {
		activity.buildSortedList();
		// With one entry or none there is nothing to jump between, so the bar is hidden.
		if (activity.displayList.size() > 1) {
			activity.alphabetButton.setVisibility(View.VISIBLE);
		}
		else {
			activity.alphabetButton.setVisibility(View.GONE);
		}

		activity.favAdapter.notifyDataSetChanged();
		activity.showNoMoreFooter();
	}

	@Override
	public void fail(Object params, AbsException e) {
	}
}
