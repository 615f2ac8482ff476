/*
 * Holds one phrase-book row, id, name and status, built from a cursor by column name or from plain
 * values; fields are fixed after construction.
 */
package com.dalvelix.enterprise.tuniu.bean.word;

import android.database.Cursor;

/**
 * 词组书（dybook 表的一行）
 */
public class Dybook {

	private int id, status;
	private String name;

	public Dybook(Cursor cursor) {
		// dybook_id, name and status must all be selected; the cursor order does not matter.
		this(cursor.getInt(cursor.getColumnIndex("dybook_id")),
				cursor.getString(cursor.getColumnIndex("name")),
				cursor.getInt(cursor.getColumnIndex("status")));
	}

	public Dybook(int id, String name, int status) {
		this.id = id;
		this.name = name;
		this.status = status;
	}

	/**
	 * 词组书 id（dybook_id）
	 */
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getStatus() {
		return status;
	}
}
