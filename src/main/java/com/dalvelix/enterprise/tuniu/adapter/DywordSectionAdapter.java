/*
 * List adapter that shows each exam word as a non-clickable header row, with the lemma as the
 * title and the phonetic as the description. Each view is inflated once and reused through an
 * ItemViewHolder kept in the view's tag.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.base.BaseListAdapter;
import com.dalvelix.enterprise.tuniu.bean.ItemViewHolder;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;

import java.util.ArrayList;

public class DywordSectionAdapter  extends BaseListAdapter{

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Word> items3;
	/**
	 * Holds the header that was inflated most recently. Each new inflation overwrites it, so it
	 * does not follow any particular position.
	 */
	private View headerView;
	
	public DywordSectionAdapter (Context context, ArrayList<Word> items){
		this.context = context;
		this.items3  = items;
		inflater = LayoutInflater.from(context);
	}
	
	
	@Override
	public int getCount() {
		return items3.size();
	}
	
	public Word getEntry(int position){
		return items3.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		 // A recycled view already carries its holder in the tag, so inflation and the
		 // findViewById lookups happen only for new rows.
		 if (convertView == null){
			 headerView=  inflater.inflate( R.layout.dyword_section_header, null);
			 headerView.setEnabled(false);
			ItemViewHolder vh = new ItemViewHolder();
			vh.titleView = (TextView) headerView.findViewById(R.id.dyheader_title);	
			vh.detailView= (TextView) headerView.findViewById(R.id.dyheader_description);
			headerView.setTag(vh);
			convertView = headerView;
		}
		
		Word summary = getEntry(position);
		// Runs on every bind, including for recycled views, so rows stay non-clickable whichever
		// view they came from.
		convertView.setClickable(false);
		ItemViewHolder vh  = (ItemViewHolder) convertView.getTag();
		vh.titleView.setText(summary.getLemma());
		vh.detailView.setText(summary.getPhonetic());
		return convertView;
	}
	
	/**
	 * getEntry returns a Word, so this return compiles only because that Word type is a
	 * Comparable.
	 */
	public Comparable getItemAt(int position) {
		return getEntry(position);		
	}

}
