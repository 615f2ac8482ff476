/*
 * Orders WordItems by their text with String.compareTo, which is case-sensitive and compares
 * UTF-16 code units; as a raw Comparator it casts, so any other element type throws
 * ClassCastException.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.dyword;

import java.util.Comparator;

class WordComparator implements Comparator {
	final ExamDYMode5Fragment fragment;

	WordComparator(ExamDYMode5Fragment mode5Fragment) {
		fragment = mode5Fragment;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareWords((WordItem) obj1, (WordItem) obj2);
	}

	public int compareWords(WordItem wordA, WordItem wordB) {
		return wordA.getWord().compareTo(wordB.getWord());
	}
}
