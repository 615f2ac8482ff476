/*
 * Stores chat contacts in the contacts table of a version-1 SQLite database and replaces the whole
 * set on each save.
 */
package com.dalvelix.enterprise.tuniu.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvelix.enterprise.tuniu.chat.domain.ChatContact;

import java.util.List;

/**
 * 环信联系人的本地数据库（chat.db 的 contacts 表）。
 */
public class ContactDbHelper extends SQLiteOpenHelper {

	private static final String TABLE = "contacts";

	public ContactDbHelper(Context context) {
		super(context, "chat.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// username is the primary key, so each contact name appears at most once.
		db.execSQL("CREATE TABLE " + TABLE + " (username TEXT PRIMARY KEY, nick TEXT, header TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 用新的联系人列表替换保存的联系人
	 */
	public void saveContacts(List<ChatContact> contacts) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// All old rows are deleted first, so saving an empty list leaves the table empty.
			db.delete(TABLE, null, null);
			for (ChatContact contact : contacts) {
				ContentValues values = new ContentValues();
				values.put("username", contact.getUsername());
				values.put("nick", contact.getNick());
				values.put("header", contact.getHeader());
				// replace makes a duplicate username in the list overwrite the earlier row, so the
				// last one wins.
				db.replace(TABLE, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			// If anything throws before setTransactionSuccessful, ending the transaction rolls
			// back the delete, and the previous contacts stay.
			db.endTransaction();
		}
	}
}
