package com.dalvelix.enterprise.tuniu.bean.exam;

import android.database.Cursor;

/**
 * 搭配题（colloc 表的一行）
 * <p>
 * 列：0 index_word_id，1 node_id，2 搭配（空格分隔的单词），3 中文含义，
 * 4 搭配中各单词的 id 与位置（"wordId,位置;..."），5 node_index，6 例句 id
 */
public class ExamQuestion {
	private int wordId;
	private int nodeId;
	private String words;
	private String meaning;
	private String wordIds;
	private int nodeIndex;
	// 例句，可为 null
	private ExampleSentence note;

	public ExamQuestion(Cursor cursor) {
		this.wordId = cursor.getInt(cursor.getColumnIndex("index_word_id"));
		this.nodeId = cursor.getInt(1);
		this.words = cursor.getString(2);
		this.meaning = cursor.getString(3);
		this.wordIds = cursor.getString(4);
		this.nodeIndex = cursor.getInt(5);
	}

	public ExamQuestion(Cursor cursor, ExampleSentence note) {
		this(cursor);
		this.note = note;
	}

	/**
	 * 搭配所属单词的 id
	 */
	public int getWordId() {
		return wordId;
	}

	/**
	 * 搭配，单词之间以空格分隔
	 */
	public String getWord() {
		return words;
	}

	public CharSequence getWordText() {
		return words;
	}

	/**
	 * 搭配的中文含义
	 */
	public String getMeaning() {
		return meaning;
	}

	/**
	 * 题面的英文：搭配本身
	 */
	public String getSentence() {
		return words;
	}

	/**
	 * 题面的中文：搭配的含义
	 */
	public CharSequence getTranslation() {
		return meaning;
	}

	/**
	 * 搭配中各单词的 id 与位置，格式 "wordId,位置;..."
	 */
	public String getWordIds() {
		return wordIds;
	}

	public ExampleSentence getNote() {
		return note;
	}
}
