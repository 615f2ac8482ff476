/*
 * Records a tapped product row: the adapter gets the selected index and redraws to mark it.
 * activity.selectedIndex is what RechargePayHandler later reads to pick the product.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class RechargeItemClickListener implements AdapterView.OnItemClickListener {
	final RechargeActivity activity;

	RechargeItemClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			activity.adapter.setSelectedIndex(position);
			activity.adapter.notifyDataSetChanged();
			activity.selectedIndex = position;
		}
	}
