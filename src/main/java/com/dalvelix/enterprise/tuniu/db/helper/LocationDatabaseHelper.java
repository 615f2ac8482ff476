/*
 * Opens the locationschool.s3db SQLite file at version 1 without creating or upgrading any schema,
 * and adds each opened connection to a shared static list. Its static directory path is worked out
 * from the application context when the class is first loaded.
 */
package com.dalvelix.enterprise.tuniu.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvelix.enterprise.tuniu.chat.ZMApplication;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class LocationDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Directory of the database file, ending in a slash; LocationSchoolDb appends the file name to
	 * it when it copies the raw resource in.
	 */
	public static final String databasePath = ZMApplication.appContext
			.getDatabasePath("locationschool.s3db").getParent() + "/";
	static List<SQLiteDatabase> openDatabases = new Vector<SQLiteDatabase>();

	public static boolean enabled = true;
	private Context context;

	public LocationDatabaseHelper(Context context) {
		super(context, "locationschool.s3db", null, 1);
		// Sets the default locale for the whole process each time a helper is built, not only for
		// this database.
		Locale.setDefault(Locale.CHINA);
		this.context = context;
	}

	/**
	 * Left empty, so a newly created file has no tables; LocationSchoolDb detects this through
	 * hasTable and copies the prepared file over it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		openDatabases.add(db);
	}
}
