/*
 * Small helpers over a SQLCipher database: run a task in a transaction, or read results from raw
 * queries.
 */
package com.dalvelix.enterprise.tuniu.util;

import android.database.Cursor;

import com.dalvelix.enterprise.tuniu.db.CursorMapper;
import com.dalvelix.enterprise.tuniu.db.DbTask;

import net.sqlcipher.database.SQLiteDatabase;

public class DbUtil {
	public static boolean runInTransaction(SQLiteDatabase db,
			DbTask task) {
		// Set to false when task.execute throws. onError then receives the exception, and
		// endTransaction rolls back because the transaction was not marked successful.
		boolean succeeded = true;
		db.beginTransaction();
		try {
			task.execute();
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			task.onError(ex);
			succeeded = false;
		} finally {
			db.endTransaction();
			// returning here also swallows anything thrown above
			return succeeded;
		}
	}
	
	public static Object queryOne(SQLiteDatabase db,
			String query, CursorMapper mapper) {
		Cursor c = db.rawQuery(query, null);
		Object result = mapper.mapCursor(c);
		c.close();
		return result;
	}
	
	public static void execSql(SQLiteDatabase db, String sql) {
		db.execSQL(sql);
	}

	public static int queryInt(SQLiteDatabase db,
			String query) {
		// Returns column 0 of the first row, or 0 when the query returns no rows.
		int result = 0;
		Cursor c = db.rawQuery(query, null);
		if (c.moveToNext()) {
			result = c.getInt(0);
		}
		c.close();
		return result;
	}
}
