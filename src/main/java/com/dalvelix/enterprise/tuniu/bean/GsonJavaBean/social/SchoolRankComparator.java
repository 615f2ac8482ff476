/*
 * Orders BoardItem entries by ascending rank.
 */
package com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social;

import java.util.Comparator;

public class SchoolRankComparator implements Comparator<BoardItem> {

	@Override
	public int compare(BoardItem o1, BoardItem o2) {
		// If either argument is null, the result is -1.
		if (o1 == null || o2 == null)
			return -1;
		if (o1.rank > o2.rank)
			return 1;
		else if (o1.rank == o2.rank)
			return 0;
		else
			return -1;
	}

}
