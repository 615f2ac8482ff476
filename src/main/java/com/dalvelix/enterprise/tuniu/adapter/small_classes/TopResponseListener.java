/*
 * Parses the top section of a Volley response into SmallClassIntroduction objects and appends them
 * to the recommend adapter's topClasses. It then refreshes topAdapter and the pager height.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassIntroduction;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TopResponseListener implements Response.Listener<String> {

    final SmallClassRecommendAdapter adapter;

    TopResponseListener(SmallClassRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {
        Gson gson = new Gson();
        try {
            JSONObject dataSource = new JSONObject(response);
            JSONArray array = new JSONArray(dataSource.getString("top"));
            List<SmallClassIntroduction> classes = gson.fromJson(array.toString(),
                    new TopTypeToken(this).getType());
            // Appends, so each response adds to whatever topClasses already holds.
            adapter.topClasses.addAll(classes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so the list and pager height refresh even when parsing fails.
        adapter.topAdapter.setIntroductions(adapter.topClasses);
        adapter.updatePagerHeight();
    }
}
