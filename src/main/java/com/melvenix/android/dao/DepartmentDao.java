/*
 * Declares the department_model cache table, a JsonCacheTable with parentId, currentId and
 * sortField text columns, and a DAO bound to a category. The DAO takes its network from the
 * current user's open_eid.
 */
package com.melvenix.android.dao;

import com.melvenix.android.base2.sql.ColumnDef;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.OrgNode;

public class DepartmentDao extends BaseDao<OrgNode>{

	public static final class Schema implements TableColumns {

		public static final SqlTable TABLE = new JsonCacheTable(
				"department_model")
				.addColumn("parentId", ColumnDef.ColumnType.TEXT)
				.addColumn("currentId", ColumnDef.ColumnType.TEXT)
				.addColumn("sortField", ColumnDef.ColumnType.TEXT);
	}
	public DepartmentDao(String category) {
		super(category);
		// network is read once, when the DAO is built, so an existing instance keeps the open_eid
		// it was created with.
		network = CurrentUser.get().open_eid;
	}

}
