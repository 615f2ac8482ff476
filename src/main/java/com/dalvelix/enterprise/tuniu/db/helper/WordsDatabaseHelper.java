/*
 * Opens wordsrec.s3db through the SQLCipher helper at schema version 20 and adds each opened
 * connection to a shared static list. Creating the database only writes a log entry. An upgrade
 * stores the old version in AppSettings and fixes sense degrees for databases older than version
 * 3. When the target is version 20, it also passes the database to WordDataManager for export and
 * flags the version as used for the first time.
 */
package com.dalvelix.enterprise.tuniu.db.helper;

import android.content.Context;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.db.WordDataManager;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

import com.dalvelix.enterprise.tuniu.chat.ZMApplication;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class WordsDatabaseHelper extends SQLiteOpenHelper {

	public static final String databasePath = ZMApplication.appContext
			.getDatabasePath("wordsrec.s3db").getParent() + "/";
	static List<SQLiteDatabase> openDatabases = new Vector<SQLiteDatabase>();

	public static boolean enabled = true;
	private Context context;
	
	public WordsDatabaseHelper(Context context) {
		super(context, "wordsrec.s3db", null, 20);
		Locale.setDefault(Locale.CHINA);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		AppLogger.logDebug("调用DatabaseHelper.onCreate()");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		AppLogger.logError("调用DatabaseHelper.onUpgrade,start db update,from "
				+ oldVersion + " to " + newVersion);
		// Recorded before any version-specific step runs, so the old version is saved even if a
		// later step throws.
		AppSettings.setOldDbVersion(context, oldVersion);
		// The steps are separate ifs, so they add up: an upgrade from 1 to 20 runs both this
		// correction and the export.
		if (oldVersion < 3) {
			db.execSQL("update words set sense_degree_fm=5 where sense_degree_fm>5 and degree_fm=10");
		}
		// Keyed on the target version, so any upgrade that ends at 20 runs the export, whatever
		// the old version was.
		if(newVersion == 20){
			WordDataManager.getInstance().exportData(db, context, oldVersion);
			AppSettings.setFirstTimeUseThisVersion(context, true);
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		openDatabases.add(db);
	}
}
