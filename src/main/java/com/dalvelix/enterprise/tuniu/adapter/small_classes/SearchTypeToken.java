/*
 * Subclasses TypeToken so Gson can read the List<SmallClassIntroduction> element type for the
 * search adapter, which it keeps as owner.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import com.google.gson.reflect.TypeToken;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassIntroduction;

import java.util.List;

class SearchTypeToken extends TypeToken<List<SmallClassIntroduction>> {
    final SmallClassSearchPagerAdapter owner;
    SearchTypeToken(SmallClassSearchPagerAdapter owner) {
        this.owner = owner;
    }
}
