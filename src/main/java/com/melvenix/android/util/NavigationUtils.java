package com.melvenix.android.util;

import android.app.Activity;
import android.os.Bundle;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.melvenix.android.ui.activity.StatusNewActivity;

/**
 * Screens a light app opens: sharing a page into a new timeline post, and a person's page.
 */
public class NavigationUtils {

	/** Opens the post editor with the page (title, text, webpageUrl, from_where) to share. */
	public static void shareToBuluo(Activity activity, Bundle share) {
		ActivityNavigator.startActivityWithBundle(activity, StatusNewActivity.class, share);
	}

	/** Opens the info page of the person found by a search. */
	public static void openPersonDetail(Activity activity, PersonInfo person) {
		if (person == null) {
			return;
		}
		PersonDetail detail = person.parserToPerson(null);
		ActivityNavigator.openPublicInfo(activity, detail.id, detail);
	}
}
