package com.melvenix.android.dao;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * This is a table-backed provider. Subclasses register paths on the shared matcher and map codes
 * to table names. Every operation runs under DatabaseManager.lock, which serializes it with other
 * holders of that lock.
 */
public abstract class BaseProvider extends ContentProvider {
    public static final String AUTHORITY = String.format(
            "com.%s.melvenix.provider", "xmqg");

    /**
     * The matcher is static, so one instance is shared by all subclasses, and paths and codes must
     * not collide across them.
     */
    protected static final UriMatcher URI_MATCHER = new UriMatcher(
            UriMatcher.NO_MATCH);

    protected static void registerUri(String path, int id) {
        BaseProvider.URI_MATCHER.addURI(AUTHORITY, path, id);
    }

    public BaseProvider() {
    }

    /**
     * getTableName throws IllegalArgumentException for unknown URIs before the transaction begins.
     * CONFLICT_IGNORE skips rows that hit a constraint, yet values.length is still returned. If
     * any row throws, endTransaction rolls back every row and the SQLException below is thrown.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        synchronized (DatabaseManager.lock) {
            // Get a reference to the table corresponding to the URI being
            // accessed:
            final String tableName = this.getTableName(uri);
            // Get a writable database:
            final SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            // Now insert the given values:
            db.beginTransaction();
            try {
                for (final ContentValues row : values) {
                    db.insertWithOnConflict(tableName, "_id", row,
                            SQLiteDatabase.CONFLICT_IGNORE);
                }

                // Assuming we got here okay, we notify the content provider
                // that
                // the underlying content changed and we return the bulk of
                // the values inserted:
                db.setTransactionSuccessful();
                getContext().getContentResolver().notifyChange(uri, null);
                return values.length;
            } catch (Exception ex) {

            } finally {
                db.endTransaction();
            }

        }
        // This is reached only when the try block threw.
        throw new SQLException("Failed to insert row into " + uri);
    }

    /**
     * The delete runs in one transaction, and an exception from it propagates after rollback.
     * Listeners are notified even when the count is 0.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        synchronized (DatabaseManager.lock) {
            // Delete this value and construct the corresponding URI so that
            // we can notify any listeners:
            final SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();

            final String tableName = this.getTableName(uri);
            // Now that we have a writable database, we can run the deletion
            // query, which returns the number of rows deleted:
            db.beginTransaction();
            int count = 0;
            try {
                count = db.delete(tableName, selection, selectionArgs);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // Notify any listeners:
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        }
    }

    protected abstract String getTableName(Uri uri);

    @Override
    public Uri insert(Uri uri, ContentValues values) throws SQLException {
        synchronized (DatabaseManager.lock) {

            // Get a reference to the table corresponding to the URI being
            // accessed:
            final String tableName = this.getTableName(uri);
            // Get a writable database:
            final SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            // Now insert the given values, which will return the new rows
            // ID:
            long rowID = 0;
            db.beginTransaction();

            try {
                rowID = db.insert(tableName, null, values);

                db.setTransactionSuccessful();

            } catch (Exception ex) {
            } finally {
                db.endTransaction();
            }

            // If we have a valid member ID then we return a new URI for that
            // member:
            if (rowID > 0) {
                final Uri membersURI = ContentUris.withAppendedId(uri, rowID);
                getContext().getContentResolver().notifyChange(
                        uri, null);
                return membersURI;
            }
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The cursor outlives the lock. setNotificationUri lets notifyChange from the writers reach
     * observers of this cursor.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        synchronized (DatabaseManager.lock) {
            final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables(this.getTableName(uri));

            final SQLiteDatabase db = DatabaseManager.getHelper().getReadableDb();
            Cursor ret = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            ret.setNotificationUri(getContext().getContentResolver(),
                    uri);
            return ret;
        }
    }

    /**
     * This follows the same pattern as delete: one transaction, exceptions propagate after
     * rollback, and notification happens even when the count is 0.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        synchronized (DatabaseManager.lock) {
            int count = 0;
            // Get a writable database:
            final SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
            final String tableName = this.getTableName(uri);
            db.beginTransaction();
            try {
                count = db.update(tableName, values, selection, selectionArgs);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // Send a notification that we've updated the given URI:
            getContext().getContentResolver().notifyChange(uri,
                    null);
            return count;
        }
    }
}
