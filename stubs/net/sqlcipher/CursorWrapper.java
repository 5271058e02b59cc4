// Stand-in for SQLCipher (net.sqlcipher): wraps a cursor from Android's own SQLite so that it can be
// handed out as a net.sqlcipher.Cursor.
package net.sqlcipher;

/**
 * Hands every call on to the wrapped Android cursor.
 */
public class CursorWrapper extends android.database.CursorWrapper implements Cursor {

    public CursorWrapper(android.database.Cursor cursor) {
        super(cursor);
    }

    /**
     * Returns null for a null cursor, so callers keep their own null checks.
     */
    public static Cursor wrap(android.database.Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        if (cursor instanceof Cursor) {
            return (Cursor) cursor;
        }
        return new CursorWrapper(cursor);
    }
}
