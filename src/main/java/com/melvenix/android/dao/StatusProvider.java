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
 * This provider serves only the status timeline, under its own authority, which differs from
 * BaseProvider.AUTHORITY. MelvenixProvider.STATUS_URI therefore does not match here. It shares
 * DatabaseManager.lock with the BaseProvider subclasses, so all of them serialize on the same
 * database access.
 */
public class StatusProvider extends ContentProvider {

	public static final Uri STATUS_URI = Uri.parse("content://com.melvenix.provider/status");

	private static final UriMatcher uriMatcher;

	static {
		// Only the bare status path is registered, so a row URI with an appended ID throws in
		// getTableName and getType.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		// Matches the status list
		uriMatcher.addURI("com.melvenix.provider", "status", 0);

	}

	private String getTableName(Uri uri) {
		String tableName = "";
		switch (uriMatcher.match(uri)) {
		case 0:
			tableName = "status_timeline";
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);

		}
		return tableName;
	}

	/**
	 * An unknown URI throws IllegalArgumentException before the transaction. Rows that conflict
	 * are skipped while values.length is still returned. Any row that throws rolls back the whole
	 * batch and leads to the SQLException.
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
					db.insertWithOnConflict(tableName, "_id", row, SQLiteDatabase.CONFLICT_IGNORE);
				}

				// Assuming we got here okay, we notify the content provider that
				// the underlying content changed and we return the bulk of the values inserted:
				db.setTransactionSuccessful();
				getContext().getContentResolver().notifyChange(uri, null);
				return values.length;
			}catch (Exception ex) {
			}finally {
				db.endTransaction();
			}
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	/**
	 * An exception from the delete propagates after rollback, and listeners are notified even when
	 * nothing was deleted.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		synchronized (DatabaseManager.lock) {
			// Delete this value and construct the corresponding URI so that we can
			// notify any listeners:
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

	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case 0:
			return "vnd.android.cursor.dir/vnd.melvenix.status";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/**
	 * A failed insert, shown by -1 or a caught exception, leaves rowID at or below 0 and ends at
	 * the SQLException. Listeners are told about the collection URI, not the new row's URI.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) throws SQLException {
		synchronized (DatabaseManager.lock) {

			// Get a reference to the table corresponding to the URI being
			// accessed:
			final String tableName = this.getTableName(uri);
			// Get a writable database:
			final SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
			// Now insert the given values, which will return the new rows ID:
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
				getContext().getContentResolver().notifyChange(uri, null);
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
	 * The cursor is used after the lock is released, and notifyChange from the writers reaches it
	 * through setNotificationUri.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		synchronized (DatabaseManager.lock) {	
			final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables(this.getTableName(uri));

			final SQLiteDatabase db=DatabaseManager.getHelper().getReadableDb();
			Cursor ret=qb.query(db, projection, selection, selectionArgs, null, null,
					sortOrder);
			ret.setNotificationUri(getContext().getContentResolver(), uri);
			return ret;
		}
	}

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
			}finally {
				db.endTransaction();
			}
			// Send a notification that we've updated the given URI:
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		}
	}

}
