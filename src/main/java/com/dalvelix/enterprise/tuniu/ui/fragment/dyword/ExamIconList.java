/*
 * Fixed list of eight integer ids filled in the constructor; ExamDYMode5Fragment keeps one static
 * copy and shuffles it.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.dyword;

import java.util.ArrayList;

final class ExamIconList extends ArrayList<Integer> {
	ExamIconList() {
		add(2130837712);
		add(2130837713);
		add(2130837714);
		add(2130837715);
		add(2130837716);
		add(2130837717);
		add(2130837718);
		add(2130837719);
	}
}
