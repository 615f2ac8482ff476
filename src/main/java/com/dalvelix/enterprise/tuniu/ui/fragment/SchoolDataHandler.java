/*
 * Main-thread handler for fetching schools: what 0 shows a progress dialog, 1 saves the list in
 * LocationSchoolDb and shows it, 2 and 6 toast a network error, and 7 a fetch failure.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.db.helper.LocationSchoolDb;

import java.util.List;

class SchoolDataHandler extends Handler{

    final AddSchoolFragment fragment;
    ProgressDialog progressDialog = null;

    SchoolDataHandler(AddSchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every code but 0 closes an open dialog first; nulling it stops a later message from
        // dismissing it twice.
        if (msg.what != 0 && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        switch (msg.what) {
            case 0:
                progressDialog = ProgressDialog.show(fragment.activity, null, "正在获取学校数据");
                break;
            case 1:
                // msg.obj must hold a List; with a raw cast, any other type throws
                // ClassCastException here.
                List list = (List) msg.obj;
                LocationSchoolDb.getInstance(fragment.activity).saveSchools(list);
                fragment.showSchools(list);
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
                Toast.makeText(fragment.activity, "获取学校数据失败，请稍后再试",
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

}
