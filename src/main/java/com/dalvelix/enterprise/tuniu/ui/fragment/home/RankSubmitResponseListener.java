/*
 * Volley success callback for the rank submission. It closes rankDialog, logs the raw body and
 * parses it as JSON to decide whether to open the ranks screen.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

import com.android.volley.Response;
import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.ui.activity.RanksActivity;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

import org.json.JSONObject;

class RankSubmitResponseListener implements Response.Listener<String>{
    final MineFragment fragment;
    RankSubmitResponseListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    public void onResponse(String response) {
        // The dialog is dismissed before parsing, so it closes even when the body is malformed.
        fragment.rankDialog.dismiss();
        AppLogger.logInfo(response);
        try {
            JSONObject json = new JSONObject(response);
            boolean success = json.getBoolean("success");
            // When success is true, school id 1000000 is stored, which makes MineItemClickListener
            // skip openRankingList later, and RanksActivity starts now.
            if (success) {
                AppSettings.setSchoolId(fragment.activity, 1000000);
                RanksActivity.start(fragment.activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
