/*
 * Puts the first column of the first cursor row, read as an int, into the manager's wealth field.
 */
package com.dalvelix.enterprise.tuniu.db;

import android.database.Cursor;

class RowCountLoader implements CursorMapper
  {
  final WordDataManager store;

  RowCountLoader ( WordDataManager wordDataManager )
    {
    this.store = wordDataManager;
    }

  @Override
  public Object mapCursor ( Cursor cursor )
    {
    // If there are no rows, wealth keeps its earlier value. Any rows after the first are ignored.
    if ( cursor.moveToNext() )
      {
      this.store.wealth = cursor.getInt( 0 );
      }
    return null;
  }

  }
