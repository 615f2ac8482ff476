/*
 * Singleton that starts leaderboard requests when Wi-Fi or mobile data is connected, and provides
 * the ranking helpers LeaderboardThread applies to parsed lists. assignRanks numbers a list from 1
 * in its current order. mergeRanks ranks a window of entries around the user's school, appends it
 * to the top list, sorts the result and removes adjacent entries with the same name.
 */
package com.dalvelix.enterprise.tuniu.network;

import android.content.Context;
import android.os.Handler;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardItem;
import com.dalvelix.enterprise.tuniu.util.NetworkState;

import java.util.Collections;
import java.util.List;

public class LeaderboardManager extends NetworkManager {

    private static LeaderboardManager instance = null;

    public static LeaderboardManager getInstance(Context context) {
        if (instance == null) {
            instance = new LeaderboardManager(context);
        }
        return instance;
    }

    private LeaderboardManager(Context context) {
        super(context);
    }

    /**
     * 获取排行榜
     *
     * @param handler 处理获取排行榜结果
     */
    public void loadBoard(int type, Handler handler) {
        if (NetworkState.initialize(this.context).getWifiConnected() || NetworkState.initialize(this.context).getMobileConnected()) {
            // 调用获取排行榜的网络请求
            new LeaderboardLoadThread(this, type, handler).start();
        } else {
            // Offline callers get code 2 at once, and no thread is started.
            handler.sendMessage(handler.obtainMessage(2));
        }
    }

    /**
     * 获取学校排行榜
     *
     * @param handler 处理获取排行榜结果
     */
    public void loadSchoolBoard(Handler handler) {
        if (NetworkState.initialize(this.context).getWifiConnected() || NetworkState.initialize(this.context).getMobileConnected()) {
            // 调用获取学校排行榜的网络请求
            new LeaderboardThread(this, handler).start();
        } else {
            handler.sendMessage(handler.obtainMessage(2));
        }
    }

    /**
     * Ranks follow list order, so the list must already be in board order: three items get 1, 2
     * and 3.
     */
    public void assignRanks(List<BoardItem> list) {
        for (int i = 0; i < list.size(); ++i) {
            ((BoardItem) list.get(i)).setRank(i + 1);
        }
    }

    /**
     * nearList must hold the entries around schoolName in board order; entries before and after
     * the school get ranks counted down and up from myschoolRank.
     */
    public List<BoardItem> mergeRanks(List<BoardItem> topList,
                                      List<BoardItem> nearList, String schoolName, int myschoolRank) {
        int midIndex;

        int i;
        for (i = 0; i < nearList.size(); ++i) {
            if (((BoardItem) nearList.get(i)).getElement().equals(schoolName)) {
                ((BoardItem) nearList.get(i)).setRank(myschoolRank);
                break;
            }
        }
        // 未找到本校时 midIndex 为列表长度
        midIndex = i;

        // Example: myschoolRank 15 with the school at index 3 gives indices 0, 1, 2 ranks 12, 13,
        // 14 and index 4 rank 16. If the school is absent, midIndex equals the size, so every
        // entry ranks below myschoolRank and the last one gets myschoolRank - 1.
        for (i = midIndex - 1; i >= 0; --i) {
            ((BoardItem) nearList.get(i))
                    .setRank(myschoolRank + i - midIndex);
        }

        for (i = midIndex + 1; i < nearList.size(); ++i) {
            ((BoardItem) nearList.get(i))
                    .setRank(myschoolRank + i - midIndex);
        }

        topList.addAll(nearList);
        // Sorting uses BoardItem's natural ordering; the loop below only removes same-named
        // entries that end up next to each other after it.
        Collections.sort(topList);

        // Walking backwards lets remove(i) run without shifting the entries still to be checked;
        // of each matching pair, the later one is dropped.
        for (i = topList.size() - 1; i > 0; --i) {
            if (((BoardItem) topList.get(i)).getElement().equals(
                    ((BoardItem) topList.get(i - 1)).getElement())) {
                topList.remove(i);
            }
        }

        // topList is changed in place and also returned.
        return topList;
    }

}
