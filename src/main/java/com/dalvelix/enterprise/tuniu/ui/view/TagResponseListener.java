/*
 * Parses the tag request's JSON into TagChooserView's recommendTags, adding the school tag first
 * and then the hot tag list, and finally refreshes the view.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassTag;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TagResponseListener implements Response.Listener<String> {
    final TagChooserView view;

    TagResponseListener(TagChooserView view) {
        this.view = view;
    }

    @Override
    public void onResponse(String response) {
        AppLogger.logError("标签列表 " + response);
        // Each part sits in its own try block, so a missing or malformed schoolTag does not stop
        // the hot tags from loading, and the refresh still runs even if both parts fail.
        try {
            JSONObject jo = new JSONObject(response);
            SmallClassTag t = new Gson().fromJson(jo.getString("schoolTag"), SmallClassTag.class);
            view.recommendTags.add(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // hotTagPage is read as a string and parsed into a JSON array, whose text is then
            // handed to Gson.
            JSONArray hotTagPage = new JSONArray(new JSONObject(response).getString("hotTagPage"));
            List<SmallClassTag> hotTags = new Gson().fromJson(hotTagPage.toString(),
                    new TagListTypeToken(TagResponseListener.this).getType());
            view.recommendTags.addAll(hotTags);
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.refreshRecommendTags();

    }
}
