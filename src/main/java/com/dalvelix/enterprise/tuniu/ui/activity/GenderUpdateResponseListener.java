/*
 * Volley success listener for a gender change. It closes the progress dialog; when the JSON
 * reply's success flag is true it saves the new gender and updates PersonalAccountActivity's label
 * and icons, while a false flag or an unparsable reply shows a failure toast.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.ToastUtil;

class GenderUpdateResponseListener implements com.android.volley.Response.Listener<String> {
    final PersonalAccountActivity activity;
    final int gender;

    GenderUpdateResponseListener(PersonalAccountActivity this_, int gender) {
        activity = this_;
        this.gender = gender;
    }

    @Override
    public void onResponse(String response) {
        AppLogger.logInfo(response);

        // Dismissed before parsing, so the dialog closes on every path, including a JSONException.
        activity.progressDialog.dismiss();

        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean("success")) {
                ToastUtil.show(activity, "修改成功");
                AppSettings.setSex(activity, gender);
                // All three icons are hidden first so that exactly one can be shown below. A
                // stored value other than 0, 1 or 2 leaves all three hidden and the label
                // unchanged.
                activity.maleIcon.setVisibility(View.GONE);
                activity.femaleIcon.setVisibility(View.GONE);
                activity.otherIcon.setVisibility(View.GONE);
                if (AppSettings.getSex(activity) == 0) {
                    activity.genderText.setText("外星人");
                    activity.otherIcon.setVisibility(View.VISIBLE);
                }
                else if (AppSettings.getSex(activity) == 1) {
                    activity.genderText.setText("男生");
                    activity.maleIcon.setVisibility(View.VISIBLE);
                }
                else if (AppSettings.getSex(activity) == 2) {
                    activity.genderText.setText("女生");
                    activity.femaleIcon.setVisibility(View.VISIBLE);
                }

            }
            else {
                ToastUtil.show(activity, "修改失败");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity, "修改失败");
        }
    }
}
