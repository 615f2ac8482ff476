/*
 * Gson TypeToken subclass that keeps List<SmallClassIntroduction> as a runtime type for parsing
 * the class list.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassIntroduction;

import java.util.List;

class SmallClassListTypeToken extends com.google.gson.reflect.TypeToken<List<SmallClassIntroduction>> {
	final SmallClassListActivity activity;

	SmallClassListTypeToken(SmallClassListActivity smallClassListActivity) {
		activity = smallClassListActivity;
	}
}
