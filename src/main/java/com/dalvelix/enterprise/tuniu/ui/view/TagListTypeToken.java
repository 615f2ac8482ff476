/*
 * TypeToken subclass that captures List<SmallClassTag>, so Gson can deserialize a JSON array into
 * that generic list type.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import com.google.gson.reflect.TypeToken;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassTag;

import java.util.List;

class TagListTypeToken extends TypeToken<List<SmallClassTag>> {
    final TagResponseListener listener;
    TagListTypeToken(TagResponseListener listener){
        this.listener=listener;
    }

}
