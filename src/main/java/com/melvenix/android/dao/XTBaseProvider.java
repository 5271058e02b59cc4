/*
 * Abstract ContentProvider that runs inserts, bulk inserts, queries, updates and deletes on the
 * database from StoreManager, each while holding DatabaseManager.lock. Subclasses register paths
 * into the shared static URI_MATCHER and turn a matched URI into a table name through
 * getTableName. Each write runs in a transaction and then notifies observers of the URI. query
 * registers its cursor for that same URI, so loaders see the notifications.
 */
package com.melvenix.android.dao;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.dornemex.eas.eclite.store.StoreManager;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * xt provider to operate xt table
 */
public abstract class XTBaseProvider extends ContentProvider {

	protected static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	/**
	 * Only URIs with exactly this authority can match a path registered through registerPath.
	 */
	public static final String AUTHORITY = String.format("com.%s.melvenix.provider.xt", "xmqg");
	/**
	 * All subclasses share one static matcher, so codes and paths registered here apply across
	 * every subclass in the process.
	 */
	protected static void registerPath(String path, int code) {
		URI_MATCHER.addURI(AUTHORITY, path, code);
	}

	protected abstract String getTableName(Uri uri);

	/**
	 * Inserts each row with CONFLICT_IGNORE, so a row that breaks a constraint is skipped instead
	 * of failing the batch. The method still returns values.length. Any exception rolls the whole
	 * transaction back and is rethrown as SQLException.
	 */
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		synchronized (DatabaseManager.lock) {
			String tableName = getTableName(uri);
			SQLiteDatabase db = StoreManager.getInstance().getWritableDatabase();
			db.beginTransaction();
			try {
				int count = values.length;
				for (int i = 0; i < count; i++) {
					db.insertWithOnConflict(tableName, "_id", values[i], SQLiteDatabase.CONFLICT_IGNORE);
				}
				db.setTransactionSuccessful();
				// Observers are notified inside the try block, before endTransaction commits.
				getContext().getContentResolver().notifyChange(uri, null);
				return values.length;
			} catch (Exception e) {
				// reported by the exception thrown below
			} finally {
				db.endTransaction();
			}
			throw new SQLException("Failed to insert row into " + uri);
		}
	}

	/**
	 * A row id that is not positive, whether insert reported failure or an exception left it at 0,
	 * ends in SQLException. Otherwise the new row id is appended to the URI, so row id 42 on a
	 * .../xt_tag URI yields .../xt_tag/42.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) throws SQLException {
		synchronized (DatabaseManager.lock) {
			String tableName = getTableName(uri);

			SQLiteDatabase db = StoreManager.getInstance().getWritableDatabase();
			long rowId = 0;
			db.beginTransaction();
			try {
				rowId = db.insert(tableName, null, values);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				// a failed insert leaves rowId at 0 and is reported below
			} finally {
				db.endTransaction();
			}

			if (rowId > 0) {
				Uri noteUri = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver().notifyChange(uri, null);
				return noteUri;
			}
			throw new SQLException("Failed to insert row into " + uri);
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * No transaction is used. The returned cursor is registered for change notifications on uri,
	 * which the write methods send.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		synchronized (DatabaseManager.lock) {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			qb.setTables(getTableName(uri));
			SQLiteDatabase db = StoreManager.getInstance().getWritableDatabase();
			Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
			return cursor;
		}
	}

	/**
	 * Exceptions from db.update propagate after the transaction ends without being marked
	 * successful. Observers are notified even when no row changed.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		synchronized (DatabaseManager.lock) {
			int count = 0;
			SQLiteDatabase db = StoreManager.getInstance().getWritableDatabase();
			String tableName = getTableName(uri);
			db.beginTransaction();
			try {
				count = db.update(tableName, values, selection, selectionArgs);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		}
	}

	/**
	 * Returns the number of deleted rows, and notifies observers even when that number is zero.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		synchronized (DatabaseManager.lock) {
			SQLiteDatabase db = StoreManager.getInstance().getWritableDatabase();
			String tableName = getTableName(uri);
			db.beginTransaction();
			int count = 0;
			try {
				count = db.delete(tableName, selection, selectionArgs);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		}
	}

}
