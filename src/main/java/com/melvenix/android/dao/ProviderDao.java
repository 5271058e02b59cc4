/*
 * Base for DAOs that reach their table through the app's ContentResolver instead of opening the
 * database. Each subclass supplies one content Uri via getUri, and the insert, update, bulkInsert,
 * query and delete helpers all target it. A second query overload targets any Uri. The session
 * network is captured once at construction for subclasses to use.
 */
package com.melvenix.android.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.melvenix.android.config.AppSession;

/**
 * Provider 层数据库操作DAO
 */
public abstract class ProviderDao {

    /**
     * Evaluated again on every helper call and by notifyChanged.
     */
    protected abstract Uri getUri();

    public void notifyChanged() {
        // A null observer argument means no observer is excluded from the change notification.
        mContext.getContentResolver().notifyChange(getUri(), null);
    }

    /**
     * Read once in the constructor; later session network changes are not picked up.
     */
    protected String network;

    public ProviderDao(Context context) {
        // The Context is kept for the DAO's lifetime because every helper needs it to get a
        // ContentResolver.
        mContext = context;
        this.network = AppSession.getNetwork();
    }

    /**
     * These helpers go through the ContentResolver. They do not take DatabaseManager.lock.
     */
    protected final int update(ContentValues values, String where, String[] selectionArgs) {
        ContentResolver cr = mContext.getContentResolver();
        // Returns the number of rows the provider reports as updated.
        return cr.update(getUri(), values, where, selectionArgs);
    }

    protected final int bulkInsert(ContentValues[] values) {
        ContentResolver cr = mContext.getContentResolver();
        // Returns the number of rows the provider reports as inserted.
        return cr.bulkInsert(getUri(), values);
    }

    protected final Cursor query(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ContentResolver cr = mContext.getContentResolver();
        // ContentResolver.query can return null; a non-null cursor must be closed by the caller.
        return cr.query(getUri(), projection, selection, selectionArgs, sortOrder);
    }

    protected final int delete(String where, String[] selectionArgs) {
        ContentResolver cr = mContext.getContentResolver();
        return cr.delete(getUri(), where, selectionArgs);
    }

    protected final Uri insert(ContentValues values) {
        ContentResolver cr = mContext.getContentResolver();
        return cr.insert(getUri(), values);
    }

    public Context getContext() {
        return mContext;
    }

    private Context mContext;

    /**
     * Unlike query(projection, selection, selectionArgs, sortOrder), this targets any given Uri
     * rather than getUri().
     */
    protected final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ContentResolver cr = mContext.getContentResolver();
        return cr.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
