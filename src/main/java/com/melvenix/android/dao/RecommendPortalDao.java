/*
 * Declares the recommend_portalmodel cache table with an integer portal_type column, and a DAO
 * type for it that adds no queries of its own.
 */
package com.melvenix.android.dao;

import com.melvenix.android.base2.sql.ColumnDef;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.dornemex.eas.eclite.model.AppInfo;

public class RecommendPortalDao extends BaseDao<AppInfo> {

	public static final class Schema implements TableColumns {

		public static final SqlTable TABLE = new JsonCacheTable(
				"recommend_portalmodel").addColumn(
				"portal_type", ColumnDef.ColumnType.INTEGER);
	}

	/**
	 * Passes a null category to BaseDao. The constructor is protected, so only this package and
	 * subclasses can create instances.
	 */
	protected RecommendPortalDao() {
		super(null);
	}

}
