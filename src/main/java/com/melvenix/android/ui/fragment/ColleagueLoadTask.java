/*
 * Builds the colleague list's sections in two phases. run fills the fragment's sectionMap from the
 * cached recent and favourite persons. success then flattens the sections, refreshes the adapter
 * and may show the invite dialog. The fragment's loading flag is true from the start of run until
 * success or fail clears it. sortMode "A" groups persons by the first pinyin letter of their name,
 * and "B" puts all recent persons in one section.
 */
package com.melvenix.android.ui.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.melvenix.android.dailog.ColleagueInviteDialog;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.PinyinUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import java.util.Scanner;

class ColleagueLoadTask extends
		AsyncExecutor.Callback<Object> {
	final XTColleagueFragment fragment;

	ColleagueLoadTask(XTColleagueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void run(Object param) throws AbsException {
		fragment.loading.set(true);
		// The adds below call get on the "*" and "a" keys and then add to the result directly, so
		// they rely on initSections having created those sections.
		fragment.initSections();
		fragment.existingSessionList = Cache.loadRecentPersons();

		fragment.favoritesList = Cache.loadFavoritePersons();

		fragment.personList = fragment.existingSessionList;

		// Favourites go into the "*" section in both sort modes.
		if (fragment.favoritesList != null && fragment.favoritesList.size() > 0) {
			fragment.sectionMap.get("*").addAll(fragment.favoritesList);
		}
		if ("A".equals(fragment.sortMode)) {
			for (PersonDetail pd : fragment.personList) {
				if (fragment.getString(
						R.string.yunzhijiatuandui)
						.equals(pd.name)) {
					// 跳过官方团队账号，不将其加入列表
				} else {
					String firstSpell = PinyinUtils
							.getPinyin(pd.name.substring(0, 1))
							.toUpperCase();
					Scanner sc = new Scanner(firstSpell); // 扫描字符串
					String spell = sc.nextLine().trim();
					if (spell.matches("[A-Z].*")) {
						// Only pinyin that starts with A–Z is keyed by that letter; for example,
						// "ZHANG" gets "Z". Anything else gets "b", and a person is dropped when
						// sectionMap has no section for its key.
						pd.stort = spell.substring(0, 1);
					} else {
						pd.stort = "b";
					}
					if (fragment.sectionMap.containsKey(pd.stort)) {
						fragment.sectionMap.get(pd.stort).add(pd);
					}
					sc.close(); // 将扫描的内容关闭
				}
			}
		} else if ("B".equals(fragment.sortMode)) {
			PersonDetail pd = null;

			if (fragment.existingSessionList != null
					&& fragment.existingSessionList.size() > 0) {
				fragment.sectionMap.get("a").addAll(
						fragment.existingSessionList);
			} else {
				// When there are no recent persons, a single placeholder entry carrying the
				// no-contacts message fills section "a" instead.
				pd = new PersonDetail();
				pd.name = fragment
						.getString(R.string.ninghaimeiyoulianxirenheren);
				pd.identity_postion = "5";
				pd.stort = "a";
				fragment.sectionMap.get("a").add(pd);
			}
		}
	}

	@Override
	public void success(Object result) {
		fragment.flattenSections();
		fragment.loading.set(false);
		if ("A".equals(fragment.sortMode)) {
			fragment.alphabetButton.setVisibility(View.VISIBLE);
		} else {
			fragment.alphabetButton.setVisibility(View.GONE);
		}
		fragment.adapter.notifyDataSetChanged();

		int nCount = fragment.countNewContacts();
		// 如果 全部联系人 >= 7, 提示邀请界面不弹出
		if (!"A".equals(fragment.sortMode) || nCount >= 7) return;

		// Only sort mode A with fewer than 7 contacts reaches this line. For example, 3 contacts
		// sets the footer to "3" followed by the gelianxiren text.
		fragment.footerView.setText(nCount + fragment.getString(R.string.gelianxiren));
		if(fragment.dialogShowing) return;

		// dialogShowing is set before the preference check, so even a disabled prompt stops later
		// loads from reaching the dialog code again.
		fragment.dialogShowing = true;
		boolean isMaskingPromptEnabled = ShellPreferences.getInstance()
				.isMaskingPromptEnabled();
		if (!isMaskingPromptEnabled) return;
		if (fragment.loadingDialog == null) {
			fragment.loadingDialog = new ColleagueInviteDialog(
					fragment.mActivity);

		}
		int height = ((HomeMainFragmentActivity) fragment.mActivity)
				.getFooterMenuHeight();
		// The dialog is shown when the invitation setting is "1", or when it is "0" and the
		// current user is an admin; any other value shows nothing.
		if ("1".equals(ShellPreferences2.getInstance().getInvitation())
				|| ("0".equals(ShellPreferences2.getInstance().getInvitation()) && CurrentUser
				.get().isAdmin())) {
			// adjustLayout shows the dialog. The footer stays hidden until it is dismissed.
			fragment.loadingDialog.adjustLayout(height, nCount);
			fragment.footerView.setVisibility(View.INVISIBLE);
			fragment.loadingDialog
					.setOnDismissListener(new ColleagueTipDismissListener(
							this));
		}
	}

	@Override
	public void fail(Object params, AbsException e) {
		// A failed load only clears the loading flag, so the sections are not flattened and the
		// adapter is not refreshed.
		fragment.loading.set(false);
	}
}
