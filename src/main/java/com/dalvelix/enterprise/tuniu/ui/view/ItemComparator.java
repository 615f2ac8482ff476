/*
 * Orders SortItem objects ascending by their order field; e.g. orders 2 and 5 compare as −3.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import java.util.Comparator;

final class ItemComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((SortItem) o1, (SortItem) o2);
    }
    public int compareItems(SortItem _item1,SortItem _item2 ) {
        return _item1.order-_item2.order;
    }
}
