/*
 * Lazily creates one SQLCipher open helper for transactions.db, built on the application context
 * so that it holds no activity. onCreate defines the table at database version 1.
 */
package com.lanrilin.playnearn.utils.storage;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * The encrypted database of the transactions table: one row per earning or payout, credit and
 * created_date stored as strings.
 */
public class TransactionDbHelper extends SQLiteOpenHelper {

    private static TransactionDbHelper instance;

    private TransactionDbHelper(Context context) {
        super(context, "transactions.db", 1);
    }

    /**
     * synchronized, so two first callers cannot build two helpers; the tests clear instance
     * between runs.
     */
    public static synchronized TransactionDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transactions (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " comment TEXT, credit TEXT, created_date TEXT)");
    }
}
