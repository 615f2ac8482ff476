/*
 * Volley success callback for deleting one tag: it parses the JSON reply and, when the success
 * flag is true, removes the tag from the activity's state, otherwise it shows a failure toast.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import android.view.View;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo.ClassTag;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteTagResponseListener implements com.android.volley.Response.Listener<String> {
	final SmallClassDataActivity activity;
	final ClassTag tag;

	DeleteTagResponseListener(SmallClassDataActivity smallClassDataActivity, ClassTag classTag) {
		activity = smallClassDataActivity;
		tag = classTag;
	}

	@Override
	public void onResponse(String response) {
		AppLogger.logDebug("deleteTag,s=" + response);
		try {
			JSONObject jsonobject = new JSONObject(response);
			if (jsonobject.getBoolean("success")) {
				// Type 2 is held apart from the list as the single schoolTag shown in tagText, so
				// it is cleared and hidden instead of being removed from tags.
				if (tag.type == 2) {
					activity.tagText.setText("");
					activity.tagText.setVisibility(View.GONE);
					activity.schoolTag = null;
				} else {
					activity.tags.remove(tag);
					// The adapter is given the list again so its rows reflect the removal.
					activity.tagAdapter.setTags(activity.tags);
				}
			} else {
				ToastUtil.show("删除标签失败，请稍后再试");
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
	}
}
