/*
 * Snapshot of one collocation row, read from a cursor by column name, optionally paired with an
 * example sentence. The collocation text is returned by getWord, getWordText and getSentence, and
 * its meaning by getMeaning and getTranslation, so code that treats a question like a sentence
 * gets the collocation itself.
 */
package com.dalvelix.enterprise.tuniu.bean.exam;

import android.database.Cursor;

/**
 * 搭配题（colloc 表的一行）
 * <p>
 * 列：index_word_id，node_id，node_index，content 搭配（空格分隔的单词），meaning 中文含义，
 * word_pos 搭配中各单词的 id 与位置（"wordId,位置;..."），exa_id 例句 id（第 6 列）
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

	/**
	 * Each column is found by name, so column order does not matter but all six named columns must
	 * be selected; note stays null on this path.
	 */
	public ExamQuestion(Cursor cursor) {
		this.wordId = cursor.getInt(cursor.getColumnIndex("index_word_id"));
		this.nodeId = cursor.getInt(cursor.getColumnIndex("node_id"));
		this.words = cursor.getString(cursor.getColumnIndex("content"));
		this.meaning = cursor.getString(cursor.getColumnIndex("meaning"));
		this.wordIds = cursor.getString(cursor.getColumnIndex("word_pos"));
		this.nodeIndex = cursor.getInt(cursor.getColumnIndex("node_index"));
	}

	/**
	 * Reads the row first, then attaches the given sentence, which may itself be null.
	 */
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
