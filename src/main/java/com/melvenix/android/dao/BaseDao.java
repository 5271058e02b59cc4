/*
 * Base for the JSON-cache DAOs. It captures the session network once at construction and the
 * category given by the subclass. It also provides insert, bulk insert, query and update helpers
 * over the DatabaseManager database. Every helper holds DatabaseManager.lock, and each write runs
 * in a transaction, so a batch either commits fully or rolls back.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.provider.BaseColumns;

import com.melvenix.android.config.AppSession;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public abstract class BaseDao<T> {

    /**
     * Read once in the constructor; a DAO built before the session network changes keeps the
     * earlier value.
     */
    protected String network;
    protected String mCategory;

    public BaseDao(String category) {
        this.network = AppSession.getNetwork();
        this.mCategory = category;
    }

    /**
     * Returns the length of the input array, not the number of rows actually written, because rows
     * skipped by CONFLICT_IGNORE are still counted.
     */
    public int bulkInsert(String tableName, ContentValues[] bulkCv) {
        // Every helper here holds DatabaseManager.lock, so these calls never overlap with one
        // another.
        synchronized (DatabaseManager.lock) {

            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();

            db.beginTransaction();
            try {
                for (ContentValues cv : bulkCv)
                    db.insertWithOnConflict(tableName, BaseColumns._ID, cv, SQLiteDatabase.CONFLICT_IGNORE);
                db.setTransactionSuccessful();
            } catch (Exception exception) {
                // Any exception aborts the whole batch: setTransactionSuccessful was not reached,
                // so endTransaction rolls back. The original exception is replaced by an
                // SQLException naming only the table.
                throw new SQLException("Failed to insert row into " + tableName);
            } finally {
                db.endTransaction();
            }
            return bulkCv.length;
        }
    }

    public long insert(String tableName, ContentValues values) throws SQLException {
        synchronized (DatabaseManager.lock) {

            // Stays 0 if insert threw. SQLiteDatabase.insert returns -1 on failure, so both cases
            // reach the SQLException below.
            long row = 0;
            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();

            db.beginTransaction();

            try {
                row = db.insert(tableName, null, values);
                db.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                db.endTransaction();
            }

            if (row > 0) {
                return row;
            }
            throw new SQLException("Failed to insert row into " + tableName);
        }
    }

    public Cursor query(String tables, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        synchronized (DatabaseManager.lock) {

            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

            qb.setTables(tables);

            SQLiteDatabase db = DatabaseManager.getHelper().getReadableDb();

            // The lock covers only building the query; the cursor goes back open to the caller,
            // who must close it.
            Cursor logCursor = qb.query(db, columns, selection, selectionArgs, null, null, sortOrder);

            return logCursor;
        }
    }

    public Cursor query(String tables, String[] columns, String selection, String[] selectionArgs, String sortOrder, String limit) {
        synchronized (DatabaseManager.lock) {

            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

            qb.setTables(tables);

            SQLiteDatabase db = DatabaseManager.getHelper().getReadableDb();

            // Same as the five-argument query, but limit, such as "10", caps the number of rows
            // returned.
            Cursor logCursor = qb.query(db, columns, selection, selectionArgs, null, null, sortOrder, limit);

            return logCursor;
        }
    }

    public int update(String table, ContentValues values, String where, String[] whereArgs) {
        synchronized (DatabaseManager.lock) {

            SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();

            int count = 0;
            db.beginTransaction();

            try {
                // Returns the number of rows the where clause matched. If update throws, the
                // transaction rolls back and the exception propagates.
                count = db.update(table, values, where, whereArgs);
                db.setTransactionSuccessful();

            } finally {
                db.endTransaction();
            }

            return count;
        }
    }
}
