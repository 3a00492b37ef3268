// Stand-in for SQLCipher's cursor: SQLCipher's native code is built for Android only, so the host's SQLite serves.
package net.sqlcipher;

/** A query's rows. */
public interface Cursor extends android.database.Cursor {
}
