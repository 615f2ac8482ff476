package com.dalvelix.enterprise.tuniu.ui.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dalvelix.enterprise.tuniu.bean.word.Word;
import com.dalvelix.enterprise.tuniu.review.StudyPlanManager;

class ConfirmPositiveListener implements android.content.DialogInterface.OnClickListener {
    final ConfirmMarkDialogListener parent;

    ConfirmPositiveListener(ConfirmMarkDialogListener confirmmarkdialoglistener) {
        parent = confirmmarkdialoglistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        int j = DywordsBookActivity.selectedWords.size();
        if(parent.activity.mode == 1) {
            for(; DywordsBookActivity.selectedWords.size() > 0; StudyPlanManager.getInstance().markMastered((Word)DywordsBookActivity.selectedWords.remove(0), parent.activity.context));
            parent.activity.pagerAdapter.refresh();
            Toast.makeText(parent.activity.context, (new StringBuilder("已经将选定的")).append(j).append("个单词设为已掌握").toString(), 0).show();
        } else
        if(parent.activity.mode == 2) {
            for(; DywordsBookActivity.selectedWords.size() > 0; StudyPlanManager.getInstance().markLearning((Word)DywordsBookActivity.selectedWords.remove(0), parent.activity.context));
            parent.activity.pagerAdapter.refresh();
            Toast.makeText(parent.activity.context, (new StringBuilder("已经将选定的")).append(j).append("个单词设为学习中").toString(), 0).show();
        }
        parent.activity.refreshActionButton();
        dialoginterface.dismiss();
    }
}
