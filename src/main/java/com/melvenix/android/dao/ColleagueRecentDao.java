/*
 * Declares the "colleague_recent" JSON cache table and a DAO for it with a null category; only
 * subclasses and same-package code can construct it.
 */
package com.melvenix.android.dao;

import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.Contact;

public class ColleagueRecentDao extends BaseDao<Contact> {

	public final static class ColleagueRecentTable implements TableColumns {
		public static final SqlTable table = new JsonCacheTable("colleague_recent");
	}

	protected ColleagueRecentDao() {
		super(null);
	}
}
