/*
 * Orders (timestamp, conversation) pairs newest first by comparing their Long timestamps in
 * descending order.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

class ConversationPairComparator implements Comparator {
	final MySmallClassActivity activity;

	ConversationPairComparator(MySmallClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByTimestamp((Pair<Long, EMConversation>) arg0,
				(Pair<Long, EMConversation>) arg1);
	}

	public int compareByTimestamp(Pair<Long, EMConversation> o1,
			Pair<Long, EMConversation> o2) {
		// Equal timestamps, or the same Long reference, give 0.
		if (o1.first == o2.first || o1.first.equals(o2.first)) {
			return 0;
		}
		// Larger timestamps sort earlier: for o1=5 and o2=9 this returns 1, which places o1 after
		// o2.
		return o2.first.longValue() > o1.first.longValue() ? 1 : -1;
	}
}
