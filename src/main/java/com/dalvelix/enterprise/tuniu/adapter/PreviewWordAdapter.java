/*
 * Read-only list adapter for the words in the preview dialog, where each row shows a word's lemma,
 * phonetic in the FontUtil font, and explanation. Rows reuse the favorite-words layout with the
 * checkbox hidden, and they are made non-clickable.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.base.SortableListAdapter;
import com.dalvelix.enterprise.tuniu.bean.ItemViewHolder;
import com.dalvelix.enterprise.tuniu.bean.exam.Word;
import com.dalvelix.enterprise.tuniu.util.FontUtil;

import java.util.ArrayList;

/**
 * 预览单词的Adapter
 * 
 */
public class PreviewWordAdapter extends SortableListAdapter{

	private Context context;
	private ArrayList<Word> words;
	private LayoutInflater inflater;
	/**
	 * Holds the last row inflated by getView; getView copies it into its own parameter before
	 * binding.
	 */
	private View convertView;

	public PreviewWordAdapter(Context context, ArrayList<Word> words) {
		this.context = context;
		this.words = words;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public Comparable getItemAt(int p) {
		return getWordAt(p);
	}

	@Override
	public Object getItem(int position) {
		return getWordAt(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// Only a brand-new row is inflated and given a holder. A recycled row keeps the holder
		// stored in its tag, and the tag is read back below in both cases.
		if (convertView == null) {
			    this.convertView=inflater.inflate(R.layout.favorite_words_item, null);
			    holder=new ItemViewHolder();
				holder.titleView=(TextView) this.convertView.findViewById(R.id.word_title);
				holder.subtitleView=(TextView) this.convertView.findViewById(R.id.word_subtitle);
				FontUtil.getInstance(context).applyFont(holder.subtitleView);
				holder.detailView=(TextView) this.convertView.findViewById(R.id.word_detail);
				holder.selectBox=(CheckBox) this.convertView.findViewById(R.id.word_check_box);
		
				
				this.convertView.setTag(holder);
			convertView=this.convertView;
		}
		final Word item=getWordAt(position);
	
		  // These settings are applied on each bind, not only on inflation, so new and recycled
		  // rows end up the same.
		  convertView.setClickable(false);
		  holder=(ItemViewHolder) convertView.getTag();
		  holder.titleView.setText(item.getLemma());
		  holder.subtitleView.setText(item.getPhonetic());
		  holder.detailView.setText(item.getExplanation());
		  holder.selectBox.setVisibility(View.GONE);

		return convertView;
	}

	@Override
	public int getCount() {
		return words.size();
	}
	
	public Word getWordAt(int position) {
		return words.get(position);
	}

}
