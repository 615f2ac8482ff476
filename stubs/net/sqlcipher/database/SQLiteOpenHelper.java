/*
 * Stand-in for net.sqlcipher.database.SQLiteOpenHelper (SQLCipher for Android): delegates to
 * android.database.sqlite.SQLiteOpenHelper and hands the subclass's onCreate/onUpgrade/onOpen the
 * net.sqlcipher SQLiteDatabase wrapper. The password is accepted and not used (no encryption).
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

public abstract class SQLiteOpenHelper {

	private final android.database.sqlite.SQLiteOpenHelper helper;
	private SQLiteDatabase wrapper;

	public SQLiteOpenHelper(Context context, String name, CursorFactory factory, int version) {
		helper = new android.database.sqlite.SQLiteOpenHelper(context, name, factory, version) {
			@Override
			public void onCreate(android.database.sqlite.SQLiteDatabase db) {
				SQLiteOpenHelper.this.onCreate(wrap(db));
			}

			@Override
			public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
				SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
			}

			@Override
			public void onOpen(android.database.sqlite.SQLiteDatabase db) {
				SQLiteOpenHelper.this.onOpen(wrap(db));
			}
		};
	}

	private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
		if (wrapper == null || wrapper.db != db) {
			wrapper = new SQLiteDatabase(db);
		}
		return wrapper;
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	public void onOpen(SQLiteDatabase db) {
	}

	/** Opens the database; the password (SQLCipher key) is ignored. */
	public SQLiteDatabase getReadableDatabase(String password) {
		return wrap(helper.getReadableDatabase());
	}
}
