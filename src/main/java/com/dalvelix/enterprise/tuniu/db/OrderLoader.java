/*
 * Reads order rows from a cursor into the manager's orders list, choosing the columns by the
 * schema version given at construction. From version 18 up the platform column is read. At 17 or
 * below it is not read, and each Order gets 0 for it instead. Both branches read the same eight
 * leading columns in the same order, and the mapper returns no value.
 */
package com.dalvelix.enterprise.tuniu.db;

import android.database.Cursor;

import com.dalvelix.enterprise.tuniu.bean.pay.Order;

class OrderLoader implements CursorMapper
  {
  final WordDataManager store;
  final int version;

  OrderLoader ( WordDataManager wordDataManager, int i )
    {
    this.store = wordDataManager;
    this.version = i;
    }

  @Override
  public Object mapCursor ( Cursor cursor )
    {
    // A version of 17 takes this branch and fills platform with 0. A version of 18 takes the else
    // branch and reads platform from the row.
    if ( this.version <= 17 )
      {
      while ( cursor.moveToNext() )
        {
        // orderId, orderTime, gmtCreate and gmtModified are read as long values and orderAmount as
        // a double. The remaining fields are read as int.
        Order order = new Order( cursor.getLong( cursor.getColumnIndex( "orderId" ) ),
                                 cursor.getInt( cursor.getColumnIndex( "userId" ) ),
                                 cursor.getInt( cursor.getColumnIndex( "productId" ) ),
                                 cursor.getInt( cursor.getColumnIndex( "tradeStatus" ) ),
                                 cursor.getDouble( cursor.getColumnIndex( "orderAmount" ) ),
                                 cursor.getLong( cursor.getColumnIndex( "orderTime" ) ),
                                 cursor.getLong( cursor.getColumnIndex( "gmtCreate" ) ),
                                 cursor.getLong( cursor.getColumnIndex( "gmtModified" ) ),
                                 0 );


        this.store.orders.add( order );
        }
      }
    else
      {
      // This path matches the one above except for the last argument, which is taken from the
      // platform column.
      while ( cursor.moveToNext() )
        {
        Order order = new Order( cursor.getLong( cursor.getColumnIndex( "orderId" ) ),
                                 cursor.getInt( cursor.getColumnIndex( "userId" ) ),
                                 cursor.getInt( cursor.getColumnIndex( "productId" ) ),
                                 cursor.getInt( cursor.getColumnIndex( "tradeStatus" ) ),
                                 cursor.getDouble( cursor.getColumnIndex( "orderAmount" ) ),
                                 cursor.getLong( cursor.getColumnIndex( "orderTime" ) ),
                                 cursor.getLong( cursor.getColumnIndex( "gmtCreate" ) ),
                                 cursor.getLong( cursor.getColumnIndex( "gmtModified" ) ),
                                 cursor.getInt( cursor.getColumnIndex( "platform" ) ) );


        this.store.orders.add( order );
        }
      }
    // The null return carries no meaning, since the results live in store.orders.
    return null;
  }

  }
