/*
 * Supplies Gson with the generic type List<Product> for parsing the product list in
 * FetchCommodityThread; owner is only stored.
 */
package com.dalvelix.enterprise.tuniu.network;

import com.google.gson.reflect.TypeToken;
import com.dalvelix.enterprise.tuniu.bean.pay.Product;

import java.util.List;

class CommodityListToken extends TypeToken<List<Product>> {
	final FetchCommodityThread owner;

	CommodityListToken(FetchCommodityThread owner) {
		super();
		this.owner = owner;
	}
}
