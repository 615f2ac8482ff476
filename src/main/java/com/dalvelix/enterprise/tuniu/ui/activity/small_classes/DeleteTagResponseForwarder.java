/*
 * Volley success callback that hands the raw response string, together with the tag captured at
 * construction, straight to the activity's onTagCreated method without parsing it here.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo.ClassTag;

class DeleteTagResponseForwarder implements com.android.volley.Response.Listener<String> {
	final SmallClassDataActivity activity;
	final ClassTag tag;

	DeleteTagResponseForwarder(SmallClassDataActivity smallClassDataActivity, ClassTag classTag) {
		activity = smallClassDataActivity;
		tag = classTag;
	}

	@Override
	public void onResponse(String response) {
		activity.onTagCreated(response, tag);
	}
}
