/*
 * Subclasses TypeToken so Gson can read the List<SmallClassIntroduction> element type at runtime;
 * owner keeps the listener that built it.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import com.google.gson.reflect.TypeToken;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassIntroduction;

import java.util.List;

class PopTypeToken extends TypeToken<List<SmallClassIntroduction>> {
    final PopResponseListener owner;
    PopTypeToken(PopResponseListener owner) {
        this.owner = owner;
    }
}
