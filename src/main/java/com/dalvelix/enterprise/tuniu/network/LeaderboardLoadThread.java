/*
 * Posts the stored token to the board endpoint chosen by type, parses the reply and hands the
 * result to the handler. The reply is JSON with a success flag and a board array of strings. Each
 * string becomes a BoardItem, the list is sorted and ranked by the owning LeaderboardManager, and
 * the entry whose name equals the stored nickname is marked as the user's own. The handler gets
 * what 1 with a BoardList, 7 when success is false, and 6 for a non-200 status or any exception,
 * parsing errors included.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.os.Handler;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardItem;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardList;
import com.dalvelix.enterprise.tuniu.db.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取个人排行榜（1 打卡榜，2 单词学习榜）的线程
 *
 */
public class LeaderboardLoadThread extends Thread {

    // 令牌
    String token;
    // 排行榜类型：1 打卡榜，2 单词学习榜
    int type;
    // 处理返回结果的handler
    Handler handler;
    final LeaderboardManager owner;

    public LeaderboardLoadThread(LeaderboardManager owner, int type, Handler handler) {
        this.owner = owner;
        // The token is read once here, on the constructing thread, not when run starts.
        this.token = AppSettings.getToken(owner.context);
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void run() {
        DefaultHttpClient request = new DefaultHttpClient();
        // Timeouts come from AccountManager, so a stalled server ends in the catch block and what
        // 6.
        AccountManager.configureTimeouts(request);

        List paramsLits = new ArrayList();
        paramsLits.add(new BasicNameValuePair("t", this.token));
        paramsLits.add(new BasicNameValuePair("withAllPic", "false"));

        try {
            UrlEncodedFormEntity e1 = new UrlEncodedFormEntity(paramsLits);
            // Type 1 selects the check-in board; every other value selects the word-learning
            // board.
            HttpPost httpPost = new HttpPost(this.type == 1
                    ? "http://203.0.113.10:8080/youqu/getUserPunchinBoardBySchool.htm"
                    : "http://203.0.113.10:8080/youqu/getUserExpBoardBySchool.htm");
            httpPost.setEntity(e1);

            HttpResponse response = request.execute(httpPost);
            if (response.getStatusLine().getStatusCode() != 200) {
                this.handler.sendMessage(this.handler
                        .obtainMessage(6));
                return;
            }

            String result = EntityUtils.toString(response.getEntity(), "utf-8");
            JSONObject obj = new JSONObject(result);

            boolean flag = obj.getBoolean("success");
            if (!flag) {
                this.handler.sendMessage(this.handler
                        .obtainMessage(7));
                return;
            }

            // 每项为 "昵称:分数"
            JSONArray board = obj.getJSONArray("board");
            List<BoardItem> boardList = new ArrayList<BoardItem>();
            for (int i = 0; i < board.length(); ++i) {
                String boardItem = board.getString(i);
                // Splitting at the last colon keeps colons inside a nickname, so "a:b:15" gives
                // name "a:b" and score 15. An entry without a colon makes substring throw, which
                // ends in what 6.
                int splitPosition = boardItem.lastIndexOf(':');
                BoardItem item = new BoardItem(boardItem.substring(0, splitPosition),
                        Integer.parseInt(boardItem.substring(splitPosition + 1)));
                // Every entry starts as not-self; only the match found below is flagged.
                item.setSelf(false);
                boardList.add(item);
            }
            Collections.sort(boardList);
            // Ranks are assigned after sorting, so they follow the sorted order.
            this.owner.assignRanks(boardList);

            BoardItem myItem = null;
            String nickName = AppSettings.getNickName(this.owner.context);
            for (int i = 0; i < boardList.size(); ++i) {
                // The first entry whose name equals the stored nickname is taken as the user's; a
                // duplicate nickname further down is not marked.
                if (boardList.get(i).getElement().equals(nickName)) {
                    myItem = boardList.get(i);
                    myItem.setSelf(true);
                    break;
                }
            }

            BoardList bl;
            if (myItem != null) {
                // 自己的记录放在最前面
                boardList.add(0, myItem);
                // The user's entry is now in the list twice, at the front and at its ranked place,
                // and its rank is read from the object after assignRanks.
                bl = new BoardList(boardList, true, myItem.getRank());
            } else {
                // Without a match, the flag is false and the rank is 0.
                bl = new BoardList(boardList, false, 0);
            }

            this.handler.sendMessage(this.handler.obtainMessage(
                    1, bl));
        } catch (Exception e2) {
            e2.printStackTrace();
            this.handler.sendMessage(this.handler
                    .obtainMessage(6));
        }
    }
}
