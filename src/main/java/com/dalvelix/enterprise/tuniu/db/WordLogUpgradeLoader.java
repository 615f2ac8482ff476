/*
 * Loads words_log rows from a cursor into the manager's wordLogs list, picking the columns to read
 * from the schema version the data came from. The four branches differ only in how many trailing
 * columns they read. The thresholds are 13, 16 and 17, and any higher version reads all thirteen
 * fields. Each branch records which path it took through AppLogger.logError before reading.
 */
package com.dalvelix.enterprise.tuniu.db;

import android.database.Cursor;

import com.dalvelix.enterprise.tuniu.bean.sync.WordLog;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

class WordLogUpgradeLoader implements CursorMapper
  {
  /**
   * This is the shared manager whose wordLogs list receives every WordLog built here.
   */
  final WordDataManager store;
  /**
   * This value selects the branch. Only the comparisons with 13, 16 and 17 affect it.
   */
  final int oldVersion;

  WordLogUpgradeLoader ( WordDataManager wordDataManager, int i )
    {
    this.store = wordDataManager;
    this.oldVersion = i;
    }

  // Older schemas lack the newer columns; those fields are filled with 0.
  @Override
  public Object mapCursor ( Cursor cursor )
    {
    if ( this.oldVersion <= 13 )
      {

      AppLogger.logError( "oldVersion <= 13" );
      while ( cursor.moveToNext() )
        {
        // Version 13 or lower reads through time_lock. next_test_time, test_count, difficulty and
        // search_sign are set to 0.
        WordLog wordLog = new WordLog( cursor.getInt( cursor.getColumnIndex( "index_word_id" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "time_set" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "degree_fm" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "voice_degree_fm" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "last_huanbo_time" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "sense_degree_fm" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "last_test_time" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "time_forget" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "time_lock" ) ),
                                       0, 0, 0, 0 );


        this.store.wordLogs.add( wordLog );
        }
      }
    else if ( this.oldVersion <= 16 )
      {

      // This is reached only for versions 14 to 16. For example, 15 fails the first test and
      // passes this one.
      AppLogger.logError( "oldVersion <= 16" );
      while ( cursor.moveToNext() )
        {
        // This adds next_test_time and test_count to the earlier set, leaving difficulty and
        // search_sign at 0.
        WordLog wordLog = new WordLog( cursor.getInt( cursor.getColumnIndex( "index_word_id" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "time_set" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "degree_fm" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "voice_degree_fm" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "last_huanbo_time" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "sense_degree_fm" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "last_test_time" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "time_forget" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "time_lock" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "next_test_time" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "test_count" ) ),
                                       0, 0 );


        this.store.wordLogs.add( wordLog );
        }
      }
    else if ( this.oldVersion <= 17 )
      {

      // This is reached only when the version is exactly 17.
      AppLogger.logError( "oldVersion <= 17" );
      while ( cursor.moveToNext() )
        {
        // This reads up to difficulty and leaves only search_sign at 0.
        WordLog wordLog = new WordLog( cursor.getInt( cursor.getColumnIndex( "index_word_id" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "time_set" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "degree_fm" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "voice_degree_fm" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "last_huanbo_time" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "sense_degree_fm" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "last_test_time" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "time_forget" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "time_lock" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "next_test_time" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "test_count" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "difficulty" ) ),
                                       0 );


        this.store.wordLogs.add( wordLog );
        }
      }
    else
      {

      // Version 18 and above reach this branch, which reads all thirteen columns.
      AppLogger.logError( "oldVersion > 17" );
      while ( cursor.moveToNext() )
        {
        // Every field comes from the row here, so the table must have the search_sign column, or
        // getColumnIndex will not find it.
        WordLog wordLog = new WordLog( cursor.getInt( cursor.getColumnIndex( "index_word_id" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "time_set" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "degree_fm" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "voice_degree_fm" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "last_huanbo_time" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "sense_degree_fm" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "last_test_time" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "time_forget" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "time_lock" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "next_test_time" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "test_count" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "difficulty" ) ),
                                       cursor.getInt( cursor.getColumnIndex( "search_sign" ) ) );


        this.store.wordLogs.add( wordLog );
        }
      }
    // The null return has no meaning, since all results are in store.wordLogs.
    return null;
  }

  }
