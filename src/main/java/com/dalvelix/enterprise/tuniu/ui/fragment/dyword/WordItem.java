/*
 * Pairs one option text with the position of the word id it came from, so each option keeps that
 * position after alphabetical sorting.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.dyword;

class WordItem {
	final ExamDYMode5Fragment fragment;
	private String word;
	private int index;

	public WordItem(ExamDYMode5Fragment mode5Fragment, String word, int index) {
		fragment = mode5Fragment;
		this.word = word;
		this.index = index;
	}

	public String getWord() {
		return word;
	}

	public int getIndex() {
		return index;
	}
}
