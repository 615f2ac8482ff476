/*
 * Holds a word's two example texts, a full one and a single sentence, built directly or from a
 * cursor row's dyword_id, example_all and example_one columns.
 */
package com.dalvelix.enterprise.tuniu.bean.word;

import android.database.Cursor;

public class Example {

	private int dywordId;
	private String exampleAll, exampleOne;

	/**
	 * The cursor must already be positioned on a row that has all three columns.
	 */
	public Example(Cursor cursor) {
		this(cursor.getInt(cursor.getColumnIndex("dyword_id")),
				cursor.getString(cursor
						.getColumnIndex("example_all")),
				cursor.getString(cursor
						.getColumnIndex("example_one")));
	}

	public Example(int dywordId, String exampleAll, String exampleOne) {
		this.dywordId = dywordId;
		this.exampleAll = exampleAll;
		this.exampleOne = exampleOne;
	}

	public String getExampleAll() {
		return exampleAll;
	}

	public String getExampleOne() {
		return exampleOne;
	}
}
