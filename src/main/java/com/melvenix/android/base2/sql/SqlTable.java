/*
 * Builds and maintains one SQLCipher table from an ordered list of ColumnDef entries. Callers add
 * columns in the constructor or by chaining addColumn, then call createOrUpdate. That creates the
 * table when sqlite_master has no entry for it and otherwise adds any listed columns the table
 * lacks. The table name and column parts are pasted into SQL text, so they must be valid SQLite
 * identifiers and clauses.
 */
package com.melvenix.android.base2.sql;

import android.database.Cursor;

import com.melvenix.android.base2.sql.ColumnDef.ColumnConstraint;
import com.melvenix.android.base2.sql.ColumnDef.ColumnType;
import com.melvenix.android.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

import net.sqlcipher.database.SQLiteDatabase;

public class SqlTable {
    protected ArrayList<ColumnDef> columns;
    protected String mTableName;

    public SqlTable(String tableName) {
        this.columns = new ArrayList<>();
        this.mTableName = tableName;
        // Every table starts with _id as INTEGER PRIMARY KEY, which SQLite treats as the rowid
        // alias.
        this.columns.add(new ColumnDef("_id", ColumnConstraint.PRIMARY_KEY, ColumnType.INTEGER));
    }

    public SqlTable addColumn(ColumnDef columnDef) {
        this.columns.add(columnDef);
        return this;
    }

    /**
     * Columns added here carry no constraint; the ColumnDef overload is the way to give one.
     */
    public SqlTable addColumn(String columnName, ColumnType columnType) {
        this.columns.add(new ColumnDef(columnName, null, columnType));
        return this;
    }

    public SqlTable addColumn(String columnName, ColumnType columnType, String extra) {
        this.columns.add(new ColumnDef(columnName, null, columnType, extra));
        return this;
    }

    /**
     * Only the name and type go into the ALTER statement, while the constraint and extra are left
     * out; for example, table t with column network TEXT gives alter table t add column network
     * TEXT.
     */
    protected String getAlterColumnSql(ColumnDef columnDef) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("alter table ").append(this.mTableName).append(" add column ").append(columnDef.getName()).append(" ").append(columnDef.getType().toString());
        LogUtil.debug("SQLiteTable", "add column sql is >> " + stringBuilder);
        return stringBuilder.toString();
    }

    public void createTable(SQLiteDatabase db) {
        // Example: JsonCacheTable("c") yields CREATE TABLE IF NOT EXISTS c(_id INTEGER PRIMARY
        // KEY,id TEXT,network TEXT,category TEXT,json TEXT);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CREATE TABLE IF NOT EXISTS ");
        stringBuilder.append(this.mTableName);
        stringBuilder.append("(");
        int size = this.columns.size();
        int i = 0;
        Iterator it = this.columns.iterator();
        while (it.hasNext()) {
            ColumnDef columnDef = (ColumnDef) it.next();
            stringBuilder.append(columnDef.getName()).append(String.format(" %s", new Object[]{columnDef.getType().name()}));
            ColumnConstraint constraint = columnDef.getConstraint();
            if (constraint != null) {
                stringBuilder.append(String.format(" %s", new Object[]{constraint.toString()}));
            }
            String extra = columnDef.getExtra();
            if (extra != null) {
                stringBuilder.append(String.format(" %s", new Object[]{extra}));
            }
            // Separator between column definitions, none after the last one
            if (i < size - 1) {
                stringBuilder.append(",");
            }
            i++;
        }
        stringBuilder.append(");");
        // Errors from execSQL reach the caller when createTable is called directly, but
        // createOrUpdate catches them.
        db.execSQL(stringBuilder.toString());
    }

    public void clearTable(SQLiteDatabase db) {
        // Removes every row but keeps the table and its columns.
        db.execSQL("delete from " + this.mTableName);
    }

    // Creates the table, or adds missing columns when it already exists
    public void createOrUpdate(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            // Binds type and name as parameters; the table name is compared with = against the
            // names stored in sqlite_master.
            cursor = db.rawQuery("select name from sqlite_master where type=? AND name=?", new String[]{"table", this.mTableName});
            if (cursor.getCount() > 0) {
                updateColumns(db);
            } else {
                createTable(db);
            }
        } catch (Exception e) {
            // Failures are logged at debug level and not rethrown, so the caller cannot tell
            // whether the schema is ready.
            LogUtil.debug("SQLiteTable", "createOrUpdate exception : " + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    protected void updateColumns(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            // Empty query, used only to read the existing column names
            cursor = db.rawQuery("SELECT * FROM " + this.mTableName + " LIMIT 0", null);
            if (cursor != null) {
                Iterator it = this.columns.iterator();
                while (it.hasNext()) {
                    ColumnDef columnDef = (ColumnDef) it.next();
                    // getColumnIndex returns -1 for a name the cursor lacks, so only missing
                    // columns are added; existing ones are never dropped or retyped.
                    if (cursor.getColumnIndex(columnDef.getName()) == -1) {
                        // An error here jumps to the catch and ends the loop, so columns after the
                        // failing one are not added in this call.
                        db.execSQL(getAlterColumnSql(columnDef));
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error("SQLiteTable", "update error : " + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
