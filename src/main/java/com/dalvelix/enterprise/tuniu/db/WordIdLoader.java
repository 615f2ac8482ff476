/*
 * Appends the int in the first column of every cursor row to the manager's punchOutDates list.
 */
package com.dalvelix.enterprise.tuniu.db;

import android.database.Cursor;

class WordIdLoader implements CursorMapper
  {
  final WordDataManager store;

  WordIdLoader ( WordDataManager wordDataManager )
    {
    this.store = wordDataManager;
    }

  @Override
  public Object mapCursor ( Cursor cursor )
    {
    while ( cursor.moveToNext() )
      {
      // Column 0 is read by position, so the query has to select the wanted value first.
      this.store.punchOutDates.add( Integer.valueOf( cursor.getInt( 0 ) ) );
      }
    return null;
  }

  }
