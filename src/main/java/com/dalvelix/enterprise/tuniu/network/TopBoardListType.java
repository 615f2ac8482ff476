/*
 * Gson TypeToken for List<BoardItem> used to parse the top10 array; subclassing keeps the generic
 * element type available at runtime.
 */
package com.dalvelix.enterprise.tuniu.network;

import com.google.gson.reflect.TypeToken;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardItem;

import java.util.List;

class TopBoardListType extends TypeToken<List<BoardItem>> {
	final LeaderboardThread owner;

	TopBoardListType(LeaderboardThread owner) {
		this.owner = owner;
	}
}
