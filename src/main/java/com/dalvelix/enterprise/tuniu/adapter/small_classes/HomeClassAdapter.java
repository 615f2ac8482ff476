/*
 * Builds the home screen list. Positions 0, 1 and 2 are fixed header rows hosting the ad, tag and
 * recommendation fragments, and every later position shows one small class introduction. Each
 * header view is inflated and given its fragment on first request, then cached in a field and
 * returned again. Introduction rows are recycled through an ImageTextHolder, and the view-type
 * scheme keeps recycled header views out of them. setIntroductions replaces the data and refreshes
 * the list.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.SmallClassIntroduction;
import com.dalvelix.enterprise.tuniu.bean.holder.ImageTextHolder;
import com.dalvelix.enterprise.tuniu.ui.fragment.ADFragment;
import com.dalvelix.enterprise.tuniu.ui.fragment.small_classes.SmallClassRecommendFragment;
import com.dalvelix.enterprise.tuniu.ui.fragment.small_classes.SmallClassTagFragment;
import com.dalvelix.enterprise.tuniu.util.RequestManager;

import java.util.ArrayList;

public class HomeClassAdapter extends BaseAdapter {

	/**
	 * Header views are cached after first inflation, so each header's fragment transaction runs
	 * only once.
	 */
	View adTab;
	View tagTab;
	View recommendTab;

	private FragmentActivity activity;
	private ArrayList<SmallClassIntroduction> introductions;

	public HomeClassAdapter(FragmentActivity activity) {
		this.activity = activity;
	}

	/**
	 * 设置小班的简介
	 */
	public void setIntroductions(
			ArrayList<SmallClassIntroduction> introductions) {
		this.introductions = introductions;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			if (adTab == null) {
				adTab = LayoutInflater.from(activity).inflate(
						R.layout.listitem_ad, null);
				FragmentManager fm = activity.getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.replace(R.id.listitem_ad_fragment,
						new ADFragment(activity));
				// commit schedules the transaction asynchronously, so the fragment's view is
				// attached after this getView returns.
				transaction.commit();
			}
			convertView = adTab;
		} else if (position == 1) {
			if (tagTab == null) {
				tagTab = LayoutInflater.from(activity).inflate(
						R.layout.listitem_tag, null);
				FragmentManager fm = activity.getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.replace(R.id.listitem_tag_fragment,
						new SmallClassTagFragment(activity));
				transaction.commit();
			}
			convertView = tagTab;
		} else if (position == 2) {
			if (recommendTab == null) {
				recommendTab = LayoutInflater.from(activity).inflate(
						R.layout.listitem_recommend, null);
				FragmentManager fm = activity.getSupportFragmentManager();
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.replace(R.id.listitem_recommend_fragment,
						new SmallClassRecommendFragment());
				transaction.commit();
			}
			convertView = recommendTab;
		} else {
			ImageTextHolder holder;
			// Only type-3 rows reach this branch, so a recycled convertView here carries an
			// ImageTextHolder.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.listitem_search_result, null);
				holder = new ImageTextHolder();
				holder.image = (NetworkImageView) convertView
						.findViewById(R.id.listitem_search_result_sdiv);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.listitem_search_result_title);
				holder.subtitleView = (TextView) convertView
						.findViewById(R.id.listitem_search_result_subtitle);
				holder.countView = (TextView) convertView
						.findViewById(R.id.listitem_search_result_count);
				holder.valueView = (TextView) convertView
						.findViewById(R.id.listitem_search_result_value);
				convertView.setTag(holder);
			} else {
				holder = (ImageTextHolder) convertView.getTag();
			}
			holder.image.setDefaultImageResId(R.drawable.tu_default_mid);
			// Introductions start at list position 3, so position 3 maps to index 0 and position 7
			// to index 4.
			holder.image.setImageUrl(introductions.get(position - 3)
					.getLogoUrl(), RequestManager
					.getInstance(activity).getImageLoader());
			holder.titleView.setText(introductions.get(position - 3).getName());
			holder.subtitleView.setText(introductions.get(position - 3)
					.getDescription());
			// Comma-separated tags are shown with bars, for example "java,android" becomes "java |
			// android".
			String tags = introductions.get(position - 3).getTagsForDisplay();
			if (tags != null) {
				// 将标签之间的逗号替换
				holder.countView.setText(tags.replace(",", " | "));
			}
			// Shows occupancy as member count over maximum; for example, 12 and 30 give "12/30".
			holder.valueView.setText(introductions.get(position - 3)
					.getMemberCount()
					+ "/" + introductions.get(position - 3).getMemberMax());
		}
		return convertView;
	}

	@Override
	public int getCount() {
		//前3个位置是广告、标签和top3等特殊物件
		if (introductions != null && introductions.size() > 0) {
			// For example, 5 introductions give 8 rows, while null or empty data still gives the 3
			// header rows.
			return introductions.size()+3;
		}
		return 3;

	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Three header types plus one shared type for introductions, matching getItemViewType.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions 0 to 2 are their own types 0 to 2, and every position above 2 maps to type 3.
		return position > 2 ? 3 : position;
	}
}
