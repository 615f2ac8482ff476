/*
 * Lists products as selectable rows, each labeled with its name and price in yuan. One row at a
 * time can be marked as chosen through setSelectedIndex. getView inflates a fresh row per call and
 * styles only the selected one, so other rows keep their layout defaults.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.pay.Product;
import com.dalvelix.enterprise.tuniu.util.LearningMode;

import java.util.List;

public class ProductAdapter extends BaseAdapter {

	Context context;
	List<Product> products;
	/**
	 * -1 matches no position, because positions start at 0, so no row is highlighted until an
	 * index is set.
	 */
	private int selectedIndex = -1;

	public ProductAdapter(List<Product> products, Context context) {
		this.products = products;
		this.context = context;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only stores the index and does not call notifyDataSetChanged, so rows already on screen keep
	 * their old look until the list redraws them.
	 */
	public void setSelectedIndex(int position){
		this.selectedIndex = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating anew each time means the red highlight never leaks onto an unselected row and
		// needs no reset branch.
		View view = LayoutInflater.from(context).inflate(R.layout.item_product_, null);
		RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.item_account_product_reward_layout);
		ImageView checkIcon = (ImageView)view.findViewById(R.id.item_account_product_checkbox);
		TextView detail = (TextView)view.findViewById(R.id.item_account_product_detail);
		TextView oriDetail = (TextView)view.findViewById(R.id.item_account_product_original_detail);
		// The original-price detail is hidden in mode two and shown otherwise.
		if(LearningMode.getModeTwoEnabled()){
			oriDetail.setVisibility(View.GONE);
		}else{
			oriDetail.setVisibility(View.VISIBLE);
		}
		if(selectedIndex == position){
			layout.setBackgroundColor(context.getResources().getColor(R.color.color_red));
			checkIcon.setBackgroundResource(R.drawable.ico_choosed);
			checkIcon.setVisibility(View.VISIBLE);
			detail.setTextColor(Color.WHITE);
		}
		Product p = products.get(position);
		// A product named X with price 30 is shown as "X = 30元".
		detail.setText(p.getProductName() + " = " + p.getPrice() + "元");
		return view;
	}

}
