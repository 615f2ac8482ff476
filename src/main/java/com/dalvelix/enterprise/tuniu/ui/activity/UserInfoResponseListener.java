/*
 * Volley listener for the small-class info reply. On success it stores the class id, name, chat id
 * and role in AppSettings and refreshes MySmallClassActivity on the UI thread; otherwise it stores
 * -1 for id and role. Either way it then marks class info loaded and starts ChatInitializer.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.dalvelix.enterprise.tuniu.chat.utils.ChatInitializer;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

class UserInfoResponseListener implements com.android.volley.Response.Listener<String> {
    final MainActivity activity;

    UserInfoResponseListener(MainActivity this_) {
        activity = this_;
    }

    @Override
    public void onResponse(String response) {
        AppLogger.logInfo("getClsasInfo" + response);

        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean("success")) {
                JSONObject message = json.getJSONObject("message");
                // All four fields are read before any is saved, so a missing one throws
                // JSONException and leaves the stored settings as they were.
                long classId = message.getLong("id");
                String hxClassId = message.getString("huanxinId");
                int role = message.getInt("role");
                String className = message.getString("name");

                AppSettings.setSmallClassId(activity, classId);
                AppSettings.setSmallClassName(activity, className);
                AppSettings.setHxClassId(activity, hxClassId);
                AppSettings.setClassRole(activity, role);
                AppLogger.logInfo(classId + "," + className + "," + role + "," + hxClassId);

                activity.runOnUiThread(new ClassInfoRefreshTask(this));

            }
            else {
                AppSettings.setSmallClassId(activity, -1);
                AppSettings.setClassRole(activity, -1);
            }
            activity.classInfoLoaded = true;
            new ChatInitializer(activity, null).start();


        } catch (JSONException e) {
            // After a parse error, classInfoLoaded is not set here and ChatInitializer is not
            // started.
            e.printStackTrace();
        }
    }
}
