// Stand-in for SQLCipher's SQLiteQueryBuilder (net.sqlcipher.database): building and running the
// query is handed on to Android's own SQLiteQueryBuilder.
package net.sqlcipher.database;

import net.sqlcipher.Cursor;
import net.sqlcipher.CursorWrapper;

/**
 * Builds a SELECT over the tables set with setTables and runs it on the given database.
 */
public class SQLiteQueryBuilder {

    private final android.database.sqlite.SQLiteQueryBuilder builder = new android.database.sqlite.SQLiteQueryBuilder();

    public void setTables(String inTables) {
        builder.setTables(inTables);
    }

    public Cursor query(SQLiteDatabase db, String[] projectionIn, String selection, String[] selectionArgs,
                        String groupBy, String having, String sortOrder) {
        return CursorWrapper.wrap(builder.query(db.getAndroidDatabase(), projectionIn, selection, selectionArgs,
                groupBy, having, sortOrder));
    }

    public Cursor query(SQLiteDatabase db, String[] projectionIn, String selection, String[] selectionArgs,
                        String groupBy, String having, String sortOrder, String limit) {
        return CursorWrapper.wrap(builder.query(db.getAndroidDatabase(), projectionIn, selection, selectionArgs,
                groupBy, having, sortOrder, limit));
    }
}
