/*
 * Asks the user to confirm before marking the words in the activity's shared static selection
 * list. The prompt states how many words are selected, and its buttons hand off to
 * ConfirmPositiveListener, which does the marking, and ConfirmNegativeListener, which only closes
 * the dialog.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;

class ConfirmMarkDialogListener implements View.OnClickListener {
    final DywordsBookActivity activity;

    ConfirmMarkDialogListener(DywordsBookActivity dywordsbookactivity) {
    	this.activity=dywordsbookactivity;
    }

    @Override
    public void onClick(View v) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity.context);
        // Tab 1 asks about setting words as mastered and tab 2 asks about setting them as
        // learning. On any other tab no message is set, but the dialog still shows both buttons.
        if(activity.currentTab == 1) {
            builder.setMessage((new StringBuilder("确定将选定的")).append(DywordsBookActivity.selectedDywords.size()).append("个单词设为已掌握？").toString());
        } else if(activity.currentTab == 2) {
            builder.setMessage((new StringBuilder("确定将选定的")).append(DywordsBookActivity.selectedDywords.size()).append("个单词设为学习中？").toString());
        }
        builder.setPositiveButton("确认", new ConfirmPositiveListener(this));
        builder.setNegativeButton("取消", new ConfirmNegativeListener(this));
        builder.create().show();
    }
}
