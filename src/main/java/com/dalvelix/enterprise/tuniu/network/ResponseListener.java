/*
 * A Volley string listener that passes a response to one of ClassInfoEditor's handlers, chosen by
 * owner.mode.
 */
package com.dalvelix.enterprise.tuniu.network;

import com.android.volley.Response;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.MySmallClassActivity;

class ResponseListener implements Response.Listener<String>{
	final ClassInfoEditor owner;

	ResponseListener(ClassInfoEditor owner){
		this.owner= owner;
	}

	@Override
	public void onResponse(String arg) {
		// mode is read when the response arrives; any value other than 0, 1 or 2 drops the
		// response.
		switch (owner.mode) {
		case 0:
			owner.handleNameResult(arg);
			break;
		case 1:
			owner.handleDescResult(arg);
			break;
		case 2:
			owner.handleRuleResult(arg);
			MySmallClassActivity.ruleViewed = true;
			break;
		default:
			break;
		}
	}

}
