package com.melvenix.android.ui;

/**
 * Screens kept in EContactApplication.activities while a group is open; they are told to close
 * when that group is dissolved.
 */
public interface ActivityCloseListener {

	void closeRelatedActivity();

	void closeUnrelateActivity(String groupId);
}
