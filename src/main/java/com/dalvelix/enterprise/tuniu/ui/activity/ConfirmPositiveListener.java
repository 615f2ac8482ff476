/*
 * Confirm button of the mark-confirmation dialog. It empties the word book's static selection,
 * marking each word through the StudyPlanManager singleton according to the current tab. It then
 * reloads every pager page, toasts the count and refreshes the action button.
 */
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
        // The count is read before the loops because they empty the list; with 3 selected words
        // the toast still says 3 while the list ends at size 0.
        int j = DywordsBookActivity.selectedDywords.size();
        if(parent.activity.currentTab == 1) {
            // Each pass removes index 0 and marks that word with markDegreeHundred, so the loop
            // stops only when the shared selection is empty.
            for(; DywordsBookActivity.selectedDywords.size() > 0; StudyPlanManager.getInstance().markDegreeHundred((Word)DywordsBookActivity.selectedDywords.remove(0), parent.activity.context));
            parent.activity.pagerAdapter.reloadAll();
            Toast.makeText(parent.activity.context, (new StringBuilder("已经将选定的")).append(j).append("个单词设为已掌握").toString(), Toast.LENGTH_SHORT).show();
        } else
        if(parent.activity.currentTab == 2) {
            // Same draining loop as above, but each word goes through markDegreeTenAndSave
            // instead.
            for(; DywordsBookActivity.selectedDywords.size() > 0; StudyPlanManager.getInstance().markDegreeTenAndSave((Word)DywordsBookActivity.selectedDywords.remove(0), parent.activity.context));
            parent.activity.pagerAdapter.reloadAll();
            Toast.makeText(parent.activity.context, (new StringBuilder("已经将选定的")).append(j).append("个单词设为学习中").toString(), Toast.LENGTH_SHORT).show();
        }
        // Runs on every tab, including ones that matched neither branch, so the button always
        // reflects the current selection size.
        parent.activity.updateActionButton();
        dialoginterface.dismiss();
    }
}
