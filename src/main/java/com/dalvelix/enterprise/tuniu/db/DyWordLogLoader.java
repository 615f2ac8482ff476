/*
 * Copies dyword log rows from a cursor into the manager's dyWordLogs list, but only when the
 * stored version is 19 or lower. The version is fixed at construction, so one instance reads the
 * rows from just one schema.
 */
package com.dalvelix.enterprise.tuniu.db;

import android.database.Cursor;

import com.dalvelix.enterprise.tuniu.bean.sync.DYWordLog;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

class DyWordLogLoader implements CursorMapper
  {
  final WordDataManager store;
  final int version;

  DyWordLogLoader ( WordDataManager wordDataManager, int i )
    {
    this.store = wordDataManager;
    this.version = i;
    }

  @Override
  public Object mapCursor ( Cursor cursor )
    {
    // Version 19 reads the rows. Version 20 skips the whole block, so the cursor is never moved
    // and the list stays unchanged.
    if ( this.version <= 19 )
      {

      AppLogger.logError( "oldVersion <= 19" );
      while ( cursor.moveToNext() )
        {
        // The constructor takes time_set before degree_fm, which is the reverse of the column
        // order that DyWordSaver writes.
        DYWordLog DYWordLog = new DYWordLog( cursor.getInt( cursor.getColumnIndex( "dyword_id" ) ),
                                             cursor.getInt( cursor.getColumnIndex( "time_set" ) ),
                                             cursor.getInt( cursor.getColumnIndex( "degree_fm" ) ),
                                             cursor.getInt( cursor.getColumnIndex( "last_test_time" ) ) );


        this.store.dyWordLogs.add( DYWordLog );
        }
      }

    return null;
  }

  }
