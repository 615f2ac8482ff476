/*
 * Writes each Order in the list to order_log, first marking it with trade status 1. It uses one
 * replace statement per order and prints the stack trace of any error.
 */
package com.dalvelix.enterprise.tuniu.db;

import com.dalvelix.enterprise.tuniu.bean.pay.Order;

import java.util.List;

class OrderSaver implements DbTask
  {
  final VocabularyDao db;
  final List orders;

  OrderSaver ( VocabularyDao vocabularyDao, List list )
    {
    this.db = vocabularyDao;
    this.orders = list;
    }

  @Override
  public void execute()
    {
    for ( int i = 0; i < this.orders.size(); i++ )
      {
      Order order = (Order) this.orders.get( i );
      // This changes the caller's Order objects as well as the stored rows, so every saved order
      // reads back with status 1.
      order.setTradeStatus( 1 );
      // SQLite's replace deletes any row that clashes on a unique key before inserting.
      // orderAmount and orderTime are not part of the column list, so they are not written.
      String stringBuilder = new StringBuilder()
      .append( "replace into order_log(orderId,userId,productId,tradeStatus,gmtCreate,gmtModified,platform" )
      .append( ") values (" )
      .append( order.getOrderId() )
      .append( "," + order.getUserId() )
      .append( "," + order.getProductId() )
      .append( "," + order.getTradeStatus() )
      .append( "," + order.getGmtCreate() )
      .append( "," + order.getGmtModified() )
      .append( "," + order.getPlatform() )
      .append( ")" )
      .toString();
      this.db.getDbHelper().getDatabase().execSQL( stringBuilder );
      }
    }

  @Override
  public void onError ( Exception exc )
    {
    exc.printStackTrace();
  }

  }
