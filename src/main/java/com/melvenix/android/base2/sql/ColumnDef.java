/*
 * Describes one table column for SqlTable: its name, SQLite type, optional constraint and optional
 * extra clause text appended after it.
 */
package com.melvenix.android.base2.sql;

public class ColumnDef {
    private String columnName;
    private ColumnConstraint constraint;
    private String mExtra;
    private ColumnType type;

    public enum ColumnConstraint {
        UNIQUE("UNIQUE"),
        NOT("NOT"),
        NULL("NULL"),
        CHECK("CHECK"),
        FOREIGN_KEY("FOREIGN KEY"),
        PRIMARY_KEY("PRIMARY KEY");
        
        private String value;

        private ColumnConstraint(String keyword) {
            this.value = keyword;
        }

        /**
         * Returns the SQL keyword rather than the constant name, so FOREIGN_KEY prints as FOREIGN
         * KEY with a space.
         */
        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Constant names match SQLite storage classes and are written into SQL as-is through name() or
     * toString().
     */
    public enum ColumnType {
        NULL,
        INTEGER,
        REAL,
        TEXT,
        BLOB
    }

    public ColumnDef(String columnName, ColumnConstraint columnConstraint, ColumnType columnType) {
        this.columnName = columnName;
        this.constraint = columnConstraint;
        this.type = columnType;
    }

    /**
     * extra is raw SQL text placed after the constraint; the three-argument constructor leaves it
     * null.
     */
    public ColumnDef(String columnName, ColumnConstraint columnConstraint, ColumnType columnType, String extra) {
        this.columnName = columnName;
        this.constraint = columnConstraint;
        this.type = columnType;
        this.mExtra = extra;
    }

    public String getName() {
        return this.columnName;
    }

    public ColumnConstraint getConstraint() {
        return this.constraint;
    }

    public ColumnType getType() {
        return this.type;
    }

    public String getExtra() {
        return this.mExtra;
    }
}
