/*
 * Supplies the guide pager with one full-width image page per entry in activity.pageImages. Each
 * page is a new center-cropped ImageView added to the container and returned as its own key
 * object, which isViewFromObject matches by identity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

class GuidePagerAdapter extends PagerAdapter {

	final GuideActivity	activity;

	GuidePagerAdapter(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return activity.pageImages.length;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// position runs from 0 to getCount() minus 1, so it indexes pageImages directly.
		imageView.setImageResource(activity.pageImages[position]);
		container.addView(imageView);
		return imageView;
	}
}
