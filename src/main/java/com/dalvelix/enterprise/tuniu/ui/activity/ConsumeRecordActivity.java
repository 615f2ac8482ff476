/*
 * Lists the user's orders. onCreate first shows the orders already stored through VocabularyDao,
 * leaving out those with platform 1, then asks DataSyncManager to fetch orders through the
 * handler. loadOrders is package-visible and rebuilds the list from storage each time it runs.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.adapter.OrderListAdapter;
import com.dalvelix.enterprise.tuniu.bean.pay.Order;
import com.dalvelix.enterprise.tuniu.db.VocabularyDao;
import com.dalvelix.enterprise.tuniu.network.DataSyncManager;
import com.dalvelix.enterprise.tuniu.ui.activity.base.WordBaseActivity;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

import java.util.Iterator;
import java.util.List;

public class ConsumeRecordActivity extends WordBaseActivity {

	private ListView listView;

	Handler handler = new ConsumeRecordHandler(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consume);
		setTitleBarMode(1);
		setTitleText("交易记录");

		listView = (ListView) findViewById(R.id.consumerecords_list);
		loadOrders();
		requestOrders();
	}

	void loadOrders() {
		List<Order> orderList = VocabularyDao.getInstance(this).getAllOrders();
		//屏蔽ios渠道充值的交易记录
		filterIosOrders(orderList);

		// An empty list after filtering shows the empty view and hides the list.
		if (orderList.size() == 0) {
			findViewById(R.id.consumerecords_empty).setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			findViewById(R.id.consumerecords_empty).setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// A new adapter is created on each call rather than updating an existing one.
			listView.setAdapter(new OrderListAdapter(orderList, this));
		}
	}
	
	/**
	 * 过滤掉ios渠道的交易记录
	 * @param orderList
	 */
	private void filterIosOrders(List<Order> orderList) {
		
		// Logs the count before and after filtering, so the number of dropped orders can be read
		// from the log.
		AppLogger.logDebug("过滤ios交易记录,过滤前条数:"+orderList.size());
		Order order = null;
		Iterator<Order> iterator = orderList.iterator();
		while(iterator.hasNext()){		
			order = iterator.next();
			// Orders whose platform equals 1 are dropped. For example, platforms 0, 1, 0 leave two
			// orders.
			if(order.getPlatform()==1){
				iterator.remove();
				orderList.remove(order);
			}
		}
		AppLogger.logDebug("过滤ios交易记录,过滤后条数:"+orderList.size());
	}

	void requestOrders() {
		DataSyncManager.getInstance(this).fetchOrders(handler);
	}

}
