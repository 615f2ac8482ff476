/*
 * Builds the download list rows from VocabPack.ALL_PACKS, showing each pack's name, description
 * and size. Each row has a flipper that switches between a status icon (child 0) and a progress
 * view (child 1). Rows read their download state from VoicePackTask. Taps go to
 * DownloadClickListener, which reaches the activity through the package-visible activity field.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.base.BaseListAdapter;
import com.dalvelix.enterprise.tuniu.bean.VocabPack;
import com.dalvelix.enterprise.tuniu.bean.holder.WordCardHolder;
import com.dalvelix.enterprise.tuniu.download.VoicePackTask;
import com.dalvelix.enterprise.tuniu.ui.view.RoundProgressBar;
import com.dalvelix.enterprise.tuniu.util.LearningMode;
import com.dalvelix.enterprise.tuniu.util.ViewUtils;

import java.util.ArrayList;

/**
 * 显示下载界面的Adapter
 * 
 */
public class DownloadListAdapter extends BaseListAdapter {

	private LayoutInflater inflater;
	/**
	 * The same list object as the static VocabPack.ALL_PACKS, not a copy.
	 */
	private ArrayList<VocabPack> items2;
	Activity activity;

	public DownloadListAdapter(Activity activity) {
		this.activity = activity;
		items2 = VocabPack.ALL_PACKS;
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items2.size();
	}

	public VocabPack getPackAt(int position) {
		 return items2.get(position);
	 }
	@Override
	public Object getItem(int arg0) {
		return getPackAt(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row and holder are built on every call and convertView is ignored, so each holder
		// and click listener belongs to exactly one row view.
		View view = inflater.inflate(R.layout.word_card_item, null);
		final WordCardHolder holder = new WordCardHolder();
		
		holder.icon = (ImageView) view.findViewById(R.id.word_card_image);
		holder.title = (TextView) view.findViewById(R.id.word_card_title);
		holder.title.setEllipsize(TextUtils.TruncateAt.END);
		holder.subtitle = (TextView) view.findViewById(R.id.word_card_subtitle);
		holder.subtitle.setEllipsize(TextUtils.TruncateAt.END);
		holder.detail = (TextView) view.findViewById(R.id.word_card_detail);
		holder.flipper = (ViewFlipper) view.findViewById(R.id.icon_flipper);

		holder.progressBar = (RoundProgressBar) view
				.findViewById(R.id.holo_progress);

		holder.progressContainer = (RelativeLayout) view
				.findViewById(R.id.progress_container);

		holder.percentText = (TextView) view
				.findViewById(R.id.percent_precision);
		holder.flipContainer=(RelativeLayout) view.findViewById(R.id.flip_container);
		
		view.setTag(holder);

		final VocabPack item = items2.get(position);

		holder.title.setText(item.getName());
		holder.subtitle.setText(item.getDescription());
		// The size is shown as the getSizeMb value followed by "M", for example 12 becomes "12M".
		holder.detail.setText(item.getSizeMb() + "M");
		

		// A running task is rebound to this freshly built holder so its progress updates reach the
		// row now on screen. The running check comes before the missing check.
		if (VoicePackTask.isRunning(item.getName())) {
			VoicePackTask.getOrCreate(activity, item.getName(),
					null, true).bindViews(holder,item);
			holder.flipper.setDisplayedChild(1);
		} else if (VoicePackTask.isMissing(item)) {
			holder.flipper.setDisplayedChild(0);
			holder.icon.setImageResource(R.drawable.download);
		} else {
			holder.flipper.setDisplayedChild(0);
			holder.icon.setImageResource(R.drawable.already_download);
		}
		

		// The click listener captures this row's holder and pack, so it always acts on the row it
		// was built for.
		holder.progressContainer
				.setOnClickListener(new DownloadClickListener(this,holder,item));

		// The percent text is hidden whenever mode two is enabled and shown otherwise.
		if (LearningMode.getModeTwoEnabled()) {
			holder.percentText.setVisibility(View.GONE);
		} else {
			holder.percentText.setVisibility(View.VISIBLE);
		}
		// Position 0 gets the footer background and the last position gets the header background.
		// With a single pack, position 0 is also the last one, and only the first branch runs.
		if (position == 0) {
			ViewUtils.setFooterBackground(holder.flipContainer);
		}else if (position== items2.size()-1) {
			ViewUtils.setHeaderBackground(holder.flipContainer,holder.percentText);
		}
		return view;
	}

}
