/*
 * Supplies ViewPager pages for the activity's banner images, one page for each entry in imageIds.
 * Each page inflates the banner item layout, sets its image from the resource id at that position,
 * and adds itself to the container. The page view is also the key object, and isViewFromObject
 * matches the two by identity.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvelix.enterprise.tuniu.R;

class ImagePagerAdapter extends PagerAdapter {

	final ShowListenApp activity;


	ImagePagerAdapter(ShowListenApp activity) {
		this.activity = activity;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

	@Override
	public int getCount() {
		return activity.imageIds.length;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = LayoutInflater.from(activity).inflate(R.layout.listen_banner_item, null);
		ImageView image = (ImageView) view.findViewById(R.id.banner_image);
		image.setImageResource(activity.imageIds[position]);
		container.addView(view);
		return view;
	}

}
