/*
 * Volley error listener for tag creation on the class data screen: it prints the stack trace and
 * shows a toast telling the user that creating the tag failed and to try again later.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class SmallClassDataCreateTagErrorListener implements ErrorListener {

    final SmallClassDataActivity activity;

    SmallClassDataCreateTagErrorListener(SmallClassDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        ToastUtil.show("创建标签失败，请稍候再试");
    }

}
