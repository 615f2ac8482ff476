/*
 * Builds one WordLog for each cursor row and appends it to the manager's wordLogs list. It reads
 * eight columns by name, from index_word_id through time_forget, and fills the five later
 * constructor fields with 0. Unlike WordLogUpgradeLoader, it takes no version and always uses this
 * one column set.
 */
package com.dalvelix.enterprise.tuniu.db;

import android.database.Cursor;

import com.dalvelix.enterprise.tuniu.bean.sync.WordLog;

class WordLogLoader implements CursorMapper
  {
  final WordDataManager store;

  WordLogLoader ( WordDataManager wordDataManager )
    {
    this.store = wordDataManager;
    }

  @Override
  public Object mapCursor ( Cursor cursor )
    {
    while ( cursor.moveToNext() )
      {
      // The argument order is the constructor's order, not the table's, so a column added here has
      // to go at the matching position. The trailing zeros stand for time_lock, next_test_time,
      // test_count, difficulty and search_sign, as the saver lists them.
      WordLog wordLog = new WordLog( cursor.getInt( cursor.getColumnIndex("index_word_id") ),
                                     cursor.getInt( cursor.getColumnIndex("time_set") ),
                                     cursor.getInt( cursor.getColumnIndex("degree_fm") ),
                                     cursor.getInt( cursor.getColumnIndex("voice_degree_fm") ),
                                     cursor.getInt( cursor.getColumnIndex("last_huanbo_time") ),
                                     cursor.getInt( cursor.getColumnIndex("sense_degree_fm") ),
                                     cursor.getInt( cursor.getColumnIndex("last_test_time") ),
                                     cursor.getInt( cursor.getColumnIndex("time_forget") ),
                                     0, 0, 0, 0, 0 );
      this.store.wordLogs.add( wordLog );
      }
    return null;
  }

  }
