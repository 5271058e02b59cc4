// Stand-in for SQLCipher's Cursor (net.sqlcipher): the served library's native code cannot load on
// this JVM, so the database work is handed on to Android's own SQLite (android.database.sqlite).
package net.sqlcipher;

/**
 * A cursor over a query result; it is Android's own cursor interface.
 */
public interface Cursor extends android.database.Cursor {
}
