/*
 * Stand-in for com.easemob.util.HanziToPinyin (Easemob chat SDK 2.x): splits a string into tokens, a
 * Chinese character becoming its pinyin without tones (ICU "Han-Latin"), and each run of other
 * characters one token as it is.
 */
package com.easemob.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

public class HanziToPinyin {

	public static class Token {
		public String source;
		public String target;

		public Token(String source, String target) {
			this.source = source;
			this.target = target;
		}
	}

	private static HanziToPinyin instance;

	private final Transliterator toPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	public static synchronized HanziToPinyin getInstance() {
		if (instance == null) {
			instance = new HanziToPinyin();
		}
		return instance;
	}

	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		StringBuilder other = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
				if (other.length() > 0) {
					tokens.add(new Token(other.toString(), other.toString()));
					other.setLength(0);
				}
				String source = String.valueOf(c);
				tokens.add(new Token(source, toPinyin.transliterate(source)));
			} else {
				other.append(c);
			}
		}
		if (other.length() > 0) {
			tokens.add(new Token(other.toString(), other.toString()));
		}
		return tokens;
	}
}
