/*
 * Immutable holder for one dictionary lookup hit, keeping the headword, its senses and its
 * phonetic transcription as strings set once in the constructor.
 */
package com.dalvelix.enterprise.tuniu.bean.exam;

/**
 * 查词的一条结果
 */
public class SearchResult {
	private String lemma;
	private String senses;
	private String phonetic;

	public SearchResult(String lemma, String senses, String phonetic) {
		this.lemma = lemma;
		this.senses = senses;
		this.phonetic = phonetic;
	}

	public String getLemma() {
		return lemma;
	}

	public String getSenses() {
		return senses;
	}

	public String getPhonetic() {
		return phonetic;
	}
}
