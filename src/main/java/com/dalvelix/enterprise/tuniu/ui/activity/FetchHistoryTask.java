/*
 * A Runnable that requests the user's promote-code history with the stored token and leaves the
 * raw reply text in the activity's code field. It then signals the activity's handler with message
 * 0 for a non-empty reply, which the handler parses, or message 2 for a null or empty one.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.JsonHttpClient;

class FetchHistoryTask implements Runnable {
    final ExchangeActivity activity;

    FetchHistoryTask(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List linkedList = new ArrayList();
        String token = AppSettings.getToken(activity);
        linkedList.add(new BasicNameValuePair("t", token));
        linkedList.add(new BasicNameValuePair("isAndroid", "true"));
        AppLogger.logInfo("token = ***\n");
        activity.code = JsonHttpClient.postForText("http://203.0.113.10:8080/app/getPromoteCodeHistory.htm", linkedList);
        // Null and empty text both count as no data, and the handler ignores message 2.
        if (activity.code == null || activity.code.length() == 0) {
            activity.handler.sendMessage(activity.handler.obtainMessage(2));
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(0));
        }
    }
}
