/*
 * Background step for the exit-class reply: it parses the raw response as JSON, checks its success
 * flag and posts one of three UI tasks through the activity's runOnUiThread, because it runs on
 * the thread started by ExitSmallClassSuccessListener rather than the main thread.
 */
package com.dalvelix.enterprise.tuniu.ui.activity.small_classes;

import org.json.JSONObject;

class ExitSmallClassResponseRunnable implements Runnable {

    final ExitSmallClassSuccessListener listener;
    final String response;

    ExitSmallClassResponseRunnable(ExitSmallClassSuccessListener listener, String response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            JSONObject result_json = new JSONObject(response);

            // getBoolean throws if the key is missing or not a boolean, which lands in the catch
            // branch rather than the failure branch.
            boolean success = result_json.getBoolean("success");

            if (success) {
                listener.activity.runOnUiThread(new QuitClassTask(this,
                        result_json));
            } else {
                listener.activity.runOnUiThread(new QuitFailedToastTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse error, including a non-JSON body, ends here and posts the retry toast task
            // instead of the plain failure toast.
            listener.activity.runOnUiThread(new QuitFailedRetryToastTask(this));
        }
    }

}
