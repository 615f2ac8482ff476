/*
 * Wraps one row of a cursor on the root and affix table; the constructor copies four columns and
 * the getters return them unchanged.
 */
package com.dalvelix.enterprise.tuniu.bean.exam;

import android.database.Cursor;

/**
 * 词根词缀（affix_info 表的一行）
 * <p>
 * 列：aff_id，名称（第 1 列），含义（第 2 列），类型（第 4 列，2 为词根）
 */
public class Affix {
	private int id;
	private String name;
	private String meaning;
	private int type;

	public Affix(Cursor cursor) {
		// Only the id is found by column name; name, meaning and type come from fixed positions 1,
		// 2 and 4, so the query behind the cursor must keep that column order.
		this.id = cursor.getInt(cursor.getColumnIndex("aff_id"));
		this.name = cursor.getString(1);
		this.meaning = cursor.getString(2);
		this.type = cursor.getInt(4);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getMeaning() {
		return meaning;
	}

	public int getType() {
		return type;
	}
}
