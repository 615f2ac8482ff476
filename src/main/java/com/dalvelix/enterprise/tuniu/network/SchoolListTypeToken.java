/*
 * Subclasses Gson's TypeToken so that getType returns the full List<School> type for parsing
 * school lists.
 */
package com.dalvelix.enterprise.tuniu.network;

import com.google.gson.reflect.TypeToken;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.School;

import java.util.List;

class SchoolListTypeToken extends TypeToken<List<School>> {
	final SchoolListThread host;

	SchoolListTypeToken(SchoolListThread host) {
		this.host = host;
	}
}
