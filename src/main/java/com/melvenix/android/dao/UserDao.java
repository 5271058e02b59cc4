/*
 * Declares the users cache table and a ProviderDao whose operations go through
 * MelvenixProvider.USER_URI.
 */
package com.melvenix.android.dao;

import android.net.Uri;

import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;

public class UserDao extends ProviderDao {

	public static final class Schema implements TableColumns {
		public static final SqlTable TABLE = new JsonCacheTable("users");
	}

	@Override
	protected Uri getUri() {
		return MelvenixProvider.USER_URI;
	}


	/**
	 * Passes a null Context to ProviderDao.
	 */
	protected UserDao() {
		super(null);
	}
	
}
