/*
 * Three familiarity levels for a word: unfamiliar, familiar, or too easy.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

public enum WordFamiliarity {
	UN_FAMILIAR, FAMILIAR, TOO_EASY
}
