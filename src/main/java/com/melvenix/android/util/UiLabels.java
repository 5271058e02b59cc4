package com.melvenix.android.util;

/**
 * Keys of the extras the user, vote and topic screens pass each other, and the request codes of
 * the status editor.
 */
public class UiLabels {

	/** Extra: the id of the user a screen is about. */
	public static final String USER_ID_KEY = "user_id";

	/** Extra: the contact (Serializable) a user screen shows. */
	public static final String USER_STATUS_KEY = "userStatus";

	/** Extra: the id of the vote to show. */
	public static final String VOTE_ID_KEY = "voteId";

	/** Extra: the name of the group the user was opened from. */
	public static final String groupName = "groupName";

	/** Separates the parts of a topic parameter: name, group id, ... */
	public static final String COMMA_SEPARATOR = ",";

	/** Request code of the status editor opened to comment. */
	public static final int MODE_ONE = 1;

	/** Request code of the status editor opened to forward. */
	public static final int MODE_TWO = 2;
}
