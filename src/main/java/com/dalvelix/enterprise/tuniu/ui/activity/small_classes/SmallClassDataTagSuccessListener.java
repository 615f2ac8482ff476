/*
 * Volley success listener for tag creation that carries the ClassTag chosen when the request was
 * built, so onTagCreated can pair the raw reply with that same tag.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.android.volley.Response.Listener;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo;

class SmallClassDataTagSuccessListener implements Listener<String> {

    final SmallClassDataActivity activity;
    final MySmallClassInfo.ClassTag tag;

    SmallClassDataTagSuccessListener(SmallClassDataActivity activity, MySmallClassInfo.ClassTag tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onResponse(String response) {
        activity.onTagCreated(response, tag);
    }
}
