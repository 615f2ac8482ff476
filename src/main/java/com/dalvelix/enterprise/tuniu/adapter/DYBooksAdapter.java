/*
 * Shows a pager of cover images, one page per entry in the selected-image list. The page whose
 * index equals currentPosition shows its selected image and a visible state marker, and every
 * other page shows its normal image with the marker hidden. A click on a cover goes to a
 * DYBooksItemClickListener that holds this adapter and the page's position. Because
 * getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds the pages, so they pick up
 * a new currentPosition.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvelix.enterprise.tuniu.R;

import java.util.List;

public class DYBooksAdapter extends PagerAdapter {
	private Context context;
	private List<Integer> selectedImages;
	private List<Integer> normalImages;
	private LayoutInflater inflater;
	Handler handler;
	/**
	 * This is the index of the highlighted page. It defaults to 0, so the first page starts out
	 * selected until the value is changed.
	 */
	public int currentPosition;
	

	public DYBooksAdapter(Context context, List<Integer> selectedImages,List<Integer> normalImages, Handler handler) {
		this.context = context;
		this.selectedImages = selectedImages;
		this.normalImages = normalImages;
		inflater = LayoutInflater.from(context);
		this.handler = handler;
	}
	@Override
	public int getCount() {
		// The page count follows selectedImages alone, so normalImages must be at least as long,
		// or get() throws for an unselected page past its end.
		return selectedImages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View imageLayout = inflater.inflate(2130903209, null);
		imageLayout.setTag(position);	
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.dy_list_item_coverIv);
		ImageView selectStateIv = (ImageView) imageLayout.findViewById(R.id.dy_list_item_select_stateIv);
		// Only one page matches currentPosition. A currentPosition outside the page range leaves
		// every page in its normal state.
		if(currentPosition != position){
			imageView.setImageResource(normalImages.get(position));
			selectStateIv.setVisibility(View.GONE);
		}else{
			imageView.setImageResource(selectedImages.get(position));
			selectStateIv.setVisibility(View.VISIBLE);
		}
		
		imageView.setOnClickListener(new DYBooksItemClickListener(this, position));
		((ViewPager) container).addView(imageLayout);
		return imageLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE forces each page to be inflated again on notifyDataSetChanged,
		// which is how a new highlight becomes visible.
		return POSITION_NONE;
	}
	
}
