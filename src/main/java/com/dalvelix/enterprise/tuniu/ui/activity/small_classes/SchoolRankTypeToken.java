/*
 * Gson TypeToken subclass that keeps List<BoardItem> as a runtime type for turning rank JSON into
 * board items.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardItem;

import java.util.List;

class SchoolRankTypeToken extends com.google.gson.reflect.TypeToken<List<BoardItem>> {
	final SmallClassSchoolRankActivity activity;

	SchoolRankTypeToken(SmallClassSchoolRankActivity smallclassschoolrankactivity) {
		activity = smallclassschoolrankactivity;
	}
}
