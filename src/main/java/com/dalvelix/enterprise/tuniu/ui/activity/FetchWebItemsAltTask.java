/*
 * Background task that posts an empty parameter list to the web-items page endpoint, stores the
 * JSON reply in activity.resultJson, and signals activity.handler with message 0.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

import com.dalvelix.enterprise.tuniu.util.JsonHttpClient;

class FetchWebItemsAltTask implements Runnable {
    final MainActivity activity;

    FetchWebItemsAltTask(MainActivity this_) {
        activity = this_;
    }

    @Override
    public void run() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

        activity.resultJson = JsonHttpClient.postForJson("http://203.0.113.10:8080/app/findpage_webitems.htm", params);
        // A null reply sends no message. Otherwise the handler is signalled after a one-second
        // pause, and still signalled if the sleep is interrupted.
        if (activity.resultJson != null) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.handler.sendMessage(activity.handler.obtainMessage(0));
        }
    }
}
