/*
 * Volley error callback for the tag request: prints the stack trace, shows a short toast asking
 * the user to fetch the tags again, and logs the failure.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

import android.widget.Toast;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

class TagErrorListener implements Response.ErrorListener {
    final TagChooserView view;
    TagErrorListener(TagChooserView view){
        this.view=view;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(view.context, "获取标签失败,请重新获取", Toast.LENGTH_SHORT).show();
        AppLogger.logError("标签获取失败");
    }
}
