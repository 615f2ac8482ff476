/*
 * Row click handler for the word book list. In explain mode it opens the detail screen for the
 * word's id; otherwise it flips the row's card, except in edit mode, where a tap does nothing.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;

import com.dalvelix.enterprise.tuniu.bean.ItemViewHolder;
import com.dalvelix.enterprise.tuniu.bean.word.Word;
import com.dalvelix.enterprise.tuniu.ui.activity.DywordDetailActivity;

class DywordItemClickListener implements View.OnClickListener {
    final DywordsBookAdapter owner;
    final Word item;
    final ItemViewHolder holder;

    DywordItemClickListener(DywordsBookAdapter owner, Word item, ItemViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (owner.activity.showExplain) {
            DywordDetailActivity.start(owner.activity, item.getDywordId());
        } else {
            if (!owner.activity.editMode) {
                holder.flipView.flip();
            }
        }

    }
}
