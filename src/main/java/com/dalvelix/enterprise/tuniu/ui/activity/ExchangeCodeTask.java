/*
 * A Runnable that redeems the code typed into the exchange screen. It posts the stored token, the
 * typed code and an Android flag as form pairs, and stores the parsed JSON reply on the activity's
 * responseJson field. It then signals the activity's handler with message 1 when a reply arrived,
 * or message 3 when none did. The handler reads responseJson, not the message, so the field must
 * be set before the message is sent.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.dalvelix.enterprise.tuniu.db.AppSettings;
import com.dalvelix.enterprise.tuniu.util.AppLogger;
import com.dalvelix.enterprise.tuniu.util.JsonHttpClient;

class ExchangeCodeTask implements Runnable {
    final ExchangeActivity activity;

    ExchangeCodeTask(ExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List linkedList = new ArrayList();
        String token = AppSettings.getToken(activity);
        String promoteCode = activity.codeInput.getText().toString();
        linkedList.add(new BasicNameValuePair("t", token));
        linkedList.add(new BasicNameValuePair("c", promoteCode));
        linkedList.add(new BasicNameValuePair("isAndroid", "true"));
        // The token is masked in the log, and only the typed code is written out.
        AppLogger.logInfo("token = ***\n" + promoteCode);
        activity.responseJson = JsonHttpClient.postForJson("http://203.0.113.10:8080/app/earnWealthByPromoteCode.htm", linkedList);
        // A null reply counts as a network failure; the handler's case 3 re-enables the input and
        // shows a connectivity toast.
        if (activity.responseJson == null) {
            activity.handler.sendMessage(activity.handler.obtainMessage(3));
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(1));
        }
    }
}
