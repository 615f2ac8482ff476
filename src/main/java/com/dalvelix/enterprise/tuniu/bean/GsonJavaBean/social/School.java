/*
 * Copies one row of school data from a cursor into fields that have getters only. Ids and counts
 * are read as ints, and creation and modification times as strings exactly as stored. The
 * constructor reads the cursor's current row without moving it, so the caller must position the
 * cursor first.
 */
package com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social;

import android.database.Cursor;

/**
 * 学校（youqu_school 表的一行，或服务器学校列表中的一项）
 */
public class School {
	private int id;
	private String schoolName;
	private int studentCount;
	private int schoolLevel;
	private int provinceId;
	private int cityId;
	private int regionId;
	private String gmtCreate;
	private String gmtModified;

	/**
	 * 列顺序同 youqu_school：id, school_name, student_count, school_level,
	 * province_id, city_id, region_id, gmt_create, gmt_modified
	 */
	public School(Cursor cursor) {
		this.id = cursor.getInt(0);
		this.schoolName = cursor.getString(1);
		this.studentCount = cursor.getInt(2);
		this.schoolLevel = cursor.getInt(3);
		this.provinceId = cursor.getInt(4);
		this.cityId = cursor.getInt(5);
		this.regionId = cursor.getInt(6);
		// The timestamps stay as text; nothing here parses them.
		this.gmtCreate = cursor.getString(7);
		this.gmtModified = cursor.getString(8);
	}

	public int getId() {
		return id;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public int getStudentCount() {
		return studentCount;
	}

	public int getSchoolLevel() {
		return schoolLevel;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public int getCityId() {
		return cityId;
	}

	public int getRegionId() {
		return regionId;
	}

	public String getGmtCreate() {
		return gmtCreate;
	}

	public String getGmtModified() {
		return gmtModified;
	}
}
