/*
 * Orders strings by ascending length, except that single-character strings sort after all longer
 * ones, so b, dog, at becomes at, dog, b.
 */
package com.dalvelix.enterprise.tuniu.bean.exam;

import java.util.Comparator;

class LengthComparator implements Comparator<String> {
	final Word word; 
	LengthComparator(Word w) {
		word = w;
	}
	
	@Override
	public int compare(String t1, String t2) {
		return compareLength(t1, t2);
	}

	public int compareLength(String s1, String s2) {
		 
		if (s1.length() == 1 && s2.length() > 1)
			return 1; // single-letter words are "longest"
		if (s1.length() > 1 && s2.length() == 1)
			return -1;
		return s1.length() - s2.length();
	}

}
