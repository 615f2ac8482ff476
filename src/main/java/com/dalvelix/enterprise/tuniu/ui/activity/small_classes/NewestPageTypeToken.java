/*
 * Gson TypeToken subclass that keeps the generic type List<SmallClassIntroduction> at runtime so
 * NewestPageResponseListener can read a JSON array into that list.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassIntroduction;

import java.util.List;

class NewestPageTypeToken extends com.google.gson.reflect.TypeToken<List<SmallClassIntroduction>> {
	final NewestPageResponseListener outer;

	NewestPageTypeToken(NewestPageResponseListener newestpageresponselistener) {
		outer = newestpageresponselistener;
	}
}
