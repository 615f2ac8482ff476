/*
 * Gson type token that captures List<SmallClassTag>, so SmallClassTagFragment.parseTags can
 * deserialize the hot tag array; the fragment reference it stores is not read here.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.small_classes;

import com.google.gson.reflect.TypeToken;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassTag;

import java.util.List;

class SmallClassTagListToken extends TypeToken<List<SmallClassTag>> {
	final SmallClassTagFragment fragment;

	SmallClassTagListToken(SmallClassTagFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
