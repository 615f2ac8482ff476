/*
 * Binds the word book list. Each row shows a word's lemma and explanation either as a flat card or
 * as a flippable card, depending on the activity's showExplain flag, and shows a selection
 * checkbox in edit mode. The selection is stored in the activity's static selectedDywords list:
 * the checkbox listener writes to it and binding reads it back. Fresh click and check listeners
 * are created on every bind.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.base.BaseListAdapter;
import com.dalvelix.enterprise.tuniu.bean.ItemViewHolder;
import com.dalvelix.enterprise.tuniu.bean.word.Word;
import com.dalvelix.enterprise.tuniu.ui.activity.DywordsBookActivity;
import com.dalvelix.enterprise.tuniu.ui.view.FlippableView;
import com.dalvelix.enterprise.tuniu.util.FontUtil;

import java.util.ArrayList;

public class DywordsBookAdapter extends
		BaseListAdapter<Word> {
	private LayoutInflater inflater;
	/**
	 * Package-visible so the row listeners can read showExplain and editMode and call back into
	 * the activity.
	 */
	DywordsBookActivity activity;
	
	public DywordsBookAdapter(DywordsBookActivity activity, ArrayList<Word> wordList){
		super(wordList);
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder vh = null;
		if (convertView == null) {
			vh = new ItemViewHolder();
			
			convertView = inflater.inflate(R.layout.dyword_list_item_memorizing, null); 
			vh.leftPanel = (LinearLayout) convertView.findViewById(R.id.left_layout);
			vh.rightPanel = (LinearLayout) convertView.findViewById(R.id.right_layout);
			vh.titleView = (TextView) convertView.findViewById(R.id.textView1);
			vh.subtitleView = (TextView) convertView.findViewById(R.id.textView3);
			// The custom font is applied only when a row is first inflated; recycled rows keep it.
			FontUtil.getInstance(activity).applyTo(vh.subtitleView);
			vh.detailView = (TextView) convertView.findViewById(R.id.textView2);
			vh.selectBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			vh.root = (LinearLayout) convertView.findViewById(R.id.card);
			vh.flipView = (FlippableView) convertView.findViewById(R.id.flippable_view);
			vh.countView = (TextView) convertView.findViewById(R.id.persons);
			vh.timeView = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(vh);
		}else{
			vh = (ItemViewHolder) convertView.getTag();
		}
		
		final Word item2 = getItem(position);
		// A new listener is attached on every bind; otherwise a recycled view would still open or
		// flip the word it showed before.
		convertView.setOnClickListener(new DywordItemClickListener(this, item2, vh));
		vh.countView.setText(item2.getLemma());
		vh.timeView.setText(item2.getExplain());
		vh.titleView.setText(item2.getLemma());
		vh.subtitleView.setVisibility(View.GONE);
		vh.detailView.setText(item2.getExplain());
		
		if(!activity.showExplain){
			vh.root.setVisibility(View.GONE);
			vh.flipView.setVisibility(View.VISIBLE);
			// Resets the flip state so that a recycled row left flipped shows its first face
			// again.
			vh.flipView.setCurrentLayout(0);
		}else{
			vh.root.setVisibility(View.VISIBLE);
			vh.flipView.setVisibility(View.GONE);
		}
			
		// The new listener must be in place before the setChecked call below. Otherwise setChecked
		// would fire the previous word's listener and change the selection of the wrong word.
		vh.selectBox.setOnCheckedChangeListener(new DywordCheckedListener(this, item2));
		
		if(activity.editMode){
			vh.selectBox.setVisibility(View.VISIBLE);
			vh.selectBox.setChecked(DywordsBookActivity.selectedDywords.contains(item2));
		}else{
			vh.selectBox.setVisibility(View.GONE);
		}
		return convertView;
	}

}
