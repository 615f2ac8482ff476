/*
 * Value with an enabled flag and an order that ItemComparator sorts by.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

class SortItem {
    Object value;
    boolean enabled;
    int order;
}
