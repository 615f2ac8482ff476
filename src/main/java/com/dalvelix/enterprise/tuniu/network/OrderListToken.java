/*
 * Gives Gson the generic List<Order> type for the bought array in BuyWithZmdThread; owner is only
 * stored.
 */
package com.dalvelix.enterprise.tuniu.network;

import com.google.gson.reflect.TypeToken;
import com.dalvelix.enterprise.tuniu.bean.pay.Order;

import java.util.List;

class OrderListToken extends TypeToken<List<Order>>{
	final BuyWithZmdThread owner;

	OrderListToken(BuyWithZmdThread owner) {
		super();
		this.owner = owner;
	}
}
