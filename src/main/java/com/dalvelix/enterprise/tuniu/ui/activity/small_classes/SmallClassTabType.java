/*
 * Three tab kinds whose declaration order sets their ordinals to 0, 1 and 2.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

public enum SmallClassTabType {
	typeTag, typePop, typeTop
}
