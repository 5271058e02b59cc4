/*
 * Cache table schema: SqlTable's integer _id primary key plus four TEXT columns, id, network,
 * category and json, in that order.
 */
package com.melvenix.android.base2.sql;

import com.melvenix.android.base2.sql.ColumnDef.ColumnType;

public class JsonCacheTable extends SqlTable {
    public JsonCacheTable(String tableName) {
        super(tableName);
        addColumn("id", ColumnType.TEXT);
        addColumn("network", ColumnType.TEXT);
        addColumn("category", ColumnType.TEXT);
        addColumn("json", ColumnType.TEXT);
    }
}
