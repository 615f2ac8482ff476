/*
 * Holds one product read by column name from a cursor, so all four columns must be selected;
 * values are fixed after construction.
 */
package com.dalvelix.enterprise.tuniu.bean.pay;

import android.database.Cursor;

/**
 * 商品（product 表的一行，或服务器商品列表中的一项）
 */
public class Product {
	private int id;
	private String productName;
	// 0 充值（人民币），1 用牛币购买的词书
	private int productType;
	/**
	 * Its unit follows productType: yuan for recharges, coins for word books.
	 */
	private double price;

	public Product(Cursor cursor) {
		this.id = cursor.getInt(cursor.getColumnIndex("id"));
		this.productName = cursor.getString(cursor.getColumnIndex("product_name"));
		this.productType = cursor.getInt(cursor.getColumnIndex("product_type"));
		this.price = cursor.getDouble(cursor.getColumnIndex("price"));
	}

	public int getId() {
		return id;
	}

	public String getProductName() {
		return productName;
	}

	public int getProductType() {
		return productType;
	}

	public double getPrice() {
		return price;
	}
}
