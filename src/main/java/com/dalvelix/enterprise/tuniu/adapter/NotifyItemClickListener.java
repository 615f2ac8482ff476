/*
 * Click handler for acknowledging a notification. It shows the shared progress dialog with an
 * updating message, then asks the NotifyAdapter to update the message status using the item's
 * receiver id, sender id and type.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.PersonalNotify.PersonalNotifyItem;

class NotifyItemClickListener implements View.OnClickListener {

    final NotifyListAdapter listAdapter;
    final PersonalNotifyItem item;

    NotifyItemClickListener(NotifyListAdapter listAdapter, PersonalNotifyItem item) {
        this.listAdapter = listAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        listAdapter.adapter.progressDialog.setMessage("正在更新消息...");
        listAdapter.adapter.progressDialog.show();
        listAdapter.adapter.updateMessageStatus(item.receiverId, item.senderId, item.type);
    }
}
