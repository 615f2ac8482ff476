/*
 * Immutable holder for one example sentence: its id, the English text and its translation, which
 * is handed out as a CharSequence.
 */
package com.dalvelix.enterprise.tuniu.bean.exam;

/**
 * 例句（exasentence 表的一行）
 */
public class ExampleSentence {
	private int id;
	// 英文例句
	private String sentence;
	// 中文翻译
	private String translation;

	public ExampleSentence(int id, String sentence, String translation) {
		this.id = id;
		this.sentence = sentence;
		this.translation = translation;
	}

	public int getId() {
		return id;
	}

	public String getSentence() {
		return sentence;
	}

	public CharSequence getTranslation() {
		return translation;
	}
}
