/*
 * Handles delete, long-press and tap events on app grid items for the application fragment. Delete
 * records the item as the fragment's current app. Long-press switches a normal display mode to its
 * matching edit mode. A tap outside edit mode logs analytics, then launches the app as an
 * installed package through its client schema or as a light app, or opens the add-app screen for
 * the add tile.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.adapter.AppGridAdapter;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.Base64Encoder;
import com.melvenix.android.util.ContactActions;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.ui.util.DesCrypto;
import com.dornemex.eas.eclite.ui.util.PortalUtil;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences;

import java.util.HashMap;
import java.util.Map;

class AppItemListener implements
		com.melvenix.android.ui.adapter.AppSectionAdapter.AppSectionListener {

	final XTApplicationFragment fragment;

	AppItemListener(XTApplicationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemDelete(int section, Object dataItem,
			AppGridAdapter adapter) {
		// The delete button of an app: the fragment keeps the app and asks the server to remove it.
		AppInfo appInfo = (AppInfo) dataItem;
		fragment.setCurrentApp(appInfo);
	}

	@Override
	public void onItemLongClick(int section, Object dataItem) {
		// The add-application tile is recognised by its display name, so long-pressing it never
		// enters edit mode.
		if (!((AppInfo) dataItem).getAppName().equals(
				fragment.mActivity.getString(R.string.add_application))) {
			if (!fragment.appAdapter.getEditMode()) {
				// Only the two normal modes are mapped; in any other mode a long press changes
				// nothing.
				switch (fragment.displayMode) {
				case NORMAL_MODE_NORMAL:
					fragment.setDisplayMode(XTApplicationFragment.DisplayMode.NORMAL_MODE_EDIT);
					break;
				case SORTED_MODE_NORMAL:
					fragment.setDisplayMode(XTApplicationFragment.DisplayMode.SORTED_MODE_EDIT);
					break;
				}
			}
		}
	}

	@Override
	public void onItemClick(int section, Object dataItem) {
		if (!fragment.appAdapter.getEditMode()) {
			AppInfo appInfo = (AppInfo) dataItem;
			// Items without a default drawable id are launched as apps; items with one are
			// built-in tiles handled in the else branch by their drawable id.
			if (appInfo != null && appInfo.getDefaultDrawableId() == null) {

				Map<String, String> acts = new HashMap<String, String>();
				acts.put("app_id",
						appInfo.getAppId());
				acts.put("app_name",
						appInfo.getAppName());
				// Each click counts one event tagged with the app's id and name.
				AnalyticsHelper.recordEvent(
						"app_click_count", acts, 1, 1);
				if (!StringUtil.isBlank(appInfo.getPackageName())) {
					// When the client id is "10000", the app with this exact name does nothing
					// further on tap, and none of the open events below are logged.
					if ("10000".equals(XTApplicationFragment.shellInstance.getAppClientId())
							&& "讯通".equals(appInfo.getAppName())) {
						return;
					}
					if (PortalUtil.getInstance(fragment.mActivity)
							.isAppInstalled(appInfo.getPackageName())) {
						// An installed package is started with an intent that carries the app's
						// client schema as data and is limited to that package.
						Uri uri = Uri.parse(appInfo.getAppClientSchema());
						Intent intent = new Intent();
						intent.setData(uri);
						intent.setPackage(appInfo.getPackageName());
						Bundle bundle = new Bundle();
						// Joins the login details with commas in the order open id, user id,
						// token, open token and token secret. The string is then DES-encrypted,
						// Base64-encoded and passed as the allLoginMsg extra.
						String allLoginMsg = UserPrefs.getOpenId() + ","
								+ UserPrefs.getUser().id + ","
								+ UserPrefs.getToken() + ","
								+ ShellPreferences.getInstance().getString("openToken") + ","
								+ UserPrefs.getTokenSecret();
						try {
							bundle.putString("allLoginMsg", Base64Encoder
									.encode(DesCrypto.encryptDes(
											allLoginMsg.getBytes("UTF-8"),
											"YOUR_DES_KEY")));
						} catch (Exception e) {
							// If encryption throws, the stack trace is printed and the intent is
							// sent without the extra.
							e.printStackTrace();
						}
						intent.putExtras(bundle);
						try {
							fragment.mActivity.startActivity(intent);
						} catch (Exception e) {
							// If startActivity throws, PortalUtil starts the package directly with
							// the same bundle.
							PortalUtil
									.getInstance(fragment.mActivity)
									.startApp(bundle,
											appInfo.getPackageName());
						}
					} else {
						// A package that is not installed is opened as a light app, the same as an
						// app with no package name.
						ContactActions.openLightApp(fragment.mActivity, appInfo);
					}
				} else {
					ContactActions.openLightApp(fragment.mActivity, appInfo);
				}
				// The app with this name also logs its own open event, before the general app_open
				// event.
				if ("一呼百应".equals(appInfo.getAppName())) {
					AnalyticsHelper.logEvent(fragment.mActivity,
							"app_mass_response_open");
				}
				AnalyticsHelper.logEvent(fragment.mActivity, "app_open");
			} else {
				// The tile's drawable id is stored as a string holding a resource id. Only the add
				// tile's id has an action; any other tile does nothing.
				switch (Integer.parseInt(appInfo.getDefaultDrawableId())) {
				case R.drawable.app_img_tianjia_normal: 
					AnalyticsHelper.setUserIdentifier("app_add");
					fragment.openAddApp();
					break;
				}
			}
		}
	}

}
