/*
 * Fixed lowercase letter-substitution table used by Word to build altered spellings. Most pairs
 * swap both ways, but a, j, c, q, h and x map one way only.
 */
package com.dalvelix.enterprise.tuniu.bean.exam;

import java.util.HashMap;

class LetterSwapMap extends HashMap<Character, Character> {
	final Word word; 
	LetterSwapMap(Word w) {
		super();
		word = w;
		put('a', 'e');
		put('e', 'i');
		put('i', 'e');
		put('o', 'u');
		put('u', 'o');
		put('m', 'n');
		put('n', 'm');
		put('b', 'p');
		put('p', 'b');
		put('d', 't');
		put('t', 'd');
		put('s', 'z');
		put('z', 's');
		put('k', 'g');
		put('g', 'k');
		put('f', 'v');
		put('v', 'f');
		put('l', 'r');
		put('r', 'l');
		put('j', 'g');
		put('w', 'y');
		put('x', 'y');
		put('y', 'w');
		put('c', 'k');
		put('q', 'w');
		put('h', 'g');
	}
}
