/*
 * Holds one dyword row: its lemma, explanation, degree, ids, last test time and a comma-separated
 * list of word ids, built directly or from a cursor. The degree, through setDegree, and the public
 * wordIds field are the only values that change after construction, and ordering follows dywordId.
 */
package com.dalvelix.enterprise.tuniu.bean.word;

import android.database.Cursor;

public class Word implements Comparable {

	private int timeSet, degree, dywordId, keywordId, lastTestTime;
	private String lemma, explain;
	public String wordIds;

	/**
	 * The cast makes a comparison with anything other than a Word throw ClassCastException.
	 */
	@Override
	public int compareTo(Object another) {
		return this.compareByDywordId((Word) another);
	}

	/**
	 * The cursor must already be positioned on a row holding all eight columns.
	 */
	public Word(Cursor cursor) {
		this(cursor.getInt(cursor.getColumnIndex("time_set")),
				cursor.getInt(cursor.getColumnIndex("degree_fm")),
				cursor.getInt(cursor.getColumnIndex("dyword_id")),
				cursor.getString(cursor.getColumnIndex("lemma")),
				cursor.getString(cursor.getColumnIndex("explain")),
				cursor.getString(cursor.getColumnIndex("word_ids")),
				cursor.getInt(cursor.getColumnIndex("keyword_id")),
				cursor.getInt(cursor.getColumnIndex("last_test_time"))
				);
	}

	public Word(int timeSet, int degree, int dywordId, String lemma,
			String explain, String wordIds
			, int keywordId, int lastTestTime) {
		this.timeSet = timeSet;
		this.degree = degree;
		this.dywordId = dywordId;
		this.lemma = lemma;
		this.explain = explain;
		this.wordIds = wordIds;
		this.keywordId = keywordId;
		this.lastTestTime = lastTestTime;
	}

	

	public int getDegree() {
		return degree;
	}

	public void setDegree(int degree) {
		this.degree = degree;
	}

	public int getDywordId() {
		return dywordId;
	}

	public String getLemma() {
		return lemma;
	}

	public String getExplain() {
		return explain;
	}
	
	/**
	 * Splits wordIds on commas and parses each part, so "3,17" gives [3, 17]. A part that is not a
	 * plain integer, such as " 17", throws NumberFormatException.
	 */
	public int[] getWordIdList(){
		String[] saObjOfString = wordIds.split(",");
		int[] a = new int[saObjOfString.length];
		for (int i = 0; i < saObjOfString.length; i++) {
			a[i] = Integer.valueOf(saObjOfString[i]);
		} 
		return a;
	}
	
	/**
	 * The sign gives the order, so ids 5 and 9 return -4 and the word with the smaller id sorts
	 * first.
	 */
	public int compareByDywordId(Word word) {
		
		return getDywordId() - word.getDywordId();
	}
	
	
}
