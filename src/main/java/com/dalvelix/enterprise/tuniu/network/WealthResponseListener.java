/*
 * Handles the server's reply to a reward request by storing the returned balance locally and, if
 * the caller asked for it, showing the reward dialog.
 */
package com.dalvelix.enterprise.tuniu.network;

import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

class WealthResponseListener implements com.android.volley.Response.Listener<String> {
    final WealthRewardDialog owner;

    WealthResponseListener(WealthRewardDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onResponse(String s) {
        AppLogger.logDebug("赚牛币,str=" + s);
        try {
            JSONObject json = new JSONObject(s);
            // Replies with "success" false are ignored. Malformed JSON is only printed.
            if (json.getBoolean("success")) {
                int newWealth = json.getInt("wealth");
                AppLogger.logDebug("原有的牛币:" + VocabularyDao.getInstance(this.owner.context).getZmd() + ",增加的牛币:" + newWealth);
                // The "wealth" value is stored as is and replaces the previous amount rather than
                // being added to it.
                VocabularyDao.getInstance(this.owner.context).setZmd(json.getInt("wealth"));
                // Reads the flag and type that earn() saved on the owner before sending the
                // request.
                if (this.owner.showReward) {
                    this.owner.showRewardDialog(this.owner.type);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
