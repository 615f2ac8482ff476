/*
 * Holds one order row's views in the row's tag so recycled rows skip findViewById. It also keeps a
 * reference to the adapter that created it.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OrderViewHolder {
    ImageView iconView;
    TextView titleView;
    TextView dateView;
    TextView priceView;
    TextView descriptionView;
    TextView statusView;
    final OrderListAdapter adapter;
    RelativeLayout container;

    OrderViewHolder(OrderListAdapter adapter){
        this.adapter = adapter;
    }
}
