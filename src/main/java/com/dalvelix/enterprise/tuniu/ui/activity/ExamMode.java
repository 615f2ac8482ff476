/*
 * Enum of the two exam presentation modes: multiple choice and classical.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

enum ExamMode {
	multipleChooseMode, classicalMode
}
