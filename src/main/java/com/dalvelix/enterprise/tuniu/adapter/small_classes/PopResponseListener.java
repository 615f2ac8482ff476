/*
 * Parses the pop section of a Volley response into SmallClassIntroduction objects and appends them
 * to the recommend adapter's popClasses. It then refreshes popAdapter and the pager height.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassIntroduction;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PopResponseListener implements Response.Listener<String> {

    final SmallClassRecommendAdapter adapter;

    PopResponseListener(SmallClassRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response) {
        Gson gson = new Gson();
        try {
            JSONObject dataSource = new JSONObject(response);
            JSONArray array = new JSONArray(dataSource.getString("pop"));
            List<SmallClassIntroduction> classes = gson.fromJson(array.toString(),
                    new PopTypeToken(this).getType());
            // Appends, so each response adds to whatever popClasses already holds.
            adapter.popClasses.addAll(classes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so the list and pager height refresh even when parsing fails.
        adapter.popAdapter.setIntroductions(adapter.popClasses);
        adapter.updatePagerHeight();
    }
}
