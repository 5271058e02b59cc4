// Stand-in for SQLCipher's SQLException (net.sqlcipher): the database work is handed on to
// Android's own SQLite, and its errors are Android's SQLException.
package net.sqlcipher;

/**
 * An error from the database or a caller that failed to store a row.
 */
public class SQLException extends android.database.SQLException {

    public SQLException() {
        super();
    }

    public SQLException(String error) {
        super(error);
    }

    public SQLException(String error, Throwable cause) {
        super(error, cause);
    }
}
