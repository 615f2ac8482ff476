/*
 * Binds the words of the user's word book to list rows. Depending on the activity's showExplain
 * flag, a row shows either a plain card with lemma, phonetic and explanation or a flippable card.
 * Row clicks and checkbox changes go to WordItemClickListener and WordCheckedChangeListener. Those
 * listeners read the activity's showExplain and editMode flags and the shared
 * WordsBookActivity.selectedWords list.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.base.SortableListAdapter;
import com.dalvelix.enterprise.tuniu.bean.ItemViewHolder;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.ui.activity.WordsBookActivity;
import com.dalvelix.enterprise.tuniu.ui.view.FlippableView;
import com.dalvelix.enterprise.tuniu.util.FontUtil;

import java.util.ArrayList;

/**
 * 显示我的生词本页面Adapter
 * 
 */
public class WordsBookAdapter extends SortableListAdapter<Word> {

	/**
	 * Package-visible so the listeners can read its flags and call back into it.
	 */
	WordsBookActivity activity;
	private LayoutInflater inflater;

	public WordsBookAdapter(WordsBookActivity activity,ArrayList<Word> items) {
		super(items);
		this.activity=activity;
		inflater=(LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ItemViewHolder holder;
		// Views are recycled: the holder is created once per row view and kept in its tag.
		if(convertView==null){
			holder=new ItemViewHolder();
			convertView =inflater.inflate(R.layout.favorite_words_item, null);
			holder.leftPanel=(LinearLayout) convertView.findViewById(R.id.left_panel);
			holder.rightPanel=(LinearLayout) convertView.findViewById(R.id.right_panel);
			holder.titleView=(TextView) convertView.findViewById(R.id.word_title);
			holder.subtitleView=(TextView) convertView.findViewById(R.id.word_subtitle);
			FontUtil.getInstance(activity).applyFont(holder.subtitleView);
			holder.detailView=(TextView) convertView.findViewById(R.id.word_detail);
			holder.selectBox=(CheckBox) convertView.findViewById(R.id.word_check_box);
			holder.root=(LinearLayout) convertView.findViewById(R.id.card_wrapper);
			holder.flipView=(FlippableView) convertView.findViewById(R.id.card_flipper);
			holder.countView=(TextView) convertView.findViewById(R.id.word_book_count);
			holder.timeView=(TextView) convertView.findViewById(R.id.word_book_time);
			convertView.setTag(holder);
		}else {
			holder=(ItemViewHolder) convertView.getTag();
		}
		final Word item=getItemAt(position);
		// A new click listener is attached on every bind, so a recycled row acts on the word it
		// now shows.
		convertView.setOnClickListener(new WordItemClickListener(this,item,holder));
		// The two faces of the flip card get the lemma and the explanation.
		holder.countView.setText(item.getLemma());
		holder.timeView.setText(item.getExplanation());
		holder.titleView.setText(item.getLemma());
		holder.subtitleView.setText(item.getPhonetic());
		holder.detailView.setText(item.getExplanation());
		// Without explanations the flip card is shown and reset to layout 0, so a recycled row
		// never starts on a face flipped for an earlier word.
		if (!activity.showExplain) {
			holder.root.setVisibility(View.GONE);
			holder.flipView.setVisibility(View.VISIBLE);
			holder.flipView.setCurrentLayout(0);
		}else {
			holder.root.setVisibility(View.VISIBLE);
			holder.flipView.setVisibility(View.GONE);
		}
		// Words that are in the database with degree band 0 get the highlight colour on both lemma
		// views. All other words get the default colour, which has to be set back explicitly on
		// recycled rows.
		if (item.isInDatabase(activity)&&item.getDegreeBand()==0) {
			holder.titleView.setTextColor(Color.parseColor("#2cc99f"));
			holder.countView.setTextColor(Color.parseColor("#2cc99f"));
		}else {
			holder.titleView.setTextColor(Color.parseColor("#666666"));
			holder.countView.setTextColor(Color.parseColor("#666666"));
		}
		

		// The listener is replaced before setChecked below, so the state written for this word
		// updates only this word's entry and not the previous word's.
		holder.selectBox.setOnCheckedChangeListener(new WordCheckedChangeListener(this,item));

		if (activity.editMode) {
			holder.selectBox.setVisibility(View.VISIBLE);
			holder.selectBox
					.setChecked(WordsBookActivity.selectedWords.contains(item));
		} else {
			// Outside edit mode the box is hidden, but its checked state is left as it was.
			holder.selectBox.setVisibility(View.GONE);
		}
		return convertView;
	}
		
}
