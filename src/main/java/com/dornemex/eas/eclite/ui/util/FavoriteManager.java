package com.dornemex.eas.eclite.ui.util;

import android.app.Activity;

import com.dornemex.eas.eclite.message.openaccess.DocQueryParams;
import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.settings.UserPrefs;

import org.json.JSONException;

/**
 * Adds a file to the user's favourites on the document server; the outcome is toasted by
 * FavoriteTask.
 */
public class FavoriteManager {

	/** Sends the request in the background, keyed by fileId. */
	public static void addFavorite(String fileId, Activity activity) throws JSONException {
		DocQueryParams params = new DocQueryParams(ServerConfig.ipAddress, "/docrest/doc/user/stowfile");
		params.setFileId(fileId);
		params.setNetworkId(UserPrefs.getNetworkId());
		AsyncExecutor.executeDefault(fileId, new FavoriteTask(activity, activity.getApplicationContext(), params));
	}
}
