/*
 * Gson TypeToken for List<BoardItem> used to parse the near10 array; subclassing keeps the generic
 * element type available at runtime.
 */
package com.dalvelix.enterprise.tuniu.network;

import com.google.gson.reflect.TypeToken;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardItem;

import java.util.List;

class NearBoardListType extends TypeToken<List<BoardItem>> {
	final LeaderboardThread owner;

	NearBoardListType(LeaderboardThread owner) {
		this.owner = owner;
	}
}
