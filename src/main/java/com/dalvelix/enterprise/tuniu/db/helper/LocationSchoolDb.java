/*
 * Reads provinces, cities, regions and schools from a prepared SQLite file and saves batches of
 * schools into it. getInstance opens the file through LocationDatabaseHelper into one static
 * connection. If the youqu_location table is missing, it closes that connection, overwrites the
 * file from the raw resource and opens it again. The query methods build SQL text, run it on the
 * shared connection and map each cursor row into a Location or School. getInstance must run before
 * any query method, because they all read the static database field.
 */
package com.dalvelix.enterprise.tuniu.db.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.Location;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.School;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LocationSchoolDb {
	/**
	 * One connection shared by every instance; openDatabase replaces it only when it is null or
	 * closed.
	 */
	private static SQLiteDatabase database;
	public static LocationSchoolDb instance = null;
	private Context context;

	private void openDatabase(Context context) {
		// Reuses an open connection, so the second constructor call in getInstance reopens the
		// file only because close() was called first.
		if (database == null || !database.isOpen()) {
			try {
				LocationDatabaseHelper helper = new LocationDatabaseHelper(
						context);
				database = helper.getWritableDatabase();
				AppLogger.logSuppressed("dbversion:" + database.getVersion());
			} catch (Throwable e) {
				Log.e("error", "exit");
				AppLogger.logSuppressed("opendb fail");
				// Any failure while opening ends the process, so later code never runs with a null
				// database.
				System.exit(0);
			}
		}
		return;
	}

	private LocationSchoolDb(Context context) {
		openDatabase(context);
		// The constructor is called only from getInstance, each time with instance null, so this
		// assignment always happens there.
		if (instance == null) {
			instance = this;
		}
		this.context = context;
	}

	public static synchronized LocationSchoolDb getInstance(Context context) {
		if (instance == null) {
			instance = new LocationSchoolDb(context);
			// A missing location table means the helper created an empty file. The connection is
			// closed before the file is overwritten, and instance is cleared so the second
			// constructor opens the copied file.
			if (!instance.hasTable("youqu_location")) {
				database.close();
				instance = null;
				copyDatabaseFile(context);
				instance = new LocationSchoolDb(context);
			}
		}
		return instance;
	}

	/**
	 * Overwrites the database file with the raw resource locationschool in chunks of up to 4096
	 * bytes. Exceptions are only printed, so getInstance then reopens whatever file is on disk.
	 */
	public static void copyDatabaseFile(Context context) {
		File file = new File(LocationDatabaseHelper.databasePath
				+ "locationschool.s3db");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			InputStream inputStream = context.getResources().openRawResource(
					R.raw.locationschool);
			byte[] buffer = new byte[4096];
			int count;
			while (inputStream.available() > 0) {
				count = inputStream.read(buffer);
				if (count > 0)
					fos.write(buffer, 0, count);
				fos.flush();
			}
			inputStream.close();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts sqlite_master rows of type table that match the trimmed name; a null name returns
	 * false without running a query.
	 */
	public boolean hasTable(String tableName) {
		if (tableName == null) {
			return false;
		} else if (queryCount("select count(1) as c from Sqlite_master where "
				+ "type ='table' and name ='"
				+ tableName.trim()
				+ "' ") > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the integer in the first column of the first row, or 0 when the query returns no
	 * rows.
	 */
	public int queryCount(String sql) {
		Cursor cursor = database.rawQuery(sql, null);
		int count = 0;
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/**
	 * Builds one Location per row from the cursor, so the columns each caller selects decide which
	 * fields are filled; no rows gives an empty list.
	 */
	public List<Location> queryLocations(String sql) {
		List<Location> list = new ArrayList<Location>();
		Location location;
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			location = new Location(cursor);
			list.add(location);
		}
		cursor.close();
		return list;
	}

	public List<School> querySchools(String sql) {
		List<School> list = new ArrayList<School>();
		School school;
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			school = new School(cursor);
			list.add(school);
		}
		cursor.close();
		return list;
	}

	/**
	 * distinct folds the many rows per province into one id and name pair, ordered by id.
	 */
	public List<Location> getProvinces() {
		return queryLocations("select distinct province_id,province_name from youqu_location order by province_id");
	}

	public List<Location> getCities(int provinceId) {
		return queryLocations("select distinct city_id,city_name from youqu_location where province_id="
				+ provinceId + " order by city_id");
	}

	public List<Location> getRegionsByCity(int cityId) {
		return queryLocations("select distinct region_id,region_name from youqu_location where city_id="
				+ cityId + " order by region_id");
	}

	/**
	 * Skips the city level and lists every region under the province.
	 */
	public List<Location> getRegionsByProvince(int provinceId) {
		return queryLocations("select distinct region_id,region_name from youqu_location where province_id="
				+ provinceId + " order by region_id");
	}

	/**
	 * Keeps only school_level 1 rows whose name starts with filter. Quotes are doubled, so a
	 * filter of O'B becomes like 'O''B%'. A null filter throws NullPointerException.
	 */
	public List<School> getSchoolsByProvince(int provinceId, String filter) {
		return querySchools("select * from youqu_school where province_id="
				+ provinceId + " and school_level=1"
				+ " and school_name like '"
				+ filter.replace("'", "''") + "%' order by id");
	}

	/**
	 * Same prefix match as getSchoolsByProvince, but limited to one region and to a school level
	 * chosen by the caller.
	 */
	public List<School> getSchoolsByRegion(int regionId, int schoolLevel,
			String filter) {
		return querySchools("select * from youqu_school where region_id="
				+ regionId + " and school_level=" + schoolLevel
				+ " and school_name like '" + filter.replace("'", "''")
				+ "%' order by id");
	}
	
	/**
	 * Writes all schools in one transaction; replace into overwrites any row with the same key. If
	 * any statement throws, setTransactionSuccessful is skipped and endTransaction rolls back the
	 * whole batch. A null list does nothing.
	 */
	public void saveSchools(List<School> schools) {
		if (schools != null) {
			String sql;
			database.beginTransaction();
			try {
				for (int i = 0; i < schools.size(); i++) {
					School school = schools.get(i);
					// Values are positional, so their order must match the column order of
					// youqu_school. String.valueOf turns a null name into the text null instead of
					// throwing.
					sql = "replace into youqu_school values ("
							+ school.getId() + ",'"
							+ String.valueOf(school.getSchoolName()).replace("'", "''")
							+ "'," + school.getStudentCount() + ","
							+ school.getSchoolLevel() + ","
							+ school.getProvinceId() + ","
							+ school.getCityId() + "," + school.getRegionId()
							+ ",'" + school.getGmtCreate() + "','"
							+ school.getGmtModified() + "')";
					database.execSQL(sql);
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				database.endTransaction();
			}
		}
	}
}
