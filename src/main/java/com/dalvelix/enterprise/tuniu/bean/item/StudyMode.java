/*
 * The two study modes; PieChartItem handles WORD apart from all others.
 */
package com.dalvelix.enterprise.tuniu.bean.item;

public enum StudyMode {
	WORD, DY_WORD
}
