/*
 * Fetches the school leaderboard by posting the token as t, and turns the JSON reply into a
 * BoardList sent to the Handler with code 1. The top10 array is parsed with Gson and ranked from
 * 1. When the reply also has myschoolrank and near10, the nearby entries are ranked around the
 * school's position and merged in through LeaderboardManager. An entry matching the AppSettings
 * school name at that rank is also put at the front, and the BoardList is flagged with its rank.
 * Success false gives 7; a non-200 status or any exception gives 6.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;

import com.google.gson.Gson;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardItem;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardList;
import com.dalvelix.enterprise.tuniu.db.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 获取学校排行榜的线程
 *
 */
public class LeaderboardThread extends Thread {

    // 令牌
    String token;
    // 处理返回结果的handler
    Handler handler;
    /**
     * Supplies the context and the ranking helpers used on the parsed lists.
     */
    final LeaderboardManager owner;

    public LeaderboardThread(LeaderboardManager owner,Handler handler) {
        this.owner = owner;
        this.token = AppSettings.getToken(owner.context);
        this.handler = handler;
    }

    @Override
    public void run() {
        DefaultHttpClient request = new DefaultHttpClient();
        AccountManager.configureTimeouts(request);

        List paramsLits = new ArrayList();
        NameValuePair e = new BasicNameValuePair("t", this.token);
        paramsLits.add(e);

        try {
            // No charset is passed here, so the form is encoded with the library's default charset
            // rather than UTF-8.
            UrlEncodedFormEntity e1 = new UrlEncodedFormEntity(paramsLits);
            HttpPost httpPost = new HttpPost(
                    "http://203.0.113.10:8080/app/getSchoolBoard.htm");
            httpPost.setEntity(e1);

            HttpResponse response = request.execute(httpPost);
            if (response.getStatusLine().getStatusCode() != 200) {
                this.handler.sendMessage(this.handler
                        .obtainMessage(6));
                return;
            }

                   String result = EntityUtils.toString(response.getEntity(), "utf-8");
            org.json.JSONObject obj = new org.json.JSONObject(result);

            String msg = obj.getString("message");
            boolean flag = obj.getBoolean("success");
            if (!flag) {
                this.handler.sendMessage(this.handler
                        .obtainMessage(7));
                return;
            }

            // mergeRanks looks for this name in near10, while the loop further down compares
            // against the school name stored in AppSettings.
            String mySchool = obj.getString("myschool");
            String top10 = obj.getString("top10");
            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic List<BoardItem> type at runtime, so Gson
            // builds BoardItem objects rather than plain maps.
            java.lang.reflect.Type topType = (new TopBoardListType(this)).getType();
            List topList = (List) gson.fromJson(top10, topType);
            this.owner.assignRanks(topList);

            BoardList bl;
            String near10;
            int myschoolRank;
            if (!obj.isNull("myschoolrank") && !obj.isNull("near10")) {
                // Adding 1 means a server value of 14 becomes rank 15, the same 1-based scale
                // assignRanks uses.
                myschoolRank = obj.getInt("myschoolrank") + 1;
                near10 = obj.getString("near10");
                java.lang.reflect.Type item = (new NearBoardListType(this)).getType();
                List nearList = (List) gson.fromJson(near10, item);
                topList = this.owner.mergeRanks(topList, nearList, mySchool,
                        myschoolRank);
            } else {
                // No entry numbered by assignRanks has rank 0, so without nearby data no item is
                // picked as the user's school and the list goes out unflagged.
                myschoolRank = 0;
            }

            BoardItem mySchoolItem = null;

            // The loop does not stop at a match, so if several entries match, the last one is
            // kept.
            for (int i = 0; i < topList.size(); ++i) {
                if (((BoardItem) topList.get(i)).getElement().equals(
                        AppSettings.getSchoolName(this.owner.context))
                        && ((BoardItem) topList.get(i)).getRank() == myschoolRank) {
                    mySchoolItem = (BoardItem) topList.get(i);
                }
            }

            if (mySchoolItem != null) {
                // The same item also stays at its ranked position, so it appears twice in the list
                // that is sent.
                topList.add(0, mySchoolItem);
                bl = new BoardList(topList, true, mySchoolItem.getRank());
            } else {
                bl = new BoardList(topList, false, 0);
            }

            // obj carries the BoardList to the handler with what 1.
            this.handler.sendMessage(this.handler.obtainMessage(
                    1, bl));
        } catch (Exception e2) {
            e2.printStackTrace();
            this.handler.sendMessage(this.handler
                    .obtainMessage(6));
        }


    }
}
