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

    public SqlTable(String str) {
        this.columns = new ArrayList<>();
        this.mTableName = str;
        this.columns.add(new ColumnDef("_id", ColumnConstraint.PRIMARY_KEY, ColumnType.INTEGER));
    }

    public SqlTable addColumn(ColumnDef columnDef) {
        this.columns.add(columnDef);
        return this;
    }

    public SqlTable addColumn(String str, ColumnType columnType) {
        this.columns.add(new ColumnDef(str, null, columnType));
        return this;
    }

    public SqlTable addColumn(String str, ColumnType columnType, String str2) {
        this.columns.add(new ColumnDef(str, null, columnType, str2));
        return this;
    }

    protected String getAlterColumnSql(ColumnDef columnDef) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("alter table ").append(this.mTableName).append(" add column ").append(columnDef.getName()).append(" ").append(columnDef.getType().toString());
        LogUtil.debug("SQLiteTable", "add column sql is >> " + stringBuilder);
        return stringBuilder.toString();
    }

    public void createTable(SQLiteDatabase sQLiteDatabase) {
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
        sQLiteDatabase.execSQL(stringBuilder.toString());
    }

    public void clearTable(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("delete from " + this.mTableName);
    }

    // Creates the table, or adds missing columns when it already exists
    public void createOrUpdate(SQLiteDatabase sQLiteDatabase) {
        Cursor cursor = null;
        try {
            cursor = sQLiteDatabase.rawQuery("select name from sqlite_master where type=? AND name=?", new String[]{"table", this.mTableName});
            if (cursor.getCount() > 0) {
                updateColumns(sQLiteDatabase);
            } else {
                createTable(sQLiteDatabase);
            }
        } catch (Exception e) {
            LogUtil.debug("SQLiteTable", "createOrUpdate exception : " + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    protected void updateColumns(SQLiteDatabase sQLiteDatabase) {
        Cursor cursor = null;
        try {
            // Empty query, used only to read the existing column names
            cursor = sQLiteDatabase.rawQuery("SELECT * FROM " + this.mTableName + " LIMIT 0", null);
            if (cursor != null) {
                Iterator it = this.columns.iterator();
                while (it.hasNext()) {
                    ColumnDef columnDef = (ColumnDef) it.next();
                    if (cursor.getColumnIndex(columnDef.getName()) == -1) {
                        sQLiteDatabase.execSQL(getAlterColumnSql(columnDef));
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
