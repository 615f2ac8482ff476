/*
 * Stores each Product in the list into the product table with a replace statement. The name is
 * passed as a bound argument, while type, price and id are written into the SQL text. Any error
 * only has its stack trace printed.
 */
package com.dalvelix.enterprise.tuniu.db;

import com.dalvelix.enterprise.tuniu.bean.pay.Product;

import java.util.List;

class ProductSaver implements DbTask
  {
  final VocabularyDao db;
  final List products;

  ProductSaver ( VocabularyDao vocabularyDao, List list )
    {
    this.db = vocabularyDao;
    this.products = list;
    }

  @Override
  public void execute()
    {
    for ( int i = 0; i < this.products.size(); i++ )
      {
      Product product = (Product) this.products.get( i );
      // The single ? matches the one element of the argument array passed below. The three
      // appended values follow the column order product_type, price, id.
      String stringBuilder = new StringBuilder()
      .append( "replace into product(product_name,product_type,price,id" )
      .append( ") values (" )
      .append( "?" )
      .append( "," + product.getProductType() )
      .append( "," + product.getPrice() )
      .append( "," + product.getId() )
      .append( ")" )
      .toString();
      // The product name is bound so quotes in it cannot break the statement
      this.db.getDbHelper().getDatabase().execSQL( stringBuilder, new Object[] { product.getProductName() } );
      }
    }

  @Override
  public void onError ( Exception exc )
    {
    exc.printStackTrace();
  }

  }
