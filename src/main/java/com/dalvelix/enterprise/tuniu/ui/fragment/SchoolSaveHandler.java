/*
 * Main-thread handler for saving the chosen school: what 0 shows a progress dialog. What 1 stores
 * the selected school's id and name in AppSettings and sets result code 10 with extra result 1.
 * What 2 and 6 toast a network error, and 7 a save failure.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.db.AppSettings;

class SchoolSaveHandler extends Handler{

    final AddSchoolFragment fragment;
    ProgressDialog progressDialog = null;

    SchoolSaveHandler(AddSchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                progressDialog = ProgressDialog.show(fragment.activity, null, "正在设置学校信息");
                break;
            case 1:
                // Settings are written through activity4 while the result goes to activity, so
                // both must be set before a what-1 message arrives.
                AppSettings.setSchoolId(fragment.activity4, fragment.selectedSchool.getId());
                AppSettings.setSchoolName(fragment.activity4, fragment.selectedSchool.getSchoolName());
                Intent result = new Intent();
                result.putExtra("result", 1);
                fragment.activity.setResult(10, result);
                break;
            case 2:
                Toast.makeText(fragment.activity, "网络未连接，提交失败，请稍后再试",
                        Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(fragment.activity, "网络未连接，提交失败，请稍后再试",
                        Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Toast.makeText(fragment.activity, "设置学校信息失败，请稍后再试",
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        // Every code but 0, failures included, closes the dialog and finishes activity4.
        if (msg.what != 0) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            fragment.activity4.finish();
        }
    }
}
