/*
 * Captures the generic type List<Order> so Gson can parse the bought-orders array in
 * FetchUserBoughtThread; owner is only stored.
 */
package com.dalvelix.enterprise.tuniu.network;

import com.google.gson.reflect.TypeToken;
import com.dalvelix.enterprise.tuniu.bean.pay.Order;

import java.util.List;

class BoughtOrderListToken extends TypeToken<List<Order>>{
	final FetchUserBoughtThread owner;

	BoughtOrderListToken(FetchUserBoughtThread owner) {
		super();
		this.owner = owner;
	}
}
