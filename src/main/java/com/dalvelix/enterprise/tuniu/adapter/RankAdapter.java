/*
 * Shows rank entries as rows that are recycled through a RankViewHolder kept in each row's tag.
 * Avatars load through the shared ImageLoader for display types below 2. The first row ever
 * inflated records its default text colors and background. When a recycled row is rebound for
 * someone other than the user, those defaults restore it after it was highlighted. The list starts
 * empty and is filled only through setItems.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardItem;
import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**排行榜列表适配器*/
public class RankAdapter extends BaseAdapter {

	private Context context;
	private List<BoardItem> items;
	private int displayType;

	/**
	 * The singleton is initialized in the constructor with the default configuration for this
	 * context.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;

	private ColorStateList defaultNameColor;
	private ColorStateList defaultRankColor;
	private ColorStateList defaultScoreColor;
	/**
	 * Kept as a ConstantState so each non-self row can get its own new Drawable instead of sharing
	 * one instance between views.
	 */
	private Drawable.ConstantState defaultBackground;

	public RankAdapter(Context context, int flag){
		this.items = new ArrayList<BoardItem>();
		this.context = context;
		this.displayType = flag;

		this.imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		// A default image shows while loading, for an empty URI and on failure; images are cached
		// in memory and on disk, scaled exactly to the view, and fade in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_def_big)
		.showImageForEmptyUri(R.drawable.ic_def_big)
		.showImageOnFail(R.drawable.ic_def_big)
		.cacheInMemory()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.EXACTLY)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();

	}

	/**手动设置列表值.*/
	public void setItems(List<BoardItem> items){
		// Copies the entries into the adapter's own list, so later changes to the caller's list do
		// not affect it; notifyDataSetChanged is not called here.
		this.items.clear();
		this.items.addAll(items);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		BoardItem item = items.get(position);

		RankViewHolder holder = null;

		if(convertView == null){
			holder = new RankViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_school, null);
			holder.avatarView = (CircleImageView)convertView.findViewById(R.id.item_school_avatar);
			holder.rankView = (TextView)convertView.findViewById(R.id.item_school_rank);
			holder.nameView = (TextView)convertView.findViewById(R.id.item_school_name);
			holder.scoreView = (TextView)convertView.findViewById(R.id.item_school_score);
			// Defaults are captured once, from the first inflated row, before any highlight has
			// been applied to it.
			if (defaultNameColor == null) {
				defaultNameColor = holder.nameView.getTextColors();
				defaultRankColor = holder.rankView.getTextColors();
				defaultScoreColor = holder.scoreView.getTextColors();
				Drawable bg = convertView.getBackground();
				defaultBackground = bg == null ? null : bg.getConstantState();
			}
			convertView.setTag(holder);
		}else {
			holder = (RankViewHolder)convertView.getTag();
		}

		holder.rankView.setText(item.getRank() + "");
		holder.nameView.setText(item.getElement());

		holder.scoreView.setText(item.getScore() + "");

		// Display types 0 and 1 show the avatar; any higher type hides it.
		if (displayType < 2) {
			holder.avatarView.setVisibility(View.VISIBLE);
			imageLoader.displayImage(item.getAvatar(), holder.avatarView, displayOptions);
		} else {
			holder.avatarView.setVisibility(View.GONE);
		}

		if (item.isSelf()) {
			holder.nameView.setTextColor(Color.WHITE);
			holder.rankView.setTextColor(Color.WHITE);
			holder.scoreView.setTextColor(Color.WHITE);

			convertView.setBackgroundColor(Color.parseColor("#f89f63"));
		} else {
			// Every non-self row is reset to the captured defaults, since a recycled row may still
			// carry the white text and fixed background from a self row.
			holder.nameView.setTextColor(defaultNameColor);
			holder.rankView.setTextColor(defaultRankColor);
			holder.scoreView.setTextColor(defaultScoreColor);

			convertView.setBackgroundDrawable(defaultBackground == null ? null : defaultBackground.newDrawable());
		}
		return convertView;
	}

}
