/*
 * Reads the id from column 0 and the name from column 1 of the cursor's current row; the cursor
 * must already be positioned on a row.
 */
package com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social;

import android.database.Cursor;

/**
 * 省、市或区县（youqu_location 中的 id 与名称两列）
 */
public class Location {
	private int id;
	private String name;

	public Location(Cursor cursor) {
		this.id = cursor.getInt(0);
		this.name = cursor.getString(1);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
