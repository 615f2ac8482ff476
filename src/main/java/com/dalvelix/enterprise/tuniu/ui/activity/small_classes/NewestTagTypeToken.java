/*
 * Gson TypeToken subclass that keeps List<SmallClassIntroduction> as a runtime type for
 * NewestTagResponseListener's array parsing.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassIntroduction;

import java.util.List;

class NewestTagTypeToken extends com.google.gson.reflect.TypeToken<List<SmallClassIntroduction>> {
	final NewestTagResponseListener outer;

	NewestTagTypeToken(NewestTagResponseListener newesttagresponselistener) {
		outer = newesttagresponselistener;
	}
}
