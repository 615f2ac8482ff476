/*
 * Binds words to check rows that show lemma, phonetic and explanation. Each row opens the word's
 * details on click. Checking a row adds or removes the word in UnlearnWordsActivity.selectedWords,
 * the static list that every row reads to set its checkbox. The handler passed to the constructor
 * is used by WordCheckedListener to tell the screen that the selection changed.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.WordViewHolder;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.ui.activity.UnlearnWordsActivity;
import com.dalvelix.enterprise.tuniu.util.FontUtil;

import java.util.ArrayList;

public class UnlearnWordsAdapter extends com.dalvelix.enterprise.tuniu.adapter.base.BaseListAdapter<Word> {
	Context context;
	Handler handler;
	/**
	 * Holds the most recently inflated row; binding reads from convertView, which is set to this
	 * view when a new row is made.
	 */
	private View itemView;
	private LayoutInflater inflater;

	public UnlearnWordsAdapter(Context context, ArrayList<Word> list, Handler handler) {
		super(list);
		this.context = context;
		this.handler = handler;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			itemView=inflater.inflate(R.layout.item_check_view,null);
			WordViewHolder viewHolder=new WordViewHolder();
			viewHolder.leftPanel=(LinearLayout) itemView.findViewById(R.id.item_book_panel_left);
			viewHolder.rightPanel=(LinearLayout) itemView.findViewById(R.id.item_book_panel_right_check);
			viewHolder.titleView=(TextView) itemView.findViewById(R.id.item_book_word_title);
			viewHolder.subtitleView=(TextView) itemView.findViewById(R.id.item_book_word_subtitle);
			// The font is applied once, when the row is inflated, and stays with the view when it
			// is recycled.
			FontUtil.getInstance(context).applyFont(viewHolder.subtitleView);
			viewHolder.detailView = (TextView)itemView.findViewById(R.id.item_book_word_detail);
			viewHolder.selectBox=(CheckBox) itemView.findViewById(R.id.item_book_word_checkbox);
			itemView.setTag(viewHolder);
			convertView=itemView;
		}
		final Word word = getItem(position);
		WordViewHolder viewHolder = (WordViewHolder)convertView.getTag();
		// Both listeners are created anew on every bind so a recycled row acts on the word it now
		// shows.
		convertView.setOnClickListener(new WordClickListener(this, word));
		//显示相应的内容.
		viewHolder.leftPanel.setVisibility(View.VISIBLE);
		viewHolder.subtitleView.setVisibility(View.VISIBLE);
		viewHolder.rightPanel.setVisibility(View.VISIBLE);
		viewHolder.subtitleView.setText(word.getPhonetic());
		viewHolder.detailView.setText(word.getExplanation());
		viewHolder.titleView.setText(word.getLemma());
		//显示选择框.
		viewHolder.selectBox.setOnCheckedChangeListener(new WordCheckedListener(this, word));
		viewHolder.selectBox.setVisibility(View.VISIBLE);
		// This word's listener is attached before setChecked runs. If the recycled box changes
		// state, that listener fires for this word, and its contains checks leave the list
		// unchanged. Attaching it after setChecked would let the previous word's listener act on
		// the previous word.
		viewHolder.selectBox.setChecked(UnlearnWordsActivity.selectedWords.contains(word));

		return convertView;
	}
}
