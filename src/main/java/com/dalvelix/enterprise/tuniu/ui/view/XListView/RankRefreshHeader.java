/*
 * Builds in code a horizontal strip of three equal-width columns, each holding a medal, a round
 * avatar, a one-line name and a score. Places 0 to 2 are mapped to columns through
 * COLUMN_OF_PLACE, so the view arrays are indexed by place, not column. setPlace fills one place
 * from a board item and loads its avatar through the image loader. setRankType only changes the
 * background color.
 */
package com.dalvelix.enterprise.tuniu.ui.view.XListView;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.social.BoardItem;
import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;

/**
 * 排行榜顶部的前三名领奖台：第二名、第一名、第三名从左到右排列
 */
public class RankRefreshHeader extends LinearLayout {

	/** 领奖台上的列顺序：第二名、第一名、第三名 */
	private static final int[] COLUMN_OF_PLACE = { 1, 0, 2 };
	/**
	 * Indexed by place, so entry 0 is the first-place medal.
	 */
	private static final int[] MEDALS = { R.drawable.ico_rl_first, R.drawable.ico_rl_second, R.drawable.ico_rl_third };

	private final CircleImageView[] avatarViews = new CircleImageView[3];
	private final TextView[] nameViews = new TextView[3];
	private final TextView[] scoreViews = new TextView[3];

	/**
	 * Shared loader, initialized with a default configuration in the constructor before any image
	 * is displayed.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;

	public RankRefreshHeader(Activity activity) {
		super(activity);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.BOTTOM);
		// AbsListView params because RankXListView adds this view as a list header.
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		float density = getResources().getDisplayMetrics().density;
		// 10 dp above and below, e.g. 20 px at density 2.
		int padding = (int) (10 * density);
		setPadding(0, padding, 0, padding);

		imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
		// The same placeholder is shown while loading, for a missing URL and on failure; loaded
		// images are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_def_big)
				.showImageForEmptyUri(R.drawable.ic_def_big)
				.showImageOnFail(R.drawable.ic_def_big)
				.cacheInMemory()
				.cacheOnDisc()
				.build();

		LinearLayout[] columns = new LinearLayout[3];
		for (int i = 0; i < 3; i++) {
			columns[i] = new LinearLayout(activity);
			columns[i].setOrientation(VERTICAL);
			columns[i].setGravity(Gravity.CENTER_HORIZONTAL);
			// Zero width with weight 1 splits the strip into equal thirds.
			addView(columns[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		for (int place = 0; place < 3; place++) {
			// Place 0 goes to the middle column, place 1 to the left, place 2 to the right.
			LinearLayout column = columns[COLUMN_OF_PLACE[place]];
			// 第一名的头像大一些
			int avatarSize = (int) ((place == 0 ? 72 : 56) * density);

			ImageView medal = new ImageView(activity);
			medal.setImageResource(MEDALS[place]);
			column.addView(medal);

			avatarViews[place] = new CircleImageView(activity);
			// Placeholder until setPlace loads a real avatar.
			avatarViews[place].setImageResource(R.drawable.ic_def_big);
			column.addView(avatarViews[place], new LayoutParams(avatarSize, avatarSize));

			nameViews[place] = new TextView(activity);
			nameViews[place].setTextColor(Color.WHITE);
			nameViews[place].setSingleLine(true);
			nameViews[place].setEllipsize(TextUtils.TruncateAt.END);
			column.addView(nameViews[place]);

			scoreViews[place] = new TextView(activity);
			scoreViews[place].setTextColor(Color.WHITE);
			column.addView(scoreViews[place]);
		}
	}

	/**
	 * 显示第place+1名
	 *
	 * @param rankType 0 打卡榜，1 经验榜，2 学校榜（学校榜没有头像）
	 */
	void setPlace(int place, BoardItem item, int rankType) {
		// place indexes the arrays directly, so only 0, 1 and 2 are valid.
		nameViews[place].setText(item.getElement());
		scoreViews[place].setText(item.getScore() + "");
		// Types below 2 show the avatar; 2 and above hide it with GONE, so the column closes up
		// around the name and score.
		if (rankType < 2) {
			avatarViews[place].setVisibility(View.VISIBLE);
			imageLoader.displayImage(item.getAvatar(), avatarViews[place], displayOptions);
		} else {
			avatarViews[place].setVisibility(View.GONE);
		}
	}

	/**
	 * 按榜单类型设置领奖台背景色
	 */
	void setRankType(int rankType) {
		// Any type other than 0 or 1 gets the third color.
		if (rankType == 0) {
			setBackgroundColor(Color.parseColor("#ff7e37"));
		} else if (rankType == 1) {
			setBackgroundColor(Color.parseColor("#00b081"));
		} else {
			setBackgroundColor(Color.parseColor("#f89f63"));
		}
	}
}
